// Stand-in for libGDX's Music (obfuscated b.a_2): plays nothing, keeps the playing/looping state.
package com.badlogic.gdx.b;

public class a_2 {
	private boolean playing, looping;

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

	/** setLooping(true) */
	public void d() {
		looping = true;
	}
}
