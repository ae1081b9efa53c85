package app.modifier;

import L1.k_2;

/**
 * Key of a modifier-local value; holds the factory that supplies the default value.
 */
public final class ModifierLocalKey {

    /** Factory returning the default value when no provider handles the request. */
    public final k_2 defaultFactory;

    /**
     * Constructs a key wrapping the given factory.
     *
     * @param factory supplies the default value when no provider handles the key
     */
    public ModifierLocalKey(K1.a_2 factory) {
        // The factory must also be a k_2; any other object throws ClassCastException here.
        this.defaultFactory = (k_2) factory;
    }
}
