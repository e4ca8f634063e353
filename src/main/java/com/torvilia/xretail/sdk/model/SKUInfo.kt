/*
 * Models a product's SKU options from server maps and answers selection questions about them. JSON
 * fills a name map keyed by "k<id>" for kinds and "v<id>" for values, a stock map keyed by
 * value-id strings, a kind-to-value-ids map and an image map. The kinds property turns these into
 * Kind and Value objects on first read. usefulStock, getStock and hasStock scan stock keys by
 * substring or by splitting on "v", so they all depend on that key layout. Only skuSelect survives
 * a Parcel round trip.
 */
package com.torvilia.xretail.sdk.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel
import java.util.Collections

class SKUInfo : MineBexBaseModel, Parcelable {

    /**
     * kv是服务端给过来的原始数据，负责将skuid与名字对应起来
     */
    @SerializedName("sku_kv_map")
    var rawKv: LinkedHashMap<String, String>? = null
    /**
     * Comma-separated kind ids. When non-empty it fixes the order of both the kinds list and the
     * tip text. Each id is looked up as "k<id>" in rawKv and directly as a key of rawId.
     */
    @SerializedName("skuIdSort")
    var skuIdSort: String? = null
    /**
     * key = kid + vid, value = Stock
     */
    @SerializedName("sku_stock_map")
    var rawStock: LinkedHashMap<String, Stock>? = null
    /**
     * key = kid, value = vid array
     */
    @SerializedName("sku_id_map")
    var rawId: LinkedHashMap<String, List<Long>>? = null
        get() {
            // Every read re-sorts the backing map in place, so its iteration order always follows
            // RawIdKeyComparator. For example, keys "1", "2" and "10" come out as "2", "10", "1".
            if (field != null) {
                val list = ArrayList<Map.Entry<String, List<Long>>>(
                    field!!.entries
                )
                Collections.sort(list, RawIdKeyComparator)
                // The clear is needed because putting an existing key into a LinkedHashMap keeps
                // its old position. Only reinserting into an empty map makes the iteration order
                // match the sorted list.
                field!!.clear()
                for ((key, value) in list) {
                    field!![key] = value
                }
            }
            return field
        }

    @SerializedName("sku_imgs")
    var skuImgs: HashMap<String, String>? = null

    /**
     * Built by prepare on the first read, then cached. Later changes to rawId, rawKv, skuImgs or
     * skuIdSort are not reflected unless this is set back to null.
     */
    var kinds: List<Kind>? = null
        get() {
            if (field == null) {
                field = prepare()
            }
            return field
        }

    @SerializedName("sku_select")
    var skuSelect: SkuSelect? = null

    /**
     * 对id list进行排序
     */
    private object StockIdComparator : Comparator<Stock> {
        override fun compare(o1: Stock, o2: Stock): Int {
            return if (o1.id < o2.id) -1 else 1
        }
    }

    /**
     * 按key倒序排列
     */
    private object RawIdKeyComparator : Comparator<Map.Entry<String?, List<Long?>?>?> {
        override fun compare(o1: Map.Entry<String?, List<Long?>?>?, o2: Map.Entry<String?, List<Long?>?>?): Int {
            // Comparing o2 to o1 gives descending order. Keys compare as strings, not as numbers.
            return o2!!.key!!.compareTo(o1!!.key!!)
        }
    }

    /**
     * Builds a fixed prefix followed by one name per kind in skuIdSort. When skuIdSort is empty it
     * uses a single fixed size word instead. showSizeTag puts a space before each part.
     */
    fun getTipToast(showSizeTag: Boolean): String {
        val builder = StringBuilder("请选择")
        if (TextUtils.isEmpty(skuIdSort)) {
            if (showSizeTag) {
                builder.append(" ")
            }
            builder.append("尺码")
        } else {
            // For skuIdSort "1,2" with showSizeTag true, the result is the prefix, a space, the
            // rawKv value for "k1", a space and the value for "k2". A missing name is skipped, but
            // its space is still added.
            val kids = skuIdSort?.split(',')
            if (kids != null) {
                for (kid in kids) {
                    if (showSizeTag) {
                        builder.append(" ")
                    }
                    val name = rawKv?.get("k$kid")
                    if (name != null) {
                        builder.append(name)
                    }
                }
            }
        }
        return builder.toString()
    }

