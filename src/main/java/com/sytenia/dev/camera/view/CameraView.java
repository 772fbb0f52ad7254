/*
 * Looks up the camera screen's controls from the activity's layout and changes their icons and
 * visibility as flash, scene mode and photo/video mode change. It also rotates the controls when
 * the device orientation changes. The constructor needs the activity's layout already set, because
 * initView reads each view by id and calls methods on several of them right away. videoiconPlay
 * and mPreviewImage are static, so each new instance overwrites the views that every other
 * instance sees.
 */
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

public class CameraView {

	/**
	 * Static and public, so it holds whichever play icon the most recently built instance found.
	 */
	public static ImageView videoiconPlay;

	private ImageView mImgModeFlash;
	private ImageView mImgCameraVideo; // main screen button camera icon
	private ImageView mImgModeCamera;
	private ImageView mImageScreenOff;

	private TextView txtView;

	private static CircularImageView mPreviewImage;

	private ImageView iconVideo;

	private Activity activity;

	public CameraView(Activity mActivity) {
		this.activity = mActivity;
		initView();

	}

	/**
	 * The timer text starts hidden and changeVideoOrCamera shows it only in video mode.
	 */
	private void initView() {
		mImgModeFlash = activity.findViewById(R.id.mode_flash);
		mImgCameraVideo = activity.findViewById(R.id.camera_video); // main screen button camera icon
		mImgCameraVideo.setVisibility(View.VISIBLE);
		mImgModeCamera = activity.findViewById(R.id.mode_camera);
		mImageScreenOff = activity.findViewById(R.id.screen_off);
		videoiconPlay = activity.findViewById(R.id.video_icon_play); // video play icon
		mPreviewImage = activity.findViewById(R.id.preview_image);
		mPreviewImage.setBorderWidth(3);
		txtView = activity.findViewById(R.id.text_time);
		txtView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Flash values other than auto, off and on match no case and leave the icon unchanged; a null
	 * value throws NullPointerException from the string switch.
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
	 * Only auto, night and HDR change the icon; any other scene mode keeps the previous one, and
	 * null throws NullPointerException.
	 */
	public void updateMode(String curModeValue) {
		switch (curModeValue) {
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
	 * Only the exact lowercase string "video" selects video mode; any other non-null value selects
	 * photo mode, and null throws NullPointerException.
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
	 * oldOrientation picks the start angle and newOrientation the end: 0 gives -90, 1 gives 180, 2
	 * gives 90, anything else 0.
	 */
	public void setAnimationItem(int newOrientation, int oldOrientation) {

		int startAngle;
		int endAngle;
		switch (oldOrientation) {
		case 0:
			startAngle = -90;
			break;
		case 1:
			startAngle = 180;
			break;
		case 2:
			startAngle = 90;
			break;
		case 3:
			startAngle = 0;
			break;
		case 4:
			startAngle = 0;
			break;
		case 5:
			startAngle = 0;
			break;
		case 6:
			startAngle = 0;
			break;
		case 7:
			startAngle = 0;
			break;

		default:
			startAngle = 0;
		}

		switch (newOrientation) {
		case 0:
			endAngle = -90;
			break;
		case 1:
			endAngle = 180;
			break;
		case 2:
			endAngle = 90;
			break;
		case 3:
			endAngle = 0;
			break;
		case 4:
			endAngle = 0;
			break;
		case 5:
			endAngle = 0;
			break;
		case 6:
			endAngle = 0;
			break;
		case 7:
			endAngle = 0;
			break;

		default:
			endAngle = 0;
		}

		// Avoid rotating the long way round between -90 and 180
		if (startAngle == -90 && endAngle == 180) {
			// For example, old 0 and new 1 give -90 to 180; this changes the end to -180, a 90
			// degree turn instead of 270.
			endAngle = -180;
		} else if (startAngle == 180 && endAngle == -90) {
			// For the reverse, old 1 and new 0 start at -180 and end at -90, again turning 90
			// degrees.
			startAngle = -180;
		}

		// Both animations pivot on the centre of each view, run linearly for 500 ms and use the
		// same angles; anim is shared by four views, while the camera button gets its own
		// instance.
		RotateAnimation anim = new RotateAnimation(startAngle, endAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(500);
		// Fill-after keeps each view at the end angle once the animation finishes, so the controls
		// stay upright instead of snapping back to their unrotated state.
		anim.setFillAfter(true);

		RotateAnimation animCam = new RotateAnimation(startAngle, endAngle,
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

	/**
	 * Writes the static field, so every instance uses the new preview view.
	 */
	public void setmPreviewImage(CircularImageView mPreviewImage) {
		CameraView.mPreviewImage = mPreviewImage;
	}

}
