/*
 * Draws the SKU dialog's bottom main button from a button model: title and subtitle text, a view
 * tag from the title, the click listener, and a rounded left-to-right gradient background rebuilt
 * on each bindModel call. Set clickListener before bindModel, since it is read only there.
 */
package com.torvilia.xretail.sdk.dialog.sku

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.torvilia.xretail.sdk.R
import butterknife.ButterKnife
import com.torvilia.xretail.sdk.model.SkuDialogBtnModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.ViewTagBinder

/**
 * 商品规格弹窗：底部主按钮
 */
class ProductSkuDialogMainButtonArea(mContext: Context, mRootView: ViewGroup, dialog: ProductSkuDialog?) :
        BaseSkuDialogArea(mContext, mRootView, dialog) {

    @BindView(R.id.tv_main_btn_title)
    lateinit var tvMainBtnTitle: TextView
    @BindView(R.id.tv_main_btn_desc)
    lateinit var tvMainBtnDesc: TextView

    /**
     * 20dp converted to pixels for the current screen density.
     */
    private val cornerRadius: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
            mContext.resources.displayMetrics)
    /**
     * Eight values, an x and y radius for each of the four corners.
     */
    private val cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius)

    var clickListener: View.OnClickListener? = null

    init {
        ButterKnife.bind(this, mRootView)
    }

    fun bindModel(model: SkuDialogBtnModel?) {
        ViewHelper.setText(tvMainBtnTitle, model?.title)
        ViewHelper.setText(tvMainBtnDesc, model?.subTitle)
        ViewTagBinder.bindView(mRootView, model?.title)
        mRootView.setOnClickListener(clickListener)
        mRootView.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Qualified so it reads this class's array, not the drawable's own cornerRadii inside
            // apply.
            cornerRadii = this@ProductSkuDialogMainButtonArea.cornerRadii
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            setGradientCenter(0f, 0f)
            gradientType = GradientDrawable.LINEAR_GRADIENT
            model?.fillColors?.let {
                // Colors are set only for exactly two entries; Color.parseColor throws on an
                // unparseable string.
                if (it.size == 2) {
                    colors = intArrayOf(Color.parseColor(it[0]), Color.parseColor(it[1]))
                }
            }
        }
    }

    companion object
}
