/*
 * Holds one set of capture settings: flash and camera mode strings, timer, front or back camera,
 * camera flag, multi-shoot, and taking-photo and focus flags. The chosen side also picks idCamera
 * through a Utils lookup. The setter and the six-argument constructor both do that lookup, so
 * idCamera follows isFrontCamera.
 */
package com.sytenia.dev.camera;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraItem implements Parcelable{
	String flashMode ;
	String cameraMode;
	
	int timer;
	
	boolean isFrontCamera ;
	boolean isCamera;
	boolean isMultiShoot;
	
	boolean isTakingPhoto;
	/**
	 * Only ever assigned from a front- or back-facing lookup in Utils.
	 */
	int idCamera;
	boolean isFocused;
	
	/**
	 * setFrontCamera(false) runs here, so the default item gets the back-facing camera id.
	 */
	public CameraItem() {
		isFocused = false;
		setFlashMode("auto");
		setCameraMode("auto");
		setFrontCamera(false);
		setCamera(true);
		setTimer(0);
		setMultiShoot(false);
		isTakingPhoto = false;

	}
	/**
	 * isFocused is not assigned here and keeps Java's default of false.
	 */
	public CameraItem(String mFlashMode, String mCameraMode, int mTimer,boolean mIsFrontCamera,boolean mIsCamera,boolean mIsMultiShoot){
		super();
		this.flashMode=mFlashMode;
		this.cameraMode=mCameraMode;
		this.timer=mTimer;
		this.isFrontCamera=mIsFrontCamera;
		this.isCamera=mIsCamera;
		this.isMultiShoot=mIsMultiShoot;
		isTakingPhoto  = false;
		if (mIsFrontCamera)
			idCamera = Utils.findFrontFacingCamera();
		else
			idCamera = Utils.findBackFacingCamera();
	}
	public String getFlashMode() {
		return flashMode;
	}
	public void setFlashMode(String flashMode) {
		this.flashMode = flashMode;
	}
	public boolean isFrontCamera() {
		return isFrontCamera;
	}
	public void setFrontCamera(boolean isFrontCamera) {
		this.isFrontCamera = isFrontCamera;
		// Each call repeats the lookup, so idCamera matches the newest choice.
		if (isFrontCamera)
			idCamera = Utils.findFrontFacingCamera();
		else
			idCamera = Utils.findBackFacingCamera();
	}
	public boolean isCamera() {
		return isCamera;
	}
	public void setCamera(boolean isCamera) {
		this.isCamera = isCamera;
	}
	public String getCameraMode() {
		return cameraMode;
	}
	public void setCameraMode(String cameraMode) {
		this.cameraMode = cameraMode;
	}
	public int getTimer() {
		return timer;
	}
	public void setTimer(int timer) {
		this.timer = timer;
	}
	
	public boolean isMultiShoot() {
		return isMultiShoot;
	}
	public void setMultiShoot(boolean isMultiShoot) {
		this.isMultiShoot = isMultiShoot;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
