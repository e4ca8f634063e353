/*
 * Binds one brand's header data onto a fixed layout and handles its follow and remind button.
 * initView looks up every child view once. updateView then reads the bound BrandBean and shows,
 * hides or rebuilds each section. Repeated rows go through private bind helpers, which clear their
 * container before inflating new children, so binding again does not stack old rows. The only
 * state this module changes is the follow flag: requestFollow posts the configured parameters, and
 * on success flips mFollowButton.followed in the bound data and rebinds the button through
 * updateFollowButton.
 */
package com.torvilia.xretail.brand.home.module;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.dialog.guarantee.GuaranteeDialogFragment;
import com.torvilia.xretail.brand.home.dialog.meng.MengDetailDialogFragment;
import com.torvilia.xretail.brand.home.manager.BrandHomeContract;
import com.torvilia.xretail.brand.home.request.model.BrandBean;
import com.torvilia.xretail.brand.home.request.model.BrandFollowResultModel;
import com.torvilia.xretail.brand.home.request.model.BrandMainBean;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.ExpandTextView;
import com.torvilia.xretail.sdk.view.MultiAvatarView;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.makeramen.RoundedImageView;

import java.util.Map;

/**
 * Header module whose bound data type is BrandBean, taken from the incoming BrandMainBean by
 * convertData.
 */
public final class BrandHomeModule extends BrandModuleHolder<BrandBean, BrandMainBean> {
    /**
     * Hot-brand strip: the whole row, its leading icon, the row of text segments that bindHotBrand
     * rebuilds on each bind, and the avatar group.
     */
    private ViewGroup mHotContainer;
    private ImageView mHotIcon;
    private LinearLayout mHotContentContainer;
    private MultiAvatarView mHotAvatarView;

    /**
     * 品牌 logo
     */
    private RoundedImageView mBrandIcon;
    /**
     * 品牌名称
     */
    private TextView mBrandName;
    /**
     * 资质
     */
    private ImageView mQualifyIcon;
    /**
     * 萌
     */
    private ImageView mMengIcon;
    /**
     * 标题前缀图标
     */
    private LinearLayout mTitlePrefixContainer;
    /**
     * 商品数量描述（无标签时展示）
     */
    private TextView mProductNum;
    /**
     * 品牌简介
     */
    private ExpandTextView mIntroText;
    /**
     * 服务按钮
     */
    private LinearLayout mServicesContainer;
    /**
     * 品牌优惠
     */
    private LinearLayout mCouponContainer;
    /**
     * 优惠 icon
     */
    private ImageView mCouponLeftIcon;
    /**
     * 多个优惠
     */
    private LinearLayout mPromotionArea;
    /**
     * flag
     */
    private LinearLayout mTagContainer;
    /**
     * 额外的 flag
     */
    private LinearLayout mExtraTagContainer;
    /**
     * 首单/返现区域背景
     */
    private LinearLayout mYellowBackground;
    /**
     * 首单
     */
    private LinearLayout mFirstOrderContainer;
    /**
     * 返现
     */
    private LinearLayout mPayBackContainer;
    /**
     * 警告
     */
    private LinearLayout mWarningContainer;
    /**
     * 返现icon
     */
    private ImageView mPayBackIcon;
    /**
     * 返现列表
     */
    private LinearLayout mPayBackItemsContainer;
    /**
     * Icon and HTML text inside mFirstOrderContainer. They are filled whenever firstOrder is
     * non-null, even while the row itself is hidden.
     */
    private ImageView mFirstOrderIcon;
    private TextView mFirstOrderText;
    /**
     * 店铺评分
     */
    private View mScoreRatingArea;
    /**
     * Star bar and raw text for the parsed score. Both sit inside mScoreRatingArea, which is
     * hidden whenever the score does not parse to a value of zero or more.
     */
    private RatingBar mScoreRating;
    private TextView mScoreValue;
    /**
     * 物流信息
     */
    private ViewGroup mDeliveryAddressContainer;
    /**
     * Text of the logistics title, shown inside mDeliveryAddressContainer.
     */
    private TextView mDeliveryAddress;
    /**
     * 关注/提醒按钮
     */
    private TextView mActionButton;
    private BrandHomeContract.BrandHomeHost mListener;

