/*
 * Computes a point on an ellipse of radii radiusX and radiusY around center for each progress
 * value and passes it on, optionally with a heading. The start angle is read once, on the first
 * update, and cached behind angleReady, so create must leave that flag false.
 */
package com.galravo.orbit;

import com.badlogic.gdx.f.a.a.q;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.math.k;

public final class OrbitAction extends q
{
  private k center;
  private float radiusX;
  private float radiusY;
  private float speed;
  private boolean rotateToTangent;
  private float startAngle;
  private boolean angleReady;

  // Moves the actor along an ellipse around the center, starting from its current angle.
  @Override
  protected final void a(float percent)
  {
    // The start angle is taken on the first update, not in create, so it follows the position at
    // the moment the action starts running rather than when it was built.
    if (!this.angleReady) {
      k start = new k(this.a.t(), this.a.u());
      this.startAngle = ((float)Math.toRadians(start.b(this.center).a()));
      this.angleReady = true;
    }
    // 6.283185307179586 is 2π, so speed -1 makes one full turn in the negative direction over the
    // whole progress range; percent 0.25 gives startAngle minus π/2.
    float angle = (float)(6.283185307179586D * (this.speed * percent)) + this.startAngle;
    this.a.a_(this.center.d + this.radiusX * (float)Math.cos(angle), this.center.e + this.radiusY * (float)Math.sin(angle));

    // The heading is the angle in degrees minus 90, so at angle 0 it is -90.
    if (this.rotateToTangent)
      this.a.a_((float)Math.toDegrees(angle) - 90.0F);
  }

  @Override
  protected final void a()
  {
  }

  public static OrbitAction create(float centerX, float centerY)
  {
    OrbitAction action = new OrbitAction();

    // Equal radii make the path a circle of radius 43.2.
    action.radiusX = 43.2F;
    action.radiusY = 43.2F;
    action.e(0.3F);
    action.center = new k(centerX, centerY);
    action.angleReady = false;
    action.speed = -1.0F;
    action.rotateToTangent = false;
    action.a(d.a);
    return action;
  }
}
