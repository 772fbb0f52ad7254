/*
 * Runs WatchRemote.run on only the first line of the bundled command file, captures what it
 * prints, and checks that the phone answered initialResult success and sent a preview frame, which
 * run prints by type and length only.
 */
package com.sytenia.dev.camera;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchRemoteTest {

	@Test
	public void watchStartsCameraAndReceivesInitialResultAndPreview() throws Exception {
		Path commands = Files.createTempFile("commands", ".txt");
		Files.writeString(commands, Files.readAllLines(Paths.get("src/test/resources/watch-commands.txt")).get(0));
		System.setProperty("commands", commands.toString());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new WatchRemote().run();
		} finally {
			// Restores the console even when run throws, so later output prints normally.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("phone> {\"type\":\"initialResult\",\"data\":\"success\"}"));
		assertTrue(printed.toString().contains("phone> preview_frame"));
	}
}
