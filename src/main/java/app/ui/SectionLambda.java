/*
 * Renders the stored content through H.u_2.a with a text style from U2.a and a colour animated by
 * l.g_2.a, whose target comes from the colour set according to the enabled and selected flags.
 */
package app.ui;

public final class SectionLambda extends L1.k_2 implements K1.e_2 {
    public final boolean $enabled;
    public final K1.e_2 $content;
    public final w1_2 $colors;
    public final boolean $selected;

    public SectionLambda(w1_2 colors, boolean selected, boolean enabled, K1.e_2 content) {
        super(2);
        this.$colors = colors;
        this.$selected = selected;
        this.$enabled = enabled;
        this.$content = content;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        J.p_2 composer = (J.p_2) p1;
        if ((((Number) p2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            B0.K_2 textStyle = U2.a(I.l_2.g, composer);
            w1_2 colors = $colors;
            // A disabled section always targets colors.g, even when it is selected; an enabled one
            // targets colors.b when selected and colors.e otherwise, with m.e_2.m(100, 6, null)
            // passed as the second argument.
            c0.s_2 animatedColor = (c0.s_2) l.g_2.a(!$enabled ? colors.g : $selected ? colors.b : colors.e, m.e_2.m(100, 6, null), composer, 48).getValue();
            long colorValue = animatedColor.a;

            H.u_2.a(colorValue, textStyle, $content, composer, 0);
        }
        return x1.l_2.a;
    }

}
