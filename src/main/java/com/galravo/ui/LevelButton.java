/*
 * Builds one level-select icon whose look depends on isActive. An inactive button gets only the
 * inactive icon. An active one adds the index as a label and three star actors chosen by the star
 * count. setAction attaches a listener that plays the click sound and runs a grow-and-fade
 * sequence containing the given action.
 */
package com.galravo.ui;

import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;
import com.galravo.jellysmash.JellySmashGame;

public final class LevelButton extends  com.badlogic.gdx.f.a.e {


    private SoundManager.SoundId clickSound = SoundManager.SoundId.Select;
    private SpriteImage icon;
    private Runnable onSelect;

    public LevelButton(int index, int stars, boolean isActive) {

        if(!isActive) {
            a(com.badlogic.gdx.f.a.i.disabled);
            icon = new SpriteImage(SharedRegions.allAtlas.a("icon_level_inactive"));
            b(icon.v(),icon.w());
            b( icon);
        } else {
            a(com.badlogic.gdx.f.a.i.enabled);

            icon = new SpriteImage(SharedRegions.allAtlas.a("icon_level_active"));
            b(icon.v(),icon.w());
            b( icon);

            // The label text is the index in decimal, for example "7" for index 7.
            Label num = new Label("" + index, JellySmashGame.assetManager.a("fonts/fntLevelIcon.fnt", com.badlogic.gdx.graphics.g2d.c.class), Label.Alignment.Center);
            num.a_(v() / 2f, -24f);
            b(num);


            TextureActor starActor1;
            // Star n shows as active when stars is at least n; stars = 2 gives two active stars
            // and one inactive star.
            if(stars > 0) {
                starActor1 = new TextureActor(SharedRegions.allAtlas.a("level_star_active"));
            } else {
                starActor1 = new TextureActor(SharedRegions.allAtlas.a("level_star_inactive"));
            }
            // The outer stars get their c origin at their own midpoint and are rotated by 45 and
            // -45, while the middle star gets neither call.
            starActor1.c(starActor1.v()/2f,starActor1.w()/2f);
            starActor1.a_(45f  );
            // With v() = 100 and a star v() of 20, the x values for the three stars are 20, 40 and
            // 60. The stars therefore sit side by side, symmetric about v()/2, and the outer two
            // are placed 6 lower than the middle one.
            starActor1.a_((v()/2f)-(starActor1.v()*3f/2f), w()-6f);
            b(starActor1);

            TextureActor starActor2;
            if(stars >= 2) {
                starActor2 = new TextureActor(SharedRegions.allAtlas.a("level_star_active"));
            } else {
                starActor2 = new TextureActor(SharedRegions.allAtlas.a("level_star_inactive"));
            }

            starActor2.a_((v()-starActor2.v())/2f, w() );
            b(starActor2);

            TextureActor starActor3;
            if(stars >= 3) {
                starActor3 = new TextureActor(SharedRegions.allAtlas.a("level_star_active"));
            } else {
                starActor3 = new TextureActor(SharedRegions.allAtlas.a("level_star_inactive"));
            }
            starActor3.c(starActor3.v()/2f,starActor3.w()/2f);
            starActor3.a_(-45f);
            starActor3.a_((v()/2f)+(starActor3.v()/2f), w()-6f );
            b(starActor3);

        }

        b(icon.v(),icon.w());

    }

    public void setAction(final com.badlogic.gdx.f.a.a.m action) {
        // The value from action.a() is read once here, and each release passes it back through
        // action.a(onSelect) before the action is reused in a new sequence.
        onSelect = action.a();

        b(new com.badlogic.gdx.f.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {

                 return true;
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                // Nothing happens when event.h() is true.
                if(!event.h()) {
                    SoundManager.getInstance().playSound(clickSound );
                    icon.l();
                    // The target is seven times the icon's current v() and w(), read before the
                    // sequence starts; 80 becomes 560. The later step uses the same values
                    // captured at that moment.
                    float w = icon.v() * 7f;
                    float h = icon.w() * 7f;
                    action.a(onSelect);
                    // grow and fade out, run the action, then restore the icon
                    icon.a(com.badlogic.gdx.f.a.a.a_2.a(
                            com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.d(w, h, 0.4f, null), com.badlogic.gdx.f.a.a.a_2.b(0.2f,0.4f)),
                            action,
                            com.badlogic.gdx.f.a.a.a_2.a(1.0f),
                            com.badlogic.gdx.f.a.a.a_2.c(icon.v(),icon.w(),0f, null),
                            com.badlogic.gdx.f.a.a.a_2.b(1f, 0.0f)));
                }
            }
        });
    }



}