    /**
     * 默认必定返回满足条件的stock
     *
     * 该方法经过两次过滤：
     *
     * 第一次，将skuId中不包含skuSelect属性的都去掉
     * 第二次，对本方法中的数据进行name追加，并过滤掉没有name的项
     *
     */
    val usefulStock: List<Stock>
        get() {
            // Expects rawStock and skuSelect.value to be set. The non-null assertions below throw
            // otherwise.
            val sku = ArrayList<Stock>()
            val selectId = skuSelect?.value
            // Filtering works on a copy of the keys, so rawStock itself is not changed. The set
            // has no stable order, which the sort by id at the end supplies.
            val stockIds = HashSet(rawStock!!.keys)
            val itStockId = stockIds.iterator()
            while (itStockId.hasNext()) {
                val id = itStockId.next()
                // A plain substring test against the selected value string.
                if (!id.contains(selectId!!)) {
                    itStockId.remove()
                }
            }

            var stock: Stock?
            for (skuId in stockIds) {
                stock = rawStock?.get(skuId)
                // The name is written back into the Stock held by rawStock, so it persists across
                // calls. It also becomes the starting name on the next call.
                stock?.name = getName(stock, skuId, selectId)
                if (stock != null && stock.name != null) {
                    sku.add(stock)
                }
            }
            sku.sortWith(StockIdComparator)
            return sku
        }

    /**
     * Splits the key on "v" and uses the first non-empty part that differs from selectId. For
     * skuId "v12v34" and selectId "12", the parts are "", "12" and "34", so it looks up "v34" in
     * rawKv.
     */
    private fun getName(stock: Stock?, skuId: String, selectId: String?): String? {
        var name = stock?.name
        val vids = skuId.split("v").toTypedArray()
        for (vid in vids) {
            if (vid != selectId && !TextUtils.isEmpty(vid)) {
                val skuName = rawKv?.get("v$vid")
                skuName?.let {
                    name = it
                }
                // Stops after the first candidate part even when rawKv has no name for it. In that
                // case the stock's existing name is returned.
                break
            }
        }
        return name
    }

    constructor()

    /**
     * Restores only skuSelect, mirroring writeToParcel. The maps and kinds stay null after
     * unparceling.
     */
    constructor(parcel: Parcel) : this() {
        skuSelect = parcel.readParcelable(SkuSelect::class.java.classLoader)
    }

    /**
     * Creates one Kind per kind id and one Value per value id. Names come from rawKv and images
     * from skuImgs.
     */
    private fun prepare(): List<Kind> {
        val kinds = ArrayList<Kind>()
        // 如果有skuIdSort，那么就按照skuIdSort的顺序生成kind列表
        if (!TextUtils.isEmpty(skuIdSort)) {
            val kindIds = skuIdSort?.split(',')
            if (kindIds != null) {
                for (kind_id in kindIds) {
                    // Each lookup goes through the rawId getter, which re-sorts the map first.
                    val vids = rawId?.get(kind_id)
                    val kind =
                        Kind(kind_id, rawKv?.get("k$kind_id"))
                    // A kind id with no entry in rawId is still added, with an empty values list.
                    if (vids != null) {
                        for (vid in vids) {
                            // skuImgs is keyed by the decimal string of the value id.
                            val img = skuImgs?.get(vid.toString())
                            val value =
                                Value(kind, vid, rawKv?.get("v$vid"), img)
                            kind.values.add(value)
                        }
                    }
                    kinds.add(kind)
                }
            }
        } else {
            // Without skuIdSort, kinds follow the rawId getter order, which is descending by key
            // string.
            val rawIdMap = rawId
            if (rawIdMap != null) {
                for ((kid, vids) in rawIdMap) {
                    val kind =
                        Kind(kid, rawKv?.get("k$kid"))
                    for (vid in vids) {
                        val img = skuImgs?.get(vid.toString())
                        val value =
                            Value(kind, vid, rawKv?.get("v$vid"), img)
                        kind.values.add(value)
                    }
                    kinds.add(kind)
                }
            }
        }
        return kinds
    }

