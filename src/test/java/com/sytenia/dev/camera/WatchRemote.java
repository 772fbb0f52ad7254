package com.sytenia.dev.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.sytenia.dev.camera.provider.CameraControllerAccessoryProviderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: plays the device and the watch under Robolectric. Run it with
 * mvn -q test -Dtest=WatchRemote [-Dcommands=FILE]. Its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchRemote {

	static final int CHANNEL = CameraControllerAccessoryProviderService.ACCESSORY_CHANNEL_ID;
	static final int CERTIFICATE = 1548;

	/**
	 * The device: a back and a front camera, the shutter sound, the app's signing certificate.
	 * Clears what a process would start without. Returns the certificate's public key, which the
	 * watch holds too.
	 */
	static byte[] device() throws Exception {
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		MainActivity.isExitApp = MainActivity.isRunning = MainActivity.isHaveData = false;
		MainActivity.url = "";
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://com.sytenia.dev.camera/" + R.raw.shutter),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		Application app = RuntimeEnvironment.getApplication();
		byte[] certificate = Files.readAllBytes(Paths.get("src/test/resources/app-cert.der"));
		PackageInfo info = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new Signature[] {new Signature(certificate)};
		return CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey().getEncoded();
	}

	private static void addCamera(int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(Camera.getNumberOfCameras(), info);
	}

	/**
	 * The service as Android starts it.
	 */
	static CameraControllerAccessoryProviderService service() {
		return Robolectric.buildService(CameraControllerAccessoryProviderService.class).create().get();
	}

	/**
	 * The watch with the given token, connected to the service.
	 */
	static SAPeerAgent connect(CameraControllerAccessoryProviderService service, int type, byte[] key) {
		SAPeerAgent watch = new SAPeerAgent(new SAAuthenticationToken(type, key));
		watch.requestServiceConnection(service);
		return watch;
	}

	/**
	 * Launches the activity that the service started.
	 */
	static ActivityController<MainActivity> launch() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/**
	 * What the device does between two lines: the main looper runs, a pending autofocus
	 * completes, one preview frame comes, and a recording grows its file and thumbnail frame.
	 */
	static void step(MainActivity activity) throws Exception {
		idle();
		Camera camera = ShadowDeviceCamera.opened;
		ShadowCamera shadow = shadowOf(camera);
		if (shadow.hasRequestedAutoFocus()) {
			shadow.invokeAutoFocusCallback(true, camera);
			idle();
		}
		Thread.sleep(130);
		shadow.invokePreviewCallback(frame(camera));
		if (activity.FLAG_VIDEO) {
			try (FileOutputStream out = new FileOutputStream(MainActivity.url, true)) {
				out.write(new byte[4096]);
			}
			ShadowMediaMetadataRetriever.addMetadata(MainActivity.url,
					MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
			ShadowMediaMetadataRetriever.addMetadata(MainActivity.url,
					MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
			ShadowMediaMetadataRetriever.addMetadata(MainActivity.url,
					MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
			ShadowMediaMetadataRetriever.addFrame(MainActivity.url, 1000000,
					Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		}
		idle();
	}

	/**
	 * An NV21 preview frame, dark on the left and bright on the right.
	 */
	static byte[] frame(Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < frame.length; i++) {
			frame[i] = (byte) (i < size.width * size.height ? i % size.width * 255 / size.width : 128);
		}
		return frame;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main looper run, then takes what reaches the watch until it has been quiet for
	 * 300 ms.
	 */
	static List<String> received(SAPeerAgent watch) throws InterruptedException {
		idle();
		List<String> messages = new ArrayList<String>();
		for (String message; (message = watch.poll(300)) != null; idle()) {
			messages.add(message);
		}
		return messages;
	}

	@Test
	public void run() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("commands",
				"src/test/resources/watch-commands.txt")));
		byte[] key = device();
		SAPeerAgent watch = connect(service(), CERTIFICATE, key);
		ActivityController<MainActivity> activity = null;
		for (String line : lines) {
			if (line.isBlank()) {
				continue;
			}
			if (line.startsWith("wait ")) {
				long seconds = Long.parseLong(line.substring(5).trim());
				Thread.sleep(seconds * 1000);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
			} else {
				System.out.println("watch> " + line);
				watch.send(CHANNEL, line);
			}
			if (activity == null) {
				activity = launch();
			}
			step(activity.get());
			for (String message : received(watch)) {
				String type = message.replaceAll("^\\{\"type\":\"([^\"]*)\".*", "$1");
				boolean large = type.equals("preview_frame") || type.equals(MainActivity.PATH_RESPON);
				System.out.println("phone> " + (large ? type + " (" + message.length() + " chars)" : message));
			}
		}
		View screen = activity.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
