/*
 * Opens the internal image-viewer route for one tapped image by passing a one-element path list
 * with starting index 0. The path must be non-null when the tap arrives, and nothing starts if the
 * context is null.
 */
package com.valsaro.minebex.media.select

import android.content.Context
import android.view.View
import com.valsaro.minebex.utils.IntentUtils
import java.util.ArrayList

internal class OpenImageListener(private val path: String?, private val context: Context?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val images = ArrayList<String>()
        images.add(path!!)
        val intent = IntentUtils.createIntent("xretail://display_image")
        intent.putStringArrayListExtra("images", images)
        intent.putExtra("index", 0)
        context?.startActivity(intent)
    }
}
