/*
 * Tests capture as the watch drives it: pictures after autofocus, timer and burst shots, video
 * recording, stopping on pause or back, and the thumbnail tap. Each test starts the app through
 * AppTest.start and sends watch messages. It then advances the main looper or WatchRemote and
 * checks several things: files in the public Pictures or Movies folder, the messages the watch
 * got, views and toasts.
 */
package com.sytenia.dev.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.dev.camera.view.CameraView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

public class CaptureTest extends AppTest {

	/**
	 * A folder that does not exist yet lists as null and counts as zero files.
	 */
	private static int pictures() {
		String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
		return files == null ? 0 : files.length;
	}

	/**
	 * Moves the main looper's clock forward and runs the handler posts that fall due, such as the
	 * capture timer's.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The watch got the kind of the capture and its thumbnail as a PNG.
	 */
	private static void assertThumbnail(List<String> received, String kind) throws Exception {
		assertTrue(received.contains(reply(MainActivity.TYPE_LAST, kind)));
		for (String message : received) {
			JSONObject json = new JSONObject(message);
			if (json.getString("type").equals(MainActivity.PATH_RESPON)) {
				byte[] png = Base64.decode(json.getString("data"), Base64.DEFAULT);
				// A PNG stream begins with byte 0x89 and then the ASCII letters "PNG", so bytes 1
				// to 3 of the decoded data must read "PNG".
				assertEquals("PNG", new String(png, 1, 3));
				return;
			}
		}
		// Reached only when no message of type PATH_RESPON came.
		throw new AssertionError("no thumbnail");
	}

	/**
	 * Returns the next activity the application started after the click, or null when it started
	 * none.
	 */
	private Intent tapThumbnail() {
		activity.findViewById(R.id.preview_image).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void pictureAfterAutofocusIsSavedShownAndSent() throws Exception {
		ShadowMediaPlayer[] shutter = new ShadowMediaPlayer[1];
		// The array lets the lambda store the shadow of the player created during start.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shutter[0] = shadow);
		start(START);
		// takePhotoVideo gets no answer at once; the focus result and the thumbnail arrive only
		// after WatchRemote.step.
		assertTrue(send("takePhotoVideo", "\"\"").isEmpty());
		WatchRemote.step(activity);
		List<String> received = WatchRemote.received(watch);
		assertTrue(received.contains(reply("result_focus", "true")));
		assertThumbnail(received, "camera");
		assertEquals(ShadowMediaPlayer.State.STARTED, shutter[0].getState());
		// The player is stopped here, so seeing STARTED again below shows that the fast picture
		// started it anew.
		shutter[0].setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		((MediaController) ReflectionHelpers.getField(cameraController(), "mediaController")).stop();
		send("takeFastPicture", "\"\"");
		assertEquals(ShadowMediaPlayer.State.STARTED, shutter[0].getState());
		// The picture must be a non-empty file directly in the public Pictures folder, and it must
		// be shown as a bitmap.
		File picture = new File(cameraController().lastFilePath);
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				picture.getParentFile());
		assertTrue(picture.length() > 0);
		assertTrue(((ImageView) activity.findViewById(R.id.preview_image)).getDrawable() instanceof BitmapDrawable);

		// After a full teardown, a fresh start must send the last thumbnail again, with kind
		// "camera".
		controller.pause().stop().destroy();
		assertThumbnail(start(START), "camera");
	}

	@Test
	public void timerBurstFrontAndRunningTakes() throws Exception {
		start(START);
		send("switchCamera", "\"\"");
		// A timer of 1 delays each shot by 1000 ms through captureImage's postDelayed.
		send("timer", "1");
		send("multishoot", "\"\"");
		send("takePhotoVideo", "\"\"");
		// At 900 ms the first timed shot is not yet due.
		idleFor(900);
		assertEquals(0, pictures());
		// These come while a shot is pending; the counts below show they add no pictures.
		send("takePhotoVideo", "\"\"");
		send("takeFastPicture", "\"\"");
		idleFor(200);
		// At 1100 ms the first burst shot is saved.
		assertEquals(1, pictures());
		idleFor(5000);
		// The burst stops at MULTI_SHOOT_COUNT, 3. savePicture schedules each later shot with its
		// own one-second delay, so 5000 ms is enough for all three.
		assertEquals(3, pictures());
		send("timer", "0");
		send("takeFastPicture", "\"\"");
		// With a zero timer the picture is saved by the time send returns.
		assertEquals(4, pictures());
	}

