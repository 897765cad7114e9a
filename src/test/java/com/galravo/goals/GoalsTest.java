package com.galravo.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galravo.board.Square;
import com.galravo.board.Square.TileType;
import com.galravo.effect.AnimatedActor;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.function.BiPredicate;

/**
 * J20 and J21: each goal type counts what the player breaks or brings down, shows its check mark
 * when met, and the level then ends in magic time and the win dialog.
 */
public class GoalsTest extends GoalPlay {
	/** Below a falling item (key, boat, cookie star): breaking it lets the item drop a row. */
	boolean belowItem(Square s, int[] p) {
		return s.isPlayable() && p[1] > 0 && model.getCell(p[0], p[1] - 1).isFalling();
	}

	boolean nextToBoss(Square s, int[] p) {
		boolean near = false;
		for (int c = p[0] - 1; c <= p[0] + 1; c++) {
			for (int r = p[1] - 1; r <= p[1] + 1; r++) {
				near |= model.isInBounds(c, r) && model.getCell(c, r).isType(TileType.monster3);
			}
		}
		return near && s.isPlayable();
	}

	void complete(int level, String goals, int checks, BiPredicate<Square, int[]> pick) {
		open(level);
		assertEquals("level " + level, goals, goals());
		finish(level, checks, pick);
	}

	/**
	 * Breaks what the goal asks for until every counter shows its check mark; the remaining moves
	 * then turn into specials that fire (magic time) before the win dialog.
	 */
	void finish(int level, int checks, BiPredicate<Square, int[]> pick) {
		hammerUntilDone(checks, pick);
		assertTrue("level " + level + ": " + goals(), goals().matches("done( done)?"));
		int score = shownScore();
		assertEquals("level " + level, "WinDialog2", awaitResult());
		assertEquals("0", moves());
		assertTrue("magic time scores", shownScore() > score);
		home();
	}

	@Test
	public void boardGoalsCompleteAndMagicTimeFiresTheMovesLeft() {
		start();
		open(13);
		// Block: each chain layer broken counts down; hammers cost no move
		assertEquals("13", goals());
		hammer(0, 7);
		assertEquals("12", goals());
		assertEquals("21", moves());
		finish(13, 1, (s, p) -> s.layer > 0);
		complete(12, "16", 1, (s, p) -> s.shield > 0 && s.isPlayable());
		complete(26, "14", 1, (s, p) -> s.isType(TileType.Type3));
	}

	@Test
	public void fallingGoalsComplete() {
		start();
		complete(14, "1", 1, this::belowItem);
		// the cookie star comes only once every shield is broken; Star is timed, the first swap
		// starts the clock and the win stops it
		open(17);
		assertEquals("16 1", goals());
		assertEquals("120", moves());
		long sounds = plays("eff_moveremain");
		swapAvoiding((s, p) -> false);
		hammerUntilDone(2, (s, p) -> s.shield > 0 && s.isPlayable() || belowItem(s, p));
		int time = Integer.parseInt(moves());
		assertEquals("WinDialog2", awaitResult());
		assertEquals("" + time, moves());
		// the time left turns into magic moves (each sounds as it flies), one per
		// 20 - 17 * 15 / 80 s, at most 7; the label shows whole seconds
		long magic = plays("eff_moveremain") - sounds;
		assertTrue(time + " s: " + magic, time > 20 && magic >= Math.min(7, Math.round(time / 16.8125))
				&& magic <= Math.min(7, Math.round((time + 1) / 16.8125)));
		home();
	}

	@Test
	public void monsterGoalsComplete() {
		start();
		open(15);
		// Kill: the monster on the board, then the ones that drop in once few moves are left
		assertEquals("1 1", goals());
		while (find((s, p) -> s.isType(TileType.monster1)) == null) {
			swapAvoiding((s, p) -> false);
		}
		finish(15, 2, (s, p) -> s.isMonster());
		complete(18, "3", 1, this::nextToBoss);
		complete(30, "2", 1, (s, p) -> s.frozen);
		complete(19, "3", 1, (s, p) -> s.bonus == Square.Bonus.Bullet);
		// on the next boss cat level a hit hides the boss behind its fire again, and a retry
		// leaves one boss on screen
		open(29);
		int[] bullet = find((s, p) -> s.bonus == Square.Bonus.Bullet);
		float[] at = cell(bullet[0], bullet[1]);
		drag(150, 773, at[0], at[1]);
		boolean hidden = false;
		for (int i = 0; i < 60 && !hidden; i++) {
			waitFor(0.05f);
			hidden = !((Actor) field(stage(), "bossCatActor")).isVisible();
		}
		assertTrue(hidden);
		settle();
		back();
		waitFor(1);
		tap(227, 401); // pause dialog: retry
		waitForBoard();
		Actor boss = (Actor) field(stage(), "bossCatActor");
		int bosses = 0;
		for (AnimatedActor a : all(AnimatedActor.class)) {
			bosses += a.getX() == boss.getX() && a.getY() == boss.getY() ? 1 : 0;
		}
		assertEquals(1, bosses);
	}
}
