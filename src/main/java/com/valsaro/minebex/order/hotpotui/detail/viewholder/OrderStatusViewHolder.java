/*
 * Shows the order status header from an OrderStatusCell: a status text, a status image picked from
 * a fixed set of names, and an optional countdown. When the cell carries an end time, bind cancels
 * any earlier timer and starts an ExpireCountDownTimer. That timer writes the remaining time into
 * the countdown view once per second and hides the view when it finishes. The holder owns at most
 * one timer at a time, held in countDownTimer.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderStatusCell;
import com.valsaro.minebex.trade.CartItemView;
import com.valsaro.minebex.utils.TradeConfig;
import com.valsaro.minebex.utils.ConvertUtils;
import com.valsaro.minebex.utils.TimeUtils;

import java.lang.ref.WeakReference;

/**
 * 订单状态view
 */

public final class OrderStatusViewHolder extends BaseViewHolder implements CartItemView {

    private TextView statusTextView;
    private ImageView statusImageView;
    private TextView presellTimeView;
    private TextView countdownView;
    /**
     * At most one live timer. Any previous timer is cancelled before a new one replaces it, so two
     * timers never write to the same view.
     */
    private ExpireCountDownTimer countDownTimer;
    private LinearLayout countdownContainer;

    /**
     * Cell from the most recent bind.
     */
    private OrderStatusCell cell;

    public OrderStatusViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_detail_status_view, parent, false);
        statusTextView = view.findViewById(R.id.tv_order_state);
        statusImageView = view.findViewById(R.id.img_status);
        presellTimeView = view.findViewById(R.id.tv_send_presell_time);
        countdownView = view.findViewById(R.id.ctv_expose_left_time1);
        countdownContainer = view.findViewById(R.id.ll_counttime);
        return view;
    }

    @Override
    public boolean bind(Object obj) {
        ItemCell itemCell = (ItemCell) obj;
        // A non-ItemCell argument throws ClassCastException in the cast above; other ItemCell
        // subtypes leave the header unchanged.
        if (itemCell instanceof OrderStatusCell) {
            cell = (OrderStatusCell) itemCell;
            statusTextView.setText(cell.getStatusText());
            ImageView statusImage;
            statusImage = statusImageView;

            // Without time1, the countdown container is hidden and any running timer is cancelled.
            if (!TextUtils.isEmpty(cell.getCountdownEndTime())) {
                countdownContainer.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The duration is the negation of TimeUtils.getElapsedSeconds for the end time
                // plus TradeConfig's time offset, times 1000 to get ms. For example, a result of
                // -90 gives a 90000 ms timer. A duration of 0 or less makes CountDownTimer call
                // onFinish at start, hiding the countdown view. Mode 0 selects the close-order
                // wording.
                countDownTimer = new ExpireCountDownTimer(countdownView, -TimeUtils.getElapsedSeconds(ConvertUtils.parseNumber(cell.getCountdownEndTime()) + TradeConfig.getTimeOffset()) * 1000L, 0);
                countDownTimer.start();
            } else {
                countdownContainer.setVisibility(View.GONE);
                // Cancels any running timer so it cannot update a hidden view. The field keeps its
                // reference.
                cancelCountdown();
            }

            // Stays 0 when the image name matches none of the cases below, including null.
            int resId = 0;
            if (TextUtils.equals(cell.getRightImage(), "img_close")) {
                resId = R.drawable.trade_img_orders_close;
            } else if (TextUtils.equals(cell.getRightImage(), "img_waitingforpayment")) {
                resId = R.drawable.trade_img_orders_payment;
            } else if (TextUtils.equals(cell.getRightImage(), "img_waitfordelivery")) {
                resId = R.drawable.trade_img_orders_wait;
            } else if (TextUtils.equals(cell.getRightImage(), "img_shipped")) {
                resId = R.drawable.trade_img_orders_shipped;
            } else if (TextUtils.equals(cell.getRightImage(), "img_finish")) {
                resId = R.drawable.trade_img_orders_finished;
            } else if (TextUtils.equals(cell.getRightImage(), "img_qinziyou_travel")) {
                // Several names share a drawable: this one and img_sign map to the finished image,
                // and img_pingjia maps to the payment image.
                resId = R.drawable.trade_img_orders_finished;
            } else if (TextUtils.equals(cell.getRightImage(), "img_pingjia")) {
                resId = R.drawable.trade_img_orders_payment;
            } else if (TextUtils.equals(cell.getRightImage(), "img_sign")) {
                resId = R.drawable.trade_img_orders_finished;
            }
            // With resId 0 no resource is loaded and the image is cleared.
            statusImage.setImageResource(resId);
        }
        return false;
    }

    /**
     * Stops the current timer if any. Callable repeatedly, since cancelling an already stopped
     * CountDownTimer is harmless.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Creates the holder and tags its view with it.
     */
    public static final class StatusViewHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            OrderStatusViewHolder holder = new OrderStatusViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    /**
     * Countdown driving the status text. It ticks every 1000 ms and formats the remaining seconds
     * with one of two TimeUtils formats chosen by mode.
     */
    static final class ExpireCountDownTimer extends CountDownTimer {
        /**
         * Weak so the running timer does not keep the text view alive. Every callback checks for
         * null.
         */
        private WeakReference<TextView> viewRef;
        /**
         * 0 selects the auto-close wording; any other value selects the stop-payment wording.
         */
        private int mode;

        /**
         * countTime is the total duration in ms, and the tick interval is fixed at 1000 ms.
         */
        public ExpireCountDownTimer(TextView view, long countTime, int mode) {
            // 最大倒计时时间，时间间隔(都为ms)
            super(countTime, 1000);
            viewRef = new WeakReference<>(view);
            this.mode = mode;
        }

        @Override
        public void onFinish() {
            if (viewRef.get() != null) {
                // Hides only the countdown text view, not its container.
                viewRef.get().setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (viewRef.get() != null) {
                if (mode == 0) {
                    // Integer division floors to whole seconds; 61999 ms gives 61 seconds.
                    viewRef.get().setText(TimeUtils.formatCloseTime(millisUntilFinished / 1000) + "后自动关闭订单");
                } else {
                    viewRef.get().setText(TimeUtils.formatPayTime(millisUntilFinished / 1000) + "后停止支付");
                }
            }
        }
    }
}
