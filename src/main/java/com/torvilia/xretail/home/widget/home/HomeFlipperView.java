/*
 * A ViewFlipper that cycles through a caller-supplied list of child views every four seconds,
 * using slide-in and slide-out animations loaded from resources. Both constructors run one setup
 * path that sets the interval and animations, attaches listeners to those animations, and
 * registers the view as its own click listener. setViews replaces the children, and
 * getCurrentposition reports the index of the child on screen. When no click listener has been
 * set, a tap on the flipper is passed on to its parent view.
 */
package com.torvilia.xretail.home.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import com.torvilia.xretail.home.R;

import java.util.List;

public class HomeFlipperView extends ViewFlipper implements View.OnClickListener {
    private OnFlipperChangedListener flipperChangedListener;
    private OnFlipperClickListener flipperClickListener;
    private Context context;

    public HomeFlipperView(Context context) {
        super(context);
        initFlipper(context);
    }

    public HomeFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlipper(context);
    }

    /**
     * Shared by both constructors. The in and out animations must be set before
     * initAnimationListeners runs, because that method reads them back through getInAnimation and
     * getOutAnimation.
     */
    private void initFlipper(Context context) {
        this.context = context;
        // 4 * 1000 ms gives four seconds per child. ViewFlipper only uses this interval once
        // flipping has started, through startFlipping or autoStart.
        setFlipInterval(4 * 1000);//自动播放间隔时间
        setInAnimation(this.context, R.anim.home_fillper_up_in);//入场动画
        setOutAnimation(this.context,R.anim.home_fillper_up_out);//出场动画
        initAnimationListeners();

        setOnClickListener(this);
    }

    /**
     * The out-animation's end handler posts this runnable, so its body runs on a later pass of the
     * view's message queue instead of inside the animation callback.
     */
    private Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            if (flipperChangedListener != null) {
                getCurrentView();
                getDisplayedChild();
            }
        }
    };

    private void initAnimationListeners() {
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (flipperChangedListener != null) {
                    getCurrentView();
                    getDisplayedChild();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (flipperChangedListener != null) {
                    getCurrentView();
                    getDisplayedChild();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (flipperChangedListener != null) {
                    getCurrentView();
                    getDisplayedChild();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(flipRunnable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A null or empty list leaves the current children in place. Otherwise the old children are
     * removed first, so calling this again does not stack the new views after the old ones.
     */
    public void setViews(List<View> views) {
        if (views == null || views.isEmpty()) {
            return;
        }
        removeAllViews();
        for (View v : views) {
            addView(v);
        }
    }

    public void setOnFlipperClickListener(OnFlipperClickListener clickListener) {
        this.flipperClickListener = clickListener;
    }

    public void setOnFlipperChangedListener(OnFlipperChangedListener changedListener) {
        this.flipperChangedListener = changedListener;
    }

    /**
     * Returns the zero-based index of the child on screen, the same value as getDisplayedChild.
     */
    public int getCurrentposition() {
        return getDisplayedChild();
    }

    /**
     * This view registers itself as its own click listener in initFlipper. If no
     * OnFlipperClickListener has been set, the tap is replayed on the parent with performClick.
     */
    @Override
    public void onClick(View v) {
        getDisplayedChild();
        if (flipperClickListener == null) {
            ((View) getParent()).performClick();//触发父View的点击事件
        }
    }

    /**
     * Both listener interfaces declare no methods. Setting one only changes the null checks in the
     * animation callbacks and in onClick.
     */
    public interface OnFlipperChangedListener {
    }

    public interface OnFlipperClickListener {
    }
}
