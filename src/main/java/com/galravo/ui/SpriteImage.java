package com.galravo.ui;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;

public class SpriteImage extends com.badlogic.gdx.f.a.b_2
{
  protected n sprite;
  private float centerX;
  private float centerY;

  public SpriteImage(n spr)
  {
    setSprite(spr);
  }

  /**
   * Unlike setSprite, the given width and height set the size. A null sprite leaves size and
   * center unset.
   */
  public SpriteImage(n spr, float width, float height) {
    this.sprite = spr;
    if (this.sprite != null) {
      this.centerX = (t() + width / 2.0F);
      this.centerY = (u() + height / 2.0F);
      super.b(width, height);
    }
  }

  @Override
  public final void a(b_2 batch, float parentAlpha)
  {
    // Alpha is the smaller of the color's x and the passed parentAlpha.
    batch.a(C().u, C().v, C().w, !(C().x > parentAlpha) ? C().x : parentAlpha);
    float width = v() * z();
    float height = w() * A();
    if (this.sprite != null) {
      batch.a(this.sprite, t(), u(), v() / 2.0F, w() / 2.0F, width, height, 1.0F, 1.0F, B());
    }
  }

  @Override
  protected final void b_() {
    super.b_();
    // Position is recomputed as the stored center minus half size. Center 50 with v() 20 gives 40,
    // so the image stays centered.
    super.a_(this.centerX - v() / 2.0F, this.centerY - w() / 2.0F);
  }

  @Override
  protected final void c_() {
    super.c_();
    this.centerX = (t() + v() / 2.0F);
    // The center is re-recorded here, and b_ then positions around it.
    this.centerY = (u() + w() / 2.0F);
  }

  public final void setSprite(n spr) {
    this.sprite = spr;
    if (this.sprite != null) {
      this.centerX = (t() + this.sprite.o() / 2);
      this.centerY = (u() + this.sprite.p() / 2);
      super.b(this.sprite.o(), this.sprite.p());
    }
  }
}
