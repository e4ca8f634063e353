/*
 * Shows leaf models in a vertical list so their rendering can be checked. onCreate connects the
 * RecyclerView to a LeafAdapter that shares the activity's leafModels list, then starts a load.
 * The refresh button repeats the load behind a loading dialog. loadLeafData refills that shared
 * list with icons and then labels, taken from the response or, on error, from the bundled
 * leaf_test.json, and notifies the adapter. The adapter picks a text or icon holder from each
 * model's leafType.
 */
package com.minebex.android.hbleaf.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.model.HBLeafIconModel
import com.minebex.android.hbleaf.model.HBLeafModel
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.minebex.android.hbleaf.view.HBLeafIconView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.google.gson.reflect.TypeToken
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.netlibrary.RequestExecutor
import com.valsaro.minebex.privacy.AssetFileUtils
import com.valsaro.minebex.utils.JsonUtils

/**
 * 功能描述: leaf组件调试页面
 */

open class LeafDebugActivity : BaseSwipeBackActivity() {

    /**
     * This is the same list object the adapter reads. Loads clear and refill it in place, then
     * notify the adapter.
     */
    val leafModels = ArrayList<HBLeafModel>()
    var adapter: LeafAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.leaf_debug_activtiy)
        val newLinearLayoutManager = LinearLayoutManager(this@LeafDebugActivity)
        newLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val leaf_recycler = findViewById<RecyclerView>(R.id.leaf_recycler)!!
        leaf_recycler.layoutManager = newLinearLayoutManager
        adapter = LeafAdapter(this@LeafDebugActivity, leafModels)
        leaf_recycler.adapter = adapter
        // Refresh shows the dialog first, and the request's onComplete dismisses it.
        findViewById<View>(R.id.refresh)!!.setOnClickListener {
            showLoadingDialog()
            loadLeafData()
        }
        findViewById<View>(R.id.back)!!.setOnClickListener {
            finish()
        }
        // The first load runs without showing the loading dialog.
        loadLeafData()
    }

    /**
     * The listener is attached before execute. Both outcomes clear the list before adding, so a
     * repeated refresh never duplicates entries.
     */
    fun loadLeafData() {
        val activity = this@LeafDebugActivity
        val leafDebugRequest = GetLeafDebugRequest()
        leafDebugRequest.setRequestListener(object :RequestListener<LeafModel>{
            override fun onComplete() {
                dismissLoadingDialog()
            }

            override fun onSuccess(result: LeafModel?) {
                val leafModel = result as LeafModel?
                leafModels.clear()
                // Icons come before labels; with 2 icons and 3 labels, positions 0–1 are icons and
                // 2–4 are labels. Missing data or a missing list adds nothing.
                leafModels.addAll(leafModel?.data?.icons ?: ArrayList())
                leafModels.addAll(leafModel?.data?.labels ?: ArrayList())
                adapter?.notifyDataSetChanged()
            }

            // 请求失败时使用本地 leaf_test.json 数据
            override fun onError(e: java.lang.Exception?) {
                // The fallback parses the asset into the same LeafModel shape; a null result
                // leaves the list empty.
                val leafModel = JsonUtils.fromJson<LeafModel>(AssetFileUtils.readAsString(activity, "leaf_test.json"), object : TypeToken<LeafModel>() {}.type)
                leafModels.clear()
                leafModels.addAll(leafModel?.data?.icons ?: ArrayList())
                leafModels.addAll(leafModel?.data?.labels ?: ArrayList())
                adapter?.notifyDataSetChanged()
            }
        })
        RequestExecutor.execute(leafDebugRequest)
    }


    /**
     * A null items list counts as zero rows.
     */
    class LeafAdapter(private val context: Context, private val items: List<HBLeafModel>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
            val LEAF_TYPE_TEXT = 0
            val LEAF_TYPE_ICON = 1

        }

        /**
         * Any view type other than LEAF_TYPE_ICON, including -1, gets a text holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                LEAF_TYPE_ICON -> LeafIconVH(context, parent)
                else -> LeafTextVH(context, parent)
            }
        }

        override fun getItemCount(): Int = items?.size ?: 0

        /**
         * Both holder classes extend LeafVH, so every holder created here gets bound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is LeafVH -> holder.bind(items?.get(position))
            }
        }

        /**
         * For example, "price" gives LEAF_TYPE_TEXT and "icon" gives LEAF_TYPE_ICON. A null or
         * unknown type gives -1, which onCreateViewHolder turns into a text holder.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items?.get(position)?.leafType) {
                null -> -1
                "button", "tag", "label", "price" -> LEAF_TYPE_TEXT
                "icon" -> LEAF_TYPE_ICON
                else -> -1
            }
        }

    }

    /**
     * Common base that lets onBindViewHolder bind without knowing the concrete holder.
     */
    abstract class LeafVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(model: HBLeafModel?)
    }

    class LeafTextVH(context: Context, parent: ViewGroup) : LeafVH(LayoutInflater.from(context).inflate(R.layout.leaf_text_item, parent, false)) {
        private val textView = itemView.findViewById<HBLeafTextView>(R.id.leaf_text)!!
        override fun bind(model: HBLeafModel?) {
            // A model that is not an HBLeafTextModel, such as an unknown type routed here, is
            // passed as null.
            textView.setModel(model as? HBLeafTextModel)
        }

    }

    class LeafIconVH(context: Context, parent: ViewGroup) : LeafVH(LayoutInflater.from(context).inflate(R.layout.leaf_icon_item, parent, false)) {
        private val iconView = itemView.findViewById<HBLeafIconView>(R.id.leaf_icon)!!
        override fun bind(model: HBLeafModel?) {
            // A model that is not an HBLeafIconModel is assigned as null.
            iconView.model = model as? HBLeafIconModel
        }

    }

}
