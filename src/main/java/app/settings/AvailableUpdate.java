/*
 * Value type for an update result that carries a version name, compared and hashed by that name
 * alone.
 */
package app.settings;

import L1.Intrinsics;

/** A newer release exists; [versionName] names it. */
public final class AvailableUpdate implements UpdateInfo {
    public final String versionName;

    public AvailableUpdate(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvailableUpdate)) {
            return false;
        }
        // Intrinsics.areEqual accepts null on either side, so equality itself needs no null check.
        if (Intrinsics.areEqual(this.versionName, ((AvailableUpdate) obj).versionName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null versionName. Two instances built from "2.1" are equal and share this
        // hash, as equals requires.
        return this.versionName.hashCode();
    }

    @Override
    public final String toString() {
        return "Available(versionName=" + this.versionName + ")";
    }
}
