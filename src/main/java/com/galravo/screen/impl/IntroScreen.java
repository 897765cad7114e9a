/*
 * A screen whose a(delta) only calls f_2.a.p(), with empty onPause and onResume.
 */
package com.galravo.screen.impl;

import com.badlogic.gdx.f_2;

public final class IntroScreen extends SimpleScreen {
    @Override
    public final void a(float delta) {
        f_2.a.p();
    }


    @Override
    public final void onPause() {
    }


    @Override
    public final void onResume() {
    }
}
