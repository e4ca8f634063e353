package com.valsaro.minebex.hbhotplugui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the row view for one cell class. The returned view carries its holder as its tag
 * (view.setTag(holder)), where the list adapters read it back to bind each cell.
 * <p>
 * A factory implements either create or createView; each one calls the other, so callers may use
 * whichever they like.
 */
public interface ViewHolderFactory {

    default View create(Context context, ViewGroup parent) {
        return createView(context, parent);
    }

    default View createView(Context context, ViewGroup parent) {
        return create(context, parent);
    }
}
