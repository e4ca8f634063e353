/*
 * Holds one navigation float-layer entry of three nullable strings, which can be packed into and
 * restored from an Android Parcel.
 */
package com.torvilia.xretail.brand.home.request.model

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 导航浮窗
 *
 * @property title String?
 * @property content String?
 * @property target String?
 * @constructor
 */
data class NavigationFloatLayerItem(
    var title: String?,
    var content: String?,
    var target: String?
) : MineBexBaseModel(), Parcelable {
    /**
     * Feeds the primary constructor with three strings read in the order writeToParcel writes
     * them: title, content, target.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Changing the order or count of these writes requires the same change in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(target)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NavigationFloatLayerItem> {
        override fun createFromParcel(parcel: Parcel): NavigationFloatLayerItem {
            return NavigationFloatLayerItem(parcel)
        }

        override fun newArray(size: Int): Array<NavigationFloatLayerItem?> {
            return arrayOfNulls(size)
        }
    }
}
