/*
 * Measure scope that forwards nearly every call to the w_2 object held in the state's k field.
 * Only T does its own work: it returns the measurables for a slot id, records that id at position
 * h of the state's p list and advances h, and composes the slot the first time it is seen.
 * DeferredLayoutResult later relies on that p list and h count to decide which slots to dispose.
 */
package app.layout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.layout.B_2;
import app.layout.G_2;
import app.layout.H_2;
import app.layout.U_2;
import app.layout.X_2;
import app.layout.w_2;

public final class DelegatingMeasureScope
  implements X_2, H_2
{
  public final B_2 layoutNode;
  public final w_2 measureContext;
  
  public DelegatingMeasureScope(B_2 state)
  {
    layoutNode = state;
    // The object is captured, not the field, so the values MeasurePolicyNode writes into it before
    // each measure are visible here.
    measureContext = state.k;
  }
  
  @Override
  public final G_2 A(int width, int height, Map alignmentLines, K1.c_2 placementBlock)
  {
    return measureContext.A(width, height, alignmentLines, placementBlock);
  }
  
  @Override
  public final float c()
  {
    return measureContext.e;
  }
  
  @Override
  public final float d0(long value)
  {
    return measureContext.d0(value);
  }
  
  @Override
  public final float f(long value)
  {
    return measureContext.f(value);
  }
  
  @Override
  public final G_2 r0(int width, int height, Map alignmentLines, K1.c_2 placementBlock)
  {
    // r0 goes to the context's A, so r0 and A give the same result for the same arguments.
    return measureContext.A(width, height, alignmentLines, placementBlock);
  }
  
  @Override
  public final long g0(long value)
  {
    return measureContext.g0(value);
  }
  
  @Override
  public final float B()
  {
    return measureContext.f;
  }
  
  @Override
  public final N0.k_2 getLayoutDirection()
  {
    return measureContext.d;
  }
  
  @Override
  public final boolean a0()
  {
    return measureContext.a0();
  }
  
  @Override
  public final float e0(float value)
  {
    // e0 divides by the context's c() and q0 multiplies by it, so for a nonzero c() the two undo
    // each other.
    return value / measureContext.c();
  }
  
  @Override
  public final long l0(long value)
  {
    return measureContext.l0(value);
  }
  
  @Override
  public final float q0(float value)
  {
    return measureContext.c() * value;
  }
  
  @Override
  public final int m(float value)
  {
    return measureContext.m(value);
  }
  
  /**
   * A node already in the j map whose n() list is non-null answers at once, skipping the
   * bookkeeping below; otherwise the id is recorded and the slot composed if needed.
   */
  @Override
  public final List T(Object slotId, K1.e_2 content)
  {
    B_2 state = layoutNode;
    s0.D node = (s0.D)state.j.get(slotId);
    List list = null;
    if (node != null) {
      list = node.n();
    }
    if (list != null) {
      return list;
    }
    L.d_2 slots = state.p;
    int size = slots.f;
    int position = state.h;
    // h may equal the size, which appends, but never exceed it; e.g. with size 3 and h 1, the id
    // overwrites item 1 and h becomes 2.
    if (size < position) {
      throw new IllegalArgumentException("Error: currentPostLookaheadIndex cannot be greater than the size of thepostLookaheadComposedSlotIds list.");
    }
    // Record the slot id at the current post-lookahead position.
    if (size == position)
    {
      slots.b(slotId);
    }
    else
    {
      Object[] items = slots.d;
      items[position] = slotId;
    }
    state.h += 1;
    HashMap composedNodes = state.m;
    // Compose the slot the first time it is seen.
    if (!composedNodes.containsKey(slotId))
    {
      // The handle is stored in o under the slot id so that DeferredLayoutResult can dispose it
      // when the slot drops out of use.
      U_2 handle = state.g(slotId, content);
      state.o.put(slotId, handle);
      node = state.d;
      if (node.z.c == 3) {
        node.Q(true);
      } else {
        s0.D.R(node, true, 6);
      }
    }
    node = (s0.D)composedNodes.get(slotId);
    if (node != null)
    {
      list = node.z.r.j0();
      L.a_2 children = (L.a_2)list;
      int count = children.d.f;
      int index = 0;
      while (index < count)
      {
        ((s0.J_2)children.get(index)).I.b = true;
        index += 1;
      }
    }
    else
    {
      // An id with no composed node yields y1.s_2.d rather than null.
      list = y1.s_2.d;
    }
    return list;
  }
  
  @Override
  public final float X(int i)
  {
    return measureContext.X(i);
  }
  
  @Override
  public final long D(float value)
  {
    return measureContext.D(value);
  }
  
  @Override
  public final long i0(float value)
  {
    return measureContext.i0(value);
  }
}
