/*
 * Holds the animated four-brand marketing block: a start time, top image, link target, page
 * tracking string, a BrandItem list and a TimeDescInfo pair of begin and pre texts. The
 * constructor presets type to TYPE_ANIM_FOUR_BRAND, the same string as the key from which
 * BaseMarketing reads its mAnimFourBrandMarketing field.
 */
package com.torvilia.xretail.home.model.maininfo.marketing;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class AnimFourBrandMarketing extends BaseMarketing {

    public long gmtBegin;
    public String topImg;
    public String target;
    public List<BrandItem> items;
    public TimeDescInfo timeDescInfo;
    public String pageTrackData;

    public AnimFourBrandMarketing() {
        type = BaseMarketing.TYPE_ANIM_FOUR_BRAND;
    }

    public static class TimeDescInfo extends MineBexBaseModel {
        public String beginDesc;
        public String preDesc;
    }

    public static class BrandItem extends MineBexBaseModel {
        public String brandImg;
        public BaseIcon topIcon;
        public String mainImg;
        public String price;
        public String target;
        public String promotionDesc;
        /**
         * Empty by default, so a value absent from parsed data stays empty rather than null.
         */
        public String itemTrackData = "";
        public String iid = "";
        public boolean isPre;
    }
}
