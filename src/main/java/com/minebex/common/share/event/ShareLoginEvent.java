package com.minebex.common.share.event;

import android.os.Bundle;

/**
 * A login reply from a share platform (type 2: WeChat), its response written into a Bundle
 * (SendAuth.Resp.toBundle).
 */
public class ShareLoginEvent {
    public final int type;
    public final Bundle bundle;

    public ShareLoginEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    /** The response bundle (read as baseResp). */
    public Bundle getBaseResp() {
        return bundle;
    }
}
