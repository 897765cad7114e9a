// Stand-in for libGDX's scene2d.ui Label under its obfuscated name (f.a.b.c): a text actor sized
// to its text as the style's font measures it (headless, it draws nothing).
package com.badlogic.gdx.f.a.b;

public class c extends com.badlogic.gdx.f.a.b_2 {
  private final CharSequence text;
  private final a_2 style;

  public c(CharSequence text, a_2 style) {
    this.text = text;
    this.style = style;
    i();
  }

  /** pack(): sizes the label to its text */
  public void i() {
    com.badlogic.gdx.graphics.g2d.c.d bounds = style.font.a(text);
    b(bounds.a, bounds.b);
  }

  /** setWrap(true) (argument folded away): wrapping only changes how the text is drawn */
  public void H() {
  }

  /** LabelStyle(font, color); the colour only matters when drawing */
  public static class a_2 {
    final com.badlogic.gdx.graphics.g2d.c font;

    public a_2(com.badlogic.gdx.graphics.g2d.c font, com.badlogic.gdx.graphics.b_2 color) {
      this.font = font;
    }
  }
}
