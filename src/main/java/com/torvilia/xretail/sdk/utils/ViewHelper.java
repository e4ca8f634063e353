/*
 * Static helpers for views. They include null-tolerant visibility toggles and text setters that
 * hide the view when the text is empty or "null". Another helper turns HTML into text whose links
 * go through LinkClickSpan. There are also a color check and dp sizing, plus image loaders that
 * size the ImageView from the icon's dimensions or the loaded bitmap's aspect ratio before handing
 * the URL to ImageLoader. No state is kept between calls.
 */
package com.torvilia.xretail.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minebex.log.Log2;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.HtmlUtils;

public final class ViewHelper {
    /**
     * Hiding uses GONE, so the view gives up its layout space; setInvisible keeps the space
     * instead.
     */
    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setInvisible(View view, boolean invisible) {
        if (view == null) {
            return;
        }
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Null counts as not visible, and so do INVISIBLE and GONE.
     */
    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 文字设置
     *
     * @param textView    文本控件
     * @param info        文字
     */
    public static void setText(TextView textView, CharSequence info) {
        // Empty text hides the view with GONE; textView must be non-null, as it is not checked
        // here.
        setText(textView, info, View.GONE);
    }

    public static void setText(TextView textView, CharSequence info, int visibility) {
        // The literal text "null", in any case, is treated like empty text.
        if (TextUtils.isEmpty(info) || "null".equalsIgnoreCase(info.toString())) {
            // Only GONE or INVISIBLE are honoured; passing VISIBLE or any other value still hides
            // the view with GONE.
            visibility = (visibility == View.GONE || visibility == View.INVISIBLE) ? visibility : View.GONE;
            textView.setVisibility(visibility);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(info);
        }
    }

    /** The same as {@link #setText(TextView, CharSequence, int)}: empty text gives the view that visibility. */
    public static void setTextWithVisibility(TextView textView, String info, int visibility) {
        setText(textView, info, visibility);
    }

    public static void setHtmlText(TextView textView, String info) {
        setHtmlText(textView, info, Html.FROM_HTML_MODE_LEGACY, View.GONE);
    }

    public static void setHtmlText(TextView textView, String info, int flags, int visibility) {
        if (TextUtils.isEmpty(info) || "null".equalsIgnoreCase(info)) {
            visibility = (visibility == View.GONE || visibility == View.INVISIBLE) ? visibility : View.GONE;
            textView.setVisibility(visibility);
        } else {
            textView.setVisibility(View.VISIBLE);
            try {
                // A parse failure is logged with the HTML; the view stays visible showing whatever
                // text it had before.
                textView.setText(HtmlUtils.fromHtml(info, flags, null, null));
            } catch (Exception e) {
                Log2.getLogger("setTextViewHtmlText").d("html is " + info);
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the HTML and replaces each URLSpan with a LinkClickSpan over the same range and
     * flags, so clicks go through the app router. If parsing fails, the raw HTML string comes back
     * unformatted.
     */
    public static CharSequence toClickableHtml(String htmlText, int color) {
        try {
            Spanned spantext = HtmlUtils.fromHtml(htmlText, 0, null, null);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spantext);
            URLSpan[] spans = stringBuilder.getSpans(0, spantext.length(), URLSpan.class);
            for (URLSpan span : spans) {
                try {
                    int start = stringBuilder.getSpanStart(span);

                    int end = stringBuilder.getSpanEnd(span);
                    int flag = stringBuilder.getSpanFlags(span);

                    LinkClickSpan clickSpan = new LinkClickSpan(span,color);
                    // Removing the URLSpan leaves the new span as the only link on that range.
                    stringBuilder.removeSpan(span);
                    stringBuilder.setSpan(clickSpan, start, end, flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return stringBuilder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return htmlText;
    }

    /**
     * 是否是有效的颜色值
     *
     * @param color 颜色
     * @return true 有效，false 无效
     */
    public static boolean isValidColor(String color) {
        try {
            // Any exception, including from a null argument, makes the color count as invalid.
            Color.parseColor(color);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width and height are in dp and truncated to whole pixels, e.g. 48dp at density 2.0 gives
        // 96px.
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getContext().getResources().getDisplayMetrics());
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, view.getContext().getResources().getDisplayMetrics());
        view.setLayoutParams(layoutParams);
    }

    /**
     * Overload resolution picks this version for a float height; an int picks the maxWidth version
     * below.
     */
    public static void loadIcon(ImageView imageView, Context context, BaseIcon baseIcon, float height) {
        if (imageView == null) {
            return;
        }
        // 有url再显示
        if (baseIcon == null || TextUtils.isEmpty(baseIcon.url) || baseIcon.width <= 0 || baseIcon.height <= 0) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(context, height);
        // Width follows the icon's aspect ratio with integer division, e.g. 20dp at density 3
        // gives 60px, and a 120x40 icon gives 60*120/40 = 180px.
        layoutParams.width = layoutParams.height * baseIcon.width / baseIcon.height;
        imageView.setLayoutParams(layoutParams);
        ImageRequest request = ImageLoader.with(context).load(baseIcon.url);
        request.placeholderRes = Integer.MIN_VALUE;
        request.into(imageView);
    }

    public static void loadIcon(ImageView imageView, Context context, BaseIcon baseIcon, int maxWidth) {
        if (imageView == null) {
            return;
        }
        // 有url再显示
        if (baseIcon == null || TextUtils.isEmpty(baseIcon.url) || baseIcon.width <= 0 || baseIcon.height <= 0) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // maxWidth is used as pixels with no dp conversion; e.g. 300 and a 200x50 icon give height
        // 300*50/200 = 75.
        layoutParams.width = maxWidth;
        layoutParams.height = layoutParams.width * baseIcon.height / baseIcon.width;
        imageView.setLayoutParams(layoutParams);
        ImageLoader.with(context).load(baseIcon.url).into(imageView);
    }

    /**
     * An icon given by its url alone, shown as a square of size pixels; an empty url hides the view.
     */
    public static void loadIcon(ImageView imageView, Context context, String url, int size) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        imageView.setLayoutParams(layoutParams);
        ImageLoader.with(context).load(url).into(imageView);
    }

    /**
     * Loads in two passes. The first request has no target view and only reports the bitmap to the
     * listener. On success, the view is sized to screenW wide with the bitmap's aspect ratio, and
     * the URL is then loaded again into it. An empty URL returns without touching visibility, and
     * a failed load leaves visibility as it was.
     */
    public static void loadScaledImage(ImageView imageView, Context context, String url, int screenW) {
        if (imageView == null || !StringUtils.isNotEmpty(url)) {
            return;
        }
        ImageRequest request = ImageLoader.with(context).load(url);
        request.listener = new ImageLoadListener() {
            @Override
            public final void onLoadStarted(View view) {
            }

            @Override
            public final void onLoadSuccessed(View view, String url, Object object) {
                boolean available = object != null;
                if (available && object instanceof Bitmap) {
                    Bitmap resource = (Bitmap) object;
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    if (w > 0 && h > 0) {
                        imageView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = screenW;
                        // Example: screenW 1080 and a 540x270 bitmap give height 1080*270/540 =
                        // 540.
                        layoutParams.height = layoutParams.width * h / w;
                        imageView.setLayoutParams(layoutParams);
                        ImageLoader.with(context).load(url).into(imageView);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    // A null result or one that is not a Bitmap hides the view.
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onLoadFailed(View view, String url, String message) {
            }
        };
        // Starts the listener-only first pass.
        request.execute();
    }

    /**
     * imageView must be non-null; it is dereferenced without a check.
     */
    public static void loadImage(ImageView imageView, String imageUrl, Context context) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.with(context).load(imageUrl).into(imageView);
    }

    public static int measureHeight(TextView tv, int width) {
        // AT_MOST width lets the text wrap at the given width and UNSPECIFIED height lets it grow,
        // so the result is the height the text needs without waiting for a layout pass.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(widthMeasureSpec, heightMeasureSpec);
        return tv.getMeasuredHeight();
    }
}
