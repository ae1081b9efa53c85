package com.dorronex.client.core;

import T1.i_2;

import android.util.Base64;
import android.util.Log;

import app.kotlin.D;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import l2.a_2;

import tunnel.QuoteFormatter;
import tunnel.TunnelState;

import tunnelstate.TunnelStateMapper;

import y1.k_2;
import y1.m_2;
import y1.s_2;

public final class RustVPNCore {
    public static final int $stable = 0;
    private static final String TAG = "RustVPNCore";
    public static final RustVPNCore INSTANCE = new RustVPNCore();

    static {
        // Runs once, on first use of the class. A load failure throws and leaves the class
        // unusable, while a non-zero init result is only logged, so later native calls still run.
        System.loadLibrary("rvpn_mobile");
        Log.i(TAG, "RustVPNCore library loaded");
        int result = INSTANCE.rvpnInitialize();
        if (result != 0) {
            Log.e(TAG, "Failed to initialize Rust runtime: " + result);
        } else {
            Log.i(TAG, "Rust runtime initialized successfully");
        }
    }

    private RustVPNCore() {
    }

    public final native int rvpnPing();

    public final native String rvpnLastError();

    public final native int rvpnTunCreate(String config);

    public final native String rvpnTunGetIp();

    public final native int rvpnTunGetMtu();

    public final native int rvpnTunGetState();

    public final native int rvpnTunStart();

    public final native int rvpnTunStop();

    public final native void rvpnTunDestroy();

    public final native int rvpnTunReadPacket(byte[] packet);

    public final native int rvpnTunWritePacket(byte[] packet);

    public final native int rvpnTunGetDnsProxyPort();

    public final native String rvpnTunGetServerIdentity();

    public final native int rvpnTunSignedX25519SeenFor(String host);

    public final native String rvpnTunGetServerIdentityFor(String host);

    public final native int rvpnStart(String config);

    public final native int rvpnStop();

    public final native int rvpnNetworkChanged(int state);

    public final native int rvpnValidateIdentity(String identity);

    public final native String rvpnDeriveX25519Pubkey(String identity);

    public final native int rvpnInitialize();

    public final native String rvpnGetBypassIpsForCountries(String countryCodesJson);

    public final native String rvpnGetBypassDomainsForCountries(String countryCodesJson);

    public final boolean validateIdentity(String identity) {
        // A native result of 0 means the identity is valid; every other code is treated as
        // invalid.
        return INSTANCE.rvpnValidateIdentity(identity) == 0;
    }

    // Minimal parser for a flat JSON array of strings; returns an empty list on any failure
    private final List<String> parseJsonStringArray(String jsonArray) {
        List results = s_2.d;
        if (jsonArray == null || jsonArray.length() == 0 || jsonArray.equals("[]")) {
            return results;
        }
        try {
            // The first and last characters are dropped without checking that they are brackets.
            String content = jsonArray.substring(1, jsonArray.length() - 1);
            if (content.length() == 0) {
                return results;
            }
            Iterable parts = i_2.k0(content, new String[]{","});
            ArrayList destination = new ArrayList<>(m_2.c0(parts));
            for (String part : (Iterable<String>) parts) {
                String trimmed = i_2.p0(part).toString();
                if (trimmed.length() >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
                    String substring = trimmed.substring(1, trimmed.length() - 1);
                    trimmed = substring;
                }
                destination.add(trimmed);
            }
            return destination;
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse JSON string array: " + jsonArray, e);
            return results;
        }
    }

    /**
     * Returns null on any failure, so callers must handle null. The result holds the private key
     * in plain text.
     */
    public final String generateIdentity() {
        Log.d(TAG, "generateIdentity() called");
        try {
            // The 32 random bytes are the private key itself, and the public key is derived from
            // them.
            byte[] ed25519Seed = new byte[32];
            new SecureRandom().nextBytes(ed25519Seed);
            byte[] seedCopy = new byte[32];
            System.arraycopy(ed25519Seed, 0, seedCopy, 0, 32);
            byte[] rawPublicKey;
            synchronized (seedCopy) {
                byte[] derivedPublicKey = new byte[32];
                a_2.a(seedCopy, derivedPublicKey);
                rawPublicKey = new byte[32];
                System.arraycopy(derivedPublicKey, 0, rawPublicKey, 0, 32);
            }
            byte[] publicKey = D.z(rawPublicKey);
            byte[] privateKey = D.z(seedCopy);
            Log.d(TAG, "Public key length: " + publicKey.length + ", Private key length: " + privateKey.length);
            // Both keys must be exactly 32 bytes, or no identity is returned.
            if (publicKey.length != 32 || privateKey.length != 32) {
                Log.e(TAG, "Invalid key lengths: public=" + publicKey.length + ", private=" + privateKey.length);
                return null;
            }
            // Flag 2 is NO_WRAP, so each 32-byte key becomes a single 44-character line ending in
            // one "=".
            String publicKeyBase64 = Base64.encodeToString(publicKey, 2);
            String privateKeyBase64 = Base64.encodeToString(privateKey, 2);
            Log.i(TAG, "Generated Ed25519 identity using BouncyCastle");
            // Format: a header line, then the public key line, then the private key line, each
            // ending with a newline.
            String identity = "R-VPN-IDENTITY-v1\n" + publicKeyBase64 + "\n" + privateKeyBase64 + "\n";
            return identity;
        } catch (Exception e) {
            Log.e(TAG, "Identity generation failed: " + e.getMessage(), e);
            return null;
        }
    }

    public final List<String> bypassIpsForCountries(List<String> countryCodes) {
        // The country codes are sent to native code as one bracketed, comma-separated string.
        String joinToString = k_2.m0(countryCodes, ",", "[", "]", QuoteFormatter.FOR_IPS, 24);
        return parseJsonStringArray(INSTANCE.rvpnGetBypassIpsForCountries(joinToString));
    }

    public final List<String> bypassDomainsForCountries(List<String> countryCodes) {
        String joinToString = k_2.m0(countryCodes, ",", "[", "]", QuoteFormatter.FOR_DOMAINS, 24);
        return parseJsonStringArray(INSTANCE.rvpnGetBypassDomainsForCountries(joinToString));
    }

    public final TunnelState getState() {
        // The raw native state code is turned into a TunnelState by TunnelStateMapper.fromCode.
        int code = INSTANCE.rvpnTunGetState();
        return TunnelStateMapper.fromCode(code);
    }

    public final String getIp() {
        return INSTANCE.rvpnTunGetIp();
    }

    public final int getMtu() {
        return INSTANCE.rvpnTunGetMtu();
    }
}
