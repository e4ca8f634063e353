/*
 * Inflates one card row and binds a BizCardModel into five sub-holders: title, alert, price,
 * content and buttons. The sub-holders mostly expose views. Bind writes their fields, shows or
 * hides each part depending on whether the matching model data exists, and attaches listeners that
 * capture the model and position. For a prefix tag it builds a spanned string and stores it on the
 * model's content before the content view receives that content, so those steps must stay in this
 * order.
 */
package com.torvilia.xretail.biz.card.holder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.minebex.log.Log2
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.utils.ViewHelper

class BizCardItemHolder(
    context: Context,
    group: ViewGroup
) : BizBaseCardRecyclerHolder<BizCardModel>(
    LayoutInflater.from(context).inflate(R.layout.xretail_biz_card_item, group, false)
) {
    private val titleHolder =
        BizCardItemTitleHolder(itemView.findViewById(R.id.xretail_biz_card_item_title))
    private val alertHolder =
        BizCardItemAlertHolder(itemView.findViewById(R.id.xretail_biz_card_item_alert))
    private val priceHolder =
        BizCardItemPriceHolder(itemView.findViewById(R.id.xretail_biz_card_item_price))
    private val contentHolder =
        BizCardItemContentHolder(itemView.findViewById(R.id.xretail_biz_card_item_content))
    private val buttonHolder = BizCardItemButtonHolder(itemView.findViewById(R.id.xretail_biz_card_item_button))

    override fun bind(model: BizCardModel?, position: Int) {

        // 绑定头部
        titleHolder.avatar.model = model?.avatar
        titleHolder.avatar.setOnClickListener(
            BizCardItemTitleHolder.AvatarClickListener(
                model, position
            )
        )
        titleHolder.nick.setModel(model?.nick)
        titleHolder.tag.model = model?.labelIcon
        titleHolder.time.setModel(model?.createTime)
        // The more button is shown only when rightActions has at least one entry.
        ViewHelper.setVisible(titleHolder.more, !model?.rightActions.isNullOrEmpty())
        titleHolder.more.setOnClickListener(
            BizCardItemTitleHolder.MoreButtonClickListener(titleHolder, model, position)
        )

        // 绑定alert
        alertHolder.alertText?.setModel(model?.alert)

        // 绑定price
        ViewHelper.setVisible(priceHolder.itemView, model?.priceInfo != null)
        model?.priceInfo?.run {
            priceHolder.prefixText.setModel(pricePrefix)
            priceHolder.priceText.setModel(price)
            priceHolder.suffixText.setModel(priceSuffix)
            priceHolder.cmsText.setModel(cashback)
            // The divider appears only next to a non-empty cashback title, and the arrow only when
            // there is a price target.
            ViewHelper.setVisible(priceHolder.divider, !(cashback?.title.isNullOrEmpty()))
            ViewHelper.setVisible(priceHolder.arrow, !target.isNullOrEmpty())
        }

        // This listener is attached even when priceInfo is null, because it reads the target from
        // the model only when tapped.
        priceHolder.itemView.setOnClickListener(
            BizCardItemPriceHolder.PriceClickListener(
                model
            )
        )
        // 绑定content
        model?.content?.prefixTag?.run {
            // The tag title, one space, then the content title. For example, tag "Hot" and title
            // "Sale" give "Hot Sale", and the span covers 0 to 3, just the tag. A null tag title
            // gives a zero-length span at 0.
            val example = "${title ?: ""} ${model.content?.title ?: ""}"
            val string = SpannableString(example)
            try {
                string.setSpan(
                    BizCardItemContentHolder.PrefixTagSpan(this, contentHolder, model),
                    0,
                    title?.length ?: 0,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } catch (e: Exception) {
                // A failed setSpan is only logged, and the string is still stored below without
                // the click span.
                Log2.tag("setSpan").d("setSpan error string is $string")
            }
            // This must be set before contentText receives model.content at the setModel call
            // below.
            model.content?.richText = string
            contentHolder.contentText.run {
                // LinkMovementMethod sends taps to the ClickableSpan, and the transparent
                // highlight hides the tap selection color.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = ContextCompat.getColor(contentHolder.itemView.context, R.color.transparent)
            }
        }
        contentHolder.contentText.setModel(model?.content)
        contentHolder.contentText.setOnLongClickListener(
            BizCardItemContentHolder.CopyLongClickListener(
                model
            )
        )
        // The grid adapter takes the whole card and is fully refreshed on every bind.
        contentHolder.adapter.cardModel = model
        contentHolder.adapter.notifyDataSetChanged()
        contentHolder.descText.setModel(model?.desc)
        // 关联商品
        ViewHelper.setVisible(contentHolder.linkedProductHolder.itemView, model?.productInfo != null)
        model?.productInfo?.run {
            contentHolder.linkedProductHolder.icon.model = productImg
            contentHolder.linkedProductHolder.title.setModel(productTitle)
            contentHolder.linkedProductHolder.price.setModel(priceInfo)
            contentHolder.linkedProductHolder.cms.setModel(cmsPrice)
            ViewHelper.setVisible(contentHolder.linkedProductHolder.rateView, rateInfo != null)
            rateInfo?.run {
                contentHolder.linkedProductHolder.ratePrefix.setModel(ratePrefix)
                contentHolder.linkedProductHolder.rateText.setModel(rate)
            }

            contentHolder.linkedProductHolder.itemView.setOnClickListener(
                BizCardItemContentLinkedProductHolder.ProductClickListener(
                    this
                )
            )
        }

        // 绑定按钮
        buttonHolder.bind(model, position)
    }

    companion object {

    }
}
