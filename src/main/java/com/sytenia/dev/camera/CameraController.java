package com.sytenia.dev.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.sytenia.dev.camera.view.CameraPreview;
import com.sytenia.dev.camera.view.CameraView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Drives the camera for MainActivity: opening and releasing it, the settings the watch asks for,
 * pictures, video, and the messages that go back to the watch.
 */
@SuppressWarnings("deprecation")
public class CameraController {

	private static final String TAG = "CameraController";

	/**
	 * Pictures taken for one multi-shot request.
	 */
	private static final int MULTI_SHOOT_COUNT = 3;

	private static final int THUMB_SIZE = 128;

	public CameraItem cameraItem;
	public CameraPreview cameraPreview;
	/**
	 * Path of the last capture; empty before the first, so it reads as an empty file.
	 */
	public String lastFilePath = "";
	/**
	 * Rotation step 0..3 of the device, as MainActivity's orientation listener gives it.
	 */
	public int rotation;

	private Context context;
	private CameraView cameraView;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private MediaController mediaController;
	private Handler handler = new Handler();
	private boolean capturingMulti;
	private int multiShots;

	public CameraController(Context context, CameraItem cameraItem, CameraView cameraView) {
		this.context = context;
		this.cameraItem = cameraItem;
		this.cameraView = cameraView;
		cameraPreview = new CameraPreview(context, null);
		mediaController = new MediaController(context);
	}

	public void sendMessage(String key, String value) {
		Intent intent = new Intent(MainActivity.CAMERA_SERVICE_ACTION);
		intent.putExtra(MainActivity.SEND_MESSAGE_KEY, Utils.createJSONObject(key, value));
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void openCamera() {
		camera = Camera.open(cameraItem.idCamera);
		cameraPreview.setCamera(camera);
		cameraPreview.setFrontCamera(cameraItem.isFrontCamera);
		cameraPreview.refreshCamera(camera);
		setFlash(cameraItem.flashMode);
		setOrientationCamera(rotation);
	}

	public void releaseCamera() {
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	public void switchCamera() {
		releaseCamera();
		cameraItem.setFrontCamera(!cameraItem.isFrontCamera);
		openCamera();
	}

	/**
	 * Applies the flash mode when the camera supports it; otherwise changes nothing.
	 */
	public boolean setFlash(String mode) {
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		if (modes == null || !modes.contains(mode)) {
			return false;
		}
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
		cameraItem.setFlashMode(mode);
		return true;
	}

	public void setConfigFlasStart() {
		List<String> modes = camera.getParameters().getSupportedFlashModes();
		// A camera that offers no mode, or only "off", has no flash.
		if (modes == null || modes.isEmpty()
				|| (modes.size() == 1 && modes.contains(Camera.Parameters.FLASH_MODE_OFF))) {
			cameraView.setLayoutNotsupportFlash();
			sendMessage("configFlash", "notsupport");
		} else {
			// openCamera has applied the mode already.
			cameraView.updateFlash(cameraItem.flashMode);
			sendMessage("configFlash", cameraItem.flashMode);
		}
	}

	/**
	 * Those of auto, night and hdr that the camera supports.
	 */
	public List<String> getSupportedSceneModes() {
		List<String> result = new ArrayList<String>();
		List<String> modes = camera.getParameters().getSupportedSceneModes();
		String[] known = {Camera.Parameters.SCENE_MODE_AUTO, Camera.Parameters.SCENE_MODE_NIGHT,
				Camera.Parameters.SCENE_MODE_HDR};
		for (String mode : known) {
			if (modes != null && modes.contains(mode)) {
				result.add(mode);
			}
		}
		if (result.isEmpty()) {
			cameraView.setConfigNotsupportMode();
		}
		return result;
	}

	public List<Camera.Size> setConfigListResolution() {
		return camera.getParameters().getSupportedPictureSizes();
	}

	/**
	 * value is "WxH"; only a size the camera supports is set.
	 */
	public void setResolution(String value) {
		Camera.Parameters parameters = camera.getParameters();
		String[] size = value.split("x");
		try {
			int width = Integer.parseInt(size[0]);
			int height = Integer.parseInt(size[1]);
			for (Camera.Size supported : parameters.getSupportedPictureSizes()) {
				if (supported.width == width && supported.height == height) {
					parameters.setPictureSize(width, height);
					camera.setParameters(parameters);
					sendMessage(MainActivity.RESPONE_KEY_SETTING, MainActivity.RESPONE_VALUE_SETTING);
					return;
				}
			}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			Log.d(TAG, "Bad resolution: " + value);
		}
		sendMessage(MainActivity.RESPONE_KEY_SETTING, MainActivity.RESPONE_VALUE_SETTING_FAILE);
	}

	public void setSingleOrMultiShoot() {
		cameraItem.setMultiShoot(!cameraItem.isMultiShoot);
	}

	public boolean isCapturingMulti() {
		return capturingMulti;
	}

	public void setCapturingMulti(boolean capturingMulti) {
		this.capturingMulti = capturingMulti;
	}

	public void setAutoFocus() {
		camera.autoFocus(new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				sendMessage("result_focus", String.valueOf(success));
				captureImage();
			}
		});
	}

