/*
 * Provides thirteen shared, stateless two-argument callbacks, each created once with arity 2 and a
 * kind that selects its branch in invoke. Kinds 0 to 6 take a composer and an int mask. Kind 7
 * builds an r.H_2 between Q and p(false). Kinds 8 to 11 forward the int to one method of an
 * app.layout.E. Any other kind reads a y2 out of the x2 it is given. Because the instances capture
 * nothing, every caller sharing one of them gets identical behaviour.
 */
package app.ui;

import G.x2;
import G.y2;
import G.z_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComposableSwitchLambda extends Lambda implements Function2 {
    public static final ComposableSwitchLambda emptyBadge;
    public static final ComposableSwitchLambda emptyBorder;
    public static final ComposableSwitchLambda emptyCanvas;
    public static final ComposableSwitchLambda emptyDecor;
    public static final ComposableSwitchLambda emptyFrame;
    public static final ComposableSwitchLambda emptyLayout;
    public static final ComposableSwitchLambda emptyOverlay;
    public static final ComposableSwitchLambda emptyPadding;
    public static final ComposableSwitchLambda emptyRipple;
    public static final ComposableSwitchLambda emptyScroll;
    public static final ComposableSwitchLambda densityScope;
    public static final ComposableSwitchLambda intrinsicSize;
    public static final ComposableSwitchLambda measurePolicy;
    public final int kind;

    static {
        // Kinds follow creation order from 0 to 12, and the kind alone decides the branch.
        emptyCanvas = new ComposableSwitchLambda(2, 0);
        emptyOverlay = new ComposableSwitchLambda(2, 1);
        emptyLayout = new ComposableSwitchLambda(2, 2);
        emptyDecor = new ComposableSwitchLambda(2, 3);
        emptyBorder = new ComposableSwitchLambda(2, 4);
        emptyPadding = new ComposableSwitchLambda(2, 5);
        emptyScroll = new ComposableSwitchLambda(2, 6);
        intrinsicSize = new ComposableSwitchLambda(2, 7);
        measurePolicy = new ComposableSwitchLambda(2, 8);
        densityScope = new ComposableSwitchLambda(2, 9);
        emptyFrame = new ComposableSwitchLambda(2, 10);
        emptyBadge = new ComposableSwitchLambda(2, 11);
        emptyRipple = new ComposableSwitchLambda(2, 12);
    }

    /**
     * The constructor is public, so other kinds can be built. Any kind above 11 takes the default
     * branch.
     */
    public ComposableSwitchLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                // The low two bits of the mask decide what runs. If they equal 2 (a mask of 6, for
                // example) and composer.x() returns true, only composer.L() runs. Any other mask
                // calls z_2.a.a with fixed arguments and 196608.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                    break;
                } else {
                    z_2.a.a(null, 0.0f, 0.0f, null, 0L, composer, 196608);
                    break;
                }
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                    break;
                } else {
                    z_2.a.a(null, 0.0f, 0.0f, null, 0L, composer2, 196608);
                    break;
                }
            // Kinds 2 to 6 produce nothing else: they call L() under the same condition and
            // otherwise just return Unit.
            case 2:
                J.p_2 composer3 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.L();
                }
                return unit;
            case 3:
                J.p_2 composer4 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.x()) {
                    composer4.L();
                }
                return unit;
            case 4:
                J.p_2 composer5 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.x()) {
                    composer5.L();
                }
                return unit;
            case 5:
                J.p_2 composer6 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.x()) {
                    composer6.L();
                }
                return unit;
            case 6:
                J.p_2 composer7 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.x()) {
                    composer7.L();
                }
                return unit;
            case 7:
                J.p_2 composer8 = (J.p_2) obj;
                ((Number) obj2).intValue();
                composer8.Q(58488196);
                r.H_2 insetsPadding = new r.H_2(r.b_2.e(composer8).k, 32);
                composer8.p(false);
                return insetsPadding;
            case 8:
                // Kinds 8 to 11 pass the int to e, K, R and r respectively and return the result
                // unchanged.
                return ((app.layout.E) obj).e(((Number) obj2).intValue());
            case 9:
                return ((app.layout.E) obj).K(((Number) obj2).intValue());
            case 10:
                return ((app.layout.E) obj).R(((Number) obj2).intValue());
            case 11:
                return ((app.layout.E) obj).r(((Number) obj2).intValue());
            default:
                S.b_2 saverScope = (S.b_2) obj;
                // Only the second argument counts here: the result is the y2 held in the x2's b.g.
                return (y2) ((x2) obj2).b.g.getValue();
        }
        // Reached only by kinds 0 and 1, whose branches end with break.
        return unit;
    }
}
