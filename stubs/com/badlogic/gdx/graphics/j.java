// Stand-in for libGDX's OrthographicCamera (obfuscated j): position (a) and viewport size (j, k);
// unproject maps screen pixels to world coordinates (zoom 1, no rotation).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.math.l;

public class j {
	public final l a = new l();
	/** viewportWidth, viewportHeight */
	public float j = 640, k = 960;

	/** OrthographicCamera(640, 960): the constant size arguments were folded into a byte. */
	public j(byte unused) {
		a.a(j / 2, k / 2, 0);
	}

	/** update(): no matrices are kept headless; unproject reads position and size directly. */
	public void a() {
	}

	public l unproject(l v, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
		float x = v.x - viewportX;
		float y = f_2.b.getHeight() - v.y - 1 - viewportY;
		v.x = (2 * x / viewportWidth - 1) * j / 2 + a.x;
		v.y = (2 * y / viewportHeight - 1) * k / 2 + a.y;
		return v;
	}
}
