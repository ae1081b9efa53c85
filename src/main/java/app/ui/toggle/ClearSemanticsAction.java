/*
 * Shared one-argument function that, applied to an i_2 receiver, stores the unit value under key
 * q_2.e through b and returns unit.
 */
package app.ui.toggle;

import L1.k_2;

import x1.l_2;

import z0.i_2;
import z0.q_2;
import z0.t_2;

public final class ClearSemanticsAction extends k_2 implements K1.c_2 {
   public static final ClearSemanticsAction INSTANCE = new ClearSemanticsAction(1);

   public ClearSemanticsAction(int arity) {
      super(arity);
   }

   @Override
   public final Object j(Object receiver) {
      // Any receiver that is not an i_2 makes this cast throw ClassCastException.
      i_2 semantics = (i_2) receiver;
      t_2 key = q_2.e;
      l_2 unit = l_2.a;
      semantics.b(key, unit);
      return unit;
   }
}