    /**
     * 计算剩余库存
     */
    fun getStock(chosenValues: List<Value>?): Int {
        // Sums the stock of every entry whose key contains all chosen values. Returns 0 when
        // rawStock is null or no key matches.
        var stock = 0
        if (rawStock != null) {
            for ((key, value) in rawStock!!) {
                var find = true
                if (chosenValues != null) {
                    for (value2 in chosenValues) {
                        // Every chosen value must match the key. A value matches when "v<id>v"
                        // appears in the key with a "v" appended. For example, 12 and 34 both
                        // match "v12v34". A null or empty list sums the stock of every entry.
                        find = find and (key + "v").contains("v" + value2.valueId + "v")
                    }
                }
                if (find) {
                    stock += value.stock
                }
            }
        }
        return stock
    }

    /**
     * 某个分类是否有库存
     */
    fun hasStock(valueFinding: Value): Boolean {
        // True when the summed stock of the entries whose key contains "v<valueId>" is not zero.
        // The match is a substring test without the trailing "v" that getStock appends.
        var stock = 0
        if (rawStock != null) {
            for ((key, value) in rawStock!!) {
                if (key.contains("v" + valueFinding.valueId)) {
                    stock += value.stock
                }
            }
        }
        return stock != 0
    }

    /**
     * 是否是一口价
     */
    fun isSinglePrice(isPromotion: Boolean): Boolean {
        // The sentinels only meet when every price is the same. For prices 100 and 100 both end at
        // 100, giving true. For 100 and 120, max is 120 and min is 100, giving false. With a null
        // or empty rawStock the sentinels stay apart, so the result is false.
        var maxPrice = Int.MIN_VALUE
        var minPrice = Int.MAX_VALUE
        if (null != rawStock) {
            for (stock in rawStock!!.values) {
                if (isPromotion) {
                    maxPrice = maxPrice.coerceAtLeast(stock.firstOrderPrice)
                    minPrice = minPrice.coerceAtMost(stock.firstOrderPrice)
                } else {
                    maxPrice = maxPrice.coerceAtLeast(stock.price)
                    minPrice = minPrice.coerceAtMost(stock.price)
                }
            }
        }
        return maxPrice == minPrice
    }

    /**
     * Writes only skuSelect, and the Parcel constructor reads back exactly that.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(skuSelect, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 类别
     */
    class Kind : MineBexBaseModel, Parcelable {

        var kindId: String?
        var kindName: String?
        var values = ArrayList<Value>()

        constructor(kind_id: String?, kindName: String?) {
            kindId = kind_id
            this.kindName = kindName
        }

