package com.galravo.specials;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.galravo.board.Square.Bonus;
import com.galravo.screen.PlayScreen;

import org.junit.Test;

/** J19: the bonus overlay on a piece fires when the piece breaks in a match of three. */
public class BonusesTest extends BoardPlay {
	/** Row 4 becomes 1 1 1 when the 1 at (2, 3) is swapped down. */
	static final String[] THREE = {
			"34123412", "12341234", "34123412", "11341234", "34123412", "12341234", "34123442" };

	void matchWith(int c, int r, Bonus bonus) {
		lay(THREE);
		bonus(c, r, bonus);
		swap(2, 3, 2, 4);
	}

	/** Thunder H and V, boom and special bonuses break cells of the board. */
	@Test
	public void boardBonusesBreakCells() {
		playLevel(21);

		matchWith(2, 3, Bonus.ThunderH);
		assertBroken("........", "........", "........", "########", "........", "........", "........");

		matchWith(2, 3, Bonus.ThunderV);
		assertBroken("..#.....", "..#.....", "..#.....", "###.....", "..#.....", "..#.....", "..#.....");

		matchWith(2, 3, Bonus.Boom);
		assertBroken("........", "........", ".###....", "####....", ".###....", "........", "........");

		// every other piece of the same colour
		matchWith(2, 3, Bonus.Special);
		assertBroken("..#...#.", "#...#...", "......#.", "###.#...", "..#...#.", "#...#...", "..#.....");
	}

	/** Time adds five seconds to the clock, coin adds a coin, power doubles the points. */
	@Test
	public void playerBonusesPay() {
		playLevel(21);
		long started = SystemClock.uptimeMillis();
		matchWith(2, 3, Bonus.Time);
		waitFor(2);
		float elapsed = (SystemClock.uptimeMillis() - started) / 1000f;
		assertEquals(95 - elapsed, Integer.parseInt(moves()), 1.5);

		int coins = settings().getInt("3_Coin", 0);
		int score = score();
		matchWith(2, 3, Bonus.Coin);
		assertEquals(coins + 1, settings().getInt("3_Coin", 0));
		assertEquals(score + 50, score());

		// the power bonus breaks first, so the match's 50 points count twice
		score = score();
		matchWith(0, 4, Bonus.Power);
		assertEquals(score + 100, score());

		// ten seconds later the points are single again
		waitFor(10);
		score = score();
		matchWith(2, 3, Bonus.None);
		assertEquals(score + 50, score());
	}

	/** A bullet flies to the boss cat and counts a hit towards the goal. */
	@Test
	public void bulletHitsTheBossCat() {
		playLevel(19);
		matchWith(2, 3, Bonus.Bullet);
		waitFor(1.5f);
		assertEquals(1, ((PlayScreen) stage()).getLevelData().killsCollected);
	}
}
