// Stand-in for libGDX's Game (obfuscated e, renamed e_2): an ApplicationListener that forwards to
// the current Screen.
package com.badlogic.gdx;

public abstract class e_2 implements ApplicationListener {
	private n screen;

	/** setScreen: hides the old screen, shows the new one and sizes it to the view. */
	public void a(n next) {
		if (screen != null) screen.b();
		screen = next;
		if (screen != null) {
			screen.a();
			screen.a(f_2.b.getWidth(), f_2.b.getHeight());
		}
	}

	@Override
	public void a(int width, int height) {
		if (screen != null) screen.a(width, height);
	}

	@Override
	public void e() {
		if (screen != null) screen.a(f_2.b.c());
	}

	@Override
	public void c() {
		if (screen != null) screen.c();
	}

	@Override
	public void d() {
		if (screen != null) screen.d();
	}

	/** dispose: hides the current screen. */
	@Override
	public void b() {
		if (screen != null) screen.b();
	}
}
