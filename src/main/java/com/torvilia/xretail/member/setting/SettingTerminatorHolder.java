/*
 * Holds one package-visible logout RequestTerminator and has no behaviour of its own.
 */
package com.torvilia.xretail.member.setting;

import com.torvilia.xretail.sdk.utils.RequestTerminator;

public final class SettingTerminatorHolder {

    RequestTerminator logoutTerminator;

}
