package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * @param title 对话框主标题
 * @param desc 对话框内容
 * @param positive 确认文字
 * @param negative 取消文字
 */
data class CloseDialog(
    var title: String?,

    var desc: String?,

    var positive: String?,

    var negative: String?
) : MineBexBaseModel()
