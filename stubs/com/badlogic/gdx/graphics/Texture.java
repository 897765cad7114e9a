// Stand-in for libGDX's Texture under its plain name; the asset manager creates this class for
// both names so a file queued as graphics.m can be fetched as Texture.
package com.badlogic.gdx.graphics;

public class Texture extends m {
	public Texture(com.badlogic.gdx.c.a_2 file) {
		super(file);
	}
}
