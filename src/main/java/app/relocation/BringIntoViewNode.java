/*
 * Answers bring-into-view requests. bringIntoView pairs an f1_2, built from this object, the
 * source coordinates and the rect supplier, with a ConnectCoroutine and runs it through x_2.e.
 * access$computeRect maps a supplied rect into this object's coordinates.
 */
package app.relocation;

import G.f1_2;

import U1.x_2;

import V.p_2;

import app.kotlin.D;

import ui.gesture.k_2;

import s0.b0_2;
import s0.r0_2;
import s0.v_2;

import x1.l_2;

public final class BringIntoViewNode extends p_2 implements BringIntoViewAction, v_2, r0_2 {
   /**
    * Shared key that K returns for every instance.
    */
   public static final G0.a_2 KEY = new G0.a_2(25, false);
   public k_2 node;
   public boolean focused;

   // Translates the provided rect into this node's coordinate space, or returns null.
   public static final b0.f_2 access$computeRect(BringIntoViewNode owner, b0_2 coordinates, K1.a_2 rectProvider) {
      boolean attached = owner.p_3;
      b0.f_2 rect = null;
      if (attached && owner.focused) {
         b0_2 nodeCoordinates = s0.f_2.s(owner);
         // A source whose M0() lacks p_3 is treated like a missing source, so the result is null.
         if (!coordinates.M0().p_3) {
            coordinates = null;
         }

         if (coordinates != null) {
            b0.f_2 localRect = (b0.f_2) rectProvider.e();
            if (localRect != null) {
               // The supplied rect is shifted by the offset built from the a and b_3 fields of
               // these bounds.
               b0.f_2 bounds = nodeCoordinates.S(coordinates, false);
               rect = localRect.h(D.d(bounds.a, bounds.b_3));
            }
         }
      }

      return rect;
   }

   @Override
   public final void I(q0.p_2 state) {
      this.focused = true;
   }

   @Override
   public final boolean t0() {
      return false;
   }

   @Override
   public final Object K() {
      return KEY;
   }

   @Override
   public final Object bringIntoView(b0_2 coordinates, K1.a_2 rectProvider, D1.c_2 continuation) {
      f1_2 boundsProvider = new f1_2(this, coordinates, rectProvider);
      Object result = x_2.e(new ConnectCoroutine(this, coordinates, rectProvider, boundsProvider, null), continuation);
      // The suspension marker is passed up so the caller suspends; otherwise the unit value is
      // returned.
      if (result == C1.a_2.COROUTINE_SUSPENDED) {
         return result;
      } else {
         return l_2.a;
      }
   }
}
