/*
 * Stores ten slots and style values and replays them into k_2.a under the caller's composer. Label
 * and icon are first combined into an f_2 with kind 1 and wrapped by R.b_2.c with a fixed key.
 * When the changed mask's low two bits equal 2 and composer.x() is true, only composer.L() runs
 * and nothing is built.
 */
package app.ui;

import G.f0_2;
import G.f_2;
import G.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContentSlotLambda extends Lambda implements Function2 {
    public final R.a_2 leadingContent;
    public final R.a_2 trailingContent;
    public final c0.L_2 shape;
    public final long color;
    public final float elevation;
    public final long contentColor;
    public final long borderColor;
    public final long disabledColor;
    public final R.a_2 label;
    public final R.a_2 icon;

    public ContentSlotLambda(R.a_2 leadingContent, R.a_2 trailingContent, c0.L_2 shape, long color, float elevation, long contentColor, long borderColor, long disabledColor, R.a_2 label, R.a_2 icon) {
        super(2);
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.shape = shape;
        this.color = color;
        this.elevation = elevation;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.disabledColor = disabledColor;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        int changed = ((Number) obj2).intValue();
        if ((changed & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            R.a_2 icon = this.icon;
            R.a_2 label = this.label;
            // The wrapped content is rebuilt on every non-skipped call, from the label and icon
            // captured at construction.
            R.a_2 content = R.b_2.c(1163543932, composer, new f_2(label, icon, 1));
            // The value from f0_2.e(26, composer) is the only argument not stored in the fields,
            // and 6 is passed as a fixed flag.
            k_2.a(content, null, this.leadingContent, this.trailingContent, this.shape, this.color, this.elevation, f0_2.e(26, composer), this.contentColor, this.borderColor, this.disabledColor, composer, 6);
        }
        return Unit.INSTANCE;
    }
}
