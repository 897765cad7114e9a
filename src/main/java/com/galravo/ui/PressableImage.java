/*
 * Image that runs an animation when released and can wobble on demand. press stores what
 * runAction.a() returns and hands b an object whose a() calls release. release plays the click
 * sound and restores the size recorded at construction. It then builds or extends the pressed
 * animation with runAction at its end, gives onPress back to runAction and starts the animation.
 * pressedAction is used once, because release clears it, so a value from setPressedAction applies
 * only to the next release.
 */
package com.galravo.ui;

import com.galravo.app.SoundManager;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.d;

public class PressableImage extends SpriteImage
{
  /**
   * This sound is played on every release.
   */
  private SoundManager.SoundId clickSound = SoundManager.SoundId.Select;
  private com.badlogic.gdx.f.a.a.n pressedAction = null;
  private float baseWidth;
  private float baseHeight;
  private Runnable onPress;

  public PressableImage(n sprite)
  {
    super(sprite);
    a(i.enabled);
    this.baseWidth = v();
    this.baseHeight = w();
  }

  public PressableImage(n sprite, float width, float height) {
    super(sprite, width, height);
    a(i.enabled);
    this.baseWidth = v();
    this.baseHeight = w();
  }

  public final void setNormalSprite(n spr) {
    this.sprite = spr;
  }

  public final void wobble() {
    l();
    // Offsets are scaled from the size recorded at construction, so each wobble has the same
    // amount; a 100 by 60 image uses -15 and 6, then the reverse.
    float dx = -this.baseWidth * 0.15F;
    float dy = this.baseHeight * 0.1F;
    a(a_2.c(a_2.a(a_2.d(dx, dy, 1.2F, d.o), a_2.a(0.05F), a_2.d(-dx, -dy, 1.2F, d.o))));
  }

  /**
   * Keeps what runAction.a() returns so that release can pass it back to the same action.
   */
  public final void press(final m runAction) { this.onPress = runAction.a();
    b(new c()
    {
      @Override
      public final void a()
      {
        PressableImage.this.release(runAction);
      }
    });
  }

  protected final void release(m runAction) {
    SoundManager.getInstance().playSound(this.clickSound);
    l();
    b(this.baseWidth, this.baseHeight);
    // For a 100 by 60 base, the offsets are 15 and -12.
    float dx = this.baseWidth * 0.15F;
    float dy = -this.baseHeight * 0.2F;
    // With no preset action a default bounce is built. A preset action gets runAction attached
    // instead.
    if (this.pressedAction == null) {
      this.pressedAction = a_2.a(a_2.d(dx, dy, 0.15F, d.I), a_2.a(0.05F), a_2.d(-dx, -dy, 0.15F, d.I), runAction);
    }
    else
    {
      this.pressedAction.a(runAction);
    }
    runAction.a(this.onPress);
    a(this.pressedAction);
    this.pressedAction = null;
  }

  public final void setPressedAction(com.badlogic.gdx.f.a.a.n a)
  {
    this.pressedAction = a;
  }
}
