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
        // The add row must stay last, because the insert index below depends on it.
        adapter.addItem(Header.ADD_ONE);

        // A key/value row that leaves the list (laid out off it, recycled) keeps its typed text in
        // its Header, which readHeaders reads for a row not attached.
        devRecyclerviewheader.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                int index = owner.devRecyclerviewheader.getChildAdapterPosition(view);
                if (index == RecyclerView.NO_POSITION || owner.adapter.getData().get(index).view != Header.VIEW_TYPE_NORMAL) return;
                LinearLayout layout = (LinearLayout) view;
                owner.adapter.getData().get(index).key = ((TextView) layout.getChildAt(0)).getText().toString();
                owner.adapter.getData().get(index).value = ((TextView) layout.getChildAt(1)).getText().toString();
            }
        });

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
        // Every row of the adapter is read, attached to the list or not.
        List<Header> rows = adapter.getData();
        // A new list is filled and stored in the headers field, so the returned list is the
        // headers field itself.
        headers = new ArrayList<>();
        // The add row is not a key/value row, so it is skipped.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).view == Header.VIEW_TYPE_ADD) continue;
            // An attached row is a LinearLayout with the key text at child 0 and the value text at
            // child 1; a row not attached keeps its text in its Header. Rows missing either text
            // are skipped.
            RecyclerView.ViewHolder holder = devRecyclerviewheader.findViewHolderForAdapterPosition(i);
            String k = rows.get(i).key;
            String v = rows.get(i).value;
            if (holder != null) {
                LinearLayout layout = (LinearLayout) holder.itemView;
                k = ((TextView) layout.getChildAt(0)).getText().toString();
                v = ((TextView) layout.getChildAt(1)).getText().toString();
            }
            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                headers.add(new Header(k, v));
            }
        }
        return headers;
    }
}