    /**
     * The host is stored as given. Views are not looked up here; initView does that.
     */
    public BrandHomeModule(Context context, ViewGroup parent, BrandHomeContract.BrandHomeHost host) {
        super(context, parent);
        mListener = host;
    }

    @Override
    final BrandBean convertData(BrandMainBean model) {
        return model.brandInfo;
    }

    @Override
    final int getLayoutId() {
        // Every id looked up in initView must exist in this layout with the type it is cast to.
        return R.layout.brand_detail_home_brand_module;
    }

    @Override
    final void initView() {
        mHotContainer = (ViewGroup) findView(R.id.brand_info_hot_container);
        mHotIcon = (ImageView) findView(R.id.brand_info_hot_icon);
        mHotContentContainer = (LinearLayout) findView(R.id.brand_info_hot_content_container);
        mHotAvatarView = (MultiAvatarView) findView(R.id.brand_info_hot_avatar);
        mBrandIcon = (RoundedImageView) findView(R.id.brand_icon);
        mBrandName = (TextView) findView(R.id.brand_name);
        mQualifyIcon = (ImageView) findView(R.id.brand_qualify_icon);
        mMengIcon = (ImageView) findView(R.id.brand_meng_icon);
        mTitlePrefixContainer = (LinearLayout) findView(R.id.title_prefix_icon_container);
        mProductNum = (TextView) findView(R.id.product_num);
        mIntroText = (ExpandTextView) findView(R.id.brand_intro_text);
        mServicesContainer = (LinearLayout) findView(R.id.brand_services);
        mCouponContainer = (LinearLayout) findView(R.id.brand_coupon);
        mPromotionArea = (LinearLayout) findView(R.id.brand_promotion_area);
        mCouponLeftIcon = (ImageView) findView(R.id.brand_coupon_left);
        mTagContainer = (LinearLayout) findView(R.id.brand_tag);
        mExtraTagContainer = (LinearLayout) findView(R.id.brand_extra_tag);
        mYellowBackground = (LinearLayout) findView(R.id.bg_yellow);
        mFirstOrderContainer = (LinearLayout) findView(R.id.brand_first_order);
        mPayBackContainer = (LinearLayout) findView(R.id.brand_pay_back);
        mWarningContainer = (LinearLayout) findView(R.id.ll_warning_container);
        mPayBackIcon = (ImageView) findView(R.id.img_brand_pay_back);
        mPayBackItemsContainer = (LinearLayout) findView(R.id.brand_pay_back_items);
        mFirstOrderIcon = (ImageView) findView(R.id.img_brand_first_order);
        mFirstOrderText = (TextView) findView(R.id.tv_brand_first_order);
        mScoreRatingArea = findView(R.id.score_rating_area);
        mScoreRating = (RatingBar) findView(R.id.score_rating);
        mScoreValue = (TextView) findView(R.id.score_value);
        mDeliveryAddressContainer = (ViewGroup) findView(R.id.brand_delivery_address);
        mDeliveryAddress = (TextView) findView(R.id.delivery_address);
        mActionButton = (TextView) findView(R.id.normal_button);
    }

