/*
 * Toggles music on press and keeps its image in step with the music state. Each of the three
 * constructors picks the starting image from isMusicEnabled, stores the on and off images, and
 * registers the same press Runnable. That Runnable flips the state, swaps the image, and then
 * calls updateMusic with the Play scene when n() is a PlayScreen and the Menu scene otherwise.
 */
package com.galravo.ui;

import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;
import com.galravo.screen.PlayScreen;

public final class MusicToggleButton extends PressableImage {
    private com.badlogic.gdx.graphics.g2d.n musicOnIcon;
    private com.badlogic.gdx.graphics.g2d.n musicOffIcon;

    public MusicToggleButton() {
        super(SoundManager.getInstance().isMusicEnabled() ? SharedRegions.allAtlas.a("btn_music") : SharedRegions.allAtlas.a("btn_music_off") );
        musicOnIcon = SharedRegions.allAtlas.a("btn_music");
        musicOffIcon = SharedRegions.allAtlas.a("btn_music_off");
        registerToggleAction();
    }

    public MusicToggleButton(byte dummy) {
        // The byte value is never read. This overload differs from the no-argument one only by
        // passing 67f, 67f to the super constructor.
        super(SoundManager.getInstance().isMusicEnabled() ? SharedRegions.allAtlas.a("btn_music") : SharedRegions.allAtlas.a("btn_music_off"), 67f,67f);
        musicOnIcon = SharedRegions.allAtlas.a("btn_music");
        musicOffIcon = SharedRegions.allAtlas.a("btn_music_off");
        registerToggleAction();
    }

    public MusicToggleButton(com.badlogic.gdx.graphics.g2d.n musicOnIcon, com.badlogic.gdx.graphics.g2d.n musicOffIcon) {
        // The starting image reflects the music state at construction time and does not follow
        // later changes made elsewhere.
        super( SoundManager.getInstance().isMusicEnabled() ? musicOnIcon : musicOffIcon );
        this.musicOnIcon = musicOnIcon;
        this.musicOffIcon = musicOffIcon;
        registerToggleAction();
    }

    private void registerToggleAction() {
        press(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {

                SoundManager.getInstance().toggleMusic();
                // The state is read after toggleMusic, so the image shows the new state.
                setNormalSprite(SoundManager.getInstance().isMusicEnabled() ? musicOnIcon : musicOffIcon);

                if(n() instanceof PlayScreen) {
                    SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, SoundManager.getInstance().isMusicEnabled());
                } else {
                    SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Menu, SoundManager.getInstance().isMusicEnabled());
                }
            }
        } ));
    }

}
