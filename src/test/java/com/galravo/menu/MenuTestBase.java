package com.galravo.menu;

import android.content.Intent;

import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galravo.LevelHost;
import com.galravo.jellysmash.JellySmashGame;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the main-menu tests: restarts, started intents, analytics, music and icons. */
abstract class MenuTestBase extends LevelHost {

	/** Ends this run of the app and launches it again (the stores stay). */
	protected void restart() {
		finish();
		start();
	}

	/** The actions (or data) of the activities started since the last call. */
	protected List<String> started() {
		List<String> found = new ArrayList<String>();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			found.add(i.getData() != null ? i.getData().toString() : i.getAction());
		}
		return found;
	}

	/** The analytics hits' screen names and event actions, in order. */
	protected List<String> analytics() {
		List<String> found = new ArrayList<String>();
		for (Map<String, String> hit : GoogleAnalytics.getInstance(activity).newTracker("YOUR_ANALYTICS_TRACKING_ID").hits) {
			found.add(hit.containsKey("&ea") ? hit.get("&ea") : hit.get("&cd"));
		}
		return found;
	}

	protected static boolean menuMusicPlaying() {
		return JellySmashGame.audio.a("sounds/mn_bg1.ogg", a_2.class).c() || JellySmashGame.audio.a("sounds/mn_bg2.ogg", a_2.class).c();
	}

	/** The atlas region an image button shows. */
	protected static String icon(Actor button) {
		return ((com.badlogic.gdx.graphics.g2d.m.a_2) field(button, "sprite")).name;
	}
}
