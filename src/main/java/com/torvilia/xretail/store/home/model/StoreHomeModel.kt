package com.torvilia.xretail.store.home.model

import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 个人中心
 */
data class StoreHomeModel(var message:String?,//错误信息
                          var success:Boolean=false,//接口请求结果
                          var data:StoreData?//个人中心数据
):MineBexBaseModel(){

    /**
     * 个人中心数据
     */
    data class StoreData(
            var storeInfo:StoreModel?,//店铺信息
            var storeBackImg:BaseIcon?,//背景图
            var storeTitleImg:BaseIcon?,//标题背景
            var statisticsInfo:StatisticsInfoModel?,//推广人数、活跃人数
            var missions:List<StoreMissionModel>?,//任务
            var managerBtns:List<StoreToolsModel>?,//业务工具
            var storeOrderTips:List<StoreOrderTip>?,//订单提示
            var orderInfo:StoreOrderModel?,//订单信息
            var storeShareInfos:List<StoreShareData>?//分享信息
    ):MineBexBaseModel()

    /**
     * 订单提示
     */
    data class StoreOrderTip(var leftText:String?,//提示语
                             var leftMessage:String?,//提示语
                             var btnText:String?,//按钮文案
                             var target:String?//跳转链接
    ):MineBexBaseModel()
}
