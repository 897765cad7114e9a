/*
 * Base for screens that wrap a scene. Each frame it clears to opaque black, then calls the scene's
 * a(delta) and w(). a() and b() call onStart or onHide and hand the scene or null to f_2.d. Resize
 * and e() are passed on to the same scene.
 */
package com.galravo.screen.impl;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.n;

public abstract class BaseScreen implements n {
	
	protected com.galravo.screen.BaseScreen scene = null;

    @Override
    public void a(float delta) {
        f_2.g.glClearColor(0, 0, 0, 1);
        f_2.g.glClear(f_2.g.GL_COLOR_BUFFER_BIT);

        scene.a(delta);
        scene.w();
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {

        scene.onStart();

        f_2.d.a(scene);
        f_2.d.a(true);
    }

    @Override
    public void b() {
        scene.onHide();

        // Stop process touch event.
        f_2.d.a(null);
        f_2.d.a(false);
    }
	
	@Override
	public void a(int width, int height) {
		scene.x().a(width, height);
	}

	@Override
	public void e() {
		scene.dispose();
	}
}
