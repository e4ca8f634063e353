package com.valsaro.minebex.promotion;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A visit that came in through a promotion link. flags say what is on: {@link #FLAG_BACK_VIEW}
 * shows the {@link BackView} on every page, {@link #FLAG_BACK_HIDDEN} hides it for now.
 */
public final class PromotionManager {
    public static final int FLAG_BACK_HIDDEN = 2;
    public static final int FLAG_BACK_VIEW = 8;

    private static PromotionManager instance;

    public final Flags flags = new Flags();

    public static synchronized PromotionManager getInstance() {
        if (instance == null) {
            instance = new PromotionManager();
        }
        return instance;
    }

    /** Adds the back button to a page that is shown while the back button is on. */
    public void onActivityShown(Activity activity) {
        if (activity == null || !flags.isEnabled(FLAG_BACK_VIEW)) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (!(decor instanceof FrameLayout) || decor.findViewWithTag(BackView.TAG) != null) {
            return;
        }
        BackView backView = new BackView(activity);
        backView.setVisibility(flags.isEnabled(FLAG_BACK_HIDDEN) ? View.INVISIBLE : View.VISIBLE);
        ((FrameLayout) decor).addView(backView, backView.layoutParams());
    }

    /** Bit flags. */
    public static final class Flags {
        private int value;

        public boolean isEnabled(int flag) {
            return (value & flag) == flag;
        }
    }
}
