/*
 * Fetches an update manifest and its separate signature, checks the signature, and only then
 * parses the manifest. A call goes invoke → b (which builds a fresh job) → k. Every failure
 * becomes an ErrorResult rather than an exception: a download that returns null, a missing or
 * invalid signature, or any thrown Exception.
 */
package app.core;

import app.kotlin.ProfileUi;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import java.nio.charset.Charset;

public final class ManifestFetchJob extends D1.j_2 implements Function2 {
    public ManifestFetchJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation b(Continuation continuation, Object value) {
        // value is ignored; each invocation runs on a new job with arity 2.
        return new ManifestFetchJob(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ManifestFetchJob) b((Continuation) continuation, (U1.w_2) scope)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object result) {
        ProfileUi.throwIfFailure(result);
        try {
            byte[] manifestBytes = ProfileToolkit.downloadBytes("https://downloads.example/android/latest.json");
            if (manifestBytes == null) {
                return new ErrorResult("manifest fetch failed");
            }
            // The manifest is downloaded first, so a failed manifest download returns before any
            // request for the signature is made.
            byte[] signatureBytes = ProfileToolkit.downloadBytes("https://downloads.example/android/latest.json.sig");
            if (signatureBytes != null) {
                Charset charset = T1.a_2.a;
                // The signature bytes are decoded with the same charset as the manifest and passed
                // through T1.i_2.p0 before verification.
                String signature = T1.i_2.p0(new String(signatureBytes, charset)).toString();
                if (signature != null) {
                    // Verification runs on the raw manifest bytes, not on the decoded string. The
                    // manifest is only decoded and parsed after the check passes.
                    if (!ProfileToolkit.verifySignature(manifestBytes, signature)) {
                        return new ErrorResult("manifest signature invalid");
                    }
                    return ProfileToolkit.parseUpdateInfo(new String(manifestBytes, charset));
                }
            }
            return new ErrorResult("manifest signature missing");
        } catch (Exception e) {
            // The message can be null here, which ErrorResult handles in its hash and equality.
            return new ErrorResult(e.getMessage());
        }
    }
}
