/*
 * API request for the member upgrade poster templates, parsed as a CommonDataModel wrapping
 * MinePosterData; MinePosterShareActivity executes it.
 */
package com.torvilia.xretail.member.poster;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;

/**
 * 获取mine-templates数据
 */

public class GetPosterInfoRequest extends BaseApiRequest<CommonDataModel<MinePosterData>> {
    public GetPosterInfoRequest() {
        setApiMethod("xretail.member.upgrade.poster.get");
    }

    @Override
    public String getRouter() {
        return "xr/vip/poster";
    }
}
