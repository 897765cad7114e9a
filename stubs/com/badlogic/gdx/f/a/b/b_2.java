// Stand-in for libGDX's scene2d.ui Image under its obfuscated name (f.a.b.b_2): an actor the size
// of its region (headless, it draws nothing).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.g2d.n;

public class b_2 extends com.badlogic.gdx.f.a.b_2 {
  public b_2(n region) {
    b(region.o(), region.p());
  }
}
