/*
 * Draws one selectable colour swatch per index: it looks up the item at that index, fills a
 * 30-size shape with that profile's color, outlines it more heavily when it is the selected one,
 * and makes it clickable so onSelect receives that profile.
 */
package app.profile2;

import B.CallbackLambda;

public final class SelectableItemContent extends L1.Lambda implements K1.Function4 {
    public final E1.a_2 items;
    public final app.profile.ProfileItem selectedItem;
    public final K1.Function1 onSelect;

    public SelectableItemContent(E1.a_2 items, app.profile.ProfileItem selectedItem, K1.Function1 onSelect) {
        super(4);
        this.items = items;
        this.selectedItem = selectedItem;
        this.onSelect = onSelect;
    }

    @Override // K1.Function4
    public final Object invoke(Object receiver, Object indexArg, Object composer, Object changedArg) {
        s.c_2 $this$item = (s.c_2) receiver;
        int index = ((Number) indexArg).intValue();
        J.p_2 $composer = (J.p_2) composer;
        int $changed = ((Number) changedArg).intValue();

        // Flag bits for the receiver and the index are added only when the caller left them unset;
        // the skip test below then uses the combined flags.
        int flags = ($changed & 6) == 0 ? $changed | ($composer.f($this$item) ? 4 : 2) : $changed;
        if (($changed & 48) == 0) {
            flags |= $composer.d(index) ? 32 : 16;
        }
        if ((flags & 147) == 146 && $composer.x()) {
            $composer.L();
        } else {
            Object element = this.items.get(index);
            final app.profile.ProfileItem profile = (app.profile.ProfileItem) element;
            // Selection is by reference, so an equal but distinct ProfileItem is drawn as
            // unselected.
            final boolean isSelected = (profile == this.selectedItem);

            w.d_2 shape = w.e_2.a;
            V.q_2 swatchModifier = androidx.compose.foundation.a_2.a(
                N1.a_2.l(androidx.compose.foundation.layout.c_2.i(V.n_2.a, 30), shape),
                profile.color,
                c0.H_2.a
            );
            long borderColor;
            if (isSelected) {
                $composer.R(-1804291573);
                borderColor = ((w1.AppColors) $composer.k(w1.AppTheme.LocalAppColors)).accent;
            } else {
                $composer.R(-1804291551);
                borderColor = ((w1.AppColors) $composer.k(w1.AppTheme.LocalAppColors)).outline;
            }
            $composer.p(false);

            // Selected gives border width 2.5 in accent color, otherwise 1.0 in outline color,
            // both using the same shape as the swatch fill.
            final V.q_2 cardModifier = b0.c_2.n(
                swatchModifier,
                isSelected ? 2.5f : 1.0f,
                borderColor,
                shape
            );

            $composer.R(536612419);
            boolean changed = $composer.h(this.onSelect) | $composer.f(profile);
            Object $dirty = $composer.G();
            if (changed || $dirty == J.l_2.a) {
                final K1.Function1 item = this.onSelect;
                // The click callback is rebuilt only when h and f report a change in onSelect or
                // the profile, or G returns J.l_2.a; CallbackLambda kind 16 carries both onSelect
                // and the profile.
                $dirty = new CallbackLambda(item, 16, profile);
                $composer.a0($dirty);
            }
            K1.Function0 function0 = (K1.Function0) $dirty;
            $composer.p(false);
            r.o_2.a(androidx.compose.foundation.a_2.d(cardModifier, false, null, function0, 7), $composer, 0);
        }
        return x1.Unit.INSTANCE;
    }
}
