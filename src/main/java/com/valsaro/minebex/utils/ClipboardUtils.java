/*
 * Puts plain text on the system clipboard and forwards price, colour and tracking calls to
 * PriceUtils, ColorUtils and TrackParamsUtils. bindServices is the only helper with logic of its
 * own. It rebuilds a row of small grey labels from service titles and separates them with an 8 dp
 * gap.
 */
package com.valsaro.minebex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.model.ServiceItem;

import java.util.List;
import java.util.Map;

/**
 * Copies text to the clipboard. Also holds the order and after-sale screens' small helpers:
 * price text, colours, the row of service promises, tracking params.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(Context context, String text, String label) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; in that case nothing is copied and no error is raised.
        if (cm != null) {
            // A null label or text becomes an empty string, so ClipData always gets non-null
            // values.
            cm.setPrimaryClip(ClipData.newPlainText(label == null ? "" : label, text == null ? "" : text));
        }
    }

    public static void copyText(Context context, String text, String label) {
        copy(context, text, label);
    }

    /** Hundredths to price text: 1250 is "12.5". */
    public static String formatPrice(int cents) {
        return PriceUtils.formatPrice(cents, 100);
    }

    public static String formatPrice(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static int parsePrice(String text) {
        // Unlike a raw Color.parseColor, ColorUtils gives transparent for empty or unknown colour
        // text instead of throwing.
        return PriceUtils.parsePrice(text);
    }

    public static int parseColor(String color) {
        return ColorUtils.parseColor(color);
    }

    public static void appendCommonParams(Map<String, Object> params) {
        TrackParamsUtils.fillCommonParams(params);
    }

    /** Fills container with one text per service title; an empty list leaves it empty. */
    public static void bindServices(LinearLayout container, List<ServiceItem> services) {
        // Old labels are removed first, so a repeated call replaces the row instead of adding to
        // it; a null list leaves the row empty.
        container.removeAllViews();
        if (services == null) {
            return;
        }
        Context context = container.getContext();
        // The gap is converted once with the container's own density: 8 dp becomes 24 px at
        // density 3.
        int gap = DensityUtils.dp2px(context, 8);
        for (ServiceItem item : services) {
            // Null items and items without a title are skipped and add no view.
            if (item == null || item.title == null) {
                continue;
            }
            TextView tv = new TextView(context);
            tv.setText(item.title);
            tv.setTextSize(11);
            tv.setTextColor(0xFF999999);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only labels after the first get the left gap, judged by how many views the container
            // already holds; because skipped items add no view, the first label shown never gets a
            // margin.
            if (container.getChildCount() > 0) {
                lp.leftMargin = gap;
            }
            container.addView(tv, lp);
        }
    }

    public static void showServices(LinearLayout container, List<ServiceItem> services) {
        bindServices(container, services);
    }
}
