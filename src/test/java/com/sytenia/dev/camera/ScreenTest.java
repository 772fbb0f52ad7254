/*
 * Tests the screen side of the app: watch focus points turned into camera areas, the focus square,
 * the power cover, and orientation steps. It also covers pause and resume, the exit paths,
 * permission requests and the ad banner. Private fields, such as the orientation listener and
 * DrawingView's haveTouch, are reached by reflection.
 */
package com.sytenia.dev.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.TextView;

import com.sytenia.dev.camera.view.DrawingView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class ScreenTest extends AppTest {

	private static final String EXIT = reply("exitappfromandroid", "exit");

	/**
	 * Passes a raw angle in degrees to the activity's listener, as if the device turned.
	 */
	private void turn(int degrees) {
		((OrientationEventListener) ReflectionHelpers.getField(activity, "mOrientationListener"))
				.onOrientationChanged(degrees);
	}

	/**
	 * The point is sent as fractions of the preview. The first focus area is returned, and the
	 * metering areas must equal the focus areas.
	 */
	private Rect focus() throws Exception {
		send("focus", "{\"scale_x\":0.4,\"scale_y\":0.5}");
		List<Camera.Area> areas = camera().getParameters().getFocusAreas();
		assertEquals(areas, camera().getParameters().getMeteringAreas());
		return areas.get(0).rect;
	}

	/**
	 * haveTouch is read as whether the focus square is drawn.
	 */
	private boolean focusShown() {
		return ReflectionHelpers.getField((DrawingView) activity.findViewById(R.id.drawing_surface), "haveTouch");
	}

	@Test
	public void focusOnBackCameraMapsPointShowsSquareAndAnswers() throws Exception {
		start(START);
		Rect area = focus();
		// Areas use the -1000..1000 camera space. With the back camera unturned, the point (0.4,
		// 0.5) must land within 5 of (0, 200).
		assertEquals(0, area.centerX(), 5);
		assertEquals(200, area.centerY(), 5);
		assertTrue(focusShown());
		WatchRemote.step(activity);
		assertTrue(WatchRemote.received(watch).contains(reply("result_focus", "true")));
		// After 1500 ms the square must be gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(focusShown());
		send("focus", "{\"scale_x\":1,\"scale_y\":0}");
		area = camera().getParameters().getFocusAreas().get(0).rect;
		// The corner point (1, 0) must give an area inside -1000..1000 whose left edge sits at
		// -1000.
		assertTrue(new Rect(-1000, -1000, 1000, 1000).contains(area) && area.left == -1000);
	}

	@Test
	public void focusFollowsRotationAndIsIgnoredOnFrontCamera() throws Exception {
		start(START);
		turn(90);
		Rect area = focus();
		// After a turn to 90 degrees, the same point must land near (200, 0).
		assertEquals(200, area.centerX(), 5);
		assertEquals(0, area.centerY(), 5);
		send("switchCamera", "\"\"");
		// Waiting 1500 ms lets the first square time out, so the check below sees only the
		// front-camera request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// On the front camera a focus request gets no reply, sets no focus areas and draws no
		// square.
		assertTrue(send("focus", "{\"scale_x\":0.25,\"scale_y\":0.5}").isEmpty());
		assertNull(camera().getParameters().getFocusAreas());
		assertFalse(focusShown());
	}

	@Test
	public void powerCoversAndUncoversScreen() throws Exception {
		start(START);
		View black = activity.findViewById(R.id.screenBlack);
		send("power", "\"off\"");
		assertEquals(View.VISIBLE, black.getVisibility());
		send("power", "\"dim\"");
		// Both "off" and "dim" show the black cover; only "on" hides it.
		assertEquals(View.VISIBLE, black.getVisibility());
		send("power", "\"on\"");
		assertEquals(View.INVISIBLE, black.getVisibility());
	}

	@Test
	public void turningToNewStepRotatesIconsPreviewAndPictures() throws Exception {
		start(START);
		View flash = activity.findViewById(R.id.mode_flash);
		turn(45);
		turn(10);
		// 45 and 10 degrees stay in step 0, so the icons get no animation.
		assertNull(flash.getAnimation());
		turn(95);
		assertNotNull(flash.getAnimation());
		assertEquals(1, cameraController().rotation);
		assertEquals(1, cameraController().getCameraPreview().getRotate());
		// 95 degrees enters step 1. That sets rotation and the preview's rotate to 1, and the
		// camera rotation to 180, the value angleOf gives for step 1.
		assertEquals("180", camera().getParameters().get("rotation"));
		// The animation is cleared so that a new one would show below.
		flash.clearAnimation();
		turn(100);
		turn(135);
		// 100 and 135 degrees stay in step 1, so nothing animates again.
		assertNull(flash.getAnimation());
		assertEquals(1, cameraController().rotation);
	}

	@Test
	public void pauseReleasesCameraAndResumeReopensWithoutConfig() throws Exception {
		start(START);
		Camera first = camera();
		controller.pause();
		// Pausing sends app_state inactive twice and releases the camera.
		assertEquals(List.of(reply("app_state", "inactive"), reply("app_state", "inactive")),
				WatchRemote.received(watch));
		assertTrue(shadowOf(first).isReleased());
		controller.resume();
		assertTrue(shadowOf(camera()).isPreviewing());
		// After resume the camera previews again, and none of the start-up config messages are
		// sent.
		for (String message : WatchRemote.received(watch)) {
			assertFalse(message.matches(".*\"(config|configResolution|configFlash|initialResult)\".*"));
		}
	}

	@Test
	public void exitPaths() throws Exception {
		start(START);
		send("startVideo", "\"\"");
		WatchRemote.step(activity);
		send("exitappfromgear", "\"\"");
		assertFalse(activity.FLAG_VIDEO);
		// An exit from the watch during recording stops it and finishes the activity.
		assertTrue(activity.isFinishing());

		start(START);
		activity.onBackPressed();
		assertTrue(WatchRemote.received(watch).contains(EXIT));
		assertTrue(activity.isFinishing());

		start(START);
		send("takeFastPicture", "\"\"");
		activity.findViewById(R.id.preview_image).performClick();
		// Right after the thumbnail tap, leaving does not finish the app. After a pause and resume
		// it does, and the exit message is sent.
		controller.userLeaving();
		assertFalse(activity.isFinishing());
		controller.pause().resume().userLeaving();
		assertTrue(activity.isFinishing());
		assertTrue(WatchRemote.received(watch).contains(EXIT));

		start(START);
		// Destroying the activity also sends the exit message.
		controller.pause().stop().destroy();
		assertTrue(WatchRemote.received(watch).contains(EXIT));
	}

	@Test
	public void missingPermissionsAreAskedFor() throws Exception {
		// Only CAMERA is granted, so the dialog names the other two permissions.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		start(START);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You need to grant access to Record Audio, Write video",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WatchRemote.idle();
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		// The positive button asks for RECORD_AUDIO and WRITE_EXTERNAL_STORAGE, in that order.
		assertEquals(List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
				List.of(asked));
		activity.onRequestPermissionsResult(124, asked,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
		// Any denied permission brings up the toast that points to the app settings.
		assertEquals("Some Permission is Denied. Plese check on App Setting", ShadowToast.getTextOfLatestToast());

		// The reset lets the null check see only dialogs from the next start, which asks nothing
		// once every permission is granted.
		ShadowAlertDialog.reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
		start(START);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void adBannerShowsPlaceholder() throws Exception {
		start(START);
		// The ad view holds placeholder text.
		assertEquals("Ad placeholder", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
	}
}
