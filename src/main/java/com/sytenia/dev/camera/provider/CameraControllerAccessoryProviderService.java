/*
 * Runs as the accessory-side agent that links a connected peer device to the camera activity. When
 * a peer asks to connect, the request is either accepted at once or, while isAuthentication is
 * set, accepted only if the peer's key matches this app's own signing-certificate public key. Each
 * accepted socket is stored in mConnectionsMap under a small id, and connectionId keeps the latest
 * of these ids. Messages from the peer arrive in CameraAccessoryProviderConnection.onReceive: a
 * start command launches MainActivity, and anything else is relayed to the activity as a local
 * broadcast. Strings the activity broadcasts back are written by sendResponse to the latest
 * connection on a background thread.
 */
package com.sytenia.dev.camera.provider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sytenia.dev.camera.MainActivity;
import com.sytenia.dev.camera.Utils;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera controller Service. It will provide connection with smartwatch. Receive
 * command and send result to accessory device
 *
 */
@SuppressLint("UseSparseArrays")
public class CameraControllerAccessoryProviderService extends SAAgent {

	public static final String TAG = "CameraControllerAccessoryProviderService";

	/**
	 * When true, onServiceConnectionRequested runs certificate authentication before accepting;
	 * when false, every request is accepted directly.
	 */
	public Boolean isAuthentication = true;
	private Context mContext = null;
	private BroadcastReceiver mReceiver;
	/**
	 * SERVICE_CAMERA_ACTION with SEND_MESSAGE_KEY carries peer messages to the activity;
	 * CAMERA_SERVICE_ACTION with RECEIVER_MESSAGE_KEY carries activity output back, matching the
	 * action and extra that CameraPreview.sendMessage uses.
	 */
	public static final String SERVICE_CAMERA_ACTION = "com.sytenia.dev.camera.service.to.camera";
	public static final String CAMERA_SERVICE_ACTION = "com.sytenia.dev.camera.camera.to.service";
	public static final String RECEIVER_MESSAGE_KEY = "from_camera_activity";
	public static final String SEND_MESSAGE_KEY = "send_to_camera_activity";

	public static final int SERVICE_CONNECTION_RESULT_OK = 0;

	/**
	 * Id of the connection most recently established; sendResponse writes only to this one, so
	 * earlier sockets still in the map receive nothing.
	 */
	public int connectionId = 0;

	private LocalBroadcastManager mBroadcaster;

	/**
	 * Lets a component bound in the same process call this service instance directly.
	 */
	public class LocalBinder extends Binder {
		public CameraControllerAccessoryProviderService getService() {
			return CameraControllerAccessoryProviderService.this;
		}
	}

	/**
	 * The class is handed to the SAAgent constructor, and onServiceConnectionResponse casts each
	 * socket it receives to this type.
	 */
	public class CameraAccessoryProviderConnection extends SASocket {
		/**
		 * Key under which this socket sits in mConnectionsMap, assigned in
		 * onServiceConnectionResponse.
		 */
		private int mConnectionId;

		public CameraAccessoryProviderConnection() {
			super(CameraAccessoryProviderConnection.class.getName());
		}

		@Override
		public void onError(int channelId, String errorString, int error) {
		}

