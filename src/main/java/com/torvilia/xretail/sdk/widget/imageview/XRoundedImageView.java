package com.torvilia.xretail.sdk.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.RoundedImageView;

/**
 * The app's rounded image view: corners, border and oval shape come from RoundedImageView and its
 * XML attributes.
 */
public class XRoundedImageView extends RoundedImageView {

    public XRoundedImageView(Context context) {
        super(context);
    }

    public XRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
