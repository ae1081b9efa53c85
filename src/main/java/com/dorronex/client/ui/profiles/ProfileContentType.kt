/*
 * Function object mapping a profile to its id, returned as Any?.
 */
package com.dorronex.client.ui.profiles

import com.dorronex.client.model.VpnProfile

private object ProfileContentType : (VpnProfile) -> Any? {
    override fun invoke(profile: VpnProfile): Any? = profile.id
}
