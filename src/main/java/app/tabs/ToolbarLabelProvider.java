/*
 * Two-argument function whose variant picks one of three bodies. Variants 0 and 1 pass
 * J.d_2.S(labelId | 1) and the composer to VpnOverlays.ToolbarIcon or VpnComposables.Divider and
 * return Unit. Any other variant returns a platform string chosen by labelId.
 */
package app.tabs;

import J.p_2;

import android.content.Context;
import android.content.res.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.ui.focus.Q_2;

import app.vpn.ui.VpnComposables;
import vpn.VpnOverlays;

public final class ToolbarLabelProvider extends Lambda implements Function2 {

    public final int variant;
    public final int labelId;

    public ToolbarLabelProvider(int labelId, int variant) {
        super(2);
        this.variant = variant;
        this.labelId = labelId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String string;
        switch (this.variant) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Number) obj2).intValue();
                // labelId | 1 always sets the lowest bit before J.d_2.S, so labelId 0 and 1 give
                // the same argument.
                VpnOverlays.ToolbarIcon(J.d_2.S(labelId | 1), composer);
                return Unit.INSTANCE;
            case 1:
                p_2 composer2 = (p_2) obj;
                ((Number) obj2).intValue();
                VpnComposables.Divider(J.d_2.S(labelId | 1), composer2);
                return Unit.INSTANCE;
            default:
                p_2 composer3 = (p_2) obj;
                ((Number) obj2).intValue();
                composer3.Q(-1451087197);
                // labelId 0 and any value above 4 end in throw null, which raises
                // NullPointerException; only 1 to 4 yield a string.
                if (labelId == 0) {
                    throw null;
                }
                composer3.k(Q_2.a);
                // Resources come from the Context read through composer3.k(Q_2.b); for example,
                // labelId 3 maps to android.R.string.paste and returns that string.
                Resources resources = ((Context) composer3.k(Q_2.b)).getResources();
                int resId;
                switch (labelId) {
                    case 1:
                        resId = android.R.string.cut;
                        break;
                    case 2:
                        resId = android.R.string.copy;
                        break;
                    case 3:
                        resId = android.R.string.paste;
                        break;
                    case 4:
                        resId = android.R.string.selectAll;
                        break;
                    default:
                        throw null;
                }
                string = resources.getString(resId);
                composer3.p(false);
                return string;
        }
    }
}
