/*
 * Builds timed chains of steps from fixed numbers and the target's own v(), w(), t() and u()
 * values, and attaches them with target.a. spin and wiggle are the exception: they return the
 * chain for the caller to attach. Where an m argument is taken, it is passed as the final element
 * of a chain. createInstructionPanel reads atlases from SharedRegions and a font from
 * JellySmashGame.assetManager, so it works only after both have been assigned.
 */
package com.galravo.assets;

import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.Label;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.d;

import java.util.ArrayList;

public final class ActionPresets {

  public static void pulse(b_2 target) {
    // Offsets are one tenth of v() and w(): with v() 200, amount is 20. The third step passes the
    // same pair negated, with the 0.05 step between them.
    final float amount = target.v() * 0.1F;
    final float amountY = target.w() * 0.1F;
    final float duration = 0.3F;

    target.a(a_2.c(a_2.a(
        a_2.d(amount, amountY, duration, d.o),
        a_2.a(0.05F), a_2.d(-amount, -amountY, duration, d.o)
    )));
  }

  /**
   * sizeFactor takes the place of pulse's fixed 0.1. The steps last 0.2 here, not 0.3.
   */
  public static void pulseRepeat(b_2 target, float sizeFactor, int repeatCount) {
    // With sizeFactor 0.05 and v() 300 the offset is 15. repeatCount goes first to the outer
    // a_2.a, ahead of the nested three-step chain.
    final float amount = target.v() * sizeFactor;
    final float amountY = target.w() * sizeFactor;
    final float duration = 0.2F;

    target.a(a_2.a(repeatCount, a_2.a(
        a_2.d(amount, amountY, duration, d.o),
        a_2.a(0.05F), a_2.d(-amount, -amountY, duration, d.o)
    )));
  }

  public static void jumpTo(b_2 target, float endX, float endY,
      float endWidth, float endHeight, m action) {

    // Offsets are 30% of v() and w(). The second step doubles them and flips their signs, so with
    // v() 100 the first two steps pass 30 and then -60.
    final float amount = target.v() * 0.3F;
    final float amountY = target.w() * 0.3F;
    final float zigzagDuration = 0.2F;
    final float mainDuration = 0.05F;
    final float riseDistance = 72.0f;

    // The 72 subtracted here is the same riseDistance passed to the third step. With endY 500 and
    // u() 100: (500 - 100 - 72) * 0.05 / 72 ≈ 0.228.
    float duration = ((endY - target.u() - riseDistance)
        * mainDuration) / riseDistance;
    // The floor covers endY at or below u() + 72, where the formula gives zero or less: endY 150
    // and u() 100 give -22 * 0.05 / 72 ≈ -0.015, raised to 0.1.
    if (duration < 0.1F) {
      duration = 0.1F;
    }

    // The listed order is two 0.2 offset steps, the 0, 72 step, a nested pair that shares the
    // computed duration, and then action.
    target.a(a_2.a(
        a_2.d(amount, -amountY, zigzagDuration, d.I),
        a_2.d(-amount * 2.0F, amountY * 2.0F, zigzagDuration, d.H),
        a_2.b(0, riseDistance, zigzagDuration, d.q),
        a_2.b(a_2.c(endWidth, endHeight, duration, null),
            a_2.a(endX, endY, duration, d.q)),
        action
    ));
  }

  public static void floatUp(b_2 target, float endX, float endY,
      float endWidth, float endHeight, m action) {

    // The same formula as jumpTo, scaled by 0.2: endY 500 and u() 100 give 328 * 0.2 / 72 ≈
    // 0.911. The 0.1 floor applies likewise.
    float duration = ((endY - target.u() - 72.0F) * 0.2F) / 72.0F;
    if (duration < 0.1F) {
      duration = 0.1F;
    }

    target.a(a_2.a(
        a_2.b(a_2.c(endWidth, endHeight, duration, null),
            a_2.a(endX, endY, duration, d.q),
            a_2.a(1440.0F, duration, null)),
        action
    ));
  }

  public static void fadeInFlash(b_2 target, float endX, float endY,
      m action) {

    final float fadeDuration = 0.1F;

    target.a(1.0F, 1.0F, 1.0F, 0.0F);

    // endY + target.w() is evaluated when the chain is built, not when the step runs: endY 300
    // with w() 80 gives 380. The zero-duration step passes half of v() and w().
    target.a(a_2.b(
        a_2.b(1.0F, fadeDuration),
        a_2.a(
            a_2.b(
                a_2.a(endX, endY + target.w(), 1.0F, null),
                a_2.c(target.v() / 2.0F, target.w() / 2.0F, 0.0F, null)
                ),
            a_2.b(0.0F, 0.1F),
            action)
        ));
  }

