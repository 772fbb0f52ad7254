/*
 * Runs the camera settings end to end: a start payload or a watch command goes in, and each test
 * checks the camera opened last, the flash and mode icons, the controller's timer and multi-shoot
 * fields, and the replies the watch got. Every test begins with start(...), and frames() feeds
 * preview callbacks and decodes the JPEGs that come back.
 */
package com.sytenia.dev.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends AppTest {

	static final String SUCCESS = reply("settingresult", "success");
	/**
	 * Picture sizes offered to the watch; expected after the front camera opens, and absent after
	 * switching back to camera 0.
	 */
	static final String SIZES = "{\"type\":\"configResolution\",\"data\":[\"320x240\",\"640x480\",\"800x600\"]}";

	private void assertSettings(int cameraId, int flash, int mode, int timer, boolean multi) {
		CameraItem item = cameraController().cameraItem;
		assertEquals(cameraId, ShadowCamera.getLastOpenedCameraId());
		assertEquals(flash, icon(R.id.mode_flash));
		assertEquals(mode, icon(R.id.mode_camera));
		assertEquals(timer, item.timer);
		assertEquals(multi, item.isMultiShoot);
	}

	/**
	 * The frames that reach the watch after one comes in and another follows at once, decoded.
	 */
	private List<Bitmap> frames() throws Exception {
		// step sleeps 130 ms before it delivers one preview frame; the next frame follows with no
		// wait, so within the 125 ms spacing the test name asks for, only the first should come
		// back.
		WatchRemote.step(activity);
		shadowOf(camera()).invokePreviewCallback(WatchRemote.frame(camera()));
		List<Bitmap> frames = new ArrayList<Bitmap>();
		for (String message : WatchRemote.received(watch)) {
			byte[] jpeg = Base64.decode(new JSONObject(message).getString("data"), Base64.DEFAULT);
			frames.add(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
		}
		return frames;
	}

	@Test
	public void startDataPicksCameraAndSettingsAndWatchGetsConfig() throws Exception {
		// switchCamera 1 picks the front camera, which the device shadow gives no flash and only
		// the auto scene mode, hence not_support_mode, configFlash notsupport and a config of just
		// auto.
		List<String> received = start("{\"switchCamera\":1,\"videoOrCamera\":\"camera\","
				+ "\"multishoot\":\"multi\",\"timer\":3,\"mode\":\"hdr\",\"flash\":\"off\"}");
		assertSettings(1, R.drawable.not_support_mode, R.drawable.mode_hdr, 3, true);
		assertTrue(received.containsAll(List.of(reply("initialResult", "success"),
				reply("path_feedback", ""), "{\"type\":\"config\",\"data\":[\"auto\"]}", SIZES,
				reply("configFlash", "notsupport"))));
	}

	@Test
	public void missingKeyOrBadDataLeavesDefaults() throws Exception {
		// Without videoOrCamera and multishoot the payload is ignored whole, even switchCamera;
		// the truncated JSON below leaves the same defaults.
		start("{\"switchCamera\":1,\"timer\":3,\"mode\":\"hdr\",\"flash\":\"on\"}");
		assertSettings(0, R.drawable.flash_auto, R.drawable.mode_auto, 0, false);
		activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("data", "{\"switchCamera\":1,")).setup().get();
		assertSettings(0, R.drawable.flash_auto, R.drawable.mode_auto, 0, false);
	}

	@Test
	public void previewFramesReachWatchTurnedAndAtMostEvery125ms() throws Exception {
		start(START);
		List<Bitmap> frames = frames();
		assertEquals(1, frames.size());
		int[] fps = new int[2];
		camera().getParameters().getPreviewFpsRange(fps);
		assertArrayEquals(camera().getParameters().getSupportedPreviewFpsRange().get(0), fps);
		Bitmap frame = frames.get(0);
		// The frame arrives 240 wide and 320 tall, turned a quarter for the back camera's
		// orientation of 90.
		assertEquals(240, frame.getWidth());
		assertEquals(320, frame.getHeight());
		// WatchRemote.frame ramps luma from dark at the left to bright at the right with neutral
		// chroma, so red follows luma; after the turn, dark sits at the top and bright at the
		// bottom.
		assertTrue(Color.red(frame.getPixel(0, 0)) < 64);
		assertTrue(Color.red(frame.getPixel(0, 319)) > 192);
	}

	@Test
	public void flashChangesCameraAndIconOnlyWhenSupported() throws Exception {
		start(START);
		assertEquals(List.of(SUCCESS), send("flash", "\"off\""));
		// torch is not among the back camera's auto, on and off, so no reply comes, and both the
		// flash and its icon stay off.
		assertTrue(send("flash", "\"torch\"").isEmpty());
		assertEquals("off", camera().getParameters().getFlashMode());
		assertEquals(R.drawable.flash_off, icon(R.id.mode_flash));
	}

	@Test
	public void timerMultishootVideoAndModeAnswerSuccess() throws Exception {
		start(START);
		View time = activity.findViewById(R.id.text_time);
		assertEquals(List.of(SUCCESS), send("timer", "5"));
		assertEquals(List.of(SUCCESS), send("multishoot", "\"\""));
		assertSettings(0, R.drawable.flash_on, R.drawable.mode_night, 5, true);
		assertEquals(List.of(SUCCESS), send("changeVideo", "\"video\""));
		assertEquals(R.drawable.camera_main_btn_stop, icon(R.id.camera_video));
		assertEquals(View.VISIBLE, time.getVisibility());
		assertEquals(List.of(SUCCESS), send("changeVideo", "\"camera\""));
		assertEquals(R.drawable.photo_camera, icon(R.id.camera_video));
		assertEquals(View.INVISIBLE, time.getVisibility());
		assertEquals(List.of(SUCCESS), send("mode", "\"hdr\""));
		assertEquals(R.drawable.mode_hdr, icon(R.id.mode_camera));
	}

	@Test
	public void resolutionIsSetOnlyWhenSupported() throws Exception {
		start(START);
		String failed = reply("settingresult", "failed");
		assertEquals(List.of(SUCCESS), send("setResolution", "\"640x480\""));
		// Only listed sizes succeed: 641x480 is not listed, 640 has no height and axb no numbers,
		// and each leaves the 640 width set first.
		assertEquals(List.of(failed), send("setResolution", "\"641x480\""));
		assertEquals(List.of(failed), send("setResolution", "\"640\""));
		assertEquals(List.of(failed), send("setResolution", "\"axb\""));
		assertEquals(640, camera().getParameters().getPictureSize().width);
	}

	@Test
	public void switchOpensOtherCameraAndResendsConfig() throws Exception {
		start(START);
		List<String> received = send("switchCamera", "\"\"");
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(R.drawable.not_support_mode, icon(R.id.mode_flash));
		assertTrue(received.containsAll(List.of(reply("configFlash", "notsupport"), SIZES,
				"{\"type\":\"config\",\"data\":[\"auto\"]}", SUCCESS)));
		// The front camera's orientation of 270 turns the frame the other way, so bright now sits
		// at pixel (0,0).
		assertTrue(Color.red(frames().get(0).getPixel(0, 0)) > 192);

		received = send("switchCamera", "\"\"");
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// Back on camera 0, configFlash reports on again and switchseconds is sent, but the sizes
		// are not resent.
		assertTrue(received.containsAll(List.of(reply("configFlash", "on"), reply("switchseconds", ""))));
		assertFalse(received.contains(SIZES));
	}
}
