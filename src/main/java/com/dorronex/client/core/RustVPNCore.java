/*
 * Static bridge to the native library rvpn_mobile, which is loaded and initialized once, when the
 * class is first used. Most members are native entry points for the tunnel, packet I/O, identities
 * and country bypass lists. The Java helpers turn their integer codes into a boolean or a TunState
 * and parse the JSON string arrays that the bypass calls return. generateIdentity works
 * differently: it builds a new Ed25519 identity in Java with BouncyCastle and makes no native
 * call.
 */
package com.dorronex.client.core;

import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;

import tunnel.QuoteFormatter;

public final class RustVPNCore {
    private static final String TAG = "RustVPNCore";

    static {
        // This block runs on the first access to the class, so the native methods below are bound
        // and rvpnInitialize has run before any other call reaches the library.
        System.loadLibrary("rvpn_mobile");
        Log.i(TAG, "RustVPNCore library loaded");
        int result = rvpnInitialize();
        // A non-zero result is only logged and never thrown, so class loading still succeeds and
        // callers get no signal of the failure.
        if (result != 0) {
            Log.e(TAG, "Failed to initialize Rust runtime: " + result);
        } else {
            Log.i(TAG, "Rust runtime initialized successfully");
        }
    }

    /**
     * The class holds only static members and is never instantiated.
     */
    private RustVPNCore() {
    }

    /** Tunnel state of the native core; the native state code is the ordinal. */
    public enum TunState {
        NOT_INITIALIZED, INIT, CONNECTING, IP_ASSIGNED, CONNECTED, ERROR;

        public static TunState fromCode(int code) {
            // Out-of-range codes map to ERROR instead of throwing: 4 gives CONNECTED, while -1 or
            // 6 give ERROR.
            TunState[] states = values();
            return code >= 0 && code < states.length ? states[code] : ERROR;
        }
    }

    public static native int rvpnPing();

    public static native String rvpnLastError();

    public static native int rvpnTunCreate(String config);

    public static native String rvpnTunGetIp();

    public static native int rvpnTunGetMtu();

    public static native int rvpnTunGetState();

    public static native int rvpnTunStart();

    public static native int rvpnTunStop();

    public static native void rvpnTunDestroy();

    public static native int rvpnTunReadPacket(byte[] packet);

    public static native int rvpnTunWritePacket(byte[] packet);

    public static native int rvpnTunGetDnsProxyPort();

    public static native String rvpnTunGetServerIdentity();

    public static native int rvpnTunSignedX25519SeenFor(String host);

    public static native String rvpnTunGetServerIdentityFor(String host);

    public static native int rvpnStart(String config);

    public static native int rvpnStop();

    public static native int rvpnNetworkChanged(int state);

    public static native int rvpnValidateIdentity(String identity);

    public static native String rvpnDeriveX25519Pubkey(String identity);

    public static native int rvpnInitialize();

    public static native String rvpnGetBypassIpsForCountries(String countryCodesJson);

    public static native String rvpnGetBypassDomainsForCountries(String countryCodesJson);

    public static boolean validateIdentity(String identity) {
        // Any non-zero native code makes the identity count as invalid, not just one particular
        // error code.
        return rvpnValidateIdentity(identity) == 0;
    }

    // Minimal parser for a flat JSON array of strings; returns an empty list on any failure
    private static List<String> parseJsonStringArray(String jsonArray) {
        // The empty and failure cases return the shared immutable empty list, while a parsed input
        // returns a new mutable ArrayList.
        List<String> results = Collections.emptyList();
        if (jsonArray == null || jsonArray.length() == 0 || jsonArray.equals("[]")) {
            return results;
        }
        try {
            // This drops the first and last characters without checking that they are brackets. A
            // one-character input such as "x" makes substring(1, 0) throw, and the catch turns
            // that into an empty list.
            String content = jsonArray.substring(1, jsonArray.length() - 1);
            if (content.length() == 0) {
                return results;
            }
            // The limit -1 keeps trailing empty strings, so "[a,]" yields the two items "a" and
            // "".
            List<String> parts = Arrays.asList(content.split(",", -1));
            ArrayList<String> destination = new ArrayList<>(parts.size());
            for (String part : parts) {
                String trimmed = StringsKt.trim(part).toString();
                if (trimmed.length() >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
                    trimmed = trimmed.substring(1, trimmed.length() - 1);
                }
                destination.add(trimmed);
            }
            return destination;
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse JSON string array: " + jsonArray, e);
            return results;
        }
    }

