// Stand-in for libGDX's Vector3 under its obfuscated name (math.l), with the plain set and x, y
// the screens use (z is read by no one, so it is not kept).
package com.badlogic.gdx.math;

public class l {
  public float x;
  public float y;

  /** set(x, y, z) */
  public l a(float x, float y, float z) {
    this.x = x;
    this.y = y;
    return this;
  }

  public l set(float x, float y, float z) {
    return a(x, y, z);
  }
}
