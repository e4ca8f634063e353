/*
 * Holds the shared base class for brand-page RecyclerView rows. Its constructor binds views with
 * ButterKnife and records the context, the event subject and the row's starting top margin.
 * bindData stores the model, toggles the optional fade image and makes a row tap emit a click
 * TabItemEvent that carries the position and model.
 */
package com.torvilia.xretail.home.viewholder.brand;

import com.torvilia.xretail.home.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.adapter.TabAdapter;
import com.torvilia.xretail.home.model.maininfo.BaseMainModle;
import com.torvilia.xretail.sdk.utils.ViewHelper;

import io.reactivex.subjects.PublishSubject;

public final class BrandViewHolderFactory {
    public static class ViewHolder<T extends BaseMainModle> extends RecyclerView.ViewHolder {
        @BindView(R.id.img_fade)
        ImageView mFade;

        /**
         * Set through setTag; BrandNormalViewHolderNew passes its own value on to its title and
         * body parts.
         */
        protected String tag;
        //当前item数据
        public T model;
        //顶部间距
        int topMargin = 0;
        //根视图
        private View rootView;
        //上下文
        protected Context context;
        //回调
        protected PublishSubject<TabAdapter.TabItemEvent<T>> subject;

        public ViewHolder(View itemView, PublishSubject<TabAdapter.TabItemEvent<T>> subject) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
            this.context = itemView.getContext();
            this.subject = subject;
            // The item view must already carry MarginLayoutParams, for example from being inflated
            // with a parent. The value stored here is the base that BrandNormalViewHolderNew adds
            // to for the first row.
            topMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin;
        }


        public final void setTag(String tag) {
            this.tag = tag;
        }

        /** The part holders of a row (title, body) are bound through this; it binds as bindData. */
        public void bind(T model, int position) {
            bindData(model, position);
        }

        /**
         * The listener captures this call's position and model, so each rebind installs a new
         * listener. The position is the one given to bind, not a live adapter position.
         */
        public void bindData(final T model, final int position) {
            this.model = model;
            if (mFade != null) {
                ViewHelper.setVisible(mFade, model.showFade);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    subject.onNext(new TabAdapter.TabItemEvent<>("click", position, model));
                }
            });
        }

    }


}
