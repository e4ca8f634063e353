/*
 * Brand wall block: a title image and a list of BrandWall tiles read from the itemList key, each
 * with logo, title, promotion text, image and link target. The constructor presets type to
 * TYPE_BRAND_WALL.
 */
package com.torvilia.xretail.home.model.maininfo.marketing;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class BrandWallMarketing extends BaseMarketing {

    @SerializedName("titleImg")
    public String titleImg;
    @SerializedName("itemList")
    public List<BrandWall> mBrandWalls;

    public static class BrandWall extends MineBexBaseModel {
        @SerializedName("logo")
        public String logo;
        @SerializedName("title")
        public String title;
        @SerializedName("promotionText")
        public String promotionText;
        @SerializedName("img")
        public String img;
        @SerializedName("target")
        public String target;
    }

    public BrandWallMarketing() {
        type = BaseMarketing.TYPE_BRAND_WALL;
    }
}
