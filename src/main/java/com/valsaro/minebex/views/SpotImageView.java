package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.utils.ad.AdClickHandler;

/**
 * One ad of a row of ads: a tap opens the ad ({@link #setData}) and then tells the listener.
 */
public class SpotImageView extends AppCompatImageView implements View.OnClickListener {

    /** Told after the ad was opened. */
    public interface SpotClickListener {
        default void onSpotClick(View view, Ads ads) {
        }
    }

    private Ads mAds;
    private SpotClickListener mListener;

    public SpotImageView(Context context) {
        this(context, null);
    }

    public SpotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setData(Ads ads) {
        mAds = ads;
    }

    public void setSpotClickListener(SpotClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mAds == null) {
            return;
        }
        AdClickHandler.handleClick(mAds, getContext());
        if (mListener != null) {
            mListener.onSpotClick(this, mAds);
        }
    }
}
