/*
 * Zero-argument function whose invoke result is chosen by the value field: 0 calls J.d_2.I with
 * Boolean.FALSE and V_2.i, and anything else calls J.d_2.H with 0.
 */
package app.tabs;

import J.V_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConstantSupplier extends Lambda implements Function0 {
    public static final ConstantSupplier FALSE_SUPPLIER = new ConstantSupplier(0, 0);
    public static final ConstantSupplier ZERO_SUPPLIER = new ConstantSupplier(0, 1);
    public final int value;

    public ConstantSupplier(int arity, int value) {
        super(arity);
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // value picks the branch and is not itself returned; ZERO_SUPPLIER holds 1, so it takes
        // the default branch.
        return switch (value) {
            case 0 -> J.d_2.I(Boolean.FALSE, V_2.i);
            default -> J.d_2.H(0);
        };
    }
}
