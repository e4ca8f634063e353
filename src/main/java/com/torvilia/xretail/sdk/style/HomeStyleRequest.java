/*
 * Request for API method "xretail.conf.get", parsed into CommonDataModel<Style>.
 * HomeStyleManager.refreshStyle sends it.
 */
package com.torvilia.xretail.sdk.style;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;

public class HomeStyleRequest extends BaseApiRequest<CommonDataModel<Style>> {

    public HomeStyleRequest() {
        setApiMethod("xretail.conf.get");
    }
}
