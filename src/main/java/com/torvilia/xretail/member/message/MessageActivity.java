/*
 * Message screen: a swipe-back activity that hosts a ViewPagerAnalyzer fed by MessagePagerAdapter,
 * with PagerSlidingNumTabStrip as its tab bar. onCreate builds the pager, binds the strip to it
 * and opens the page named by the tab extra. setTabBadge later writes a count into one tab's
 * badge.
 */
package com.torvilia.xretail.member.message;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.message.View.PagerSlidingNumTabStrip;
import com.torvilia.xretail.member.message.adapter.MessagePagerAdapter;
import com.torvilia.xretail.sdk.badge.BadgeHelper;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.analyse.annotations.PageTrack;

@PageTrack(value = "消息")
@Router(value = {"xr/member/message"}, bundleName = "Member")
public class MessageActivity extends BaseSwipeBackActivity {
    private PagerSlidingNumTabStrip tabStrip;
    private ViewPagerAnalyzer viewPager;
    private MessagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_activity_message);
        setCenterTitle(R.string.member_message_title);

        tabStrip = (PagerSlidingNumTabStrip) findViewById(R.id.tab_strip);
        viewPager = (ViewPagerAnalyzer) findViewById(R.id.viewpager);

        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);

        Bundle bundle = getIntent().getExtras();
        // 0 is passed as the fallback. A value past the end is clamped, so tab=5 with 2 pages
        // opens page 1.
        int tabIndex = HBRouter.getInt(bundle, "tab", 0);

        if(tabIndex >= pagerAdapter.getCount()){
            tabIndex = pagerAdapter.getCount() - 1;
        }
        viewPager.setCurrentItem(tabIndex);
    }

    public final void setTabBadge(int index, int count){
        // Walks the strip's tab view from the child at index, to its first child, to that child's
        // second child, which is used as the badge TextView; an index outside the tabs gives null
        // here.
        ViewGroup tab = (ViewGroup) tabStrip.b.getChildAt(index);
        final ViewGroup tabLayout = (ViewGroup) tab.getChildAt(0);
        TextView badge = (TextView) tabLayout.getChildAt(1);

        BadgeHelper.showCount(badge, count);
    }

}
