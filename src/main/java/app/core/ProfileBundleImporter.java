package app.core;

import android.util.Log;

import app.kotlin.ProfileUi;

import java.io.File;

import org.json.JSONObject;

/**
 * Coroutine body that stores the prekey bundle of a profile.
 */
public final class ProfileBundleImporter extends D1.j_2 implements K1.e_2 {

    public final IdentityStore store;
    public final String profileId;
    public final String bundleJson;

    /**
     * Creates a profile bundle importer.
     *
     * @param store storage of the identity files
     */
    public ProfileBundleImporter(IdentityStore store, String profileId, String bundleJson, B1.d_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.profileId = profileId;
        this.bundleJson = bundleJson;
    }

    @Override
    public B1.d_2 b(B1.d_2 continuation, Object value) {
        // Each call builds a fresh instance with the same arguments, so runs never share state.
        return new ProfileBundleImporter(store, profileId, bundleJson, continuation);
    }

    @Override
    public Object h(Object scope, Object continuation) {
        return ((ProfileBundleImporter) b((B1.d_2) continuation, (U1.w_2) scope)).k(x1.l_2.a);
    }

    /**
     * Checks that the bundle is a JSON object and writes it to the profile's prekey bundle file.
     *
     * @return the stored File
     */
    @Override
    public Object k(Object result) {
        try {
            ProfileUi.throwIfFailure(result);

            // Same directory as identity.key, so deleteIdentity removes this bundle too.
            File file = store.prekeyBundleFile(profileId);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Parsed only to validate; malformed JSON throws JSONException before the file is
            // written, though parent directories may already exist.
            new JSONObject(bundleJson);
            I1.i_2.M(file, bundleJson);
            Log.i("ProfileIdentityService", "Prekey bundle imported for profile " + profileId);
            return file;
        } catch (Throwable thrown) {
            // JSONException is checked on Android and reaches the caller unwrapped, with no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
