// Stand-in for libGDX's BitmapFont under its plain name; the asset manager creates this class for
// both names so a font queued as g2d.c can be fetched as BitmapFont.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont extends c {
	public BitmapFont(com.badlogic.gdx.c.a_2 fontFile) {
		super(fontFile);
	}
}
