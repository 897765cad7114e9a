// Stand-in for libGDX's scene2d Actor under its obfuscated name (f.a.b_2). The body is in the plain
// Actor, which serves both name sets; the plain Group extends this class.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class b_2 extends Actor {
}