		@Override
		public void onReceive(final int channelId, byte[] data) {
			// Decoded with the platform default charset. If the payload is not JSON or lacks a
			// type field, objType stays empty and the message falls to the default branch
			// unchanged.
			String strToUpdateUI = new String(data);
			JSONObject objJSON = null;
			String objType = "";
			try {
				objJSON = new JSONObject(strToUpdateUI);

				objType = objJSON.getString("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The exit flag is set for this type, but the switch still handles it in default, so
			// the message is also forwarded or answered as inactive.
			if (objType.equals("exitappfromgear")) {
				MainActivity.isExitAppFromGear = true;
			}
			switch (objType) {

				case "camera-controller-start-camera":
					try {
						// Only the nested data object, reserialised, reaches MainActivity as the
						// extra "data"; if it is missing, the error is logged and nothing starts.
						startCameraGUI(objJSON.getJSONObject("data")
								.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				default:
					// While the activity is not running, the peer gets an app_state/inactive reply
					// instead of the message being relayed.
					if (MainActivity.isRunning) {
						sendMessage(strToUpdateUI);

					} else {
						String mess = Utils.createJSONObject("app_state", "inactive");
						sendResponse(mess);
					}
					break;
			}
		}

		@Override
		protected void onServiceConnectionLost(int errorCode) {
			// Covers a loss that happens before any connection was stored.
			if (mConnectionsMap != null) {
				mConnectionsMap.remove(mConnectionId);
			}
		}

		/**
		 * Resets the MainActivity flags before launch; FLAG_ACTIVITY_NEW_TASK is needed because
		 * the start comes from a service context, not an activity.
		 */
		public void startCameraGUI(String data) {
			MainActivity.isExitAppFromGear = false;
			MainActivity.creatStatus = false;
			Intent startIntent = new Intent(getBaseContext(), MainActivity.class);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startIntent.putExtra("data", data);
			getApplication().startActivity(startIntent);
		}
	}

	private final IBinder mBinder = new LocalBinder();
	/**
	 * Created on the first successful connection and null until then, which sendResponse and
	 * onServiceConnectionLost both check.
	 */
	HashMap<Integer, CameraAccessoryProviderConnection> mConnectionsMap = null;
	public static final int ACCESSORY_CHANNEL_ID = 156;

	/**
	 * Relays a peer string unchanged to in-process receivers registered for SERVICE_CAMERA_ACTION.
	 */
	public void sendMessage(String message) {
		Intent i = new Intent(SERVICE_CAMERA_ACTION);
		i.putExtra(SEND_MESSAGE_KEY, message);
		mBroadcaster.sendBroadcast(i);
	}

	public CameraControllerAccessoryProviderService() {
		super(TAG, CameraAccessoryProviderConnection.class);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Every string the activity broadcasts is forwarded to the peer; it is registered below,
		// after mBroadcaster exists.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String message = intent.getStringExtra(RECEIVER_MESSAGE_KEY);
				sendResponse(message);
			}
		};
		SA mAccessory = new SA();
		try {
			// An unsupported-SDK failure is ignored and the service keeps running; any other
			// failure calls stopSelf, and the receiver is still registered afterwards.
			mAccessory.initialize(this);
		} catch (SsdkUnsupportedException e) {
		} catch (Exception e1) {
			e1.printStackTrace();
			stopSelf();
		}

		mBroadcaster = LocalBroadcastManager.getInstance(this);

		mBroadcaster.registerReceiver(mReceiver, new IntentFilter(
				CAMERA_SERVICE_ACTION));

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	protected void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result) {

	}

	@Override
	protected void onAuthenticationResponse(SAPeerAgent peerAgent,
			SAAuthenticationToken authToken, int error) {
		// 1548: certificate authentication, 1547: no authentication
		if (authToken.getAuthenticationType() == 1548) {
			// KEY_SAMPLE is the buffer pointer to get the certificate data
			mContext = getApplicationContext();
			// Compared byte by byte with the peer's key; a length mismatch, any differing byte, or
			// a null on either side leaves the request unaccepted.
			byte[] KEY_SAMPLE = getApplicationCertificate(mContext);
			if (authToken.getKey() != null && KEY_SAMPLE != null) {
				boolean same = true;
				if (authToken.getKey().length != KEY_SAMPLE.length) {
					same = false;
				} else {
					for (int i = 0; i < authToken.getKey().length; i++) {
						if (authToken.getKey()[i] != KEY_SAMPLE[i]) {
							same = false;
						}
					}
				}
				if (same) {
					acceptServiceConnectionRequest(peerAgent);
				}
			}
		} else if (authToken.getAuthenticationType() == 1547) {
			Log.e(TAG,
					"onAuthenticationResponse : CERT_TYPE(NONE)");
		}
	}

	@Override
	protected void onServiceConnectionResponse(SAPeerAgent peerAgent,
			SASocket thisConnection, int result) {
		if (result == SERVICE_CONNECTION_RESULT_OK) {
			if (thisConnection != null) {
				CameraAccessoryProviderConnection myConnection = (CameraAccessoryProviderConnection) thisConnection;
				if (mConnectionsMap == null) {
					mConnectionsMap = new HashMap<Integer, CameraAccessoryProviderConnection>();
				}
				// create a new connection id each time.
				myConnection.mConnectionId = (int) (System.currentTimeMillis() & 255);
				// The id is the low eight bits of the clock, so it falls in 0..255; for example, a
				// time ending in 500 ms gives 500 & 255 = 244. A new connection with an id already
				// in the map replaces the old entry.
				connectionId = myConnection.mConnectionId;
				mConnectionsMap.put(myConnection.mConnectionId, myConnection);
			}
		} else if (result == 1029) {
			Log.e(TAG, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
		}
	}

	@Override
	protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
		if (isAuthentication) {
			authenticatePeerAgent(peerAgent);
		} else {
			acceptServiceConnectionRequest(peerAgent);
		}
	}

	/**
	 * Returns the encoded public key of the first signing certificate of this app's package, or
	 * null if the package info or certificate cannot be read.
	 */
	private static byte[] getApplicationCertificate(Context context) {
		byte[] CERT_KEY = null;
		if (context != null) {

			String packagename = context.getPackageName();

			if (context != null) {
				try {
					PackageManager pm = context.getPackageManager();
					PackageInfo packageInfo = pm
							.getPackageInfo(packagename,
									PackageManager.GET_SIGNATURES);
					if (packageInfo != null) {
						Signature[] signatures = packageInfo.signatures;
						if (signatures != null) {
							ByteArrayInputStream myInput = new ByteArrayInputStream(
									signatures[0].toByteArray());
							X509Certificate myCert = X509Certificate
									.getInstance(myInput);
							CERT_KEY = myCert.getPublicKey().getEncoded();
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (CertificateException e) {
					e.printStackTrace();
				}
			}
		}
		return CERT_KEY;
	}

	/**
	 * Does nothing before the first connection or when the current id maps to no socket; each call
	 * sends on a new thread, and I/O errors are only logged.
	 */
	public void sendResponse(final String message) {
		if (mConnectionsMap == null) {
			return;
		}
		final CameraAccessoryProviderConnection connection = mConnectionsMap.get(connectionId);
		if (connection != null) {

			Thread sendResponse = new Thread(new Runnable() {
				public void run() {
					try {
						connection.send(ACCESSORY_CHANNEL_ID,
								message.getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			});
			sendResponse.start();
		}
	}
}
