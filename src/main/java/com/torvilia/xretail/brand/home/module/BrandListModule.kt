/*
 * Shows a sideways-scrolling row of brand cards inside a brand home module. convertData takes the
 * brand list out of a BrandMainBean. updateView then attaches the single adapter and copies that
 * list into it. The adapter fills each card's icon, name, description and label image, and sends
 * taps through UrlRouter to the card's target. initView must run before updateView, because
 * updateView uses the lateinit recyclerView that initView sets up.
 */
package com.torvilia.xretail.brand.home.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.request.model.BrandMainBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

@Suppress("UNCHECKED_CAST")
class BrandListModule(private val context: Context, parent: ViewGroup) : BrandModuleHolder<Any?, Any?>(context, parent) {
    override fun getLayoutId(): Int = R.layout.brand_detail_home_brand_list_module

    private lateinit var recyclerView: RecyclerView
    override fun initView() {
        recyclerView = mRootView.findViewById(R.id.brand_list_recycle)
        val linearLayoutManager = LinearLayoutManager(context)
        // Horizontal orientation puts every card in a single row that scrolls sideways.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
    }

    override fun convertData(data: Any?): Any? {
        // A null bean gives null here, and updateView turns that into an empty list.
        return (data as BrandMainBean?)?.mBrandListBeans
    }

    override fun updateView() {
        recyclerView.adapter = adapter
        // The cast expects data to hold the list type that convertData returns; a null value
        // clears the row.
        adapter.items = (data as ArrayList<BrandMainBean.BrandListModuleBean>?) ?: ArrayList()
    }

    /**
     * One adapter instance lasts for the module's lifetime, so each updateView call reuses it and
     * only its items change.
     */
    private val adapter = BrandItemModuleAdapter()


    internal inner class BrandItemModuleAdapter : RecyclerView.Adapter<BrandItemModuleVH>() {

        // The setter copies the given elements into this list, which the adapter owns, instead of
        // keeping the caller's list, and then redraws everything. Later changes to the caller's
        // list are not shown until the next assignment.
        internal var items = ArrayList<BrandMainBean.BrandListModuleBean>()
            set(value) {
                field.clear()
                field.addAll(value)
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandItemModuleVH {
            val view = LayoutInflater.from(context).inflate(R.layout.brand_detail_home_brand_list_module_item, parent, false)
            return BrandItemModuleVH(view)
        }

        override fun onBindViewHolder(holder: BrandItemModuleVH, position: Int) {
            val dataBean: BrandMainBean.BrandListModuleBean? = items[position]
            // Position 0 is checked first, so a list with one item gets FIRST styling. With three
            // items, the types run FIRST, MID, LAST.
            val positionType: Int = when (position) {
                0 -> {
                    FIRST
                }
                itemCount - 1 -> {
                    LAST
                }
                else -> {
                    MID
                }
            }
            // The first and last items get a wider margin on their outer edge
            when (positionType) {
                // Every branch sets both margins and the background because holders are recycled.
                // A view styled as FIRST may later be bound to a middle position.
                FIRST -> {
                    (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.leftMargin = DensityUtils.dip2px(12f)
                    (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.rightMargin = DensityUtils.dip2px(2f)
                    holder.itemView.setBackgroundResource(R.drawable.brand_detail_brand_list_module_item_bg_first)
                }
                MID -> {
                    (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.leftMargin = DensityUtils.dip2px(2f)
                    (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.rightMargin = DensityUtils.dip2px(2f)
                    holder.itemView.setBackgroundResource(R.drawable.brand_detail_brand_list_module_item_bg)
                }
                LAST -> {
                    (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.leftMargin = DensityUtils.dip2px(2f)
                    (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.rightMargin = DensityUtils.dip2px(12f)
                    holder.itemView.setBackgroundResource(R.drawable.brand_detail_brand_list_module_item_bg_last)
                }
            }

            ImageLoader.with(context).load(dataBean?.brandIcon).applyDefaults().into(holder.icon)
            ViewHelper.setText(holder.desc, dataBean?.brandDesc)
            ViewHelper.setText(holder.name, dataBean?.brandName)
            ViewHelper.loadImage(holder.label, dataBean?.brandLabel, context)
            // A new listener is made on each bind and holds the bean for this position, so a
            // recycled view opens the current item's target.
            holder.itemView.setOnClickListener(BrandItemClickListener(holder, dataBean))
        }

        override fun getItemCount(): Int = items.size

        inner class BrandItemClickListener(private val holder: BrandItemModuleVH, private val bean: BrandMainBean.BrandListModuleBean?) : View.OnClickListener {
            override fun onClick(v: View?) {
                UrlRouter.open(bean?.target, context)
            }

        }

    }

    /**
     * The four child views are looked up once when the holder is created, so binding does not
     * search the view tree again.
     */
    inner class BrandItemModuleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(R.id.brand_icon)
        val name = itemView.findViewById<TextView>(R.id.brand_name)
        val desc = itemView.findViewById<TextView>(R.id.brand_desc)
        val label = itemView.findViewById<ImageView>(R.id.brand_label)
    }

    /**
     * These values serve only as labels for the three position cases in onBindViewHolder.
     */
    companion object {
        internal const val FIRST = -1
        internal const val MID = 0
        internal const val LAST = 1
    }
}
