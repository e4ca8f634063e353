/*
 * Holds the base holder that both row kinds extend. It keeps the adapter's shared subject and, on
 * every bind, writes the position into the Header.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.app.bbdevsdk.kits.devnetenv.module.Header;

import io.reactivex.subjects.PublishSubject;

public final class ViewHolderFactory {
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        PublishSubject<Header> subject;

        public BaseViewHolder(View v, PublishSubject<Header> s) {
            super(v);
            subject = s;
        }

        public void bind(Header d, int pos) {
            // This is only the position at the last bind, and it is overwritten whenever that
            // Header is bound again.
            d.pos = pos;
        }
    }
}
