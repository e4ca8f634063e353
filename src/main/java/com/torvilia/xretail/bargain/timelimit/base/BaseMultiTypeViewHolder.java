/*
 * Row holder that caches child view lookups and offers chainable setters that tolerate missing
 * views. findView resolves an id through findViewById once and keeps the result in a SparseArray,
 * so later lookups of that id skip the tree search. The static helpers set visibility from whether
 * a text is empty. They also store the last bound value or image URL as a view tag, so binders can
 * skip work when a row shows the same data again.
 */
package com.torvilia.xretail.bargain.timelimit.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("ALL")
public class BaseMultiTypeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id; because get returns null for a stored null, an id that is not found
     * is searched again on each call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ValueAnimator animator;
    public Context context;


    public BaseMultiTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        // Captured from the item view so binders can reach resources without passing a context in.
        context = itemView.getContext();
    }

    public final BaseMultiTypeViewHolder setBackgroundRes(@IdRes int viewId,
                                                          @DrawableRes int backgroundRes) {
        View view = findView(viewId);
        // Missing ids are ignored, so one bind routine can serve layouts that lack some views.
        if ((view == null)) {
            return this;
        }
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public final BaseMultiTypeViewHolder setText(@IdRes int viewId, String msg) {
        TextView view = findView(viewId);
        if (view == null) {
            return this;
        }
        // setTextOrGone returns true after hiding the view for empty text, so the text is only set
        // when it is non-empty and a hidden view keeps its old text.
        if (!setTextOrGone(view, msg)) {
            view.setText(msg);
        }
        return this;
    }

    /**
     * True when the view already shows this value (so binding it again can be skipped); otherwise
     * the value is remembered on the view and false is returned.
     */
    public static boolean isTagEqual(View view, String value) {
        // TextUtils.equals treats two nulls as equal, so a null value on an untagged view counts
        // as already shown. The tag must be a String or null, or the cast throws.
        if (TextUtils.equals((String) view.getTag(com.torvilia.xretail.bargain.R.id.bargain_tag_value), value)) {
            return true;
        }
        view.setTag(com.torvilia.xretail.bargain.R.id.bargain_tag_value, value);
        return false;
    }

    /** Same as isTagEqual for the url an image view was loaded from. */
    public static boolean isImageTagEqual(ImageView view, String url) {
        // Uses its own tag key, so an image URL and a text value on the same view never overwrite
        // each other.
        if (TextUtils.equals((String) view.getTag(com.torvilia.xretail.bargain.R.id.bargain_tag_image_url), url)) {
            return true;
        }
        view.setTag(com.torvilia.xretail.bargain.R.id.bargain_tag_image_url, url);
        return false;
    }

    /**
     * Returns true when the text is empty and the view was hidden, meaning the caller has nothing
     * to set.
     */
    public static boolean setTextOrGone(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return true;
        } else {
            view.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Same as setTextOrGone, but INVISIBLE keeps the view's space in the layout.
     */
    public static boolean setTextOrInvisible(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.INVISIBLE);
            return true;
        } else {
            view.setVisibility(View.VISIBLE);
            return false;
        }
    }


    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        // The cast is unchecked, so a wrong T throws ClassCastException at the caller's
        // assignment.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
