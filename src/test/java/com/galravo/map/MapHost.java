package com.galravo.map;

import android.app.Instrumentation;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.facebook.Session;
import com.galravo.app.ScreenManager;
import com.galravo.start.GameHost;
import com.galravo.ui.LevelButton;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.galravo.util.AsyncApp42ServiceApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Shared steps of the level map tests: stores, opening the map, and a fresh process per test. */
abstract class MapHost extends GameHost {

	/** What a new process would have: no game, no Facebook session, no App42 user. */
	@Before
	public void freshProcess() {
		ScreenManager.getInstance().dispose();
		Session.setActiveSession(null);
		AsyncApp42ServiceApi.instance().fbUserID = "";
		AsyncApp42ServiceApi.instance().strListFriends = "";
	}

	@After
	public void finishApp() {
		if (activity != null && !activity.isDestroyed()) {
			new Instrumentation().callActivityOnDestroy(activity);
		}
	}

	protected static SharedPreferences store(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	protected static SharedPreferences settings() {
		return store("Settings");
	}

	/** Starts the game and taps Play on the main menu once its button has stopped spinning. */
	protected void openMap() {
		start();
		waitFor(1.5f);
		tap(320, 599);
		waitFor(1);
	}

	protected LevelButton level(int number) {
		return all(LevelButton.class).get(number - 1);
	}

	/** The position of an actor on the screen. */
	protected static float[] at(Actor actor) {
		float x = 0, y = 0;
		for (Actor a = actor; a != null; a = a.p()) {
			x += a.t();
			y += a.u();
		}
		return new float[] {x, y};
	}

	/** Lets the game (and the server's thread) run until the condition holds, at most 10 s. */
	protected void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
			waitFor(0.05f);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The atlas region an image shows. */
	protected static String region(Actor image) throws ReflectiveOperationException {
		Object region = image instanceof TextureActor ? ((TextureActor) image).getTexture() : null;
		if (image instanceof SpriteImage) {
			Field sprite = SpriteImage.class.getDeclaredField("sprite");
			sprite.setAccessible(true);
			region = sprite.get(image);
		}
		return region instanceof com.badlogic.gdx.graphics.g2d.m.a_2 ? ((com.badlogic.gdx.graphics.g2d.m.a_2) region).name : null;
	}

	/** The image button that shows the region. */
	protected PressableImage button(String name) throws ReflectiveOperationException {
		for (PressableImage b : all(PressableImage.class)) {
			if (name.equals(region(b))) return b;
		}
		throw new AssertionError("no button " + name);
	}

	protected static int children(Actor group) {
		return ((Group) group).K().b;
	}
}
