package com.valsaro.minebex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.valsaro.minebex.base.R;
import com.valsaro.minebex.bizview.autumn_box.AutumnTemplateCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer screen of the Autumn cards: lists the card templates fetched at run time
 * ({@link AutumnTemplateCache}); a tap shows a template's source.
 */
public class AutumnDebugActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> names = new ArrayList<>(AutumnTemplateCache.templates.keySet());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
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
        setContentView(list);
        setCenterTitle(R.string.ui_base_autumn_debug_title);
    }
}
