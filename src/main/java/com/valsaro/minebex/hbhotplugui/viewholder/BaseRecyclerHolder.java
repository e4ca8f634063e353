package com.valsaro.minebex.hbhotplugui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that shows one item in its itemView. The adapters call bind; a holder
 * overrides the one of bind, onBind, bindData, bindItem or bindModel it likes, as each passes on
 * to the next and the last goes round to bind once. They return whether the item was shown.
 */
public abstract class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public boolean bind(Object item) {
        return onBind(item);
    }

    public boolean onBind(Object item) {
        return bindData(item);
    }

    public boolean bindData(Object item) {
        return bindItem(item);
    }

    public boolean bindItem(Object item) {
        return bindModel(item);
    }

    private boolean mRound;

    public boolean bindModel(Object item) {
        if (mRound) {
            return false;
        }
        mRound = true;
        try {
            return bind(item);
        } finally {
            mRound = false;
        }
    }
}
