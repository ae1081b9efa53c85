/*
 * Function object that ignores its argument and always returns null.
 */
package com.dorronex.client.ui.profiles

private object ProfilesNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
