/*
 * Base class for screens that keeps a State and a reusable touch point; key code 4 goes through
 * handleBack to onBack, which does nothing until a subclass overrides one of them.
 */
package com.galravo.screen;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.j;
import com.badlogic.gdx.math.l;

public abstract class BaseScreen extends h implements j {

    protected State state;
    protected l touchPoint = new l();


    public BaseScreen() {
        super(new com.badlogic.gdx.utils.c.a_2());
    }

    public void onBack() {}


    public void onHide() {}


    public void reset() {
        clear();
    }


    public void handleBack() {
        onBack();
    }


    @Override
    public final boolean a(int keycode) {
        // 4 is the back key
        if (keycode == 4) {
            this.handleBack();
        }
        // False is returned for every key code, including 4.
        return false;
    }


    public abstract void onStart();


    enum State {
        None, Wait, Finish, Pause, GameOver, Mission, Shop;
    }
}
