/*
 * A CommonData request callback that keeps the SettingTerminatorHolder passed to it and overrides
 * none of the request callbacks.
 */
package com.torvilia.xretail.member.setting;

import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.CommonData;

class SettingTerminatorHolder$1 extends RequestTerminator<CommonData> {
    SettingTerminatorHolder$1(SettingTerminatorHolder holder) {
        this.holder = holder;
    }
    private SettingTerminatorHolder holder;

}
