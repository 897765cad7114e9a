package com.galravo.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galravo.board.Board;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.start.GameHost;
import com.galravo.ui.GameBoard;
import com.galravo.ui.LevelButton;

import org.junit.After;

import java.lang.reflect.Field;

/** Helpers for the play-screen tests: reaching a level as a player, and swapping board cells. */
abstract class PlayHost extends GameHost {

	/** A player who has reached the level: main menu → play → level map → the level's popup → Play; the play screen then shows its mission.
	 * The engine's random generator is seeded with the level number just before, so the board is always the same. */
	void openLevel(int level) {
		menu();
		JellySmashGame.settings.putInt("3_CurrentLevel", level);
		JellySmashGame.settings.putBoolean("3_Active" + level, true);
		JellySmashGame.settings.flush();
		tap(320, 599);
		waitFor(2);
		assertEquals("LevelMapScreen", screen());
		tapActor(all(LevelButton.class).get(level - 1));
		waitFor(1);
		assertTrue(dialogs().contains("WinDialog"));
		com.badlogic.gdx.math.e.random.setSeed(level);
		tap(320, 279);
		waitFor(1);
		assertEquals("ArcadeStage", screen());
	}

	/** start() and the menu's entrance. */
	void menu() {
		f_2.d = null; // an earlier test's input, which start() would take for this game's
		start();
		waitFor(3);
	}

	/** Closes the activity as Android does, so the next test starts the game afresh. */
	@After
	public void close() {
		activity.onPause();
		activity.onDestroy();
	}

	GameBoard board() {
		return all(GameBoard.class).get(0);
	}

	Board model(GameBoard board) {
		return (Board) get(board, "model");
	}

	/** Game coordinates of the middle of cell (x, y) of a board (y = 0 is the top row). */
	float[] at(GameBoard board, int x, int y) {
		float sx = x * 72 + 36, sy = (7 - y) * 72 + 36;
		for (Actor a = board; a != null; a = a.p()) {
			sx += a.t();
			sy += a.u();
		}
		return new float[] { sx, sy };
	}

	/** Drags the piece at (x1, y1) onto (x2, y2), as a player swaps. */
	void swap(GameBoard board, int x1, int y1, int x2, int y2) {
		float[] a = at(board, x1, y1), b = at(board, x2, y2);
		drag(a[0], a[1], b[0], b[1]);
	}

	/** Plays on until the board waits for the next swap (at most 10 s). */
	void settle(GameBoard board) {
		waitFor(0.5f);
		for (int i = 0; i < 95 && !board.isWaiting(); i++) {
			waitFor(0.1f);
		}
	}

	static Object get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (ReflectiveOperationException e) {
				// declared further up
			}
		}
		throw new IllegalArgumentException(name);
	}
}
