package com.galravo.screen.impl;

import com.badlogic.gdx.n;

/**
 * A screen without a scene: show, resize and hide do nothing, render is the subclass's, and
 * pause/resume pass on to the onPause/onResume hooks.
 */
public abstract class SimpleScreen implements n {

    @Override
    public void a(int width, int height) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        onPause();
    }

    @Override
    public void d() {
        onResume();
    }

    public abstract void onPause();

    public abstract void onResume();
}
