// Stand-in for libGDX's Batch (obfuscated b_2): headless, it draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class b_2 {
	/** setColor(r, g, b, a) */
	public void a(float r, float g, float b, float a) {
	}

	/** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
	public void a(n region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
	}
}
