/*
 * Binds one product row of the batch-forward list: image, title, brand, price text and status
 * text, plus a checkbox icon that follows the row's selectedStatus. Tapping the row toggles
 * selection through the shared SelectManager. It writes the new state back onto the product bean,
 * redraws the icon and price, and posts a SelectionChangedEvent on the default EventBus. Tapping
 * the image opens an image preview instead. Rows with productStatus 1 are drawn in faded red with
 * the unusable icon and lose their row click, so they cannot be selected.
 */
package com.torvilia.xretail.share.forward.batch.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.batch.adapter.ForwardBatchAdapter;
import com.torvilia.xretail.share.forward.modle.ProductBean;
import com.torvilia.xretail.share.state.SelectionChangedEvent;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.bizview.holder.BaseBizHolder;
import com.valsaro.minebex.bizview.model.BizModel;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.views.PriceTextView;
import com.makeramen.RoundedImageView;

import de.greenrobot.event.EventBus;

public class ForwardBatchProductVH extends BaseBizHolder {

    private ImageView statusImage;
    private RoundedImageView productImage;
    private TextView titleView, brandView, priceDescView, addPriceView, statusDescView;
    private PriceTextView priceView;
    private Context context;
    private ForwardBatchAdapter.SelectManager selectManager;

    public ForwardBatchProductVH(View v, Context context, ForwardBatchAdapter.SelectManager selectManager) {
        super(v);
        this.context = context;
        this.selectManager = selectManager;

        statusImage = (ImageView) v.findViewById(R.id.product_status);
        productImage = (RoundedImageView) v.findViewById(R.id.product_img);
        titleView = (TextView) v.findViewById(R.id.product_title);
        brandView = (TextView) v.findViewById(R.id.product_brand);
        priceDescView = (TextView) v.findViewById(R.id.product_price_desc);
        priceView = (PriceTextView) v.findViewById(R.id.product_price);
        addPriceView = (TextView) v.findViewById(R.id.tv_add_price);
        statusDescView = (TextView) v.findViewById(R.id.product_status_desc);
    }

    @Override
    public final void bindData(BizModel data, int position) {
        // Models of any other BizModel type are ignored, and the row keeps whatever it showed
        // before.
        if (!(data instanceof ProductBean.ListBean)) {
            return;
        }
        final ProductBean.ListBean productItem = (ProductBean.ListBean)data;
        ImageRequest request = ImageLoader.with(context);
        request.loadMode = 2;
        request.load(productItem.productImg).into(productImage);
        ViewHelper.setText(titleView,productItem.productTitle, View.GONE);
        // Appends a colon to the price label but passes null through, so a missing label never
        // becomes "null:".
        ViewHelper.setText(priceDescView, productItem.priceDesc == null ? null : productItem.priceDesc + ":", View.GONE);
        ViewHelper.setText(statusDescView,productItem.productStatusDesc, View.GONE);
        ViewHelper.setText(brandView,productItem.productBrand, View.GONE);

        // Listeners are reset on every bind because holders are recycled; each lambda captures
        // this row's bean.
        itemView.setOnClickListener(v -> toggleSelection(productItem, v));
        productImage.setOnClickListener(v -> shareProduct(data, productItem, v));
        // Any status other than 1 is selectable and gets full-red price colours. Status 1 gets
        // faded red, the unusable icon and a cleared row listener, which must come after the
        // listener set above.
        if (productItem.productStatus != 1) {
            setTextColorById(titleView, R.color.text_main_33);
            setTextColorById(priceDescView, R.color.xr_share_product_price_red);
            priceView.setPriceTextColor(context.getResources().getColor(R.color.xr_share_product_price_red));
            priceView.setTagColor(context.getResources().getColor(R.color.xr_share_product_price_red));
        } else {
            setTextColorById(titleView, R.color.text_main_33);
            setTextColorById(priceDescView, R.color.xr_share_product_price_fade_red);
            priceView.setPriceTextColor(context.getResources().getColor(R.color.xr_share_product_price_fade_red));
            priceView.setTagColor(context.getResources().getColor(R.color.xr_share_product_price_fade_red));
            statusImage.setImageResource(R.drawable.xr_share_status_no_use);//不可选图标
            itemView.setOnClickListener(null);
        }
        // Runs after the status branch, so the price reflects selectedStatus; unusable items keep
        // their own icon.
        updatePriceState(productItem.selectedStatus, productItem.earnPrice, productItem.earnPriceNoSelect,
                productItem.price, productItem.addedPrice);
        // updatePriceState has just set a checkbox drawable, so status-1 rows need the unusable
        // icon put back here, after that call.
        if (productItem.productStatus == 1) {
            statusImage.setImageResource(R.drawable.xr_share_status_no_use);//不可选图标
        }
    }

