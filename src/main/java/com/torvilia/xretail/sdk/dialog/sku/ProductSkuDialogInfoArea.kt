/*
 * Shows the price range and selection tip of the SKU dialog, with a close button that dismisses
 * the dialog. bind stores the model and calls refreshContent, which scans every stock entry for
 * its lowest and highest price. It then shows either one price or a min–max range.
 */
package com.torvilia.xretail.sdk.dialog.sku

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.model.SkuDialogModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.views.PriceTextView

/**
 * 商品规格弹窗：价格显示
 */
class ProductSkuDialogInfoArea(mContext: Context, mRootView: ViewGroup, dialog: ProductSkuDialog?) :
        BaseSkuDialogArea(mContext, mRootView, dialog) {

    @BindView(R.id.ptv_price_1)
    lateinit var ptvPrice1: PriceTextView
    @BindView(R.id.ptv_price_2)
    lateinit var ptvPrice2: PriceTextView
    @BindView(R.id.tv_select_sku_info)
    lateinit var mTvSelectedSkuInfo: TextView
    @BindView(R.id.ptv_origin_price)
    lateinit var ptvOriginPrice: PriceTextView
    @BindView(R.id.tv_line)
    lateinit var tvLine: TextView
    @BindView(R.id.img_close)
    lateinit var imgClose: View

    /**
     * Kept from the last bind call; calling refreshContent directly does not update it.
     */
    var skuDialogModel: SkuDialogModel? = null

    //商品最大价格
    private var maxPrice = Int.MIN_VALUE
    //商品最小价格
    private var minPrice = Int.MAX_VALUE

    init {
        imgClose.setOnClickListener({ dialog?.dismissAllowingStateLoss() })
    }

    fun bind(model: SkuDialogModel?) {
        skuDialogModel = model
        refreshContent(model)
    }

    internal fun refreshContent(model: SkuDialogModel?) {
        //先获取
        maxPrice = Int.MIN_VALUE
        minPrice = Int.MAX_VALUE
        // A null model, skuInfo or stock map skips the loop, leaving the sentinel values in place.
        model?.skuInfo?.rawStock?.entries?.let {
            for ((_, value) in it) {
                // When oneOnlyFlag is 1, the range uses firstOrderPrice instead of price. maxPrice
                // and minPrice are reset on each call, so the range reflects the current stock
                // only.
                maxPrice = Math.max(maxPrice, if (dialog?.oneOnlyFlag != 1) value.price else value.firstOrderPrice)
                minPrice = Math.min(minPrice, if (dialog?.oneOnlyFlag != 1) value.price else value.firstOrderPrice)
            }
        }
        ptvPrice1.setPrice(minPrice)
        ptvPrice2.setPrice(maxPrice)
        // Worked cases: prices 300 and 500 show 300, the line and 500; all at 500 shows only 500;
        // no stock leaves minPrice above maxPrice, hiding all three.
        ViewHelper.setVisible(ptvPrice1, minPrice <= maxPrice)
        ViewHelper.setVisible(tvLine, minPrice < maxPrice)
        ViewHelper.setVisible(ptvPrice2, minPrice < maxPrice)
        ViewHelper.setText(mTvSelectedSkuInfo, model?.skuInfo?.getTipToast(true))
    }

    companion object
}
