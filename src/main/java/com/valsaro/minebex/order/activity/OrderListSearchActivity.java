/*
 * Lets the user type or pick an order search keyword, and hands it to
 * OrderListSearchResultActivity. Up to ten recent keywords are kept in preferences as a JSON list
 * of strings. History is loaded once in onCreate, drawn as labels on each onResume, and rewritten
 * in full on every search or clear.
 */
package com.valsaro.minebex.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListSearchActivity extends BaseSwipeBackActivity {
    /**
     * Preference key under which the JSON history list is stored.
     */
    private static String HISTORY_PREF_KEY = "OrderListSearch_History";

    @BindView(R.id.container)
    View container;
    @BindView(R.id.input_edittext)
    EditText mInput;
    @BindView(R.id.search_go)
    View mSearchGo;

    @BindView(R.id.history_labels)
    HistoryLabelView mLabels;

    private Unbinder unbinder;
    private List<String> history;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.business_orderlist_search_layout);
        unbinder = ButterKnife.bind(this, this);
        findViewById(R.id.iv_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Gson gson = new Gson();
        // With nothing stored, the default "[]" parses to an empty list; the null check covers a
        // parse that yields null.
        history = gson.fromJson(PreferenceUtils.getString(OrderListSearchActivity.this, HISTORY_PREF_KEY, "[]"), new
                TypeToken<List<String>>() {
                }.getType());
        if (history == null) {
            history = new ArrayList<>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHistory();
    }

    private void refreshHistory() {
        // With no history, the whole history section, including its delete button, is hidden.
        if (history.size() == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // Tapping a label searches that keyword again and moves it to the front.
            mLabels.setLabels(history, new HistoryLabelView.Alert() {
                @Override
                public void onLabelClick(String key) {
                    saveSearch(key);
                }
            });
            mLabels.refresh();
        }
    }

    @OnClick(R.id.search_go)
    public void doSearch(View view){
        // The text is not trimmed, so input of only spaces is still searched and saved.
        String key = mInput.getText().toString();
        if (TextUtils.isEmpty(key)){
            return;
        }
        saveSearch(key);
    }

    private void saveSearch(String key) {
        // 添加到历史记录
        if (history.indexOf(key) >= 0) {
            history.remove(key);
        }
        history.add(0, key);
        if (history.size() > 10) {
            history = history.subList(0, 10);
        }
        PreferenceUtils.putString(OrderListSearchActivity.this, HISTORY_PREF_KEY, new Gson().toJson(history));

        Intent intent = new Intent(OrderListSearchActivity.this, OrderListSearchResultActivity.class);
        intent.putExtra("search_key", key);
        startActivity(intent);
        // Closing this page means going back from the results skips the search screen.
        finish();
    }

    @OnClick(R.id.delete_history)
    public void deleteHistory(View view){
        history.clear();
        // Stores "[]" and hides the history section at once.
        PreferenceUtils.putString(OrderListSearchActivity.this, HISTORY_PREF_KEY, new Gson().toJson(history));
        refreshHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field keeps a second onDestroy from calling unbind again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
