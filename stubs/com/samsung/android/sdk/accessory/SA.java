/*
 * Stand-in for the Samsung Accessory SDK, which no registry serves: only what the
 * provider service calls. See README.md, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {

	/**
	 * The accessory framework is this stand-in itself, so it is there on every device.
	 */
	public void initialize(Context context) throws SsdkUnsupportedException {
	}
}