    @Override
    final void updateView() {
        ImageLoader.with(mContext).load(mData.brandIcon).into(mBrandIcon);
        ViewHelper.setText(mBrandName, mData.brandName, View.GONE);
        // The qualification badge needs all three: a qualify object, an icon and a target. When it
        // is hidden, its listener is also cleared, so a badge hidden on a later bind cannot open
        // the earlier target.
        if (mData.qualify == null || TextUtils.isEmpty(mData.qualify.icon)
                || TextUtils.isEmpty(mData.qualify.target)) {
            mQualifyIcon.setVisibility(View.GONE);
            mQualifyIcon.setOnClickListener(null);
        } else {
            mQualifyIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).load(mData.qualify.icon).into(mQualifyIcon);
            mQualifyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mData.qualify when the badge is clicked, not when the listener was
                    // set, so it opens the target of whatever data is bound at that moment.
                    UrlRouter.openWithoutParams(mData.qualify.target, mContext);
                }
            });
        }

        // Icon width and height go straight into LayoutParams, so they are used as pixels. Flags
        // in bindFlags are converted from dp instead. Old children are removed before adding, so
        // each bind shows exactly this list. A null or empty list only hides the container.
        if (mData.titlePrefixIcons == null || mData.titlePrefixIcons.isEmpty()) {
            mTitlePrefixContainer.setVisibility(View.GONE);
        } else {
            mTitlePrefixContainer.setVisibility(View.VISIBLE);
            mTitlePrefixContainer.removeAllViews();
            for (BaseIcon icon : mData.titlePrefixIcons) {
                ImageView image = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(icon.width, icon.height);
                params.rightMargin = DensityUtils.dp2px(4);
                image.setLayoutParams(params);
                ViewHelper.loadIcon(image, mContext, icon, 16);
                mTitlePrefixContainer.addView(image);
            }
        }

        // The badge shows only with a non-empty url and a positive width and height. For example,
        // a width of 0 hides it. The data is copied into a final local, so the dialog opened on
        // click uses the values from this bind.
        final BrandBean.MengIcon mengIconData = mData.mengIcon;
        if (mengIconData != null && !TextUtils.isEmpty(mengIconData.url)
                && mengIconData.width > 0 && mengIconData.height > 0) {
            mMengIcon.setVisibility(View.VISIBLE);
            ViewHelper.setSize(mMengIcon, mengIconData.width, mengIconData.height);
            ImageRequest mengRequest = ImageLoader.with(mContext);
            mengRequest.loadMode = 2;
            mengRequest.load(mengIconData.url).into(mMengIcon);
            mMengIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts mContext to FragmentActivity when clicked, so the module must be
                    // hosted in one, or the click throws.
                    MengDetailDialogFragment.newInstance(mengIconData).
                            show(((FragmentActivity) mContext).getSupportFragmentManager(),
                                    GuaranteeDialogFragment.class.getSimpleName());
                }
            });
        } else {
            mMengIcon.setVisibility(View.GONE);
            mMengIcon.setOnClickListener(null);
        }

        // A non-null mFollowButton selects follow mode. Without it, the button becomes a reminder,
        // and only while the event has not started.
        boolean hasFollow = mData.mFollowButton != null;
        if (hasFollow) {
            updateFollowButton();
        } else {
            final String remindTarget = mData.notifyTarget;
            // gmtBegin is compared in seconds, so the current time in milliseconds is divided by
            // 1000. For example, with now at 5000 s and gmtBegin at 5060, the reminder shows. If
            // gmtBegin is 5000 or less, the button is hidden.
            long now = System.currentTimeMillis() / 1000;
            if (mData.gmtBegin > now) {
                // 未开始
                ViewHelper.setText(mActionButton, "提醒", View.GONE);
                mActionButton.setBackgroundResource(R.drawable.brand_detail_remind_round_bg);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.brand_detail_clock);
                mActionButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // The target is captured at bind time, so a click opens the target from this bind
                // even if mData is replaced later.
                mActionButton.setOnClickListener(view -> openRemindTarget(remindTarget, view));
                ViewTagBinder.bindView(mActionButton, "提醒", false);
            } else {
                // Hides the button for events that have started or that have no future start time.
                // Any earlier listener stays attached to the hidden view.
                mActionButton.setVisibility(View.GONE);
            }
        }

        // The line limit is reset on every bind, and then capped at 3 lines only when there is
        // intro text. An empty intro leaves the view hidden with no limit and with its expand
        // listener removed.
        mIntroText.setMaxLines(Integer.MAX_VALUE);
        if (!TextUtils.isEmpty(mData.intro)) {
            mIntroText.setVisibility(View.VISIBLE);
            mIntroText.setMaxLines(3);
            mIntroText.setText(mData.intro);
            // Expand and collapse are only reported to analytics here. The folding itself belongs
            // to ExpandTextView.
            mIntroText.setOnExpandClickListener(new ExpandTextView.OnExpandClickListener() {
                @Override
                public void onExpand() {
                    AnalyticsTracker.trackEvent("event_click", new Object[]{
                            "e_name", "专场详情页_展开点击"
                    });
                }

                @Override
                public void onCollapse() {
                    AnalyticsTracker.trackEvent("event_click", new Object[]{
                            "e_name", "专场详情页_收起点击"
                    });
                }
            });
        } else {
            mIntroText.setVisibility(View.GONE);
            mIntroText.setOnExpandClickListener(null);
        }
        // This long-click listener is set even when the intro is empty, because the view is then
        // hidden. It copies mData.intro as it is when pressed, and returns true so no click or
        // other long-press handling follows.
        mIntroText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager)
                        view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", mData.intro);
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast("描述已复制");
                return true;
            }
        });
        // Services and promotions rebuild their own containers. The first-order, pay-back, flag,
        // score, warning, logistics and hot-brand sections follow in order, each deciding its own
        // visibility from mData.
        bindServices();
        bindPromotions();

        // The row is visible only with non-empty content, but its text and icon are bound whenever
        // firstOrder exists. A firstOrder with empty content is therefore filled but hidden.
        ViewHelper.setVisible(mFirstOrderContainer, mData.firstOrder != null && !TextUtils.isEmpty(mData.firstOrder.content));
        if (mData.firstOrder != null) {
            ViewHelper.setHtmlText(mFirstOrderText, mData.firstOrder.content);
            ImageLoader.with(mContext).load(mData.firstOrder.icon).into(mFirstOrderIcon);
        }

        bindPayBack();

        // The shared yellow background depends only on whether firstOrder or payBack is non-null.
        // A firstOrder whose content is empty still shows the background, even though its own row
        // stays hidden.
        ViewHelper.setVisible(mYellowBackground, mData.firstOrder != null || mData.payBack != null);
        bindFlags();
        final String score = mData.score;
        // The score is trimmed before parsing, but the untrimmed string is what gets displayed.
        // For example, " 4.5 " sets the rating to 4.5 and the text to " 4.5 ". "abc" throws and is
        // caught, leaving -1, so the area is hidden. "NaN" also fails the >= 0 test and is hidden,
        // while "0" is shown.
        if (score != null && !TextUtils.isEmpty(score.trim())) {
            float scoreValue = -1;
            try {
                scoreValue = Float.parseFloat(score.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scoreValue >= 0) {
                mScoreRatingArea.setVisibility(View.VISIBLE);
                mScoreRating.setRating(scoreValue);
                mScoreValue.setText(score);
            } else {
                mScoreRatingArea.setVisibility(View.GONE);
            }
        } else {
            mScoreRatingArea.setVisibility(View.GONE);
        }

        ViewHelper.setVisible(mWarningContainer, mData.warning != null);
        // The single warning row is inflated again on each bind after clearing, so at most one
        // warning view is ever attached.
        if (mData.warning != null) {
            mWarningContainer.removeAllViews();
            View warningView = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_brand_warning_item, mWarningContainer, false);
            TextView warningContent = warningView.findViewById(R.id.tv_warning_content);
            ImageView warningIcon = warningView.findViewById(R.id.img_warning_icon);
            mWarningContainer.addView(warningView);
            ViewHelper.setText(warningContent, mData.warning.content, View.GONE);
            ViewHelper.loadImage(warningIcon, mData.warning.icon, mContext);
        }

        // Logistics is shown only when its title is non-empty. A logistics object with an empty
        // title hides the whole container.
        if (mData.logistics == null || TextUtils.isEmpty(mData.logistics.title)) {
            mDeliveryAddressContainer.setVisibility(View.GONE);
        } else {
            mDeliveryAddressContainer.setVisibility(View.VISIBLE);
            ViewHelper.setText(mDeliveryAddress, mData.logistics.title, View.GONE);
        }

        bindHotBrand();
    }

    /**
     * The background is reset on every call, because the same button may have shown the remind
     * style before. A followed state passes a null drawable, which removes the follow icon left
     * from the unfollowed state. The listener is set again and the guide is queued each time,
     * including after every successful toggle.
     */
    final void updateFollowButton() {
        mActionButton.setBackgroundResource(R.drawable.brand_detail_watch_button_bg);
        Drawable drawable = null;
        if (mData.mFollowButton.followed) {
            ViewHelper.setText(mActionButton, "已关注", View.GONE);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.brand_ic_follow_white);
            ViewHelper.setText(mActionButton, "关注", View.GONE);
        }
        mActionButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mActionButton.setOnClickListener(view -> requestFollow(view));
        // Posted to the button's message queue, so the guide runs after the current binding work
        // instead of in the middle of it.
        mActionButton.post(() -> showFollowGuide());
    }

    private void showFollowGuide() {
        // Only delegates to the FollowGuide singleton. When and whether a guide appears is decided
        // there.
        FollowGuide.INSTANCE.showFollowGuide(mContext);
    }

    /**
     * 绑定品牌炒作
     */
    private void bindHotBrand() {
        // This also checks mData for null, unlike the other bind helpers, so the strip is hidden
        // when there is no data at all.
        if (mData == null || mData.mHotBrandInfo == null) {
            ViewHelper.setVisible(mHotContainer, false);
            return;
        }
        ViewHelper.setVisible(mHotContainer, true);
        ViewHelper.loadIcon(mHotIcon, mContext, mData.mHotBrandInfo.mIcon, 13);

        // Each content string becomes an HTML TextView with 4dp margins on both sides. A divider
        // 1px wide is placed between neighbours but not after the last one. For example, three
        // contents give text, divider, text, divider, text, which is five children. mContents is
        // read without a null check, so hot-brand info must carry a list, even an empty one.
        mHotContentContainer.removeAllViews();
        for (int i = 0; i < mData.mHotBrandInfo.mContents.size(); i++) {
            String content = mData.mHotBrandInfo.mContents.get(i);
            TextView textView = new TextView(mContext);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtils.dp2px(4);
            lp.rightMargin = DensityUtils.dp2px(4);
            textView.setLayoutParams(lp);
            ViewHelper.setHtmlText(textView, content);
            mHotContentContainer.addView(textView);
            if (i + 1 < mData.mHotBrandInfo.mContents.size()) {
                ImageView divider = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                params.topMargin = DensityUtils.dp2px(6);
                params.bottomMargin = DensityUtils.dp2px(3);
                divider.setLayoutParams(params);
                divider.setBackgroundResource(R.drawable.divider_vertical);
                mHotContentContainer.addView(divider);
            }
        }

        // The avatars are shown only when StringUtils.isNotEmpty accepts the list. Otherwise the
        // group is hidden and keeps whatever it showed before.
        if (StringUtils.isNotEmpty(mData.mHotBrandInfo.mAvatars)) {
            mHotAvatarView.setAvatars(mData.mHotBrandInfo.mAvatars);
            ViewHelper.setVisible(mHotAvatarView, true);
        } else {
            ViewHelper.setVisible(mHotAvatarView, false);
        }
    }

    /**
     * 绑定服务项
     */
    private void bindServices() {
        // Null entries are skipped, so a list made only of nulls shows a visible but empty
        // container.
        if (mData.services == null || mData.services.isEmpty()) {
            mServicesContainer.setVisibility(View.GONE);
        } else {
            mServicesContainer.setVisibility(View.VISIBLE);
            mServicesContainer.removeAllViews();
            for (final BrandBean.ServicesBean service : mData.services) {
                if (service == null) {
                    continue;
                }

                View serviceView = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_brand_services_cell, mServicesContainer, false);
                ImageView icon = serviceView.findViewById(R.id.brand_service_title);
                View arrow = serviceView.findViewById(R.id.brand_service_right);
                TextView infoView = serviceView.findViewById(R.id.brand_service_info);
                ImageLoader.with(mContext).load(service.image).into(icon);
                ViewHelper.setHtmlText(infoView, service.info);
                mServicesContainer.addView(serviceView);

                // The arrow and the click handler appear only when the detail has at least one
                // bean. Each cell is newly inflated, so a cell without details has no stale
                // listener to clear.
                if (service.detail == null || service.detail.mDetailBeans == null
                        || service.detail.mDetailBeans.size() <= 0) {
                    arrow.setVisibility(View.GONE);
                    continue;
                }
                arrow.setVisibility(View.VISIBLE);
                serviceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The service's own detail beans are passed to the dialog, with a fixed
                        // "服务说明" title. As with the cute-badge dialog, mContext must be a
                        // FragmentActivity.
                        GuaranteeDialogFragment.
                                newInstance(service.detail.mDetailBeans, "服务说明", true).
                                show(((FragmentActivity) mContext).getSupportFragmentManager(),
                                        GuaranteeDialogFragment.class.getSimpleName());
                    }
                });
            }

        }
    }

    /**
     * 绑定优惠信息
     */
    private void bindPromotions() {
        if (mData.promotionArea == null
                || mData.promotionArea.promotions == null
                || mData.promotionArea.promotions.isEmpty()) {
            mCouponContainer.setVisibility(View.GONE);
        } else {
            mCouponContainer.setVisibility(View.VISIBLE);
            // mPromotionArea is cleared, but the container's own listener is replaced on each
            // bind. The entry click always reads mData.promotionArea when it fires.
            mPromotionArea.removeAllViews();
            ImageLoader.with(mContext).load(mData.promotionArea.icon).into(mCouponLeftIcon);
            mCouponContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.trackEvent("event_click", new Object[]{
                            "e_name", "专场详情页_优惠入口"
                    });
                    // The source parameter is added with "&" as given. For example, a target
                    // "page?id=1" becomes "page?id=1&source=专场详情页".
                    UrlRouter.openWithoutParams(mData.promotionArea.target + "&source=专场详情页", mContext);
                }
            });
            for (final BrandBean.PromotionArea.PromotionItem promotion : mData.promotionArea.promotions) {
                ViewGroup container = null;
                // Type 1 joins its elements with a full-width comma and drops the last one. For
                // example, ["A","B"] builds "A，B，" and shows "A，B". An empty list builds "", and
                // Math.max keeps the substring at (0, 0) instead of (0, -1).
                if (promotion.type == 1) {
                    container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_promotion_container, mPromotionArea, false);
                    TextView promotionTv = container.findViewById(R.id.brand_promotion_tv);
                    StringBuilder builder = new StringBuilder();
                    for (String element : promotion.elements) {
                        builder.append(element).append("，");
                    }
                    ViewHelper.setText(
                            promotionTv,
                            builder.substring(0, Math.max(0, builder.length() - 1)),
                            View.GONE
                    );
                } else if (promotion.type == 2) {
                    // Type 2 inflates one coupon cell per element, each showing its element as
                    // HTML, inside the coupon layout's centre container.
                    container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_coupon_container, mPromotionArea, false);
                    LinearLayout couponContainer = container.findViewById(R.id.brand_coupon_center);
                    couponContainer.removeAllViews();
                    for (String element : promotion.elements) {
                        View couponView = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_brand_coupon, couponContainer, false);
                        couponContainer.addView(couponView);
                        TextView couponTv = couponView.findViewById(R.id.tv_brand_coupon);
                        ViewHelper.setHtmlText(couponTv, element);
                    }
                }
                // Any promotion type other than 1 or 2 leaves container null and is skipped, so
                // the promotions after it in the list are still added.
                if (container == null) {
                    continue;
                }
                // A hidden arrow uses INVISIBLE, not GONE, so it keeps its space and the rows stay
                // aligned whether or not an arrow shows.
                ViewHelper.setText((TextView) container.findViewById(R.id.tv_promotion_type), promotion.title, View.INVISIBLE);
                ImageView arrow = container.findViewById(R.id.brand_arrow);
                if (promotion.showArrow == 1) {
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    arrow.setVisibility(View.INVISIBLE);
                }
                // A click handler is attached only when the promotion has its own target. The
                // container is newly inflated, so it has no old listener to remove.
                if (!TextUtils.isEmpty(promotion.target)) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlRouter.openWithoutParams(promotion.target, mContext);
                        }
                    });
                }
                mPromotionArea.addView(container);
            }
        }
    }

    /**
     * 绑定返现信息
     */
    private void bindPayBack() {
        // The whole pay-back row follows whether payBack is null. Without it, nothing else in the
        // section is touched.
        ViewHelper.setVisible(mPayBackContainer, mData.payBack != null);
        if (mData.payBack == null) {
            return;
        }
        // The icon is loaded only when present, and its visibility follows the same null test.
        if (mData.payBack.icon != null) {
            ViewHelper.loadIcon(mPayBackIcon, mContext, mData.payBack.icon, 26);
        }
        ViewHelper.setVisible(mPayBackIcon, mData.payBack.icon != null);

        // With no items the list is cleared and not rebuilt. The pay-back row and icon above are
        // still shown.
        if (!StringUtils.isNotEmpty(mData.payBack.mBackItems)) {
            mPayBackItemsContainer.removeAllViews();
            return;
        }
        mPayBackItemsContainer.removeAllViews();
        // Each item shows its arrow only when StringUtils.isNotEmpty accepts its target. The click
        // listener is attached to every item either way.
        for (final BrandBean.PayBackItem item : mData.payBack.mBackItems) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_brand_module_pay_back_item, mPayBackItemsContainer, false);
            TextView type = itemView.findViewById(R.id.brand_pay_back_item_type);
            TextView content = itemView.findViewById(R.id.brand_pay_back_item_content);
            ImageView arrow = itemView.findViewById(R.id.brand_pay_back_item_arrow);
            ViewHelper.setText(type, item.type, View.GONE);
            ViewHelper.setHtmlText(content, item.content);
            mPayBackItemsContainer.addView(itemView);
            ViewHelper.setVisible(arrow, StringUtils.isNotEmpty(item.target));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openWithoutParams(item.target, mContext);
                }
            });
        }
    }

    /**
     * 绑定flag
     */
    private void bindFlags() {
        // With no flags and no extra flags, the product-count text takes their place. Otherwise it
        // is hidden and the tag rows are used.
        if ((mData.flags == null || mData.flags.isEmpty())
                && (mData.extraFlags == null || mData.extraFlags.isEmpty())) {
            mProductNum.setVisibility(View.VISIBLE);
            mTagContainer.setVisibility(View.GONE);
            mExtraTagContainer.setVisibility(View.GONE);
            ViewHelper.setText(mProductNum, mData.productNumDesc, View.GONE);
            return;
        }
        mProductNum.setVisibility(View.GONE);

        if (mData.flags != null && !mData.flags.isEmpty()) {
            mTagContainer.setVisibility(View.VISIBLE);
            mTagContainer.removeAllViews();
            // The counter is increased before the check, so the fourth flag breaks the loop. For
            // example, five flags give three images.
            int i = 0;
            for (BrandBean.Flag flag : mData.flags) {
                i += 1;
                if (i > 3) {
                    break;
                }
                // Flag width and height are in dp and converted to pixels here, unlike the title
                // prefix icons.
                int width = DensityUtils.dp2px(flag.width);
                int height = DensityUtils.dp2px(flag.height);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.rightMargin = DensityUtils.dp2px(6);
                ImageView tag = new ImageView(mContext);
                tag.setLayoutParams(params);
                mTagContainer.addView(tag);
                // An ImageView is added even when its url is empty, so the flag still takes up its
                // sized blank space.
                if (!TextUtils.isEmpty(flag.url)) {
                    ImageLoader.with(mContext).load(flag.url).into(tag);
                }
            }
        }

        if (mData.extraFlags != null && !mData.extraFlags.isEmpty()) {
            mExtraTagContainer.setVisibility(View.VISIBLE);
            mExtraTagContainer.removeAllViews();

            // GradientDrawable reads eight radii, an x and a y value for each corner, so all eight
            // are 2dp. The padding values are truncated to int when used. At density 2, the side
            // padding is 6px, the vertical padding 3px, and the right margin 12px (side padding
            // shifted left by one, which doubles it). At density 1.5, these become 4, 2 and 8.
            final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
            float[] rids = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            float sidePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());
            float verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, mContext.getResources().getDisplayMetrics());
            for (BrandBean.BrandTag brandTag : mData.extraFlags) {
                final GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadii(rids);
                gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                // Both gradient colours are set to the same value below, so the tag gets a solid
                // fill with rounded corners.
                gd.setGradientCenter(0, 0);
                gd.setGradientType(GradientDrawable.RECTANGLE);
                final TextView extraTagLayout = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                extraTagLayout.setText(brandTag.content);
                // An invalid or empty text colour leaves the TextView's default colour. Only a
                // colour accepted by ViewHelper.isValidColor reaches Color.parseColor.
                if (!TextUtils.isEmpty(brandTag.textColor) && ViewHelper.isValidColor(brandTag.textColor)) {
                    extraTagLayout.setTextColor(Color.parseColor(brandTag.textColor));
                }
                extraTagLayout.setTextSize(10);
                params.gravity = Gravity.CENTER;
                extraTagLayout.setGravity(Gravity.CENTER);
                params.rightMargin = ((int) sidePadding) << 1;
                extraTagLayout.setIncludeFontPadding(false);
                extraTagLayout.setPadding(
                        ((int) sidePadding), ((int) verticalPadding),
                        ((int) sidePadding), ((int) verticalPadding));
                extraTagLayout.setLayoutParams(params);
                extraTagLayout.setMaxLines(1);
                extraTagLayout.setEllipsize(TextUtils.TruncateAt.END);
                // The background and the 1px border each fall back to white when their colour is
                // not valid.
                if (ViewHelper.isValidColor(brandTag.backgroundColor)) {
                    gd.setColors(new int[]{Color.parseColor(brandTag.backgroundColor), Color.parseColor(brandTag.backgroundColor)});
                } else {
                    gd.setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
                }
                if (ViewHelper.isValidColor(brandTag.borderColor)) {
                    gd.setStroke(1, Color.parseColor(brandTag.borderColor));
                } else {
                    gd.setStroke(1, Color.parseColor("#FFFFFF"));
                }
                extraTagLayout.setBackground(gd);
                mExtraTagContainer.addView(extraTagLayout);
            }
        }
    }

    private void openRemindTarget(String target, View view) {
        // The click is tracked before navigating, so the event is recorded whatever the target
        // opens.
        AnalyticsTracker.trackEvent("event_click", new Object[]{
                "e_name", "专场详情页_提醒点击"
        });
        UrlRouter.openWithoutParams(target, mContext);
    }

    /**
     * 请求关注/取消关注品牌
     */
    private void requestFollow(View v) {
        // The loading dialog is shown and dismissed only when mContext is a BaseActivity.
        // onRequestComplete repeats the same check.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoadingDialog();
        }
        RequestTerminator terminator = new RequestTerminator<BrandFollowResultModel>() {
            @Override
            public void onRequestComplete() {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).dismissLoadingDialog();
                }
            }

            @Override
            public void onRequestError(Exception e) {
                // Network or parse failures only log and show a generic toast. The follow state
                // and the button stay unchanged.
                e.printStackTrace();
                ToastUtil.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onRequestSuccess(BrandFollowResultModel baseModel) {
                BrandFollowResultModel model = baseModel;
                if (model != null) {
                    if (model.getSuccess()) {
                        // A missing key counts as true, so the first-follow guide replaces the
                        // toast. This method only reads the key.
                        boolean hasShowFirstFollow = PreferenceUtils.getBoolean(mContext, "brand_first_follow", true);
                        if (hasShowFirstFollow) {
                            FollowGuide.INSTANCE.showFirstFollowSuccessGuide(mContext);
                        } else {
                            // The toast is chosen from the state before the flip. followed being
                            // true means this request unfollowed, so "已取消关注" is shown.
                            if (mData.mFollowButton.followed) {
                                ToastUtil.showToast("已取消关注");
                            } else {
                                ToastUtil.showToast("品牌关注成功");
                            }
                        }
                        // The flag is flipped locally and not fetched again, then the button is
                        // rebuilt from it. When getSuccess is false, nothing changes except the
                        // server message toast.
                        mData.mFollowButton.followed = !mData.mFollowButton.followed;
                        updateFollowButton();
                    } else {
                        ToastUtil.showToast(model.getMessage());
                    }
                }
            }
        };
        // Each params entry is sent as an entity parameter, except the key "method", which sets
        // the API method. For example, {"method": "m", "id": "7"} calls m with id=7. A null params
        // map sends a POST with neither.
        terminator.setRequestType(NetRequest.RequestType.POST);
        if (mData.mFollowButton.params != null) {
            for (Map.Entry<String, String> entry : mData.mFollowButton.params.entrySet()) {
                if (TextUtils.equals("method", entry.getKey())) {
                    terminator.setApiMethod(entry.getValue());
                } else {
                    terminator.withEntityParam(entry.getKey(), entry.getValue());
                }
            }
        }
        // The callbacks defined above run with the outcome of this request.
        RequestExecutor.execute(terminator);
    }
}
