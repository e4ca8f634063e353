package com.torvilia.xretail.store.pdtmgr.bean

import com.valsaro.minebex.bizview.model.BizModel

/**
 * @function: 商品管理类实体bean
 */
class PdtMangerBean : BizModel()
