/*
 * Shows a forward-setting dialog pinned to the bottom of the screen and keeps its title, button,
 * content entries and optional brand data in step as template, share and price choices change.
 * bindSettings stores the data and runs applyPriceSettings, which works out enabled flags, the
 * button text and the default price range, then asks the subclass to render. Later changes arrive
 * as EventBus main-thread events; each handler edits the shared content items in place,
 * re-renders, and, when brand data is present, passes it to onBrandInfoChanged. CodeEvent codes 2
 * and 3 may queue a share-record or coupon request, which dismisses the dialog when it completes.
 */
package com.torvilia.xretail.share.forward;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.event.CodeEvent;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.batch.ForwardBatchSettingFragment;
import com.torvilia.xretail.share.forward.brand.ForwardBrandSettingFragment;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.single.ForwardSingleSettingFragment;
import com.torvilia.xretail.share.forward.store.ForwardStoreSettingFragment;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingButtonViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingTitleViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingViewBinder;
import com.torvilia.xretail.share.record.ShareRecordRequest;
import com.torvilia.xretail.share.state.ForwardRequestHolder;
import com.torvilia.xretail.share.state.ForwardSettingState;
import com.torvilia.xretail.share.state.ForwardTemplateEvent;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.fragment.BaseDialogFragment;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.views.loading.LoadingView;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

/**
 * desc   : 转推设置 - Fragment 基类
 */
public abstract class BaseForwardSettingFragment extends BaseDialogFragment {
    /**
     * Public so code outside this class can show or hide loading; it is looked up from the
     * inflated layout in onCreateView.
     */
    public LoadingView loadingView;
    /**
     * The header data; applyImageSettings and the event handlers change its defaultSetting flags
     * in place, so the title binder must be bound again after each change.
     */
    protected ForwardSettingBean.ForwardSettingTitle title;
    /**
     * The list shared by every query below; items inside it are changed in place and then handed
     * to renderContents again.
     */
    protected List<ForwardSettingBean.ForwardSettingContent> contents;
    protected View rootView = null;
    protected LinearLayout contentContainer;    // 容器
    /**
     * Its title field is overwritten by updateButtonTitle, so the original text is kept separately
     * in buttonTitle.
     */
    private ForwardSettingBean.ForwardSettingButton button;
    /**
     * Null unless the settings carry brand data; every brand sync and onBrandInfoChanged call is
     * skipped while it is null.
     */
    private ForwardSettingBean.ForwardSettingBrandInfo brandInfo;
    private ForwardSettingTitleViewBinder titleBinder;          // 标题
    private ForwardSettingButtonViewBinder buttonBinder;        // 底部按钮
    private View emptyView;                                     // 点击空白消失
    private View closeView;                                     // 关闭按钮
    private View settingContainer;                              // 编辑设置容器
    private View buttonContainer;                               // 底部按钮容器
    /**
     * Keyed by the uid passed to addBinder; collectExtras and the template-event handler walk it
     * in HashMap order, which is unspecified.
     */
    private Map<String, ForwardSettingViewBinder> binderMap;
    private String couponId;                                    // 优惠券id
    private RequestTerminator terminator;   // 领取优惠券
    public String tickValue;
    public String label;
    /**
     * The button text as received, restored by updateButtonTitle when no all-products template is
     * selected on non-batch screens.
     */
    private String buttonTitle;
    /**
     * True only when the "share" argument is exactly the string "true"; it gates the coupon
     * request.
     */
    public boolean shareMode;    // 是否是分享模式
    /**
     * Set from the concrete subclass in onCreateView, before any binder or event handler reads it.
     */
    protected int fragmentType; // 弹框类型：1、分单品，2、批量，3.品牌推，4.商家推

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the no-title theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.SDKNormallDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is not shown as a dialog, so window settings are
        // applied only when one exists.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window == null) return;
        // 设置宽度为屏宽, 靠近屏幕底部。
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity plus MATCH_PARENT width gives a full-width sheet; the attributes are
        // copied, changed and set back for the window to pick them up.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.WindowDialogAnimation);
        // The keyboard starts hidden, and the window resizes rather than pans when it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 类型判断
        fragmentType = this instanceof ForwardSingleSettingFragment ? 1 :
                this instanceof ForwardBatchSettingFragment ? 2 :
                        this instanceof ForwardBrandSettingFragment ? 3 :
                                this instanceof ForwardStoreSettingFragment ? 4 : -1;
        // Any other subclass fails here, before any view is inflated.
        if (fragmentType == -1) {
            throw new AssertionError();
        }
        rootView = inflater.inflate(R.layout.xr_share_base_forward_fragment, container, false);
        contentContainer = rootView.findViewById(R.id.ll_content_container);
        // Clears the container so it ends up holding only the views later added through addBinder.
        contentContainer.removeAllViews();
        settingContainer = rootView.findViewById(R.id.ll_setting);
        buttonContainer = rootView.findViewById(R.id.share_button_container);
        // Both binders take the type and a reference to this fragment, so they can read fragment
        // state and differ per dialog type.
        titleBinder = ForwardSettingTitleViewBinder.create(rootView.findViewById(R.id.rl_title_container), fragmentType);
        titleBinder.bindFragment(this, fragmentType);
        buttonBinder = ForwardSettingButtonViewBinder.create(buttonContainer);
        buttonBinder.bindFragment(this, fragmentType);
        loadingView = rootView.findViewById(R.id.loading_view);
        emptyView = rootView.findViewById(R.id.ll_empty);
        closeView = rootView.findViewById(R.id.setting_close);
        // Created before initViews because a subclass may call addBinder from there.
        binderMap = new HashMap<>();
        // initViews runs before the arguments are read, so shareMode and couponId still hold their
        // defaults during it.
        initViews();
        if (getArguments() != null) {
            shareMode = "true".equals(getArguments().getString("share"));
            // couponId falls back to an empty string, which keeps the coupon branch of the
            // CodeEvent handler off.
            couponId = getArguments().getString("couponId", "");
        }

