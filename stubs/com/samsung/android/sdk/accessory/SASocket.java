/*
 * Stand-in for the Samsung Accessory SDK, which no registry serves: only what the
 * provider service calls. See README.md, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {

	SAPeerAgent peerAgent;

	protected SASocket(String name) {
	}

	public abstract void onError(int channelId, String errorString, int error);

	public abstract void onReceive(int channelId, byte[] data);

	protected abstract void onServiceConnectionLost(int errorCode);

	/**
	 * Hands the bytes to the peer at the other end of the link.
	 */
	public void send(int channelId, byte[] data) throws IOException {
		if (peerAgent == null) {
			throw new IOException("Not connected");
		}
		peerAgent.receive(channelId, data);
	}
}
