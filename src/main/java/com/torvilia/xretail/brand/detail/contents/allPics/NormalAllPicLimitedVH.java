/*
 * Renders the SKU picker row of the brand detail product. bindContent auto-selects every kind it
 * visits that offers exactly one value, and uses the first kind with several values (or else the
 * last kind) as the row of radio buttons. It posts a SkuStockEvent when a lone, preselected value
 * has a matching stock entry. Selections live in getSkuValueMap, keyed by kind id, and are shared
 * by selectValue, onSkuButtonClick, refreshCheckedState and updateButtonEnabled. A button is
 * enabled only while its value, combined with the other kinds' selections, still has stock;
 * updateStock refreshes the remaining-stock and selection labels.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.event.SkuStockEvent;
import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.model.SKUInfo;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.SKURadioButton;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 Description: 品牌闪购 - 所有单品图 SKU 选择 item view holder
 */
@VHTag(type = VHTagType.Normal)
public class NormalAllPicLimitedVH extends BaseNormalAllPicsVH {

    @BindView(R.id.ll_left_container)
    View leftContainer;
    @BindView(R.id.tv_select_sku_info)
    TextView tvSelectSkuInfo;
    @BindView(R.id.tv_left_stack)
    TextView tvLeftStack;
    @BindView(R.id.single_line_radio_group)
    RadioGroup mSKUContainer;

    @BindView(R.id.item_total_desc)
    TextView mItemTotalDesc;

    @BindView(R.id.tv_chimabiao)
    View mChimabiao;

    /**
     * Values of the kind shown as buttons. A null or empty list hides the radio group.
     */
    private List<SKUInfo.Value> skuValues;

