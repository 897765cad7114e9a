package com.galravo.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.LevelHost;

import org.junit.Test;

/** J16: starting a level shows the HUD and the mission, then the tutorial guides the highlighted swap. */
public class StartLevelTest extends LevelHost {

	@Test
	public void levelOneShowsMissionThenGuidesTheHighlightedSwap() {
		start();
		openLevel(1);
		assertTrue(dialogs().contains("MissionDialog"));
		assertTrue(labels().contains("Level 1"));
		assertEquals("20", moves());

		waitFor(5);
		assertFalse(dialogs().contains("MissionDialog"));
		assertTrue(labels().contains("Swap the Jellies to match 3"));

		// a matching swap other than the highlighted pair is refused
		findBoard();
		swap(6, 2, 6, 3);
		waitFor(2);
		assertEquals("20", moves());
		assertTrue(labels().contains("Swap the Jellies to match 3"));

		swap(2, 1, 3, 1);
		assertEquals("19", moves());
		waitFor(4);
		assertFalse(labels().contains("Swap the Jellies to match 3"));
		assertTrue(labels().contains("Match the required Jellies"));
	}
}
