/*
 * Category wall block: a title image and rows of CategoryWallItem icons, read from the imgs key as
 * a list of lists, where each icon adds a link target. The constructor presets type to
 * TYPE_CATEGORY_WALL, and getNezha builds a JSON object for one target from the inherited mNeZha
 * data.
 */
package com.torvilia.xretail.home.model.maininfo.marketing;

import android.os.Parcel;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryWallMarketing extends BaseMarketing {

    @SerializedName("titleImg")
    public String titleImg;
    @SerializedName("imgs")
    public List<List<CategoryWallItem>> mImageItems;

    public CategoryWallMarketing() {
        type = TYPE_CATEGORY_WALL;
    }

    /**
     * Returns {"类目墙": {...}}, where the inner object starts with the given target and then copies
     * every entry of the "类目墙" object in mNeZha. An entry named target there replaces the
     * argument, since JsonObject.add overwrites an existing key. A null mNeZha gives an empty
     * object, and a missing or non-object entry leaves only target inside.
     */
    public JsonObject getNezha(String target) {
        JsonObject jsonObject = new JsonObject();
        if (mNeZha != null) {
            JsonObject result = new JsonObject();
            result.addProperty("target", target);
            JsonElement elementDetail = mNeZha.get("类目墙");
            if (elementDetail instanceof JsonObject) {
                Iterator it = ((JsonObject) elementDetail).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    result.add((String) entry.getKey(), (JsonElement) entry.getValue());
                }
            }
            jsonObject.add("类目墙", result);
        }
        return jsonObject;
    }

    public static class CategoryWallItem extends BaseIcon {
        @SerializedName("target")
        public String target;

        protected CategoryWallItem(Parcel in) {
            super(in);
        }
    }
}
