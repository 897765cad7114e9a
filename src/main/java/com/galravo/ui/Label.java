/*
 * Draws one text string with a font, tinted from its color and placed by an alignment. The bounds
 * are measured again on every draw, so setText needs no relayout. The values passed to super.b in
 * layout, however, come from the first text only. Center subtracts half the measured width from
 * t(), Right subtracts the full width and Left subtracts nothing. The text is drawn at u() plus
 * the measured height.
 */
package com.galravo.ui;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c;

public final class Label extends com.badlogic.gdx.f.a.b_2
{
  private c font = null;
  private Alignment alignment;
  private String text;
  private float centerX;
  private float centerY;
  private float textWidth;
  private float lineHeight;

  public Label(String text, c font)
  {
    layout(text, font, Alignment.Left);
  }

  public Label(String text, c font, Alignment align) {
    layout(text, font, align);
  }

  private void layout(String text, c font, Alignment align) {
    this.text = text;
    this.font = font;
    this.alignment = align;
    a(1.0F, 1.0F, 1.0F, 1.0F);
    c.d bounds = font.a(text);
    this.centerX = (t() + bounds.a / 2.0F);
    this.centerY = (u() + bounds.b / 2.0F);
    this.textWidth = bounds.a;
    this.lineHeight = font.a();
    super.b(bounds.a, bounds.b);
  }

  @Override
  public final void a(b_2 batch, float parentAlpha) {
    // Alpha is the smaller of the color's x and the passed parentAlpha.
    this.font.a(C().u, C().v, C().w, !(C().x > parentAlpha) ? C().x : parentAlpha);
    float x = t();
    float y = u();
    c.d bounds = this.font.a(this.text);
    if (this.alignment == Alignment.Center)
      x -= bounds.a / 2.0F;
    else if (this.alignment == Alignment.Right) {
      x -= bounds.a;
    }
    this.font.a(batch, this.text, x, y + bounds.b);
  }

  @Override
  protected final void b_()
  {
    super.b_();
  }

  @Override
  protected final void c_() {
    super.c_();
    this.centerX = (t() + v() / 2.0F);
    this.centerY = (u() + w() / 2.0F);
  }

  public final void setText(String str) {
    this.text = str;
  }

  public static enum Alignment
  {
    Left, Right, Center;
  }
}
