package com.valsaro.minebex.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.analyse.IdAnalyse;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the Gson-parsed API models. A model that is a list item can name the id it is reported
 * under when shown (analyseId) and the track data that goes with it.
 */
public class MineBexBaseModel implements IdAnalyse {

    /** The model's auto-tracking data, bound to its view. */
    @SerializedName("nezha")
    public JsonObject mNeZha;

    public JsonObject getNeZha() {
        return mNeZha;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    @Override
    public String analyseId() {
        return null;
    }

    @Override
    public String analyseIdTrackData() {
        return null;
    }

    @Override
    public String analyseRecomId() {
        return null;
    }

    @Override
    public void fillPagedMap(Map<Object, Object> analysedMap, HashMap<Object, PagedToStringList> pagedMap) {
        Object key = analysedMap.get(this);
        if (key == null) {
            return;
        }
        PagedToStringList list = pagedMap.get(key);
        if (list == null) {
            list = new PagedToStringList();
            pagedMap.put(key, list);
        }
        list.add(this);
    }
}
