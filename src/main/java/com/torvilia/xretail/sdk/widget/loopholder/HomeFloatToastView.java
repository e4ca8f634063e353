/*
 * Runs a show-hide cycle on a main-thread Handler. MSG_SHOW calls showNext, which fades in the
 * next notice and posts MSG_HIDE after mStay seconds. hideCurrent fades the view out, and when the
 * fade ends HideListener calls onHidden, which hides the view and posts MSG_SHOW after mInterval
 * seconds. The looping flag gates showNext and onHidden, and setData or startLoop start the cycle.
 * index counts the notices shown and wraps through the list.
 */
package com.torvilia.xretail.sdk.widget.loopholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.model.HomeToast;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * The small floating notice of the home screen: after the first delay it fades in one notice
 * (avatar and message), keeps it for the stay time, fades it out, and after the interval shows
 * the next, round and round while looping. All times of the HomeToast are in seconds.
 */
public class HomeFloatToastView extends LinearLayout {
    static final int MSG_SHOW = 1;
    static final int MSG_HIDE = 2;

    public final Handler handler;
    public ObjectAnimator animator;
    public boolean looping;

    private final ImageView avatarView;
    private final TextView messageView;
    private HomeToast toast;
    private int index;

    public HomeFloatToastView(Context context) {
        this(context, null);
    }

    public HomeFloatToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtils.dip2px(context, 20);
        int pad = DensityUtils.dip2px(context, 4);
        setPadding(pad, pad, pad * 2, pad);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(size, size));
        messageView = new TextView(context);
        messageView.setTextSize(12);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        addView(messageView, lp);
        setBackgroundColor(0x99000000);
        setVisibility(GONE);
        // Messages other than show and hide are left unhandled.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_SHOW) {
                showNext();
                return true;
            } else if (msg.what == MSG_HIDE) {
                hideCurrent();
                return true;
            }
            return false;
        });
    }

    /** Takes the notices and starts showing them after the first delay. */
    public void setData(HomeToast toast) {
        this.toast = toast;
        this.index = 0;
        // Drops every pending show and hide, so a new data set starts a single cycle from the
        // first notice.
        handler.removeCallbacksAndMessages(null);
        if (toast == null || toast.mNotices == null || toast.mNotices.isEmpty()) {
            setVisibility(GONE);
            looping = false;
            return;
        }
        looping = true;
        // Seconds become milliseconds; 1000L makes the product a long, so a delay of 3 waits
        // 3000ms.
        handler.sendEmptyMessageDelayed(MSG_SHOW, toast.mFirstShowDelay * 1000L);
    }

    /** Goes on showing the notices, as after the screen came back. */
    public void startLoop() {
        // Does nothing while looping is already true or when there are no notices.
        if (looping || toast == null || toast.mNotices == null || toast.mNotices.isEmpty()) {
            return;
        }
        looping = true;
        // Removing any pending show first leaves a single show queued.
        handler.removeMessages(MSG_SHOW);
        handler.sendEmptyMessageDelayed(MSG_SHOW, toast.mInterval * 1000L);
    }

    void showNext() {
        if (!looping || toast == null || toast.mNotices == null || toast.mNotices.isEmpty()) {
            return;
        }
        // With three notices, index 4 picks notice 1, so the list repeats.
        HomeToast.Notices notice = toast.mNotices.get(index % toast.mNotices.size());
        index++;
        messageView.setText(notice.mMessage);
        if (!TextUtils.isEmpty(notice.mAvatar)) {
            ImageLoader.with(getContext()).load(notice.mAvatar).into(avatarView);
        } else {
            // Clears the picture so the previous notice's avatar is not shown.
            avatarView.setImageDrawable(null);
        }
        // Alpha goes to 0 before the view is made visible, so it does not appear at full opacity
        // before the fade starts.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.start();
        handler.sendEmptyMessageDelayed(MSG_HIDE, toast.mStay * 1000L);
    }

    void hideCurrent() {
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        animator.setDuration(300);
        animator.addListener(new HideListener(this));
        animator.start();
    }

    void onHidden() {
        setVisibility(GONE);
        // The check for a pending show keeps a second one from being queued when startLoop or
        // setData has already posted one.
        if (looping && toast != null && !handler.hasMessages(MSG_SHOW)) {
            handler.sendEmptyMessageDelayed(MSG_SHOW, toast.mInterval * 1000L);
        }
    }

    /**
     * Calls onHidden on the view it was given when the fade-out ends; only hideCurrent attaches
     * it.
     */
    static final class HideListener extends AnimatorListenerAdapter {
        private final HomeFloatToastView view;

        HideListener(HomeFloatToastView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.onHidden();
        }
    }
}
