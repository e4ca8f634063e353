/*
 * Holds the base holder that every coupon row extends; it binds annotated views and reports taps
 * through a subject.
 */
package com.torvilia.xretail.brand.coupon.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.reactivex.subjects.PublishSubject;

public final class CouponViewHolderFactory {

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        PublishSubject<T> subject;

        public ViewHolder(View itemView, PublishSubject<T> subject) {
            super(itemView);

            // Binding runs here, before the subclass constructor bodies. A field initializer on a
            // subclass @BindView field would run afterwards and overwrite the bound view.
            ButterKnife.bind(this, itemView);

            this.subject = subject;
        }

        public void bind(final T item, int position) {
            // A new listener on each bind captures the current item, so a recycled holder emits
            // the item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subject.onNext(item);
                }
            });
        }
    }
}
