package com.torvilia.xretail.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvilia.xretail.brand.R;

/**
 * A list of rows of which only the first maxShowCount show; the rest wait behind a fade and an
 * expand button. Rows go into mContentContainer; removeAllViews empties it.
 */
public class ExpandLinearLayout extends LinearLayout {

    public ViewGroup mContentContainer;
    public View mContentOperate;
    public View mContentFadding;
    public int maxShowCount = 3;

    public ExpandLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.brand_expand_linear_layout, this);
        mContentContainer = findViewById(R.id.brand_expand_content);
        mContentOperate = findViewById(R.id.brand_expand_operate);
        mContentFadding = findViewById(R.id.brand_expand_fadding);
        mContentOperate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    /** The group the rows are added to. */
    public ViewGroup getContentViewGroup() {
        return mContentContainer;
    }

    /** Shows every row and hides the expand button and fade. */
    public void expand() {
        for (int i = 0; i < mContentContainer.getChildCount(); i++) {
            mContentContainer.getChildAt(i).setVisibility(VISIBLE);
        }
        mContentOperate.setVisibility(GONE);
        mContentFadding.setVisibility(GONE);
    }

    @Override
    public void removeAllViews() {
        mContentContainer.removeAllViews();
        mContentOperate.setVisibility(GONE);
        mContentFadding.setVisibility(GONE);
    }
}
