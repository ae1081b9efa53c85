/*
 * Function with one argument that casts its input to SessionInfo, passes it to L1.j_2.e with the
 * label "it", and returns its id.
 */
package app.profile2;

import app.profile.SessionInfo;

public final class ProfileFieldSelector extends L1.k_2 implements K1.c_2 {
    /**
     * Both shared instances have arity 1. Index 0 takes the first branch and index 1 the default
     * branch, and both branches return id. A value that is not a SessionInfo throws
     * ClassCastException.
     */
    public static final ProfileFieldSelector NAME_SELECTOR = new ProfileFieldSelector(1, 0);
    public static final ProfileFieldSelector KEY_SELECTOR = new ProfileFieldSelector(1, 1);
    public final int index;

    public ProfileFieldSelector(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object j(Object value) {
        switch (this.index) {
            case 0: {
                SessionInfo it = (SessionInfo) value;
                L1.j_2.e(it, "it");
                return it.id;
            }
            default: {
                SessionInfo it2 = (SessionInfo) value;
                L1.j_2.e(it2, "it");
                return it2.id;
            }
        }
    }
}
