// Stand-in for libGDX's Vector3 under its obfuscated name (math.l), with the plain set and x, y, z
// the screens use.
package com.badlogic.gdx.math;

public class l {
  public float x;
  public float y;
  public float z;

  /** set(x, y, z) */
  public l a(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
    return this;
  }

  public l set(float x, float y, float z) {
    return a(x, y, z);
  }
}
