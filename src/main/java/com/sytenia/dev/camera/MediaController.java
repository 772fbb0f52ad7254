package com.sytenia.dev.camera;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaController {
	MediaPlayer mediaPlayer;

	public MediaController(Context context) {
		mediaPlayer = MediaPlayer.create(context, R.raw.shutter);
	}

	public void start() {
		// Looping is cleared before each start, so the shutter sound plays once per call.
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
	}

	public void stop() {
		mediaPlayer.stop();
		// A stopped player must be prepared again before the next start.
		try {
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
