package com.torvilia.xretail.store.setting.request

import com.torvilia.xretail.store.branchsetting.request.StoreCmsPromotionUpdateRequest

/** Saves the store's promotion rate (cmsPromotionRate): the store's commission update request. */
typealias StoreRatePostRequest = StoreCmsPromotionUpdateRequest
