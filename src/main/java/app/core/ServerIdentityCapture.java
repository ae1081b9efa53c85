package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Records an exit's name, an optional pin, and whether a signed X25519 key was seen. exitName must
 * be non-null; pin may be null.
 */
public final class ServerIdentityCapture {
    public final String exitName;
    public final String pin;
    public final boolean signedX25519Seen;

    public ServerIdentityCapture(String exitName, String pin, boolean signedX25519Seen) {
        Intrinsics.checkNotNullParameter(exitName, "exitName");
        this.exitName = exitName;
        this.pin = pin;
        this.signedX25519Seen = signedX25519Seen;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerIdentityCapture)) {
            return false;
        }
        ServerIdentityCapture serverIdentityCapture = (ServerIdentityCapture) o;
        if (!Intrinsics.areEqual(this.exitName, serverIdentityCapture.exitName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pin, serverIdentityCapture.pin)) {
            return false;
        }
        return this.signedX25519Seen == serverIdentityCapture.signedX25519Seen;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.exitName.hashCode() * 31;
        String str = this.pin;
        // A null pin contributes 0, so hashing never throws and two null pins hash alike, matching
        // equals. Field order is exitName, then pin, then the flag.
        return Boolean.hashCode(this.signedX25519Seen) + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "ServerIdentityCapture(exitName=" + this.exitName + ", pin=" + this.pin + ", signedX25519Seen=" + this.signedX25519Seen + ")";
    }
}
