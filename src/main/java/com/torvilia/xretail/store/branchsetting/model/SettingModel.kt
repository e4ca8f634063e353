package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * @param title 卡片标题
 * @param desc 卡片描述
 * @param status 1：开启,0：关闭,-1：隐藏
 * @param target 卡片跳转target
 * @param payTarget 卡片展示置顶态后继续营业的跳转target
 * @param closeDialog 展示对话框关闭后
 * @param settinged 置顶后回来再次静态的状态
 */
data class SettingModel(
    var title: String?,

    var desc: String?,

    var status: Int = 0,

    var target: String?,

    var closeDialog: CloseDialog?,

    var settinged: Boolean?,

    var payTarget: String?
) : MineBexBaseModel()
