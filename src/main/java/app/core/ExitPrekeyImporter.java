package app.core;

import android.util.Log;

import app.kotlin.ProfileUi;

import java.io.File;

import org.json.JSONObject;

/**
 * Coroutine body that stores the prekey bundle of an exit server for a profile.
 */
public final class ExitPrekeyImporter extends D1.j_2 implements K1.e_2 {

    public final IdentityStore store;
    public final String profileId;
    public final String serverId;
    public final String bundleJson;

    /**
     * Creates an exit-prekey importer.
     *
     * @param store storage of the identity files
     */
    public ExitPrekeyImporter(IdentityStore store, String profileId, String serverId, String bundleJson, B1.d_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.profileId = profileId;
        this.serverId = serverId;
        this.bundleJson = bundleJson;
    }

    @Override
    public B1.d_2 b(B1.d_2 continuation, Object value) {
        // Each call builds a fresh instance with the same arguments, so runs never share state.
        return new ExitPrekeyImporter(store, profileId, serverId, bundleJson, continuation);
    }

    @Override
    public Object h(Object scope, Object continuation) {
        return ((ExitPrekeyImporter) b((B1.d_2) continuation, (U1.w_2) scope)).k(x1.l_2.a);
    }

    /**
     * Checks that the bundle is a JSON object and writes it to the exit server's bundle file.
     *
     * @return the stored File
     */
    @Override
    public Object k(Object result) {
        try {
            ProfileUi.throwIfFailure(result);

            // serverId goes into the file name as given: the file is exit_<serverId>.json in the
            // profile directory.
            File file = store.exitBundleFile(profileId, serverId);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Parsed only to validate; malformed JSON throws JSONException before the file is
            // written, though parent directories may already exist.
            new JSONObject(bundleJson);
            I1.i_2.M(file, bundleJson);
            Log.i("ProfileIdentityService", "Exit-server prekey bundle imported for profile " + profileId + ", server " + serverId);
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
