/*
 * Collects the edited profile form into one SessionInfo and hands it to the repository when
 * invoked. It first turns each ProfileFormState in the profiles list into an ExitServer. It then
 * builds a name-keyed map of routing rules from each form's domains and IPs text. Last, it reads
 * the top-level states, splitting the DNS, bypass and tunnel text into trimmed non-empty lists and
 * parsing the MTU. Key and bundle file paths come from the IdentityStore for profileKey, and the
 * saved flag is set to true before the result reaches repository.j.
 */
package app.profile2;

import app.core.IdentityStore;
import app.profile.ExitServer;
import app.profile.Protocol;
import app.profile.ServerRoutingRule;
import app.profile.SessionInfo;
import G.h1_2;
import J.b0_2;
import K1.Function0;
import L1.Intrinsics;
import L1.Lambda;
import x1.Unit;
import y1.CollectionsKt;
import T1.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProfileSaver extends Lambda implements Function0 {
    /**
     * Form entries for the individual servers. They are read twice, once for exit servers and once
     * for routing rules, in list order both times.
     */
    public final ArrayList profiles;
    /**
     * May be null; only its connected flag is read, and null gives false.
     */
    public final SessionInfo settings;
    /**
     * Source of every absolute path stored in the result: one exit bundle per form entry, plus the
     * identity key and prekey bundle files.
     */
    public final IdentityStore fileStore;
    public final String profileKey;
    public final h1_2 repository;
    public final b0_2 nameState;
    public final b0_2 protocolState;
    public final b0_2 serverState;
    public final b0_2 portState;
    public final b0_2 enabledState;
    public final b0_2 dnsState;
    public final b0_2 mtuState;
    public final b0_2 splitTunnelState;
    public final b0_2 countriesState;
    public final b0_2 blockAdsState;
    public final b0_2 bypassState;
    public final b0_2 tunnelState;
    /**
     * Set to true on each invoke, before the repository call.
     */
    public final b0_2 savedState;

    public ProfileSaver(ArrayList profiles, SessionInfo settings, IdentityStore fileStore, String profileKey, h1_2 repository, b0_2 nameState, b0_2 protocolState, b0_2 serverState, b0_2 portState, b0_2 enabledState, b0_2 dnsState, b0_2 mtuState, b0_2 splitTunnelState, b0_2 countriesState, b0_2 blockAdsState, b0_2 bypassState, b0_2 tunnelState, b0_2 savedState) {
        super(0);
        this.profiles = profiles;
        this.settings = settings;
        this.fileStore = fileStore;
        this.profileKey = profileKey;
        this.repository = repository;
        this.nameState = nameState;
        this.protocolState = protocolState;
        this.serverState = serverState;
        this.portState = portState;
        this.enabledState = enabledState;
        this.dnsState = dnsState;
        this.mtuState = mtuState;
        this.splitTunnelState = splitTunnelState;
        this.countriesState = countriesState;
        this.blockAdsState = blockAdsState;
        this.bypassState = bypassState;
        this.tunnelState = tunnelState;
        this.savedState = savedState;
    }

    /**
     * Every value is read from the states at the moment of the call, so a later edit does not
     * change a SessionInfo already built; the method returns Unit.
     */
    @Override // K1.Function0
    public final Object invoke() {
        IdentityStore fileStore;
        Iterable parts;
        ArrayList profiles = this.profiles;
        ArrayList exitServers = new ArrayList(CollectionsKt.c0(profiles));
        Iterator profileIterator = profiles.iterator();
        // fileStore and profileKey are assigned before the hasNext test, so fileStore is set even
        // when profiles is empty; the identity and prekey path lookups after the loop rely on it.
        while (true) {
            boolean hasNext = profileIterator.hasNext();
            fileStore = this.fileStore;
            String profileKey = this.profileKey;
            if (!hasNext) {
                break;
            }
            ProfileFormState profileFormState = (ProfileFormState) profileIterator.next();
            String profileId = profileFormState.profileId;
            // Name and address are trimmed, so "  Home " becomes "Home"; the list gets one
            // ExitServer per form entry, blank ones included.
            String name = StringsKt.trim(profileFormState.getName()).toString();
            String address = StringsKt.trim((String) profileFormState.addressState.getValue()).toString();
            // The bundle path depends only on profileKey and the entry's profileId, not on
            // anything typed into the form.
            String absolutePath = fileStore.exitBundleFile(profileKey, profileFormState.profileId).getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            String fingerprint = StringsKt.trim((String) profileFormState.fingerprintState.getValue()).toString();
            // A blank fingerprint is stored as null, not as an empty string.
            if (fingerprint.length() <= 0) {
                fingerprint = null;
            }
            exitServers.add(new ExitServer(profileId, name, address, absolutePath, fingerprint, profileFormState.active));
        }
        // The LinkedHashMap keeps rules in profile order. When two entries have the same trimmed
        // name, only the later rule is kept, at the position of the first.
        Map routingRules = new LinkedHashMap();
        Iterator ruleIterator = profiles.iterator();
        while (ruleIterator.hasNext()) {
            ProfileFormState formState = (ProfileFormState) ruleIterator.next();
            String domainsText = (String) formState.domainsState.getValue();
            // Splits on comma, line feed or carriage return. For "a.com,\n b.com", the comma at
            // index 5 yields "a.com", the line feed at 6 yields "", and the tail yields " b.com";
            // trimming and dropping empties leaves [a.com, b.com]. A trailing separator adds a
            // final empty piece, which is dropped the same way.
            Pattern separatorPattern = Pattern.compile("[,\\n\\r]");
            Intrinsics.checkNotNullExpressionValue(separatorPattern, "compile(...)");
            Intrinsics.checkNotNullParameter(domainsText, "input");
            Matcher matcher = separatorPattern.matcher(domainsText);
            // With no separator in the text, the whole text goes to b0.c_2.G instead of through
            // the split loop.
            if (!matcher.find()) {
                parts = b0.c_2.G(domainsText.toString());
            } else {
                ArrayList pieces = new ArrayList(10);
                int start = 0;
                do {
                    pieces.add(domainsText.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                pieces.add(domainsText.subSequence(start, domainsText.length()).toString());
                parts = pieces;
            }
            ArrayList trimmedDomains = new ArrayList(CollectionsKt.c0(parts));
            Iterator partIterator = parts.iterator();
            while (partIterator.hasNext()) {
                trimmedDomains.add(StringsKt.trim((String) partIterator.next()).toString());
            }
            ArrayList domains = new ArrayList();
            Iterator trimmedIterator = trimmedDomains.iterator();
            while (true) {
                if (!trimmedIterator.hasNext()) {
                    break;
                }
                Object entry = trimmedIterator.next();
                // Only non-empty trimmed pieces are kept, so text made only of spaces and
                // separators gives an empty list.
                if (((String) entry).length() > 0) {
                    domains.add(entry);
                }
            }
            // The IPs field goes through the same split, trim and drop-empty steps as the
            // domains.
            String ipsText = (String) formState.ipsState.getValue();
            Pattern separatorPattern2 = Pattern.compile("[,\\n\\r]");
            Intrinsics.checkNotNullExpressionValue(separatorPattern2, "compile(...)");
            Intrinsics.checkNotNullParameter(ipsText, "input");
            Matcher matcher2 = separatorPattern2.matcher(ipsText);
            if (!matcher2.find()) {
                parts = b0.c_2.G(ipsText.toString());
            } else {
                ArrayList pieces2 = new ArrayList(10);
                int start2 = 0;
                do {
                    pieces2.add(ipsText.subSequence(start2, matcher2.start()).toString());
                    start2 = matcher2.end();
                } while (matcher2.find());
                pieces2.add(ipsText.subSequence(start2, ipsText.length()).toString());
                parts = pieces2;
            }
            ArrayList trimmedIps = new ArrayList(CollectionsKt.c0(parts));
            Iterator partIterator2 = parts.iterator();
            while (partIterator2.hasNext()) {
                trimmedIps.add(StringsKt.trim((String) partIterator2.next()).toString());
            }
            ArrayList ips = new ArrayList();
            Iterator trimmedIterator2 = trimmedIps.iterator();
            while (true) {
                if (!trimmedIterator2.hasNext()) {
                    break;
                }
                Object entry2 = trimmedIterator2.next();
                if (((String) entry2).length() > 0) {
                    ips.add(entry2);
                }
            }
            // A rule is stored only when at least one of the two lists is non-empty, keyed by the
            // trimmed profile name; an entry with neither adds nothing to the map.
            if (!domains.isEmpty() || !ips.isEmpty()) {
                routingRules.put(StringsKt.trim(formState.getName()).toString(), new ServerRoutingRule(secondEntries, thirdEntries));
            }
        }
        // Name, protocol and server are taken as they stand, without trimming.
        String profileName = (String) this.nameState.getValue();
        Protocol protocol = (Protocol) this.protocolState.getValue();
        String server = (String) this.serverState.getValue();
        String port = (String) this.portState.getValue();
        // Only an exactly empty port becomes null; a port made of spaces is kept as is.
        if (port.length() <= 0) {
            port = null;
        }
        SessionInfo currentSettings = this.settings;
        boolean connected = currentSettings != null ? currentSettings.connected : false;
        boolean enabled = ((Boolean) this.enabledState.getValue()).booleanValue();
        // Both paths come from fileStore for this profileKey and are checked non-null just before
        // the SessionInfo is built.
        String identityKeyPath = fileStore.identityKeyFile(this.profileKey).getAbsolutePath();
        String prekeyBundlePath = fileStore.prekeyBundleFile(this.profileKey).getAbsolutePath();
        // Only a comma is given as the delimiter here, while the routing fields also split on line
        // breaks; the pieces are then trimmed and the empty ones dropped as above.
        Iterable dnsParts = StringsKt.k0((String) this.dnsState.getValue(), new String[]{","});
        ArrayList trimmedDns = new ArrayList(CollectionsKt.c0(dnsParts));
        Iterator dnsIterator = dnsParts.iterator();
        while (dnsIterator.hasNext()) {
            trimmedDns.add(StringsKt.trim((String) dnsIterator.next()).toString());
        }
        ArrayList dnsServers = new ArrayList();
        Iterator trimmedDnsIterator = trimmedDns.iterator();
        while (true) {
            if (!trimmedDnsIterator.hasNext()) {
                break;
            }
            Object dnsEntry = trimmedDnsIterator.next();
            if (((String) dnsEntry).length() > 0) {
                dnsServers.add(dnsEntry);
            }
        }
        Integer parsedMtu = StringsKt.toIntOrNull((String) this.mtuState.getValue());
        // The MTU text is not trimmed. "1400" gives 1400, while " 1400", "", "abc" or a value
        // beyond the Int range give null and fall back to 1420; "0" or a negative number parses
        // and is kept.
        int mtu = parsedMtu != null ? parsedMtu.intValue() : 1420;
        boolean splitTunnel = ((Boolean) this.splitTunnelState.getValue()).booleanValue();
        List countries = (List) this.countriesState.getValue();
        boolean blockAds = ((Boolean) this.blockAdsState.getValue()).booleanValue();
        // The bypass and tunnel text go through the same comma split, trim and drop-empty steps as
        // the DNS list.
        Iterable bypassParts = StringsKt.k0((String) this.bypassState.getValue(), new String[]{","});
        ArrayList trimmedBypass = new ArrayList(CollectionsKt.c0(bypassParts));
        Iterator bypassIterator = bypassParts.iterator();
        while (bypassIterator.hasNext()) {
            trimmedBypass.add(StringsKt.trim((String) bypassIterator.next()).toString());
        }
        ArrayList bypassDomains = new ArrayList();
        Iterator trimmedBypassIterator = trimmedBypass.iterator();
        while (true) {
            if (!trimmedBypassIterator.hasNext()) {
                break;
            }
            Object bypassEntry = trimmedBypassIterator.next();
            if (((String) bypassEntry).length() > 0) {
                bypassDomains.add(bypassEntry);
            }
        }
        Iterable tunnelParts = StringsKt.k0((String) this.tunnelState.getValue(), new String[]{","});
        ArrayList trimmedTunnel = new ArrayList(CollectionsKt.c0(tunnelParts));
        Iterator tunnelIterator = tunnelParts.iterator();
        while (tunnelIterator.hasNext()) {
            trimmedTunnel.add(StringsKt.trim((String) tunnelIterator.next()).toString());
        }
        ArrayList tunnelDomains = new ArrayList();
        Iterator trimmedTunnelIterator = trimmedTunnel.iterator();
        while (true) {
            if (!trimmedTunnelIterator.hasNext()) {
                break;
            }
            Object tunnelEntry = trimmedTunnelIterator.next();
            if (((String) tunnelEntry).length() > 0) {
                tunnelDomains.add(tunnelEntry);
            }
        }
        Intrinsics.checkNotNull(identityKeyPath);
        Intrinsics.checkNotNull(prekeyBundlePath);
        // The exit server list and the rule map built from profiles go in here, together with the
        // top-level values read from the states.
        SessionInfo savedProfile = new SessionInfo(this.profileKey, profileName, protocol, server, port, connected, enabled, identityKeyPath, prekeyBundlePath, dnsServers, mtu, splitTunnel, countries, bypassDomains, tunnelDomains, blockAds, exitServers, routingRules, 16504);
        // The flag is set before repository.j runs, so it is already true if that call throws.
        this.savedState.setValue(Boolean.TRUE);
        this.repository.j(savedProfile);
        return Unit.INSTANCE;
    }
}
