// Stand-in for libGDX's TextureRegion (obfuscated n): a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

public class n {
	public com.badlogic.gdx.graphics.m texture;
	public int regionX, regionY, regionWidth, regionHeight;

	public n(com.badlogic.gdx.graphics.m texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/**
	 * Negative sizes stay negative here; libGDX flips the region and keeps sizes positive.
	 */
	public n(com.badlogic.gdx.graphics.m texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public n(n region) {
		this(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
	}

	/** setRegionWidth(width) */
	public void a(int width) {
		regionWidth = width;
	}

	/** getRegionX() */
	public int n() {
		return regionX;
	}

	/** getRegionWidth() */
	public int o() {
		return regionWidth;
	}

	/** getRegionHeight() */
	public int p() {
		return regionHeight;
	}
}
