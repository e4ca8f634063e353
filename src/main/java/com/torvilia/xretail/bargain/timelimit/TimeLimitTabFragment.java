/*
 * Shows one time-slot tab of the sale page. newInstance stores the slot id and whether the tab
 * starts selected in the arguments. onCreate reads them back and creates the refresh delegate, and
 * onCreateView hands all three to the view holder that runs the tab. For analytics it reports a
 * list-show listener over the holder's RecyclerView, tagged with the user's uid type.
 */
package com.torvilia.xretail.bargain.timelimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.timelimit.presenter.TimeLimitRefreshDelegate;
import com.torvilia.xretail.bargain.timelimit.viewholder.TimeLimitTabFragmentViewHolder;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotation.Analyse;
import com.valsaro.minebex.automation.PageNeZhaListShowListener;
import com.valsaro.minebex.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 限时购-限时购商品专场
 */

@Analyse
public class TimeLimitTabFragment extends BaseFragment {

    private boolean selected;  //Fragment在ViewPager中是否处于选中状态
    public String timeSlotId;
    public TimeLimitRefreshDelegate presenter;             //限时购业务代理类
    public TimeLimitTabFragmentViewHolder viewHolder;      //用户界面Holder

    public static TimeLimitTabFragment newInstance(String timeSlotId, boolean selected) {
        TimeLimitTabFragment fragment = new TimeLimitTabFragment();
        Bundle args = new Bundle();
        args.putString("time_slot_id", timeSlotId);
        args.putBoolean("is_selected", selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required. A missing key falls back to "" for the slot id and false for
        // selected.
        timeSlotId = getArguments().getString("time_slot_id", "");
        selected = getArguments().getBoolean("is_selected", false);
        presenter = new TimeLimitRefreshDelegate();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.bargain_fragment_time_limit_tab, container, false);
        viewHolder = new TimeLimitTabFragmentViewHolder(this, mFragmentView, presenter, timeSlotId, selected);
        return mFragmentView;
    }

    @Override
    public List<PageListener> getPageListener() {
        TimeLimitTabFragmentViewHolder holder = this.viewHolder;
        // Before onCreateView there is no holder, so the base class's listeners are returned
        // instead.
        if (holder != null) {
            List<PageListener> list = new ArrayList<>();
            // A new listener is built on every call and stored on the holder, replacing any
            // earlier one.
            holder.listShowListener = new PageNeZhaListShowListener(holder.recyclerView);
            HashMap map = new HashMap<>();
            // The extra map adds the current user's uid type to what the listener reports.
            map.put("uid_type", XUserManager.getUserInfo().getUidType());
            holder.listShowListener.setAdditionalList(map);
            list.add(holder.listShowListener);
            return list;
        }
        return super.getPageListener();
    }
}
