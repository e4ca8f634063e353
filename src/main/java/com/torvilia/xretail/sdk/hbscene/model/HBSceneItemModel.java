/*
 * Gson model of one scene dialog entry: its id, target, version bounds, show-count settings, and
 * nested autumn template and protocol settings.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class HBSceneItemModel extends MineBexBaseModel {

    @SerializedName("scene_id")
    public String mSceneId;

    @SerializedName("target")
    public String mTarget;

    /**
     * Version bounds are kept as the strings received; nothing here compares them.
     */
    @SerializedName("min_version")
    public String mMinVersion;

    @SerializedName("max_version")
    public String mMaxVersion;

    @SerializedName("show_times_type")
    public int mShowTimesType;

    @SerializedName("show_times")
    public int mShowTimes;

    @SerializedName("app_version")
    public String mAppVersion;

    @SerializedName("autumn")
    public SceneAutumnModel mSceneAutumnModel;

    @SerializedName("protocol")
    public SceneProtocolModel mProtocolModel;
}
