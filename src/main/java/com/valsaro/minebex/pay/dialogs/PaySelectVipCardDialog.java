/*
 * Shows a full-width sheet at the bottom of the screen where the user picks one VIP card and,
 * where offered, auto-renewal, then reports the choice. newInstance stores a JSON string in the
 * arguments; onCreateView parses it, builds one row per card and preselects checked cards.
 * Selecting a row, whether while building or by tap, updates selectedCard and rebinds the
 * auto-renew block and rule text, so both always follow the current card. Confirm turns the
 * selection into a card type and a renewal flag for confirmListener, logs an analytics event, and
 * dismisses.
 */
package com.valsaro.minebex.pay.dialogs;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseDialogFragment;
import com.valsaro.minebex.pay.model.PayVipSelectModel;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySelectVipCardDialog extends BaseDialogFragment {

    private TextView titleView;
    private TextView autoTitleView;
    private TextView autoDescView;
    private TextView autoRuleView;
    private TextView confirmView;
    private ImageView closeView;
    /**
     * Its checked state is read only when the selected card's auto-renew block is shown, that is,
     * when mShowStatus is true.
     */
    CheckBox autoRenewBox;
    private LinearLayout cardListLayout;
    private View checkContainer;

    public OnVipCardConfirmListener confirmListener;
    /**
     * Null until a card is preselected or tapped; while it is null, confirm does not call the
     * listener.
     */
    PayVipSelectModel.VipCard selectedCard;


    public PaySelectVipCardDialog() {
        // The style is set in the constructor so it is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.TradeDialogStyle);
    }

    public static PaySelectVipCardDialog newInstance(String data) {
        Bundle bundle = new Bundle();
        // The raw JSON is kept as a string and parsed each time onCreateView runs.
        bundle.putString("data", data);
        PaySelectVipCardDialog dialog = new PaySelectVipCardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Full width with bottom gravity pins the sheet across the bottom edge of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_pay_select_vip_card_dialog, container, false);
        titleView = (TextView) view.findViewById(R.id.tv_pop_title);
        autoTitleView = (TextView) view.findViewById(R.id.tv_auto_title);
        autoDescView = (TextView) view.findViewById(R.id.tv_auto_desc);
        autoRuleView = (TextView) view.findViewById(R.id.tv_auto_rule);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        autoRenewBox = (CheckBox) view.findViewById(R.id.cb_auto_renew);
        cardListLayout = (LinearLayout) view.findViewById(R.id.ll_card_list);
        checkContainer = view.findViewById(R.id.rl_check_container);

        Bundle bundle = getArguments();
        String data = bundle.getString("data");
        // Empty or missing data closes the dialog; the inflated view is still returned because
        // onCreateView has to return one.
        if (TextUtils.isEmpty(data)) {
            dismiss();
            return view;
        }

        final PayVipSelectModel model = JsonUtils.fromJson(data, PayVipSelectModel.class);
        // JSON that does not parse into a model is handled the same way.
        if (model == null) {
            dismiss();
            return view;
        }

        titleView.setText(model.mPopTitle);
        List<PayVipSelectModel.VipCard> vipCards = model.mVipCard;
        // With no cards, or when there is no activity, the list stays as inflated and nothing is
        // preselected.
        if (vipCards != null && !vipCards.isEmpty() && getActivity() != null) {
            // Removes any rows already present so the rows match the card list.
            cardListLayout.removeAllViews();
            cardListLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // A transparent drawable, 1 pixel wide and 12dp tall, used as the middle divider
            // leaves only empty space between rows.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setSize(1, DensityUtils.dip2px(getActivity(), 12.0F));
            cardListLayout.setDividerDrawable(gradientDrawable);
            for (int i = 0; i < vipCards.size(); i++) {
                final PayVipSelectModel.VipCard card = vipCards.get(i);
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.trade_pay_select_vip_card_view, cardListLayout, false);
                // A null entry still adds a hidden row, so the layout's child count equals the
                // list size.
                if (card == null) {
                    item.setVisibility(View.GONE);
                } else {
                    item.findViewById(R.id.rl_container);
                    TextView cardTitleView = (TextView) item.findViewById(R.id.tv_card_title);
                    TextView priceView = (TextView) item.findViewById(R.id.tv_price);
                    TextView oriPriceView = (TextView) item.findViewById(R.id.tv_origin_price);
                    TextView timeDescView = (TextView) item.findViewById(R.id.tv_time_desc);
                    TextView promotionView = (TextView) item.findViewById(R.id.tv_promotion_desc);
                    View arrowView = item.findViewById(R.id.iv_promotion_arrow);

                    if (!TextUtils.isEmpty(card.mName)) {
                        cardTitleView.setText(card.mName);
                        cardTitleView.setVisibility(View.VISIBLE);
                    } else {
                        cardTitleView.setVisibility(View.GONE);
                    }

                    // A zero or negative price hides the view; the amount is formatted by
                    // formatPrice with 100 as its second argument.
                    if (card.mPrice > 0) {
                        priceView.setText("¥" + DensityUtils.formatPrice(card.mPrice, 100));
                        priceView.setVisibility(View.VISIBLE);
                    } else {
                        priceView.setVisibility(View.GONE);
                    }

                    if (card.mOriginPrice > 0) {
                        oriPriceView.setText("¥" + DensityUtils.formatPrice(card.mOriginPrice, 100));
                        // setFlags replaces all of the paint's flags, so anti-aliasing is set
                        // again alongside the strike-through.
                        oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        oriPriceView.setVisibility(View.VISIBLE);
                    } else {
                        oriPriceView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(card.mEffectiveTimeDesc)) {
                        timeDescView.setText(card.mEffectiveTimeDesc);
                        timeDescView.setVisibility(View.VISIBLE);
                    } else {
                        timeDescView.setVisibility(View.GONE);
                    }

                    // The arrow is shown and hidden together with the promotion text.
                    if (!TextUtils.isEmpty(card.mPromotionDesc)) {
                        promotionView.setText(card.mPromotionDesc);
                        promotionView.setVisibility(View.VISIBLE);
                        arrowView.setVisibility(View.VISIBLE);
                    } else {
                        promotionView.setVisibility(View.GONE);
                        arrowView.setVisibility(View.GONE);
                    }

                    if (card.mChecked) {
                        // clearSelection reaches only rows already added, because this row is
                        // added at the end of the iteration. If several cards are flagged checked,
                        // each one clears the earlier ones. For cards A, B(checked), C(checked): B
                        // is selected, then cleared when C is processed, so C ends up as the only
                        // selected row and as selectedCard.
                        clearSelection();
                        item.setSelected(true);
                        selectedCard = card;

                        bindAutoRenew(card);
                        bindRule(card);
                    }
                    // The click listener reads the card back from this tag.
                    item.setTag(card);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedCard = (PayVipSelectModel.VipCard) v.getTag();
                            // Clearing before selecting keeps at most one row selected.
                            clearSelection();
                            v.setSelected(true);
                            bindAutoRenew(selectedCard);
                            bindRule(selectedCard);
                        }
                    });
                }
                cardListLayout.addView(item);
            }
        }

        confirmView.setText(model.mVipBtnText);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyType stays null when there is no listener or no selection, and that null is
                // still logged below.
                String keyType = null;
                if (confirmListener != null && selectedCard != null) {
                    keyType = "0";
                    if (selectedCard.mAutoRenew != null) {
                        // When the renewal block is shown, the user's checkbox decides; when it is
                        // hidden, the card's default flag decides. For example, mShowStatus false
                        // with mAutoRenewChecked true gives "1" whatever the hidden checkbox
                        // holds.
                        boolean isAutoRenew = selectedCard.mAutoRenew.mShowStatus ? autoRenewBox.isChecked() :
                                selectedCard.mAutoRenew.mAutoRenewChecked;
                        if (isAutoRenew) {
                            keyType = "1";
                        }
                    }
                    // keyType is "0" without auto-renewal and "1" with it.
                    confirmListener.onConfirm(selectedCard.mCardType, keyType);
                }
                Map<String, Object> result = new HashMap<>();
                result.put("tab", keyType);
                // rid falls back to 0 when no card is selected.
                result.put("rid", selectedCard != null ? selectedCard.mCardType : 0);
                AnalyseManager.getInstance().recordEvent(null, "结算页_VIP开通_弹窗", result);
                // Dismisses on every confirm click, whether or not the listener ran.
                dismiss();
            }
        });

        return view;
    }

    final void clearSelection() {
        // Before onCreateView runs, the layout is null and the method does nothing.
        int count = cardListLayout != null ? cardListLayout.getChildCount() : 0;
        for (int i = 0; i < count; i++) {
            cardListLayout.getChildAt(i).setSelected(false);
        }
    }

    private void bindAutoRenew(PayVipSelectModel.VipCard card) {
        if (card == null) {
            checkContainer.setVisibility(View.GONE);
            return;
        }
        PayVipSelectModel.AutoRenew autoRenew = card.mAutoRenew;
        if (autoRenew == null) {
            checkContainer.setVisibility(View.GONE);
            return;
        }

        // The checkbox is reset to the card's default on every bind, so a toggle made on one card
        // does not carry over to another.
        autoRenewBox.setChecked(autoRenew.mAutoRenewChecked);
        // The texts are set even when the block stays hidden.
        autoTitleView.setText(autoRenew.mTitle);
        autoDescView.setText(autoRenew.mDesc);
        if (autoRenew.mShowStatus) {
            checkContainer.setVisibility(View.VISIBLE);
        } else {
            checkContainer.setVisibility(View.GONE);
        }
    }

    final void bindRule(PayVipSelectModel.VipCard card) {
        // A missing card or an empty rule hides the rule line.
        if (card == null || TextUtils.isEmpty(card.mRule)) {
            autoRuleView.setVisibility(View.GONE);
        } else {
            // The rule is rendered as HTML with links in one fixed color; LinkMovementMethod is
            // what makes those links respond to taps.
            CharSequence content = ViewHelper.toClickableHtml(card.mRule, 0xFF2BACFA);
            autoRuleView.setText(content);
            autoRuleView.setMovementMethod(LinkMovementMethod.getInstance());
            autoRuleView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnVipCardConfirmListener {
        /**
         * autoRenewType is "0" or "1", as built in the confirm handler.
         */
        void onConfirm(String cardType, String autoRenewType);
    }

}
