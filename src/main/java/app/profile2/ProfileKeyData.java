package app.profile2;

import app.profile.SessionInfo;

public final class ProfileKeyData {
    public final SessionInfo key;
    public final boolean hasPassphrase;
    public final char[] passphrase;
    public ProfileKeyData(SessionInfo sessionInfo, boolean z, char[] cArr) {
        this.key = sessionInfo;
        this.hasPassphrase = z;
        // This keeps the caller's array itself, so later writes to it show here.
        this.passphrase = cArr;
    }
}
