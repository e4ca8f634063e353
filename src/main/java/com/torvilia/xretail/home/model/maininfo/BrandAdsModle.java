/*
 * A brand ad row with an image and its width and height, which always reports "0" as its item
 * track id.
 */
package com.torvilia.xretail.home.model.maininfo;

/**
 * 品牌广告位
 */

public class BrandAdsModle extends BaseMainModle {
    public int width;
    public int height;
    public String img;

    public BrandAdsModle(){
        viewType = VIEW_TYPE_BRAND_ENTRANCE;
    }

    @Override
    public String analyseIdTrackData() {
        return "0";
    }
}
