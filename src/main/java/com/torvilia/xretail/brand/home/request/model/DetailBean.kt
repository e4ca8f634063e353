/*
 * Holds one detail row that Gson fills from JSON keys and that Android components pass as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.torvilia.xretail.brand.home.request.model

import android.os.Parcel
import android.os.Parcelable
import com.torvilia.xretail.sdk.model.BaseIcon
import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * @property icon String?
 * @property title String?
 * @property desc String?
 * @property mRightIcon BaseIcon?
 * @property showBg Boolean
 * @constructor
 */
class DetailBean : MineBexBaseModel, Parcelable {
    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("text")
    var title: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("rightIcon")
    var mRightIcon: BaseIcon? = null

    @SerializedName("showBg")
    var showBg: Boolean = false

    /**
     * Reads icon, title, desc, mRightIcon and showBg in exactly the order writeToParcel writes
     * them; any mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : super() {
        icon = parcel.readString()
        title = parcel.readString()
        desc = parcel.readString()
        mRightIcon = parcel.readParcelable(BaseIcon::class.java.classLoader)
        // showBg was written with writeValue, which stores a type tag, so it is read back with
        // readValue and cast to Boolean.
        showBg = parcel.readValue(javaClass.classLoader) as Boolean
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeParcelable(mRightIcon, flags)
        dest.writeValue(showBg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailBean> {
        override fun createFromParcel(parcel: Parcel): DetailBean {
            return DetailBean(parcel)
        }

        override fun newArray(size: Int): Array<DetailBean?> {
            return arrayOfNulls(size)
        }
    }

}
