// Stand-in for an unserved, obfuscated image-view library class (com.a.a.a.i): written from the
// app's calls only. The page view of the full-screen image viewer: an ImageView that shows the
// whole picture.
package com.a.a.a;

import android.content.Context;
import android.widget.ImageView;

public class i extends ImageView {

    public i(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
