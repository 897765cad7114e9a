package com.galravo.specials;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.galravo.board.Square.Bonus;
import com.galravo.jellysmash.JellySmashGame;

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
		String clock = String.valueOf(field(field(stage(), "moveCountLabel"), "text"));
		assertEquals(95 - elapsed, Integer.parseInt(clock), 1.5);

		int coins = JellySmashGame.settings.getInt("3_Coin", 0);
		int score = screenOf().getScore();
		matchWith(2, 3, Bonus.Coin);
		assertEquals(coins + 1, activity.getSharedPreferences("Settings", 0).getInt("3_Coin", 0));
		assertEquals(score + 50, screenOf().getScore());

		// the power bonus breaks first, so the match's 50 points count twice
		score = screenOf().getScore();
		matchWith(0, 4, Bonus.Power);
		assertEquals(score + 100, screenOf().getScore());

		// ten seconds later the points are single again
		waitFor(10);
		score = screenOf().getScore();
		matchWith(2, 3, Bonus.None);
		assertEquals(score + 50, screenOf().getScore());
	}

	/** A bullet flies to the boss cat and counts a hit towards the goal. */
	@Test
	public void bulletHitsTheBossCat() {
		playLevel(19);
		matchWith(2, 3, Bonus.Bullet);
		waitFor(1.5f);
		assertEquals(1, screenOf().getLevelData().collectCount);
	}
}
