/*
 * Implements BringIntoViewAction by asking the platform View found for node to show the rectangle.
 * The request finishes at once and never suspends.
 */
package app.relocation;

import android.graphics.Rect;
import android.view.View;

import s0.b0_2;
import s0.l_2;

public final class ViewBringIntoViewAction implements BringIntoViewAction {
   public final l_2 node;

   public ViewBringIntoViewAction(l_2 node) {
      this.node = node;
   }

   @Override
   public final Object bringIntoView(b0_2 source, K1.a_2 rectProvider, D1.c_2 continuation) {
      View view = s0.f_2.v(this.node);
      // The supplied rect is shifted by the offset that source.n returns for 0L; a null rect skips
      // the request.
      long offset = source.n(0L);
      b0.f_2 localRect = (b0.f_2) rectProvider.e();
      b0.f_2 rect;
      if (localRect != null) {
         rect = localRect.h(offset);
      } else {
         rect = null;
      }

      if (rect != null) {
         // Each float edge is cast to int, which truncates toward zero, so 10.7 becomes 10;
         // passing false leaves the View free to animate the scroll.
         view.requestRectangleOnScreen(new Rect((int) rect.a, (int) rect.b_3, (int) rect.c, (int) rect.d), false);
      }

      return x1.l_2.a;
   }
}
