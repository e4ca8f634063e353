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
 * Cookie editor section. It loads the saved list, shows it with the add row last, and inserts or
 * removes rows on click.
 */
public class DevNetEnvCookies {
    @BindView(R.id.dev_recyclerviewcookies)
    public RecyclerView devRecyclerviewcookies;
    public Context context;
    public List<Header> headers;
    HeaderAdapter adapter;
    public CompositeDisposable disposables = new CompositeDisposable();

    public static DevNetEnvCookies create(View rootView) {
        return new DevNetEnvCookies(rootView);
    }

    private DevNetEnvCookies(View rootView) {
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        adapter = new HeaderAdapter(rootView.getContext(), null);
        devRecyclerviewcookies.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        devRecyclerviewcookies.setAdapter(adapter);
        DevNetEnvCookies owner = this;

        String cookies = PrefUtils.getString(context, "shared_prefs_dev_tool", "dev_net_env_cookies", "");
        // An empty preference falls back to three default entries.
        if (TextUtils.isEmpty(cookies)) {
            cookies = "[{\"key\":\"HX-BETA\",\"pos\":0,\"value\":\"13\",\"view\":0,\"down_level\":0}\n" +
                    ",{\"key\":\"API-BETA\",\"pos\":0,\"value\":\"13\",\"view\":0,\"down_level\":0}\n" +
                    ",{\"key\":\"project_file\",\"pos\":0,\"value\":\"hqy\",\"view\":0,\"down_level\":0}]";
        }
        // A parse failure or a null result leaves an empty list, so only the add row shows.
        try {
            Type t = new TypeToken<List<Header>>(){}.getType();
            headers = (List<Header>) JsonUtils.fromJson(cookies, t);
        } catch (Exception e) {
            headers = new ArrayList<>();
        }
        if (headers == null) headers = new ArrayList<>();

        adapter.setData(headers);
        // The add row must stay last, because the insert index below depends on that.
        adapter.addItem(Header.ADD_ONE);

        // A key/value row that leaves the list (laid out off it, recycled) keeps its typed text in
        // its Header, which readHeaders reads for a row not attached.
        devRecyclerviewcookies.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                int index = owner.devRecyclerviewcookies.getChildAdapterPosition(view);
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
                    // Insert a blank row just before the add row. For example, three entries plus
                    // the add row give size 4, so the insert is at 3.
                    int index = owner.adapter.getData().size() - 1;
                    owner.adapter.getData().add(index, new Header(Header.VIEW_TYPE_NORMAL));
                    owner.adapter.notifyItemInserted(index);
                } else if (header.view == Header.VIEW_TYPE_NORMAL) {
                    // Find the row by the header object that its close button emitted.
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
            // child 1; a row not attached keeps its text in its Header.
            RecyclerView.ViewHolder holder = devRecyclerviewcookies.findViewHolderForAdapterPosition(i);
            String k = rows.get(i).key;
            String v = rows.get(i).value;
            if (holder != null) {
                LinearLayout layout = (LinearLayout) holder.itemView;
                k = ((TextView) layout.getChildAt(0)).getText().toString();
                v = ((TextView) layout.getChildAt(1)).getText().toString();
            }
            // Rows with an empty key or an empty value are dropped.
            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                headers.add(new Header(k, v));
            }
        }
        return headers;
    }
}
