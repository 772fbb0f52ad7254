/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: a plain view that
 * shows a labelled placeholder once an ad is asked for. No network. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setText("Ad placeholder");
	}
}
