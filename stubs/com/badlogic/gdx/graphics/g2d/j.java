// Stand-in for libGDX's Sprite (obfuscated j): a region with position, size, origin, rotation and
// colour; drawing hands it to the batch.
package com.badlogic.gdx.graphics.g2d;

public class j extends n {
	private float x, y, width, height, originX, originY, rotation;
	private float red = 1, green = 1, blue = 1, alpha = 1;

	/** Sized like the region; an atlas region counts with its size before packing. */
	public j(n region) {
		super(region);
		if (region instanceof m.a_2) {
			width = ((m.a_2) region).originalWidth;
			height = ((m.a_2) region).originalHeight;
		} else {
			width = region.regionWidth;
			height = region.regionHeight;
		}
		a();
	}

	/** setOriginCenter() */
	public void a() {
		originX = width / 2;
		originY = height / 2;
	}

	/** setAlpha(a) */
	public void a(float a) {
		alpha = a;
	}

	/** setSize(width, height) */
	public void a(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** draw(batch) */
	public void a(b_2 batch) {
		batch.a(red, green, blue, alpha);
		batch.a(this, x, y, originX, originY, width, height, 1, 1, rotation);
	}

	/** setRotation(degrees) */
	public void b(float degrees) {
		rotation = degrees;
	}

	/** setPosition(x, y) */
	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** setColor(r, g, b, a) */
	public void b(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	/** getWidth() */
	public float d() {
		return width;
	}

	/** setOrigin(originX, originY) */
	public void d(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	/** getHeight() */
	public float e() {
		return height;
	}
}
