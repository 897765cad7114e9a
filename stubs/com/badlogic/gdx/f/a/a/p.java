// Stand-in for libGDX's SizeToAction and SizeByAction (obfuscated, name free): resizes the actor
// through its setSize b(w, h), to a size or by an amount (relative, so resizes can overlap),
// stepping as the move action e does.
package com.badlogic.gdx.f.a.a;

public class p extends e {
  @Override
  float currentX() {
    return a.v();
  }

  @Override
  float currentY() {
    return a.w();
  }

  @Override
  void set(float width, float height) {
    a.b(width, height);
  }
}
