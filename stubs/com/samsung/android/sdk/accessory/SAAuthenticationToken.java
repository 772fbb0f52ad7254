/*
 * Stand-in for the Samsung Accessory SDK, which no registry serves: only what the
 * provider service calls. See README.md, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

public class SAAuthenticationToken {

	private final int authenticationType;
	private final byte[] key;

	public SAAuthenticationToken(int authenticationType, byte[] key) {
		this.authenticationType = authenticationType;
		this.key = key;
	}

	public int getAuthenticationType() {
		return authenticationType;
	}

	public byte[] getKey() {
		return key;
	}
}
