package com.valsaro.minebex.recommend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.minebex.analyse.superclass.TrackDataConverter;
import com.valsaro.minebex.recommend.adapter2.ItemProvider;
import com.valsaro.minebex.recommend.model.RecommendData;

/**
 * The recommended items of an order as the own rows of a composite list: two items a row, drawn
 * by a RecommendListAdapter. The page feeds it with setData (first page) and appendData (later
 * pages); the converter gives each row's page track data to the exposure tracker.
 */
public class RecommendItemProvider implements ItemProvider {

    private final RecommendListAdapter rowAdapter;

    private TrackDataConverter trackDataConverter;

    public RecommendItemProvider(Activity activity) {
        rowAdapter = new RecommendListAdapter(activity, 1);
    }

    public void setTrackDataConverter(TrackDataConverter converter) {
        this.trackDataConverter = converter;
    }

    public void setData(RecommendData data) {
        rowAdapter.setData(data);
    }

    public void appendData(RecommendData data) {
        rowAdapter.appendData(data);
    }

    @Override
    public Object getOwnItem(int position) {
        return rowAdapter.getItem(position);
    }

    @Override
    public long getOwnItemId(int position) {
        return rowAdapter.getItemId(position);
    }

    @Override
    public int getOwnCount() {
        return rowAdapter.getCount();
    }

    @Override
    public int getOwnViewTypeCount() {
        return rowAdapter.getViewTypeCount();
    }

    @Override
    public int getOwnItemViewType(int position) {
        return rowAdapter.getItemViewType(position);
    }

    @Override
    public View getOwnView(int position, View convertView, ViewGroup parent) {
        return rowAdapter.getView(position, convertView, parent);
    }
}
