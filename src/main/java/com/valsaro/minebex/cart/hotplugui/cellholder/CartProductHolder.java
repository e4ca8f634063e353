/*
 * Binds one cart product entry into a swipeable row. createView inflates the layout once and
 * caches every child view. bind casts to ItemCell and delegates to bindProduct, which fills the
 * checkbox, image, delete, replace and alert areas. It then branches on the cell's edit mode: both
 * edit modes hide the normal container, while normal mode fills labels, price, the quantity
 * picker, the countdown and the remark. Most user actions become ClickEvents sent through
 * EventCenter. Countdown ticks are throttled into a page refresh event, and the lifecycle
 * callbacks stop or restart that timer.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.torvilia.xretail.sdk.widget.SwipeMenuLayout;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.event.TitleEvent;
import com.valsaro.android.labels.LabelsView;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductCell;
import com.valsaro.minebex.cart.model.ReplaceModel;
import com.valsaro.minebex.cart.utils.EditMode;
import com.valsaro.minebex.cart.view.CartCountDownView;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventFactory;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.ActionData;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.model.NumPickerCtrlData;
import com.valsaro.minebex.trade.CartItemView;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.trade.navigation.PriceFormatter;
import com.valsaro.minebex.trade.remark.RemarkDialog;
import com.valsaro.minebex.utils.ClickUtils;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.LabelStyle;
import com.valsaro.minebex.utils.TextViewUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.views.CustomImageView;

import com.dovar.dtoast.ToastUtil;

/**
 * 购物车单商品视图类对象，包含复选框，图片，标题，价格，数量等
 */
public final class CartProductHolder extends CornerCellHolder implements CartItemView {

    /**
     * Cell from the latest bind. Click listeners read this field at click time rather than at bind
     * time, so they act on whatever cell is currently bound.
     */
    CartProductCell mCartProductCell;

    private RelativeLayout mCtdContainer;

    private TextView mDeleteEdit;

    private ViewGroup mAlertContainer;
    private TextView mAlertQuestionTV;
    private ImageView mAlertQuestionImage;
    private TextView mPricePrefix;
    private TextView mNormalizationInfo;
    private TextView mPriceReduceText;
    private CartCountDownView mCountDownView;
    private TextView mCountDownDesc;
    private TextView mRemark;
    private SwipeMenuLayout mSwipeMenuLayout;
    private View mDeleteButton;
    /**
     * Built lazily on the first tap of the quantity text and reused by every later bind of this
     * holder.
     */
    CustomContentDialog mNumInputDialog;
    private View mCheckboxContainer;
    private CheckBox mCheckbox;
    private CustomImageView mImgProduct;
    private TextView mImgTag;
    private TextView mTvTips;
    private View normalContainer;
    private LabelsView mLabelsView;
    private TextView mSkuTextView;
    private ImageView mCartUiShowPriceIMg;
    private View rl_replace;
    private TextView tv_replace_info;
    private TextView tv_replace_btn;
    private LinearLayout mLlPriceContainer;
    private TextView mTvPrice;
    private TextView mTvOriPrice;
    private TextView mTvBackCash;
    private View mPickerContainer;
    /**
     * Refreshed on every normal-mode bind that has picker data. The reused dialog's validator
     * reads this field, so it dispatches the current cell's action rather than the first one.
     */
    ClickEvent mNumClickAction;
    TextView mEditNumTV;
    private ImageView mMinusBtn;
    private ImageView mPlusBtn;
    private LinearLayout mProductCartContainer;
    /**
     * Throttling flag for countdown refreshes. It is true while a delayed refresh post is pending.
     */
    boolean mCountDownTimerRefreshWaiting;
    private boolean mIsBound = true;

    /**
     * Entry point from the hot-plug UI framework. Every cell is cast to ItemCell, so any other
     * object type throws ClassCastException here.
     */
    @Override
    public boolean bind(Object viewCell) {
        return bindProduct((ItemCell) viewCell);
    }

