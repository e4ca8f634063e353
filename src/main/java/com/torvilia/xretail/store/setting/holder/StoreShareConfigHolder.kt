/*
 * Binds one settings row that groups five sub-sections from a StoreShareConfigModel: more goods,
 * share setting, store entrance, store recommendation and the WeChat QR code. Each sub-section is
 * a small holder wrapping a child view of the inflated layout, created once and reused on every
 * bind. bind reads each sub-model, sets its visibility by whether the sub-model exists, and fills
 * its title and description. For each switch it removes the listener, restores the stored state,
 * then attaches a listener that reacts only to user toggles. The QR image is resized to the
 * picture's aspect ratio before loading.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.model.StoreSetting
import com.torvilia.xretail.store.setting.model.StoreShareConfigModel
import com.valsaro.minebex.imageloader.ImageLoader

class StoreShareConfigHolder(context: Context, parent: ViewGroup) : BaseSettingHolder(LayoutInflater.from(context).inflate(R.layout.store_setting_store_config_layout, parent, false)) {

    private val context: Context = context
    /**
     * The sub-holders are built from views inside itemView, so they live as long as this holder
     * and are re-filled, not recreated, by each bind.
     */
    private val wxQrCodeHolder = StoreWXQRCodeHolder(context, itemView.findViewById(R.id.store_setting_wx_qr_code_layout))
    private val switchEntranceHolder = StoreSwitchEntranceHolder(context, itemView.findViewById(R.id.store_switch_store_entrance_layout))
    private val switchRecommendHolder = StoreSwitchRecommendHolder(context, itemView.findViewById(R.id.store_switch_store_recommend_layout))
    private val shareSettingHolder = StoreShareSettingHolder(context, itemView.findViewById(R.id.store_share_setting_layout))
    private val switchMoreGoodsHolder = StoreSwitchMoreGoodsHolder(context,itemView.findViewById(R.id.store_switch_more_goods))
    override fun bind(settingModel: StoreSetting?) {
        val item = settingModel?.item
        // Any item that is not a StoreShareConfigModel gives a null model, so every sub-model
        // below is null and every section is bound as absent.
        val model = if (item is StoreShareConfigModel)item else null

        val moreGoods = model?.switchMoreGoods
        ViewHelper.setVisible(switchMoreGoodsHolder.itemView, moreGoods != null)
        ViewHelper.setText(switchMoreGoodsHolder.titleView, moreGoods?.title)
        ViewHelper.setText(switchMoreGoodsHolder.descView, moreGoods?.desc)
        // The listener is cleared before setting isChecked so restoring the bound state does not
        // count as a user toggle; the entrance listener, for example, would otherwise dispatch an
        // UpdateStoreStatusRequest on every bind.
        switchMoreGoodsHolder.switchView.setOnCheckedChangeListener(null)
        // Only isOn == 1 turns the switch on; 0, any other value or a missing sub-model leaves it
        // off.
        switchMoreGoodsHolder.switchView.isChecked = moreGoods != null && moreGoods.isOn ==1
        switchMoreGoodsHolder.switchView.setOnCheckedChangeListener(StoreSwitchMoreGoodsHolder.MoreGoodsCheckListener(switchMoreGoodsHolder))
        val shareSetting = model?.shareSetting
        ViewHelper.setVisible(shareSettingHolder.itemView, shareSetting != null)
        ViewHelper.setText(shareSettingHolder.titleView, shareSetting?.title)
        ViewHelper.setText(shareSettingHolder.descView, shareSetting?.desc)
        // The listener captures the current shareSetting, which may be null, so each bind replaces
        // it with the latest model.
        shareSettingHolder.itemView.setOnClickListener(StoreShareSettingHolder.StoreShareSettingClickListener(shareSettingHolder, shareSetting))

        val storeEntrance = model?.switchStoreEntrance
        ViewHelper.setVisible(switchEntranceHolder.itemView, storeEntrance != null)
        ViewHelper.setText(switchEntranceHolder.titleView, storeEntrance?.title)
        ViewHelper.setText(switchEntranceHolder.descView, storeEntrance?.desc)
        switchEntranceHolder.statusSwitch.setOnCheckedChangeListener(null)
        switchEntranceHolder.statusSwitch.isChecked = storeEntrance != null && storeEntrance.storeEntranceStatus == 1
        switchEntranceHolder.statusSwitch.setOnCheckedChangeListener(StoreSwitchEntranceHolder.StoreSwitchEntranceCheckListener(switchEntranceHolder))

        val storeRecommend = model?.switchStoreRecommend
        ViewHelper.setVisible(switchRecommendHolder.itemView, storeRecommend != null)
        ViewHelper.setText(switchRecommendHolder.titleView, storeRecommend?.title)
        ViewHelper.setText(switchRecommendHolder.descView, storeRecommend?.desc)
        switchRecommendHolder.switchView.setOnCheckedChangeListener(null)
        switchRecommendHolder.switchView.isChecked = storeRecommend != null && storeRecommend.storeRecommendStatus == 1
        switchRecommendHolder.switchView.setOnCheckedChangeListener(StoreSwitchRecommendHolder.RecommendCheckListener(switchRecommendHolder))

        val wxQRCode = model?.wechatQRCode
        ViewHelper.setVisible(wxQrCodeHolder.itemView, wxQRCode != null)
        ViewHelper.setText(wxQrCodeHolder.titleView, wxQRCode?.title)
        ViewHelper.setText(wxQrCodeHolder.descView, wxQRCode?.desc)
        // The width > 0 check keeps the division below from dividing by zero; when it fails, the
        // image keeps whatever height its layout params already had.
        if (wxQRCode?.qrCode != null && wxQRCode.qrCode!!.width > 0) {
            val layoutParams = wxQrCodeHolder.qrCodeImage.layoutParams
            // Height follows the picture's aspect ratio at the view's layout width, multiplying
            // before dividing in integer math: a 400x600 code in a 300-wide view gets 600 * 300 /
            // 400 = 450.
            layoutParams.height = wxQRCode.qrCode!!.height * wxQrCodeHolder.qrCodeImage.layoutParams.width / wxQRCode.qrCode!!.width
        }

        // The URL is null when there is no QR code; the add-WeChat drawable is set as the
        // placeholder.
        ImageLoader.with(wxQrCodeHolder.context).load(wxQRCode?.qrCode?.url).placeholder(R.drawable.xsdk_img_add_wx).into(wxQrCodeHolder.qrCodeImage)
        wxQrCodeHolder.qrCodeImage.setOnClickListener(StoreWXQRCodeHolder.WXQRCodeClickListener(wxQrCodeHolder))
    }
}
