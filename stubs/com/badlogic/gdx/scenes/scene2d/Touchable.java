// Stand-in for libGDX's scene2d Touchable under its plain name; Actor.setTouchable maps it onto the
// obfuscated enum f.a.i by name.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
  enabled
}