    public CartProductHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // All child lookups happen once per inflation, and bindProduct only touches these cached
        // references.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_product, parent, false);
        butterknife.ButterKnife.bind(this, rootView);
        mProductCartContainer = rootView.findViewById(R.id.cart_ui_product_container);
        mCheckboxContainer = rootView.findViewById(R.id.cart_product_checkbox_container);
        mCheckbox = rootView.findViewById(R.id.cart_product_checkbox);
        mImgProduct = rootView.findViewById(R.id.cart_product_iv_product);
        mImgTag = rootView.findViewById(R.id.cart_product_tv_img_tag);
        mTvTips = rootView.findViewById(R.id.cart_product_tv_tips);
        normalContainer = rootView.findViewById(R.id.cart_ui_product_normal_container);
        mLabelsView = rootView.findViewById(R.id.cart_ui_product_tv_product_title);
        mSkuTextView = rootView.findViewById(R.id.cart_ui_product_tv_sku);
        mCartUiShowPriceIMg = rootView.findViewById(R.id.cart_ui_price_prefix_img);
        rl_replace = rootView.findViewById(R.id.ll_replace_info);
        tv_replace_info = rootView.findViewById(R.id.tv_replace_info);
        tv_replace_btn = rootView.findViewById(R.id.tv_replace_btn);
        mLlPriceContainer = rootView.findViewById(R.id.cart_ui_product_ll_price_container);
        mTvPrice = rootView.findViewById(R.id.cart_ui_product_tv_price);
        mTvOriPrice = rootView.findViewById(R.id.cart_ui_product_tv_ori_price);
        mTvBackCash = rootView.findViewById(R.id.cart_ui_product_tv_backcash);
        // The strike-through flag is set here because it is a property of the view's paint, not of
        // the text. Later calls to setHtmlText keep the line-through.
        mTvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPickerContainer = rootView.findViewById(R.id.cart_ui_show_product_num_picker_container);
        mEditNumTV = rootView.findViewById(R.id.cart_ui_show_product_tv_edit_num);
        mMinusBtn = rootView.findViewById(R.id.cart_ui_show_product_tv_num_minus);
        mPlusBtn = rootView.findViewById(R.id.cart_ui_show_product_tv_num_plus);
        mPricePrefix = rootView.findViewById(R.id.cart_ui_price_prefix);
        mRemark = rootView.findViewById(R.id.cart_ui_show_product_remark);
        mNormalizationInfo = rootView.findViewById(R.id.cart_ui_normalization_info);
        mPriceReduceText = rootView.findViewById(R.id.price_reduce_text);
        mCtdContainer = rootView.findViewById(R.id.rl_ctd_container);
        mCountDownView = rootView.findViewById(R.id.ctd_view);
        mCountDownDesc = rootView.findViewById(R.id.ctd_desc);
        // Each timer tick asks for a page refresh, and scheduleCountRefresh collapses rapid ticks
        // into at most one post per 100 ms.
        mCountDownView.setOnCountingTimerListener(() -> scheduleCountRefresh());
        mSwipeMenuLayout = rootView.findViewById(R.id.swip_menu);
        mDeleteButton = rootView.findViewById(R.id.cart_ui_product_delete);
        mDeleteEdit = rootView.findViewById(R.id.cart_ui_product_delete_edit);
        mAlertContainer = rootView.findViewById(R.id.alert_question_container);
        mAlertQuestionTV = rootView.findViewById(R.id.alert_question_tip);
        mAlertQuestionImage = rootView.findViewById(R.id.alert_question_iv);
        return rootView;
    }

    private boolean bindProduct(ItemCell item) {
        // Cells of other types leave the row untouched but still report success.
        if (!(item instanceof CartProductCell)) {
            return true;
        }
        mIsBound = true;

        mCartProductCell = (CartProductCell) item;
        // The row click dispatches the cell's own click event, looked up from the field when the
        // click happens.
        mProductCartContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenter.dispatch(mContext, mCartProductCell.getClickEvent());
            }
        });
        // Without checkbox action data the whole checkbox area is removed. With data, an enabled
        // cell shows a checked or unchecked drawable from mIsSelected and dispatches the checkbox
        // action when tapped.
        if (mCartProductCell.mCheckboxActionData != null) {
            mCheckboxContainer.setVisibility(View.VISIBLE);
            if (mCartProductCell.enable) {
                mCheckbox.setEnabled(true);
                mCheckbox.setButtonDrawable(mCartProductCell.mIsSelected ? R.drawable.business_cart_selector_checked : R.drawable.business_cart_selector_normal);
                mCheckboxContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, ClickEventFactory.create(mCartProductCell.mCheckboxActionData.action));
                    }
                });
            } else {
                // A disabled cell shows the disabled drawable, and its click listener is cleared.
                // This stops a recycled row from dispatching an earlier cell's checkbox action.
                mCheckbox.setEnabled(false);
                mCheckbox.setButtonDrawable(R.drawable.business_cart_selector_disable);
                mCheckboxContainer.setOnClickListener(null);
            }
        } else {
            mCheckboxContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCartProductCell.mProductImgUrl)) {

            ImageRequest imageRequest = ImageLoader.with(mContext).load(mCartProductCell.mProductImgUrl);
            imageRequest.mode = 2;
            imageRequest.build().into(mImgProduct);
        } else {
            // The drawable is cleared so that a recycled row does not keep a previous product's
            // image.
            mImgProduct.setImageDrawable(null);
        }
        ViewHelper.setText(mImgTag, mCartProductCell.mProductImgTag, View.GONE);
        ViewHelper.setText(mTvTips, mCartProductCell.mBottomTip, View.GONE);

        final ActionData deleteActionData = mCartProductCell.mDeleteActionData;
        if (deleteActionData != null) {
            mDeleteButton.setVisibility(View.VISIBLE);
            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(mContext, ClickEventFactory.create(deleteActionData.action));
                }
            });
        } else {
            // INVISIBLE, not GONE, so the delete slot still takes up its space in the swipe menu
            // layout.
            mDeleteButton.setVisibility(View.INVISIBLE);
        }

        // The replace row is shown or hidden by mShowReplace. Its text fields are filled either
        // way, so mSkuActionData must be non-null for every product cell.
        ViewHelper.setVisible(rl_replace, mCartProductCell.mShowReplace);
        ViewHelper.setText(tv_replace_btn, mCartProductCell.mSkuActionData.text, View.GONE);
        ViewHelper.setText(tv_replace_info, mCartProductCell.mSkuActionData.info, View.GONE);
        // The replace handler reads mSkuActionData when clicked, so it opens the SKU dialog for
        // the cell bound at that moment.
        tv_replace_btn.setOnClickListener(this::onReplaceClick);

        ViewHelper.setText(mSkuTextView, mCartProductCell.mSku, View.GONE);

        // The alert row has two levels. No alert data hides the whole row; alert data without an
        // action shows the text but hides the question icon.
        if (mCartProductCell.mAlertActionData == null) {
            mAlertContainer.setVisibility(View.GONE);
        } else {
            mAlertContainer.setVisibility(View.VISIBLE);
            final ActionData actionData = mCartProductCell.mAlertActionData;

            ViewHelper.setText(mAlertQuestionTV, actionData.text, View.GONE);

            if (actionData.action == null) {
                mAlertQuestionImage.setVisibility(View.GONE);
            } else {
                mAlertQuestionImage.setVisibility(View.VISIBLE);
                mAlertQuestionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, ClickEventFactory.create(actionData.action));
                    }
                });
            }
        }

        // The normalization info is set outside the edit-mode branches, so it is refreshed in
        // every mode.
        ViewHelper.setHtmlText(mNormalizationInfo, mCartProductCell.mNormalizationInfo);

        // In EDIT_ALL mode the normal content is hidden and the per-row delete text stays
        // invisible. It keeps its space but is never clickable.
        if (mCartProductCell.getEditMode() == EditMode.EDIT_ALL) {
            normalContainer.setVisibility(View.GONE);
            mProductCartContainer.setBackgroundColor(0xFFF9FAFB);
            mDeleteEdit.setVisibility(View.INVISIBLE);

        } else if (mCartProductCell.getEditMode() == EditMode.EDIT) {
            // Single-row EDIT mode swaps the normal content for an inline delete text. That text
            // is wired to the same delete action as the swipe button, or made invisible when there
            // is no delete action.
            normalContainer.setVisibility(View.GONE);
            mProductCartContainer.setBackgroundColor(0xFFF9FAFB);
            mDeleteEdit.setVisibility(View.VISIBLE);
            final ActionData deleteActionData1 = mCartProductCell.mDeleteActionData;
            if (deleteActionData1 != null) {
                mDeleteEdit.setVisibility(View.VISIBLE);
                ViewHelper.setText(mDeleteEdit, deleteActionData1.text, View.GONE);
                mDeleteEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        EventCenter.dispatch(mContext, ClickEventFactory.create(deleteActionData1.action));
                    }
                });
            } else {
                mDeleteEdit.setVisibility(View.INVISIBLE);
            }
        } else {
            // Normal mode. Only this branch fills the price, picker, countdown and remark, so in
            // the edit modes those views keep whatever an earlier bind left in them.
            normalContainer.setVisibility(View.VISIBLE);
            mDeleteEdit.setVisibility(View.GONE);
            mProductCartContainer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cart_product_selector));
            mLabelsView.label(new LabelStyle(), mCartProductCell.mLabelTags);
            // The price block and the replace row are mutually exclusive. When replace is shown,
            // the price is hidden.
            mLlPriceContainer.setVisibility(mCartProductCell.mShowReplace ? View.GONE : View.VISIBLE);
            // The price text is formatted with a currency symbol prefix at a 14.0f size, as passed
            // to PriceFormatter.
            mTvPrice.setText(PriceFormatter.formatPrice("¥", mCartProductCell.mPrice, 14.0f));
            // Cash-back and original price are mutually exclusive. When cash-back text exists, the
            // struck-through original price is blanked; otherwise the cash-back is blanked and the
            // original price is shown.
            if (!TextUtils.isEmpty(mCartProductCell.mProductBackCash)) {
                ViewHelper.setHtmlText(mTvBackCash, mCartProductCell.mProductBackCash);
                ViewHelper.setHtmlText(mTvOriPrice, "");
            } else {
                ViewHelper.setHtmlText(mTvBackCash, "");
                ViewHelper.setHtmlText(mTvOriPrice, mCartProductCell.mOrigPrice);
            }

            ViewHelper.setHtmlText(mPricePrefix, mCartProductCell.mPricePrefix);

            // Only the first promotion icon is displayed. A null or empty list hides the icon view
            // and skips loading.
            ViewHelper.setVisible(mCartUiShowPriceIMg, mCartProductCell.mPromotionIcons != null && !mCartProductCell.mPromotionIcons.isEmpty());
            if (mCartProductCell.mPromotionIcons != null && !mCartProductCell.mPromotionIcons.isEmpty()) {
                ViewHelper.loadIcon(mCartUiShowPriceIMg, mContext, mCartProductCell.mPromotionIcons.get(0), 12.0f);
            }

            final NumPickerCtrlData numPickerCtrlData = mCartProductCell.mNumPickerActionData;
            if (numPickerCtrlData == null) {
                mPickerContainer.setVisibility(View.GONE);
            } else {
                mPickerContainer.setVisibility(View.VISIBLE);

                // The quantity is captured once per bind. Every listener below compares against
                // this snapshot, not against the text currently on screen.
                final int currentValue = numPickerCtrlData.mValue;
                mNumClickAction = numPickerCtrlData.getTextClickAction();
                mEditNumTV.setText(String.valueOf(currentValue));
                mEditNumTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the picker has no text-click action, tapping the number does
                        // nothing and no dialog is created.
                        if (null == mNumClickAction) {
                            return;
                        }
                        if (null == mNumInputDialog) {
                            mNumInputDialog = new CustomContentDialog.Builder(mContext).addMessage("数量").addNumberEditText("请输入数量", String.valueOf(currentValue), true, new CustomContentDialog.InputValidator() {
                                @Override
                                public boolean validate(String inputText) {
                                    // Empty input, or input that DensityUtils.toInt turns into
                                    // zero or less, shows a toast and returns true. Other input is
                                    // put under "num" in the click action, dispatched, and returns
                                    // false.
                                    if (TextUtils.isEmpty(inputText) || DensityUtils.toInt(inputText) <= 0) {
                                        ToastUtil.showToast("亲，至少留下一件吧！");
                                        return true;
                                    }
                                    mNumClickAction.put("num", inputText);
                                    EventCenter.dispatch(mContext, mNumClickAction);
                                    return false;
                                }
                            }).setLeftButton("取消").setRightButton("确定").build();
                        }
                        // The dialog is reused, so its input is reset to this bind's quantity
                        // before each show.
                        mNumInputDialog.setInputText(String.valueOf(currentValue));
                        mNumInputDialog.show();
                    }
                });
                // A quantity of 1 shows the disabled minus icon, and the click handler below also
                // refuses to go lower.
                mMinusBtn.setImageResource(currentValue == 1 ? R.drawable.ic_funline_minus_disable : R.drawable.ic_funline_minus);
                mMinusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps reported by ClickUtils.isFastClick are ignored, so a burst of taps
                        // cannot dispatch several changes at once.
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        if (currentValue == 1) {
                            return;
                        } else {
                            // The text is updated before the event is dispatched, so the user sees
                            // the new count at once. For example, a snapshot of 3 shows 2 and then
                            // dispatches the minus action. A rebind later replaces this text with
                            // the cell's value.
                            mEditNumTV.setText(String.valueOf(currentValue - 1));
                        }

                        EventCenter.dispatch(mContext, numPickerCtrlData.getMinusClickAction());
                    }
                });

                mPlusBtn.setImageResource(R.drawable.ic_funline_plus);
                mPlusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        // The limit check is equality with mMaxValue. At the limit the toast
                        // reports the limit and nothing is dispatched; below it the text shows
                        // currentValue + 1 and the plus action is dispatched.
                        if (currentValue == numPickerCtrlData.mMaxValue) {
                            ToastUtil.showToast("每人最多只能购买" + currentValue + "件");
                            return;
                        } else {
                            mEditNumTV.setText(String.valueOf(currentValue + 1));
                        }
                        EventCenter.dispatch(mContext, numPickerCtrlData.getPlusClickAction());
                    }
                });
            }

            // The countdown prefix label is shown only when there is text, and hidden otherwise.
            if (!TextUtils.isEmpty(mCartProductCell.mCountDownPrefix)) {
                TextViewUtils.setText(mCountDownDesc, mCartProductCell.mCountDownPrefix);
                mCountDownDesc.setVisibility(View.VISIBLE);
            } else {
                mCountDownDesc.setVisibility(View.GONE);
            }

            CartCountDownView viewGroup = mCountDownView;
            long countDownTime = mCartProductCell.mCountDownTime;
            // The countdown shows only for a non-zero time whose timeDiff is zero or negative.
            // endTime is elapsedRealtime minus timeDiff × 1000. For example, a timeDiff of -30
            // gives an end 30000 ms from now.
            if (countDownTime != 0 && TimeUtils.timeDiff(countDownTime) <= 0) {
                viewGroup.setVisibility(View.VISIBLE);
                // The showing flag records whether onResume should restart the timer.
                viewGroup.showing = true;
                viewGroup.endTime = SystemClock.elapsedRealtime() - TimeUtils.timeDiff(countDownTime) * 1000;
                viewGroup.start();
            } else {
                viewGroup.setVisibility(View.GONE);
                viewGroup.showing = false;
            }
            // The container follows the countdown view's visibility, so an empty countdown never
            // leaves a blank row.
            mCtdContainer.setVisibility(mCountDownView.getVisibility());

            ViewHelper.setText(mPriceReduceText, mCartProductCell.mPriceReduceText, View.GONE);

            // The remark text is taken from text, or defaultText when text is empty. When both are
            // empty the remark is hidden and gets no click listener.
            if (mCartProductCell.mProductRemark != null) {
                mRemark.setVisibility(View.VISIBLE);
                boolean hasRemarkText = true;
                if (!TextUtils.isEmpty(mCartProductCell.mProductRemark.text)) {
                    mRemark.setText(mCartProductCell.mProductRemark.text);
                } else if (!TextUtils.isEmpty(mCartProductCell.mProductRemark.defaultText)) {
                    mRemark.setText(mCartProductCell.mProductRemark.defaultText);
                } else {
                    mRemark.setVisibility(View.GONE);
                    hasRemarkText = false;
                }
                if (hasRemarkText) {
                    mRemark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog receives the remark object of the cell bound when the
                            // remark is tapped, because it reads the field at click time.
                            RemarkDialog.show(mContext, mCartProductCell.mProductRemark);
                        }
                    });
                }
            } else {
                mRemark.setVisibility(View.GONE);
            }
        }
        // The swipe menu is reset after every bind, so a recycled row never appears half-swiped.
        // Any exception from reset is printed and the bind still succeeds.
        try {
            mSwipeMenuLayout.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onReplaceClick(View v) {
        // The item id and params from the replace action open the SKU dialog; the other four
        // arguments are passed as null.
        final ReplaceModel.ReplaceActionModel action = mCartProductCell.mSkuActionData.action;
        UrlRouter.openSkuDialog(action.getIid(), null, null, null, null, action.getParams(), mContext);

    }

    /**
     * Throttles refresh requests. The first tick posts a task 100 ms later that sends a TitleEvent
     * on the default EventBus and then clears the flag. Ticks that arrive while the flag is set
     * are dropped, so a burst of ticks in that window yields a single refresh.
     */
    private void scheduleCountRefresh() {
        if (mCountDownTimerRefreshWaiting) {
            return;
        }
        mCtdContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                de.greenrobot.event.EventBus.getDefault().post(new TitleEvent("kCartCountRefreshPage"));
                mCountDownTimerRefreshWaiting = false;
            }
        }, 100);
        // The flag is set after posting. postDelayed runs the task on the view's thread later, so
        // the flag is already true when the task clears it.
        mCountDownTimerRefreshWaiting = true;
    }

    @Override
    public void onDestroy() {
        // Stops the timer and drops its listener, so no further refresh requests are scheduled
        // from this holder.
        if (mCountDownView != null) {
            mCountDownView.stop();
            mCountDownView.listener = null;
        }
    }

    @Override
    public void onResume() {
        // The timer restarts only if the last bind marked the countdown as showing.
        if (mCountDownView != null && mCountDownView.showing) {
            mCountDownView.start();
        }
    }

    /**
     * The timer stops on pause without changing showing, so onResume can restart it.
     */
    @Override
    public void onPause() {
        if (mCountDownView != null) {
            mCountDownView.stop();
        }
    }

    public static final class CartProductHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            // As with the invalid-product factory, the holder inflates its view through getView.
            // The holder is stored as the view's tag so it can be found from the View later.
            CartProductHolder holder = new CartProductHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
