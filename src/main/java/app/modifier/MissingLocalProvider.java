package app.modifier;

import app.kotlin.ProfileUi;

/**
 * An "empty" local provider that never responds to requests.
 * Returned by {@link ModifierLocalNode#localProvider} when no value is provided.
 */
public final class MissingLocalProvider extends ProfileUi {

    /** Shared singleton instance. */
    public static final MissingLocalProvider EMPTY = new MissingLocalProvider();

    @Override
    public boolean handleEvent(ModifierLocalKey key) {
        // Never handles any key, so callers that check handleEvent first never reach
        // processRequest, which throws.
        return false;
    }

    @Override
    public Object processRequest(ModifierLocalKey key) {
        throw new IllegalStateException("");
    }
}
