/*
 * Moves a child vertically by dragging. The five-argument a records the starting y and the child's
 * u(). The four-argument a places the child at that u() plus the drag distance, kept between 0 and
 * n().z() minus the child's w(). b calls b() on the event when the drag reached 30 or more in
 * either direction, then resets the delta for the next drag. clampScroll applies the same limits
 * to a given y.
 */
package com.galravo.ui;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.f.a.i;

public final class ScrollPanel extends e
{
  private float dragStartY = 0.0F;
  private float dragDelta = 0.0F;
  private float contentY;
  private e content;

  public ScrollPanel(e content)
  {
    this.content = content;
    b(content);
    a(i.enabled);
    b(new g()
    {
      @Override
      public final boolean a(f event, float x, float y, int pointer, int button) {
        ScrollPanel.this.dragStartY = y;
        ScrollPanel.this.contentY = ScrollPanel.this.content.u();
        return true;
      }

      @Override
      public final void b(f event, float x, float y, int pointer, int button)
      {
        boolean moved = Math.abs(ScrollPanel.this.dragDelta) >= 30.0F;
        ScrollPanel.this.dragDelta = 0.0F;
        if (moved)
          event.b();
      }

      @Override
      public final void a(f event, float x, float y, int pointer)
      {
        ScrollPanel.this.dragDelta = (y - ScrollPanel.this.dragStartY);
        // For a child with w() 500 and n().z() 300, y stays between -200 and 0.
        if (ScrollPanel.this.contentY + ScrollPanel.this.dragDelta > 0.0F)
          ScrollPanel.this.content.a_(0.0F, 0.0F);
        else if (ScrollPanel.this.contentY + ScrollPanel.this.content.w() + ScrollPanel.this.dragDelta < ScrollPanel.this.n().z())
          ScrollPanel.this.content.a_(0.0F, -ScrollPanel.this.content.w() + ScrollPanel.this.n().z());
        else
          ScrollPanel.this.content.a_(0.0F, ScrollPanel.this.contentY + ScrollPanel.this.dragDelta);
      }
    });
  }

  public final void clampScroll(float y)
  {
    if (y > 0.0F) {
      y = 0.0F;
    } else if (this.content.w() + y < n().z()) {
      y = -this.content.w() + n().z();
    }
    this.content.a_(0.0F, y);
  }
}
