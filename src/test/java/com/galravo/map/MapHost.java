package com.galravo.map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galravo.LevelHost;
import com.galravo.ui.LevelButton;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Shared steps of the level map tests: the level buttons, positions, images and waits. */
abstract class MapHost extends LevelHost {

	protected LevelButton level(int number) {
		return all(LevelButton.class).get(number - 1);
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
	protected static String region(Actor image) {
		Object region = image instanceof TextureActor ? ((TextureActor) image).getTexture() : null;
		if (image instanceof SpriteImage) {
			region = field(image, "sprite");
		}
		return region instanceof com.badlogic.gdx.graphics.g2d.m.a_2 ? ((com.badlogic.gdx.graphics.g2d.m.a_2) region).name : null;
	}

	protected static int children(Actor group) {
		return ((Group) group).K().b;
	}
}
