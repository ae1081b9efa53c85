/*
 * Eleven shared two-argument lambdas, selected by an index fixed at construction, supply fixed
 * strings and drawings to Compose calls. invoke casts its arguments to the Composer and an int of
 * change flags, then either skips the group or, depending on the index, passes a string to L2.b,
 * or a drawing plus description and theme colour to x0_2.a. Three branches build their drawing
 * from path commands on first use and store it in a static field of another class, so later calls
 * reuse it instead of rebuilding. Each instance is wrapped by exactly one ComposableLambdaImpl in
 * this package's holder classes.
 */
package app.profile2;

import G.L2;
import G.x0_2;
import J.n0_2;
import androidx.compose.runtime.Composer;
import app.theme.LocalProfileColors;
import app.theme.ProfileColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * A single class stands in for all eleven lambdas; super(2) gives the arity matching Function2,
 * and the index alone picks the branch.
 */
public final class ProfileComposables extends Lambda implements Function2 {
    /**
     * Indexes run from 0 to 10 in field order; each field is built once when the class loads and
     * is shared by every caller.
     */
    public static final ProfileComposables importDomainLambda = new ProfileComposables(2, 0);
    public static final ProfileComposables removeExitServerLambda = new ProfileComposables(2, 1);
    public static final ProfileComposables allCountriesLambda = new ProfileComposables(2, 2);
    public static final ProfileComposables confirmPassphraseLambda = new ProfileComposables(2, 3);
    public static final ProfileComposables encryptedProfileLambda = new ProfileComposables(2, 4);
    public static final ProfileComposables passphraseLambda = new ProfileComposables(2, 5);
    public static final ProfileComposables profilesLambda = new ProfileComposables(2, 6);
    public static final ProfileComposables backLambda = new ProfileComposables(2, 7);
    public static final ProfileComposables importFileLambda = new ProfileComposables(2, 8);
    public static final ProfileComposables deleteProfileLambda = new ProfileComposables(2, 9);
    public static final ProfileComposables deleteConfirmLambda = new ProfileComposables(2, 10);

