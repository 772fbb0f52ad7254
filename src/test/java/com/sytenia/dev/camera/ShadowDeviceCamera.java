package com.sytenia.dev.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device's cameras: the back one has flash and the scene modes auto, night and hdr; the
 * front one has no flash and only auto. Both list a variable frame rate first. takePicture hands
 * over a real JPEG of the picture size, and the camera opened last can be found.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

	static Camera opened;

	@RealObject
	private Camera camera;

	@Implementation
	protected static Camera open(int cameraId) {
		opened = ShadowCamera.open(cameraId);
		Camera.Parameters parameters = opened.getParameters();
		if (parameters.get("scene-mode-values") == null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			boolean back = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
			parameters.set("scene-mode-values", back ? "auto,night,hdr" : "auto");
			parameters.set("flash-mode-values", back ? "auto,on,off" : "off");
			parameters.set("preview-fps-range-values", "(10000,30000),(15000,15000)");
		}
		return opened;
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		Camera.Size size = camera.getParameters().getPictureSize();
		Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(40, 120, 200));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		shutter.onShutter();
		jpeg.onPictureTaken(out.toByteArray(), camera);
	}
}
