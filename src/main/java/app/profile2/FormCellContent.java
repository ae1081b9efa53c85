/*
 * Renders the editable text of a form cell: it picks a text style from the accent flag, derives a
 * muted placeholder style and an accent-colored cursor brush from the app colors, then calls
 * x.g_2.a with the stored value, change callback, keyboard options and single-line flag. The
 * decoration passed along is a DropdownContent of kind 0, so the placeholder text appears only
 * while the value is empty and the placeholder is non-null.
 */
package app.profile2;

import G.T2;
import G.U2;

import androidx.compose.foundation.layout.FillElement;

public final class FormCellContent extends L1.Lambda implements K1.Function3 {
    public final boolean $isAccent;
    public final String $value;
    public final K1.Function1 $onValueChange;
    public final x.K_2 $keyboardOptions;
    public final boolean $singleLine;
    public final String $placeholder;

    public FormCellContent(boolean isAccent, String value, K1.Function1 onValueChange, x.K_2 keyboardOptions, boolean singleLine, String placeholder) {
        super(3);
        this.$isAccent = isAccent;
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$keyboardOptions = keyboardOptions;
        this.$singleLine = singleLine;
        this.$placeholder = placeholder;
    }

    @Override // K1.Function3
    public final Object invoke(Object receiver, Object composer, Object changed) {
        r.u_2 $receiver = (r.u_2) receiver;
        J.p_2 $composer = (J.p_2) composer;
        int $changed = ((Number) changed).intValue();
        L1.Intrinsics.e($receiver, "$this$FormCell");
        if (($changed & 81) != 16 || !$composer.x()) {
            B0.K_2 textStyle;
            // Accent cells build a style from family q_2.c, weight l_2.g and size G(13), then copy
            // it with the theme text color; other cells copy style j of the T2 read from U2.a with
            // that same color. Each branch opens its own R key, and each is closed by exactly one
            // p(false).
            if (this.$isAccent) {
                $composer.R(2106365733);
                G0.n_2 family = G0.q_2.c;
                long size = k0.c_2.G(13);
                G0.l_2 weight = G0.l_2.g;
                J.y_2 colorsLocal = w1.AppTheme.LocalAppColors;
                long textColor = ((w1.AppColors) $composer.k(colorsLocal)).text;
                textStyle = B0.K_2.a(new B0.K_2(textColor, size, weight, family, 0L, 0, 0L, 16777176), ((w1.AppColors) $composer.k(colorsLocal)).text, 0L, null, null, 0L, 0L, null, 16777214);
                $composer.p(false);
            } else {
                $composer.R(2106365817);
                textStyle = B0.K_2.a(((T2) $composer.k(U2.a)).j, ((w1.AppColors) $composer.k(w1.AppTheme.LocalAppColors)).text, 0L, null, null, 0L, 0L, null, 16777214);
                $composer.p(false);
            }
            J.y_2 y_2Var = w1.AppTheme.LocalAppColors;
            // The placeholder style is the chosen text style with only its color switched to
            // muted, so placeholder and value share size and weight.
            B0.K_2 placeholderStyle = B0.K_2.a(textStyle, ((w1.AppColors) $composer.k(y_2Var)).muted, 0L, null, null, 0L, 0L, null, 16777214);
            FillElement fillModifier = androidx.compose.foundation.layout.c_2.a;
            long cursorColor = ((w1.AppColors) $composer.k(y_2Var)).accent;
            c0.N_2 cursorBrush = new c0.N_2(cursorColor);
            final String placeholder = this.$placeholder;
            final String value = this.$value;
            // The argument order must match DropdownContent's first, second and third: value, then
            // placeholder, then placeholder style.
            R.a_2 decorationBox = R.b_2.b(-1285604108, $composer,
                new DropdownContent(value, placeholder, placeholderStyle, 0));
            x.g_2.a(value, this.$onValueChange, fillModifier, false, textStyle, this.$keyboardOptions, null, this.$singleLine, 0, 0, null, null, null, cursorBrush, decorationBox, $composer, 384, 16024);
        } else {
            $composer.L();
        }
        return x1.Unit.INSTANCE;
    }
}
