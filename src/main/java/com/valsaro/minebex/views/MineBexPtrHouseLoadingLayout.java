/*
 * Shows a pull-to-refresh header that switches between two Lottie animations as a pull progresses.
 * The constructor inflates one header layout for every orientation and looks up two animation
 * views, a tip label and a content frame whose height is reported as the content size.
 * pullToRefresh plays the first asset name on the main view, refreshing plays the second on the
 * other view, and each hides and cancels the view it does not use.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.valsaro.minebex.beibeiapp.R;

public class MineBexPtrHouseLoadingLayout extends BaseLoadingLayout {
    private LottieAnimationView mAnimationView;
    //刷新中显示的动画
    private LottieAnimationView mAnimationRefreshingView;

    private TextView mTipView;

    private FrameLayout mContentLimit;

    /**
     * Static and non-final, so a change from any caller applies to every instance.
     */
    public static int REFRESHING_DELAY = 800;
    /**
     * Lottie asset names: index 0 is played by pullToRefresh and index 1 by refreshing.
     */
    private String[] mAnimationArray = new String[]{ "refresh_red.json", "release_red.json"};

    /**
     * Needs at least two entries, as indices 0 and 1 are read; new names apply on the next
     * pullToRefresh or refreshing call.
     */
    public void setAnimationArray(String[] animationArray) {
        this.mAnimationArray = animationArray;
    }

    /**
     * Takes a color resource id, resolved through ContextCompat, not a color value.
     */
    public void setTipColor(int tipColorId) {
        mTipView.setTextColor(ContextCompat.getColor(getContext(), tipColorId));
    }

    public void setTipString(String tipString) {
        mTipView.setText(tipString);
    }


    public MineBexPtrHouseLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, AttributeSet attrs) {
        super(context, mode, scrollDirection, attrs);
        switch (scrollDirection) {
            case VERTICAL:
            case HORIZONTAL:
            default:
                LayoutInflater.from(context).inflate(R.layout.ptr_house_loading_header, this);
                break;
        }

        // These lookups rely on ids from the layout inflated above, so they must follow it.
        mAnimationView = (LottieAnimationView) findViewById(R.id.animation_view);
        mAnimationRefreshingView = (LottieAnimationView) findViewById(R.id.animation_refreshing_view);

        mTipView = (TextView) findViewById(R.id.tip);
        mContentLimit = (FrameLayout) findViewById(R.id.fl_content_limit);
    }


    @Override
    public int getContentSize() {
        switch (mScrollDirection) {
            case VERTICAL:
            default:
                return mContentLimit.getHeight();
        }
    }

    @Override
    public void headerScroll(PullToRefreshBase.Orientation mScrollDirection, int scrollY) {

    }

    @Override
    public void onPull(float scaleOfLayout) {
    }


    /**
     * 下拉刷新,此时播放第一段动画
     */
    @Override
    public void pullToRefresh() {
        mAnimationRefreshingView.setVisibility(View.GONE);
        mAnimationRefreshingView.cancelAnimation();
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.setAnimation(mAnimationArray[0]);
        mAnimationView.playAnimation();
    }

    /**
     * 释放刷新
     */
    @Override
    public void releaseToRefresh() {
    }


    /**
     * 刷新中
     */
    @Override
    public void refreshing() {
        mAnimationRefreshingView.setVisibility(View.VISIBLE);
        mAnimationView.setVisibility(View.GONE);
        mAnimationView.cancelAnimation();
        mAnimationRefreshingView.setAnimation(mAnimationArray[1]);
        mAnimationRefreshingView.playAnimation();
    }

    @Override
    public void reset() {
        // Only stops playback; visibility stays until the next pullToRefresh or refreshing call
        // sets it.
        mAnimationView.cancelAnimation();
        mAnimationRefreshingView.cancelAnimation();
    }

}
