package app.core;

import android.util.Log;

import app.kotlin.ProfileUi;

import com.dorronex.client.core.RustVPNCore;

import java.io.File;

/**
 * Coroutine body that generates a profile's identity key through the Rust core and stores it
 * in the profile's identity key file.
 */
public final class ProfileIdentityGenerator extends D1.j_2 implements K1.e_2 {

    public final IdentityStore identityStore;
    public final String profileId;
    public final boolean overwrite;

    /**
     * Creates a profile identity generator.
     *
     * @param store storage of the identity files
     */
    public ProfileIdentityGenerator(IdentityStore store, String profileId, boolean overwrite, B1.d_2 continuation) {
        super(2, continuation);
        identityStore = store;
        this.profileId = profileId;
        this.overwrite = overwrite;
    }

    @Override
    public B1.d_2 b(B1.d_2 continuation, Object value) {
        // Each call builds a fresh instance with the same arguments, so runs never share state.
        return new ProfileIdentityGenerator(identityStore, profileId, overwrite, continuation);
    }

    @Override
    public Object h(Object scope, Object continuation) {
        return ((ProfileIdentityGenerator) b((B1.d_2) continuation, (U1.w_2) scope)).k(x1.l_2.a);
    }

    /**
     * Returns the content of an existing identity key file unless {@link #overwrite} is set;
     * otherwise generates a new identity via the Rust core, writes it to the key file and returns it.
     */
    @Override
    public Object k(Object result) {
        try {
            // Must come first so nothing on disk changes when it throws.
            ProfileUi.throwIfFailure(result);

            File keyFile = identityStore.identityKeyFile(profileId);
            File parentFile = keyFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }

            // Without overwrite an existing key is never replaced; a warning is logged and the
            // stored content is returned.
            if (keyFile.exists() && !overwrite) {
                Log.w("ProfileIdentityService", "Identity already exists for profile " + profileId);
                return I1.i_2.L(keyFile);
            }

            if (overwrite && keyFile.exists()) {
                // The old key is deleted before generation, so if generation then fails the
                // profile is left with no key.
                keyFile.delete();
                Log.i("ProfileIdentityService", "Deleted old identity for profile " + profileId);
            }

            String identity = RustVPNCore.INSTANCE.generateIdentity();
            // A null identity throws before writing, so no empty key file is created.
            if (identity == null) {
                throw new d2.b_2("Rust FFI returned null", null);
            }

            I1.i_2.M(keyFile, identity);
            Log.i("ProfileIdentityService", "Identity generated for profile " + profileId);
            return identity;
        } catch (Throwable thrown) {
            // Every throwable, checked ones such as I/O errors included, reaches the caller
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so no throws clause is needed and
        // the throw never completes normally.
        throw (T) thrown;
    }
}
