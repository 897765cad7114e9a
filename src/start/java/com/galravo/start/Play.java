package com.galravo.start;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galravo.server.PromoServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Starts the promotion service's stand-in and the game, and plays the steps of a file, or of
 * standard input: "tap x y", "drag x1 y1 x2 y2", "back", "wait seconds", "press NAME",
 * "answer ok|cancel", "alarm", "set FILE KEY VALUE". Prints what the game and Android show after each step.
 */
public class Play extends GameHost {

	public static void main(String[] args) {
		System.setProperty("steps", args.length > 0 ? args[0] : "-");
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		PromoServer promo = PromoServer.start().serve(new File("stubs/com/galravo/server/promo"));
		start();
		printState("start");
		String file = System.getProperty("steps", "-");
		Reader in = "-".equals(file) ? new InputStreamReader(System.in) : new FileReader(file);
		BufferedReader steps = new BufferedReader(in);
		for (String line; (line = steps.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("press")) {
				press(line.trim().substring(6));
			} else if (w[0].equals("answer")) {
				answer(w[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
			} else if (w[0].equals("alarm")) {
				alarm();
			} else if (w[0].equals("set")) {
				set(line.trim().split("\\s+", 4));
			} else if (w[0].equals("tap")) {
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			} else if (w[0].equals("drag")) {
				drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			} else if (w[0].equals("back")) {
				back();
			} else if (w[0].equals("wait")) {
				// in slices that take real time too, so that the game's threads (App42, avatars) keep up
				for (float left = Float.parseFloat(w[1]); left > 0; left -= 0.05f) {
					Thread.sleep(20);
					waitFor(Math.min(left, 0.05f));
				}
			} else {
				continue;
			}
			printState(line.trim());
		}
		promo.stop();
	}

	/**
	 * Writes a SharedPreferences value, "set FILE KEY VALUE": of the type the key holds already (a
	 * long, or text), else an int, true or false, or text ("100" in quotes is text).
	 */
	private static void set(String[] w) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(w[1], 0);
		SharedPreferences.Editor editor = prefs.edit();
		Object held = prefs.getAll().get(w[2]);
		if (held instanceof Long) {
			editor.putLong(w[2], Long.parseLong(w[3]));
		} else if (w[3].matches("-?\\d+") && !(held instanceof String)) {
			editor.putInt(w[2], Integer.parseInt(w[3]));
		} else if (w[3].equals("true") || w[3].equals("false")) {
			editor.putBoolean(w[2], Boolean.parseBoolean(w[3]));
		} else {
			editor.putString(w[2], w[3].replaceAll("^\"(.*)\"$", "$1"));
		}
		editor.commit();
	}
}
