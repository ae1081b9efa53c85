/*
 * Keeps the app's appearance mode in private preferences under the key "appearance" and in
 * modeFlow, which modeState wraps. The constructor restores the saved mode by matching its stored
 * name against AppearanceMode.all. setAppearance changes the live value first and then saves the
 * mode's name.
 */
package app.core;

import X1.E;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

public final class AppearanceSettings {
    public static final ProfileToolkit companion = new ProfileToolkit();
    public static volatile AppearanceSettings instance;
    public final SharedPreferences prefs;
    public final E modeFlow;
    public final X1.q_2 modeState;

    public AppearanceSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rvpn_app_settings", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        Object match = null;
        String stored = this.prefs.getString("appearance", null);
        Iterator it = AppearanceMode.all.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (T1.i_2.Y(((AppearanceMode) next).name(), stored)) {
                match = next;
                break;
            }
        }
        AppearanceMode appearanceMode = (AppearanceMode) match;
        this.modeFlow = X1.u_2.b(appearanceMode == null ? AppearanceMode.SYSTEM : appearanceMode);
        this.modeState = new X1.q_2(this.modeFlow);
    }

    public final void setAppearance(AppearanceMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // modeFlow is updated before the preference is written. Because apply() saves
        // asynchronously, observers can see the new mode before it reaches disk.
        this.modeFlow.j(null, mode);
        this.prefs.edit().putString("appearance", mode.name()).apply();
    }
}
