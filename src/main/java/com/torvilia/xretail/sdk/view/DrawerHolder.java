/*
 * Builds a drawer with a tab strip, a view pager and a close icon by inflating its layout into the
 * given parent, then styles the tabs. Tabs are not spread to fill the width, and selected and
 * unselected tabs get colours from resources. A click on the close icon is passed to the public
 * listener field. The field is read at click time, so a listener set after construction still
 * takes effect, and clicks are ignored while it is null.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;

public final class DrawerHolder {
    public PagerSlidingTabStrip tabStrip;
    public ViewPagerAnalyzer viewPager;
    public ImageView closeButton;

    public DrawerClickListener listener;

    public DrawerHolder(Context c, ViewGroup parent) {
        final DrawerHolder holder = this;
        // Inflating with a non-null root attaches the layout to parent and returns parent, so the
        // lookups below search the whole parent.
        View view = LayoutInflater.from(c).inflate(R.layout.xsdk_drawer, parent);
        tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.drawer_tab_indicator);
        viewPager = (ViewPagerAnalyzer)view.findViewById(R.id.drawer_view_pager);
        closeButton = (ImageView)view.findViewById(R.id.drawer_ic_close);
        tabStrip.setTabTextColorSelected(c.getResources().getColor(R.color.main_color));
        tabStrip.setTextColor(c.getResources().getColor(R.color.text_main_33));
        c.getResources();
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tabStrip.setShouldExpand(false);
        tabStrip.setIndicatorSmoothOpen(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Read through holder at click time rather than captured, so later assignments to
                // listener are seen.
                if (holder.listener != null) {
                    holder.listener.onClick(view);
                }
            }
        });
    }

    public interface DrawerClickListener {
        void onClick(View view);
    }
}
