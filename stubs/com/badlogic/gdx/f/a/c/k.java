// Stand-in for libGDX's scene2d.utils TextureRegionDrawable under its obfuscated name (f.a.c.k):
// a table background; headless, nothing draws it.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.n;

public class k {
  public k(n region) {
  }
}
