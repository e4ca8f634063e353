/*
 * Holds one sell strategy: an integer type plus its label, title, message, example and attention
 * texts, all non-null.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreSellStrategy(var type: Int,
                             var storeSellStrategyText: String, var strategyTitle: String,
                             var strategyMessage: String, var example: String,
                             var attention: String) : MineBexBaseModel()
