// Stand-in for libGDX's scene2d Touchable under its obfuscated name (f.a.i).
package com.badlogic.gdx.f.a;

public enum i {
  enabled, disabled
}
