package com.valsaro.minebex.bizview.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One row of a server-driven list. {@link #type} names how the row is shown.
 */
public class BizModel extends MineBexBaseModel implements BaseBizModel {
    @SerializedName("type")
    public String type;

    /** Whether the user selected the row (kept on the client). */
    public transient boolean selected;
}
