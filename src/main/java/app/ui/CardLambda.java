/*
 * Builds a two-argument function object that emits one layout node. It derives a background colour
 * from the stored colour and tonal elevation. It converts the stored padding through the density
 * read from the composer, chains the modifier calls into one modifier and opens a node under the
 * layout policy from r.o_2.e. It then calls the stored content inside that node before closing it.
 */
package app.ui;

public final class CardLambda extends L1.k_2 implements K1.e_2 {
    public final V.q_2 $modifier;
    public final c0.L_2 $shape;
    public final long $color;
    public final float $tonalElevation;
    public final n.u_2 $interactionSource;
    public final float $padding;
    public final R.a_2 $content;

    public CardLambda(V.q_2 modifier, c0.L_2 shape, long color, float tonalElevation, n.u_2 interactionSource, float padding, R.a_2 content) {
        // Passes 2 to the superclass constructor, the same number of parameters that h takes.
        super(2);
        this.$modifier = modifier;
        this.$shape = shape;
        this.$color = color;
        this.$tonalElevation = tonalElevation;
        this.$interactionSource = interactionSource;
        this.$padding = padding;
        this.$content = content;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        J.p_2 composer = (J.p_2) p1;
        x1.l_2 unit = x1.l_2.a;
        // The test keeps only the low two bits of the flags; when they equal 2 and composer.x()
        // returns true, h calls composer.L() alone and produces neither a node nor content.
        if ((((Number) p2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            // The background depends on both $color and $tonalElevation, so a change to either
            // reaches the node through bgColor.
            long bgColor = C2.c($color, $tonalElevation, composer);
            N0.b_2 density = (N0.b_2) composer.k(t0.h0_2.f);
            // C2.b receives the padding after density.q0 has converted it, not the raw $padding
            // float.
            float paddingPx = density.q0($padding);
            V.q_2 surfaceModifier = m0.v_2.a(z0.k_2.a(C2.b($modifier, $shape, bgColor, $interactionSource, paddingPx), false, G_2.n), unit, new z2(2, null));
            app.layout.F_2 boxPolicy = r.o_2.e(V.b_2.d, true);
            // P and the local map are read before U opens the node, because both are written into
            // that node afterwards.
            int compositeKey = composer.P;
            J.m0_2 localMap = composer.m();
            V.q_2 materialized = V.a_2.d(composer, surfaceModifier);
            s0.j_2.c.getClass();
            s0.n_2 nodeFactory = s0.i_2.b;
            composer.U();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.d0();
            }

            J.d_2.P(composer, s0.i_2.e, boxPolicy);
            J.d_2.P(composer, s0.i_2.d, localMap);

            s0.h_2 setCompositeKey = s0.i_2.f;
            // The composite key is written for a new node, or when the slot from composer.G()
            // differs from compositeKey; an unchanged key is not written again.
            if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(compositeKey))) {

                B.m_2.l(compositeKey, composer, compositeKey, setCompositeKey);

            }

            J.d_2.P(composer, s0.i_2.c, materialized);
            // The content gets 0 as its flags; the following p(true) closes the node that U
            // opened, so the two calls must stay paired.
            $content.h(composer, 0);
            composer.p(true);

        }
        return unit;
    }

}
