package app.core;

/**
 * Checked exception for identity operations.
 */
public final class IdentityException extends Exception {

    /**
     * Constructs an IdentityException with a detail message and cause.
     *
     * @param message the detail message
     * @param cause   the cause
     */
    public IdentityException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * Accepts Errors as causes too; a call with an Exception argument binds to the more specific
     * overload above.
     */
    public IdentityException(String message, Throwable cause) {
        super(message, cause);
    }
}
