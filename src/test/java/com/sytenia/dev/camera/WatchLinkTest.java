/*
 * Covers the link between watch and provider service: which tokens it accepts, how a local
 * broadcast reaches the watch, what watch messages do with and without a running activity, the
 * start message, exit, and a dropped link. Each test begins with the shared watch already
 * connected, as the first test confirms.
 */
package com.sytenia.dev.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.sytenia.dev.camera.provider.CameraControllerAccessoryProviderService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WatchLinkTest extends AppTest {

	private void broadcast(String message) {
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
				new Intent(MainActivity.CAMERA_SERVICE_ACTION).putExtra(MainActivity.SEND_MESSAGE_KEY, message));
	}

	/**
	 * Reads the service's private connection map by reflection; its keys are connection ids.
	 */
	private Map<Integer, ?> connections() {
		return ReflectionHelpers.getField(service, "mConnectionsMap");
	}

	@Test
	public void watchWithAppKeyIsAcceptedAndGetsBroadcasts() throws Exception {
		assertTrue(connections().containsKey(service.connectionId));
		broadcast("hello");
		assertEquals(List.of("hello"), WatchRemote.received(watch));
	}

	@Test
	public void otherTokensAreRefusedAndNoAuthenticationAcceptsAtOnce() throws Exception {
		// Refused tokens: the key with one bit flipped in its last byte, the key one byte short,
		// and the right key under type 1547 instead of the certificate type 1548.
		byte[] otherKey = key.clone();
		otherKey[otherKey.length - 1] ^= 1;
		List<SAPeerAgent> refused = new ArrayList<SAPeerAgent>(List.of(
				WatchRemote.connect(service, WatchRemote.CERTIFICATE, otherKey),
				WatchRemote.connect(service, WatchRemote.CERTIFICATE, Arrays.copyOf(key, key.length - 1)),
				WatchRemote.connect(service, 1547, key)));
		// With the app's signatures cleared, even the right certificate token is refused; only the
		// first watch's connection stays, and it still gets the broadcast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = null;
		refused.add(WatchRemote.connect(service, WatchRemote.CERTIFICATE, key));
		broadcast("hello");
		for (SAPeerAgent other : refused) {
			assertFalse(other.isConnected());
		}
		assertEquals(1, connections().size());
		assertEquals(List.of("hello"), WatchRemote.received(watch));

		CameraControllerAccessoryProviderService open = WatchRemote.service();
		// With authentication off, a type 1547 token with no key is accepted at once.
		open.isAuthentication = false;
		assertTrue(WatchRemote.connect(open, 1547, null).isConnected());
	}

	@Test
	public void watchMessagesReachRunningActivityElseInactive() throws Exception {
		String inactive = reply("app_state", "inactive");
		// With no activity running, a command and even a line that is not JSON each get the
		// inactive reply.
		assertEquals(List.of(inactive), send("power", "\"off\""));
		watch.send(WatchRemote.CHANNEL, "not json");
		assertEquals(List.of(inactive), WatchRemote.received(watch));

		start(START);
		List<String> relayed = new ArrayList<String>();
		// Once started, the service relays the watch message on SERVICE_CAMERA_ACTION, and power
		// off shows the black screen cover.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				relayed.add(intent.getStringExtra(MainActivity.RECEIVER_MESSAGE_KEY));
			}
		}, new IntentFilter(MainActivity.SERVICE_CAMERA_ACTION));
		send("power", "\"off\"");
		assertEquals(List.of(message("power", "\"off\"")), relayed);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.screenBlack).getVisibility());
	}

	@Test
	public void startMessageLaunchesActivityWithData() throws Exception {
		// Both flags are set first, so the assertion at the end shows the start message clears
		// them.
		MainActivity.isExitAppFromGear = true;
		MainActivity.creatStatus = true;
		watch.send(WatchRemote.CHANNEL, message("camera-controller-start-camera", START));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// The data extra is START reserialized through JSONObject, so it is compared in that form.
		assertEquals(new JSONObject(START).toString(), intent.getStringExtra("data"));
		assertFalse(MainActivity.isExitAppFromGear || MainActivity.creatStatus);
	}

	@Test
	public void exitFromWatchSetsFlagAndIsRelayed() throws Exception {
		start(START);
		send("exitappfromgear", "\"\"");
		assertTrue(MainActivity.isExitAppFromGear);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void droppedWatchGetsNothingMore() throws Exception {
		// After disconnect the service drops the connection id, so the broadcast reaches no one
		// and poll gives up after 300 ms.
		int id = service.connectionId;
		watch.disconnect();
		assertFalse(connections().containsKey(id));
		broadcast("hello");
		assertNull(watch.poll(300));
	}
}
