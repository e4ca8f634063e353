/*
 * Drives the payment countdown label of a PayFailHeaderViewHolder. It writes the remaining time
 * into the holder's remainTimeText on each tick and a timeout text when it finishes, and both
 * callbacks do nothing while that label is still null.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import com.valsaro.minebex.utils.BaseCountDownTimer;

final class PayFailCountDownTimer extends BaseCountDownTimer {
    private PayFailHeaderViewHolder owner;

    PayFailCountDownTimer(PayFailHeaderViewHolder viewHolder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = viewHolder;
    }

    @Override
    public void onTick(long millsLeft) {
        if (owner.remainTimeText != null) {
            // Integer division drops the milliseconds. For example, 3,725,500 ms becomes 3725
            // seconds, which shows 01 in the hours field and 05 in the seconds field.
            final long seconds = millsLeft / 1000;
            owner.remainTimeText.setText(String.format("%s%02d:%02d:%02d", "支付剩余时间：", seconds / 3600, seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onFinish() {
        if (owner.remainTimeText != null) {
            owner.remainTimeText.setText("支付超时");
        }
    }
}
