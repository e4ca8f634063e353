/*
 * Opens and closes a popup listing the order buttons that did not fit in the action row, and lets
 * each entry run its button's click action. onClick builds the window through createPopupWindow
 * when the holder has none, then shows or dismisses it. createPopupWindow also stores the measured
 * popup height on the holder, which onClick needs to place the window. Every tap, whether opening
 * or closing, records a click with the current tab name.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.clickevent.TargetClickEvent;
import com.valsaro.minebex.order.model.OrderButtonData;
import com.valsaro.minebex.utils.ClipboardUtils;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.TradeBuyMoreHelper;
import com.valsaro.minebex.utils.TradeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Toggles the overflow popup above the "更多" button. The popup is built on the first tap after a
 * binding and then kept on the holder until the next binding.
 */
final class MoreButtonClickListener implements View.OnClickListener {
    private OrderActionViewHolder holder;
    /**
     * Raw list of the hidden buttons; each element is cast to OrderButtonData when the popup is
     * built.
     */
    private List moreButtons;

    MoreButtonClickListener(OrderActionViewHolder holder, List moreButtons) {
        this.holder = holder;
        this.moreButtons = moreButtons;
    }

    @Override
    public void onClick(View v) {
        // createPopupWindow sets holder.moreWindowHeight before returning, so the height is ready
        // for the placement below even on the first tap.
        if (holder.moreWindow == null) {
            holder.moreWindow = createPopupWindow();
        }
        if (!holder.moreWindow.isShowing()) {
            // Centres the 103dp popup over the button and puts its bottom 8dp above the button's
            // top. Example at density 3: for a 200px button at x=500, the left edge is 500 + 100 -
            // 309/2 = 446.
            int width = DensityUtils.dp2px(103);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            holder.moreWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - width / 2, location[1] - DensityUtils.dp2px(8) - holder.moreWindowHeight);
        } else {
            holder.moreWindow.dismiss();
        }

        // 统计打点
        Map<String, Object> map = new HashMap<>();
        ClipboardUtils.appendCommonParams(map);
        map.put("tab", ViewPagerAnalyzer.currentTabName);
        Analytics
                .getInstance()
                .recordClick("更多按钮", map);
    }


    private PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(holder.mContext).inflate(R.layout.trade_more_btn_layout, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(103),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        int btnHeight = DensityUtils.dp2px(44);
        LinearLayout btnLayout = contentView.findViewById(R.id.more_btn_layout);
        // Each hidden button becomes a 44dp row with white 15sp text, added in list order.
        for (Object item : moreButtons) {
            final OrderButtonData button = (OrderButtonData) item;
            TextView btn = new TextView(holder.mContext);
            btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btnHeight));
            btn.setId(R.id.order_more_pop_item);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(holder.mContext.getResources().getColor(R.color.white));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            btnLayout.addView(btn);
            btn.setText(button.mBtnTitle);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Buy-more actions go to TradeBuyMoreHelper. Every other action goes to
                    // EventCenter, including the ActionClickEvent kinds that the direct buttons
                    // post on EventBus. The popup is then dismissed and the click reported.
                    ClickEvent clickAction = button.getClickAction();
                    if (TradeBuyMoreHelper.isBuyMore(clickAction)) {
                        TradeBuyMoreHelper.handle(holder.mContext, (TargetClickEvent) clickAction, 0);
                    } else {
                        EventCenter.dispatch(holder.mContext, clickAction);
                    }

                    popupWindow.dismiss();
                    TradeUtils.reportClick(clickAction);
                }
            });
        }
        // Measuring with UNSPECIFIED gives the content's natural height, which grows by 44dp per
        // row; onClick subtracts it to open the popup above the button.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        holder.moreWindowHeight = contentView.getMeasuredHeight();
        return popupWindow;
    }

}
