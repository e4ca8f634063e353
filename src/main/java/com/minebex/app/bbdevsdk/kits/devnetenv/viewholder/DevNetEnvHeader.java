package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import com.minebex.app.bbdevsdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.app.bbdevsdk.kits.devnetenv.adapter.HeaderAdapter;
import com.minebex.app.bbdevsdk.kits.devnetenv.module.Header;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PrefUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Header editor section. It follows the same load, add, remove and read rules as the cookie
 * section, with no default entries.
 */
public class DevNetEnvHeader {
    @BindView(R.id.dev_recyclerviewheader)
    public RecyclerView devRecyclerviewheader;

    public Context context;
    public List<Header> headers;
    HeaderAdapter adapter;

    public CompositeDisposable disposables = new CompositeDisposable();

    public static DevNetEnvHeader create(View rootView) {
        return new DevNetEnvHeader(rootView);
    }

    private DevNetEnvHeader(View rootView) {
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        adapter = new HeaderAdapter(rootView.getContext(), null);
        devRecyclerviewheader.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        devRecyclerviewheader.setAdapter(adapter);
        DevNetEnvHeader owner = this;

        String headers = PrefUtils.getString(context, "shared_prefs_dev_tool", "dev_net_env_headers", "");
        try {
            Type t = new TypeToken<List<Header>>(){}.getType();
            // An empty or unparsable preference, or a null result, yields an empty list, so only
            // the add row shows.
            this.headers = (List<Header>) JsonUtils.fromJson(headers, t);
        } catch (Exception e) {
            this.headers = new ArrayList<>();
        }
        if (this.headers == null) this.headers = new ArrayList<>();

        adapter.setData(this.headers);
        // The add row must stay last, because the insert index below and readHeaders both depend
        // on it.
        adapter.addItem(Header.ADD_ONE);

        disposables.add(adapter.clicks.subscribe(new Consumer<Header>() {
            @Override
            public void accept(Header header) throws Exception {
                if (header.view == Header.VIEW_TYPE_ADD) {
                    // Insert before the add row. For example, two entries plus the add row give
                    // size 3, so the insert is at 2.
                    int index = owner.adapter.getData().size() - 1;
                    owner.adapter.getData().add(index, new Header(Header.VIEW_TYPE_NORMAL));
                    owner.adapter.notifyItemInserted(index);
                } else if (header.view == Header.VIEW_TYPE_NORMAL) {
                    int index = owner.adapter.getData().indexOf(header);
                    owner.adapter.getData().remove(index);
                    owner.adapter.notifyItemRemoved(index);
                }
            }
        }));
    }

    public final List<Header> readHeaders() {
        // Only rows currently attached as layout manager children are read.
        int count = devRecyclerviewheader.getLayoutManager().getChildCount();
        // A new list is filled and stored in the headers field, so the returned list is the
        // headers field itself.
        headers = new ArrayList<>();
        // The last row is the add button, so it is skipped.
        for (int i = 0; i < count - 1; i++) {
            // Each row must be a LinearLayout with the key text at child 0 and the value text at
            // child 1. Rows missing either text are skipped.
            LinearLayout layout = (LinearLayout) devRecyclerviewheader.getLayoutManager().getChildAt(i);
            String k = ((TextView) layout.getChildAt(0)).getText().toString();
            String v = ((TextView) layout.getChildAt(1)).getText().toString();
            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                headers.add(new Header(k, v));
            }
        }
        return headers;
    }
}
