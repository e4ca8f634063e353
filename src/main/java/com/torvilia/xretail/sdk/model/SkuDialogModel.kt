/*
 * Holds the state of the SKU selection dialog: product and stock data, the chosen stock, the main
 * button and the limit settings. It is sent between Android components as a Parcelable, but only
 * seven fields go into the parcel, so selectedValueMap and any list set with setStocks are null
 * after the model is rebuilt. The image and name helpers look only at the first kind in skuInfo.
 * getStocks gives precedence to a stock list set by the caller over the one that comes with
 * skuInfo.
 */
package com.torvilia.xretail.sdk.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.valsaro.minebex.model.MineBexBaseModel

class SkuDialogModel() :MineBexBaseModel(), Parcelable {
    var maxLimit = 0
    var limitToast: String? = null
    var skuType: String? = null
    var skuImg: String? = null
    var skuInfo: SKUInfo? = null
    var selectedStock: SKUInfo.Stock? = null
    var mainButton: SkuDialogBtnModel? = null
    /**
     * 哪些规格被选中
     */
    var selectedValueMap: HashMap<String, SKUInfo.Value>? = null
    private var stocksValue: List<SKUInfo.Stock>? = null

    /**
     * Fields are read in exactly the order writeToParcel writes them, and a parcel is read by
     * position, so reordering either side shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        maxLimit = parcel.readInt()
        limitToast = parcel.readString()
        skuType = parcel.readString()
        skuImg = parcel.readString()
        skuInfo = parcel.readParcelable(SKUInfo::class.java.classLoader)
        selectedStock = parcel.readParcelable(SKUInfo.Stock::class.java.classLoader)
        mainButton = parcel.readParcelable(SkuDialogBtnModel::class.java.classLoader)
    }

    /**
     * Only the first value of the first kind is checked. If that value has an empty image, defImg
     * is returned even when later values have images. The return inside the inline lambda returns
     * from the whole function.
     */
    fun getDefaultSKUImg(defImg: String?): String? {
        skuInfo?.kinds?.forEachIndexed { i: Int, kind: SKUInfo.Kind ->
            if (i == 0 && kind.values.isNotEmpty()) {
                val skuImg = kind.values[0].skuImg
                if (!TextUtils.isEmpty(skuImg)) {
                    return skuImg
                }
            }
        }
        return defImg
    }


    /**
     * Each value of the first kind adds its own image or, if it has none, defImg. When defImg is
     * null such values add nothing, so with three values and one missing image the list has two
     * entries and no longer lines up with getSkuList by index.
     */
    fun getSkuImgList(defImg: String?): ArrayList<String> {
        val images: ArrayList<String> = ArrayList()
        skuInfo?.kinds?.forEachIndexed { i: Int, kind: SKUInfo.Kind ->
            if (i == 0) {
                kind.values.forEach { value ->
                    if (!TextUtils.isEmpty(value.skuImg)) {
                        value.skuImg?.let { images.add(it) }
                    } else {
                        defImg?.let { images.add(it) }
                    }
                }
            }
        }
        return images
    }

    /**
     * Collects the first kind's value names in order and skips null names.
     */
    fun getSkuList(): ArrayList<String> {
        val skuList: ArrayList<String> = ArrayList()
        skuInfo?.kinds?.forEachIndexed { i: Int, kind: SKUInfo.Kind ->
            if (i == 0) {
                kind.values.forEach { value ->
                    value.valueName?.let { skuList.add(it) }
                }
            }
        }
        return skuList
    }

    fun setStocks(stocks: List<SKUInfo.Stock>?) {
        stocksValue = stocks
    }

    /**
     * A list given to setStocks overrides skuInfo.usefulStock, and setStocks(null) brings the
     * skuInfo list back.
     */
    fun getStocks(): List<SKUInfo.Stock>? {
        return if (stocksValue != null) {
            stocksValue
        } else skuInfo?.usefulStock
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxLimit)
        parcel.writeString(limitToast)
        parcel.writeString(skuType)
        parcel.writeString(skuImg)
        parcel.writeParcelable(skuInfo, flags)
        parcel.writeParcelable(selectedStock, flags)
        parcel.writeParcelable(mainButton, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkuDialogModel> = SkuDialogCreator()
    }

    class SkuDialogCreator : Parcelable.Creator<SkuDialogModel> {
        override fun createFromParcel(source: Parcel): SkuDialogModel {
            return SkuDialogModel(source)
        }

        override fun newArray(size: Int): Array<SkuDialogModel?> {
            return arrayOfNulls(size)
        }

    }
}
