// Stand-in for libGDX's Screen (obfuscated n).
package com.badlogic.gdx;

public interface n {
	/** show() */
	void a();

	/** render(delta) */
	void a(float delta);

	/** resize(width, height) */
	void a(int width, int height);

	/** hide() */
	void b();

	/** pause() */
	void c();

	/** resume(); the project's screens do not implement it. */
	default void d() {
	}

	/** dispose(); the screens that hold a stage dispose it. */
	default void e() {
	}
}
