/*
 * Checks that the START payload opens camera 0 with its preview running and a CameraPreview first
 * in the preview container, shows the flash, mode and photo icons it asks for, and leaves the
 * black screen cover invisible.
 */
package com.sytenia.dev.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.sytenia.dev.camera.view.CameraPreview;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;


public class StartTest extends AppTest {

	@Test
	public void startIntentOpensBackCameraWithAskedIcons() throws Exception {
		start(START);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera()).isPreviewing());
		assertTrue(((ViewGroup) activity.findViewById(R.id.camera_preview)).getChildAt(0)
				instanceof CameraPreview);
		assertEquals(R.drawable.flash_on, icon(R.id.mode_flash));
		assertEquals(R.drawable.mode_night, icon(R.id.mode_camera));
		assertEquals(R.drawable.photo_camera, icon(R.id.camera_video));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.screenBlack).getVisibility());
	}
}
