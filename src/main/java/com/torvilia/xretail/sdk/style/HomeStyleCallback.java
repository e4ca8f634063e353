/*
 * Base listener for style-config responses. It keeps the refresh scene so subclasses can branch on
 * it.
 */
package com.torvilia.xretail.sdk.style;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.RequestListener;

public abstract class HomeStyleCallback implements RequestListener<CommonDataModel<Style>> {
    protected int scene;

    public HomeStyleCallback(int scene) {
        this.scene = scene;
    }
}
