/*
 * Draws a small piece of content built around one label string, chosen by kind: kinds 0 and 1 draw
 * the label as plain text, kind 2 draws a close icon whose description is "Remove " plus the
 * label, and any other kind draws an export caption around the label.
 */
package app.profile2;

import G.L2;
import G.x0_2;

import J.n0_2;

public final class LabelTextContent extends L1.Lambda implements K1.Function2 {
    public final int kind;
    public final String label;

    public LabelTextContent(String label, int kind) {
        super(2);
        this.kind = kind;
        this.label = label;
    }

    @Override // K1.Function2
    public final Object invoke(Object composer, Object changed) {
        x1.Unit unit;
        switch (this.kind) {
            case 0:
                J.p_2 $composer = (J.p_2) composer;
                int $changed = ((Number) changed).intValue();
                // Kinds 0 and 1 run identical code, so either kind yields the same plain text.
                if (($changed & 11) != 2 || !$composer.x()) {
                    L2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    $composer.L();
                }
                unit = x1.Unit.INSTANCE;
                break;
            case 1:
                J.p_2 $composer2 = (J.p_2) composer;
                int $changed2 = ((Number) changed).intValue();
                if (($changed2 & 11) != 2 || !$composer2.x()) {
                    L2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 0, 0, 131070);
                } else {
                    $composer2.L();
                }
                unit = x1.Unit.INSTANCE;
                break;
            case 2:
                J.p_2 $composer3 = (J.p_2) composer;
                int $changed3 = ((Number) changed).intValue();
                if (($changed3 & 11) != 2 || !$composer3.x()) {
                    final String str = this.label;
                    // Close icon is built once and cached
                    h0.e_2 closeIcon = N1.a_2.b_3;
                    if (closeIcon == null) {
                        // The vector is named Filled.Close and filled with c0.s_2.b; the result of
                        // builder.b() goes into the static N1.a_2.b_3, which every instance
                        // shares, so this block runs only on the first kind-2 pass anywhere.
                        h0.d_2 builder = new h0.d_2("Filled.Close", false);
                        int fillType = h0.y_2.a;
                        c0.N_2 fill = new c0.N_2(c0.s_2.b);
                        n0_2 path = new n0_2(2);
                        path.i(19.0f, 6.41f);
                        path.g(17.59f, 5.0f);
                        path.g(12.0f, 10.59f);
                        path.g(6.41f, 5.0f);
                        path.g(5.0f, 6.41f);
                        path.g(10.59f, 12.0f);
                        path.g(5.0f, 17.59f);
                        path.g(6.41f, 19.0f);
                        path.g(12.0f, 13.41f);
                        path.g(17.59f, 19.0f);
                        path.g(19.0f, 17.59f);
                        path.g(13.41f, 12.0f);
                        path.b();
                        h0.d_2.a(builder, path.d, fill);
                        closeIcon = builder.b();
                        N1.a_2.b_3 = closeIcon;
                    }
                    // For a label of "Home" the description reads "Remove Home"; the icon is sized
                    // 16 from the base V.n_2.a.
                    x0_2.a(closeIcon, "Remove " + str, androidx.compose.foundation.layout.c_2.i(V.n_2.a, 16), 0L, $composer3, 384, 8);
                } else {
                    $composer3.L();
                }
                unit = x1.Unit.INSTANCE;
                break;
            default:
                J.p_2 $composer4 = (J.p_2) composer;
                int $changed4 = ((Number) changed).intValue();
                if (($changed4 & 11) != 2 || !$composer4.x()) {
                    // Any kind above 2 or below 0 lands here; label "Home" gives Export “Home”
                    // with the curly quotes kept as literal characters.
                    L2.b("Export “" + this.label + "”", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer4, 0, 0, 131070);
                } else {
                    $composer4.L();
                }
                unit = x1.Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
