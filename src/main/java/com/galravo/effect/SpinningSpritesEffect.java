/*
 * Builds one SpriteImage per region, each running a fixed action sequence with alternating
 * sideways offsets. It calls j() on the group once L() returns false after an update.
 */
package com.galravo.effect;

import com.galravo.ui.SpriteImage;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.m;

public final class SpinningSpritesEffect extends e {

    public SpinningSpritesEffect(com.badlogic.gdx.utils.a_2<m.a_2> sprites) {
        float jiggle = 1;
        for (int i = 0; i < sprites.b; i++) {
            SpriteImage sprite = new SpriteImage(sprites.a(i));
            sprite.c(sprite.v() / 2, sprite.w() / 2);
            b(sprite);
            // The sign flips before its first use, so sprite 0 gets -1, sprite 1 gets +1 and
            // sprite 2 gets -1.
            jiggle *= -1;
            float jiggleScale = 1;
            // The first two sprites use 1.3 times the offsets: 72 * 1.3 = 93.6 for the first one.
            if(i < 2){
                jiggleScale = 1.3f;
            }

            sprite.a(a_2.a(a_2.a(0.05f),
                    a_2.b(a_2.a(540, 0.6f, null), a_2.b(72 * jiggle * jiggleScale, 0, 0.15f, null),
                            a_2.a(a_2.b(0, 86.4f * jiggleScale, 0.15f, null), a_2.b(108 * jiggle * jiggleScale, 86.4f * jiggleScale, 0.15f, null), a_2.b(216 * jiggle * jiggleScale, -480, 0.5f, null), a_2.b(0, 0.1f))),
                    a_2.a()));

        }
    }

    @Override
    public final void a(float delta) {
        super.a(delta);

        if (!L()) {
            j();
        }
    }

}
