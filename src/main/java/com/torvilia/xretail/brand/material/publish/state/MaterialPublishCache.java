/*
 * Holds one process-wide instance that keeps the latest publish model in memory and also writes
 * it, as JSON, into preferences under a fixed key.
 */
package com.torvilia.xretail.brand.material.publish.state;

import com.torvilia.xretail.brand.material.model.MaterialPublishModel;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * <p>
 * 发布页本地缓存
 * </p>
 */
public final class MaterialPublishCache {

    private static MaterialPublishCache sInstance;

    // 用于缓存的数据
    public MaterialPublishModel publishModel;

    public static MaterialPublishCache getInstance() {
        if (sInstance == null) {
            sInstance = new MaterialPublishCache();
        }
        return sInstance;
    }

    /**
     * Updates the in-memory copy before persisting its JSON form through the application context,
     * so both hold the same model after the call.
     */
    public final void savePublishModel(MaterialPublishModel model) {
        publishModel = model;
        PreferenceUtils.putString(AppContext.getApplication(), "MATERIAL_PUBLISH_CACHE", JsonUtils.toJson(model));
    }
}
