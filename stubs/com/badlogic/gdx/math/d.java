// Stand-in for libGDX's Interpolation under its obfuscated name (math.d): the easing curves the
// project passes to actions, each mapping 0..1 onto 0..1.
package com.badlogic.gdx.math;

public abstract class d {
  /** linear */
  public static final d a = new d() {
    public float apply(float t) { return t; }
  };
  /** sine */
  public static final d o = new d() {
    public float apply(float t) { return (1 - (float) Math.cos(t * Math.PI)) / 2; }
  };
  /** sineIn */
  public static final d p = new d() {
    public float apply(float t) { return 1 - (float) Math.cos(t * Math.PI / 2); }
  };
  /** sineOut */
  public static final d q = new d() {
    public float apply(float t) { return (float) Math.sin(t * Math.PI / 2); }
  };
  /** circleIn */
  public static final d y = new d() {
    public float apply(float t) { return 1 - (float) Math.sqrt(1 - t * t); }
  };
  /** bounceIn */
  public static final d H = new d() {
    public float apply(float t) { return 1 - bounce(1 - t); }
  };
  /** bounceOut */
  public static final d I = new d() {
    public float apply(float t) { return bounce(t); }
  };

  public abstract float apply(float t);

  // Three shrinking hops after the first arc; each piece is a parabola that reaches 1 at its end.
  static float bounce(float t) {
    final float k = 7.5625f, s = 2.75f;
    if (t < 1 / s) return k * t * t;
    if (t < 2 / s) { t -= 1.5f / s; return k * t * t + 0.75f; }
    if (t < 2.5f / s) { t -= 2.25f / s; return k * t * t + 0.9375f; }
    t -= 2.625f / s;
    return k * t * t + 0.984375f;
  }
}
