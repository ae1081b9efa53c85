/*
 * Measure result with a fixed width, height and alignment-line map that, when placed, runs its
 * placement block against the l value of the state's node. When the context's a0() is true and
 * that node has a lookahead N object, the block gets that object's l instead. b() is null in every
 * case.
 */
package app.layout;

import java.util.Map;

import app.layout.B_2;
import app.layout.G_2;
import app.layout.w_2;

public final class LayoutResult
  implements G_2
{
  public final B_2 layoutNode;
  public final w_2 measureContext;
  public final Map alignmentLines;
  public final int height;
  public final K1.c_2 placementBlock;
  public final int width;
  
  public LayoutResult(int width, int height, Map alignmentLines, w_2 measureContext, B_2 layoutNode, K1.c_2 placementBlock)
  {
    this.width = width;
    this.height = height;
    this.alignmentLines = alignmentLines;
    this.measureContext = measureContext;
    this.layoutNode = layoutNode;
    this.placementBlock = placementBlock;
  }
  
  @Override
  public final Map a()
  {
    return alignmentLines;
  }
  
  @Override
  public final K1.c_2 b()
  {
    return null;
  }
  
  @Override
  public final int d()
  {
    return width;
  }
  
  @Override
  public final int e()
  {
    return height;
  }
  
  @Override
  public final void c()
  {
    if (measureContext.a0())
    {
      s0.O_2 lookahead = ((s0.t_2)layoutNode.d.y.c).N;
      if (lookahead != null)
      {
        placementBlock.j(lookahead.l);
        return;
      }
    }
    placementBlock.j(((s0.t_2)layoutNode.d.y.c).l);
  }
}
