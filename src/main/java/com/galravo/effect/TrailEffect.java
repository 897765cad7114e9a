/*
 * Loops its frames and draws the current one plus two delayed copies, each shifted left and
 * fainter. Layout calls and a_(delta) are forwarded to every frame, as in AnimatedActor.
 */
package com.galravo.effect;

import java.util.Iterator;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.j;

public final class TrailEffect extends b_2 {

    float time  = 0;
    int   index = 0;
    com.badlogic.gdx.utils.a_2<j>    frames;
    com.badlogic.gdx.graphics.g2d.a_2 animation;
    j currentFrame;

    float          interval;
    private int    stride;
    private int    copies;
    private float  offsetX;
    private float  offsetY;
    private float  fadeStart;

    /**
     * copies 2, stride 2 and interval 0.08 put the copies 0.16 and 0.32 behind the live frame.
     */
    public TrailEffect(com.badlogic.gdx.utils.a_2<j> frames) {
        this.frames = frames;
        fadeStart = 0.4f;
        stride = 2;
        copies = 2;

        animation = new com.badlogic.gdx.graphics.g2d.a_2(0.08f, frames, com.badlogic.gdx.graphics.g2d.a_2.a_3.LOOP);
        interval = 0.08f;
        offsetX = -30;
        offsetY = 0;

        currentFrame = (j) animation.a(0f);
        super.b(currentFrame.d(), currentFrame.e());
    }

    @Override
    public final void a(float delta) {
        super.a(delta);

        time += delta;
        // j() is reached only in NORMAL mode, while the constructor sets LOOP.
        if(animation.a() == com.badlogic.gdx.graphics.g2d.a_2.a_3.NORMAL && animation.b(time)){
            j();
        }
    }

    // draws the current frame and older copies behind it, each one fainter
    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {

        // i = 2, 1, 0 gives t = time - 0.32, time - 0.16 and time. A copy is skipped until its t
        // is no longer negative.
        for(int i = copies; i >= 0; i--){
            float t = time - i * interval * stride;
            if(t < 0) continue;
            // currentFrame is overwritten for each copy and ends on the i = 0 frame.
            currentFrame = (j) animation.a(t);
            // Copies shift by offsetX * i relative to t(): -60, -30 and 0.
            currentFrame.b(t() + offsetX * i, u() + offsetY * i);
            // With C().x at 1, the alphas are about 0.19, 0.43 and 1. The oldest copy is drawn
            // first, so the live frame is drawn last.
            float alpha = C().x / (float)Math.pow(2.3f, i);
            if(alpha < 0){ alpha = 0; }
            currentFrame.a(alpha);
            currentFrame.a(batch);
        }
    }

    @Override
    protected final void b_() {
        super.b_();
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.a(v(), w());
        }
    }


    @Override
    public final void a_(float delta) {
        super.a_(delta);
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.a();
            frame.b(delta);
        }
    }

}