  public static void blink(b_2 target, float fadeDuration) {

    target.a(a_2.c(a_2.a(
        a_2.b(0.3F, fadeDuration),
        a_2.a(0.02F),
        a_2.b(1.0F, fadeDuration),
        a_2.a(0.02F))));
  }

  public static void enterFromLeft(b_2 target, m action) {

    final float startX = -640.f;
    final float duration = 0.4F;

    target.a_(startX, target.u());
    target.a(true);

    target.a(
        a_2.a(a_2.a(0.0F, target.u(), duration, null), action));
  }

  public static void enterFromBottom(b_2 target, m action) {
    final float duration = 0.4F;
    final float fadeDuration = 0.1F;

    // endX and endY are read before target.a_ is given 1150, so the chain receives the values from
    // before that call.
    final float endX = target.t();
    final float endY = target.u();
    target.a_(target.t(), 1150);

    target.a(true);

    target.a(
        a_2.a(a_2.b(0.0F, 0.0F),
            a_2.b(a_2.b(1.0F, fadeDuration),
                a_2.a(endX, endY, duration, d.H)),
            action
        ));
  }

  public static void exitToBottom(b_2 target, m action) {

    final float endAlpha = 0.0F;

    final float duration = 0.4F;

    final float endY = -1150;
    final float endX = target.t();

    target.a(
        a_2.a(
            a_2.b(a_2.b(endAlpha, duration),
            a_2.a(endX, endY, duration, null)),
            action
            ));
  }

  public static com.badlogic.gdx.f.a.a_2 spin(float duration) {
    return a_2.c(a_2.a(
        a_2.a(-360.0F, duration),
        a_2.a(0.0F, 0.0F)
    ));
  }

  /**
   * Per repetition, the -20, +40 and -20 steps sum to zero. Their second arguments (0.1, 0.2, 0.1)
   * add to 0.4, the same total as the 0.2, 0.2 of the parallel pair.
   */
  public static com.badlogic.gdx.f.a.a_2 wiggle(int repeatCount) {

    return a_2.a(repeatCount,
        a_2.b(a_2.a(
            a_2.b(0.6F, 0.2F),
            a_2.b(1.0F, 0.2F)),
            a_2.a(a_2.a(-20.0F, 0.1F, d.a),
                a_2.a(40.0F, 0.2F, d.a),
                a_2.a(-20.0F, 0.1F, d.a)
            )
        ));
  }

  /**
   * instructions needs at least two entries, or get(1) throws IndexOutOfBoundsException; entries
   * after the second are ignored. shadowImg is added to instructPanel before instructcont, which
   * holds the background, the figure and both labels.
   */
  public static e createInstructionPanel(float posX, float posY,
      ArrayList<String> instructions) {

    final e instructPanel = new e();

    final TextureActor shadowImg = new TextureActor(
        SharedRegions.allAtlas.a("blur"));
    shadowImg.a_(0.0F, 0.0F);
    shadowImg.b(640.0F, 1150.0F);
    instructPanel.b(shadowImg);

    e instructcont = new e();
    instructcont.a_(posX, posY);

    final n bgRegion = new n(
        SharedRegions.dialogAtlas.a("instruction_bg"));
    TextureActor bgImg = new TextureActor(bgRegion);

    bgImg.b(400.0F, 154.0F);
    bgImg.a_(-10.0F, -20.0F);
    instructcont.b(bgImg);

    TextureActor congraImg = new TextureActor(
        SharedRegions.peopleAtlas.a("congra_people_instruction"));
    congraImg.a_(50.0F, -210.f);
    congraImg.b(200.0F, 219.0F);
    instructcont.b(congraImg);

    c font = JellySmashGame.assetManager.a(
        "fonts/fntMission.fnt", c.class);
    font.a(0.5F);
    Label firstLineLabel = new Label(instructions.get(0), font);
    firstLineLabel.a_(18.0F, 85.0F);
    instructcont.b(firstLineLabel);

    Label secondLineLabel = new Label(instructions.get(1), font);
    secondLineLabel.a_(18.0F, 50.0F);
    instructcont.b(secondLineLabel);

    instructPanel.b(instructcont);

    return instructPanel;
  }
}
