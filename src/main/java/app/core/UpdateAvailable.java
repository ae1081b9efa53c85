/*
 * Success case of FetchResult that wraps an UpdateInfo. Equality, hash and string form delegate to
 * the wrapped info.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateAvailable implements FetchResult {
    public final UpdateInfo info;

    public UpdateAvailable(UpdateInfo updateInfo) {
        this.info = updateInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateAvailable)) {
            return false;
        }
        return Intrinsics.areEqual(this.info, ((UpdateAvailable) o).info);
    }

    @Override
    public final int hashCode() {
        // info.hashCode() is called directly, unlike ErrorResult's null check, so this relies on
        // info being non-null.
        return this.info.hashCode();
    }

    @Override
    public final String toString() {
        return "UpdateAvailable(info=" + this.info + ")";
    }
}
