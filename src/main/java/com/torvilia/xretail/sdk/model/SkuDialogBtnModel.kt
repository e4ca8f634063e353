/*
 * Parcelable holder of five optional button fields. writeToParcel and the Parcel constructor must
 * keep the same field order. CREATOR rebuilds instances through that constructor.
 */
package com.torvilia.xretail.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.minebex.model.MineBexBaseModel

class SkuDialogBtnModel() : MineBexBaseModel(), Parcelable {

    var title: String? = null
    var subTitle: String? = null
    var target: String? = null
    var fillColors: List<String>? = null
    var toast: String? = null


    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subTitle = parcel.readString()
        target = parcel.readString()
        // Pairs with writeStringList; a list written as null is restored as null.
        fillColors = parcel.createStringArrayList()
        toast = parcel.readString()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(target)
        parcel.writeStringList(fillColors)
        parcel.writeString(toast)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<SkuDialogBtnModel> {
        override fun createFromParcel(parcel: Parcel): SkuDialogBtnModel {
            return SkuDialogBtnModel(parcel)
        }

        override fun newArray(size: Int): Array<SkuDialogBtnModel?> {
            return arrayOfNulls(size)
        }
    }

}
