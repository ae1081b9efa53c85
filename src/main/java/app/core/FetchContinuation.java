/*
 * Holds the state of one suspended checkForUpdate call on a ProfileToolkit, together with the
 * value the call is resumed with.
 */
package app.core;

import android.content.SharedPreferences;

public final class FetchContinuation extends D1.c_2 {
    public final ProfileToolkit fetcher;
    public ProfileToolkit owner;
    public SharedPreferences prefsRef;
    public long startTime;
    public Object result;
    public int labelBits;

    public FetchContinuation(ProfileToolkit profileToolkit, D1.c_2 continuation) {
        super(continuation);
        this.fetcher = profileToolkit;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sets the top bit of labelBits before re-entering checkForUpdate with this same object,
        // so that call receives the stored result along with its saved state.
        this.labelBits |= Integer.MIN_VALUE;
        return this.fetcher.checkForUpdate(null, this);
    }
}