    /**
     * The limited-SKU layout id must exist under rootView, since the base constructor binds fields
     * against the view found here.
     */
    public static NormalAllPicLimitedVH create(View rootView, Context context) {
        View contentView = rootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_limite);
        return new NormalAllPicLimitedVH(context, contentView);
    }

    private NormalAllPicLimitedVH(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean bean) {
        // Clears the buttons from the previous bind before rebuilding the row.
        mSKUContainer.removeAllViews();

        // 从各个层次的option的values中找到唯一的一个可选项，默认选中
        List<SKUInfo.Value> table = null;

        if (null != detailBean.mSkuArea) {
            // 获取 sku 数据 封装成列表 动态添加到 ui
            List<SKUInfo.Kind> kinds = detailBean.mSkuArea.getKinds();
            if (null != kinds) {
                // Example: kinds [color with one value, size with three, style with one] select
                // color, use size for the buttons and stop, so style is never auto-selected. If
                // every kind has one value, all are selected and the last kind's value becomes the
                // row.
                for (int i = 0; i < kinds.size(); i++) {
                    SKUInfo.Kind kind = kinds.get(i);
                    if (kind.getValues().size() == 1) {
                        selectValue(kind.getValues().get(0));
                    }
                    if (kind.getValues().size() > 1) { // 多选一选项
                        ViewHelper.setText(mItemTotalDesc, String.format("", kind.getValues().size(), kind.getKindName()), View.GONE);
                        table = kind.getValues();
                        break;
                    } else { // 没有多选一选项时，取最后一个属性组的 values
                        // A kind with no values is neither selected nor used, unless it is last.
                        // In that case the table is empty and the group is hidden.
                        if (i == kinds.size() - 1) {
                            table = kind.getValues();
                        }
                    }
                }
            }
        }

        skuValues = table;

        if (StringUtils.isNotEmpty(skuValues) && skuValues.size() > 0) {

            // Runs before the buttons exist, so it reflects whatever getStock2 returns at this
            // moment.
            updateStock();

            mSKUContainer.setVisibility(View.VISIBLE);

            mSKUContainer.removeAllViews();

            for (int i = 0, count = skuValues.size(); i < count; i++) {
                final SKUInfo.Value value = skuValues.get(i);
                final SKURadioButton button = (SKURadioButton) LayoutInflater.from(context).inflate(R.layout.xretail_biz_item_sku_radiobutton, mSKUContainer, false);
                button.setText(value.getValueName());

                // Enables the button only if this value, combined with the current selections of
                // other kinds, has stock.
                updateButtonEnabled(button, value);

                // Sums the per-character widths from the button's paint. Labels narrower than 20dp
                // get a fixed width of 40dp instead of wrapping their text.
                float finalWidth = 0.0f;
                float[] widths = new float[value.getValueName().length()];
                button.getPaint().getTextWidths(value.getValueName(), widths);
                for (int j = 0; j < widths.length; j++) {
                    finalWidth += widths[j];
                }
                if (DensityUtils.px2dp(context, finalWidth) < 20) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    layoutParams.width = DensityUtils.dp2px(40.0F);
                    button.setLayoutParams(layoutParams);
                }

                // The value stored as the tag is what refreshCheckedState reads back to
                // re-evaluate and recheck each button.
                button.setTag(value);

                button.setSkuClickWhenDisableListener(this::onDisableSkuClick);

                button.setOnClickListener(v -> onSkuButtonClick(button, value, v));

                // Only a lone value starts checked; with several values nothing is checked until a
                // tap.
                button.setChecked(skuValues.size() == 1);

                // 查找当前 value 对应的库存信息
                final SKUInfo skuInfo = detailBean.mSkuArea;
                // Builds the stock key in getRawId's order. The current value's kind adds this
                // value's id, and each other kind adds its id only when it has exactly one; kinds
                // with several ids add nothing. For example, kind 1 → [11] and kind 2 → [21, 22]
                // with value 21 of kind 2 give ids 11 then 21. nameList collects the quoted names
                // in the same order.
                SKUInfo.Stock stock = null;
                if (value.getKind() != null) {
                    LinkedHashMap<String, List<Long>> kvid_KindMap = skuInfo.getRawId();
                    LinkedHashMap<String, SKUInfo.Stock> skuInfoStockMap = skuInfo.getRawStock();
                    LinkedHashMap<String, String> indexToNameMap = skuInfo.getRawKv();
                    StringBuilder nameList = new StringBuilder();
                    StringBuilder selectedList = new StringBuilder();
                    if (kvid_KindMap != null) {
                        for (Map.Entry<String, List<Long>> entry : kvid_KindMap.entrySet()) {//1. 循环所有属性组
                            String kindKey = value.getKind().getKindId();
                            if (!TextUtils.equals(entry.getKey(), kindKey)) {//1.1 不是当前属性的, 才会去取相应name值; 1.2 其它所有属性组, 会存在只有一种可选的情况
                                List<Long> skuValueIds = entry.getValue();//1.3 选项组中包含的value下标
                                if (skuValueIds.size() == 1) {//1.4 只有一个可选的value
                                    selectedList.append("");
                                    selectedList.append(skuValueIds.get(0));
                                    if (indexToNameMap != null && indexToNameMap.get(skuValueIds.get(0) + "") != null) {
                                        nameList.append(" \"");
                                        nameList.append(indexToNameMap.get(skuValueIds.get(0) + ""));
                                        nameList.append("\"");
                                    }
                                }
                            } else {//2. 当前属性组, 使用当前 value
                                selectedList.append("");
                                selectedList.append(value.getValueId());
                                nameList.append(" \"");
                                nameList.append(value.getValueName());
                                nameList.append("\"");
                            }
                        }
                    }

                    if (skuInfoStockMap != null) {
                        // A missing key leaves stock null, so no event is posted. A found stock
                        // has its name overwritten with the collected names on the Stock object
                        // held in the raw stock map.
                        stock = skuInfoStockMap.get(selectedList.toString());
                        if (stock != null) {
                            stock.setName(nameList.toString());
                        }
                    }
                }

                // Posted only for a preselected lone value, so listeners get the stock for this
                // item id without a tap.
                if (stock != null && button.isChecked()) {
                    EventBus.getDefault().post(new SkuStockEvent(detailBean.iid, stock));
                }

                mSKUContainer.addView(button);

            }
        } else {
            mSKUContainer.setVisibility(View.GONE);
        }

        // These listeners are set even when the group is hidden; each one only calls notifyParent.
        mSKUContainer.setOnClickListener(this::onSkuContainerClick);

        mItemTotalDesc.setOnClickListener(this::onItemTotalDescClick);

        ViewTagBinder.bindView(mChimabiao, "", false);
        mChimabiao.setOnClickListener(this::onChimabiaoClick);
    }

    private void onSkuContainerClick(View v) {
        notifyParent();
    }

    private void onItemTotalDescClick(View v) {
        notifyParent();
    }

    private void onChimabiaoClick(View v) {
        // Expects mSizeBean to be non-null. A non-empty target is routed; otherwise the image
        // preview opens.
        if (!TextUtils.isEmpty(detailBean.mSizeBean.target)) { //尺码表的 target 不为空，则跳转到 target
            UrlRouter.open(detailBean.mSizeBean.target, context);
        } else { //target 为空，则打开商品图片
            final ArrayList<String> images = new ArrayList<>();
            // fromIterable with forEach runs synchronously on this thread, so images is filled
            // before the preview data is built.
            Flowable.fromIterable(detailBean.images).forEach(bean -> collectImageUrl(images, bean));

            final ItemBundleData data = new ItemBundleData();
            data.skuInfo = detailBean.mPreSkuInfo;
            // The preview opens at the last image.
            data.index = detailBean.images.size() - 1;
            data.images = images;
            data.placeholder = 320;
            data.iid = iid;
            data.watermark = detailBean.mWaterRemark;
            UrlRouter.openImagePreview(data, context);
        }
    }

    /**
     * Declared to throw Exception so it fits the RxJava Consumer that forEach above expects.
     */
    private static void collectImageUrl(ArrayList list, BrandDetailBean.ImageBean bean) throws Exception {
        list.add(bean.url);
    }

    /**
     * stackTipsEnabled is required only when a value is selected. Example: stock 42,
     * stackTipsEnabled false and stackEnabled true hides the label with a selection but shows it
     * without one.
     */
    private void updateStackInfo(int stock, boolean stackTipsEnabled, boolean stackEnabled, boolean hasSelectedValue) {
        ViewHelper.setText(tvLeftStack, "" + stock + "", View.GONE);
        // 库存少于100时显示，否则隐藏
        if (hasSelectedValue) {
            ViewHelper.setVisible(tvLeftStack, stock < 100 && stackTipsEnabled && stackEnabled);
        } else {
            ViewHelper.setVisible(tvLeftStack, stock < 100 && stackEnabled);
        }
        String selectSkuInfo;
        // The label is the selected stock's name, or the SKU area's tip text when getStock2
        // returns null.
        if (null != getStock2()) {
            selectSkuInfo = "" + getStock2().getName();
        } else {
            selectSkuInfo = detailBean.mSkuArea.getTipToast(true);
        }
        ViewHelper.setText(tvSelectSkuInfo, selectSkuInfo, View.GONE);
    }

    /**
     * Works in two passes. The first re-enables or disables every button against the current
     * selections. The second clears the group and rechecks the buttons whose value matches a
     * selection; disabled buttons stay unchecked even if selected.
     */
    public final void refreshCheckedState() {
        int count1 = mSKUContainer.getChildCount();
        for (int x = 0; x < count1; x++) {
            if (mSKUContainer.getChildAt(x) instanceof RadioButton) {
                RadioButton rb = (RadioButton) mSKUContainer.getChildAt(x);
                updateButtonEnabled(rb, (SKUInfo.Value) rb.getTag());
            }
        }

        int count = mSKUContainer.getChildCount();
        mSKUContainer.clearCheck();
        for (int i = 0; i < count; i++) {
            if (mSKUContainer.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) mSKUContainer.getChildAt(i);
                SKUInfo.Value value = (SKUInfo.Value) rb.getTag();
                if (value != null) {
                    for (Map.Entry<String, SKUInfo.Value> entry : getSkuValueMap().entrySet()) {//选中已选属性
                        if (entry.getValue().getValueId() == value.getValueId() && rb.isEnabled()) {
                            rb.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh list, so callers can edit it without touching the selection map.
     */
    private ArrayList<SKUInfo.Value> collectSelectedValues() {
        // 把所有已选中的value存入List
        ArrayList<SKUInfo.Value> validValues = new ArrayList<>();
        for (Map.Entry<String, SKUInfo.Value> entry : getSkuValueMap().entrySet()) {
            validValues.add(entry.getValue());
        }
        return validValues;
    }

    /**
     * Example: selections color 11 (kind 1) and size 21 (kind 2), with candidate size 22. Size 21
     * is dropped, 22 is added and the values are sorted by kind id, giving the pattern .*11.*22.*.
     * The stock of every raw key matching it is summed, and the button is enabled when the sum is
     * above zero. A null raw stock map leaves the enabled state untouched.
     */
    private void updateButtonEnabled(RadioButton rb, SKUInfo.Value value) {
        ArrayList<SKUInfo.Value> validValues = collectSelectedValues();
        StringBuilder regexBuilder = new StringBuilder();
        // 去除同名属性叠加
        ArrayList<SKUInfo.Value> finalValues = new ArrayList<>(validValues);
        for (Iterator<SKUInfo.Value> it = finalValues.iterator(); it.hasNext(); ) {
            SKUInfo.Value v = it.next();
            // Dropping same-kind selections makes the candidate replace, not join, the current
            // choice for its kind.
            if (v.getKind() != null && value.getKind() != null && TextUtils.equals(v.getKind().getKindId(), value.getKind().getKindId())) {
                it.remove();
            }
        }
        finalValues.add(value);
        // Sorting by kind id makes the order of ids in the pattern independent of the order in
        // which values were selected.
        Collections.sort(finalValues, (v1, v2) -> compareKindId(v1, v2)); // 按照value的属性id进行排序
        for (int i = 0; i < finalValues.size(); i++) {
            regexBuilder.append(".*" + finalValues.get(i).getValueId());
        }
        regexBuilder.append(".*");

        boolean hasStock = false;
        if (detailBean.mSkuArea.getRawStock() != null) {
            int total = 0;
            for (Map.Entry<String, SKUInfo.Stock> entry : detailBean.mSkuArea.getRawStock().entrySet()) {
                String skuAtoms = entry.getKey();
                try {
                    // Pattern.matches must cover the whole key, hence the leading and trailing .*
                    // in the pattern. An entry that throws is skipped.
                    if (Pattern.matches(regexBuilder.toString(), skuAtoms)) { // 只累加与已选value匹配的组合的库存
                        total += entry.getValue().getStock();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (total > 0) {
                hasStock = true;
            }

            // 更新按钮选择状态
            rb.setEnabled(hasStock);
        }
    }

    /**
     * Returns 0 when either id is not an integer. Collections.sort is stable, so such values keep
     * their relative order.
     */
    private static int compareKindId(SKUInfo.Value v1, SKUInfo.Value v2) {
        int ret = 0;
        try {
            ret = Integer.parseInt(v1.getKind().getKindId()) - Integer.parseInt(v2.getKind().getKindId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The selected stock from getStock2 wins over the item-wide stock. The last argument tells
     * updateStackInfo which visibility rule to apply.
     */
    public final void updateStock() {
        if (getStock2() != null) {
            updateStackInfo(getStock2().getStock(), detailBean.disPlaySKUInfo, detailBean.displayItemStock, true);
        } else {
            updateStackInfo(detailBean.itemStock, detailBean.disPlaySKUInfo, detailBean.displayItemStock, false);
        }
    }

    private void onDisableSkuClick(View v) {
        notifyParent();
    }

    /**
     * The check state has already toggled when this runs. Unchecking drops this kind's selection
     * and posts a null stock so listeners clear theirs.
     */
    private void onSkuButtonClick(SKURadioButton button, SKUInfo.Value value, View v) {
        // 选中或取消选中 SKU，取消时发送空库存事件

        if (button.isChecked()) {
            selectValue(value);
        } else {
            String kindKey;
            if (value != null && value.getKind() != null) {
                kindKey = value.getKind().getKindId();
                getSkuValueMap().remove(kindKey);
            }
            EventBus.getDefault().post(new SkuStockEvent(detailBean.iid, null));
        }
        notifyParent();
    }

    /**
     * Replaces any earlier selection for the same kind. Values without a kind are ignored.
     */
    private void selectValue(SKUInfo.Value value) {
        String kindKey;
        if (value != null && value.getKind() != null) {
            kindKey = value.getKind().getKindId();

            getSkuValueMap().put(kindKey, value);
        }
    }

    /**
     * Does nothing when getSkuSelection returns null.
     */
    private void notifyParent() {
        // The SKU provider opens the SKU dialog.
        if (getSkuSelection() != null) {
            getSkuSelection().onRemove();
        }
    }
}
