/*
 * Binds the VIP checkbox row in the pay list and reports it to analytics. bind shows each of the
 * four text fields only when the cell gives non-empty text, loads the left icon, sets the checkbox
 * from the cell's checked flag, attaches a click handler and records an exposure event. A tap
 * tracks the click event's trackData and then posts the click event on the default EventBus as a
 * HotPlugEvents.ClickEventMessage. This class never changes the checkbox on a tap.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.PageTracker;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.util.JsonUtils;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayVipCheckboxCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.utils.ViewUtils;

import java.util.Map;

import de.greenrobot.event.EventBus;

public final class PayVipCheckboxViewHolder extends BackgroundCellHolder {
    private View root;
    private ImageView leftIconView;
    private TextView titleView;
    private TextView descView;
    private TextView priceView;
    private TextView promotionView;
    private CheckBox checkBox;

    public PayVipCheckboxViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root is kept in a field because bind attaches the row's click listener to it.
        root = inflater.inflate(R.layout.pay_ui_vip_checkbox_cell, parent, false);
        leftIconView =  root.findViewById(R.id.iv_left_icon);
        titleView = root.findViewById(R.id.tv_title);
        descView =  root.findViewById(R.id.tv_desc);
        priceView =  root.findViewById(R.id.tv_price);
        promotionView =  root.findViewById(R.id.tv_promotion);
        checkBox =  root.findViewById(R.id.checkbox);
        return root;
    }

    @Override
    public final boolean bind(Object data) {
        ItemCell cell = (ItemCell) data;
        if (cell instanceof PayVipCheckboxCell) {
            PayVipCheckboxCell checkboxCell = (PayVipCheckboxCell) cell;
            // Each text view is set to GONE explicitly when its text is empty, so a reused row
            // does not keep text from an earlier cell. For example, a row bound first with a
            // promotion and then with an empty one hides the promotion view.
            if (!TextUtils.isEmpty(checkboxCell.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                ViewUtils.bindText(titleView, checkboxCell.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(checkboxCell.getDesc())) {
                descView.setVisibility(View.VISIBLE);
                ViewUtils.bindText(descView, checkboxCell.getDesc());
            } else {
                descView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(checkboxCell.getPrice())) {
                priceView.setVisibility(View.VISIBLE);
                ViewUtils.bindText(priceView, checkboxCell.getPrice());
            } else {
                priceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(checkboxCell.getPromotion())) {
                promotionView.setVisibility(View.VISIBLE);
                ViewUtils.bindText(promotionView, checkboxCell.getPromotion());
            } else {
                promotionView.setVisibility(View.GONE);
            }
            ViewUtils.loadImage(context, this.leftIconView, checkboxCell.getLeftIcon());
            // Only the exact string "1" checks the box. null, empty, "0" or "true" all leave it
            // unchecked, and TextUtils.equals accepts null without throwing.
            if (TextUtils.equals(checkboxCell.getChecked(), "1")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            PayVipCheckboxViewHolder self = this;
            this.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while tracking, such as a missing click event or trackData
                    // that fails to convert, is printed and swallowed, and the message below is
                    // still posted.
                    try {
                        JsonObject jsonObject = checkboxCell.getClickEvent().trackData;
                        if (jsonObject != null) {
                            Map<String, Object> map = JsonUtils.toMap(jsonObject);
                            AnalyseManager.getInstance().trackEvent(null, null, map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tap is handed to EventBus subscribers instead of being handled here; the
                    // message carries only the click event.
                    HotPlugEvents.ClickEventMessage message = new HotPlugEvents.ClickEventMessage();
                    message.clickEvent = checkboxCell.getClickEvent();
                    EventBus.getDefault().post(message);
                }
            });
            // Exposure is tracked on every bind, so rebinding the same cell records another show
            // event. The map built from trackData gets a fixed event name and the router of
            // PageTracker's current page. Without trackData nothing is tracked, and errors are
            // printed and ignored.
            try {
                JsonObject jsonObject = checkboxCell.getClickEvent().trackData;
                if (jsonObject != null) {
                    Map<String, Object> map = JsonUtils.toMap(jsonObject);
                    map.put("e_name", "结算页_VIP开通_曝光");
                    map.put("router", PageTracker.getInstance().currentPage.router);
                    Analytics.getInstance().track("show", map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // false is returned on every path. Data of another cell type leaves every view as it was.
        return false;
    }

    public static final class PayVipCheckboxFactory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            PayVipCheckboxViewHolder holder = new PayVipCheckboxViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