	public void focusCamera(double x, double y) {
		cameraPreview.focusCamera(x, y, rotation);
	}

	/**
	 * Takes a picture after cameraItem.timer seconds; ignored while one is being taken.
	 */
	public void captureImage() {
		if (cameraItem.isTakingPhoto) {
			return;
		}
		cameraItem.isTakingPhoto = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The app may have been paused, and the camera released, while the timer ran.
				if (camera == null) {
					return;
				}
				camera.takePicture(new Camera.ShutterCallback() {
					@Override
					public void onShutter() {
						mediaController.start();
					}
				}, null, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						savePicture(data);
					}
				});
			}
		}, cameraItem.timer * 1000L);
	}

	private void savePicture(byte[] data) {
		File file = newMediaFile(Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			Log.d(TAG, "Error saving picture: " + e.getMessage());
		}
		lastFilePath = file.getPath();
		Utils.setPreference(context, MainActivity.PREVIEW_IMAGE_FILE_KEY, lastFilePath);

		Bitmap thumbImage = decodeScaledBitmapFromSdCard(lastFilePath, THUMB_SIZE, THUMB_SIZE);
		if (thumbImage != null) {
			thumbImage = rotateImage(thumbImage, rotation);
			cameraView.getmPreviewImage().setImageBitmap(thumbImage);
			CameraView.videoiconPlay.setVisibility(View.INVISIBLE);
			MainActivity.isHaveData = true;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			thumbImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
			sendImage2Gear(stream.toByteArray());
		}
		camera.startPreview();
		cameraItem.isTakingPhoto = false;

		if (capturingMulti) {
			multiShots++;
			if (multiShots < MULTI_SHOOT_COUNT) {
				captureImage();
			} else {
				multiShots = 0;
				capturingMulti = false;
			}
		}
	}

	/**
	 * A file in the given public folder, named by the date and time to the millisecond.
	 */
	private File newMediaFile(String type, String prefix, String suffix) {
		File dir = Environment.getExternalStoragePublicDirectory(type);
		dir.mkdirs();
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		return new File(dir, prefix + stamp + suffix);
	}

	public void startRecordingVideo() {
		mediaRecorder = new MediaRecorder();
		camera.unlock();
		mediaRecorder.setCamera(camera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setOrientationHint(angleOf(rotation));
		MainActivity.url = newMediaFile(Environment.DIRECTORY_MOVIES, "VID_", ".mp4").getPath();
		mediaRecorder.setOutputFile(MainActivity.url);
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (IOException e) {
			Log.d(TAG, "Error starting recording: " + e.getMessage());
		}
	}

	public void stopRecordingVideo() {
		// stop throws when no frame was recorded yet, as when it follows the start at once.
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			Log.d(TAG, "Error stopping recording: " + e.getMessage());
		}
		mediaRecorder.release();
		mediaRecorder = null;
		camera.lock();
		lastFilePath = MainActivity.url;
		Utils.setPreference(context, MainActivity.PREVIEW_IMAGE_FILE_KEY, MainActivity.url);
		MainActivity.isHaveData = true;
		CameraView.videoiconPlay.setVisibility(View.VISIBLE);
	}

	/**
	 * Bounds are read first; the sample size is the largest power of two that keeps the picture
	 * at least width x height. Null when the file holds no picture.
	 */
	public Bitmap decodeScaledBitmapFromSdCard(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public Bitmap rotateImage(Bitmap bitmap, int step) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angleOf(step));
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public void setOrientationCamera(int step) {
		// The orientation listener keeps running while the camera is released.
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setRotation(angleOf(step));
		camera.setParameters(parameters);
	}

	/**
	 * The angle CameraPreview turns the preview frames by for a rotation step.
	 */
	private int angleOf(int step) {
		switch (step) {
			case 0:
				return cameraItem.isFrontCamera ? 270 : 90;
			case 1:
				return 180;
			case 2:
				return cameraItem.isFrontCamera ? 90 : 270;
			default:
				return 0;
		}
	}

	public void sendImage2Gear(byte[] png) {
		sendThumbnail("camera", png);
	}

	public void sendImageVideo2Gear(byte[] png) {
		sendThumbnail("video", png);
		sendMessage(MainActivity.RESPONE_KEY_SETTING, MainActivity.RESPONE_VALUE_SETTING);
	}

	/**
	 * As sendImageVideo2Gear, without the setting result: the app is going inactive.
	 */
	public void sendImageVideo2GearWhilePause(byte[] png) {
		sendThumbnail("video", png);
	}

	private void sendThumbnail(String kind, byte[] png) {
		Utils.setPreference(context, MainActivity.TYPE_LAST, kind);
		sendMessage(MainActivity.TYPE_LAST, kind);
		sendMessage(MainActivity.PATH_RESPON, Base64.encodeToString(png, Base64.DEFAULT));
	}

	public CameraPreview getCameraPreview() {
		return cameraPreview;
	}

	public CameraItem getCameraItem() {
		return cameraItem;
	}
}
