/*
 * Receives the outcome of a material list load (a loaded page, the end of the load, or a failure),
 * each with a refresh flag.
 */
package com.torvilia.xretail.brand.material.manager;

import com.torvilia.xretail.brand.material.model.MaterialModel;

public interface ListCallback {
    void onMaterialLoaded(MaterialModel data, boolean isRefresh);

    void onLoadFinished(boolean isRefresh);

    void onLoadFailed(boolean isRefresh);
}
