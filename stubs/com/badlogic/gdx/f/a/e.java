// Stand-in for libGDX's scene2d Group under its obfuscated name (f.a.e). The body is in the plain
// Group.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Group;

public class e extends Group {
}
