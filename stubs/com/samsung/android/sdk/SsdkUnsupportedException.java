/*
 * Stand-in for the Samsung Accessory SDK, which no registry serves: only what the
 * provider service calls. See README.md, "Stand-ins".
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

	public SsdkUnsupportedException(String message) {
		super(message);
	}
}