        /**
         * values is not written to the Parcel, so an unparceled Kind has an empty values list.
         */
        constructor(parcel: Parcel) {
            kindId = parcel.readString()
            kindName = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(kindId)
            parcel.writeString(kindName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Kind> {
            override fun createFromParcel(parcel: Parcel): Kind {
                return Kind(parcel)
            }

            override fun newArray(size: Int): Array<Kind?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 类别的item
     */
    class Value : MineBexBaseModel, Parcelable {

        /**
         * Back-reference to the owning Kind. When parceled, the Kind is written without its
         * values, so the reference does not loop.
         */
        var kind: Kind?
        var valueName: String?
        var valueId = 0L
        var skuImg: String?

        constructor(kind: Kind?, vid: Long = 0L, valueName: String?, img: String?) {
            this.kind = kind
            valueId = vid
            this.valueName = valueName
            skuImg = img
        }

        /**
         * The read order must match writeToParcel: kind, then id, name and image.
         */
        constructor(parcel: Parcel) {
            kind = parcel.readParcelable(Kind::class.java.classLoader)
            valueId = parcel.readLong()
            valueName = parcel.readString()
            skuImg = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(kind, flags)
            parcel.writeLong(valueId)
            parcel.writeString(valueName)
            parcel.writeString(skuImg)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Value> {
            override fun createFromParcel(parcel: Parcel): Value {
                return Value(parcel)
            }

            override fun newArray(size: Int): Array<Value?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * 库存sku item
     */
    class Stock : MineBexBaseModel, Parcelable {

        @SerializedName("sku_id")
        var id = 0
        @SerializedName("stock")
        var stock = 0
        @SerializedName("price")
        var price = 0
        @SerializedName("promotion_price")
        var pricePromotion = 0
        @SerializedName("origin_price")
        var originPrice = 0
        @SerializedName("advice_price")
        var advicePrice = 0
        @SerializedName("first_order_price")
        var firstOrderPrice = 0
        @SerializedName("cashback")
        var cashback = 0
        @SerializedName("cashback_base")
        var cashbackBase = 0
        @SerializedName("earncash")
        var earnCash = 0
        @SerializedName("earncash_captain")
        var earnCashCaptain = 0
        @SerializedName("pre_price")
        var prePrice = 0
        @SerializedName("earn_money")
        var earnMoney = 0
        /**
         * Not part of the JSON. usefulStock fills it from rawKv.
         */
        var name: String? = null
        var skuImg: String? = null

        constructor()

        /**
         * Reads 13 ints and then 2 strings, in exactly the order writeToParcel writes them. Adding
         * a field means changing both methods at the same position.
         */
        constructor(parcel: Parcel) {
            id = parcel.readInt()
            stock = parcel.readInt()
            price = parcel.readInt()
            pricePromotion = parcel.readInt()
            originPrice = parcel.readInt()
            advicePrice = parcel.readInt()
            firstOrderPrice = parcel.readInt()
            cashback = parcel.readInt()
            cashbackBase = parcel.readInt()
            earnCash = parcel.readInt()
            earnCashCaptain = parcel.readInt()
            prePrice = parcel.readInt()
            earnMoney = parcel.readInt()
            name = parcel.readString()
            skuImg = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(stock)
            parcel.writeInt(price)
            parcel.writeInt(pricePromotion)
            parcel.writeInt(originPrice)
            parcel.writeInt(advicePrice)
            parcel.writeInt(firstOrderPrice)
            parcel.writeInt(cashback)
            parcel.writeInt(cashbackBase)
            parcel.writeInt(earnCash)
            parcel.writeInt(earnCashCaptain)
            parcel.writeInt(prePrice)
            parcel.writeInt(earnMoney)
            parcel.writeString(name)
            parcel.writeString(skuImg)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Stock> {
            override fun createFromParcel(parcel: Parcel): Stock {
                return Stock(parcel)
            }

            override fun newArray(size: Int): Array<Stock?> {
                return arrayOfNulls(size)
            }
        }

    }

    class SkuSelect : MineBexBaseModel, Parcelable {

        @SerializedName("key")
        var key: String? = null
        @SerializedName("value")
        var value: String? = null

        constructor()

        constructor(parcel: Parcel) {
            key = parcel.readString()
            value = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SkuSelect> {
            override fun createFromParcel(parcel: Parcel): SkuSelect {
                return SkuSelect(parcel)
            }

            override fun newArray(size: Int): Array<SkuSelect?> {
                return arrayOfNulls(size)
            }
        }

    }

    class SKUParam : MineBexBaseModel, Parcelable {

        private var vid1: Long = 0
        private var vid2: Long = 0

        constructor()

        /**
         * Reads the two ids in the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) {
            vid1 = parcel.readLong()
            vid2 = parcel.readLong()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(vid1)
            parcel.writeLong(vid2)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SKUParam> {
            override fun createFromParcel(parcel: Parcel): SKUParam {
                return SKUParam(parcel)
            }

            override fun newArray(size: Int): Array<SKUParam?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A companion object named CREATOR is exposed as the static CREATOR field, which Android's
     * Parcelable mechanism requires.
     */
    companion object CREATOR : Parcelable.Creator<SKUInfo> {
        override fun createFromParcel(parcel: Parcel): SKUInfo {
            return SKUInfo(parcel)
        }

        override fun newArray(size: Int): Array<SKUInfo?> {
            return arrayOfNulls(size)
        }
    }
}
