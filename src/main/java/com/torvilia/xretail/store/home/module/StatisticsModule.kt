/*
 * Binds the statistics panel to a view the caller already owns, and does not add itself to any
 * lifecycle list. The panel has four figures: today's visitors, today's store sales, today's sales
 * and month sales. Each figure has a value TextView, a label TextView and a tappable container.
 * Each click listener class holds one StatisticsInfoModel and opens the matching target through
 * UrlRouter with the module's context.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StatisticsInfoModel

class StatisticsModule(context: Context, view: View) : BaseModule<StatisticsInfoModel>(context) {

    var todayVisitor: TextView
    var todayVisitorText: TextView
    var todayVisitorContainer: View
    var todayStoreSale: TextView
    var todayStoreSaleText: TextView
    var todayStoreSaleContainer: View
    var todaySale: TextView
    var todaySaleText: TextView
    var todaySaleContainer: View
    var monthSale: TextView
    var monthSaleText: TextView
    var monthSaleContainer: View

    init {
        // itemView is set first because every lookup below searches inside the supplied view.
        itemView = view
        todayVisitor = itemView.findViewById(R.id.today_visitor)
        todayVisitorText = itemView.findViewById(R.id.today_visitor_text)
        todayVisitorContainer = itemView.findViewById(R.id.today_visitor_container)
        todayStoreSale = itemView.findViewById(R.id.today_store_sale)
        todayStoreSaleText = itemView.findViewById(R.id.today_store_sale_text)
        todayStoreSaleContainer = itemView.findViewById(R.id.today_store_sale_container)
        todaySale = itemView.findViewById(R.id.today_sale)
        todaySaleText = itemView.findViewById(R.id.today_sale_text)
        todaySaleContainer = itemView.findViewById(R.id.today_sale_container)
        monthSale = itemView.findViewById(R.id.month_sale)
        monthSaleText = itemView.findViewById(R.id.month_sale_text)
        monthSaleContainer = itemView.findViewById(R.id.month_sale_container)
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    class VisitorClickListener(private val owner: StatisticsModule, private val model: StatisticsInfoModel) : View.OnClickListener {
        override fun onClick(view: View) {
            // The target is read from the model captured when the listener was built, so a
            // listener made for older data keeps opening the older target.
            UrlRouter.openWithoutParams(model.todayVisitorTarget, owner.context)
        }
    }


    class StoreSaleClickListener(private val owner: StatisticsModule, private val model: StatisticsInfoModel) : View.OnClickListener {
        override fun onClick(view: View) {
            // When todayStoreSaleTarget is null this falls back to todayBuyerTarget. For example,
            // a null store-sale target with a buyer target set opens the buyer target, while a set
            // store-sale target always wins.
            UrlRouter.openWithoutParams(model.todayStoreSaleTarget ?: model.todayBuyerTarget, owner.context)
        }
    }


    class SaleClickListener(private val owner: StatisticsModule, private val model: StatisticsInfoModel) : View.OnClickListener {
        override fun onClick(view: View) {
            // This listener and MonthSaleClickListener differ from VisitorClickListener only in
            // which model field they open.
            UrlRouter.openWithoutParams(model.todaySaleTarget, owner.context)
        }
    }


    class MonthSaleClickListener(private val owner: StatisticsModule, private val model: StatisticsInfoModel) : View.OnClickListener {
        override fun onClick(view: View) {
            UrlRouter.openWithoutParams(model.monthSaleTarget, owner.context)
        }
    }

}
