/*
 * Toggles sound effects on press and swaps its image to match the new state. Each constructor
 * picks the starting image from isSoundEnabled and stores the on and off images before registering
 * the press Runnable. The Runnable calls toggleSound and then reads the state back.
 */
package com.galravo.ui;

import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;

public final class SoundToggleButton extends PressableImage {

    private com.badlogic.gdx.graphics.g2d.n soundOnIcon;
    private com.badlogic.gdx.graphics.g2d.n soundOffIcon;

    public SoundToggleButton() {

        super(SoundManager.getInstance().isSoundEnabled() ? SharedRegions.allAtlas.a("btn_sound") : SharedRegions.allAtlas.a("btn_sound_off") );
        soundOnIcon = SharedRegions.allAtlas.a("btn_sound");
        soundOffIcon = SharedRegions.allAtlas.a("btn_sound_off");
        registerToggleAction();
    }

    public SoundToggleButton(byte dummy) {
        // The byte value is never read. This overload differs from the no-argument one only by
        // passing 67f, 67f to the super constructor.
        super(SoundManager.getInstance().isSoundEnabled() ? SharedRegions.allAtlas.a("btn_sound") : SharedRegions.allAtlas.a("btn_sound_off"),67f,67f);
        this.soundOnIcon = SharedRegions.allAtlas.a("btn_sound");
        this.soundOffIcon = SharedRegions.allAtlas.a("btn_sound_off");
        registerToggleAction();
    }

    public SoundToggleButton(com.badlogic.gdx.graphics.g2d.n soundOnIcon, com.badlogic.gdx.graphics.g2d.n soundOffIcon) {
        // The caller supplies both images, and the starting one follows the sound state at
        // construction time.
        super( SoundManager.getInstance().isSoundEnabled() ? soundOnIcon : soundOffIcon );
        this.soundOnIcon = soundOnIcon;
        this.soundOffIcon = soundOffIcon;

        registerToggleAction();

    }

    private void registerToggleAction() {
        press(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                SoundManager.getInstance().toggleSound();
                // The state is read after toggleSound, so the image matches the new setting.
                setNormalSprite(SoundManager.getInstance().isSoundEnabled() ? soundOnIcon : soundOffIcon);
            }
        } ));
    }






}
