/*
 * Builds the action-button row at the bottom of an order: an optional left title, up to three
 * direct buttons, and a "更多" button whose popup holds the rest. bindData clears the previous
 * binding and splits the cell's button list. addButtons styles each button, routes its taps to
 * EventBus, EventCenter or TradeBuyMoreHelper, and starts a per-second countdown through
 * CountDownHandler when the button carries a future deadline. The countdown state lives in Handler
 * messages, each holding the remaining seconds and the button view whose tag supplies the title.
 * onDestroy stops countdowns through a static flag, and onReadModeChanged hides the divider and
 * button container.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ActionClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.clickevent.TargetClickEvent;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.adapter.mode.ReadModeAware;
import com.valsaro.minebex.order.event.CountDownFinishEvent;
import com.valsaro.minebex.order.event.EarnShareEvent;
import com.valsaro.minebex.order.event.H5ShareEvent;
import com.valsaro.minebex.order.event.OrderShareEvent;
import com.valsaro.minebex.order.event.RemindShippingEvent;
import com.valsaro.minebex.order.event.TurnBackEvent;
import com.valsaro.minebex.order.hotpotui.cell.OrderActionCell;
import com.valsaro.minebex.order.model.OrderButtonData;
import com.valsaro.minebex.trade.CartItemView;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.TradeBuyMoreHelper;
import com.valsaro.minebex.utils.TradeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OrderActionViewHolder extends CornerCellHolder implements ReadModeAware, CartItemView {
    private OrderActionCell actionCell;
    private LinearLayout btnContainer;
    private View divider;
    /**
     * Static, so it is shared by every holder: one holder's onDestroy stops countdown updates in
     * all of them, and constructing any new holder turns them back on.
     */
    private static boolean destroyed = false;
    private TextView leftTitleView;
    /**
     * Package-private so MoreButtonClickListener can build the popup lazily and keep it here
     * until the next binding clears it.
     * moreWindowHeight is filled in while the popup is built, and it is read to place the popup
     * above the button.
     */
    PopupWindow moreWindow;
    private View container;

    int moreWindowHeight;

    /**
     * Messages use what=1000, with arg1 holding the remaining seconds and obj holding the button
     * TextView.
     */
    private CountDownHandler countDownHandler = new CountDownHandler();

    public OrderActionViewHolder(Context ctx) {
        super(ctx);
        destroyed = false;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_action_view, parent, false);
        leftTitleView = view.findViewById(R.id.order_list_tv_left_title);
        btnContainer = view.findViewById(R.id.order_list_ll_btn_container);
        divider = view.findViewById(R.id.divider);
        container = view.findViewById(R.id.ll_container);
        return view;
    }

    @Override
    public boolean bindData(Object item) {
        ItemCell cell = (ItemCell) item;
        if (cell instanceof OrderActionCell) {
            actionCell = (OrderActionCell) cell;
            ViewHelper.setText(leftTitleView, actionCell.getLeftTitle(), View.GONE);
            // The holder is reused across bindings, so buttons and the "更多" popup from the
            // previous cell are cleared first.
            countDownHandler.removeMessages(1000);
            btnContainer.removeAllViews();
            moreWindow = null;
            List<OrderButtonData> list = actionCell.getBtnList();
            // An empty or null list leaves the row with no buttons, but the method still returns
            // true.
            if (list != null && list.size() > 0) {
                // Only the last three buttons are shown directly, the rest go into the "更多" popup
                List<OrderButtonData> moreBtn = new ArrayList<>();
                List<OrderButtonData> showBtn = new ArrayList<>();
                int size = list.size();
                // Example: with five buttons, indices 0 and 1 go into the popup and 2, 3 and 4 are
                // shown. With three or fewer, all are shown and no "更多" button is added.
                if (size > 3) {
                    for (int i = 0; i < size; i++) {
                        if (i < size - 3) {
                            moreBtn.add(list.get(i));
                        } else {
                            showBtn.add(list.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        showBtn.add(list.get(i));
                    }
                }
                if (moreBtn.size() > 0) {
                    // The "更多" button is added to the container before addButtons runs, so it
                    // comes first in the row.
                    TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_footer_button, btnContainer, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DensityUtils.dp2px(15), 0);
                    view.setPadding(DensityUtils.dp2px(5), 5, DensityUtils.dp2px(5), 5);
                    view.setLayoutParams(params);
                    view.setBackgroundResource(0);
                    view.setText("更多");
                    view.setOnClickListener(new MoreButtonClickListener(this, moreBtn)
                    );
                    btnContainer.addView(view);
                }
                addButtons(showBtn);
            }
            return true;
        }
        // Items that are not OrderActionCell return false and leave the previous binding on
        // screen.
        return false;
    }

    private void addButtons(List<OrderButtonData> list) {
        for (OrderButtonData button : list) {
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_footer_button, btnContainer, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(26));
            params.setMargins(0, 0, DensityUtils.dp2px(12), 0);
            view.setLayoutParams(params);
            view.setMinWidth(DensityUtils.dp2px(76));
            // mBtnStyle picks the look. "highlight" gives the trade main colour on the red outline
            // drawable, "highlight_fill" gives white text on the red fill, and anything else, null
            // included, gives the gray style.
            if ("highlight".equals(button.mBtnStyle)) {
                view.setTextColor(mContext.getResources().getColor(R.color.trade_main_color));
                view.setBackgroundResource(R.drawable.btn_order_detail_item_red);
            } else if ("highlight_fill".equals(button.mBtnStyle)) {
                view.setTextColor(mContext.getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.btn_order_detail_item_red_fill);
            } else {
                view.setTextColor(mContext.getResources().getColor(R.color.text_main_33));
                view.setBackgroundResource(R.drawable.btn_order_detail_item_gray);
            }
            // CountDownHandler reads the button data back from this tag to rebuild the title each
            // second.
            view.setTag(button);
            btnContainer.addView(view);
            ViewHelper.setText(view, button.mBtnTitle, View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickEvent clickEvent = button.getClickAction();
                    if (clickEvent instanceof ActionClickEvent) {
                        ActionClickEvent actionEvent = (ActionClickEvent) clickEvent;
                        // The turn_back, order_share, earn_share and h5_share actions are posted
                        // on EventBus, remind_shipping is handled here, and any other action goes
                        // to EventCenter. Every ActionClickEvent is reported after routing.
                        if (actionEvent.action.equals("turn_back")) {
                            EventBus.getDefault().post(new TurnBackEvent(actionEvent));
                        } else if (actionEvent.action.equals("remind_shipping")) {
                            RemindShippingEvent remindDeliveryCountManager = new RemindShippingEvent(actionEvent);
                            // remindCounts is static on RemindShippingEvent and created lazily, so
                            // the counts per key outlive holders and bindings.
                            if (RemindShippingEvent.remindCounts == null) {
                                RemindShippingEvent.remindCounts = new HashMap<>();
                            }
                            if (RemindShippingEvent.remindCounts.containsKey(remindDeliveryCountManager.key)) {
                                int count = RemindShippingEvent.remindCounts.get(remindDeliveryCountManager.key).intValue();
                                RemindShippingEvent.remindCounts.put(remindDeliveryCountManager.key, count + 1);
                            } else {
                                RemindShippingEvent.remindCounts.put(remindDeliveryCountManager.key, 1);
                            }
                            // After more than two reminders the user is asked to try again tomorrow
                            boolean remindedTooOften = RemindShippingEvent.remindCounts.containsKey(remindDeliveryCountManager.key)
                                    && RemindShippingEvent.remindCounts.get(remindDeliveryCountManager.key).intValue() > 2;
                            // Example for one key: the first and second taps reach counts 1 and 2
                            // and show the success toast, while the third and later taps reach 3
                            // or more and show the try-tomorrow toast. Either way the button is
                            // disabled for 500ms and the posted runnable re-enables it.
                            if (!remindedTooOften) {
                                v.setEnabled(false);
                                v.postDelayed(new RemindDeliveryRunnable(OrderActionViewHolder.this, v), 500);
                            } else {
                                v.setEnabled(false);
                                v.postDelayed(new RemindTomorrowRunnable(OrderActionViewHolder.this, v), 500);
                            }

                        } else if (actionEvent.action.equals("order_share")) {
                            EventBus.getDefault().post(new OrderShareEvent(actionEvent));
                        } else if (actionEvent.action.equals("earn_share")) {
                            EventBus.getDefault().post(new EarnShareEvent(actionEvent));
                        } else if (actionEvent.action.equals("h5_share")) {
                            EventBus.getDefault().post(new H5ShareEvent(actionEvent));
                        } else {
                            EventCenter.dispatch(mContext, clickEvent);
                        }

                        TradeUtils.reportClick(clickEvent);
                    } else if (TradeBuyMoreHelper.isBuyMore(clickEvent)) {
                        TradeBuyMoreHelper.handle(mContext, (TargetClickEvent) clickEvent, 0);
                        TradeUtils.reportClick(clickEvent);
                    } else {
                        EventCenter.dispatch(mContext, clickEvent);
                    }
                }
            });

            // mGmtCountDown is compared with the current time in seconds. For example, a deadline
            // 125 seconds ahead gives time = 125, while a zero or past deadline starts no
            // countdown.
            int time = (int) (button.mGmtCountDown - TimeUtils.currentTimeMillis() / 1000);
            if (button.mGmtCountDown > 0 && time > 0) {
                // The first message is sent without delay, so the handler immediately shows one
                // second less, 124 in the example, as "02:04".
                countDownHandler.sendMessage(Message.obtain(null, 1000, time, 0, view));
            }
        }
    }

    @Override
    public void onReadModeChanged(boolean readMode) {
        // Read mode hides the divider and the button container; leaving read mode shows both
        // again.
        if (readMode) {
            divider.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Drops the pending countdown ticks of this holder's handler.
        countDownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public static final class OrderActionFactory implements ViewHolderFactory {
        @Override
        public View create(Context ctx, ViewGroup parent) {
            OrderActionViewHolder holder = new OrderActionViewHolder(ctx);
            View itemView = holder.createView(parent);
            itemView.setTag(holder);
            return itemView;
        }
    }

    /**
     * Drives one countdown per message chain: each tick decrements the remaining seconds, formats
     * the title, and reposts itself one second later until zero.
     */
    public static final class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A tick ignored here is not reposted, so its chain ends.
            if (msg.what == 1000 && !OrderActionViewHolder.destroyed) {
                int time = msg.arg1;
                TextView view = (TextView) msg.obj;
                OrderButtonData button = (OrderButtonData) view.getTag();
                --time;
                String title = button.mBtnTitle;
                long second = time;
                String text;
                // Format ranges: 3600 to 215999 seconds show hh:mm:ss (3724 gives "01:02:04"), and
                // 1 to 3599 show mm:ss (125 gives "02:05"). Zero, or anything from 60 hours up,
                // shows the fixed text.
                if (second >= 3600 && second < 60 * 60 * 60) {
                    text = String.format("%s %02d:%02d:%02d", title, second / 3600, second / 60 % 60, second % 60);
                } else if (second > 0 && second < 3600) {
                    text = String.format("%s %02d:%02d", title, second / 60, second % 60);
                } else {
                    text = "付款";
                }

                view.setText(text);

                // When the count reaches zero, no further tick is scheduled and a
                // CountDownFinishEvent is posted on EventBus.
                if (time > 0) {
                    sendMessageDelayed(Message.obtain(null, 1000, time, 0, view), 1000);
                } else {
                    EventBus.getDefault().post(new CountDownFinishEvent());
                }
            }
        }
    }
}
