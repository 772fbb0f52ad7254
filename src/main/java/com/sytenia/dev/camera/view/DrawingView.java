package com.sytenia.dev.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawing view for camera
 * 
 */
public class DrawingView extends View implements Runnable {

	/**
	 * Flag to set on have touch or not
	 */
	private boolean haveTouch = false;

	private Rect touchArea;
	private Handler mHandler;
	private Paint paint;

	private final long FRAME_TIME = 50; // 50ms
	private long time = 0L;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler = new Handler();
		paint = new Paint();
		paint.setColor(0xEED7D7D7);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);
		haveTouch = false;
	}

	/**
	 * Set touch area on screen
	 * 
	 * @param val
	 *            whether a touch area is shown
	 * @param rect
	 *            touch rect
	 */
	public void setHaveTouch(boolean val, Rect rect) {
		// While a rect is shown, another show request is ignored, so no second frame loop starts;
		// false ends the loop after its next frame.
		if (haveTouch) {
			if (val) {
				return;
			}
		}
		haveTouch = val;
		// run resizes this Rect in place, so the caller's object changes.
		touchArea = rect;
		if (haveTouch) {
			time = 0;
			// A frame still pending from the last rect would start a second loop.
			mHandler.removeCallbacks(this);
			mHandler.postDelayed(this, FRAME_TIME);
		}

	}

	public void setStatusFocus(int statusFocus) {
		if (statusFocus == 1) {
			paint.setColor(Color.BLUE);
		} else if (statusFocus == 2) {
			paint.setColor(Color.RED);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (haveTouch) {
			canvas.drawRect(touchArea.left, touchArea.top, touchArea.right,
					touchArea.bottom, paint);
		}
	}

	@Override
	public void run() {
		// Five frames grow each side 25 px, then ten shrink it 50 px, leaving the box 25 px
		// smaller than given.
		time += FRAME_TIME;
		if (time < 300) {
			touchArea.left -= 5;
			touchArea.top -= 5;
			touchArea.right += 5;
			touchArea.bottom += 5;
		} else if (time < 800) {
			touchArea.left += 5;
			touchArea.top += 5;
			touchArea.right -= 5;
			touchArea.bottom -= 5;
		}
		invalidate();
		if (haveTouch) {
			mHandler.postDelayed(this, FRAME_TIME);
		}
	}
}
