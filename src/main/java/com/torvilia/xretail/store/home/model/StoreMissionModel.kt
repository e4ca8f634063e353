package com.torvilia.xretail.store.home.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 任务
 */
data class StoreMissionModel(var title:String?,//任务标题
                             var subTitle:String?,//任务内容
                             var target:String?,//任务地址
                             var isComplete:Boolean,//任务是否完成
                             var type:Int//类型
):MineBexBaseModel()
