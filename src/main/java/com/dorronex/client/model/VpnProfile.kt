package com.dorronex.client.model

import com.dorronex.client.core.TunnelConfiguration

// Maps VpnProfile to the flat TunnelConfiguration.
fun VpnProfile.toTunnelConfiguration() = TunnelConfiguration(
    serverAddress     = serverAddress,
    identityKeyPath   = identityKeyPath,
    prekeyBundlePath  = prekeyBundlePath,
    serverFingerprint = serverFingerprint,
    dnsServers        = dnsServers,
    splitTunnelEnabled    = splitTunnelEnabled,
    builtinBypassCountries = builtinBypassCountries,
    blockAds          = blockAds,
    bypassDomains     = bypassDomains,
    tunnelDomains     = tunnelDomains,
    bypassNetworks    = bypassNetworks,
    mtu               = mtu,
    extraExitServers  = extraServers,
    routingRules      = routingRules
)
