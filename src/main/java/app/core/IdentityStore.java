package app.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

/**
 * Handles the file-based identity storage of VPN profiles under the app's files directory.
 * The second line of an identity key file holds the public key.
 */
public final class IdentityStore {

    public final Context context;

    public static final ProfileToolkit LOCK = new ProfileToolkit();

    /**
     * Volatile, so an instance published by one thread is seen fully built by others.
     */
    public static volatile IdentityStore instance;

    public IdentityStore(Context context) {
        this.context = context;
    }

    /**
     * Returns the identity storage directory, creating it if needed.
     *
     * @return identities directory File
     */
    public File identitiesDir() {
        File dir = new File(context.getFilesDir(), "identities");
        // Called by every path lookup, so any lookup may create the directory.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Returns the identity file for a profile.
     *
     * @param profileId unique profile identifier
     * @return File pointing to {@code identities/<profile_id>/identity.key}
     */
    public File identityKeyFile(String profileId) {
        // All of a profile's files share this directory, which deleteIdentity removes as a whole.
        return new File(new File(identitiesDir(), profileId), "identity.key");
    }

    /**
     * Returns the prekey bundle file for a profile.
     *
     * @param profileId unique profile identifier
     * @return File pointing to {@code identities/<profile_id>/prekey_bundle.json}
     */
    public File prekeyBundleFile(String profileId) {
        return new File(new File(identitiesDir(), profileId), "prekey_bundle.json");
    }

    /**
     * Returns the per-server exit-prekey bundle file path.
     *
     * @param profileId    unique profile identifier
     * @param exitServerId exit server identifier
     * @return File pointing to {@code identities/<profile_id>/exit_<server_id>.json}
     */
    public File exitBundleFile(String profileId, String exitServerId) {
        return new File(new File(identitiesDir(), profileId), "exit_" + exitServerId + ".json");
    }

    /**
     * Returns the uppercase hex SHA-256 fingerprint of a profile's public key.
     * Returns {@code null} if the identity does not exist or cannot be read.
     *
     * @param profileId unique profile identifier
     * @return hex fingerprint or null
     */
    public String fingerprint(String profileId) {
        try {
            File keyFile = identityKeyFile(profileId);
            if (!keyFile.exists()) return null;
            List<String> lines = T1.i_2.e0(I1.i_2.L(keyFile));
            // A key file needs at least two lines; with fewer, no fingerprint is produced.
            if (lines.size() < 2) return null;

            String pubHex = lines.get(1);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Hashes the characters of that line, not the key bytes they encode, so any change in
            // case or whitespace changes the fingerprint.
            byte[] hash = digest.digest(pubHex.getBytes(T1.a_2.a));
            List<Object> hex = y1.j_2.v0(hash);
            // A 32-byte SHA-256 digest gives 64 uppercase hex characters with no separator.
            return y1.k_2.m0(hex, "", null, null, HexFormatter.UPPER_HEX, 30);
        } catch (Exception e) {
            Log.e("ProfileIdentityService", "Failed to get fingerprint for profile " + profileId, e);
            return null;
        }
    }

    /**
     * Deletes all identity files for a profile.
     *
     * @param profileId unique profile identifier
     */
    public void deleteIdentity(String profileId) {
        File dir = new File(identitiesDir(), profileId);
        if (dir.exists()) {
            I1.i_2.K(dir);
            Log.i("ProfileIdentityService", "Deleted identity files for profile " + profileId);
        }
    }

    /**
     * Deletes a specific exit-server prekey bundle.
     *
     * @param profileId    unique profile identifier
     * @param exitServerId exit server identifier
     */
    public void deleteExitBundle(String profileId, String exitServerId) {
        File file = exitBundleFile(profileId, exitServerId);
        if (file.exists()) {
            file.delete();
            Log.i("ProfileIdentityService", "Deleted exit-server prekey bundle for profile " + profileId + ", server " + exitServerId);
        }
    }
}
