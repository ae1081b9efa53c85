/*
 * Holds a list of SessionInfo profiles, an optional default profile id, a format version and a
 * list of preserved entries, and turns them into one JSON document. toJson builds a JSONObject per
 * profile, including an array of its extra servers and an object of routing rules, and renders
 * each profile to a string. Those strings are joined with the preserved entries into the profiles
 * array, which is wrapped with the version and, when set, the default id. equals, hashCode and
 * toString cover all four fields.
 */
package app.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileCollection
{
  public final String defaultProfileID;
  /**
   * Declared Object but assigned a List; toJson casts it back to List and joins it after the
   * encoded profiles, so its elements reach the output as written text rather than through
   * JSONObject.
   */
  public final Object preservedEntries;
  public final List profiles;
  public final int version;
  
  public ProfileCollection(List profiles, String defaultProfileID, int version, List preservedEntries)
  {
    this.profiles = profiles;
    this.defaultProfileID = defaultProfileID;
    this.version = version;
    this.preservedEntries = preservedEntries;
  }
  
  // Serializes every profile and appends the preserved raw entries after them.
  public final String toJson()
    throws JSONException
  {
    Iterable profileList = profiles;
    ArrayList encoded = new ArrayList(y1.m_2.c0(profileList));
    Iterator profileIterator = profileList.iterator();
    while (profileIterator.hasNext())
    {
      SessionInfo profile = (SessionInfo)profileIterator.next();
      JSONObject profileJson = new JSONObject();
      profileJson.put("id", profile.id);
      profileJson.put("name", profile.name);
      // The colour is written as color.name().
      profileJson.put("color", profile.color.name());
      profileJson.put("createdAt", profile.createdAt);
      profileJson.put("updatedAt", profile.updatedAt);
      // lastConnectedAt and serverFingerprint are optional: when null, the key is left out rather
      // than written as JSON null.
      Number lastConnectedAt = profile.lastConnectedAt;
      if (lastConnectedAt != null) {
        profileJson.put("lastConnectedAt", lastConnectedAt.longValue());
      }
      profileJson.put("isDefault", profile.isDefault);
      profileJson.put("serverAddress", profile.serverAddress);
      String fingerprint = profile.serverFingerprint;
      if (fingerprint != null) {
        profileJson.put("serverFingerprint", fingerprint);
      }
      profileJson.put("signedX25519Seen", profile.signedX25519Seen);
      profileJson.put("trustOnFirstUse", profile.trustOnFirstUse);
      profileJson.put("identityKeyPath", profile.identityKeyPath);
      profileJson.put("prekeyBundlePath", profile.prekeyBundlePath);
      // Each list field is copied into a JSONArray, so it becomes a JSON array holding its
      // elements in list order.
      profileJson.put("dnsServers", new JSONArray((Collection)profile.dnsServers));
      profileJson.put("bypassNetworks", new JSONArray((Collection)profile.bypassNetworks));
      profileJson.put("mtu", profile.mtu);
      profileJson.put("splitTunnelEnabled", profile.splitTunnelEnabled);
      profileJson.put("builtinBypassCountries", new JSONArray((Collection)profile.builtinBypassCountries));
      profileJson.put("bypassDomains", new JSONArray((Collection)profile.bypassDomains));
      profileJson.put("tunnelDomains", new JSONArray((Collection)profile.tunnelDomains));
      profileJson.put("blockAds", profile.blockAds);
      Iterable extraServers = profile.extraServers;
      ArrayList serverJsons = new ArrayList(y1.m_2.c0(extraServers));
      Iterator serverIterator = extraServers.iterator();
      while (serverIterator.hasNext())
      {
        ExitServer server = (ExitServer)serverIterator.next();
        JSONObject serverJson = new JSONObject();
        serverJson.put("id", server.id);
        serverJson.put("name", server.name);
        serverJson.put("serverAddress", server.serverAddress);
        serverJson.put("prekeyBundlePath", server.prekeyBundlePath);
        String serverFingerprint = server.serverFingerprint;
        if (serverFingerprint != null) {
          serverJson.put("serverFingerprint", serverFingerprint);
        }
        serverJson.put("signedX25519Seen", server.signedX25519Seen);
        // Each server object is rendered to text and parsed again before being added, so the array
        // holds a fresh JSONObject built from that text.
        serverJsons.add(new JSONObject(serverJson.toString()));
      }
      profileJson.put("extraServers", new JSONArray(serverJsons));
      JSONObject rulesJson = new JSONObject();
      // Each rule becomes an object with domains and ips arrays under its map key, in the map's
      // iteration order.
      Iterator ruleIterator = profile.routingRules.entrySet().iterator();
      while (ruleIterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)ruleIterator.next();
        String key = (String)entry.getKey();
        ServerRoutingRule rule = (ServerRoutingRule)entry.getValue();
        JSONObject ruleJson = new JSONObject();
        ruleJson.put("domains", new JSONArray((Collection)rule.domains));
        ruleJson.put("ips", new JSONArray((Collection)rule.ips));
        rulesJson.put(key, new JSONObject(ruleJson.toString()));
      }
      profileJson.put("routingRules", rulesJson);
      // Profiles are kept as JSON strings, not objects, so they can be joined with the preserved
      // entries as text.
      encoded.add(profileJson.toString());
    }
    // The joining call gets ",", "[" and "]" as separator and brackets; the document around it is
    // assembled by hand with keys in the order version, profiles, defaultProfileID.
    String joined = y1.k_2.m0(y1.k_2.r0(encoded, (List)preservedEntries), ",", "[", "]", null, 56);
    StringBuilder builder = new StringBuilder(joined.length() + 64);
    builder.append("{\"version\":");
    builder.append(version);
    builder.append(",\"profiles\":");
    builder.append(joined);
    String defaultId = defaultProfileID;
    if (defaultId != null)
    {
      builder.append(",\"defaultProfileID\":");
      // JSONObject.quote escapes the id and wraps it in double quotes; with a null id the key is
      // omitted entirely.
      builder.append(JSONObject.quote(defaultId));
    }
    builder.append('}');
    return builder.toString();
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ProfileCollection)) {
      return false;
    }
    ProfileCollection other = (ProfileCollection)obj;
    if (!L1.j_2.a(profiles, other.profiles)) {
      return false;
    }
    if (!L1.j_2.a(defaultProfileID, other.defaultProfileID)) {
      return false;
    }
    if (version != other.version) {
      return false;
    }
    return L1.j_2.a(preservedEntries, other.preservedEntries);
  }
  
  @Override
  public final int hashCode()
  {
    // defaultProfileID may be null and hashes to 0, but profiles and preservedEntries must be
    // non-null for this call.
    int profilesHash = profiles.hashCode();
    String defaultId = defaultProfileID;
    int defaultIdHash;
    if (defaultId == null) {
      defaultIdHash = 0;
    } else {
      defaultIdHash = defaultId.hashCode();
    }
    return preservedEntries.hashCode() + util.HashCodes.combine(version, (profilesHash * 31 + defaultIdHash) * 31, 31);
  }
  
  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("ProfileCollection(profiles=");
    builder.append(profiles);
    builder.append(", defaultProfileID=");
    builder.append(defaultProfileID);
    builder.append(", version=");
    builder.append(version);
    builder.append(", preservedEntries=");
    builder.append(preservedEntries);
    builder.append(')');
    return builder.toString();
  }
}
