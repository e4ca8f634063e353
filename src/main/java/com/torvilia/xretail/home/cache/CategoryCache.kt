/*
 * Reads the saved home category list from the private file "home_category_cache.json" and decodes
 * it with Gson into Category objects. Any read or parse failure is printed and turned into an
 * empty list, so callers never receive null or an exception.
 */
@file:JvmName("CategoryCache")

package com.torvilia.xretail.home.cache

import com.torvilia.xretail.home.model.Categories
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.privacy.PrivacyFileUtils

private var mCategoryCache = ArrayList<Categories.Category>()

fun loadCategoryCache(): List<Categories.Category> {
    var categories: List<Categories.Category>
    try {
        val cacheString = PrivacyFileUtils.readString(AppContext.getApplication(), "home_category_cache.json")
        // fromJson returns null for a null or empty string, so the elvis turns a missing cache
        // into an empty list.
        categories = Gson().fromJson<List<Categories.Category>>(cacheString, object : TypeToken<List<Categories.Category>>() {}.type) ?: ArrayList()
    } catch (e: Exception) {
        e.printStackTrace()
        categories = ArrayList()
    }
    return categories
}
