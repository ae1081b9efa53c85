/*
 * Coroutine body that BringIntoViewNode.bringIntoView runs. h is the entry point: it copies this
 * instance through b, which stores the incoming scope in value, and then runs k. k starts a
 * BringIntoViewCall for the owner, source and supplier, and a BringIntoViewResponder for the owner
 * and the f1_2 bounds provider, as two launches in that scope.
 */
package app.relocation;

import G.f1_2;

import L1.k_2;

import U1.w_2;
import U1.x_2;

import app.kotlin.D;

import s0.b0_2;

import x1.l_2;

public final class ConnectCoroutine extends D1.j_2 implements K1.e_2 {
   public Object value;
   public final b0_2 source;
   public final k_2 callback;
   public final f1_2 rectProvider;
   public final BringIntoViewNode owner;

   public ConnectCoroutine(BringIntoViewNode owner, b0_2 source, K1.a_2 callback, f1_2 rectProvider, B1.d_2 completion) {
      super(2, completion);
      this.owner = owner;
      this.source = source;
      // The rect supplier must be an L1.k_2 instance, or this cast throws ClassCastException.
      this.callback = (k_2) callback;
      this.rectProvider = rectProvider;
   }

   @Override
   public final B1.d_2 b(B1.d_2 completion, Object value) {
      k_2 callback = this.callback;
      f1_2 rectProvider = this.rectProvider;
      b0_2 source = this.source;
      ConnectCoroutine coroutine = new ConnectCoroutine(this.owner, source, (K1.a_2) callback, rectProvider, completion);
      coroutine.value = value;
      return coroutine;
   }

   @Override
   public final Object h(Object scope, Object completion) {
      w_2 coroutineScope = (w_2) scope;
      return ((ConnectCoroutine) this.b((B1.d_2) completion, coroutineScope)).k(l_2.a);
   }

   @Override
   public final Object k(Object result) {
      D.T(result);
      // value must already hold the scope, so k only works on a copy made by b.
      w_2 scope = (w_2) this.value;
      b0_2 source = this.source;
      k_2 callback = this.callback;
      BringIntoViewNode owner = this.owner;
      x_2.q(scope, null, new BringIntoViewCall(owner, source, (K1.a_2) callback), 3);
      f1_2 rectProvider = this.rectProvider;
      // Only the second launch's return value is handed back; the first launch's value is dropped.
      return x_2.q(scope, null, new BringIntoViewResponder(owner, rectProvider), 3);
   }
}
