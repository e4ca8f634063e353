/*
 * Fetches template JSON off the main thread and hands it to showCards on the UI thread, which
 * keeps three things in step: the shared AutumnTemplateCache, the names list behind the adapter,
 * and the cards container. The list starts as a snapshot of the cache, so templates cached later
 * by other screens appear only on the next open. With no "url" extra, nothing is fetched and the
 * screen only lists and shows sources.
 */
package com.valsaro.minebex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minebex.android.hbautumn.render.AutumnRenderer;
import com.minebex.android.hbautumn.template.TemplateManager;
import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.bizview.autumn_box.AutumnTemplateCache;
import com.valsaro.minebex.core.ThreadPool;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Developer screen of the Autumn cards: lists the card templates fetched at run time
 * ({@link AutumnTemplateCache}); a tap shows a template's source. Opened with a "url" (a scanned
 * template link), it first fetches the templates there ({name: template}; a template's "data" is
 * its sample data) and renders each as a card above the list.
 */
public class AutumnDebugActivity extends BaseSwipeBackActivity {
    /**
     * Backs the adapter directly, so appending here and calling notifyDataSetChanged is enough to
     * grow the list.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private LinearLayout cards;
    /**
     * Built in onCreate and released in onDestroy.
     */
    private AutumnRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the list with the cache's names as they are at creation.
        names.addAll(AutumnTemplateCache.templates.keySet());
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        cards = new LinearLayout(this);
        cards.setOrientation(LinearLayout.VERTICAL);
        page.addView(cards);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                new AlertDialog.Builder(AutumnDebugActivity.this)
                        .setTitle(name)
                        .setMessage(AutumnTemplateCache.templates.get(name))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
        // Height 0 with weight 1 gives the list all the height left below the cards.
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        setCenterTitle(R.string.ui_base_autumn_debug_title);
        renderer = new AutumnRenderer.Builder(this).build();
        final String url = HBRouter.getString(getIntent().getExtras(), "url");
        // An empty or absent url skips the fetch entirely.
        if (!TextUtils.isEmpty(url)) {
            // fetch blocks on executeSync, so it runs on the pool; the result is passed back with
            // runOnUiThread because showCards touches views.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final String body = fetch(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed fetch, or a screen already finishing, leaves the page
                            // unchanged.
                            if (body != null && !isFinishing()) {
                                showCards(body);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the body text only for a successful response that has a body; a null response, an
     * error status or a failed read all give null, and the response is closed in every case once
     * it was received.
     */
    private static String fetch(String url) {
        NetRequest request = new NetRequest();
        request.url(url);
        Response res = RequestExecutor.executeSync(request);
        if (res == null) {
            return null;
        }
        try {
            return res.isSuccessful() && res.body() != null ? res.body().string() : null;
        } catch (Exception e) {
            return null;
        } finally {
            res.close();
        }
    }

    private void showCards(String body) {
        JsonObject named;
        try {
            // A body that is not JSON, or whose top level is not an object, makes getAsJsonObject
            // or the parser throw, and nothing is shown.
            named = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        TemplateManager.getInstance().addTemplates(named);
        for (Map.Entry<String, JsonElement> entry : named.entrySet()) {
            // The cache keeps each template as JSON text, replacing any entry of the same name, so
            // a tap afterwards shows the fetched source.
            AutumnTemplateCache.templates.put(entry.getKey(), entry.getValue().toString());
            // A name already listed is not added again, but its card is still rendered.
            if (!names.contains(entry.getKey())) {
                names.add(entry.getKey());
            }
            // For {"a": {"data": {"x": 1}}, "b": "s"}, card a gets {"x": 1} and card b, whose
            // value is not an object, gets an empty object.
            JsonElement data = entry.getValue().isJsonObject() && entry.getValue().getAsJsonObject().has("data")
                    ? entry.getValue().getAsJsonObject().get("data") : new JsonObject();
            renderer.createView(cards, true, data, entry.getKey());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        renderer.release();
    }
}
