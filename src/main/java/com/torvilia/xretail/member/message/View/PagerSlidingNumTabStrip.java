/*
 * Tab strip variant whose tabs are inflated from member_inflate_num_tab, each a title plus a badge
 * that starts hidden. Overriding a() rebuilds every tab from c_3's adapter and then waits for the
 * first global layout to mark the current page selected.
 */
package com.torvilia.xretail.member.message.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.member.R;

public class PagerSlidingNumTabStrip extends PagerSlidingTabStrip {
    public PagerSlidingNumTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingNumTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingNumTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void a() {
        // Emptying b first means repeated calls start again from no tabs.
        b.removeAllViews();

        // Page count and current page are read before the loop, which runs d times, once per
        // adapter page.
        d = c_3.getAdapter().getCount();
        f = c_3.getCurrentItem();

        for (int i = 0; i < d; i++) {
            String title = c_3.getAdapter().getPageTitle(i).toString();
            // 预设会有一些小球类似消息数。
            View view = LayoutInflater.from(getContext()).inflate(R.layout.member_inflate_num_tab, b, false);
            TextView tv = (TextView) view.findViewById(R.id.title);
            tv.setText(title);
            TextView badge = (TextView) view.findViewById(R.id.badge);
            // Badges start hidden; MessageActivity.setTabBadge fills them in later through
            // BadgeHelper.
            badge.setVisibility(View.GONE);
            a(i, view);
        }

        b();

        final PagerSlidingNumTabStrip tabStrip = this;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first run, so selection happens once;
                // removeOnGlobalLayoutListener only exists from API 16, so the older name is used
                // below that.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The current page is read again after layout, so a page set between building and
                // layout is the one marked selected.
                e = c_3.getCurrentItem();
                tabStrip.b.getChildAt(e).setSelected(true);
                b(e, 0);
            }
        });
    }
}
