/*
 * Runs a measure block under one of two counters on the shared B_2 state and wraps the outcome in
 * a DeferredLayoutResult. Before measuring, it copies layout direction, c() and B() from the
 * incoming scope into the state's w_2 context, so DelegatingMeasureScope reads current values.
 */
package app.layout;

import java.util.List;

import app.layout.B_2;
import app.layout.G_2;
import app.layout.H_2;
import app.layout.w_2;

public final class MeasurePolicyNode
  extends s0.B_2
{
  public final B_2 layoutNode;
  public final K1.e_2 measureBlock;

  public MeasurePolicyNode(B_2 layoutNode, K1.e_2 measureBlock, String key)
  {
    super(key);
    this.layoutNode = layoutNode;
    this.measureBlock = measureBlock;
  }

  @Override
  public G_2 d(H_2 measureScope, List measurables, long constraints)
  {
    B_2 state = layoutNode;
    N0.k_2 direction = measureScope.getLayoutDirection();
    w_2 scope = state.k;
    scope.d = direction;
    scope.e = measureScope.c();
    scope.f = measureScope.B();
    G_2 layoutResult;
    // Measuring after lookahead: post-lookahead slots are counted from zero.
    if (!measureScope.a0() && state.d.f != null)
    {
      state.h = 0;
      N0.a_2 wrapped = new N0.a_2(constraints);
      G_2 lookaheadResult = (G_2)measureBlock.h(state.l, wrapped);
      return new DeferredLayoutResult(lookaheadResult, state, state.h, lookaheadResult, 0);
    }
    state.g = 0;
    scope = state.k;
    layoutResult = (G_2)measureBlock.h(scope, new N0.a_2(constraints));
    return new DeferredLayoutResult(layoutResult, state, state.g, layoutResult, 1);
  }
}
