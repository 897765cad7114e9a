// Stand-in for libGDX's scene2d.ui Cell (obfuscated, name free): the table cell the project chains
// layout calls on; headless, nothing is laid out, so each returns the cell.
package com.badlogic.gdx.f.a.b;

public class a {
  public a a() {
    return this;
  }

  public a b() {
    return this;
  }

  public a d() {
    return this;
  }

  public a e() {
    return this;
  }

  public a f() {
    return this;
  }
}
