/*
 * Adds one semantics entry to x_2: H0 writes the A0.a_2 value held in state under key q_2.B,
 * unchanged. state stays null until a caller assigns it.
 */
package app.ui.toggle;

import n.T_2;
import n.x_2;

import flow.k_2;

import z0.f_2;
import z0.i_2;
import z0.q_2;
import z0.t_2;

public final class ToggleStateSwitchNode extends x_2 {
   public A0.a_2 state;

   public ToggleStateSwitchNode(k_2 source, T_2 indication, boolean enabled, String label, f_2 role, K1.a_2 onClick) {
      super(source, indication, enabled, label, role, onClick);
   }

   @Override
   public final void H0(i_2 semantics) {
      A0.a_2 value = this.state;
      t_2 key = q_2.B;
      key.a(semantics, value);
   }
}
