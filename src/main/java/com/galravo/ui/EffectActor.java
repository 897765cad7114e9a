/*
 * Wraps one effect object loaded from a named file and an atlas, and passes each overridden actor
 * call (batch, delta, position) straight to it. The owner must call dispose, since nothing in this
 * class does.
 */
package com.galravo.ui;

import com.badlogic.gdx.f_2;

public final class EffectActor extends com.badlogic.gdx.f.a.b_2 {

    com.badlogic.gdx.graphics.g2d.f effect;

    public EffectActor(String effectFile, com.badlogic.gdx.graphics.g2d.m atlas) {
        effect = new com.badlogic.gdx.graphics.g2d.f();
        effect.a(f_2.e.b(effectFile), atlas);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        effect.a(batch);
    }

    @Override
    public void a(float delta) {
        effect.a(delta);
    }

    @Override
    public void a_(float x, float y) {
        effect.a(x, y);
    }

    public void dispose() {
        effect.a();
    }
}
