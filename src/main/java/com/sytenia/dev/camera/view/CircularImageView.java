/*
 * Draws the ImageView's image clipped to a circle inset by the border width, then strokes a white
 * ring over the edge. setBorderWidth sets both the inset and the stroke width, then redraws.
 */
package com.sytenia.dev.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image clipped to a circle, with a border around it.
 */
public class CircularImageView extends ImageView {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private int borderWidth;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// The radius is half the shorter side, so a 200x120 view gets radius 60, centred at (100,
		// 60).
		float radius = Math.min(centerX, centerY);
		clip.reset();
		clip.addCircle(centerX, centerY, radius - borderWidth, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		// A stroke is centred on its path, so radius - borderWidth / 2 puts the ring's outer edge
		// on the circle: border 8 and radius 60 draw the ring from 52 to 60.
		canvas.drawCircle(centerX, centerY, radius - borderWidth / 2f, borderPaint);
	}
}
