// Stand-in for libGDX's scene2d Action under its obfuscated name (f.a.a_2); every concrete action
// extends it. The body is in the plain Action.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class a_2 extends Action {
}
