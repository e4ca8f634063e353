package com.minebex.android.hbleaf.model

import com.google.gson.annotations.SerializedName

data class HBLeafIconModel(@SerializedName("url") private val _url: String?,
                           @SerializedName("width") private val _width: Float?,
                           @SerializedName("height") private val _height: Float?,
                           @SerializedName("scale") private val _scale: Float?) : HBLeafModel() {


    /**
     * Raw sizes are divided by scale, which defaults to 2. For example, width 100 gives 50.
     */
    val width: Float
        get() = (_width ?: 0f) / scale

    /**
     * A missing height takes the raw width, which is divided by scale once. For example, width
     * 100 gives height 50.
     */
    val height: Float
        get() = (_height ?: _width ?: 0f) / scale

    val scale: Float
        get() = _scale ?: 2f

    val url: String?
        get() = _url ?: tagUrl

}
