/*
 * Builds a dimmed dialog holding a title, a close button, a notice text and a vertical list backed
 * by a CommonListAdapter whose row type is fixed at construction. Callers set the title and
 * notice, pass the rows through setItems, then call show. The notice is visible only while the
 * last list passed in was empty.
 */
package com.minebex.app.bbdevsdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.app.bbdevsdk.R;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public final class ListInfoDialog<T> {
    public Dialog dialog;
    private int viewType;
    private Context context;
    private TextView titleView;
    private TextView noticeView;
    private RecyclerView listView;
    private CommonListAdapter adapter;

    public ListInfoDialog(Context context, int viewType)
    {
        this.context = context;
        this.viewType = viewType;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dk_common_list_info_dialog, null);
        titleView = view.findViewById(R.id.tv_title);
        noticeView = view.findViewById(R.id.tv_notice);
        listView = view.findViewById(R.id.rv_common_log_list);
        listView.setLayoutManager(new LinearLayoutManager(this.context));
        noticeView = view.findViewById(R.id.tv_notice);
        // Closing only dismisses, so the same dialog object can be shown again with show.
        view.findViewById(R.id.iv_close).setOnClickListener(vv -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(this.context, R.style.dialog_dim);
        // Width is the screen width less 100 px and -2 is WRAP_CONTENT; on a 1080 px wide screen
        // the dialog is 980 px wide.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(this.context) - 100, -2);
        dialog.setContentView(view, params);
        adapter = new CommonListAdapter();
        // The row type is set before the adapter is attached, so the first layout already creates
        // the matching holder class.
        adapter.viewType = this.viewType;
        listView.setAdapter(adapter);

    }

    public final void setItems(List<T> items)
    {
        // Replaces the adapter's list contents in place; a null argument throws at addAll.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        if (items.isEmpty())
            noticeView.setVisibility(View.VISIBLE);
        else
            noticeView.setVisibility(View.GONE);
    }

    public final void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public final boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public final void setTitle(String title)
    {
        titleView.setText(title);
    }

    public final void setNotice(String notice)
    {
        noticeView.setText(notice);
    }

}
