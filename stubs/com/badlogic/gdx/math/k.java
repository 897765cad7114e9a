// Stand-in for libGDX's Vector2 under its obfuscated name (math.k); fields d, e are x, y.
package com.badlogic.gdx.math;

public class k {
  public float d;
  public float e;

  public k(float x, float y) {
    d = x;
    e = y;
  }

  /** sub(v) */
  public k b(k v) {
    d -= v.d;
    e -= v.e;
    return this;
  }

  /** angle() in degrees, 0..360 counter-clockwise from the x axis */
  public float a() {
    float deg = (float) Math.toDegrees(Math.atan2(e, d));
    return deg < 0 ? deg + 360 : deg;
  }
}
