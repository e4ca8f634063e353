/*
 * Pages one TimeLimitTabFragment per time slot taken from a TimeLimitResult, using the slot title
 * as the tab label and the parsed slot id as the item id. A caller refreshes a page by setting
 * currentResult and dataChanged before notifying the adapter, and getItemPosition then passes that
 * result to the matching fragment's presenter and view holder.
 */
package com.torvilia.xretail.bargain.timelimit.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvilia.xretail.bargain.timelimit.TimeLimitTabFragment;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitResult;
import com.torvilia.xretail.sdk.model.TimeSlotModel;
import com.valsaro.minebex.analyse.BaseFragmentAdapter;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeLimitPagerAdapter extends BaseFragmentAdapter {

    public List<TimeSlotModel> timeSlots;
    public boolean dataChanged = false;

    public TimeLimitPagerAdapter(FragmentManager fm, TimeLimitResult result) {
        super(fm);
        // A result without slots gives an empty list, so getCount returns 0 instead of failing on
        // null.
        this.timeSlots = result.timeSlots == null ? new ArrayList<TimeSlotModel>() : result.timeSlots;
    }

    @Override
    public Fragment getItem(int position) {
        return TimeLimitTabFragment.newInstance(timeSlots.get(position).mTimeSlotId, timeSlots.get(position).isSelected);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With dataChanged false every page reports POSITION_NONE, which makes the ViewPager drop
        // and recreate it on the next notifyDataSetChanged; with it true, pages are kept through
        // super after the one whose slot matches currTimeSlotId gets the new hasMore flag and
        // result.
        if (dataChanged) {
            if (object instanceof TimeLimitTabFragment) {
                TimeLimitTabFragment fragment = (TimeLimitTabFragment) object;
                String timeSlotId = fragment.timeSlotId;
                if (currentResult != null && TextUtils.equals(timeSlotId, currentResult.currTimeSlotId)) {
                    fragment.presenter.setHasMore(currentResult.hasMore);
                    fragment.viewHolder.showRefreshResult(currentResult);
                }
            }
            return super.getItemPosition(object);
        }
        return POSITION_NONE;
    }

    /**
     * 返回唯一id
     */
    @Override
    public long getItemId(int position) {
        return DensityUtils.parseLong(timeSlots.get(position).mTimeSlotId);
    }

    @Override
    public int getCount() {
        return timeSlots.size();
    }

    /**
     * 设置标题tab
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return timeSlots.get(position).mTitle;
    }

    /**
     * 根据id获取所在下标
     */
    public final int findPositionById(String id) {
        // Falls back to 0 when no slot has the id, so an unknown or null id selects the first tab.
        int position = 0;
        for (int i = 0; i < timeSlots.size(); ++i) {
            if (TextUtils.equals(id, timeSlots.get(i).mTimeSlotId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Read only in getItemPosition; while it is null no page receives a refresh.
     */
    public TimeLimitResult currentResult;
}
