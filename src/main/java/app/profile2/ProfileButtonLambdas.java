/*
 * Fifteen shared three-argument lambdas, differing only in an index fixed at construction, each
 * hand one fixed string to a Compose call. invoke casts its arguments to a receiver scope, the
 * Composer and an int of change flags, rejects a null scope, then either skips the current group
 * or calls L2.b with the string and, for some indexes, a colour read from LocalProfileColors.
 * Indexes 11 and 12 take a different scope type and call ProfileUi.SectionHeaderSmall instead. The
 * holder classes in this package wrap each of the fifteen instances in a ComposableLambdaImpl.
 */
package app.profile2;

import G.L2;
import androidx.compose.runtime.Composer;
import app.kotlin.ProfileUi;
import app.theme.LocalProfileColors;
import app.theme.ProfileColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One class serves every entry: the index field picks the switch branch, and super(3) records the
 * arity that matches Function3's three arguments.
 */
public final class ProfileButtonLambdas extends Lambda implements Function3 {
    /**
     * Each static field is created once when the class loads, with arity 3 and a distinct index
     * from 0 to 14; the field name only labels it, and the index alone decides behaviour.
     */
    public static final ProfileButtonLambdas importPrekeyLambda = new ProfileButtonLambdas(3, 0);
    public static final ProfileButtonLambdas cancelLambda = new ProfileButtonLambdas(3, 1);
    public static final ProfileButtonLambdas importPrekeyTextLambda = new ProfileButtonLambdas(3, 2);
    public static final ProfileButtonLambdas exportLambda = new ProfileButtonLambdas(3, 3);
    public static final ProfileButtonLambdas cancelTextLambda = new ProfileButtonLambdas(3, 4);
    public static final ProfileButtonLambdas importTextLambda = new ProfileButtonLambdas(3, 5);
    public static final ProfileButtonLambdas cancelDeleteLambda = new ProfileButtonLambdas(3, 6);
    public static final ProfileButtonLambdas exportProfileLambda = new ProfileButtonLambdas(3, 7);
    public static final ProfileButtonLambdas editLambda = new ProfileButtonLambdas(3, 8);
    public static final ProfileButtonLambdas createProfileLambda = new ProfileButtonLambdas(3, 9);
    public static final ProfileButtonLambdas importProfileLambda = new ProfileButtonLambdas(3, 10);
    public static final ProfileButtonLambdas activeItemLambda = new ProfileButtonLambdas(3, 11);
    public static final ProfileButtonLambdas otherProfilesLambda = new ProfileButtonLambdas(3, 12);
    public static final ProfileButtonLambdas deleteLambda = new ProfileButtonLambdas(3, 13);
    public static final ProfileButtonLambdas cancelDefaultLambda = new ProfileButtonLambdas(3, 14);

    /**
     * Receives the receiver scope, the Composer and a boxed change-flags int, in that order, and
     * returns Unit on every branch; a wrong argument type fails at the cast with
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer;
        s.c_2 scope;
        r.Q_2 buttonScope;
        int intValue;
        // Each branch repeats the same cast, null check and skip test rather than sharing them, so
        // a change to that sequence has to be made in all fifteen branches.
        switch (this.index) {
            case 0:
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                // Throws if the scope is null; the string is only the parameter name reported in
                // that error and differs per branch ($this$TextButton, $this$Button,
                // $this$OutlinedButton, $this$item).
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");
                // Skips only when the flags masked with 81 equal exactly 16 and the composer
                // reports skipping: flags 16 give 16 and may skip, while flags 17 give 17 because
                // bit 0 survives the mask, so L2.b is called again; the same test guards every
                // branch.
                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The third argument is the primary colour from the current LocalProfileColors
                    // value; the final 131066 is 131070 with the bit of value 4 cleared, and every
                    // call here that passes a colour in that third slot uses 131066, while those
                    // passing 0L use 131070.
                    L2.b(
                            "Import Prekey…",
                            null,
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).primary,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 1:
                // Same sequence as index 0 but with the Cancel string and the theme's secondary
                // colour.
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Cancel", null,
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).secondary,
                            0L, null, 0L, null, 0L,
                            0, false, 0, 0, null,
                            composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 2:
                // Index 2 repeats index 0 exactly, string and primary colour included, so editing
                // one leaves the other as it was.
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Import Prekey…", null,
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).primary,
                            0L, null, 0L, null, 0L,
                            0, false, 0, 0, null,
                            composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 3:
                // Indexes 3 to 6 pass 0L in the colour slot and 131070 as the last argument,
                // leaving the colour to whatever L2.b does with those values.
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Export", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Import", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                // Index 6 duplicates index 4: both pass Cancel with no colour.
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                // Index 7 passes Export with the primary colour, unlike index 3, which passes
                // Export with 0L.
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Export", null,
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).primary,
                            0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null,
                            composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 8:
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");
                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Edit", null,
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).primary,
                            0L, null, 0L, null, 0L,
                            0, false, 0, 0, null,
                            composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 9:
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                // Index 9 expects a different receiver, so its null check reports $this$Button;
                // apart from that and its string, it matches the colourless TextButton branches.
                Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Create Profile", null, 0L, 0L, null,
                            0L, null, 0L, 0,
                            false, 0, 0, null,
                            composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 10:
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                // Index 10 names $this$OutlinedButton in its null check and otherwise matches
                // index 9, with Import Profile as its string.
                Intrinsics.checkNotNullParameter(buttonScope, "$this$OutlinedButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Import Profile", null, 0L, 0L, null,
                            0L, null, 0L, 0,
                            false, 0, 0, null,
                            composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                // Indexes 11 and 12 cast the first argument to s.c_2 rather than r.Q_2; handing
                // them a button scope throws ClassCastException before the null check runs.
                scope = (s.c_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passes 6 as the flags argument, the same value every L2.b call in this class
                    // passes right after the composer.
                    ProfileUi.SectionHeaderSmall("Active", composer, 6);
                }
                return Unit.INSTANCE;
            case 12:
                scope = (s.c_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ProfileUi.SectionHeaderSmall("Other Profiles", composer, 6);
                }
                return Unit.INSTANCE;
            case 13:
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");
                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Index 13 is the only branch in this class that reads the theme's error
                    // colour.
                    L2.b("Delete", null,
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).error,
                            0L, null, 0L, null, 0L,
                            0, false, 0, 0, null,
                            composer, 6, 0, 131066); }
                return Unit.INSTANCE;
            // Handles index 14 and any index outside 0 to 13, so an out-of-range index produces
            // this Cancel branch rather than an exception.
            default: // 14
                buttonScope = (r.Q_2) obj;
                composer = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(buttonScope, "$this$TextButton");

                if ((intValue & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Set once in the constructor; its value selects the switch branch in invoke.
     */
    public final int index;

    /**
     * arity is passed through to Lambda; every static instance above uses 3.
     */
    public ProfileButtonLambdas(int arity, int index) {
        super(arity);
        this.index = index;
    }
}
