/*
 * Zero-argument function whose result depends only on kind: kind 0 returns Unit, and any other
 * kind returns what J.d_2.I gives for Boolean.FALSE and J.V_2.i.
 */
package app.profile2;

public final class StaticValueProvider extends L1.Lambda implements K1.Function0 {
    public static final StaticValueProvider UNIT_PROVIDER = new StaticValueProvider(0, 0);
    public static final StaticValueProvider FALSE_PROVIDER = new StaticValueProvider(0, 1);
    public final int kind;

    public StaticValueProvider(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // K1.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return x1.Unit.INSTANCE;
            default:
                return J.d_2.I(Boolean.FALSE, J.V_2.i);
        }
    }
}
