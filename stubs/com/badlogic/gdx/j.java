// Stand-in for libGDX's InputProcessor (obfuscated j); the Android backend calls these.
package com.badlogic.gdx;

public interface j {
	/** keyDown(keycode) */
	boolean a(int keycode);

	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchDragged(int screenX, int screenY, int pointer);

	boolean touchUp(int screenX, int screenY, int pointer, int button);
}
