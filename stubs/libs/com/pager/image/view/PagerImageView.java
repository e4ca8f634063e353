// Stand-in for the unserved pager image view library (com.pager.image.view): written from the
// app's calls only. One page of an image pager: an ImageView that shows the whole picture.
package com.pager.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PagerImageView extends ImageView {

    public PagerImageView(Context context) {
        this(context, null);
    }

    public PagerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
