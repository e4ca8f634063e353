/*
 * Lazily created singleton that holds the latest bind status models and one listener. The
 * package-private fields are written by the request callbacks in the same package. The instance is
 * built on the first getInstance call and kept in the public static field.
 */
package com.torvilia.xretail.member.setting;

import com.torvilia.xretail.member.setting.model.AlipayBindStatusModel;
import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;

public final class BindStatusManager {
    public static BindStatusManager instance;

    RequestTerminator wxBindRequest;
    RequestTerminator alipayBindRequest;

    private BindStatusManager() {
    }

    public static BindStatusManager getInstance() {
        if (instance == null) {
            instance = new BindStatusManager();
        }
        return instance;
    }

    public WXBindStatusModel wxStatus;

    AlipayBindStatusModel alipayStatus;

    /**
     * Receives each status result from the callbacks. When it is null, nobody is told, but the
     * cached status is still updated.
     */
    BindStatusListener listener;

    public interface BindStatusListener {
        void onWXStatus(WXBindStatusModel status);

        void onAlipayStatus(AlipayBindStatusModel status);
    }

}
