// Stand-in for libGDX's ApplicationListener (never named by the project; the backend drives it).
package com.badlogic.gdx;

public interface ApplicationListener {
	/** create() */
	void a();

	/** resize(width, height) */
	void a(int width, int height);

	/** render(), once a frame */
	void e();

	/** pause() */
	void c();

	/** resume() */
	void d();

	/** dispose() */
	void b();
}