    /**
     * A row whose canShare is false is refused with a toast and its state is left alone. Otherwise
     * the bean flag changes only if the manager accepts. For example, with 9 of 9 selected, add
     * returns false and selectedStatus stays 0.
     */
    private void toggleSelection(ProductBean.ListBean productItem, View v) {
        if (!productItem.canShare) {
            ToastUtil.showToast("减价不能减至低于拿货价～");
            return;
        }
        // The manager is called only in the branch matching the current flag, so the bean and the
        // iid list stay in step. A duplicate iid makes add return false without a toast.
        if (productItem.selectedStatus != 1 && selectManager.add(productItem.iid)) {//不是选中，而且添加成功
            productItem.selectedStatus = 1;
        } else if (productItem.selectedStatus == 1 && selectManager.remove(productItem.iid)) {// 已经是选中状态,而且将移除选中队列
            productItem.selectedStatus = 0;// 反选
        }
        updatePriceState(productItem.selectedStatus, productItem.earnPrice,
                productItem.earnPriceNoSelect, productItem.price, productItem.addedPrice);
        // Posted for every tap that gets past the canShare check, even when the manager rejected
        // the change.
        EventBus.getDefault().post(new SelectionChangedEvent());
    }

    /**
     * data and productItem are the same object. The preview starts at image 0 and gets the item's
     * images, preSkuInfo, waterRemark and iid.
     */
    private void shareProduct(BizModel data, ProductBean.ListBean productItem, View v) {
        ItemBundleData itemBundleData = new ItemBundleData();
        itemBundleData.index = 0;
        itemBundleData.skuInfo = ((ProductBean.ListBean)data).preSkuInfo;
        itemBundleData.images = ((ProductBean.ListBean)data).imgs;
        itemBundleData.watermark = ((ProductBean.ListBean)data).waterRemark;
        itemBundleData.placeholder = 160;
        itemBundleData.iid = productItem.iid;
        UrlRouter.openImagePreview(itemBundleData, context);
    }

    /**
     * 根据选中状态更新勾选图标和价格
     */
    private void updatePriceState(int selectedStatus, String earnPrice, String earnPriceNoSelect, int price, int
            addedPrice) {
        // Selected rows show earnPrice and addedPrice; unselected rows show earnPriceNoSelect and
        // price.
        if (selectedStatus == 1) {// 选中
            statusImage.setImageResource(R.drawable.xr_share_checkbox_selected);//选中图标
            ViewHelper.setText(addPriceView, earnPrice, View.GONE);
            priceView.setPrice(addedPrice);
        } else {
            statusImage.setImageResource(R.drawable.xr_share_checkbox_unselected);//未选中图标
            ViewHelper.setText(addPriceView, earnPriceNoSelect, View.GONE);
            priceView.setPrice(price);
        }
    }

    /**
     * Resolves the colour id through the holder's context on each call.
     */
    private void setTextColorById(TextView textView, int colorId) {
        textView.setTextColor(context.getResources().getColor(colorId));
    }

}
