/*
 * Builds a row of tappable sort options from Filter models. Each SortItem inflates its own view
 * and appends it to the given parent. On bind it shows the label, the selected state and an asc,
 * desc or none indicator. A tap works out which sort value comes next and passes it, with the
 * filter's type, to the SortListener. SortPanel itself only holds the context, the container, the
 * listener and an item list that starts empty.
 */
package com.torvilia.xretail.bargain.pickresult.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickresult.model.Filter;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序面板
 */
public final class SortPanel {

    public Context context;
    public LinearLayout container;
    public List<SortItem> items;
    public SortListener listener;

    public SortPanel(Context context, LinearLayout container, SortListener listener) {
        this.context = context;
        this.container = container;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * An item must be bound before it is tapped, because the click handler reads its filter's
     * fields.
     */
    public static final class SortItem {

        private View itemView;
        private TextView textView;
        private android.widget.ImageView indicator;
        SortListener listener;
        Filter filter;

        public SortItem(final Context context, ViewGroup parent, SortListener listener) {
            this.listener = listener;
            // Inflated with attachToRoot false, then added explicitly at the end of the
            // constructor.
            itemView = LayoutInflater.from(context).inflate(R.layout.bargain_inflate_sort_panel, parent, false);
            textView = (TextView) itemView.findViewById(R.id.text);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
            final SortItem item = this;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored only when the filter is already selected and has no
                    // selectSort. An unselected filter, or one with a current sort value, reaches
                    // the listener.
                    if (!TextUtils.isEmpty(item.filter.selectSort) ||
                            !item.filter.select) {
                        if (item.listener != null) {
                            // Stays empty when the filter has no sort values, so the listener then
                            // receives the type with "".
                            String sort = "";
                            if (item.filter.sort != null && !item.filter.sort.isEmpty()) {
                                if (TextUtils.isEmpty(item.filter.selectSort)) {
                                    sort = item.filter.sort.get(0);
                                } else {
                                    // Moves to the entry after the current one and wraps to the
                                    // first. Example: sort ["asc","desc"] with selectSort "desc"
                                    // gives 1 + 1 = 2, which is not below size 2, so "asc" is
                                    // sent. A selectSort that is not in the list gives -1 + 1 = 0,
                                    // the first entry.
                                    int selected = item.filter.sort.indexOf(item.filter.selectSort) + 1;
                                    sort = item.filter.sort.get(
                                            selected >= item.filter.sort.size() ? 0 : selected);
                                }
                            }
                            item.listener.onSortSelected(item.filter.type, sort);
                        }
                    }
                }
            });
            // Each item appends itself to the parent, so items appear in the order they are
            // constructed.
            parent.addView(itemView);
        }

        public void bind(Filter filter) {
            // Stored for the click handler, which uses it on every later tap.
            this.filter = filter;
            int icon = R.drawable.bargain_sort_none;
            // The indicator shows only for filters with sort values. It shows the none icon until
            // the filter is selected, then the icon for selectSort or, without one, for the first
            // sort value.
            if (filter.sort != null && !filter.sort.isEmpty()) {
                indicator.setVisibility(View.VISIBLE);
                if (filter.select) {
                    if (TextUtils.isEmpty(filter.selectSort)) {
                        String type = filter.sort.get(0);
                        icon = iconFor(type);
                    } else {
                        icon = iconFor(filter.selectSort);
                    }
                } else {
                    icon = R.drawable.bargain_sort_none;
                }
                indicator.setImageResource(icon);
            } else {
                indicator.setVisibility(View.GONE);
            }

            // A null label is shown as empty text and is also passed as "" to the view tag.
            textView.setText(filter.text == null ? "" : filter.text);
            textView.setSelected(filter.select);

            ViewTagBinder.bindView(itemView, filter.text == null ? "" : filter.text, filter.mNeZha, false);
        }

        /**
         * Only exactly "desc" and "asc" get their own icons; any other value, including null, gets
         * the none icon.
         */
        private static int iconFor(String sort) {
            int icon = R.drawable.bargain_sort_none;
            if (TextUtils.equals("desc", sort)) {
                icon = R.drawable.bargain_sort_desc;
            } else if (TextUtils.equals("asc", sort)) {
                icon = R.drawable.bargain_sort_asc;
            }
            return icon;
        }
    }

    public interface SortListener {

        void onSortSelected(String type, String sort);
    }
}
