package com.galravo.platform;

import static org.junit.Assert.assertTrue;

import com.galravo.LevelHost;

import org.junit.Test;

import java.util.List;

/** J32: the screens shown and the player's actions reach the analytics tracker. */
public class AnalyticsTest extends LevelHost {

	@Test
	public void screensAndEventsReachTheTracker() {
		playLevel(12);
		back();
		waitFor(1);
		tap(227, 401); // pause dialog: retry
		waitFor(1);

		List<String> hits = analytics();
		assertTrue(hits.toString(), hits.contains("/Page_MainStage"));
		assertTrue(hits.contains("MainStage/MainStage_LevelButton/LevelButton"));
		assertTrue(hits.contains("/Page_ArcadeStage"));
		assertTrue(hits.contains("/Dialog_PauseDlg"));
		assertTrue(hits.toString(), hits.get(hits.size() - 1).matches("PauseDlg/PauseDlg_\\w+_Retry_12/\\w+_Retry_12"));
	}
}
