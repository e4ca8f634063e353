/*
 * Turns HTML text into a Spanned, picking the Html.fromHtml overload by API level; the shorter
 * form passes no image getter and no tag handler.
 */
package com.valsaro.minebex.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/** Html.fromHtml on every API level. */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    public static Spanned fromHtml(String html, int flags) {
        return fromHtml(html, flags, null, null);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        // A null html is parsed as empty text, so Html.fromHtml never receives null.
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, flags, imageGetter, tagHandler);
        }
        // Before API 24 (N) there is no overload that takes flags, so flags are ignored here.
        return Html.fromHtml(source, imageGetter, tagHandler);
    }
}
