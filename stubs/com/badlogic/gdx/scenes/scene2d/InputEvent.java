// Stand-in for libGDX's scene2d InputEvent under its plain name. The stage creates only these, so
// listeners of the plain and the obfuscated flavour (f.a.f) receive the same event.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends com.badlogic.gdx.f.a.f {
}
