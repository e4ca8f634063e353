/*
 * Seckill brand block: a top image and a brandList of BrandItem entries, each with background
 * colors, logo, promotion text, link target and its own itemList of ProductItem products. Each
 * product carries an image, price, showSeckill flag, begin timestamp and target. The constructor
 * presets type to TYPE_SECKILL_BRAND, the same string as the key from which BaseMarketing reads
 * this object.
 */
package com.torvilia.xretail.home.model.maininfo.marketing;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class SeckillBrandMarketing extends BaseMarketing {

    @SerializedName("topImg")
    public String topImg;
    @SerializedName("brandList")
    public List<BrandItem> brandList;

    public SeckillBrandMarketing() {
        type = BaseMarketing.TYPE_SECKILL_BRAND;
    }


    public static class BrandItem extends MineBexBaseModel {
        @SerializedName("backgroundColors")
        public List<String> backgroundColors;
        @SerializedName("brandLogo")
        public String brandLogo;
        @SerializedName("promotionText")
        public String promotionText;
        @SerializedName("itemList")
        public List<ProductItem> itemList;
        @SerializedName("target")
        public String target;
    }

    public static class ProductItem extends MineBexBaseModel {
        @SerializedName("img")
        public String img;
        @SerializedName("price")
        public String price;
        @SerializedName("showSeckill")
        public boolean showSeckill;
        @SerializedName("gmtBegin")
        public long gmtBegin;
        @SerializedName("target")
        public String target;
    }
}
