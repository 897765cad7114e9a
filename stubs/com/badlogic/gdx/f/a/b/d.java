// Stand-in for libGDX's scene2d.ui ScrollPane under its obfuscated name (f.a.b.d): a group holding
// one widget (headless, nothing is clipped or scrolled by it).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class d extends com.badlogic.gdx.f.a.e {
  public d(Actor widget) {
    b(widget);
  }
}
