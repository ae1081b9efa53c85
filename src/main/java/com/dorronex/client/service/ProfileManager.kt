/*
 * Keeps the app's list of VPN profiles in memory as state flows, writes it as JSON to a file in
 * the app's private files directory, and stores the selected and default profile ids in shared
 * preferences. The constructor loads the file first. Only when no profiles were loaded does it
 * build one profile from the older single-server settings, and then it resolves the active
 * profile. Each method that changes the list copies it, replaces the flow value and rewrites the
 * whole file. activeProfile is recomputed after selection changes, edits and deletions. Key and
 * prekey material tied to a profile or an exit server is removed through ProfileIdentityService.
 */
package com.dorronex.client.service

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.dorronex.client.model.ProfileCollection
import com.dorronex.client.model.VpnProfile
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Instances come only from getInstance, which passes the application context so the long-lived
 * singleton never holds an activity.
 */
class ProfileManager private constructor(private val context: Context) {
    
    companion object {
        private const val TAG = "ProfileManager"
        private const val PREFS_NAME = "profile_manager"
        /**
         * The selected id lives only in these preferences. The default id is written both here and
         * inside the profiles file, and loading reads it from the file.
         */
        private const val KEY_SELECTED_PROFILE_ID = "selected_profile_id"
        private const val KEY_DEFAULT_PROFILE_ID = "default_profile_id"
        private const val KEY_MIGRATION_COMPLETED = "migration_completed_v1_1_0"
        
        @Volatile
        private var instance: ProfileManager? = null
        
        fun getInstance(context: Context): ProfileManager {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second null check inside synchronized stops two threads from each building
            // one.
            return instance ?: synchronized(this) {
                instance ?: ProfileManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
        
        private const val PROFILES_FILE = "profiles.json"
    }
    
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    
    private val _profiles = MutableStateFlow<List<VpnProfile>>(emptyList())
    val profiles: MutableStateFlow<List<VpnProfile>> = _profiles
    
    private val _selectedProfileId = MutableStateFlow<String?>(null)
    val selectedProfileId: StateFlow<String?> = _selectedProfileId.asStateFlow()
    
    private val _defaultProfileId = MutableStateFlow<String?>(null)
    val defaultProfileId: StateFlow<String?> = _defaultProfileId.asStateFlow()
    
    /**
     * Holds the profile object found for selectedProfileId at the last updateActiveProfile call,
     * or null when nothing is selected or the id matches no profile; later list edits show here
     * only after that method runs again.
     */
    private val _activeProfile = MutableStateFlow<VpnProfile?>(null)
    val activeProfile: StateFlow<VpnProfile?> = _activeProfile.asStateFlow()
    
    /**
     * Resolved anew on every access to profiles.json in the app's private files directory.
     */
    private val profilesFile: File
        get() = File(context.filesDir, PROFILES_FILE)
    
    /**
     * Order matters: migration checks whether loading found any profiles, and the active profile
     * can only be resolved once both steps have filled the list and the ids.
     */
    init {
        loadProfiles()
        performMigrationIfNeeded()
        updateActiveProfile()
    }
    
    fun addProfile(profile: VpnProfile, setAsDefault: Boolean = false): VpnProfile {
        // At 10 or more profiles nothing is stored or saved, and the argument is returned as
        // passed, with no name or timestamp change.
        if (_profiles.value.size >= 10) {
            Log.w(TAG, "Profile limit reached (10), cannot add more")
            return profile
        }
        
        // Append " (n)" until the name no longer clashes with an existing profile
        val baseName = profile.name.take(30)
        // The clash check compares whole names exactly and is case-sensitive, so "home" does not
        // clash with "Home".
        var uniqueName = baseName
        var counter = 2
        // With "Home" and "Home (2)" already present, this yields "Home (3)". A long name is cut
        // so that its suffix still fits in 30 characters.
        while (_profiles.value.any { it.name == uniqueName }) {
            // Worked numbers: for a 30-character name, " (2)" is 4 characters, so 26 are kept and
            // the result is 30 long; from counter 10 the suffix is 5 characters and 25 are kept.
            uniqueName = "${baseName.take(30 - " ($counter)".length)} ($counter)"
            counter++
        }
        
        // The stored name is at most 30 characters.
        val finalName = if (uniqueName.length > 30) {
            uniqueName.take(30)
        } else {
            uniqueName
        }
        
        val newProfile = profile.copy(
            name = finalName,
            updatedAt = System.currentTimeMillis()
        )
        
        val updatedProfiles = _profiles.value.toMutableList()
        updatedProfiles.add(newProfile)
        _profiles.value = updatedProfiles
        
        // The file is written before selection and default are set; setDefaultProfile below writes
        // it again with the isDefault flag.
        saveProfiles()
        
        // The first profile added while nothing is selected becomes selected, which also fills
        // activeProfile.
        if (_selectedProfileId.value == null) {
            selectProfile(newProfile.id)
        }
        
        // setAsDefault only forces the switch; without it a new profile becomes default only when
        // no default id is set yet.
        if (_defaultProfileId.value == null || setAsDefault) {
            setDefaultProfile(newProfile.id)
        }
        
        Log.i(TAG, "Added profile ${newProfile.id}")
        return newProfile
    }
    
    fun updateProfile(profile: VpnProfile) {
        val updatedProfiles = _profiles.value.toMutableList()
        // An unknown id turns the whole call into a no-op: no identity cleanup, no save and no
        // log.
        val index = updatedProfiles.indexOfFirst { it.id == profile.id }
        if (index != -1) {
            // Drop stored prekey bundles of exit servers that were removed from the profile
            val removed = updatedProfiles[index].extraServers.map { it.id }.toSet() -
                profile.extraServers.map { it.id }.toSet()
            if (removed.isNotEmpty()) {
                val identity = ProfileIdentityService.getInstance(context)
                removed.forEach { identity.deleteExitServerPrekeyBundle(profile.id, it) }
            }
            // The stored entry is replaced whole by the argument, with only updatedAt overwritten,
            // so every other field comes from the caller and none from the old entry.
            updatedProfiles[index] = profile.copy(updatedAt = System.currentTimeMillis())
            _profiles.value = updatedProfiles
            saveProfiles()
            // Keeps activeProfile in step when the edited profile is the selected one.
            updateActiveProfile()
            Log.i(TAG, "Updated profile ${profile.id}")
        }
    }
    
    fun deleteProfile(profileId: String) {
        val currentProfiles = _profiles.value.toMutableList()
        if (currentProfiles.none { it.id == profileId }) return
        // Identity material is removed before the list changes and the file is saved.
        ProfileIdentityService.getInstance(context).deleteProfileIdentity(profileId)
        currentProfiles.removeAll { it.id == profileId }
        _profiles.value = currentProfiles
        saveProfiles()
        
        if (_selectedProfileId.value == profileId) {
            // Example: with A, B and C and default A, deleting the selected B selects A. Deleting
            // A when it is both selected and default finds A gone from the list, so B is selected
            // and then also becomes the default below.
            val nextId = _defaultProfileId.value?.takeIf { id -> currentProfiles.any { it.id == id } }
                ?: currentProfiles.firstOrNull()?.id
            selectProfile(nextId)
        }
        
        if (_defaultProfileId.value == profileId) {
            // The new default id is the first remaining profile, or null when none is left; it
            // goes to preferences and, through saveProfiles, into the file.
            _defaultProfileId.value = currentProfiles.firstOrNull()?.id
            prefs.edit().putString(KEY_DEFAULT_PROFILE_ID, _defaultProfileId.value).apply()
            saveProfiles()
        }
        
        updateActiveProfile()
        Log.i(TAG, "Deleted profile $profileId")
    }
    
    fun selectProfile(profileId: String?) {
        // The id is not checked against the list; an unknown id leaves activeProfile null, and
        // null clears the selection.
        _selectedProfileId.value = profileId
        prefs.edit().putString(KEY_SELECTED_PROFILE_ID, profileId).apply()
        updateActiveProfile()
        Log.i(TAG, "Selected profile $profileId")
    }
    
    fun setDefaultProfile(profileId: String?) {
        val currentProfiles = _profiles.value.toMutableList()
        // The flag moves from the first flagged profile to the one matching profileId. With a null
        // or unknown id the flag is cleared and set on none, yet the id is still stored below.
        val oldDefaultIndex = currentProfiles.indexOfFirst { it.isDefault }
        if (oldDefaultIndex != -1) {
            currentProfiles[oldDefaultIndex] = currentProfiles[oldDefaultIndex].copy(isDefault = false)
        }
        
        val newDefaultIndex = currentProfiles.indexOfFirst { it.id == profileId }
        if (newDefaultIndex != -1) {
            currentProfiles[newDefaultIndex] = currentProfiles[newDefaultIndex].copy(isDefault = true)
        }
        
        _profiles.value = currentProfiles
        _defaultProfileId.value = profileId
        prefs.edit().putString(KEY_DEFAULT_PROFILE_ID, profileId).apply()
        saveProfiles()
        Log.i(TAG, "Set default profile $profileId")
    }
    
    fun getProfile(profileId: String): VpnProfile? {
        return _profiles.value.find { it.id == profileId }
    }
    
    /**
     * Unknown ids are ignored. activeProfile is not refreshed here, so it keeps the earlier
     * lastConnectedAt until updateActiveProfile runs again.
     */
    fun markLastConnected(profileId: String) {
        val currentProfiles = _profiles.value.toMutableList()
        val index = currentProfiles.indexOfFirst { it.id == profileId }
        if (index != -1) {
            currentProfiles[index] = currentProfiles[index].copy(lastConnectedAt = System.currentTimeMillis())
            _profiles.value = currentProfiles
            saveProfiles()
        }
    }
    
    /**
     * A missing file, an unparsable file and an exception all leave an empty list. Only a parsed
     * file sets the default and selected ids, so in every other case they stay null.
     */
    private fun loadProfiles() {
        try {
            if (!profilesFile.exists()) {
                _profiles.value = emptyList()
                return
            }
            
            val jsonString = profilesFile.readText()
            val collection = ProfileCollection.fromJson(jsonString)
            
            if (collection != null) {
                _profiles.value = collection.profiles
                // Example: a file with no default id and profiles [X, Y] makes X the default. A
                // selection stored in preferences wins over the default even when that id is gone
                // from the list, and activeProfile then resolves to null.
                _defaultProfileId.value = collection.defaultProfileID ?: collection.profiles.firstOrNull()?.id
                _selectedProfileId.value = prefs.getString(KEY_SELECTED_PROFILE_ID, null) ?: _defaultProfileId.value
                Log.i(TAG, "Loaded ${collection.profiles.size} profiles")
            } else {
                _profiles.value = emptyList()
                Log.e(TAG, "Failed to parse profiles.json")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load profiles", e)
            _profiles.value = emptyList()
        }
    }
    
    /**
     * Failures are only logged: the flows keep the change, so memory and file can differ until the
     * next successful save.
     */
    fun saveProfiles() {
        try {
            // The in-memory state, the default id and the format version are written together in
            // one file.
            val collection = ProfileCollection(
                _profiles.value,
                _defaultProfileId.value,
                ProfileCollection.CURRENT_VERSION
            )
            val jsonString = collection.toJson()
            profilesFile.writeText(jsonString)
            Log.d(TAG, "Saved ${_profiles.value.size} profiles")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save profiles", e)
        }
    }
    
    fun updateActiveProfile() {
        val selectedId = _selectedProfileId.value
        // Looks the selected id up in the current list; the result is null when nothing is
        // selected or no profile has that id.
        _activeProfile.value = if (selectedId != null) getProfile(selectedId) else null
    }
    
    // One-time conversion of the legacy single-server settings into a profile
    private fun performMigrationIfNeeded() {
        // A set flag or any loaded profile ends the check. In the second case the flag stays
        // unset, so the check runs again on the next start.
        if (prefs.getBoolean(KEY_MIGRATION_COMPLETED, false)) return
        if (_profiles.value.isNotEmpty()) return
        
        val settingsPrefs = context.getSharedPreferences("rvpn_settings", Context.MODE_PRIVATE)
        
        val serverAddress = settingsPrefs.getString("server_address", "") ?: ""
        val identityKeyPath = settingsPrefs.getString("identity_key_path", null)
        val prekeyBundlePath = settingsPrefs.getString("prekey_bundle_path", null)
        
        // Incomplete legacy settings or missing key files mark migration done without creating a
        // profile, so it is never retried.
        if (serverAddress.isEmpty() || identityKeyPath == null || prekeyBundlePath == null) {
            prefs.edit().putBoolean(KEY_MIGRATION_COMPLETED, true).apply()
            return
        }
        
        if (!File(identityKeyPath).exists() || !File(prekeyBundlePath).exists()) {
            prefs.edit().putBoolean(KEY_MIGRATION_COMPLETED, true).apply()
            return
        }
        
        // Only an absent key falls back to the single listed server. A stored value is split on
        // commas, trimmed and cleared of blanks, so " a, ,b" gives [a, b] and an empty string
        // gives an empty list.
        val dnsServers = settingsPrefs.getString("dns_servers", null)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } 
            ?: listOf("1.1.1.1")
        
        val bypassCountries = settingsPrefs.getString("builtin_bypass_countries", null)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        
        val defaultProfile = VpnProfile(
            name = "Default Profile",
            serverAddress = serverAddress,
            serverFingerprint = settingsPrefs.getString("server_fingerprint", null),
            trustOnFirstUse = settingsPrefs.getBoolean("trust_on_first_use", false),
            identityKeyPath = identityKeyPath,
            prekeyBundlePath = prekeyBundlePath,
            dnsServers = dnsServers,
            splitTunnelEnabled = settingsPrefs.getBoolean("split_tunnel_enabled", false),
            builtinBypassCountries = bypassCountries,
            blockAds = settingsPrefs.getBoolean("block_ads", false)
        )
        
        val currentProfiles = _profiles.value.toMutableList()
        currentProfiles.add(defaultProfile)
        _profiles.value = currentProfiles
        saveProfiles()
        
        // These calls set the isDefault flag, save again and fill activeProfile before the
        // completion flag is written.
        selectProfile(defaultProfile.id)
        setDefaultProfile(defaultProfile.id)
        
        // If the process stops before this line, the saved profile still makes the next start skip
        // migration at the profile check.
        prefs.edit().putBoolean(KEY_MIGRATION_COMPLETED, true).apply()
        
        Log.i(TAG, "Migration completed: created default profile from legacy settings")
    }
}
