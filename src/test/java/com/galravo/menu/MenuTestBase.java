package com.galravo.menu;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.start.GameHost;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the main-menu tests: stores, started intents, analytics, and ending the app. */
abstract class MenuTestBase extends GameHost {

	/** Ends the activity as Android does, so the game is disposed before the next test starts one. */
	@After
	public void finishApp() {
		if (activity != null && !activity.isDestroyed()) {
			new Instrumentation().callActivityOnDestroy(activity);
		}
	}

	/** Ends this run of the app and launches it again (the stores stay). */
	protected void restart() {
		finishApp();
		start();
	}

	protected static SharedPreferences store(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	protected static SharedPreferences settings() {
		return store("Settings");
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
	protected static String icon(Actor button) throws ReflectiveOperationException {
		Field sprite = com.galravo.ui.SpriteImage.class.getDeclaredField("sprite");
		sprite.setAccessible(true);
		return ((com.badlogic.gdx.graphics.g2d.m.a_2) sprite.get(button)).name;
	}
}
