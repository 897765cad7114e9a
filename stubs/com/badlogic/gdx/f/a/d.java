// Stand-in for libGDX's scene2d EventListener under its obfuscated name (f.a.d).
package com.badlogic.gdx.f.a;

public interface d {
  /** true when the listener handled the event */
  boolean handle(c_2 event);
}
