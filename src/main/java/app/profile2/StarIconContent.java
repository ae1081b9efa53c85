/*
 * Draws a star showing whether a profile is the default: a filled star described "Default profile"
 * when isDefault is true, otherwise an outlined star described "Set as default". Both shapes are
 * tinted with the theme highlight color, so only the shape and description differ. Each form is
 * built from path data the first time it is needed and then read back from its static field.
 */
package app.profile2;

import G.x0_2;

import J.n0_2;

public final class StarIconContent extends L1.Lambda implements K1.Function2 {
    public final boolean $isDefault;

    public StarIconContent(boolean isDefault) {
        super(2);
        this.$isDefault = isDefault;
    }

    @Override // K1.Function2
    public final Object invoke(Object composer, Object changed) {
        J.p_2 $composer = (J.p_2) composer;
        int $changed = ((Number) changed).intValue();
        // When the flag test matches and x() returns true, only L() is called and no icon is drawn
        // on that pass.
        if (($changed & 11) != 2 || !$composer.x()) {
            final boolean isDefault = this.$isDefault;
            // Star icons are built once and cached
            h0.e_2 starIcon;
            // The two forms live in separate static fields, a.a_2.i for the filled star and
            // N1.a_2.f for the outlined one, each shared by every instance.
            if (isDefault) {
                starIcon = a.a_2.i;
                if (starIcon == null) {
                    h0.d_2 builder = new h0.d_2("Filled.Star", false);
                    int fillType = h0.y_2.a;
                    c0.N_2 fill = new c0.N_2(c0.s_2.b);
                    n0_2 path = new n0_2(2);
                    path.i(12.0f, 17.27f);
                    path.g(18.18f, 21.0f);
                    path.h(-1.64f, -7.03f);
                    path.g(22.0f, 9.24f);
                    path.h(-7.19f, -0.61f);
                    path.g(12.0f, 2.0f);
                    path.g(9.19f, 8.63f);
                    path.g(2.0f, 9.24f);
                    path.h(5.46f, 4.73f);
                    path.g(5.82f, 21.0f);
                    path.b();
                    h0.d_2.a(builder, path.d, fill);
                    starIcon = builder.b();
                    a.a_2.i = starIcon;
                }
            } else {
                starIcon = N1.a_2.f;
                if (starIcon == null) {
                    h0.d_2 builder2 = new h0.d_2("Outlined.Star", false);
                    int fillType2 = h0.y_2.a;
                    c0.N_2 fill2 = new c0.N_2(c0.s_2.b);
                    n0_2 path2 = new n0_2(2);
                    // The outer outline repeats the filled star's points and then returns to its
                    // start point 12, 17.27 before b(), a step the filled version does not take.
                    path2.i(12.0f, 17.27f);
                    path2.g(18.18f, 21.0f);
                    path2.h(-1.64f, -7.03f);
                    path2.g(22.0f, 9.24f);
                    path2.h(-7.19f, -0.61f);
                    path2.g(12.0f, 2.0f);
                    path2.g(9.19f, 8.63f);
                    path2.g(2.0f, 9.24f);
                    path2.h(5.46f, 4.73f);
                    path2.g(5.82f, 21.0f);
                    path2.g(12.0f, 17.27f);
                    path2.b();
                    // The inner star runs the other way round, so it stays unfilled and only the
                    // outline shows.
                    path2.i(12.0f, 15.4f);
                    path2.h(-3.76f, 2.27f);
                    path2.h(1.0f, -4.28f);
                    path2.h(-3.32f, -2.88f);
                    path2.h(4.38f, -0.38f);
                    path2.g(12.0f, 6.1f);
                    path2.h(1.71f, 4.04f);
                    path2.h(4.38f, 0.38f);
                    path2.h(-3.32f, 2.88f);
                    path2.h(1.0f, 4.28f);
                    path2.b();
                    h0.d_2.a(builder2, path2.d, fill2);
                    starIcon = builder2.b();
                    N1.a_2.f = starIcon;
                }
            }
            // The tint is read from highlight for both forms, so the default and non-default stars
            // share one color.
            x0_2.a(starIcon, isDefault ? "Default profile" : "Set as default", null, ((w1.AppColors) $composer.k(w1.AppTheme.LocalAppColors)).highlight, $composer, 0, 4);
        } else {
            $composer.L();
        }
        return x1.Unit.INSTANCE;
    }
}
