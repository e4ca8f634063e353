/*
 * Builds the store tools section as a four-column grid of icon-and-label entries from a list of
 * StoreToolsModel. Construction registers the module in the caller's lifecycle list, inflates the
 * layout and sets up the grid. ToolAdapter makes one Holder per tool and binds the label, a scaled
 * icon, a click that opens the tool's target through UrlRouter, and a view tag from ViewTagBinder.
 * The lifecycle callbacks do nothing.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.ViewTagBinder
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StoreToolsModel
import com.valsaro.minebex.imageloader.ImageLoader

/**
 * description 工具模块
 */
class ToolsModule(context: Context?, parent: ViewGroup, listener: ArrayList<ModuleLifecycle>) : BaseModule<List<StoreToolsModel>>(context) {

    lateinit var recyclerView: RecyclerView

    init {
        listener.add(this)
        this.itemView = LayoutInflater.from(context).inflate(R.layout.store_tools_module, parent, false)
        this.recyclerView = this.itemView.findViewById(R.id.tools_container)
        // Four tool entries per row.
        this.recyclerView.layoutManager = GridLayoutManager(context, 4)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }


    /**
     * 店铺工具适配器
     */
    class ToolAdapter(private val context: Context?, private val tools: List<StoreToolsModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return Holder(context, parent)
        }

        override fun getItemCount(): Int {
            return tools.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only Holder instances are bound; any other holder type is left untouched.
            if (holder !is Holder) {
                return
            }
            val tool = tools[position]

            ViewHelper.setText(holder.title, tool.text)
            // The icon is shown at a third of the model's width and height, with integer division.
            // A tool that is 100 by 80 gets a 33 by 26 view.
            ViewHelper.setSize(holder.icon, tool.width / 3, tool.height / 3)
            ImageLoader.with(holder.context).load(tool.url).into(holder.icon)
            holder.itemView.setOnClickListener(Holder.ToolClickListener(holder, tool))
            // Tags the item view with the tool's text and neZha value.
            ViewTagBinder.bindView(holder.itemView, tool.text, tool.neZha)
        }
    }

    /**
     * 店铺工具视图
     */
    class Holder(val context: Context?, parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_tools_item, parent, false)) {

        val title: TextView = itemView.findViewById(R.id.btn_text)
        val icon: ImageView = itemView.findViewById(R.id.btn_img)

        /**
         * tool item click event
         */
        class ToolClickListener(private val holder: Holder, private val tool: StoreToolsModel) : View.OnClickListener {
            // Uses the holder's context to open the tool's target, so navigation starts from the
            // context the adapter was built with.
            override fun onClick(v: View?) {
                UrlRouter.openWithoutParams(tool.target, holder.context)
            }
        }
    }

}
