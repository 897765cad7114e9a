package com.galravo.map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galravo.LevelHost;
import com.galravo.ui.LevelButton;

/** Shared steps of the level map tests: the level buttons and their parts. */
abstract class MapHost extends LevelHost {

	protected LevelButton level(int number) {
		return all(LevelButton.class).get(number - 1);
	}

	protected static int children(Actor group) {
		return ((Group) group).K().b;
	}
}
