/*
 * Gson model of a scene's protocol flags (required, cover, dismiss-when-cover) and an integer
 * priority.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SceneProtocolModel extends MineBexBaseModel {
    @SerializedName("is_required")
    public boolean mIsRequired;
    @SerializedName("is_cover")
    public boolean mIsCover;
    @SerializedName("is_dismiss_when_cover")
    public boolean mIsDismissWhenCover;
    @SerializedName("priority")
    public int mPriority;
}
