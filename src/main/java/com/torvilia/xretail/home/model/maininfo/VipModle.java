/*
 * The VIP entry row, held by MainInfo.joinVip, with a background icon and strings for the icon,
 * arrow, text and right-side description.
 */
package com.torvilia.xretail.home.model.maininfo;

import com.torvilia.xretail.sdk.model.BaseIcon;

public class VipModle extends BaseMainModle {
    public BaseIcon backgroundUrl;
    public String arrowIcon;
    public String icon;
    public String text;
    public String rightDesc;
    public VipModle(){
        viewType = VIEW_TYPE_VIP;
    }
}
