/*
 * Draws the sprite, when one is set, at v() by w() around their midpoint, using the color's first
 * three channels and the smaller alpha. Each b_ call after the first shifts t() by lastWidth minus
 * v(), so t() + v() keeps the sum it had with the previous width.
 */
package com.galravo.ui;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;

public final class FitImage extends com.badlogic.gdx.f.a.b_2
{
  private float lastWidth = 0.0F;
  private float lastHeight = 0.0F;
  protected n sprite;

  public FitImage(n spr)
  {
    this.sprite = spr;
    if (this.sprite != null) {
      super.b(this.sprite.o(), this.sprite.p());
    }
  }

  @Override
  public final void a(b_2 batch, float parentAlpha) {
    // Alpha is the smaller of the color's x and the passed parentAlpha.
    batch.a(C().u, C().v, C().w, !(C().x > parentAlpha) ? C().x : parentAlpha);
    float width = v();
    float height = w();
    if (this.sprite != null)
      batch.a(this.sprite, t(), u(), v() / 2.0F, w() / 2.0F, width, height, 1.0F, 1.0F, B());
  }

  @Override
  protected final void b_()
  {
    super.b_();
    if (this.lastWidth > 0.0F) {
      super.a_(t() + this.lastWidth - v(), u());
    }

    this.lastWidth = v();
    this.lastHeight = w();
  }
}
