package com.galravo.shop;

import android.content.SharedPreferences;

import com.galravo.app.ScreenManager;
import com.galravo.screen.PlayScreen;
import com.galravo.start.GameHost;
import com.galravo.ui.Booster;
import com.galravo.ui.LevelButton;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The host with a player's way into a level: menu play button, the level's map button, the popup's Play. */
public abstract class PlayHost extends GameHost {

	/** A test before this one may have left its game's screens behind. */
	@Before
	public void freshScreens() {
		ScreenManager.getInstance().dispose();
	}

	/** Closes the app as Android would, so the game's singletons start afresh in the next test. */
	@After
	public void closeApp() {
		if (activity != null) {
			activity.onPause();
			activity.onStop();
			activity.onDestroy();
		}
	}

	/** The game's "Settings", shared by the activity and the game. */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
	}

	/** Starts the app and plays the given (unlocked) level until its board takes moves. */
	protected void playLevel(int level) {
		prefs().edit().putBoolean("3_Active" + level, true).putInt("3_CurrentLevel", level).commit();
		start();
		waitFor(1);
		tap(320, 599);
		waitFor(2);
		tapActor(all(LevelButton.class).get(level - 1));
		waitFor(2);
		tap(320, 279);
		waitForBoard();
	}

	/** Waits until the mission dialog has gone and the board is ready. */
	protected void waitForBoard() {
		for (int i = 0; i < 40 && !dialogs().isEmpty(); i++) {
			waitFor(0.25f);
		}
		waitFor(1.5f);
	}

	protected int score() {
		return ((PlayScreen) stage()).getScore();
	}

	/** The booster bar's slot 0-3 (hammer, boom, thunder, then colour or double thunder, whichever shows). */
	protected Booster booster(int slot) {
		for (Booster b : all(Booster.class)) {
			if (b.isVisible() && b.getX() == new float[] { 108, 203, 296, 391 }[slot]) {
				return b;
			}
		}
		return null;
	}

	/** The bar's point for a slot, in game coordinates. */
	protected static float[] slot(int slot) {
		return new float[] { new float[] { 108, 203, 296, 391 }[slot] + 42, 773 };
	}

	/** Centre of a board cell in game coordinates; column 0 is the left, row 0 the top (8x8 board at (32, 134)). */
	protected static float[] cell(int column, int row) {
		return new float[] { 32 + column * 72 + 36, 134 + (7 - row) * 72 + 36 };
	}
}
