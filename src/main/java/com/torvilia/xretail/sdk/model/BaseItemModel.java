/*
 * Abstract base for item models; isVerity answers true unless a subclass overrides it.
 */
package com.torvilia.xretail.sdk.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public abstract class BaseItemModel extends MineBexBaseModel {
    public String mNeZhaTagName;

    public boolean isVerity() {
        return true;
    }
}
