/*
 * Holds the home page category list parsed from JSON. Each category is classed as a web page or a
 * normal tab by its type string, and equality and hashing go by id alone, so two categories with
 * the same id but different titles or types count as the same entry in sets and maps.
 */
package com.torvilia.xretail.home.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class Categories extends MineBexBaseModel {

    public List<Category> categorys;

    /**
     * 类目
     */
    public static class Category extends MineBexBaseModel {

        /**
         * 首页类目type webview
         */
        public final static int TYPE_NORMAL = 0;
        /**
         * getType returns TYPE_WEB_VIEW only when tabType is exactly "webview"; any other value,
         * including null, gives TYPE_NORMAL.
         */
        public final static int TYPE_WEB_VIEW = 1;

        @SerializedName("categoryId")
        public String id;

        /**
         * 类目名字
         */
        @SerializedName("categoryName")
        public String title;

        /**
         * 图片类目模板
         */
        @SerializedName("img")
        public BaseIcon tabImage;

        @SerializedName("type")
        public String tabType;

        @SerializedName("url")
        public String url;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof Category) {
                // TextUtils.equals treats two null ids as equal, so two categories that both lack
                // an id compare equal.
                return TextUtils.equals(id, ((Category) obj).id);
            }
            // Objects that are not a Category fall back to the inherited comparison.
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, which keeps hashCode consistent with equals treating two null
            // ids as equal.
            return id != null ? id.hashCode() : 0;
        }

        public boolean isH5() {
            return TextUtils.equals(tabType, "webview");
        }

        public boolean isAll() {
            return TextUtils.equals(id, "all");
        }

        /**
         * Uses the same exact, case-sensitive test as isH5, so isH5() is true exactly when this
         * returns TYPE_WEB_VIEW.
         */
        public int getType() {
            return TextUtils.equals(tabType, "webview") ? TYPE_WEB_VIEW : TYPE_NORMAL;
        }
    }
}
