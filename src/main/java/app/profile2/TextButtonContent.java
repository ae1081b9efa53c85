/*
 * Supplies the content of two text buttons, chosen by kind. Kind 0 shows a "Save" label in weight
 * G0.l_2.i, and any other kind shows an add icon, a gap and an "Add Exit Server" label. In both,
 * the enabled flag picks the accent color when true and muted when false; the text and layout stay
 * the same either way.
 */
package app.profile2;

import G.L2;
import G.x0_2;

public final class TextButtonContent extends L1.Lambda implements K1.Function3 {
    public final boolean enabled;
    public final int kind;

    public TextButtonContent(int kind, boolean enabled) {
        super(3);
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override // K1.Function3
    public final Object invoke(Object receiver, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                r.Q_2 $receiver = (r.Q_2) receiver;
                J.p_2 $composer = (J.p_2) composer;
                int $changed = ((Number) changed).intValue();
                L1.Intrinsics.e($receiver, "$this$TextButton");
                if (($changed & 81) != 16 || !$composer.x()) {
                    long saveColor;
                    // Each color branch opens its own R key, and both are closed by the single
                    // p(false) after the if, so any new branch must keep that pairing.
                    if (this.enabled) {
                        $composer.R(128853680);
                        saveColor = ((w1.AppColors) $composer.k(w1.AppTheme.LocalAppColors)).accent;
                    } else {
                        $composer.R(128853702);
                        saveColor = ((w1.AppColors) $composer.k(w1.AppTheme.LocalAppColors)).muted;
                    }
                    $composer.p(false);
                    L2.b("Save", null, saveColor, 0L, G0.l_2.i, 0L, null, 0L, 0, false, 0, 0, null, $composer, 196614, 0, 131034);
                } else {
                    $composer.L();
                }
                return x1.Unit.INSTANCE;
            default:
                r.Q_2 $receiver2 = (r.Q_2) receiver;
                J.p_2 $composer2 = (J.p_2) composer;
                int $changed2 = ((Number) changed).intValue();
                L1.Intrinsics.e($receiver2, "$this$TextButton");
                if (($changed2 & 81) != 16 || !$composer2.x()) {
                    // The icon is sized 18, followed by r.c_2.a sized 4 from the same base
                    // modifier, and then the label.
                    h0.e_2 addIcon = N1.a_2.z();
                    boolean isEnabled = this.enabled;
                    long iconColor;
                    // isEnabled is read once and drives both the icon and the label color, so the
                    // two always match.
                    if (isEnabled) {
                        $composer2.R(1461832692);
                        iconColor = ((w1.AppColors) $composer2.k(w1.AppTheme.LocalAppColors)).accent;
                    } else {
                        $composer2.R(1461832714);
                        iconColor = ((w1.AppColors) $composer2.k(w1.AppTheme.LocalAppColors)).muted;
                    }
                    $composer2.p(false);
                    V.n_2 modifier = V.n_2.a;
                    x0_2.a(addIcon, null, androidx.compose.foundation.layout.c_2.i(modifier, 18), iconColor, $composer2, 432, 0);
                    r.c_2.a($composer2, androidx.compose.foundation.layout.c_2.i(modifier, 4));
                    long labelColor;
                    if (isEnabled) {
                        $composer2.R(1461833028);
                        labelColor = ((w1.AppColors) $composer2.k(w1.AppTheme.LocalAppColors)).accent;
                    } else {
                        $composer2.R(1461833050);
                        labelColor = ((w1.AppColors) $composer2.k(w1.AppTheme.LocalAppColors)).muted;
                    }
                    $composer2.p(false);
                    // Example: enabled false gives a muted icon and muted "Add Exit Server" text;
                    // true gives accent for both.
                    L2.b("Add Exit Server", null, labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 6, 0, 131066);
                } else {
                    $composer2.L();
                }
                return x1.Unit.INSTANCE;
        }
    }
}
