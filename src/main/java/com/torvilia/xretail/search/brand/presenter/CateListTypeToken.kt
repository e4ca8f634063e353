/*
 * Captures the List<CateModel> generic type for Gson, despite type erasure.
 */
package com.torvilia.xretail.search.brand.presenter

import com.torvilia.xretail.search.brand.model.CateModel
import com.google.gson.reflect.TypeToken

class CateListTypeToken: TypeToken<List<CateModel>>() {
}
