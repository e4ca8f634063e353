/*
 * Holds the base view holder that the coupon list rows extend; it keeps a PublishSubject and emits
 * the bound item into it when the row is tapped.
 */
package com.torvilia.xretail.member.coupon.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.subjects.PublishSubject;

public final class CouponViewHolderFactory {

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {

        PublishSubject<T> subject;

        public ViewHolder(View itemView, PublishSubject<T> subject) {
            super(itemView);
            this.subject = subject;
        }

        /**
         * Each call replaces the row's click listener, so a recycled holder emits the item it was
         * last bound to. A subclass that overrides this without calling super, as LabelViewHolder
         * does, gets no row click.
         */
        public void bind(final T item, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    subject.onNext(item);
                }
            });
        }
    }
}