    public static String generateIdentity() {
        Log.d(TAG, "generateIdentity() called");
        try {
            byte[] ed25519Seed = new byte[32];
            new SecureRandom().nextBytes(ed25519Seed);
            byte[] seedCopy = new byte[32];
            System.arraycopy(ed25519Seed, 0, seedCopy, 0, 32);
            byte[] rawPublicKey;
            synchronized (seedCopy) {
                // The public key is derived from the copy of the random seed, and that same seed
                // becomes the private half, so both halves come from one set of 32 bytes.
                byte[] derivedPublicKey = new Ed25519PrivateKeyParameters(seedCopy, 0).generatePublicKey().getEncoded();
                rawPublicKey = new byte[32];
                System.arraycopy(derivedPublicKey, 0, rawPublicKey, 0, 32);
            }
            byte[] publicKey = Arrays.copyOf(rawPublicKey, rawPublicKey.length);
            byte[] privateKey = Arrays.copyOf(seedCopy, seedCopy.length);
            Log.d(TAG, "Public key length: " + publicKey.length + ", Private key length: " + privateKey.length);
            if (publicKey.length != 32 || privateKey.length != 32) {
                Log.e(TAG, "Invalid key lengths: public=" + publicKey.length + ", private=" + privateKey.length);
                return null;
            }
            // With NO_WRAP, each 32-byte key becomes a single 44-character line ending in one "=".
            String publicKeyBase64 = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            String privateKeyBase64 = Base64.encodeToString(privateKey, Base64.NO_WRAP);
            Log.i(TAG, "Generated Ed25519 identity using BouncyCastle");
            // The result is three newline-terminated lines: the header R-VPN-IDENTITY-v1, the
            // Base64 public key, then the Base64 seed. Any exception yields null instead.
            return "R-VPN-IDENTITY-v1\n" + publicKeyBase64 + "\n" + privateKeyBase64 + "\n";
        } catch (Exception e) {
            Log.e(TAG, "Identity generation failed: " + e.getMessage(), e);
            return null;
        }
    }

    public static List<String> bypassIpsForCountries(List<String> countryCodes) {
        // The request is built as "[" plus the codes joined by commas plus "]", with no item limit
        // and each code formatted by QuoteFormatter.DEFAULT. The native reply goes through
        // parseJsonStringArray, so a null or malformed reply gives an empty list.
        String countryCodesJson = CollectionsKt.joinToString(countryCodes, ",", "[", "]", -1, "...", QuoteFormatter.DEFAULT);
        return parseJsonStringArray(rvpnGetBypassIpsForCountries(countryCodesJson));
    }

    public static List<String> bypassDomainsForCountries(List<String> countryCodes) {
        // The request has the same shape as in bypassIpsForCountries, except that each code is
        // formatted by QuoteFormatter.ALTERNATE.
        String countryCodesJson = CollectionsKt.joinToString(countryCodes, ",", "[", "]", -1, "...", QuoteFormatter.ALTERNATE);
        return parseJsonStringArray(rvpnGetBypassDomainsForCountries(countryCodesJson));
    }

    public static TunState getState() {
        // The raw native state code is turned into a TunState by TunState.fromCode.
        int code = rvpnTunGetState();
        return TunState.fromCode(code);
    }

    public static String getIp() {
        return rvpnTunGetIp();
    }

    public static int getMtu() {
        return rvpnTunGetMtu();
    }
}
