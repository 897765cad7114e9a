// Stand-in for libGDX's RotateToAction and RotateByAction (obfuscated, name free): turns the actor
// through its setRotation a_(degrees), to an angle or by an amount (relative).
package com.badlogic.gdx.f.a.a;

public class k extends q {
  float rotation;
  boolean by;
  private float start, done;

  @Override
  protected void a() {
    start = a.B();
    done = 0;
  }

  @Override
  protected void a(float percent) {
    a.a_(by ? a.B() + rotation * (percent - done) : start + (rotation - start) * percent);
    done = percent;
  }
}
