/*
 * Forwards every stored value, together with the caller's composer, to k2_2.a, so a single
 * captured configuration can be replayed on each call. The int argument passed to invoke does not
 * affect the call.
 */
package app.ui;

import G.k2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LayoutSlotLambda extends Lambda implements Function2 {
    public final V.q_2 layoutState;
    public final R.a_2 background;
    public final R.a_2 foreground;
    public final R.a_2 border;
    public final R.a_2 overlay;
    public final int padding;
    public final long minWidth;
    public final long maxWidth;
    public final r.a_2 clip;
    public final R.a_2 scrim;
    public final int startIndex;
    public final int endIndex;

    public LayoutSlotLambda(V.q_2 layoutState, R.a_2 background, R.a_2 foreground, R.a_2 border, R.a_2 overlay, int padding, long minWidth, long maxWidth, r.a_2 clip, R.a_2 scrim, int startIndex, int endIndex) {
        super(2);
        this.layoutState = layoutState;
        this.background = background;
        this.foreground = foreground;
        this.border = border;
        this.overlay = overlay;
        this.padding = padding;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.clip = clip;
        this.scrim = scrim;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Because startIndex | 1 always sets bit 0, 4 becomes 5 and 5 stays 5 before J.d_2.S
        // converts it. endIndex is passed through as it is.
        k2_2.a(this.layoutState, this.background, this.foreground, this.border, this.overlay, this.padding, this.minWidth, this.maxWidth, this.clip, this.scrim, (J.p_2) obj, J.d_2.S(this.startIndex | 1), this.endIndex);
        return Unit.INSTANCE;
    }
}
