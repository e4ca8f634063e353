package com.torvilia.xretail.store.purchase.model2

/**
 * "Choose all" on the batch shelve screen: the event StorePurchaseFragment handles
 * (select up to 20 buyable rows, or clear the selection).
 */
typealias AllChooseEvent = PurchaseConstants
