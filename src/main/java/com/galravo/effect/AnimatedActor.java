/*
 * Plays a frame sequence as one actor. Each constructor builds an animation over the frames and
 * starts at time 0. a(delta) then advances the time and picks currentFrame, and the draw method
 * renders only that frame. Layout, position, origin, size and colour calls are forwarded to every
 * entry of frames, so all frames stay aligned whichever one is current. In NORMAL play mode,
 * reaching the end runs onFinish and then j(), and subclasses override onFinish to react. A
 * negative time from setDelay holds back both updating and drawing.
 */
package com.galravo.effect;

import java.util.Iterator;

import com.galravo.board.GameView;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.j;

public class AnimatedActor extends b_2 {

    /**
     * Seconds of animation played so far. It is negative while a delay set by setDelay is pending,
     * and drawing is skipped then.
     */
    float time  = 0;
    int frame = 0;
    /**
     * Run by the default onFinish; it stays null unless setCallback is called.
     */
    private GameView.Action finishCallback;
    com.badlogic.gdx.utils.a_2<j>    frames;
    com.badlogic.gdx.graphics.g2d.a_2 animation;
    j currentFrame;

    /**
     * Shares refActor's frames list and builds a new animation from the values
     * refActor.animation.b() and a() return. The copy's own time starts at 0, apart from
     * refActor's.
     */
    public AnimatedActor(AnimatedActor refActor) {
        this.frames = refActor.frames;

        animation = new com.badlogic.gdx.graphics.g2d.a_2(refActor.animation.b(), frames, refActor.animation.a());
        currentFrame = (j) animation.a(0f);
        super.b(currentFrame.d(), currentFrame.e());
    }

    public AnimatedActor(com.badlogic.gdx.utils.a_2<j> frames) {
        this.frames = frames;

        // the frames are appended in reverse, so the animation plays forward and then back
        com.badlogic.gdx.utils.a_2<j> forwardAndBack = new com.badlogic.gdx.utils.a_2<j>(frames);
        // The outer loop runs once, for i = 1 only. For four frames f0..f3, forwardAndBack holds
        // f0 f1 f2 f3 f3 f2 f1 f0.
        for(int i = 1; i < 2; i++){
            for(int f = frames.b - 1; f >= 0; f--){
                forwardAndBack.a(frames.a(f));
            }
        }

        // 0.04 per entry over the doubled list, so four frames give eight entries. NORMAL mode
        // lets a(delta) run onFinish once the list ends.
        animation = new com.badlogic.gdx.graphics.g2d.a_2(0.04f, forwardAndBack, com.badlogic.gdx.graphics.g2d.a_2.a_3.NORMAL);
        currentFrame = (j) animation.a(0f);
        super.b(currentFrame.d(), currentFrame.e());
    }

    /**
     * Loops the frames with the given frame duration, so a(delta) only reaches onFinish if
     * setPlayMode switches to NORMAL.
     */
    public AnimatedActor(com.badlogic.gdx.utils.a_2<j> frames, float frameDuration) {
        this.frames = frames;

        animation = new com.badlogic.gdx.graphics.g2d.a_2(frameDuration, frames, com.badlogic.gdx.graphics.g2d.a_2.a_3.LOOP);
        currentFrame = (j) animation.a(0f);
        super.b(currentFrame.d(), currentFrame.e());
    }

    /**
     * The byte argument only selects this overload. The animation plays once in NORMAL mode, over
     * a new list built from frames.
     */
    public AnimatedActor(com.badlogic.gdx.utils.a_2<j> frames, float frameDuration, byte i) {
        this.frames = frames;

        com.badlogic.gdx.utils.a_2<j> framesCopy = new com.badlogic.gdx.utils.a_2<j>(frames);

        animation = new com.badlogic.gdx.graphics.g2d.a_2(frameDuration, framesCopy, com.badlogic.gdx.graphics.g2d.a_2.a_3.NORMAL);
        currentFrame = (j) animation.a(0f);
        super.b(currentFrame.d(), currentFrame.e());
    }

    @Override
    protected final void b_() {
        super.b_();
        // Each frame receives this actor's v() and w(). The same forwarding pattern in the methods
        // below keeps all frames in step, since any of them may become currentFrame.
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.a(v(), w());
        }
    }

    public final void setCallback(GameView.Action callback) {
        finishCallback = callback;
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

    @Override
    protected final void c_() {
        super.c_();
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.b(t(), u());
        }
    }

    @Override
    public final void a_(float x, float y) {
        super.a_(x, y);
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.b(x, y);
        }
    }

    // the origin is only passed on to the frames
    @Override
    public final void c(float x, float y) {
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.d(x, y);
        }
    }

    @Override
    public final void b(float width, float height) {
        super.b(width, height);
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.a(width, height);
        }
    }

    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        if(time < 0) return;

        // Uses the smaller of C().x and parentAlpha, so 0.8 and 0.5 give 0.5. The frame's position
        // was already set through the forwarding methods, so drawing needs nothing else.
        currentFrame.a(C().x > parentAlpha ? parentAlpha : C().x);
        currentFrame.a(batch);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        time += delta;

        if(time < 0) return;

        // The frame is chosen from the accumulated time rather than from delta, so one long frame
        // can skip over entries.
        currentFrame = (j) animation.a(time);
        // Only in NORMAL mode does animation.b(time) end the actor. onFinish runs before j().
        if(animation.a() == com.badlogic.gdx.graphics.g2d.a_2.a_3.NORMAL && animation.b(time)){
            onFinish();
            j();
        }
    }

    @Override
    public final void a(float r, float g, float b, float a) {
        super.a(r, g, b, a);
        Iterator<j> i = frames.iterator();
        while (i.hasNext()) {
            j frame = i.next();
            frame.b(r, g, b, a);
        }
    }

    public final void setPlayMode(com.badlogic.gdx.graphics.g2d.a_2.a_3 mode) {
        animation.a(mode);
    }

    protected void onFinish() {
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    // a negative time holds the animation back until it reaches zero
    public final void setDelay(float delay) {
        time = -delay;
    }

    /**
     * Restarts from time 0 and also cancels any delay still pending, because the negative time is
     * overwritten.
     */
    public final void reset() {
        time = 0;
    }

}
