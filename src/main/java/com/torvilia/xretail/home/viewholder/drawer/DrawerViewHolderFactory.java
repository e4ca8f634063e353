/*
 * Holds the shared base for drawer rows. ViewHolder keeps the event subject given at construction.
 * On each bind it installs a click listener that publishes a DrawerItemEvent tagged "click" with
 * the bound position and data. Subclasses call super.bind before filling their own views.
 */
package com.torvilia.xretail.home.viewholder.drawer;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.home.adapter.DrawerAdapter;

import io.reactivex.subjects.PublishSubject;

public final class DrawerViewHolderFactory {

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        PublishSubject<DrawerAdapter.DrawerItemEvent<T>> subject;
        private T data;

        public ViewHolder(View itemView, PublishSubject<DrawerAdapter.DrawerItemEvent<T>> subject) {
            super(itemView);
            this.subject = subject;
        }

        public void bind(final T data, final int position) {
            this.data = data;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // position and data are captured when bind runs, so each tap reports the
                    // values from the latest bind of this holder.
                    ViewHolder.this.subject.onNext(new DrawerAdapter.DrawerItemEvent<>("click", position, data));
                }
            });
        }

        /**
         * True only for a non-null, non-empty string; a string of only spaces still counts as
         * text.
         */
        protected static boolean hasText(String text) {
            return !TextUtils.isEmpty(text);
        }
    }
}
