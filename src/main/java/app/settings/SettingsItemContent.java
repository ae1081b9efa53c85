/*
 * Replays one of two composable calls with the arguments captured at construction. The first
 * constructor sets caseIndex 0 and leads to ProfileUi.ManageProfilesHeader; the second sets
 * caseIndex 1 and leads to x.d_2.b with a modifier. The fields change meaning between the two
 * cases: content holds a Function0 or a V.q_2, and value and changed swap roles as flags and extra
 * argument.
 */
package app.settings;

import app.kotlin.ProfileUi;

import J.d_2;
import J.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingsItemContent extends Lambda implements Function2 {
    public final int caseIndex;
    public final int value;
    public final int changed;
    public final Object content;

    public SettingsItemContent(int value, int changed, Function0 content) {
        super(2);
        this.caseIndex = 0;
        this.value = value;
        this.content = content;
        this.changed = changed;
    }

    public SettingsItemContent(V.q_2 modifier, int value, int changed) {
        super(2);
        this.caseIndex = 1;
        this.content = modifier;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int caseIndex = this.caseIndex;
        p_2 composer = (p_2) composerArg;
        ((Number) changedArg).intValue();
        switch (caseIndex) {
            case 0: {
                // The stored changed value gets its low bit set before d_2.S. For example, 6
                // becomes 7.
                int flags = d_2.S(this.changed | 1);
                ProfileUi.ManageProfilesHeader(this.value, (Function0) this.content, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                // In this case value carries the flags, also with bit 1 set, and changed is passed
                // unaltered as the last argument. content must be the V.q_2 from the second
                // constructor, or the cast throws.
                int flags = d_2.S(this.value | 1);
                int defaults = this.changed;
                x.d_2.b((V.q_2) this.content, composer, flags, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
