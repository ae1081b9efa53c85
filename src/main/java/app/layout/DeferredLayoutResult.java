/*
 * Wraps a measure result so that placing it also updates the shared B_2 state, with kind choosing
 * between two bookkeeping paths. Size, alignment-line and b() queries go straight to delegate in
 * both kinds. For kind 0, c() writes index into the state's h field, runs the wrapped placement,
 * and then disposes every entry of the o map whose key is no longer within the first h items of p.
 * Any other kind writes index into g, runs the placement, and passes g to the state's d method.
 */
package app.layout;

import java.util.Iterator;
import java.util.Map;

import app.layout.B_2;
import app.layout.G_2;
import app.layout.U_2;

public final class DeferredLayoutResult
  implements G_2
{
  /**
   * MeasurePolicyNode passes the same object as both delegate and result, so queries and placement
   * act on one result.
   */
  public final G_2 delegate;
  /**
   * The counter value read just after the measure block ran; it is put back into the state before
   * placement runs.
   */
  public final int index;
  public final B_2 layoutNode;
  public final G_2 result;
  public final int kind;

  public DeferredLayoutResult(G_2 delegate, B_2 layoutNode, int index, G_2 result, int kind)
  {
    this.kind = kind;
    this.layoutNode = layoutNode;
    this.index = index;
    this.result = result;
    this.delegate = delegate;
  }

  @Override
  public Map a()
  {
    switch (kind)
    {
      case 0:
        return delegate.a();
      case 1:
        ;
    }
    return delegate.a();
  }

  @Override
  public int d()
  {
    switch (kind)
    {
      case 0:
        return delegate.d();
      case 1:
        ;
    }
    return delegate.d();
  }

  @Override
  public int e()
  {
    switch (kind)
    {
      case 0:
        return delegate.e();
      case 1:
        ;
    }
    return delegate.e();
  }

  @Override
  public K1.c_2 b()
  {
    switch (kind)
    {
      case 0:
        return delegate.b();
      case 1:
        ;
    }
    return delegate.b();
  }

  @Override
  public void c()
  {
    switch (kind)
    {
      case 0:
      {
        B_2 state = layoutNode;
        state.h = index;
        result.c();
        // Dispose and drop slots that were not used in this pass.
        Iterable entries = (Iterable)state.o.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
          Map.Entry it = (Map.Entry)iterator.next();
          Object slotId = it.getKey();
          U_2 handle = (U_2)it.getValue();
          // j on p yields the slot's position, negative when absent; an entry is kept only when 0
          // <= position < h, so with h = 2 a slot at position 1 stays while one at 2 or -1 is
          // disposed.
          int position = state.p.j(slotId);
          final int n;
          boolean shouldRemove;
          decide:
          {
            if (0 <= position)
            {
              n = state.h;
              if (position < n)
              {
                shouldRemove = false;
                break decide;
              }
            }
            shouldRemove = true;
          }
          if (shouldRemove)
          {
            // The handle is released first, and removal goes through the iterator rather than the
            // map so the walk stays valid while entries are dropped.
            handle.a();
            iterator.remove();
          }
        }
        return;
      }
      default:
      {
        B_2 state = layoutNode;
        state.g = index;
        result.c();
        // g is read after result.c(), so d receives the value as placement left it.
        state.d(state.g);
        return;
      }
    }
  }
}
