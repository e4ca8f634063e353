/*
 * Variant of the other-tab home fragment that, on each resume and after the parent's own handling,
 * removes the tab entry from its tracked page parameters.
 */
package com.torvilia.xretail.home.pre;

import com.torvilia.xretail.home.fragment.HomeOtherTabFragment;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageInfoManager;
import com.valsaro.minebex.analyse.annotation.PageTrack;

@PageTrack
public class HomePreHeatFragmentHome extends HomeOtherTabFragment {

    @Override
    public void onResume() {
        super.onResume();
        PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(this);
        if (pageInfo != null && pageInfo.params != null) {
            pageInfo.params.remove("tab");
        }
    }
}
