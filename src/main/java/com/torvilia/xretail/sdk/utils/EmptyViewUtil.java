/*
 * Thin wrappers that show an EmptyView state and then paint its first child a fixed light grey.
 * Each returns early on a null view. They differ only in the EmptyView call used: the common image
 * with a message, a given image, the default state, a message with a subtitle, or all texts from
 * string resources.
 */
package com.torvilia.xretail.sdk.utils;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.views.EmptyView;

public final class EmptyViewUtil {

    public static void showEmpty(EmptyView emptyView, String msg, View.OnClickListener listener) {
        if (emptyView == null) {
            return;
        }
        emptyView.showEmpty(R.drawable.empty_common, msg, null, null, listener);
        // The first child is recoloured after showEmpty, so the view must have at least one child
        // at that point.
        emptyView.getChildAt(0).setBackgroundColor(Color.parseColor("#F2F4F6"));
    }

    public static void showEmptyWithImage(EmptyView emptyView, @DrawableRes int imageResId, String msg, View.OnClickListener listener) {
        if (emptyView == null) {
            return;
        }
        emptyView.showEmpty(imageResId, msg, null, null, listener);
        emptyView.getChildAt(0).setBackgroundColor(Color.parseColor("#F2F4F6"));
    }

    public static void showEmptyWithAction(EmptyView emptyView, View.OnClickListener listener) {
        if (emptyView == null) {
            return;
        }

        // Uses EmptyView's default content; only the click listener is supplied.
        emptyView.showDefault(listener);
        emptyView.getChildAt(0).setBackgroundColor(Color.parseColor("#F2F4F6"));
    }

    public static void showEmptyWithSubtitle(EmptyView emptyView, @Nullable String msg, @Nullable String subtitle, @Nullable View.OnClickListener listener) {
        if (emptyView == null) {
            return;
        }

        emptyView.showEmpty(R.drawable.empty_common, msg, null, subtitle, listener);
        emptyView.getChildAt(0).setBackgroundColor(Color.parseColor("#F2F4F6"));
    }

    @SuppressWarnings("unused")
    public static void showEmptyWithStrings(EmptyView emptyView, int imageResId, @StringRes int stringResId, @StringRes int subtitleResId, @StringRes int actionResId, View.OnClickListener listener) {
        if (emptyView == null) {
            return;
        }
        emptyView.showEmptyRes(imageResId, stringResId, subtitleResId, actionResId, listener);
        emptyView.getChildAt(0).setBackgroundColor(Color.parseColor("#F2F4F6"));
    }
}