	@Test
	public void videoIsRecordedTimedAndSentWhenStopped() throws Exception {
		start(START);
		// Stopping when nothing is recording gets no reply.
		assertTrue(send("stopVideo", "\"\"").isEmpty());
		send("startVideo", "\"\"");
		assertTrue(MainActivity.url.startsWith(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MOVIES) + "/") && MainActivity.url.endsWith(".mp4"));
		WatchRemote.step(activity);
		// Real time must pass for the time text to change. After 1.1 s it must read 1 to 9
		// seconds, then five spaces and "0 MB".
		Thread.sleep(1100);
		WatchRemote.idle();
		assertTrue(((TextView) activity.findViewById(R.id.text_time)).getText().toString()
				.matches("00:00:0[1-9]     0 MB"));
		List<String> received = send("stopVideo", "\"\"");
		assertThumbnail(received, "video");
		assertTrue(received.contains(SettingsTest.SUCCESS));
		assertEquals(View.VISIBLE, CameraView.videoiconPlay.getVisibility());
		// Stopping shows the play icon and makes lastFilePath the video path, as
		// stopRecordingVideo does.
		assertEquals(MainActivity.url, cameraController().lastFilePath);

		send("startVideo", "\"\"");
		// Stopping right after starting records no frame, so stop throws and only the log notes
		// it. The watch still gets a PATH_RESPON with empty data, and the setting success.
		assertTrue(send("stopVideo", "\"\"").containsAll(List.of(reply(MainActivity.PATH_RESPON, ""),
				SettingsTest.SUCCESS)));
	}

	@Test
	public void pauseOrBackWhileRecordingStopsIt() throws Exception {
		start(START);
		send("startVideo", "\"\"");
		WatchRemote.step(activity);
		controller.pause();
		List<String> received = WatchRemote.received(watch);
		assertTrue(received.contains(reply("stopvideo", "")));
		assertThumbnail(received, "video");
		// On pause the watch gets stopvideo and the video thumbnail, but not the setting success.
		assertFalse(received.contains(SettingsTest.SUCCESS));

		controller.resume();
		send("startVideo", "\"\"");
		WatchRemote.step(activity);
		activity.onBackPressed();
		assertTrue(WatchRemote.received(watch).contains(reply("exitappfromandroid", "exit")));
		assertFalse(activity.FLAG_VIDEO);
		// Back while recording sends the exit message, clears FLAG_VIDEO and keeps the video as
		// the last capture.
		assertEquals(MainActivity.url, cameraController().lastFilePath);
	}

	@Test
	public void thumbnailTapOpensLastCaptureOrSaysNoData() throws Exception {
		start(START);
		assertEquals(null, tapThumbnail());
		// Before any capture the tap starts nothing and shows "No Data".
		assertEquals("No Data", ShadowToast.getTextOfLatestToast());
		send("takeFastPicture", "\"\"");
		assertEquals("image/*", tapThumbnail().getType());

		send("startVideo", "\"\"");
		WatchRemote.step(activity);
		send("stopVideo", "\"\"");
		assertEquals("video/mp4", tapThumbnail().getType());
		send("showVideo", "\"\"");
		Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// showVideo opens the video file by its file Uri.
		assertEquals(Uri.fromFile(new File(MainActivity.url)), player.getData());

		// Cuts the video to zero bytes. After that, showVideo answers only with success and toasts
		// "No Data 1", and the tap toasts "No Data".
		new FileOutputStream(MainActivity.url).close();
		assertEquals(List.of(SettingsTest.SUCCESS), send("showVideo", "\"\""));
		assertEquals("No Data 1", ShadowToast.getTextOfLatestToast());
		assertEquals(null, tapThumbnail());
		assertEquals("No Data", ShadowToast.getTextOfLatestToast());
	}
}
