/*
 * Carries state for BringIntoViewQueue.dispatch between calls. k stores the delivered result, sets
 * the sign bit of resumeFlags and calls owner.dispatch again, passing null and this continuation,
 * and returns whatever dispatch returns.
 */
package app.relocation;

public final class ResumeContinuation extends D1.c_2 {
   public Object result;
   public int resumeFlags;
   public b0.f_2 rect;
   public Object[] savedValues;
   public int savedIndex;
   public int savedLabel;
   public final BringIntoViewQueue owner;

   public ResumeContinuation(BringIntoViewQueue owner, D1.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object k(Object result) {
      this.result = result;
      // The sign bit marks this continuation as being resumed.
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.dispatch(null, this);
   }
}
