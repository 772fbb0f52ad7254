package com.sytenia.dev.camera;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.widget.ImageView;

import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.sytenia.dev.camera.provider.CameraControllerAccessoryProviderService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The app as the watch drives it: the device and a connected watch, set up as WatchRemote does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	static final String START = "{\"switchCamera\":0,\"videoOrCamera\":\"camera\","
			+ "\"multishoot\":\"single\",\"timer\":0,\"mode\":\"night\",\"flash\":\"on\"}";

	byte[] key;
	CameraControllerAccessoryProviderService service;
	SAPeerAgent watch;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void connect() throws Exception {
		key = WatchRemote.device();
		service = WatchRemote.service();
		watch = WatchRemote.connect(service, WatchRemote.CERTIFICATE, key);
	}

	/**
	 * The watch starts the camera with this data; returns what the watch then receives.
	 */
	List<String> start(String data) throws Exception {
		watch.send(WatchRemote.CHANNEL, message("camera-controller-start-camera", data));
		controller = WatchRemote.launch();
		activity = controller.get();
		return WatchRemote.received(watch);
	}

	/**
	 * The watch sends a message whose data is the JSON given; returns what it receives.
	 */
	List<String> send(String type, String data) throws Exception {
		watch.send(WatchRemote.CHANNEL, message(type, data));
		return WatchRemote.received(watch);
	}

	static String message(String type, String data) {
		return "{\"type\":\"" + type + "\",\"data\":" + data + "}";
	}

	static String reply(String type, String data) {
		return MainActivity.createJSONObject(type, data);
	}

	static Camera camera() {
		return ShadowDeviceCamera.opened;
	}

	CameraController cameraController() {
		return ReflectionHelpers.getField(activity, "cameraController");
	}

	int icon(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
