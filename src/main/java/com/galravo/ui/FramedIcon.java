/*
 * Holds one TextureActor as its only child and passes 72, 72 to its b method both at construction
 * and whenever setIcon swaps the texture.
 */
package com.galravo.ui;

public final class FramedIcon extends  com.badlogic.gdx.f.a.e {


    private TextureActor icon;

    public FramedIcon(com.badlogic.gdx.graphics.g2d.n texture) {
        icon = new TextureActor(texture);
        b(icon);
        icon.b(72,72);

    }

    public final void setIcon(com.badlogic.gdx.graphics.g2d.n texture) {
        icon.setTexture(texture);
        // setTexture only replaces the texture reference, so b(72,72) is applied again after it.
        icon.b(72,72);
    }



}
