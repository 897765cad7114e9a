// Stand-in for libGDX's ExtendViewport(640, 960) (obfuscated utils.c.a_2, the constant size
// arguments folded away): the world is at least 640 x 960 and is extended in one direction to
// fill the screen's aspect ratio; the camera is centred on the world.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.l;

public class a_2 {
	private static final float MIN_WIDTH = 640, MIN_HEIGHT = 960;
	private final j camera = new j((byte) 0);
	private float worldWidth = MIN_WIDTH, worldHeight = MIN_HEIGHT;
	private int screenX, screenY, screenWidth, screenHeight;

	/** update(screenWidth, screenHeight), centring the camera. */
	public void a(int width, int height) {
		float scale = Math.min(width / MIN_WIDTH, height / MIN_HEIGHT);
		worldWidth = MIN_WIDTH;
		worldHeight = MIN_HEIGHT;
		if (MIN_WIDTH * scale < width) worldWidth = width / scale;
		else if (MIN_HEIGHT * scale < height) worldHeight = height / scale;
		screenWidth = Math.round(worldWidth * scale);
		screenHeight = Math.round(worldHeight * scale);
		screenX = (width - screenWidth) / 2;
		screenY = (height - screenHeight) / 2;
		camera.j = worldWidth;
		camera.k = worldHeight;
		camera.a.a(worldWidth / 2, worldHeight / 2, 0);
		camera.a();
	}

	public float getWorldWidth() {
		return worldWidth;
	}

	public float getWorldHeight() {
		return worldHeight;
	}

	public j getCamera() {
		return camera;
	}

	/** Screen pixels (y down) to world coordinates (y up), in place. */
	public l unproject(l screenCoords) {
		return camera.unproject(screenCoords, screenX, screenY, screenWidth, screenHeight);
	}
}
