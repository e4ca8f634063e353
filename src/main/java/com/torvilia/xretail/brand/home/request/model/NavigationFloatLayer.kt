package com.torvilia.xretail.brand.home.request.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 导航浮窗集合
 *
 * @property items List<NavigationFloatLayerItem>?
 * @constructor
 */
data class NavigationFloatLayer(
    var items: List<NavigationFloatLayerItem>?
) : MineBexBaseModel()
