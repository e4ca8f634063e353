/*
 * Shows saved order-search keywords as a wrapping group of radio buttons above the search results.
 * It reads the JSON list stored under the same preference key that the fragment writes when a
 * search runs. Each setVisible call reloads that list and rebuilds the buttons, so it also serves
 * as the refresh after a change. Tapping a button posts a SearchKeywordEvent, which makes the
 * fragment search that keyword. The clear icon asks for confirmation, deletes the stored list, and
 * calls setVisible(true), which then hides the module because nothing is left.
 */
package com.valsaro.minebex.search;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.ChangeLineRadioGroup;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.OrderSearchKeys;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.SearchKeywordEvent;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class OrderSearchRecentModule extends BaseSearchView {
    @BindView(R.id.xr_recent_search_item_container)
    ChangeLineRadioGroup mRecentSearchItemContainer;
    @BindView(R.id.xr_recent_search_clear_icon)
    ImageView mClearIcon;

    /**
     * The layout is inflated without attaching it; the caller adds the returned module's view to
     * the parent.
     */
    public static OrderSearchRecentModule create(Context context, ViewGroup parent) {
        return new OrderSearchRecentModule(LayoutInflater.from(context).inflate(
                R.layout.activity_search_order_fragment_title_recent, parent, false));
    }

    private OrderSearchRecentModule(View view) {
        super(view, "recent");
        mClearIcon.setOnClickListener(this::onClearClick);
    }

    private void onClearClick(View view) {
        final Context context = this.context;
        new CustomContentDialog.Builder(context)
                .addMessage("确认删除全部历史记录?")
                .setLeftButton("取消")
                .setRightButton("删除", this::onConfirmClear)
                .build().show();
    }

    /**
     * Removing the key leaves no stored list, so the following setVisible(true) hides the module
     * and clears its buttons.
     */
    private void onConfirmClear(Dialog dialog, View view) {
        PreferenceUtils.remove(context, OrderSearchKeys.orderSearchRecordKey());
        dialog.dismiss();
        setVisible(true);
    }

    @Override
    public
    final void setVisible(boolean visible) {
        final List<String> history = loadRecentSearches();
        // Even when asked to show, the module stays hidden if there is no history or it is empty.
        ViewHelper.setVisible(view, visible && history != null && !history.isEmpty());
        final List<String> searches = loadRecentSearches();
        // Existing buttons are removed first, so repeated calls do not add duplicates.
        mRecentSearchItemContainer.removeAllViews();
        if (searches == null || searches.isEmpty()) {
            return;
        }
        mRecentSearchItemContainer.setVisibility(View.VISIBLE);
        for (String search : searches) {
            RadioButton item = (RadioButton) LayoutInflater.from(context).inflate(
                    R.layout.activity_search_order_fragment_titile_recent_item, mRecentSearchItemContainer, false);
            item.setOnClickListener(view -> onItemClick(search, view));
            /* 每个按钮使用各自不同的 id */
            item.setId(item.hashCode());
            item.setText(search);
            mRecentSearchItemContainer.addView(item);
        }
    }

    private static void onItemClick(String search, View view) {
        EventBus.getDefault().post(new SearchKeywordEvent(search));
    }

    /**
     * May return null when no list is stored; callers treat null like an empty list.
     */
    private List<String> loadRecentSearches() {
        final Context context = this.context;
        final List<String> lastSearches = (List<String>) JsonUtils.fromJson(
                PreferenceUtils.getString(context, OrderSearchKeys.orderSearchRecordKey()),
                new TypeToken<List<String>>() {
                }.getType());
        return lastSearches;
    }
}
