// Stand-in for libGDX's Actions under the plain class name the obfuscated package also has
// (f.a.a.Actions); the factories are inherited from f.a.a.a_2.
package com.badlogic.gdx.f.a.a;

public class Actions extends a_2 {
}
