package com.galravo.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Starts the game and plays the steps of a file, or of standard input: "tap x y",
 * "drag x1 y1 x2 y2", "back", "wait seconds". Prints what the game shows after each step.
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
		start();
		printState("start");
		String file = System.getProperty("steps", "-");
		Reader in = "-".equals(file) ? new InputStreamReader(System.in) : new FileReader(file);
		BufferedReader steps = new BufferedReader(in);
		for (String line; (line = steps.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("tap")) {
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			} else if (w[0].equals("drag")) {
				drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			} else if (w[0].equals("back")) {
				back();
			} else if (w[0].equals("wait")) {
				waitFor(Float.parseFloat(w[1]));
			} else {
				continue;
			}
			printState(line.trim());
		}
	}
}
