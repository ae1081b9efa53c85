/*
 * Groups final fields for a SessionInfo, an identity-inclusion flag and a passphrase array; the
 * array reference is stored without copying, so later writes to it show up here.
 */
package app.profile2;

import app.profile.SessionInfo;

public final class ProfileKeyData {
    public final SessionInfo profile;
    public final boolean includeIdentity;
    public final char[] passphrase;
    public ProfileKeyData(SessionInfo profile, boolean includeIdentity, char[] passphrase) {
        this.profile = profile;
        this.includeIdentity = includeIdentity;
        this.passphrase = passphrase;
    }
}
