/*
 * Owns the list of connection profiles: it loads them from profiles.json in app storage, keeps
 * them in profilesFlow, and writes every change back through saveProfiles. The selected and
 * default profile ids live in their own value holders and in the "profile_manager" preferences.
 * activeProfileFlow is derived from the selected id and the list by refreshActiveProfile, so each
 * mutator calls it after changing either one. The constructor also migrates one legacy server
 * configuration into a first profile. It then removes identity directories that match no profile
 * id, but only when the registry loaded completely. Mutators lock on the manager instance.
 */
package app.core;

import X1.E;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.vpn.ui.ConfigParser;
import app.profile.ExitServer;
import app.profile.ParseOutcome;
import app.profile.ProfileCollection;
import app.profile.SessionInfo;
import app.ui.ProfileIdPredicate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ProfileManager {
    public static final ProfileToolkit companion = new ProfileToolkit();
    public static volatile ProfileManager instance;
    public final Context context;
    public final E defaultIdFlow;
    public final E profilesFlow;
    public final X1.q_2 profilesState;
    public final E activeProfileFlow;
    public final X1.q_2 activeProfileState;
    public final SharedPreferences prefs;
    /**
     * Entries kept from the last parse are written back by saveProfiles, so data that could not be
     * parsed still survives a save. This is reset to empty whenever the list is reset.
     */
    public volatile Object rawEntries;
    public final E selectedIdFlow;
    public final X1.q_2 selectedIdState;

    public ProfileManager(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("profile_manager", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        // Every holder starts empty or null before loading, so each failure path below leaves a
        // defined state.
        List emptyList = EmptyList.INSTANCE;
        this.profilesFlow = X1.u_2.b(emptyList);
        this.profilesState = new X1.q_2(this.profilesFlow);
        this.selectedIdFlow = X1.u_2.b(null);
        this.selectedIdState = new X1.q_2(this.selectedIdFlow);
        this.defaultIdFlow = X1.u_2.b(null);
        this.activeProfileFlow = X1.u_2.b(null);
        this.activeProfileState = new X1.q_2(this.activeProfileFlow);
        this.rawEntries = emptyList;
        RegistryLoad registryLoad;
        try {
            // A missing file gives RegistryLoad(false, true, false). The sweep is then skipped,
            // since the file never existed.
            if (!new File(context.getFilesDir(), "profiles.json").exists()) {
                this.profilesFlow.j(null, emptyList);
                this.rawEntries = emptyList;
                registryLoad = new RegistryLoad(false, true, false);
            } else {
                ParseOutcome parseOutcome = ConfigParser.parseProfiles(I1.i_2.L(new File(context.getFilesDir(), "profiles.json")));
                if (parseOutcome != null) {
                    ProfileCollection profileCollection = parseOutcome.collection;
                    int dropped = parseOutcome.droppedEntries;
                    // For example, 1 dropped entry logs "dropped=1 malformed entry", while 3 log
                    // "entries".
                    if (dropped > 0) {
                        Log.w("ProfileManager", "profiles.json: dropped=" + dropped + " malformed entr" + (dropped == 1 ? "y" : "ies") + " (schema change or partial write); the profile list is incomplete");
                        if (!parseOutcome.preservedRaw) {
                            Log.i("ProfileManager", "profiles.json: raw entry scan misaligned; " + dropped + " dropped entr" + (dropped == 1 ? "y" : "ies") + " preserved via re-encode (fields kept, byte formatting lost)");
                        }
                    }
                    this.profilesFlow.i(profileCollection.profiles);
                    this.rawEntries = profileCollection.preservedEntries;
                    String defaultId = profileCollection.defaultProfileID;
                    // If the file names no default, the first profile's id becomes the default, or
                    // null when the list is empty.
                    if (defaultId == null) {
                        SessionInfo firstProfile = (SessionInfo) CollectionsKt.firstOrNull(profileCollection.profiles);
                        defaultId = firstProfile != null ? firstProfile.id : null;
                    }
                    this.defaultIdFlow.i(defaultId);
                    String selectedId = this.prefs.getString("selected_profile_id", null);
                    // A saved selection wins over the default id. The saved id is not checked
                    // against the list, so refreshActiveProfile may resolve it to null.
                    this.selectedIdFlow.i(selectedId == null ? (String) this.defaultIdFlow.getValue() : selectedId);
                    Log.i("ProfileManager", "Loaded " + profileCollection.profiles.size() + " profiles");
                    // parseSucceeded is true only when nothing was dropped. That blocks the orphan
                    // sweep whenever the list is known to be incomplete.
                    registryLoad = new RegistryLoad(true, true, parseOutcome.droppedEntries == 0);
                } else {
                    this.profilesFlow.j(null, emptyList);
                    this.rawEntries = emptyList;
                    Log.e("ProfileManager", "Failed to parse profiles.json");
                    registryLoad = new RegistryLoad(true, true, false);
                }
            }
        } catch (Exception e) {
            Log.e("ProfileManager", "Failed to load profiles", e);
            this.profilesFlow.j(null, emptyList);
            this.rawEntries = emptyList;
            // An exception while reading or parsing marks readSucceeded false. The list is
            // emptied, and the migration check below may then run.
            registryLoad = new RegistryLoad(true, false, false);
        }
        // One-time migration of the legacy single-server settings into a profile
        if (!this.prefs.getBoolean("migration_completed_v1_1_0", false) && ((Collection) this.profilesFlow.getValue()).isEmpty()) {
            SharedPreferences legacyPrefs = this.context.getSharedPreferences("rvpn_settings", Context.MODE_PRIVATE);
            String serverAddress = legacyPrefs.getString("server_address", "");
            if (serverAddress == null) {
                serverAddress = "";
            }
            String identityKeyPath = legacyPrefs.getString("identity_key_path", null);
            String prekeyBundlePath = legacyPrefs.getString("prekey_bundle_path", null);
            // All three outcomes set the migration flag, so the migration is tried once. It is not
            // retried later, even when the legacy key files were missing.
            if (serverAddress.length() == 0 || identityKeyPath == null || prekeyBundlePath == null) {
                this.prefs.edit().putBoolean("migration_completed_v1_1_0", true).apply();
            } else if (new File(identityKeyPath).exists() && new File(prekeyBundlePath).exists()) {
                String dnsSetting = legacyPrefs.getString("dns_servers", null);
                List dnsServers;
                // A comma-separated value is split, each part goes through T1.i_2.p0, and parts
                // that end up empty are dropped.
                if (dnsSetting != null) {
                    Iterable parts = T1.i_2.k0(dnsSetting, new String[]{","});
                    ArrayList trimmed = new ArrayList(y1.m_2.c0(parts));
                    for (String part : (Iterable<String>) parts) {
                        trimmed.add(T1.i_2.p0(part).toString());
                    }
                    ArrayList nonEmpty = new ArrayList();
                    dnsServers = nonEmpty;
                    for (Object entry : trimmed) {
                        if (((String) entry).length() > 0) {
                            nonEmpty.add(entry);
                        }
                    }
                } else {
                    // With no stored DNS setting, the profile gets a single server, 1.1.1.1. A
                    // missing bypass setting gives an empty list instead.
                    dnsServers = ConfigParser.listOf("1.1.1.1");
                }
                String bypassSetting = legacyPrefs.getString("builtin_bypass_countries", null);
                List bypassCountries = emptyList;
                if (bypassSetting != null) {
                    Iterable parts = T1.i_2.k0(bypassSetting, new String[]{","});
                    ArrayList trimmed = new ArrayList(y1.m_2.c0(parts));
                    for (String part : (Iterable<String>) parts) {
                        trimmed.add(T1.i_2.p0(part).toString());
                    }
                    ArrayList nonEmpty = new ArrayList();
                    bypassCountries = nonEmpty;
                    for (Object entry : trimmed) {
                        if (((String) entry).length() > 0) {
                            nonEmpty.add(entry);
                        }
                    }
                }
                SessionInfo defaultProfile = new SessionInfo(null, "Default Profile", null, serverAddress, legacyPrefs.getString("server_fingerprint", null), false, legacyPrefs.getBoolean("trust_on_first_use", false), identityKeyPath, prekeyBundlePath, dnsServers, 0, legacyPrefs.getBoolean("split_tunnel_enabled", false), bypassCountries, null, null, legacyPrefs.getBoolean("block_ads", false), null, null, 7127677);
                List mutableList = CollectionsKt.toMutableList((Collection) this.profilesFlow.getValue());
                mutableList.add(defaultProfile);
                this.profilesFlow.j(null, mutableList);
                // The list is saved before the selection and default are set. setDefaultProfile
                // then marks the new profile as default and saves again.
                saveProfiles();
                String defaultProfileId = defaultProfile.id;
                selectProfile(defaultProfileId);
                setDefaultProfile(defaultProfileId);
                this.prefs.edit().putBoolean("migration_completed_v1_1_0", true).apply();
                Log.i("ProfileManager", "Migration completed: created default profile from legacy settings");
            } else {
                this.prefs.edit().putBoolean("migration_completed_v1_1_0", true).apply();
            }
        }
        // This runs before the sweep because the sweep's cap check can return from the constructor
        // early.
        refreshActiveProfile();
        // Delete identity directories no profile refers to, but only when the registry was fully loaded
        if (registryLoad.fileExisted && registryLoad.readSucceeded && registryLoad.parseSucceeded) {
            IdentityStore identityStore = IdentityStore.LOCK.getInstance(this.context);
            Iterable profiles = (Iterable) this.profilesFlow.getValue();
            // The names of the identity directories are compared against this set of profile ids.
            ArrayList profileIds = new ArrayList(y1.m_2.c0(profiles));
            for (SessionInfo profile : (Iterable<SessionInfo>) profiles) {
                profileIds.add(profile.id);
            }
            Set knownIds = CollectionsKt.toSet(profileIds);
            File identitiesDir = identityStore.identitiesDir();
            LogcatSink logger = LogcatSink.LOGGER;
            File[] listFiles = identitiesDir.listFiles();
            // If listFiles returns null, for example because the directory is missing, nothing is
            // swept.
            if (listFiles != null) {
                ArrayList directories = new ArrayList();
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        directories.add(file);
                    }
                }
                ArrayList orphans = new ArrayList();
                for (Object directory : directories) {
                    if (!knownIds.contains(((File) directory).getName())) {
                        orphans.add(directory);
                    }
                }
                // With 11 or more orphans nothing is deleted at all, not even the first 10.
                if (orphans.size() > 10) {
                    logger.log(LogLevel.ERROR, "Refusing to sweep " + orphans.size() + " orphaned identity dirs (cap 10): treating as a bug, nothing deleted");
                    return;
                }
                int removed = 0;
                for (File orphan : (ArrayList<File>) orphans) {
                    Intrinsics.checkNotNull(orphan);
                    // Only directories for which I1.i_2.K returns true are counted in removed and
                    // logged.
                    if (I1.i_2.K(orphan)) {
                        removed++;
                        logger.log(LogLevel.WARN, "Swept orphaned identity dir " + orphan.getName() + " (private key removed)");
                    }
                }
                if (removed > 0) {
                    logger.log(LogLevel.INFO, "Orphan sweep removed " + removed + " identity director" + (removed == 1 ? "y" : "ies"));
                }
            }
        } else {
            Log.w("ProfileManager", "Skipping orphaned-identity sweep: profile registry not provably loaded");
        }
    }

    /**
     * Static, but it locks the manager instance, the same monitor the synchronized instance
     * methods use. Adds cannot interleave with deletes or updates.
     */
    public static void addProfile(ProfileManager profileManager, SessionInfo sessionInfo) {
        synchronized (profileManager) {
            Intrinsics.checkNotNullParameter(sessionInfo, "profile");
            // At 10 profiles the new one is dropped with only a log entry; callers get no signal.
            if (((List) profileManager.profilesFlow.getValue()).size() >= 10) {
                Log.w("ProfileManager", "Profile limit reached (10), cannot add more");
                return;
            }
            // For example, a 35-character name is cut to its first 30 characters before the
            // uniqueness check.
            String baseName = sessionInfo.name.length() > 30 ? sessionInfo.name.substring(0, 30) : sessionInfo.name;
            Iterable profiles = (Iterable) profileManager.profilesFlow.getValue();
            ArrayList existingNames = new ArrayList(y1.m_2.c0(profiles));
            Iterator it = profiles.iterator();
            while (it.hasNext()) {
                existingNames.add(((SessionInfo) it.next()).name);
            }
            // Make the name unique among existing profiles, within 30 characters
            int suffix = 2;
            String uniqueName = baseName;
            // Example: adding "Work" when "Work" and "Work (2)" exist gives "Work (3)". A long name
            // is cut so that its suffix still fits in 30 characters.
            while (existingNames.contains(uniqueName)) {
                String suffixText = " (" + suffix + ")";
                // For example, a 30-character base that clashes becomes its first 26 characters
                // plus " (2)", which is exactly 30. A suffix of " (10)" cuts the base to 25.
                uniqueName = baseName.substring(0, Math.min(baseName.length(), 30 - suffixText.length())) + suffixText;
                suffix++;
            }
            if (uniqueName.length() > 30) {
                int length = uniqueName.length();
                uniqueName = uniqueName.substring(0, 30 > length ? length : 30);
                Intrinsics.checkNotNullExpressionValue(uniqueName, "substring(...)");
            }
            // The stored profile is a copy built from the unique name and the current time. Later
            // lines use the copy's id, not the caller's object.
            SessionInfo added = SessionInfo.copy$default(sessionInfo, uniqueName, System.currentTimeMillis(), false, null, false, null, 8388589);
            List mutableList = CollectionsKt.toMutableList((Collection) profileManager.profilesFlow.getValue());
            mutableList.add(added);
            profileManager.profilesFlow.j(null, mutableList);
            profileManager.saveProfiles();
            // When nothing is selected or set as default yet, such as for the first profile, the
            // new profile becomes both.
            if (profileManager.selectedIdFlow.getValue() == null) {
                profileManager.selectProfile(added.id);
            }
            if (profileManager.defaultIdFlow.getValue() == null) {
                profileManager.setDefaultProfile(added.id);
            }
            Log.i("ProfileManager", "Added profile " + added.id);
        }
    }

    /**
     * An unknown id, or an empty list, returns without any change or save.
     */
    public final synchronized void deleteProfile(String profileId) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        List mutableList = CollectionsKt.toMutableList((Collection) this.profilesFlow.getValue());
        if (mutableList.isEmpty()) {
            return;
        }
        Iterator it = mutableList.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            SessionInfo sessionInfo = (SessionInfo) it.next();
            if (Intrinsics.areEqual(sessionInfo.id, profileId)) {
                // The profile's identity is deleted before the list changes.
                IdentityStore.LOCK.getInstance(this.context).deleteIdentity(profileId);
                y1.q_2.f0(mutableList, new ProfileIdPredicate(profileId, 6));
                // The loop returns right after the list is mutated, so the iterator is never
                // advanced over the modified list.
                this.profilesFlow.j(null, mutableList);
                saveProfiles();
                if (Intrinsics.areEqual(this.selectedIdFlow.getValue(), profileId)) {
                    // Fall back to the default profile if it still exists, else to the first one
                    String nextId = (String) this.defaultIdFlow.getValue();
                    if (nextId != null) {
                        String stillPresent = null;
                        if (!mutableList.isEmpty()) {
                            Iterator it2 = mutableList.iterator();
                            while (it2.hasNext()) {
                                if (Intrinsics.areEqual(((SessionInfo) it2.next()).id, nextId)) {
                                    stillPresent = nextId;
                                    break;
                                }
                            }
                        }
                        nextId = stillPresent;
                    }
                    if (nextId == null) {
                        SessionInfo firstProfile = (SessionInfo) CollectionsKt.firstOrNull(mutableList);
                        nextId = firstProfile != null ? firstProfile.id : null;
                    }
                    // nextId is null when the last profile was deleted, which clears the
                    // selection.
                    selectProfile(nextId);
                }
                // This updates only the default id, its preference and the saved registry, not the
                // isDefault flag on any profile. It becomes null when the list is now empty.
                if (Intrinsics.areEqual(this.defaultIdFlow.getValue(), profileId)) {
                    SessionInfo firstProfile = (SessionInfo) CollectionsKt.firstOrNull(mutableList);
                    this.defaultIdFlow.i(firstProfile != null ? firstProfile.id : null);
                    this.prefs.edit().putString("default_profile_id", (String) this.defaultIdFlow.getValue()).apply();
                    saveProfiles();
                }
                refreshActiveProfile();
                Log.i("ProfileManager", "Deleted profile " + profileId);
                return;
            }
        }
    }

    /**
     * Returns the first profile with this id, or null. It reads the current list without taking
     * the lock.
     */
    public final SessionInfo findProfile(String profileId) {
        Object obj;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Iterator it = ((Iterable) this.profilesFlow.getValue()).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((SessionInfo) obj).id, profileId)) {
                break;
            }
        }
        return (SessionInfo) obj;
    }

    /**
     * Writes the current list, the default id, the constant 1 and rawEntries to profiles.json.
     * Failures are only logged, so callers continue as if the save succeeded.
     */
    public final void saveProfiles() {
        try {
            ProfileCollection profileCollection = new ProfileCollection((List) this.profilesFlow.getValue(), (String) this.defaultIdFlow.getValue(), 1, (List) this.rawEntries);
            I1.i_2.M(new File(this.context.getFilesDir(), "profiles.json"), profileCollection.toJson());
            Log.d("ProfileManager", "Saved " + ((List) this.profilesFlow.getValue()).size() + " profiles");
        } catch (Exception e) {
            Log.e("ProfileManager", "Failed to save profiles", e);
        }
    }

    /**
     * A null id is allowed. It clears the selection, and putString with null removes the stored
     * key.
     */
    public final synchronized void selectProfile(String profileId) {
        this.selectedIdFlow.i(profileId);
        this.prefs.edit().putString("selected_profile_id", profileId).apply();
        refreshActiveProfile();
        Log.i("ProfileManager", "Selected profile " + profileId);
    }

    /**
     * Rewrites two entries with copy$default: the first profile whose isDefault is set gets false,
     * and the profile matching profileId gets true. The id is then published and saved.
     */
    public final synchronized void setDefaultProfile(String profileId) {
        List mutableList = CollectionsKt.toMutableList((Collection) this.profilesFlow.getValue());
        Iterator it = mutableList.iterator();
        int newIndex = 0;
        int previousIndex = 0;
        while (true) {
            if (!it.hasNext()) {
                previousIndex = -1;
                break;
            } else if (((SessionInfo) it.next()).isDefault) {
                break;
            } else {
                previousIndex++;
            }
        }
        // -1 means no profile was flagged, so nothing is cleared.
        Integer previous = previousIndex;
        if (previousIndex == -1) {
            previous = null;
        }
        if (previous != null) {
            int intValue = previous.intValue();
            mutableList.set(intValue, SessionInfo.copy$default((SessionInfo) mutableList.get(intValue), null, 0L, false, null, false, null, 8388543));
        }
        Iterator it2 = mutableList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                newIndex = -1;
                break;
            }
            if (Intrinsics.areEqual(((SessionInfo) it2.next()).id, profileId)) {
                break;
            }
            newIndex++;
        }
        Integer next = newIndex;
        if (newIndex == -1) {
            next = null;
        }
        if (next != null) {
            int intValue2 = next.intValue();
            mutableList.set(intValue2, SessionInfo.copy$default((SessionInfo) mutableList.get(intValue2), null, 0L, true, null, false, null, 8388543));
        }
        this.profilesFlow.j(null, mutableList);
        // The default id and its preference are set even when no profile matched the id.
        this.defaultIdFlow.i(profileId);
        this.prefs.edit().putString("default_profile_id", profileId).apply();
        saveProfiles();
        Log.i("ProfileManager", "Set default profile " + profileId);
    }

    /**
     * Call this after any change to the list or the selection. Otherwise activeProfileFlow keeps
     * showing an old profile object.
     */
    public final void refreshActiveProfile() {
        String selectedId = (String) this.selectedIdFlow.getValue();
        this.activeProfileFlow.i(selectedId != null ? findProfile(selectedId) : null);
    }

    /**
     * Replaces the stored profile that has the same id. Before that it deletes exit bundles for
     * exits no longer present, keeps the flags that must not be lost, and stamps the current time.
     */
    public final synchronized void updateProfile(SessionInfo profile) {
        Object obj;
        Intrinsics.checkNotNullParameter(profile, "profile");
        List mutableList = CollectionsKt.toMutableList((Collection) this.profilesFlow.getValue());
        Iterator it = mutableList.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (Intrinsics.areEqual(((SessionInfo) it.next()).id, profile.id)) {
                break;
            } else {
                index++;
            }
        }
        // A profile whose id is not in the list is ignored; nothing is added or saved.
        if (index == -1) {
            return;
        }
        Iterable oldExits = ((SessionInfo) mutableList.get(index)).exits;
        ArrayList oldExitIds = new ArrayList(y1.m_2.c0(oldExits));
        Iterator it2 = oldExits.iterator();
        while (it2.hasNext()) {
            oldExitIds.add(((ExitServer) it2.next()).id);
        }
        Set oldIdSet = CollectionsKt.toSet(oldExitIds);
        Iterable newExits = profile.exits;
        ArrayList newExitIds = new ArrayList(y1.m_2.c0(newExits));
        Iterator it3 = newExits.iterator();
        while (it3.hasNext()) {
            newExitIds.add(((ExitServer) it3.next()).id);
        }
        // staleExitIds is built by y1.w_2.j0 from the old and new exit id sets. Each id in it
        // loses its stored bundle before the list is replaced.
        Set staleExitIds = y1.w_2.j0(oldIdSet, (Iterable) CollectionsKt.toSet(newExitIds));
        if (!staleExitIds.isEmpty()) {
            IdentityStore identityStore = IdentityStore.LOCK.getInstance(this.context);
            for (String exitId : (Set<String>) staleExitIds) {
                identityStore.deleteExitBundle(profile.id, exitId);
            }
        }
        SessionInfo existing = (SessionInfo) mutableList.get(index);
        Iterable updatedExits = profile.exits;
        ArrayList mergedExits = new ArrayList(y1.m_2.c0(updatedExits));
        Iterator it5 = updatedExits.iterator();
        // Once an exit has been seen with a signed X25519 key, keep that flag set
        while (true) {
            boolean seen = true;
            if (!it5.hasNext()) {
                break;
            }
            ExitServer exitServer = (ExitServer) it5.next();
            Iterator it6 = existing.exits.iterator();
            while (true) {
                if (!it6.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it6.next();
                if (((ExitServer) obj).id.equals(exitServer.id)) {
                    break;
                }
            }
            ExitServer previousExit = (ExitServer) obj;
            // For example, if the incoming exit A has signedX25519Seen false but the stored A has
            // it true, the merged A keeps true. A new exit B with no stored match keeps its own
            // value.
            if (!exitServer.signedX25519Seen && (previousExit == null || !previousExit.signedX25519Seen)) {
                seen = false;
            }
            mergedExits.add(ExitServer.copy$default(exitServer, null, seen, 31));
        }
        // stickyFlag works the same way: once either the stored or the incoming profile has it
        // set, the result keeps it.
        boolean sticky = profile.stickyFlag || existing.stickyFlag;
        mutableList.set(index, SessionInfo.copy$default(profile, null, System.currentTimeMillis(), false, null, sticky, mergedExits, 6290927));
        this.profilesFlow.j(null, mutableList);
        saveProfiles();
        refreshActiveProfile();
        Log.i("ProfileManager", "Updated profile " + profile.id);
    }
}
