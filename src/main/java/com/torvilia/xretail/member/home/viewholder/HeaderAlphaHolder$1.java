/*
 * Fades a header layout as the pull-to-refresh header scrolls, mapping scrollY to an alpha between
 * 0 and 1.
 */
package com.torvilia.xretail.member.home.viewholder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeaderAlphaHolder$1 implements PullToRefreshBase.HeaderScrollListener {
    final HeaderAlphaHolder header;
    HeaderAlphaHolder$1(HeaderAlphaHolder header) {
        this.header = header;
    }
    @Override
    public void headerScroll(PullToRefreshBase.Orientation o, int scrollY){
        // For example, scrollY -80 or less gives 0, -40 gives 0.5, and 0 or more gives 1 after
        // clamping.
        float alpha = ((float) (scrollY + 80)) / 80.0f;
        if (alpha < 0.0f) {
            alpha = 0.0f;
        } else if (alpha > 1.0f) {
            alpha = 1.0f;
        }

        this.header.headerLayout.setAlpha(alpha);
    }
}
