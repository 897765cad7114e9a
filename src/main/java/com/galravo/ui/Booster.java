/*
 * Shows a booster slot made of a background, an icon and a count label placed next to the icon.
 * consume lowers the count and starts a pulse on the background. The pulse ends with
 * ResetPulseRunnable, which restores the background from the width and height read in the
 * constructor. contains reports hits inside the bounds and, while count is above zero, shows count
 * minus one on the label. returnToSlot and setCount write the real count back.
 */
package com.galravo.ui;

import com.galravo.assets.SharedRegions;
import com.galravo.jellysmash.JellySmashGame;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.n;

public final class Booster extends e
{
  /**
   * consume decrements without checking this value; contains previews only while it is above zero.
   */
  private int count = 10;
  SpriteImage background;
  private Label countLabel;
  float width;
  float height;

  public Booster(n bgTex)
  {
    this.background = new SpriteImage(bgTex);
    b(this.background);
    this.width = this.background.v();
    this.height = this.background.w();

    TextureActor icon = new TextureActor(SharedRegions.allAtlas.a("icon_booster"));
    icon.a_(40.0F, 0.0F);
    b(icon);

    c fontCount = JellySmashGame.assetManager.a("fonts/booster.fnt", c.class);
    this.countLabel = new Label(this.count + "", fontCount, Label.Alignment.Center);
    this.countLabel.a_(icon.t() + 19.0F, 13.0F);
    b(this.countLabel);
    b(this.width, this.height);
  }

  public final void setCount(int count) {
    this.count = count;
    this.countLabel.setText(this.count + "");
  }

  public final int getCount() {
    return this.count;
  }

  public final void returnToSlot() {
    this.countLabel.setText(this.count + "");
    this.background.a(a_2.a(0.0F, 0.0F, 0.3F, null));
  }

  public final void consume() {
    this.count -= 1;
    this.countLabel.setText(this.count + "");

    this.background.a(a_2.a(a_2.b(a_2.c(this.width * 5.0F, this.height * 5.0F, 0.3F, null), a_2.b(0.0F, 0.3F)), a_2.a(new ResetPulseRunnable(this))));
  }

  public final SpriteImage getBackground() {
    return this.background;
  }

  public final boolean contains(float x, float y) {
    if ((x >= t()) && (x <= t() + v()) && (y >= u()) && (y <= u() + w())) {
      // The preview shows what would remain after use; a count of 3 shows 2. The field itself
      // stays unchanged until consume runs.
      if (this.count > 0)
        this.countLabel.setText(this.count - 1 + "");
      return true;
    }
    return false;
  }
}
