/*
 * Supplies the two message pages: a fixed title for each tab and a MessagePageFragment for each
 * position.
 */
package com.torvilia.xretail.member.message.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.member.message.fragment.MessagePageFragment;
import com.valsaro.minebex.analyse.BaseFragmentAdapter;

public class MessagePagerAdapter extends BaseFragmentAdapter implements PagerSlidingTabStrip.b {

    /**
     * Index order is page order; getCount and every title come from this array.
     */
    private static final String[] titles = new String[]{
            "交易物流", "资产变更"
    };

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    /**
     * Any position other than 0 gets type "4"; position 1, for example, builds the second title's
     * page with "4".
     */
    @Override
    public Fragment getItem(int position) {
        //position 0,1 但type对应的是1,4
        if (position == 0) {
            return MessagePageFragment.newInstance(position, titles[position], "1");
        } else {
            return MessagePageFragment.newInstance(position, titles[position], "4");
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