    /**
     * Takes the Composer first and a boxed flags int second, with no receiver scope, unlike the
     * three-argument lambdas elsewhere in this package; returns Unit on every branch.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();

        // Read once before the switch and used only by indexes 0 and 1, as the first argument of
        // the layout call that also receives 20.
        V.n_2 m = V.n_2.a;

        switch (this.index) {
            case 0:
                // Skips when the flags masked with 11 equal exactly 2 and the composer is
                // skipping: flags 2 give 2 and may skip, while flags 3 give 3 since bit 0 survives
                // the mask, so the branch runs again; every branch uses this same test.
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The built drawing is cached in the static field k0.c_2.c, and the branch
                    // rebuilds it only while that field is null, so edits to the path below take
                    // effect only when the field starts empty.
                    h0.e_2 noteAddIcon = k0.c_2.c;
                    if (noteAddIcon == null) {
                        // The builder gets a name string and false; index 7 passes true in this
                        // slot, while indexes 0 and 8 pass false.
                        h0.d_2 noteAddVectorBuilder = new h0.d_2(
                                "Filled.NoteAdd", false);
                        int fillType = h0.y_2.a;
                        // The command order must be kept; b() follows each of the three runs that
                        // begin with i(...).
                        n0_2 noteAddPathBuilder = new n0_2(2);
                        c0.N_2 solidColor = new c0.N_2(c0.s_2.b);
                        noteAddPathBuilder.i(14.0f, 2.0f);
                        noteAddPathBuilder.g(6.0f, 2.0f);
                        noteAddPathBuilder.d(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                        noteAddPathBuilder.g(4.0f, 20.0f);
                        noteAddPathBuilder.d(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f);
                        noteAddPathBuilder.g(18.0f, 22.0f);
                        noteAddPathBuilder.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        noteAddPathBuilder.g(20.0f, 8.0f);
                        noteAddPathBuilder.h(-6.0f, -6.0f);
                        noteAddPathBuilder.b();
                        noteAddPathBuilder.i(16.0f, 16.0f);
                        noteAddPathBuilder.f(-3.0f);
                        noteAddPathBuilder.m(3.0f);
                        noteAddPathBuilder.f(-2.0f);
                        noteAddPathBuilder.m(-3.0f);
                        noteAddPathBuilder.g(8.0f, 16.0f);
                        noteAddPathBuilder.m(-2.0f);
                        noteAddPathBuilder.f(3.0f);
                        noteAddPathBuilder.m(-3.0f);
                        noteAddPathBuilder.f(2.0f);
                        noteAddPathBuilder.m(3.0f);
                        noteAddPathBuilder.f(3.0f);
                        noteAddPathBuilder.m(2.0f);
                        noteAddPathBuilder.b();
                        // The third run returns to its starting coordinates, 13 and 9, through an
                        // explicit g(13.0f, 9.0f) before b().
                        noteAddPathBuilder.i(13.0f, 9.0f);
                        noteAddPathBuilder.g(13.0f, 3.5f);
                        noteAddPathBuilder.g(18.5f, 9.0f);
                        noteAddPathBuilder.g(13.0f, 9.0f);
                        noteAddPathBuilder.b();
                        // The finished path list is taken from noteAddPathBuilder.d with the
                        // solid color before b() produces the icon.
                        h0.d_2.a(noteAddVectorBuilder,
                                noteAddPathBuilder.d, solidColor);
                        // Building and storing happen in the same branch, so the cache field is
                        // written once, when it goes from null to built, and is read unchanged
                        // afterwards.
                        noteAddIcon = noteAddVectorBuilder.b();
                        k0.c_2.c = noteAddIcon;
                    }
                    // Passes the layout-call result in the third slot with 432 and 0; indexes 7
                    // and 8 pass null there with 48 and 4, so the trailing value is 0 exactly when
                    // that slot is filled.
                    x0_2.a(
                            noteAddIcon,
                            "Import domain list",
                            androidx.compose.foundation.layout.c_2.i(m, 20),
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).primary,
                            composer,
                            432, 0);
                }
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Takes its drawing from a.a_2.u() instead of building one here, and uses the
                    // theme's error colour instead of primary.
                    x0_2.a(
                            a.a_2.u(),
                            "Remove exit server",
                            androidx.compose.foundation.layout.c_2.i(m, 20),
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).error,
                            composer,
                            432, 0);
                }
                return Unit.INSTANCE;
            case 2:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Indexes 2 to 5 and 9 to 10 pass a fixed string with 0L in the colour slot
                    // and 131070 as the final argument.
                    L2.b(
                            "All countries selected",
                            null,
                            0L,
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
                            6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b(
                            "Confirm passphrase",
                            null,
                            0L,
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
                            6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b(
                            "Encrypted profile",
                            null,
                            0L,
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
                            6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Passphrase", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This is the only text branch here with a theme colour, the secondary one,
                    // and so the only one using 131066, which is 131070 without the bit of value
                    // 4.
                    long j = ((ProfileColors) composer.consume(LocalProfileColors.local)).secondary;
                    L2.b("Profiles", null, j, 0L, null, 0L, null,
                            0L, 0, false, 0,
                            0, null, composer,
                            6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 7:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Cached in a.a_2.d, a different class from the k0.c_2 fields used by indexes
                    // 0 and 8.
                    h0.e_2 backIcon = a.a_2.d;
                    if (backIcon == null) {
                        h0.d_2 backVectorBuilder = new h0.d_2(
                                "AutoMirrored.Filled.ArrowBack", true);
                        int fillType = h0.y_2.a;
                        c0.N_2 solidColor = new c0.N_2(c0.s_2.b);
                        // One run of commands followed by a single b(), unlike the three runs in
                        // index 0 and the two in index 8.
                        n0_2 backPathBuilder = new n0_2(2);
                        backPathBuilder.i(20.0f, 11.0f);
                        backPathBuilder.e(7.83f);
                        backPathBuilder.h(5.59f, -5.59f);
                        backPathBuilder.g(12.0f, 4.0f);
                        backPathBuilder.h(-8.0f, 8.0f);
                        backPathBuilder.h(8.0f, 8.0f);
                        backPathBuilder.h(1.41f, -1.41f);
                        backPathBuilder.g(7.83f, 13.0f);
                        backPathBuilder.e(20.0f);
                        backPathBuilder.m(-2.0f);
                        backPathBuilder.b();
                        h0.d_2.a(backVectorBuilder,
                                backPathBuilder.d, solidColor);
                        // The chained assignment stores the built result in a.a_2.d and in the
                        // local in one step, so the cache and the value passed on below are the
                        // same object.
                        backIcon = a.a_2.d = backVectorBuilder.b();
                    }
                    // Passes null in the third slot, hence flags 48 and 4, along with the primary
                    // colour.
                    x0_2.a(
                            backIcon,
                            "Back",
                            null,
                            ((ProfileColors) composer.consume(LocalProfileColors.local)).primary,
                            composer,
                            48, 4);
                }
                return Unit.INSTANCE;
            case 8:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Cached in k0.c_2.b_3, using the same check-null-then-store pattern as index
                    // 0.
                    h0.e_2 fileUploadIcon = k0.c_2.b_3;
                    if (fileUploadIcon == null) {
                        h0.d_2 uploadVectorBuilder = new h0.d_2(
                                "Filled.FileUpload", false);
                        int fillType = h0.y_2.a;
                        c0.N_2 solidColor = new c0.N_2(c0.s_2.b);
                        n0_2 uploadPathBuilder = new n0_2(2);
                        uploadPathBuilder.i(9.0f, 16.0f);
                        uploadPathBuilder.f(6.0f);
                        uploadPathBuilder.m(-6.0f);
                        uploadPathBuilder.f(4.0f);
                        uploadPathBuilder.h(-7.0f, -7.0f);
                        uploadPathBuilder.h(-7.0f, 7.0f);
                        uploadPathBuilder.f(4.0f);
                        uploadPathBuilder.b();
                        uploadPathBuilder.i(5.0f, 18.0f);
                        uploadPathBuilder.f(14.0f);
                        uploadPathBuilder.m(2.0f);
                        uploadPathBuilder.g(5.0f, 20.0f);
                        uploadPathBuilder.b();
                        h0.d_2.a(uploadVectorBuilder,
                                uploadPathBuilder.d, solidColor);
                        fileUploadIcon = uploadVectorBuilder.b();
                        k0.c_2.b_3 = fileUploadIcon;
                    }
                    // The primary colour is read into a local first; the call then has the same
                    // shape as index 7's, with a null third argument and flags 48 and 4.
                    long j2 = ((ProfileColors) composer.consume(LocalProfileColors.local)).primary;
                    x0_2.a(
                            fileUploadIcon,
                            "Import",
                            null, j2,
                            composer,
                            48, 4);
                }
                return Unit.INSTANCE;
            case 9:
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // String for index 9; the longer confirmation wording is in the default
                    // branch.
                    L2.b(
                            "Delete Profile",
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null, 0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6, 0, 131070); }
                return Unit.INSTANCE;
            // Handles index 10 and any index outside 0 to 9, so an unexpected index still passes
            // the deletion-warning string rather than throwing.
            default: // 10
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    L2.b("Are you sure you want to delete this profile? This action cannot be undone.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixed at construction; the switch in invoke reads it on every call.
     */
    public final int index;

    /**
     * arity goes to Lambda; every static instance passes 2.
     */
    public ProfileComposables(int arity, int index) {
        super(arity);
        this.index = index;
    }
}
