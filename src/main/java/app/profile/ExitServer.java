/*
 * Immutable value record for one extra exit server, with equality, hashing and toString over all
 * six fields. copy rebuilds a server with a new flag and, depending on the mask, a new
 * fingerprint. ProfileCollection.toJson writes these fields under the same names.
 */
package app.profile;

public final class ExitServer
{
  public final String id;
  public final String name;
  public final String prekeyBundlePath;
  public final String serverAddress;
  /**
   * May be null: hashCode maps null to 0 and toJson omits it, whereas a null in id, name,
   * serverAddress or prekeyBundlePath makes hashCode throw NullPointerException.
   */
  public final String serverFingerprint;
  public final boolean signedX25519Seen;
  
  public ExitServer(String id, String name, String serverAddress, String prekeyBundlePath, String serverFingerprint, boolean signedX25519Seen)
  {
    this.id = id;
    this.name = name;
    this.serverAddress = serverAddress;
    this.prekeyBundlePath = prekeyBundlePath;
    this.serverFingerprint = serverFingerprint;
    this.signedX25519Seen = signedX25519Seen;
  }
  
  // Bit 0x10 of mask keeps the server's own fingerprint instead of the given one.
  public static ExitServer copy(ExitServer server, String serverFingerprint, boolean signedX25519Seen, int mask)
  {
    // E.g. mask 0x10 keeps server's fingerprint and ignores the argument, mask 0 takes the
    // argument; signedX25519Seen always comes from the argument, whatever the mask.
    String fingerprint = (mask & 0x10) != 0 ? server.serverFingerprint : serverFingerprint;
    return new ExitServer(server.id, server.name, server.serverAddress, server.prekeyBundlePath, fingerprint, signedX25519Seen);
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ExitServer)) {
      return false;
    }
    ExitServer other = (ExitServer)obj;
    // All six fields take part, so two servers differing only in signedX25519Seen are unequal.
    if (!L1.j_2.a(id, other.id)) {
      return false;
    }
    if (!L1.j_2.a(name, other.name)) {
      return false;
    }
    if (!L1.j_2.a(serverAddress, other.serverAddress)) {
      return false;
    }
    if (!L1.j_2.a(prekeyBundlePath, other.prekeyBundlePath)) {
      return false;
    }
    if (!L1.j_2.a(serverFingerprint, other.serverFingerprint)) {
      return false;
    }
    return signedX25519Seen == other.signedX25519Seen;
  }
  
  @Override
  public final int hashCode()
  {
    int idHash = id.hashCode();
    int nameHash = name.hashCode();
    int addressHash = serverAddress.hashCode();
    int bundleHash = prekeyBundlePath.hashCode();
    String fingerprint = serverFingerprint;
    int fingerprintHash;
    if (fingerprint == null) {
      fingerprintHash = 0;
    } else {
      fingerprintHash = fingerprint.hashCode();
    }
    // Folds the five strings with multiplier 31 in int arithmetic that may wrap, then adds the
    // flag's hash last: ((((id*31+name)*31+address)*31+bundle)*31+fingerprint)*31+flag.
    return Boolean.hashCode(signedX25519Seen) + (((((idHash * 31 + nameHash) * 31 + addressHash) * 31 + bundleHash) * 31 + fingerprintHash) * 31);
  }
  
  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("ExitServer(id=");
    builder.append(id);
    builder.append(", name=");
    builder.append(name);
    builder.append(", serverAddress=");
    builder.append(serverAddress);
    builder.append(", prekeyBundlePath=");
    builder.append(prekeyBundlePath);
    builder.append(", serverFingerprint=");
    builder.append(serverFingerprint);
    builder.append(", signedX25519Seen=");
    builder.append(signedX25519Seen);
    builder.append(')');
    return builder.toString();
  }
}
