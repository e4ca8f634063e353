/*
 * Holds one change entry: a nullable comment and a nullable date string.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class ChangeItem(var comment: String?, var date: String?) : MineBexBaseModel()
