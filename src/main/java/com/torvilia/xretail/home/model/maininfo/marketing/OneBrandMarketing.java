/*
 * Single-brand block with top and main icons, styled BrandTag labels, brand id and name, a total
 * amount, a link target and begin and end timestamps; the constructor presets type to
 * TYPE_ONE_BRAND.
 */
package com.torvilia.xretail.home.model.maininfo.marketing;

import com.torvilia.xretail.sdk.model.BaseIcon;

import java.util.List;

public class OneBrandMarketing extends BaseMarketing {

    public BaseIcon topIcon;
    public BaseIcon mainImg;
    public List<BaseMarketing.BrandTag> brandTagList;
    public String brandId;
    public String brandName;
    public String totalAmount;
    public String target;
    public long gmtBegin;
    public long gmtEnd;

    public OneBrandMarketing() {
        type = BaseMarketing.TYPE_ONE_BRAND;
    }
}
