/*
 * Converts the NV21 bytes inside rect to ARGB one pixel at a time with BT.601-style coefficients,
 * clamps each channel, then lets Bitmap compress the result to JPEG at the asked quality.
 */
package com.sytenia.dev.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Encodes an NV21 frame to JPEG, as the platform's native encoder does.
 */
@Implements(YuvImage.class)
public class ShadowNv21YuvImage {

	@RealObject
	private YuvImage image;

	@Implementation
	protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
		byte[] yuv = image.getYuvData();
		int width = image.getWidth();
		int[] argb = new int[rect.width() * rect.height()];
		for (int y = 0; y < rect.height(); y++) {
			for (int x = 0; x < rect.width(); x++) {
				int row = y + rect.top;
				int column = x + rect.left;
				// The chroma plane starts after width*height luma bytes and holds one V,U pair per
				// 2x2 block; for width 320, height 240 and pixel (5,3): 76800 + 1*320 + 4 = 77124.
				int uv = width * image.getHeight() + (row / 2) * width + (column & ~1);
				float luma = yuv[row * width + column] & 0xff;
				float v = (yuv[uv] & 0xff) - 128;
				float u = (yuv[uv + 1] & 0xff) - 128;
				argb[y * rect.width() + x] = Color.rgb(clamp(luma + 1.402f * v),
						clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
			}
		}
		return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, quality, stream);
	}

	private static int clamp(float value) {
		// Rounds, then bounds to 0..255: 300.4 gives 255, -3 gives 0.
		return Math.max(0, Math.min(255, Math.round(value)));
	}
}
