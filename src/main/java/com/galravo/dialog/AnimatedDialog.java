/*
 * Base dialog that layers a full-size actor from the "blur" region under a contentGroup and tracks
 * its progress with the State enum. Each frame it checks o() while still in None, and the first
 * time o() is true it moves to Init and plays the entrance. When the entrance finishes it moves to
 * Active. Subclasses fill contentGroup and pass slideOut an action to run when leaving.
 */
package com.galravo.dialog;

import com.galravo.assets.ActionPresets;
import com.galravo.assets.SharedRegions;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.m;

public class AnimatedDialog extends e {
    protected e contentGroup;
    protected TextureActor blurBackground = new TextureActor(SharedRegions.allAtlas.a("blur"));
    protected State state = State.None;

    public AnimatedDialog() {
        blurBackground.a_(0, 0);
        blurBackground.b(640, 1150);
        b(blurBackground);
        
        contentGroup = new e();
        contentGroup.a_(0, 100);
        contentGroup.a(false);
        b(contentGroup);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        // The None guard makes the entrance start once only, because state leaves None before
        // playEntrance runs.
        if(state == State.None) {
            if(o()) {
                state = State.Init;
                playEntrance();
            }
        }
    }

    protected void playEntrance() {
        ActionPresets.enterFromLeft(contentGroup, a_2.a(new Runnable() {
            @Override
            public void run() {
                onEntranceEnd();
            }
        }));
    }
    
    protected void slideOut(m action){
        contentGroup.a(a_2.a(a_2.a(640, contentGroup.u(), 0.3f, null), action));
    }

    protected void onEntranceEnd() {
        state = State.Active;
    }

    public final void dismiss() {
        j();
    }
    
    enum State {
        None,
        Init,
        Active,
        IncreasePoint,
        Out
    }
}