        // 注册监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping the blank area and tapping the close view both dismiss the dialog.
        emptyView.setOnClickListener((View v) -> {
            onEmptyClick(v);
        });
        closeView.setOnClickListener((View v) -> {
            onCloseClick(v);
        });
        initListeners();
        // loadData runs last, so every view, binder and listener already exists when data starts
        // to arrive.
        loadData();
    }

    private void onEmptyClick(View v) {
        // Allowing state loss keeps the dismiss from throwing if the activity state has already
        // been saved.
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();

    protected abstract void refreshView();

    protected abstract void renderContents(List<ForwardSettingBean.ForwardSettingContent> contents);

    /**
     * Empty by default; it is called after brandInfo has been changed so subclasses can show the
     * new brand or store settings.
     */
    protected void onBrandInfoChanged(ForwardSettingBean.ForwardSettingBrandInfo info) {

    }

    /**
     * setTitle
     *
     * @param title new title
     */
    protected final void setTitle(ForwardSettingBean.ForwardSettingTitle title) {
        // Stores only; binding happens later in applyPriceSettings or the event handlers.
        this.title = title;
    }

    protected final void setButton(ForwardSettingBean.ForwardSettingButton button) {
        this.button = button;
        // The button must not be null; its initial title is saved so updateButtonTitle can bring
        // it back.
        this.buttonTitle = button.title;
    }

    /**
     * 设置价格逻辑
     */
    protected final void applyPriceSettings() {
        // Image settings go first because they set enabled flags, the button text and magnify.
        // syncBrandInfo then reads the updated title flags, and the title and button are bound
        // only after both have run.
        applyImageSettings();
        syncBrandInfo();
        // 标题
        bindTitle(title);
        // 底部按钮
        bindButton(button);
        // 默认
        ForwardSettingBean.ForwardSettingEditItemContent.PriceRange priceRange =
                queryContents("priceSetting")
                        .map(content -> priceRangeOrDefault((ForwardSettingBean.ForwardSettingEditItemContent) content.getItem()))
                        .blockingFirst(ForwardSettingBean.ForwardSettingEditItemContent.PriceRange.EMPTY_INSTANCE);
        // The range is taken from the first priceSetting entry, or is a new PriceRange when that
        // entry has none; it equals EMPTY_INSTANCE when no priceSetting entry exists, which skips
        // all default-price work.
        if (!priceRange.equals(ForwardSettingBean.ForwardSettingEditItemContent.PriceRange.EMPTY_INSTANCE)) {
            // 设置默认值
            queryContents("priceSetting")
                    .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.PriceSetting>>)
                            t -> editSettingItems((ForwardSettingBean.ForwardSettingEditItemContent) t.getItem()))
                    .subscribe(BaseForwardSettingFragment::applyPriceType);
            // 默认价格
            ForwardSettingBean.PriceItem defaultPriceItem = queryContents("priceSetting")
                    .map(t -> defaultPriceOf(t))
                    .firstElement()
                    .blockingGet();
            // price
            ForwardSettingBean.PriceSetting price = queryContents("priceSetting")
                    .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.PriceSetting>>)
                            t -> editSettingsOf(t))
                    .blockingFirst(ForwardSettingBean.PriceSetting.EMPTY_INSTANCE);
            // The sentinels are compared by identity. Only the first PriceSetting of the first
            // priceSetting entry is searched, and its first selected item replaces the entry's
            // defaultRetailPrice.
            if (price != ForwardSettingBean.PriceSetting.EMPTY_INSTANCE) {
                // 查询是否有选中的
                defaultPriceItem = Flowable
                        .just(price)
                        .flatMap((Function<ForwardSettingBean.PriceSetting, Publisher<ForwardSettingBean.PriceItem>>)
                                t -> priceItemsOf(t))
                        .filter((Predicate<ForwardSettingBean.PriceItem>) t -> isPriceSelected(t))
                        .blockingFirst(defaultPriceItem);
                // Example: the setting items are defaultPrice (not selected) and addPrice "5"
                // (selected), so priceType becomes "addPrice" and delta 5. With nothing selected
                // and no defaultRetailPrice, the range is left as it was.
                if (defaultPriceItem != ForwardSettingBean.PriceItem.EMPTY_INSTANCE) {
                    priceRange.priceType = defaultPriceItem.key;
                    // parsePrice returns the integer in value for the keys addPrice, customPrice
                    // and defaultPrice. For example, key "addPrice" with value "5" gives 5. Any
                    // other key gives 0, as does a missing defaultPrice value. Any other missing
                    // or non-numeric value for one of those keys throws NumberFormatException.
                    priceRange.delta = parsePrice(defaultPriceItem.key, defaultPriceItem.value);
                    // Brand data takes the same choice, plus the type of the setting it came from.
                    if (this.brandInfo != null) {
                        this.brandInfo.priceItemSettingType = defaultPriceItem.key;
                        this.brandInfo.delta = parsePrice(defaultPriceItem.key, defaultPriceItem.value);
                        this.brandInfo.priceSettingType = price.type;
                        this.brandInfo.priceRange = priceRange;
                    }
                }
            }
        }
        // 内容区域
        renderContents(contents);
        // The hook fires after the contents are rendered, so subclasses see the final price and
        // view-type values.
        if (brandInfo != null) {
            onBrandInfoChanged(brandInfo);
        }
    }

    /**
     * 初始化设置
     *
     * @param data 设置数据
     */
    public final void bindSettings(ForwardSettingBean data) {
        // 记录标题 记录底部按钮 记录内容区域 记录品牌推数据
        title = data.forwardTitle;
        // Goes through setButton so buttonTitle is captured; forwardButton must not be null.
        setButton(data.forwardButton);
        contents = data.contentArea;
        // A null brandInfo turns off every brand sync for this data.
        brandInfo = data.forwardBrandInfo;
        // 设置价格相关
        applyPriceSettings();
    }

    private Flowable<ForwardSettingBean.ForwardSettingContent> queryContents(String... keys) {
        // fromIterable rejects a null list, so contents must be set first. Entries whose type
        // equals any of the keys pass in list order, and because the stream is synchronous the
        // blocking calls that follow return at once.
        return Flowable.fromIterable(contents)
                .filter((Predicate<ForwardSettingBean.ForwardSettingContent>) t -> matchesAnyType(keys, t));
    }

    /**
     * 图片设置
     */
    private void applyImageSettings() {
        // Without a title nothing here runs, including the enabled flags and the button text.
        if (title == null) {
            return;
        }
        // 获取指定的item
        ForwardSettingBean.RadioItem radioItem = queryContents("imageSetting")
                .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.RadioItem>>)
                        content -> imageItemsOf(content))
                .filter((Predicate<ForwardSettingBean.RadioItem>) t -> isAllProductActive(t))
                .blockingFirst((ForwardSettingBean.RadioItem) null);
        // radioItem is the first imageSetting item that is selected and has the value
        // "xr_share_product_all", or null. The default setting stays enabled only when there is no
        // such item.
        title.defaultSetting.enabled = radioItem == null;
        // 按钮显示
        updateButtonTitle(radioItem);
        // Copies the title's magnify into the priceRange of every priceSetting entry; that
        // priceRange must already exist here.
        queryContents("priceSetting")
                .map(content -> asEditItem(content))
                .subscribe(t -> {
                    applyMagnify(t);
                });
        // 是否启用编辑
        Flowable.fromIterable(contents)
                .subscribe(content -> {
                    // updateContentEnabled disables a priceSetting entry when an all-products
                    // template is chosen or sharePrice is 0, except on brand and store screens;
                    // every other entry is enabled.
                    updateContentEnabled(radioItem, content);
                });
    }

    /**
     * 同步品牌推、商家推配置
     */
    private void syncBrandInfo() {
        // Runs only for flows that carry brand or store data.
        if (brandInfo == null) {
            return;
        }
        // 价格类型
        ForwardSettingBean.PriceSetting priceSetting = queryContents("priceSetting")
                .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.PriceSetting>>)
                        content -> priceEditSettings(content))
                .blockingFirst(ForwardSettingBean.PriceSetting.EMPTY_INSTANCE);
        // The price setting type comes from the first PriceSetting of the first priceSetting
        // entry, if there is one.
        if (priceSetting != ForwardSettingBean.PriceSetting.EMPTY_INSTANCE) {
            brandInfo.priceSettingType = priceSetting.type;
        }

        // 状态
        ForwardSettingBean.RadioItem imageInfo = queryContents("shareSetting", "imageSetting")
                .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.RadioItem>>)
                        content -> shareItemsOf(content))
                .filter((Predicate<ForwardSettingBean.RadioItem>) t -> isSelected(t))
                .blockingFirst((ForwardSettingBean.RadioItem) null);
        // imageInfo is the first selected item across shareSetting and imageSetting entries in
        // list order. If none is selected, the first item listed is used and marked selected.
        if (imageInfo == null) {
            imageInfo = queryContents("shareSetting", "imageSetting")
                    .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.RadioItem>>)
                            content -> fallbackRadioItems(content))
                    .blockingFirst((ForwardSettingBean.RadioItem) null);
            imageInfo.selectedStatus = 1;
        }
        // Needs a non-null title; the brand data copies its QR code and price display flags.
        brandInfo.showQrCode = title.defaultSetting.shareQRCode;
        brandInfo.showPrice = title.defaultSetting.sharePrice;
        // The brand view type follows the value of the chosen radio item.
        brandInfo.setViewType(imageInfo.value);
    }

    private static Flowable<ForwardSettingBean.RadioItem> radioItemsOf(ForwardSettingBean.ForwardSettingContent content) {
        // Casts the entry to radio content; the cast holds for imageSetting and shareSetting
        // entries.
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingRadioItemContent) content.getItem()).items);
    }

    private void applyRadioItem(ForwardSettingBean.RadioItem radioItem) {
        // 同步选中状态
        queryContents("imageSetting")
                .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.RadioItem>>)
                        content -> imageRadioItems(content))
                .subscribe(next -> {
                    // Each imageSetting item is selected only if its value equals the requested
                    // value. The requested item is often built fresh by an event handler and need
                    // not be in the list.
                    syncRadioSelection(radioItem, next);
                });
        // 处理选中
        ForwardSettingBean.RadioItem selected = queryContents("imageSetting")
                .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.RadioItem>>)
                        content -> radioItemsOf(content))
                .filter((Predicate<ForwardSettingBean.RadioItem>) it -> isAllProductSelected(it))
                .blockingFirst((ForwardSettingBean.RadioItem) null);
        // Same all-products rule as applyImageSettings, checked after the selection above has been
        // synced.
        title.defaultSetting.enabled = selected == null;
        // 重置标题
        updateButtonTitle(selected);
        // 处理是否能编辑
        Flowable.fromIterable(contents)
                .subscribe(content -> {
                    // updateRadioEnabled keeps the price entry enabled only for the brand type
                    // (3); otherwise it is disabled when a template is chosen or sharePrice is 0.
                    updateRadioEnabled(selected, content);
                });
        // 重新数据绑定
        renderContents(contents);

        if (brandInfo == null) {
            return;
        }
        // The view type follows the requested value even when no listed item matched it.
        brandInfo.setViewType(radioItem.value);
        onBrandInfoChanged(brandInfo);
    }

    private void applyPriceItem(ForwardSettingBean.PriceItem priceItem) {
        // 更新选项
        queryContents("priceSetting")
                .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.PriceItem>>)
                        content -> priceOptionsOf(content))
                .subscribe(next -> {
                    // Walks the entry's defaultRetailPrice and every setting item: the matching
                    // key is selected and takes the new value, while the others are deselected
                    // with their sub-items cleared.
                    syncPriceItem(priceItem, next);
                });
        // 更新价格 priceRange
        queryContents("priceSetting")
                .map(content -> priceRangeOf(content))
                .subscribe(it -> {
                    // Example: key "customPrice" with value "12" gives priceType "customPrice" and
                    // delta 12 on every priceSetting range.
                    applyPriceRange(priceItem, it);
                });
        // 重新绑定
        renderContents(contents);

        // 品牌推
        if (brandInfo == null) {
            return;
        }
        // Brand data mirrors the choice; priceSettingType comes from the item's type, which
        // applyPriceType copies from its setting.
        brandInfo.priceItemSettingType = priceItem.key;
        brandInfo.delta = parsePrice(priceItem.key, priceItem.value);
        brandInfo.priceSettingType = priceItem.type;
        onBrandInfoChanged(brandInfo);
    }

    private static Flowable<ForwardSettingBean.PriceItem> priceOptionsOf(
            ForwardSettingBean.ForwardSettingContent content) throws Exception {
        ForwardSettingBean.ForwardSettingEditItemContent item =
                (ForwardSettingBean.ForwardSettingEditItemContent) content.getItem();
        // When there is a defaultRetailPrice it is emitted first, followed by every setting's
        // items in order; otherwise only the setting items are emitted.
        if (item.defaultRetailPrice != null) {
            return Flowable.concat(Flowable.just(item.defaultRetailPrice),
                    Flowable.fromIterable(item.mSettings)
                            .flatMap((Function<ForwardSettingBean.PriceSetting, Publisher<ForwardSettingBean.PriceItem>>)
                                    setting -> settingOptions(setting)));
        }
        return Flowable.fromIterable(item.mSettings)
                .flatMap((Function<ForwardSettingBean.PriceSetting, Publisher<ForwardSettingBean.PriceItem>>)
                        setting -> priceSettingsOf(setting));
    }

    private static Flowable<ForwardSettingBean.PriceItem> settingOptions(ForwardSettingBean.PriceSetting setting) {
        return Flowable.fromIterable(setting.items);
    }

    private static ForwardSettingBean.ForwardSettingEditItemContent.PriceRange priceRangeOrDefault(
            ForwardSettingBean.ForwardSettingEditItemContent content) {
        // When the entry has no range a new PriceRange is returned, but it is not attached to the
        // entry.
        if (content.priceRange == null) {
            return new ForwardSettingBean.ForwardSettingEditItemContent.PriceRange();
        }
        return content.priceRange;
    }

    private void applyPriceRange(ForwardSettingBean.PriceItem priceItem, ForwardSettingBean.ForwardSettingEditItemContent.PriceRange priceRange) {
        // Both fields come from the chosen item; parsePrice turns the value into the delta.
        priceRange.priceType = priceItem.key;
        priceRange.delta = parsePrice(priceItem.key, priceItem.value);
    }

    private static boolean isShareSetting(ForwardSettingBean.ForwardSettingContent content) {
        // Exact match on the type string, which must not be null.
        return content.type.equals("shareSetting");
    }

    private static void applyTransmitPrice(ForwardRequestHolder event, ForwardSettingBean.ForwardSettingEditItemContent t) {
        // A priceId of "0" maps to a magnify of -1; any other id takes the request's
        // transmitPrice. The priceRange must already exist.
        if (event.request.priceId.equals("0")) {
            t.priceRange.magnify = -1;
            return;
        }
        t.priceRange.magnify = event.request.transmitPrice;
    }

    public final void addBinder(String uid, ForwardSettingViewBinder viewBinder) {
        // The view is appended in call order and stored under uid for getBinder and collectExtras.
        contentContainer.addView(viewBinder.getView());
        binderMap.put(uid, viewBinder);
    }

    public final ForwardSettingViewBinder getBinder(String uid) {
        // Returns null for a uid that was never added.
        return binderMap.get(uid);
    }

    private void bindTitle(ForwardSettingBean.ForwardSettingTitle title) {
        titleBinder.bind(title);
    }

    private void bindButton(ForwardSettingBean.ForwardSettingButton button) {
        buttonBinder.bind(button);
    }

    public final Map<String, Object> collectExtras() {
        Map<String, Object> map = new HashMap<>();
        for (String name : binderMap.keySet()) {
            ForwardSettingViewBinder binder = binderMap.get(name);
            // Binders later in the unspecified HashMap order overwrite keys that earlier ones put
            // in.
            map.putAll(binder.getExtraParams());
        }
        // 是否勾选
        map.put("hasTick", buttonBinder.storeChecked);
        return map;
    }

    public void onEventMainThread(ForwardTemplateEvent event) {
        // The loop stops at the first binder that is non-null and available. refreshView runs only
        // when none is; for example, if any binder reports available, nothing is refreshed.
        boolean anyChanged = false;
        for (String name : binderMap.keySet()) {
            ForwardSettingViewBinder binder = binderMap.get(name);
            anyChanged = binder != null && binder.isAvailable();
            if (anyChanged) {
                break;
            }
        }
        if (anyChanged) {
            return;
        }
        refreshView();
    }

    public void onEventMainThread(ForwardRequestHolder event) {
        // Events without a request are ignored.
        if (event.request == null) {
            return;
        }
        // 图片项
        if (title.defaultSetting.shareQRCode != event.request.showQRCode ||
                title.defaultSetting.payOnline != event.request.payOnline ||
                title.defaultSetting.sharePrice != event.request.sharePrice) {
            // 二维码
            if (event.request.showQRCode != -1) {
                // This block runs when any of the three flags differs from the request; inside it,
                // a request value of -1 leaves that flag unchanged.
                title.defaultSetting.shareQRCode = event.request.showQRCode;
            }
            // 一键下单
            if (event.request.payOnline != -1) {
                title.defaultSetting.payOnline = event.request.payOnline;
            }

            if (event.request.sharePrice != -1) {
                title.defaultSetting.sharePrice = event.request.sharePrice;
            }
            // qrCode
            if (!TextUtils.isEmpty(event.request.qrcodeUrl)) {
                // An empty URL leaves qrCode alone; the literal "empty_qr_code" marker gives 0 and
                // any other URL gives 1.
                title.defaultSetting.qrCode = !event.request.qrcodeUrl.equals("empty_qr_code") ? 1 : 0;
            }
            // Enabled flags and the button text are worked out again before the title and contents
            // are bound, so the views show the new flags.
            applyImageSettings();
            // 标题
            bindTitle(title);
            // 内容区域
            renderContents(contents);
            // 品牌推商家推
            if (this.brandInfo != null) {
                // The brand data is synced from the updated title, then handed to the subclass.
                syncBrandInfo();
                onBrandInfoChanged(this.brandInfo);
            }
        }
        // 单品
        if (!TextUtils.isEmpty(event.request.singleTemplateName) && this instanceof ForwardSingleSettingFragment) {
            // A template name applies only on the matching subclass. When a single-item name is
            // present the batch name is not checked.
            ForwardSettingBean.RadioItem item = new ForwardSettingBean.RadioItem();
            item.selectedStatus = 1;
            item.value = event.request.singleTemplateName;
            applyRadioItem(item);
            // 标题
            bindTitle(title);
        } else
            // 批量
            if (!TextUtils.isEmpty(event.request.batchTemplateName) && this instanceof ForwardBatchSettingFragment) {
                ForwardSettingBean.RadioItem item = new ForwardSettingBean.RadioItem();
                item.selectedStatus = 1;
                item.value = event.request.batchTemplateName;
                applyRadioItem(item);
                // 标题
                bindTitle(title);
            }
        // 价格类型
        if (!TextUtils.isEmpty(event.request.priceId)) {
            // A priceId forces the "defaultPrice" key. magnify is first set on every priceSetting
            // range from priceId and transmitPrice, then applyPriceItem selects defaultPrice and
            // re-renders.
            ForwardSettingBean.PriceItem priceItem = new ForwardSettingBean.PriceItem();
            priceItem.unit = "元";
            queryContents("priceSetting")
                    .map(t -> (ForwardSettingBean.ForwardSettingEditItemContent) t.getItem())
                    .subscribe(t -> {
                        applyTransmitPrice(event, t);
                    });
            priceItem.selectedStatus = 1;
            priceItem.key = "defaultPrice";
            applyPriceItem(priceItem);
        }
    }

    public void onEventMainThread(ForwardSettingState state) {
        // Only the first non-null field is handled, in the order radioItemFirst, priceItem,
        // radioItemSecond, priceSetting; each branch returns.
        if (state.radioItemFirst != null) {
            applyRadioItem(state.radioItemFirst);
            // 标题
            bindTitle(title);
            // 底部按钮
            bindButton(button);
            return;
        }
        if (state.priceItem != null) {
            applyPriceItem(state.priceItem);
            return;
        }
        if (state.radioItemSecond != null) {
            ForwardSettingBean.RadioItem radioItem = state.radioItemSecond;
            // Only shareSetting entries are synced here; imageSetting selections and the button
            // text are left unchanged.
            Flowable.fromIterable(contents)
                    .filter((Predicate<ForwardSettingBean.ForwardSettingContent>) it -> isShareSetting(it))
                    .flatMap((Function<ForwardSettingBean.ForwardSettingContent, Publisher<ForwardSettingBean.RadioItem>>)
                            it -> shareRadioItems(it))
                    .subscribe(next -> {
                        syncRadioStatus(radioItem, next);
                    });
            // 重新绑定数据
            renderContents(contents);

            if (brandInfo == null) {
                return;
            }
            brandInfo.setViewType(radioItem.value);
            onBrandInfoChanged(brandInfo);
            return;
        }

        if (state.priceSetting != null) {
            // The contents are not changed here; it only re-renders and, in brand flows, copies
            // the setting type.
            ForwardSettingBean.PriceSetting priceSetting = state.priceSetting;
            // 重新绑定数据
            renderContents(contents);
            if (brandInfo == null) {
                return;
            }
            brandInfo.priceSettingType = priceSetting.type;
            onBrandInfoChanged(brandInfo);
        }
    }

    private static int parsePrice(String key, String value) {
        // TextUtils.equals also accepts a null key, which falls through to 0.
        if (TextUtils.equals(key, "addPrice")) {
            return Integer.parseInt(value);
        }
        if (TextUtils.equals(key, "customPrice")) {
            return Integer.parseInt(value);
        }
        if (TextUtils.equals(key, "defaultPrice")) {
            return value == null ? 0 : Integer.parseInt(value);
        }
        return 0;
    }

    private void updateButtonTitle(ForwardSettingBean.RadioItem radioItem) {
        // "保存图片" when an all-products template is selected; otherwise "保存" on batch screens and
        // the saved button title everywhere else. The button must have been set through setButton.
        String title = radioItem == null ?
                this instanceof ForwardBatchSettingFragment ? "保存" :
                        buttonTitle : "保存图片";
        button.title = title;
    }

    // 保存图片和领券
    public void onEventMainThread(CodeEvent event) {
        // Any code other than 2 or 3 just closes the dialog.
        if (event.code != 2 && event.code != 3) {
            dismissAllowingStateLoss();
            return;
        }
        // 批量保存记录
        boolean batchMode = fragmentType == 2;
        // 单品、品牌领券
        boolean activityMode = (fragmentType == 1 || fragmentType == 3) &&
                shareMode && StringUtils.isNotEmpty(couponId);

        // 批量推广记录
        if (batchMode) {
            ShareRecordRequest request = new ShareRecordRequest();
            // The dialog closes on completion whether the request succeeds or fails; the success
            // and error callbacks do nothing.
            request.setRequestListener(new RequestListener() {
                @Override
                public void onComplete() {
                    dismissAllowingStateLoss();
                }

                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
            // The iid argument is sent only when it is present and non-empty.
            String iids = HBRouter.getString(getArguments(), "iid", "");
            if (!TextUtils.isEmpty(iids)) {
                request.setIids(iids);
            }
            addRequestToQueue(request);
        }

        if (activityMode) {
            // An unfinished earlier coupon request is ended before a new one replaces it.
            if (terminator != null && !terminator.isFinished) {
                terminator.finish();
            }
            terminator = new RequestTerminator<CommonDataModel>() {
                @Override
                public void onRequestSuccess(CommonDataModel result) {
                    CommonDataModel model = result;
                    // Shows the message returned by the server.
                    ToastUtil.showToast(model.message);
                }

                @Override
                public void onRequestComplete() {
                    // Closing waits for the coupon request to finish, and happens on success or
                    // error alike.
                    dismissAllowingStateLoss();
                }

                @Override
                public void onRequestError(Exception e) {
                    ToastUtil.showToast("领券失败");
                }
            };
            terminator.setRequestType(NetRequest.RequestType.GET);
            terminator.setApiMethod("xretail.event.coupon.send");
            // withUrlParam returns a request that is stored back so the parameterised one is the
            // one queued.
            terminator = terminator.withUrlParam("encodeActivityId", couponId);
            addRequestToQueue(terminator);
        }
        // When a request was queued, the dialog is closed by that request's completion callback
        // rather than here.
        if (batchMode || activityMode) {
            return;
        }
        dismissAllowingStateLoss();
    }

    private static Flowable<ForwardSettingBean.RadioItem> imageRadioItems(ForwardSettingBean.ForwardSettingContent content) {
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingRadioItemContent) content.getItem()).items);
    }

    private static void syncRadioSelection(ForwardSettingBean.RadioItem radioItem, ForwardSettingBean.RadioItem item) {
        // Every listed item needs a non-null value; exactly the items equal to the requested value
        // end up selected.
        item.selectedStatus = item.value.equals(radioItem.value) ? 1 : 0;
    }

    private void updateRadioEnabled(ForwardSettingBean.RadioItem radioItem, ForwardSettingBean.ForwardSettingContent t) {
        if (t.type.equals("priceSetting")) {
            if (fragmentType == 3) {
                t.getItem().enabled = true;
            } else if (radioItem != null || title.defaultSetting.sharePrice == 0) {
                t.getItem().enabled = false;
            } else {
                t.getItem().enabled = true;
            }
        } else {
            t.getItem().enabled = true;
        }
    }

    private static Flowable<ForwardSettingBean.RadioItem> shareRadioItems(ForwardSettingBean.ForwardSettingContent content) {
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingRadioItemContent) content.getItem()).items);
    }

    private static void syncPriceItem(ForwardSettingBean.PriceItem priceItem, ForwardSettingBean.PriceItem item) {
        // Example: choosing "addPrice" with value "8" selects the addPrice item and sets its value
        // to "8", while a "customPrice" item is deselected and its sub-items cleared.
        item.selectedStatus = item.key.equals(priceItem.key) ? 1 : 0;
        if (item.key.equals(priceItem.key)) {
            item.value = priceItem.value;
        }
        if (item.selectedStatus == 0) {
            // Sub-items are cleared only on items that were just deselected and have any.
            if (StringUtils.isNotEmpty(item.subItems)) {
                Flowable.fromIterable(item.subItems)
                        .subscribe(it -> {
                            clearSubItem(it);
                        });
            }
        }
    }

    private static void clearSubItem(ForwardSettingBean.PriceSubItem it) {
        it.selectedStatus = 0;
    }

    private static Flowable<ForwardSettingBean.PriceItem> priceItemsOf(ForwardSettingBean.PriceSetting setting) {
        return Flowable.fromIterable(setting.items);
    }

    private static boolean isPriceSelected(ForwardSettingBean.PriceItem item) throws Exception {
        // Throughout this class, selectedStatus 1 means selected and 0 means not selected.
        return item.selectedStatus == 1;
    }

    private static ForwardSettingBean.ForwardSettingEditItemContent.PriceRange priceRangeOf(ForwardSettingBean.ForwardSettingContent content) {
        // A new PriceRange stands in when the entry has none; the entry itself is not changed.
        if (((ForwardSettingBean.ForwardSettingEditItemContent) content.getItem()).priceRange == null) {
            return new ForwardSettingBean.ForwardSettingEditItemContent.PriceRange();
        }
        return ((ForwardSettingBean.ForwardSettingEditItemContent) content.getItem()).priceRange;
    }

    private static Flowable<ForwardSettingBean.PriceItem> priceSettingsOf(ForwardSettingBean.PriceSetting setting) {
        return Flowable.fromIterable(setting.items);
    }

    private static ForwardSettingBean.PriceItem defaultPriceOf(ForwardSettingBean.ForwardSettingContent t) {
        ForwardSettingBean.ForwardSettingEditItemContent content = (ForwardSettingBean.ForwardSettingEditItemContent) t.getItem();
        // EMPTY_INSTANCE is a sentinel that applyPriceSettings compares by identity.
        if (content.defaultRetailPrice != null) {
            return content.defaultRetailPrice;
        }
        return ForwardSettingBean.PriceItem.EMPTY_INSTANCE;
    }

    private static Flowable<ForwardSettingBean.PriceSetting> editSettingsOf(ForwardSettingBean.ForwardSettingContent t) {
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingEditItemContent) t.getItem()).mSettings);
    }

    private static void applyPriceType(ForwardSettingBean.PriceSetting setting) {
        // Tags each item with its setting's type, so a chosen PriceItem later carries the type
        // that applyPriceItem copies into brandInfo.
        Flowable.just(setting)
                .flatMap((Function<ForwardSettingBean.PriceSetting, Publisher<ForwardSettingBean.PriceItem>>)
                        it -> settingItemsOf(it))
                .subscribe(item -> {
                    assignPriceType(setting, item);
                });
    }

    private static void assignPriceType(ForwardSettingBean.PriceSetting setting, ForwardSettingBean.PriceItem item) {
        item.type = setting.type;
    }

    private static Flowable<ForwardSettingBean.PriceItem> settingItemsOf(ForwardSettingBean.PriceSetting it) {
        return Flowable.fromIterable(it.items);
    }

    private static Flowable<ForwardSettingBean.PriceSetting> editSettingItems(ForwardSettingBean.ForwardSettingEditItemContent t) {
        return Flowable.fromIterable(t.mSettings);
    }

    private static Flowable<ForwardSettingBean.PriceSetting> priceEditSettings(ForwardSettingBean.ForwardSettingContent content) {
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingEditItemContent) content.getItem()).mSettings);
    }

    private static boolean isSelected(ForwardSettingBean.RadioItem item) throws Exception {
        return item.selectedStatus == 1;
    }

    private static Flowable<ForwardSettingBean.RadioItem> fallbackRadioItems(ForwardSettingBean.ForwardSettingContent t) {
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingRadioItemContent) t.getItem()).items);
    }

    private static Flowable<ForwardSettingBean.RadioItem> shareItemsOf(ForwardSettingBean.ForwardSettingContent t) {
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingRadioItemContent) t.getItem()).items);
    }

    private void updateContentEnabled(ForwardSettingBean.RadioItem radioItem, ForwardSettingBean.ForwardSettingContent t) {
        // The same rule as updateRadioEnabled, except that both brand (3) and store (4) screens
        // keep the price entry enabled.
        if (t.type.equals("priceSetting")) {
            if (fragmentType == 3 || fragmentType == 4) {
                t.getItem().enabled = true;
            } else if (radioItem != null || title.defaultSetting.sharePrice == 0) {
                t.getItem().enabled = false;
            } else {
                t.getItem().enabled = true;
            }
        } else {
            t.getItem().enabled = true;
        }
    }

    private void applyMagnify(ForwardSettingBean.ForwardSettingEditItemContent t) {
        // Copies the title's magnify into the entry's range, which must already exist.
        t.priceRange.magnify = title.defaultSetting.magnify;
    }

    private static ForwardSettingBean.ForwardSettingEditItemContent asEditItem(ForwardSettingBean.ForwardSettingContent t) {
        return (ForwardSettingBean.ForwardSettingEditItemContent) t.getItem();
    }

    private static boolean isAllProductActive(ForwardSettingBean.RadioItem item) {
        // Matches only the all-products template value while it is selected; the value must not be
        // null.
        return item.value.equals("xr_share_product_all") && item.selectedStatus == 1;
    }

    private static boolean isAllProductSelected(ForwardSettingBean.RadioItem it) throws Exception {
        return it.selectedStatus == 1 && it.value.equals("xr_share_product_all");
    }

    private static Flowable<ForwardSettingBean.RadioItem> imageItemsOf(ForwardSettingBean.ForwardSettingContent t) {
        return Flowable.fromIterable(((ForwardSettingBean.ForwardSettingRadioItemContent) t.getItem()).items);
    }

    private static boolean matchesAnyType(String[] keys, ForwardSettingBean.ForwardSettingContent t) {
        // Yields the first key that equals the entry's type, or null; a non-empty result means the
        // entry matched.
        return StringUtils.isNotEmpty(Flowable.fromArray(keys)
                .filter((Predicate<String>) type -> hasType(t, type))
                .blockingFirst((String) null));
    }

    private static boolean hasType(ForwardSettingBean.ForwardSettingContent it, String type) {
        return it.type.equals(type);
    }

    private static void syncRadioStatus(ForwardSettingBean.RadioItem radioItem, ForwardSettingBean.RadioItem t) {
        // Selects shareSetting items whose value equals the requested value and deselects the
        // rest.
        t.selectedStatus = t.value.equals(radioItem.value) ? 1 : 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view, matching the registration in onCreateView, so no events reach
        // a fragment without views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
