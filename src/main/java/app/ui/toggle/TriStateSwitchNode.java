/*
 * Builds x_2 with an N_2 click handler made from onCheckedChange and the initial checked value,
 * and keeps both values in fields. H0 maps checked to A0.a_2.On or Off under key q_2.B, so no
 * other state is ever reported.
 */
package app.ui.toggle;

import G.N_2;

import n.x_2;

import flow.k_2;

import app.view.I_2;

import z0.f_2;
import z0.i_2;
import z0.q_2;
import z0.t_2;

public final class TriStateSwitchNode extends x_2 {
   public boolean checked;
   public K1.c_2 onCheckedChange;
   public final I_2 stateHandler;

   public TriStateSwitchNode(boolean checked, k_2 source, boolean enabled, f_2 role, K1.c_2 onCheckedChange) {
      // N_2 receives checked as a copied boolean, so later writes to the checked field do not
      // reach it.
      super(source, null, enabled, null, role, new N_2(onCheckedChange, checked, 1));
      this.checked = checked;
      this.onCheckedChange = onCheckedChange;
      this.stateHandler = new I_2(4, this);
   }

   @Override
   public final void H0(i_2 semantics) {
      A0.a_2 state;
      if (this.checked) {
         state = A0.a_2.On;
      } else {
         state = A0.a_2.Off;
      }

      t_2 key = q_2.B;
      key.a(semantics, state);
   }
}
