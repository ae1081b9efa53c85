package app.modifier;

import app.kotlin.ProfileUi;
import app.vpn.ui.UiChecks;

/**
 * A local provider that provides a value for a single key.
 * It responds to {@link #handleEvent} only for its own key and returns its value.
 */
public final class KeyedLocalProvider extends ProfileUi {

    /** Holds the provided key and value. */
    public LocalEntry entry;

    @Override
    public boolean handleEvent(ModifierLocalKey key) {
        // Compares by reference, so only the exact key instance held in the entry matches; a
        // separately constructed key never does.
        return key == entry.getKey();
    }

    /** Returns the provided value; the key must be the provided one. */
    @Override
    public Object processRequest(ModifierLocalKey key) {
        if (key != entry.getKey()) {
            UiChecks.failCheck("Check failed.");
            throw null;
        }
        return entry.getValue();
    }
}
