// Stand-in for libGDX's Music (obfuscated b.a_2): plays nothing, keeps the playing state.
package com.badlogic.gdx.b;

public class a_2 {
	private boolean playing;

	/** play() */
	public void a() {
		playing = true;
	}

	/** stop() */
	public void b() {
		playing = false;
	}

	/** isPlaying() */
	public boolean c() {
		return playing;
	}

	/** setLooping(true): silent, so nothing to repeat */
	public void d() {
	}
}
