package app.core

/**
 * One server's identity as the tunnel reported it: name is "default" for the entry server or an
 * exit server's name, fingerprint is the captured pin (null or blank when none), seenSigned tells
 * whether a signed X25519 key was seen.
 */
data class ServerIdentityCapture(val name: String, val fingerprint: String?, val seenSigned: Boolean)
