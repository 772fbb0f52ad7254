/*
 * Stand-in for the Samsung Accessory SDK, which no registry serves: the watch's end of the
 * link. It asks an agent for a connection, carries the token that authentication reports,
 * sends bytes into the agent's socket and keeps what the socket sends back.
 * See README.md, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SAPeerAgent {

	private final SAAuthenticationToken authenticationToken;
	private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private SASocket socket;

	public SAPeerAgent(SAAuthenticationToken authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public SAAuthenticationToken getAuthenticationToken() {
		return authenticationToken;
	}

	public void requestServiceConnection(SAAgent agent) {
		agent.onServiceConnectionRequested(this);
	}

	public boolean isConnected() {
		return socket != null;
	}

	public void send(int channelId, String message) {
		if (socket == null) {
			throw new IllegalStateException("Not connected");
		}
		socket.onReceive(channelId, message.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The next message the agent sent, or null when none arrives within the time given.
	 */
	public String poll(long millis) throws InterruptedException {
		return received.poll(millis, TimeUnit.MILLISECONDS);
	}

	public void disconnect() {
		SASocket lost = socket;
		socket = null;
		lost.peerAgent = null;
		lost.onServiceConnectionLost(0);
	}

	void connected(SASocket socket) {
		this.socket = socket;
	}

	void receive(int channelId, byte[] data) {
		received.add(new String(data, StandardCharsets.UTF_8));
	}
}
