/*
 * Click behaviour for a link converted from a URLSpan: a click routes the span's URL through
 * UrlRouter using the clicked view's context, and the link is drawn in the given color without
 * underline.
 */
package com.torvilia.xretail.sdk.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.torvilia.xretail.sdk.navigation.UrlRouter;

/**
 * 可点击的链接 Span，点击时按链接地址跳转，不显示下划线
 */

final class LinkClickSpan extends ClickableSpan {

    private URLSpan span;
    private int color;

    LinkClickSpan(URLSpan span,int color) {
        this.span = span;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        UrlRouter.openWithoutParams(span.getURL(), widget.getContext());
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
