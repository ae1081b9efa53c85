/*
 * Turns the profile form's state holders and the active exit-server drafts into one VpnProfile and
 * hands it to onSave when the instance is invoked as a function. Exit drafts are read twice: once
 * to build the server list and once to build the routing map keyed by server name. File paths for
 * keys and prekey bundles come from ProfileIdentityService using profileId, not from the form.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState
import com.dorronex.client.model.ExitServer
import com.dorronex.client.model.ProfileColor
import com.dorronex.client.model.ServerRoutingRule
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileIdentityService

internal class SaveProfileAction(
    private val activeExitDrafts: List<ExitServerDraft>,
    private val profileIdentityService: ProfileIdentityService,
    private val profileId: String,
    private val onSave: (VpnProfile) -> Unit,
    private val nameState: MutableState<String>,
    private val selectedColorState: MutableState<ProfileColor>,
    private val serverAddressState: MutableState<String>,
    private val serverFingerprintState: MutableState<String>,
    private val trustOnFirstUseState: MutableState<Boolean>,
    private val dnsServersState: MutableState<String>,
    private val mtuState: MutableState<String>,
    private val splitTunnelEnabledState: MutableState<Boolean>,
    private val bypassCountriesState: MutableState<List<String>>,
    private val blockAdsState: MutableState<Boolean>,
    private val bypassDomainsState: MutableState<String>,
    private val tunnelDomainsState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Draft text is trimmed, and a fingerprint that is blank after trimming is stored as null.
        val exitServerList = activeExitDrafts.map { draft ->
            ExitServer(
                id = draft.id,
                name = draft.name.trim(),
                serverAddress = draft.address.trim(),
                prekeyBundlePath = profileIdentityService.getExitServerPrekeyPath(profileId, draft.id).absolutePath,
                serverFingerprint = draft.fingerprint.trim().takeIf { it.isNotEmpty() }
            )
        }

        // Only exit servers with at least one domain or IP get a routing rule
        val routingMap = mutableMapOf<String, ServerRoutingRule>()
        // Domain and IP text split on commas and line breaks, so "a.com,\n b.com" gives [a.com,
        // b.com]. The map is keyed by the trimmed draft name, so a later draft with the same name
        // replaces an earlier draft's rule.
        activeExitDrafts.forEach { draft ->
            val domains = draft.domainsText.split(Regex("[,\\n\\r]")).map { it.trim() }.filter { it.isNotEmpty() }
            val ips = draft.ipsText.split(Regex("[,\\n\\r]")).map { it.trim() }.filter { it.isNotEmpty() }
            if (domains.isNotEmpty() || ips.isNotEmpty()) {
                routingMap[draft.name.trim()] = ServerRoutingRule(domains = domains, ips = ips)
            }
        }

        // MTU falls back to 1420 when the text is blank or not an integer, such as "1500x". DNS,
        // bypass and tunnel domain lists split only on commas, unlike the exit lists. The profile
        // name is stored untrimmed. The main fingerprint becomes null only when it is exactly
        // empty, so whitespace alone is kept.
        onSave(
            VpnProfile(
                id = profileId,
                name = nameState.value,
                serverAddress = serverAddressState.value,
                serverFingerprint = serverFingerprintState.value.takeIf { it.isNotEmpty() },
                trustOnFirstUse = trustOnFirstUseState.value,
                identityKeyPath = profileIdentityService.getIdentityPath(profileId).absolutePath,
                prekeyBundlePath = profileIdentityService.getPrekeyPath(profileId).absolutePath,
                dnsServers = dnsServersState.value
                    .split(",").map { it.trim() }.filter { it.isNotEmpty() },
                mtu = mtuState.value.toIntOrNull() ?: 1420,
                splitTunnelEnabled = splitTunnelEnabledState.value,
                builtinBypassCountries = bypassCountriesState.value,
                bypassDomains = bypassDomainsState.value
                    .split(",").map { it.trim() }.filter { it.isNotEmpty() },
                tunnelDomains = tunnelDomainsState.value
                    .split(",").map { it.trim() }.filter { it.isNotEmpty() },
                blockAds = blockAdsState.value,
                extraServers = exitServerList,
                routingRules = routingMap,
                color = selectedColorState.value
            )
        )
    }
}
