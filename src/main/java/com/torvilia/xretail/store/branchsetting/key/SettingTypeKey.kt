/*
 * Holds a type string and an optional code, and exposes neither outside the class.
 */
package com.torvilia.xretail.store.branchsetting.key

class SettingTypeKey(private val type: String, private val code: Int?) {

    companion object

}
