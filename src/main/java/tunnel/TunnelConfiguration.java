/*
 * Holds the tunnel settings in final fields: the server address and key file paths, an optional
 * server fingerprint, DNS, split-tunnel and bypass lists, ad blocking, MTU, extra exit servers and
 * per-server routing rules. The constructor null-checks the required references and stores every
 * argument as given, without copying. toJson flattens everything into one JSON string, nesting
 * each ExitServer in an array and each ServerRoutingRule under its map key. equals, hashCode,
 * toString and toJson each cover all eighteen fields in declaration order, so a new field must be
 * added to all four.
 */
package tunnel;

import hashing.HashOutline;
import hashutil.IntHashOutline;

import L1.Intrinsics;

import app.profile.ExitServer;
import app.profile.ServerRoutingRule;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TunnelConfiguration {
    public final String serverAddress;
    public final String identityKeyPath;
    public final String prekeyBundlePath;
    /**
     * May be null; toJson then leaves the key out, both here and for each exit server.
     */
    public final String serverFingerprint;
    public final boolean signedX25519Seen;
    public final boolean trustOnFirstUse;
    public final List dnsServers;
    public final String dnsBindAddr;
    public final boolean enableDnsProxy;
    public final List bypassDomains;
    public final List tunnelDomains;
    public final boolean splitTunnelEnabled;
    public final List builtinBypassCountries;
    public final List bypassNetworks;
    public final boolean blockAds;
    public final int mtu;
    /**
     * toJson casts each element to ExitServer, so any other element type makes it throw
     * ClassCastException.
     */
    public final List extraServers;
    /**
     * toJson casts keys to String and values to ServerRoutingRule.
     */
    public final Map routingRules;

    /**
     * serverFingerprint and dnsBindAddr are the only references not passed to the null check. The
     * lists and map are the caller's own objects, so later changes the caller makes to them show
     * up here.
     */
    public TunnelConfiguration(String serverAddress, String identityKeyPath, String prekeyBundlePath, String serverFingerprint, boolean signedX25519Seen, boolean trustOnFirstUse, List dnsServers, String dnsBindAddr, boolean enableDnsProxy, List bypassDomains, List tunnelDomains, boolean splitTunnelEnabled, List builtinBypassCountries, List bypassNetworks, boolean blockAds, int mtu, List extraServers, Map routingRules) {
        Intrinsics.checkNotNullParameter(serverAddress, "serverAddress");
        Intrinsics.checkNotNullParameter(identityKeyPath, "identityKeyPath");
        Intrinsics.checkNotNullParameter(prekeyBundlePath, "prekeyBundlePath");
        Intrinsics.checkNotNullParameter(dnsServers, "dnsServers");
        Intrinsics.checkNotNullParameter(bypassDomains, "bypassDomains");
        Intrinsics.checkNotNullParameter(tunnelDomains, "tunnelDomains");
        Intrinsics.checkNotNullParameter(builtinBypassCountries, "builtinBypassCountries");
        Intrinsics.checkNotNullParameter(bypassNetworks, "bypassNetworks");
        Intrinsics.checkNotNullParameter(extraServers, "extraServers");
        Intrinsics.checkNotNullParameter(routingRules, "routingRules");
        this.serverAddress = serverAddress;
        this.identityKeyPath = identityKeyPath;
        this.prekeyBundlePath = prekeyBundlePath;
        this.serverFingerprint = serverFingerprint;
        this.signedX25519Seen = signedX25519Seen;
        this.trustOnFirstUse = trustOnFirstUse;
        this.dnsServers = dnsServers;
        this.dnsBindAddr = dnsBindAddr;
        this.enableDnsProxy = enableDnsProxy;
        this.bypassDomains = bypassDomains;
        this.tunnelDomains = tunnelDomains;
        this.splitTunnelEnabled = splitTunnelEnabled;
        this.builtinBypassCountries = builtinBypassCountries;
        this.bypassNetworks = bypassNetworks;
        this.blockAds = blockAds;
        this.mtu = mtu;
        this.extraServers = extraServers;
        this.routingRules = routingRules;
    }

    /**
     * Builds a JSONObject field by field and returns its toString; each list field becomes a JSON
     * array of its elements.
     */
    public final String toJson() {
        // Any throwable from the JSON calls or the casts below, checked or not, is caught and
        // rethrown unchanged through sneakyThrow, so the method declares no throws clause.
        try {
            JSONObject json = new JSONObject();
            json.put("serverAddress", this.serverAddress);
            json.put("identityKeyPath", this.identityKeyPath);
            json.put("prekeyBundlePath", this.prekeyBundlePath);
            String fingerprint = this.serverFingerprint;
            // Skipping a null fingerprint means the output lacks the key rather than holding a
            // JSON null.
            if (fingerprint != null) {
                json.put("serverFingerprint", fingerprint);
            }
            json.put("signedX25519Seen", this.signedX25519Seen);
            json.put("trustOnFirstUse", this.trustOnFirstUse);
            json.put("dnsServers", new JSONArray(this.dnsServers));
            json.put("dnsBindAddr", this.dnsBindAddr);
            json.put("enableDnsProxy", this.enableDnsProxy);
            json.put("bypassDomains", new JSONArray(this.bypassDomains));
            json.put("tunnelDomains", new JSONArray(this.tunnelDomains));
            json.put("splitTunnelEnabled", this.splitTunnelEnabled);
            json.put("builtinBypassCountries", new JSONArray(this.builtinBypassCountries));
            json.put("bypassNetworks", new JSONArray(this.bypassNetworks));
            json.put("blockAds", this.blockAds);
            json.put("mtu", this.mtu);
            // Each exit server becomes an object with name, address, prekeyBundlePath, an optional
            // serverFingerprint and signedX25519Seen; the address key here is address, not
            // serverAddress as at top level.
            JSONArray servers = new JSONArray();
            for (ExitServer exitServer : (List<ExitServer>) this.extraServers) {
                JSONObject serverJson = new JSONObject();
                serverJson.put("name", exitServer.name);
                serverJson.put("address", exitServer.serverAddress);
                serverJson.put("prekeyBundlePath", exitServer.prekeyBundlePath);
                String serverFingerprint = exitServer.serverFingerprint;
                if (serverFingerprint != null) {
                    serverJson.put("serverFingerprint", serverFingerprint);
                }
                serverJson.put("signedX25519Seen", exitServer.signedX25519Seen);
                servers.put(serverJson);
            }
            json.put("extraServers", servers);
            // Each map entry becomes key to {domains, ips}: for example, key exit1 with domains
            // [a.com] and no ips gives "exit1":{"domains":["a.com"],"ips":[]}. An empty map yields
            // {} under routing.
            JSONObject routing = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) this.routingRules.entrySet()) {
                String key = (String) entry.getKey();
                ServerRoutingRule serverRoutingRule = (ServerRoutingRule) entry.getValue();
                JSONObject ruleJson = new JSONObject();
                ruleJson.put("domains", new JSONArray((Collection) serverRoutingRule.domains));
                ruleJson.put("ips", new JSONArray((Collection) serverRoutingRule.ips));
                routing.put(key, ruleJson);
            }
            json.put("routing", routing);
            String result = json.toString();
            Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns false at the first mismatch, in declaration order; the booleans and mtu are compared
     * with ==, and the references with Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof TunnelConfiguration)) {
            return false;
        }
        TunnelConfiguration other = (TunnelConfiguration) obj;
        if (!Intrinsics.areEqual(this.serverAddress, other.serverAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.identityKeyPath, other.identityKeyPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prekeyBundlePath, other.prekeyBundlePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverFingerprint, other.serverFingerprint)) {
            return false;
        }
        if (this.signedX25519Seen != other.signedX25519Seen) {
            return false;
        }
        if (this.trustOnFirstUse != other.trustOnFirstUse) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dnsServers, other.dnsServers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dnsBindAddr, other.dnsBindAddr)) {
            return false;
        }
        if (this.enableDnsProxy != other.enableDnsProxy) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bypassDomains, other.bypassDomains)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tunnelDomains, other.tunnelDomains)) {
            return false;
        }
        if (this.splitTunnelEnabled != other.splitTunnelEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.builtinBypassCountries, other.builtinBypassCountries)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bypassNetworks, other.bypassNetworks)) {
            return false;
        }
        if (this.blockAds != other.blockAds) {
            return false;
        }
        if (this.mtu != other.mtu) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraServers, other.extraServers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routingRules, other.routingRules)) {
            return false;
        }
        return true;
    }

    // Each step folds the next field into the running hash and multiplies by 31.
    @Override
    public final int hashCode() {
        // Worked start: serverAddress "a" hashes to 97, so addressHash is 97 * 31 = 3007; an
        // identityKeyPath of "b" (98) then gives (98 + 3007) * 31 = 96255. Sums that exceed int
        // range wrap around, as Java int arithmetic does.
        int addressHash = this.serverAddress.hashCode() * 31;
        int identityHash = (this.identityKeyPath.hashCode() + addressHash) * 31;
        int prekeyHash = (this.prekeyBundlePath.hashCode() + identityHash) * 31;
        String fingerprint = this.serverFingerprint;
        // A null fingerprint adds 0 instead of calling hashCode; the two booleans go through
        // HashOutline.combineBoolean with the running value and 31.
        int trustHash = HashOutline.combineBoolean(HashOutline.combineBoolean((prekeyHash + (fingerprint == null ? 0 : fingerprint.hashCode())) * 31, 31, this.signedX25519Seen), 31, this.trustOnFirstUse);
        int dnsServersHash = (this.dnsServers.hashCode() + trustHash) * 31;
        int dnsProxyHash = HashOutline.combineBoolean((this.dnsBindAddr.hashCode() + dnsServersHash) * 31, 31, this.enableDnsProxy);
        int bypassDomainsHash = (this.bypassDomains.hashCode() + dnsProxyHash) * 31;
        int splitTunnelHash = HashOutline.combineBoolean((this.tunnelDomains.hashCode() + bypassDomainsHash) * 31, 31, this.splitTunnelEnabled);
        int countriesHash = (this.builtinBypassCountries.hashCode() + splitTunnelHash) * 31;
        int blockAdsHash = HashOutline.combineBoolean((this.bypassNetworks.hashCode() + countriesHash) * 31, 31, this.blockAds);
        int mtuHash = IntHashOutline.combineInt(this.mtu, blockAdsHash, 31);
        int extraServersHash = (this.extraServers.hashCode() + mtuHash) * 31;
        // The last field is added without a trailing multiply. Every field that equals compares
        // feeds this hash, so equal objects get equal hashes; a new field must be added to both
        // methods.
        return this.routingRules.hashCode() + extraServersHash;
    }

    @Override
    public final String toString() {
        // Produces TunnelConfiguration(serverAddress=..., ...) with every field in declaration
        // order. A null fingerprint or dnsBindAddr prints as null, and the lists and maps print
        // through their own toString.
        StringBuilder sb = new StringBuilder("TunnelConfiguration(serverAddress=");
        sb.append(this.serverAddress);
        sb.append(", identityKeyPath=");
        sb.append(this.identityKeyPath);
        sb.append(", prekeyBundlePath=");
        sb.append(this.prekeyBundlePath);
        sb.append(", serverFingerprint=");
        sb.append(this.serverFingerprint);
        sb.append(", signedX25519Seen=");
        sb.append(this.signedX25519Seen);
        sb.append(", trustOnFirstUse=");
        sb.append(this.trustOnFirstUse);
        sb.append(", dnsServers=");
        sb.append(this.dnsServers);
        sb.append(", dnsBindAddr=");
        sb.append(this.dnsBindAddr);
        sb.append(", enableDnsProxy=");
        sb.append(this.enableDnsProxy);
        sb.append(", bypassDomains=");
        sb.append(this.bypassDomains);
        sb.append(", tunnelDomains=");
        sb.append(this.tunnelDomains);
        sb.append(", splitTunnelEnabled=");
        sb.append(this.splitTunnelEnabled);
        sb.append(", builtinBypassCountries=");
        sb.append(this.builtinBypassCountries);
        sb.append(", bypassNetworks=");
        sb.append(this.bypassNetworks);
        sb.append(", blockAds=");
        sb.append(this.blockAds);
        sb.append(", mtu=");
        sb.append(this.mtu);
        sb.append(", extraServers=");
        sb.append(this.extraServers);
        sb.append(", routingRules=");
        sb.append(this.routingRules);
        sb.append(")");
        return sb.toString();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast is unchecked, so th is thrown unchanged at run time. At the call site T is
        // inferred as RuntimeException, which lets a checked throwable pass the compiler. The
        // method never returns; its return type only lets callers write throw sneakyThrow(th) so
        // the compiler sees that path end.
        throw (T) th;
    }
}
