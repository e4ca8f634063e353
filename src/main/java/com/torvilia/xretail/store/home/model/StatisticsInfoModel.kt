package com.torvilia.xretail.store.home.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * Six metrics, each three nullable strings: figure, label and click target. Figures stay strings,
 * so they are shown as delivered, and any field may be null.
 */
data class StatisticsInfoModel(
        var todayVisitor: String?,//今日访客数字
        var todayVisitorText: String?,//今日访客文字
        var todayVisitorTarget: String?,//今日访客点击跳转
        var todayBuyer: String?,//今日客流数字
        var todayBuyerText: String?,//今日客流文字
        var todayBuyerTarget: String?,//今日客流点击跳转
        var todayOrder: String?,//今日出单数字
        var todayOrderText: String?,//今日出单文字
        var todayOrderTarget: String?,//今日出单点击跳转
        var todaySale: String?,//今日销售额数字
        var todaySaleText: String?,//今日销售额文字
        var todaySaleTarget: String?,//今日销售额点击跳转
        var monthSale: String?,//本月销售额数字
        var monthSaleText: String?,//本月销售额文字
        var monthSaleTarget: String?,//本月销售额点击跳转
        var todayStoreSale: String?,//今日实收金额数字
        var todayStoreSaleText: String?,//今日实收金额文字
        var todayStoreSaleTarget: String?,//今日实收金额点击跳转
): MineBexBaseModel()
