package com.sytenia.dev.camera.view;

import android.app.Activity;
import android.hardware.Camera.Parameters;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.dev.camera.R;

/**
 * Holds the camera screen's icons, looked up by id; build it only after the activity's layout is
 * set, since the constructor dereferences several of them.
 */
public class CameraView {

	/**
	 * Static, so the last CameraView constructed replaces this for every caller.
	 */
	public static ImageView videoiconPlay;

	private ImageView mImgModeFlash;
	private ImageView mImgCameraVideo; // main screen button camera icon
	private ImageView mImgModeCamera;
	private ImageView mImageScreenOff;

	private TextView txtView;

	/**
	 * Static; the constructor and setmPreviewImage both overwrite the shared reference.
	 */
	private static CircularImageView mPreviewImage;

	private ImageView iconVideo;

	private Activity activity;

	public CameraView(Activity mActivity) {
		this.activity = mActivity;
		initView();

	}

	private void initView() {
		mImgModeFlash = (ImageView) activity.findViewById(R.id.mode_flash);
		mImgCameraVideo = (ImageView) activity.findViewById(R.id.camera_video); // main
																				// screen
																				// button
		// camera
		// icon
		mImgCameraVideo.setVisibility(View.VISIBLE);
		mImgModeCamera = (ImageView) activity.findViewById(R.id.mode_camera);
		mImageScreenOff = (ImageView) activity.findViewById(R.id.screen_off);
		videoiconPlay = (ImageView) activity.findViewById(R.id.video_icon_play); // video
																					// play
		// icon
		mPreviewImage = (CircularImageView) activity
				.findViewById(R.id.preview_image);
		mPreviewImage.setBorderWidth(3);
		txtView = (TextView) activity.findViewById(R.id.text_time);
		txtView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Values other than auto, off and on leave the icon unchanged; null throws from the string
	 * switch.
	 */
	public void updateFlash(String curFlashValue) {
		switch (curFlashValue) {
		case Parameters.FLASH_MODE_AUTO:
			mImgModeFlash.setImageResource(R.drawable.flash_auto);
			break;
		case Parameters.FLASH_MODE_OFF:
			mImgModeFlash.setImageResource(R.drawable.flash_off);
			break;
		case Parameters.FLASH_MODE_ON:
			mImgModeFlash.setImageResource(R.drawable.flash_on);
			break;
		}
	}

	/**
	 * Only auto, night and HDR change the icon; other values leave it unchanged and null throws.
	 */
	public void updateMode(String curFlashValue) {
		switch (curFlashValue) {
		case Parameters.SCENE_MODE_AUTO:

			mImgModeCamera.setImageResource(R.drawable.mode_auto);

			break;
		case Parameters.SCENE_MODE_NIGHT:

			mImgModeCamera.setImageResource(R.drawable.mode_night);

			break;
		case Parameters.SCENE_MODE_HDR:

			mImgModeCamera.setImageResource(R.drawable.mode_hdr);

			break;
		}
	}

	public void setConfigNotsupportMode() {
		mImgModeCamera.setImageResource(R.drawable.not_support_mode);
	}

	public void setLayoutNotsupportFlash() {
		mImgModeFlash.setImageResource(R.drawable.not_support_mode);
	}

	/**
	 * Anything but "video" is treated as photo mode and hides the timer text; null throws.
	 */
	public void changeVideoOrCamera(String currentMode) {
		if (currentMode.equals("video")) {
			txtView.setVisibility(View.VISIBLE);
			mImgCameraVideo
					.setImageResource(R.drawable.camera_main_btn_stop);
		} else {
			txtView.setVisibility(View.INVISIBLE);
			mImgCameraVideo.setImageResource(R.drawable.photo_camera);
		}

	}

	/**
	 * camOrientation picks the start angle and doOrientation the end: 0 gives -90, 1 gives 180, 2
	 * gives 90, anything else 0.
	 */
	public void setAnimationItem(int doOrientation, int camOrientation) {

		int animAngle;
		int camAngle;
		switch (camOrientation) {
		case 0:
			animAngle = -90;
			break;
		case 1:
			animAngle = 180;
			break;
		case 2:
			animAngle = 90;
			break;
		case 3:
			animAngle = 0;
			break;
		case 4:
			animAngle = 0;
			break;
		case 5:
			animAngle = 0;
			break;
		case 6:
			animAngle = 0;
			break;
		case 7:
			animAngle = 0;
			break;

		default:
			animAngle = 0;
		}

		switch (doOrientation) {
		case 0:
			camAngle = -90;
			break;
		case 1:
			camAngle = 180;
			break;
		case 2:
			camAngle = 90;
			break;
		case 3:
			camAngle = 0;
			break;
		case 4:
			camAngle = 0;
			break;
		case 5:
			camAngle = 0;
			break;
		case 6:
			camAngle = 0;
			break;
		case 7:
			camAngle = 0;
			break;

		default:
			camAngle = 0;
		}

		// Avoid rotating the long way round between -90 and 180
		if (animAngle == -90 && camAngle == 180) {
			// For example, start -90 and end 180 becomes -90 to -180, a 90 degree turn instead of
			// 270.
			camAngle = -180;
		} else if (animAngle == 180 && camAngle == -90) {
			animAngle = -180;
		}

		// One instance drives four icons; fill-after holds them at the end angle once the 500 ms
		// run ends.
		RotateAnimation anim = new RotateAnimation(animAngle, camAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(500);
		anim.setFillAfter(true);

		RotateAnimation animCam = new RotateAnimation(animAngle, camAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		animCam.setInterpolator(new LinearInterpolator());
		animCam.setDuration(500);
		animCam.setFillAfter(true);

		mImgCameraVideo.startAnimation(animCam);
		mImgModeCamera.startAnimation(anim);
		mImgModeFlash.startAnimation(anim);

		mPreviewImage.startAnimation(anim);
		mImageScreenOff.startAnimation(anim);

	}

	public ImageView getmImgModeFlash() {
		return mImgModeFlash;
	}

	public void setmImgModeFlash(ImageView mImgModeFlash) {
		this.mImgModeFlash = mImgModeFlash;
	}

	public ImageView getmImgCameraVideo() {
		return mImgCameraVideo;
	}

	public void setmImgCameraVideo(ImageView mImgCameraVideo) {
		this.mImgCameraVideo = mImgCameraVideo;
	}

	public ImageView getmImgModeCamera() {
		return mImgModeCamera;
	}

	public void setmImgModeCamera(ImageView mImgModeCamera) {
		this.mImgModeCamera = mImgModeCamera;
	}

	public TextView getTxtView() {
		return txtView;
	}

	public void setTxtView(TextView txtView) {
		this.txtView = txtView;
	}

	public CircularImageView getmPreviewImage() {
		return mPreviewImage;
	}

	public void setmPreviewImage(CircularImageView mPreviewImage) {
		CameraView.mPreviewImage = mPreviewImage;
	}

}
