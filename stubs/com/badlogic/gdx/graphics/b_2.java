// Stand-in for libGDX's Color (obfuscated b_2): r, g, b, a are the fields u, v, w, x.
package com.badlogic.gdx.graphics;

public class b_2 {
	public float u, v, w, x;

	public b_2(float r, float g, float b, float a) {
		u = r;
		v = g;
		w = b;
		x = a;
	}
}
