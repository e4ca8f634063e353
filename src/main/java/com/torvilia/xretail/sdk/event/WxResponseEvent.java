/*
 * Wraps one BaseResp response object, stored as given in a public field.
 */
package com.torvilia.xretail.sdk.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxResponseEvent {
    public BaseResp resp;

    public WxResponseEvent(BaseResp resp) {
        this.resp = resp;
    }
}
