/*
 * Holds the views of a card's content section: a text view, a six-column grid list backed by
 * BizCardContentAdapter, a description text and a nested linked-product holder. It only looks up
 * views and sets up the grid; BizCardItemHolder fills them in its bind and attaches the two nested
 * listener types.
 */
package com.torvilia.xretail.biz.card.holder

import android.graphics.Color
import android.text.NoCopySpan
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.card.adapter.BizCardContentAdapter
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.utils.DensityUtils

class BizCardItemContentHolder(view: View): BizBaseCardRecyclerHolder<BizCardModel>(view) {

    val contentText = itemView.findViewById<HBLeafTextView>(R.id.biz_card_content)
    private val cardRecycler = itemView.findViewById<RecyclerView>(R.id.biz_card_recycler)
    val descText = itemView.findViewById<HBLeafTextView>(R.id.biz_card_desc)

    val adapter = BizCardContentAdapter(itemView.context)
    val linkedProductHolder = BizCardItemContentLinkedProductHolder(itemView.findViewById(R.id.xretail_biz_card_item_content_linked_product))

    init {
        // Six columns per row. Nested scrolling is turned off so the grid does not scroll on its
        // own inside the outer list.
        cardRecycler.layoutManager = GridLayoutManager(itemView.context, 6)
        cardRecycler.isNestedScrollingEnabled = false
        cardRecycler.adapter = adapter
    }

    /**
     * Opens model.target when the prefix-tag part of the content text is tapped. Taps only reach
     * it because bind gives the text view LinkMovementMethod.
     */
    internal class PrefixTagSpan(private val model: HBLeafTextModel, private val holder: BizCardItemContentHolder, private val cardModel: BizCardModel): ClickableSpan(), NoCopySpan {
        override fun onClick(widget: View) {
            UrlRouter.openWithoutParams(model.target, holder.itemView.context)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Uses the tag's own color when it is non-empty, otherwise a fixed default, so a
            // non-empty value must be in a format Color.parseColor accepts.
            ds.color = Color.parseColor(if (StringUtils.isNotEmpty(model.color)) model.color else "#437DBF")
            ds.isUnderlineText = false
        }
    }

    internal class CopyLongClickListener(private val model: BizCardModel?): View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            DensityUtils.copyText(view.context, model?.content?.title, "")
            ToastUtil.showToast("文案已复制，可长按粘贴")
            // Returning false leaves the long press unconsumed.
            return false
        }

    }
}
