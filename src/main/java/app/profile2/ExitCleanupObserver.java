/*
 * Deletes the stored identity under key when a() runs, unless a server is set or the dirty flag
 * holds true.
 */
package app.profile2;

import J.b0_2;

import android.app.Activity;

public final class ExitCleanupObserver implements J.G_2 {
    public final app.profile.SessionInfo server;
    public final Activity activity;
    public final app.core.IdentityStore store;
    public final String key;
    public final b0_2 dirtyState;

    public ExitCleanupObserver(app.profile.SessionInfo server, Activity activity, app.core.IdentityStore store, String key, b0_2 dirtyState) {
        this.server = server;
        this.activity = activity;
        this.store = store;
        this.key = key;
        this.dirtyState = dirtyState;
    }

    @Override
    public final void a() {
        // Example: with server null, dirtyState false and an activity that is not changing
        // configuration, the identity is deleted; a null activity also leads to deletion.
        if (this.server != null || ((Boolean) this.dirtyState.getValue()).booleanValue()) {
            return;
        }
        // A configuration change recreates the activity, so the identity is kept then
        Activity activity = this.activity;
        if (activity == null || !activity.isChangingConfigurations()) {
            this.store.deleteIdentity(this.key);
        }
    }
}
