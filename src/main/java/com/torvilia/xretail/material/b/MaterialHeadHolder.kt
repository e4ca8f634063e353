/*
 * Inflates the header module and wires its RecyclerView to a MaterialHeadAdapter that callers
 * reach through the public adapter field. The holder binds no data itself.
 */
package com.torvilia.xretail.material.b

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.material.adapter.MaterialHeadAdapter
import com.torvilia.xretail.store.R

class MaterialHeadHolder(
    private var context: Context?,
    parent: ViewGroup
) {

    val rootView = LayoutInflater.from(context).inflate(R.layout.material_header_module, parent, false)
    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)

    val adapter = MaterialHeadAdapter(context)

    init {
        // A 12-span vertical grid. Twelve divides evenly into 1, 2, 3, 4, 6 or 12 columns.
        recyclerView.layoutManager = GridLayoutManager(context, 12, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

}
