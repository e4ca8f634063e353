/*
 * Converts leaf style values for Android views: hex color strings to color ints, sp sizes to
 * rounded pixels, dp sizes through DensityUtils, and image URLs to bitmaps delivered by callback.
 * The top-level functions do the work, and the HBLeafUtils object forwards to them under several
 * names.
 */
package com.minebex.android.hbleaf.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.valsaro.minebex.imageloader.ImageLoadListener
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import java.util.regex.Pattern

/**
 * Accepts only #RGB, #RRGGBB or #AARRGGBB with hex digits; null and anything else are rejected.
 */
private fun isHexColor(it: String?): Boolean {
    return if (it == null) false else Pattern.compile("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$").matcher(it).matches()
}

fun parseColorOrNull(it: String?): Int? {
    return if (isHexColor(it)) {
        // The three-digit form is widened by doubling each digit, so "#f0a" folds to "#ff00aa"
        // before parsing. Invalid input returns null instead of reaching Color.parseColor.
        Color.parseColor(if (it!!.length == 4) it.substring(1).fold("#") { acc, c -> "$acc$c$c" } else it)
    } else null
}


/**
 * 计算出该TypedValue定义的视图维度在各个分辨率的屏幕上的的显示值
 *
 * @param context 上下文
 * @param dp      代处理值
 * @return 在当前屏幕上的显示值
 */
fun dipToPxRounded(context: Context?, dp: Float): Int {
    // A null context falls back to the system display metrics.
    val resources = context?.resources ?: Resources.getSystem()
    // Converts as sp, so the result follows the font scale as well as density.
    val value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, resources.displayMetrics)
    val ret = (if (value >= 0) (value + 0.5f) else (value - 0.5f)).toInt()
    // Rounds half away from zero. A nonzero input that rounds to 0 becomes 1 or -1 so it never
    // vanishes; for example, 0.2 at scale 1 gives 0.7, then 0, then 1.
    return if (ret != 0) {
        ret
    } else {
        when {
            dp > 0 -> 1
            dp == 0f -> 0
            else -> -1
        }
    }
}

/**
 * 根据给的的Context和同的数据类型来计算不同的尺寸单位的值
 *
 * @param context
 * @param dp
 * @return
 */
fun dipToPx(context: Context, dp: Float) = DensityUtils.dpToPx(context, dp)

 fun loadIcon(context: Context, iconUrl: String, completeBlock: (Bitmap?) -> Unit){
    // Both outcomes call completeBlock; a failure and a non-Bitmap result both pass null.
    ImageLoader.with(context).load(iconUrl).asBitmap().listener(object : ImageLoadListener {
        override fun onLoadStarted(view: View?) {
        }

        override fun onLoadFailed(view: View?, url: String?, error: String?) {
            completeBlock(null)
        }

        override fun onLoadSuccessed(view: View?, url: String?, result: Any?) {
            completeBlock(result as? Bitmap)
        }

    }).fetch()
}

/**
 * The helpers above under the names the leaf models and views call them by.
 */
object HBLeafUtils {
    fun parseColor(it: String?): Int? = parseColorOrNull(it)

    /**
     * Text sizes go through the sp-based rounding above, not DensityUtils.
     */
    fun textSizeToPx(context: Context?, sp: Float): Int = dipToPxRounded(context, sp)

    fun dpToPx(context: Context, dp: Float): Int = dipToPx(context, dp)

    fun dp2px(context: Context, dp: Float): Int = dipToPx(context, dp)

    fun toPx(context: Context, dp: Float): Int = dipToPx(context, dp)

    fun loadBitmap(context: Context, url: String, completeBlock: (Bitmap?) -> Unit) = loadIcon(context, url, completeBlock)
}
