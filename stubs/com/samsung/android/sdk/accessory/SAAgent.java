/*
 * Stand-in for the Samsung Accessory SDK, which no registry serves: only what the
 * provider service calls. The watch side drives it through SAPeerAgent.
 * See README.md, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import android.app.Service;

import java.lang.reflect.Constructor;

public abstract class SAAgent extends Service {

	private final Class<? extends SASocket> socketClass;

	protected SAAgent(String name, Class<? extends SASocket> socketClass) {
		this.socketClass = socketClass;
	}

	protected abstract void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result);

	protected abstract void onAuthenticationResponse(SAPeerAgent peerAgent,
			SAAuthenticationToken authToken, int error);

	protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent,
			SASocket socket, int result);

	protected abstract void onServiceConnectionRequested(SAPeerAgent peerAgent);

	/**
	 * Reports the token that the peer carries.
	 */
	protected void authenticatePeerAgent(SAPeerAgent peerAgent) {
		onAuthenticationResponse(peerAgent, peerAgent.getAuthenticationToken(), 0);
	}

	/**
	 * Builds the agent's socket class, an inner class whose constructor takes the agent, links it
	 * to the peer and reports it.
	 */
	protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
		SASocket socket;
		try {
			Constructor<? extends SASocket> constructor = socketClass
					.getDeclaredConstructor(socketClass.getEnclosingClass());
			socket = constructor.newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot build " + socketClass.getName(), e);
		}
		socket.peerAgent = peerAgent;
		peerAgent.connected(socket);
		onServiceConnectionResponse(peerAgent, socket, 0);
	}
}
