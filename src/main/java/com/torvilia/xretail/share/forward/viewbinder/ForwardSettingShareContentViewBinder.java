/*
 * Shows a titled radio list for one share-content setting and reports changes. Each bind casts the
 * base content to ForwardSettingRadioItemContent, reuses RadioSettingItem rows already in the
 * group and creates rows only for extra entries. A change in the RadioGroup finds the first
 * checked row and posts a ForwardSettingState with its selection in radioItemSecond on the default
 * EventBus. getExtraParams reads the same checked rows as key/value pairs.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.viewbinder.item.RadioSettingItem;
import com.torvilia.xretail.share.state.ForwardSettingState;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardSettingShareContentViewBinder extends ForwardSettingViewBinder {

    @BindView(R.id.share_title)
    TextView mTitle;
    @BindView(R.id.share_container)
    RadioGroup mRadioGroup;

    /**
     * Rows in the order they were added to mRadioGroup; index i pairs with content.items index i.
     */
    List<RadioSettingItem> items = new ArrayList<>();

    @Override
    public final void bind(ForwardSettingBean.ForwardSettingBaseContent t) {
        // Any other content subtype throws ClassCastException here.
        ForwardSettingBean.ForwardSettingRadioItemContent content = (ForwardSettingBean.ForwardSettingRadioItemContent) t;
        super.bind(content);

        ViewHelper.setText(mTitle, content.title, View.GONE);

        // Rows are only added, never removed. Binding 3 entries and then 5 reuses three rows and
        // creates two; binding 3 and then 2 leaves the third row in the group with its earlier
        // data.
        for (int i = 0; i < content.items.size(); i++) {
            RadioSettingItem item;
            if (i < items.size()) {
                item = items.get(i);
            } else {
                item = RadioSettingItem.create(context, mRadioGroup);
                mRadioGroup.addView(item.view);
                items.add(item);
                // Only newly created rows get the enabled flag here; reused rows keep whatever
                // state they had.
                item.setEnabled(content.enabled);
            }
            item.bind(content.items.get(i));
        }
    }

    public static ForwardSettingShareContentViewBinder create(LayoutInflater inflater, ViewGroup parent, int mode) {
        return new ForwardSettingShareContentViewBinder((ViewGroup) inflater.inflate(R.layout.xr_share_forward_setting_share, parent, false), mode);
    }

    private ForwardSettingShareContentViewBinder(ViewGroup rootView, int mode) {
        super(rootView, mode);
        // The listener ignores the checked id and scans items instead. blockingFirst(null) yields
        // null when nothing is checked, as after RadioGroup.clearCheck, and then no event is
        // posted.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioSettingItem checkedItem = Flowable.fromIterable(items).filter((RadioSettingItem radioSettingItem) -> radioSettingItem.radioButton.isChecked()).blockingFirst(null);
            if (checkedItem == null) return;
            ForwardSettingState state = new ForwardSettingState();
            state.radioItemSecond = checkedItem.getSelection();

            EventBus.getDefault().post(state);
        });
    }

    @Override
    public final void setEnabled(boolean enabled) {
        mTitle.setEnabled(enabled);
        boolean finalEnabled = enabled;
        // Flowable.fromIterable emits synchronously, so every row created so far is updated before
        // setEnabled returns.
        Flowable.fromIterable(items).subscribe((RadioSettingItem radioSettingItem) -> radioSettingItem.setEnabled(finalEnabled));
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        // One entry per checked row, and an empty map if none is checked; a repeated key keeps the
        // value of the later row in items order.
        Map<String, Object> map = new HashMap<>();
        for (RadioSettingItem item : items) {
            if (item.radioButton.isChecked()) {
                map.put(item.getKey(), item.getValue());
            }
        }
        return map;
    }

    @Override
    public final boolean isAvailable() {
        // Always false for this binder.
        return false;
    }
}
