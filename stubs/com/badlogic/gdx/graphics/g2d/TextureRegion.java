// Stand-in for libGDX's TextureRegion under its plain name.
package com.badlogic.gdx.graphics.g2d;

public class TextureRegion extends n {
	public TextureRegion(com.badlogic.gdx.graphics.m texture) {
		super(texture);
	}

	public TextureRegion(n region) {
		super(region);
	}
}
