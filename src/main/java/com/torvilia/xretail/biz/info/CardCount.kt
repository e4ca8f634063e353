/*
 * Mutable pairing of a card model with an integer count.
 */
package com.torvilia.xretail.biz.info

import com.torvilia.xretail.biz.model.BizCardModel

class CardCount(var card: BizCardModel?, var count: Int)
