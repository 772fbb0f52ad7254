package com.sytenia.dev.camera;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView whose holder has a Surface, as on a device once the view is shown.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceHolderView extends ShadowSurfaceView {

	private final Surface surface = new Surface();
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Surface getSurface() {
			return surface;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
