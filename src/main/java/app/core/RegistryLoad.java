/*
 * Records how the profile registry load ended. ProfileManager's constructor builds one on each
 * load path and runs the orphan-identity sweep only when all three flags are true.
 */
package app.core;

import util.HashHelper;

public final class RegistryLoad {
    /**
     * The values that occur: a missing file gives (false, true, false); a thrown exception gives
     * (true, false, false); a null parse gives (true, true, false); a parse gives (true, true,
     * true) only when no entries were dropped.
     */
    public final boolean fileExisted;
    public final boolean readSucceeded;
    public final boolean parseSucceeded;

    public RegistryLoad(boolean fileExisted, boolean readSucceeded, boolean parseSucceeded) {
        this.fileExisted = fileExisted;
        this.readSucceeded = readSucceeded;
        this.parseSucceeded = parseSucceeded;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegistryLoad)) {
            return false;
        }
        RegistryLoad registryLoad = (RegistryLoad) o;
        if (this.fileExisted != registryLoad.fileExisted) {
            return false;
        }
        if (this.readSucceeded != registryLoad.readSucceeded) {
            return false;
        }
        return this.parseSucceeded == registryLoad.parseSucceeded;
    }

    @Override
    public final int hashCode() {
        // All three flags take part in the hash, matching equals, which compares each of them.
        return Boolean.hashCode(this.parseSucceeded) + HashHelper.combine(Boolean.hashCode(this.fileExisted) * 31, 31, this.readSucceeded);
    }

    @Override
    public final String toString() {
        return "RegistryLoad(fileExisted=" + this.fileExisted + ", readSucceeded=" + this.readSucceeded + ", parseSucceeded=" + this.parseSucceeded + ")";
    }
}
