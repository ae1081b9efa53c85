/*
 * Failure case of FetchResult. It carries a message that may be null, and its equality, hash and
 * string form all come from that message alone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult implements FetchResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((ErrorResult) o).message);
    }

    @Override
    public final int hashCode() {
        String str = this.message;
        // A null message is possible because ManifestFetchJob passes Exception.getMessage(). It
        // hashes to 0, which stays consistent with areEqual treating two nulls as equal.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ")";
    }
}
