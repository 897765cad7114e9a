package com.galravo.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.board.Square;
import com.galravo.board.Square.TileType;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

/**
 * J20 and J21: with the goal not met when the moves run out, each goal type ends in the game
 * over dialog. The player's swaps keep away from what the goal counts.
 */
public class GoalsFailTest extends GoalPlay {
	/** Plays the level's moves out and expects the game over dialog with the goal unmet. */
	void fail(int level, BiPredicate<Square, int[]> avoid) {
		open(level);
		String goals = goals();
		assertEquals("level " + level, "GameOverDialog", playOut(avoid));
		assertFalse("level " + level + ": " + goals + " -> " + goals(), goals().matches("done( done)?"));
		assertEquals("level " + level, "0", moves());
		home();
	}

	boolean inColumnOf(int[] p, TileType... types) {
		return inColumn(p[0], s -> Arrays.asList(types).contains(s.getType()));
	}

	boolean inColumn(int c, Predicate<Square> test) {
		for (int r = 0; r < 8 && c >= 0 && c < 8; r++) {
			if (test.test(model.getCell(c, r))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void boardAndFallingGoalsFailWhenMovesRunOut() {
		start();
		fail(143, (s, p) -> s.layer > 0 || s.covered);
		fail(142, (s, p) -> s.shield > 0);
		fail(146, (s, p) -> s.isType(TileType.Type6) || s.isType(TileType.Type3) || s.isType(TileType.Type1));
		fail(134, (s, p) -> inColumnOf(p, TileType.fall1, TileType.fall2));
		// Star is timed: one swap starts the clock, and the level is lost when the time runs out
		open(167);
		assertEquals("120", moves());
		String goals = goals();
		swapAvoiding((s, p) -> s.shield > 0 || inColumnOf(p, TileType.CookieStar));
		assertEquals("GameOverDialog", awaitResult());
		assertEquals(goals, goals());
		assertEquals("0", moves());
	}

	@Test
	public void monsterGoalsFailWhenMovesRunOut() {
		start();
		fail(145, (s, p) -> s.isMonster());
		Predicate<Square> boss = s -> s.isType(TileType.monster3);
		fail(168, (s, p) -> inColumn(p[0] - 1, boss) || inColumn(p[0], boss) || inColumn(p[0] + 1, boss));
		// a bullet comes with one dropped piece in five, more than any play can keep away from, so
		// the test takes them off the board before each move
		fail(199, (s, p) -> {
			s.bonus = s.bonus == Square.Bonus.Bullet ? Square.Bonus.None : s.bonus;
			return false;
		});
	}

	@Test
	public void cookieLeavingTheTopLosesTheLevel() {
		start();
		open(160);
		assertEquals("6", goals());
		assertEquals("GameOverDialog", playOut((s, p) -> s.frozen));
		assertFalse(goals().equals("done"));
		assertTrue("before the moves ran out", Integer.parseInt(moves()) > 0);
	}
}
