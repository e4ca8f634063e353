/*
 * ImageView that hides itself when there is no image. For a null or empty URL, setUrl sets the
 * view to GONE so it takes no space. Otherwise it makes the view visible and loads the URL into it
 * through ImageLoader, with loadMode set to 2 before prepare.
 */
package com.valsaro.minebex.cart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

/**
 * 用于加载图片时，不应该占顶部位置的需求
 * <p>
 * 空白ImageView占用空间，并不友好
 */
@Deprecated
public class AutoGoneImageView extends AppCompatImageView {

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            ImageRequest imageRequest = ImageLoader.with(getContext());
            imageRequest.loadMode = 2;
            imageRequest.prepare().load(url).into(this);
        }
    }

    protected AutoGoneImageView() {
        super(null);
    }

    public AutoGoneImageView(Context context) {
        super(context);
    }

    public AutoGoneImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
