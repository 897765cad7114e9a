// Stand-in for libGDX's Application (type of f_2.a; its obfuscated name would clash with package
// com.badlogic.gdx.a). Implemented by the Android backend.
package com.badlogic.gdx;

public interface Application {
	/** postRunnable: runs r on the render loop at the next frame. */
	void a(Runnable r);

	/** getPreferences(name). */
	m c(String name);

	/** exit(). */
	void p();
}
