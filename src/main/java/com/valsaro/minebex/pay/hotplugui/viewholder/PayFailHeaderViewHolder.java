/*
 * Shows the payment failure header: a title, a left icon and, when the cell carries a start time,
 * a 30-minute countdown driven by PayFailCountDownTimer. bind cancels any running timer before it
 * starts a new one, so a holder has at most one live timer. When the host is a BaseActivity, the
 * constructor registers a lifecycle listener that cancels the timer when the activity is
 * destroyed. The timer writes into remainTimeText directly through package access.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailHeaderCell;
import com.valsaro.minebex.utils.BaseCountDownTimer;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.ViewBindUtils;

public final class PayFailHeaderViewHolder extends BaseViewHolder {

    private TextView rightTitleText;
    private ImageView leftIcon;
    /**
     * Written by PayFailCountDownTimer. It is null until createView runs, and the timer checks for
     * that.
     */
    TextView remainTimeText;
    private PayFailHeaderCell headerCell;
    /**
     * The single running timer for this holder, or null. It is replaced on each bind of a header
     * cell and cleared when the activity is destroyed.
     */
    BaseCountDownTimer countDownTimer;

    public PayFailHeaderViewHolder(Context context) {
        super(context);
        // Only a BaseActivity context gets this cleanup hook. With any other context, this class
        // does not cancel a running timer on teardown.
        if (context instanceof BaseActivity) {
            final PayFailHeaderViewHolder header = this;
            ((BaseActivity) context).registerActivityLifecycleListener(new BaseActivity.ActivityLifecycleListener() {
                @Override
                public void onActivityDestroyed(BaseActivity activity) {
                    if (header.countDownTimer != null) {
                        header.countDownTimer.cancel();
                        header.countDownTimer = null;
                    }
                }
            });
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_fail_header_cell, parent, false);
        rightTitleText = view.findViewById(R.id.tv_right_title);
        leftIcon = view.findViewById(R.id.iv_left_icon);
        remainTimeText = view.findViewById(R.id.tv_remain_time);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        ItemCell cell = (ItemCell) item;
        if (cell instanceof PayFailHeaderCell) {
            headerCell = (PayFailHeaderCell) cell;
            ViewBindUtils.setText(rightTitleText, headerCell.getTopTitleText());
            ViewBindUtils.loadImage(mContext, leftIcon, headerCell.getLeftIcon());
            // Cancelling first stops the old timer from writing into the shared label after a
            // rebind. The old timer would otherwise keep ticking alongside the new one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // remainTime is parsed as a start time in epoch seconds. An empty value hides the
            // countdown label instead.
            if (!TextUtils.isEmpty(headerCell.remainTime)) {
                long now = TimeUtils.getCurrentTimeMillis();
                long startSeconds;
                try {
                    startSeconds = Long.parseLong(headerCell.remainTime);
                } catch (NumberFormatException ex) {
                    // An unparseable value falls back to now, so the countdown starts at the full
                    // 1,800,000 ms.
                    startSeconds = now / 1000;
                }
                // 支付时限 30 分钟
                long remainTime = 1800000L - (now - startSeconds * 1000);
                // A one-second interval gives one label update per second.
                countDownTimer = new PayFailCountDownTimer(this, remainTime, 1000L);
                countDownTimer.start();
                remainTimeText.setVisibility(View.VISIBLE);
            } else {
                remainTimeText.setVisibility(View.GONE);
            }
        }
        return false;
    }

    public static final class PayFailHeaderViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayFailHeaderViewHolder viewHolder = new PayFailHeaderViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }

    }


}
