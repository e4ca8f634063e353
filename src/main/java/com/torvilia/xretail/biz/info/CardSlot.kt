/*
 * Mutable holder of a card with its position and span values.
 */
package com.torvilia.xretail.biz.info

import com.torvilia.xretail.biz.model.BizCardModel

class CardSlot(var card: BizCardModel?, var position: Int, var span: Int)
