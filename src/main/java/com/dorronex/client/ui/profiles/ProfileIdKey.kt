/*
 * Stateless singleton that maps any profile to its id field.
 */
package com.dorronex.client.ui.profiles

import com.dorronex.client.model.VpnProfile

private object ProfileIdKey : (VpnProfile) -> Any? {
    override fun invoke(profile: VpnProfile): Any? = profile.id
}
