package com.torvilia.xretail.store.home.model

import android.os.Parcel
import com.torvilia.xretail.sdk.model.BaseIcon

/**
 * description 店铺工具模型
 */
data class StoreToolsModel(var target: String? = null,
                           var text: String? = null,
                           val `in`: Parcel) : BaseIcon(`in`)
