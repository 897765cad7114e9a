// Stand-in for libGDX's Graphics (type of f_2.b and Gdx.graphics): the size of the game view and
// the time of the last frame, kept up to date by the Android backend.
package com.badlogic.gdx;

public class Graphics {
	/** The view's size; a portrait phone screen until the view has been laid out. */
	public int width = 480, height = 800;
	public float deltaTime = 1 / 60f;

	/** getDeltaTime() */
	public float c() {
		return deltaTime;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
