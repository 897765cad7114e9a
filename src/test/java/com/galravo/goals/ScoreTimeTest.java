package com.galravo.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.galravo.ui.ProgressBar;

import org.junit.Test;

/**
 * J20 Score goal, J21 the countdown of a timed level and J22 the score bar: the score label, the
 * progress bar (full at 110% of the third star's score) and the three star markers follow the
 * score; when the time runs out the score decides between win and game over.
 */
public class ScoreTimeTest extends GoalPlay {
	/** The score bar as shown: the lit width of the bar in per cent, and which markers are lit. */
	String bar() {
		ProgressBar bar = (ProgressBar) field(stage(), "scoreProcessActive");
		StringBuilder s = new StringBuilder("" + Math.round(((n) field(bar, "texture")).regionWidth * 100 / bar.getWidth()));
		for (String star : new String[] { "starOne", "starTwo", "starThree" }) {
			s.append(" ").append(((m.a_2) field(field(stage(), star), "sprite")).name);
		}
		return s.toString();
	}

	@Test
	public void scoreGoalIsDecidedWhenTheTimeRunsOut() {
		start();
		// level 21: 90 s, stars at 2220, 4440 and 6660 (bar full at 7326)
		open(21);
		assertEquals("2220", goals());
		assertEquals("90", moves());
		assertEquals("0 start1_grey start1_grey start1_grey", bar());
		swapAvoiding((s, p) -> false);
		waitFor(5);
		int time = Integer.parseInt(moves());
		assertTrue("the time runs down: " + time, time < 90 && time > 75);
		while (shownScore() < 2220) {
			boom(3, 4);
		}
		int score = shownScore();
		assertEquals(score, score());
		String lit = (score >= 4440 ? "active" : "grey") + " start1_" + (score >= 6660 ? "active" : "grey");
		assertEquals(Math.round(Math.min(score * 100f / 7326, 100)) + " start1_active start1_" + lit, bar());
		assertEquals("WinDialog2", awaitResult());
		assertEquals("0", moves());
		home();
		// level 111: 60 s to reach 3420; one swap starts the clock, then nothing more
		open(111);
		swapAvoiding((s, p) -> false);
		assertEquals("GameOverDialog", awaitResult());
		assertEquals("0", moves());
		assertTrue(shownScore() < 3420);
	}
}
