/*
 * Gson model for a replace option made of text and info strings plus an action. The nested
 * ReplaceActionModel is an ItemCell built from a JsonObject, and its getters read its type and
 * parameters fields. getTarget and getIid each pull a single string from parameters, and getParams
 * copies every other parameter into a Bundle.
 */
package com.valsaro.minebex.cart.model;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.Map;

public class ReplaceModel extends MineBexBaseModel {

    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("info")
    public String info;

    @Expose
    @SerializedName("action")
    public ReplaceActionModel action;

    public static class ReplaceActionModel extends ItemCell {

        public String type;

        public JsonObject parameters;

        public String getType() {
            return type;
        }

        public ReplaceActionModel(JsonObject jb) {
            super(jb);
        }

        public String getTarget() {
            // parameters must be set and must hold target as a primitive; when the key is absent,
            // get returns null and the call throws.
            return parameters.get("target").getAsString();
        }

        public String getIid() {
            return parameters.get("iid").getAsString();
        }

        public Bundle getParams() {
            Bundle bundle = new Bundle();
            // Every entry except target goes into the Bundle as a string, so {target: x, iid: "5",
            // n: 2} yields iid = "5" and n = "2"; getAsString throws on object or array values.
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : parameters.entrySet()) {
                if (!stringJsonElementEntry.getKey().equals("target")) {
                    bundle.putString(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().getAsString());
                }
            }
            return bundle;
        }
    }
}
