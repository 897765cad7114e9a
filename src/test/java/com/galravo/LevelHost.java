package com.galravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.b.b_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galravo.board.Board;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.PlayScreen;
import com.galravo.start.GameHost;
import com.galravo.ui.GameBoard;
import com.galravo.ui.LevelButton;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host with a player's way into a level (menu Play, the level's map button, the popup's Play) and onto its board. */
public abstract class LevelHost extends GameHost {
	protected GameBoard board;
	protected Board model;

	protected static SharedPreferences store(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Caches the Facebook pictures of these accounts where the avatars look first, so none is downloaded. */
	protected static void cacheAvatars(String... ids) throws IOException {
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 72, 0, 0, 0, 72};
		for (String id : ids) {
			try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "fb" + id + ".jpg"))) {
				out.write(png);
			}
		}
	}

	/** The game's "Settings", shared by the activity and the game. */
	protected static SharedPreferences settings() {
		return store("Settings");
	}

	/** From the main menu, once its play button has spun in, taps Play: the level map. */
	protected void openMap() {
		waitFor(1.5f);
		tap(320, 599);
		waitFor(2);
		assertEquals("LevelMapScreen", screen());
	}

	/**
	 * From the main menu, a player who has reached the level opens it: map, the level's popup, Play;
	 * returns with the mission showing. The engine's generator is seeded just before, so the board
	 * is always the same.
	 */
	protected void openLevel(int level) {
		settings().edit().putBoolean("3_Active" + level, true).putInt("3_CurrentLevel", level).commit();
		openMap();
		tapActor(all(LevelButton.class).get(level - 1));
		waitFor(1);
		assertTrue(dialogs().contains("WinDialog"));
		com.badlogic.gdx.math.e.random.setSeed(seed(level));
		tap(320, 280);
		waitFor(1);
		assertEquals("ArcadeStage", screen());
	}

	/** The seed of the level's board: its number. */
	protected long seed(int level) {
		return level;
	}

	/** From the main menu, opens the level until its board takes moves. */
	protected void enterLevel(int level) {
		openLevel(level);
		waitForBoard();
	}

	/** Starts the app and opens the level until its board takes moves. */
	protected void playLevel(int level) {
		start();
		enterLevel(level);
	}

	/** Waits until the mission dialog has gone and the board takes moves. */
	protected void waitForBoard() {
		for (int i = 0; i < 40 && !dialogs().isEmpty(); i++) {
			waitFor(0.25f);
		}
		waitFor(1);
		findBoard();
		settle();
	}

	/** The board the play screen shows now, and its model. */
	protected void findBoard() {
		board = all(GameBoard.class).get(0);
		model = (Board) field(board, "model");
	}

	/** Plays until the board waits for the player again, or a result shows (at most 10 s). */
	protected void settle() {
		waitFor(0.5f);
		for (int i = 0; i < 95 && !board.isWaiting() && !result(); i++) {
			waitFor(0.1f);
		}
	}

	protected boolean result() {
		return dialogs().contains("WinDialog2") || dialogs().contains("GameOverDialog");
	}

	/** Game coordinates of the middle of board cell (c, r); row 0 is the top. */
	protected float[] cell(int c, int r) {
		float[] p = at(board);
		return new float[] { p[0] + c * 72 + 36, p[1] + (7 - r) * 72 + 36 };
	}

	/** Drags the piece at (c1, r1) onto (c2, r2), as a player swaps. */
	protected void swap(int c1, int r1, int c2, int r2) {
		float[] a = cell(c1, r1), b = cell(c2, r2);
		drag(a[0], a[1], b[0], b[1]);
	}

	/** The (topmost) button on screen drawn with the atlas region of that name, or null. */
	protected PressableImage button(String name) {
		PressableImage found = null;
		for (PressableImage b : all(PressableImage.class)) {
			found = name.equals(region(b)) ? b : found;
		}
		return found;
	}

	/** The atlas region an image shows, or null. */
	protected static String region(Actor image) {
		Object region = image instanceof TextureActor ? ((TextureActor) image).getTexture() : null;
		if (image instanceof SpriteImage) {
			region = field(image, "sprite");
		}
		return region instanceof m.a_2 ? ((m.a_2) region).name : null;
	}

	/** The text of a label of the play screen's HUD. */
	protected String hud(String label) {
		return String.valueOf(field(field(stage(), label), "text"));
	}

	/** The moves (or seconds) left, as the HUD shows them. */
	protected String moves() {
		return hud("moveCountLabel");
	}

	/** The play screen's score. */
	protected int score() {
		return ((PlayScreen) stage()).getScore();
	}

	/** How often the sound has played (the sound stand-in numbers its plays). */
	protected static long plays(String sound) {
		return (Long) field(JellySmashGame.assetManager.a("sounds/" + sound + ".ogg", b_2.class), "nextId");
	}

	/** The data (or actions) of the activities started since the last call, in order. */
	protected List<String> started() {
		List<String> found = new ArrayList<String>();
		for (Intent i : startedActivities()) {
			found.add(i.getData() != null ? i.getData().toString() : i.getAction());
		}
		return found;
	}

	/** The analytics hits: a screen's name, or an event's "category/action/label". */
	protected List<String> analytics() {
		List<String> hits = new ArrayList<String>();
		for (Map<String, String> hit : GoogleAnalytics.getInstance(activity).newTracker("YOUR_ANALYTICS_TRACKING_ID").hits) {
			hits.add("screenview".equals(hit.get("&t")) ? hit.get("&cd") : hit.get("&ec") + "/" + hit.get("&ea") + "/" + hit.get("&el"));
		}
		return hits;
	}

	/** Lets the game (and the servers' threads) run until the condition holds, at most 10 s of game time. */
	protected void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			waitFor(0.05f);
		}
		assertTrue(condition.getAsBoolean());
	}
}
