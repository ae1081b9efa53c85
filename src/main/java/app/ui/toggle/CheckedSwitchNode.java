/*
 * Adds one semantics entry to x_2: H0 writes the checked flag under key q_2.A. The constructor
 * leaves checked false, so callers set it after construction.
 */
package app.ui.toggle;

import n.T_2;
import n.x_2;

import flow.k_2;

import z0.f_2;
import z0.i_2;
import z0.q_2;
import z0.t_2;

public final class CheckedSwitchNode extends x_2 {
   public boolean checked;

   public CheckedSwitchNode(k_2 source, T_2 indication, boolean enabled, String label, f_2 role, K1.a_2 onClick) {
      super(source, indication, enabled, label, role, onClick);
   }

   @Override
   public final void H0(i_2 semantics) {
      boolean value = this.checked;
      t_2 key = q_2.A;
      key.a(semantics, value);
   }
}
