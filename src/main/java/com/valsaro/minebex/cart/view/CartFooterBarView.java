/*
 * Bottom bar of the cart with a select-all row, total and discount texts, a subtitle icon and one
 * main button. An owner sets the public cartFooterCell and calls bind, which copies the cell's
 * data into the inflated child views. Clicks are turned into ClickEvents from the cell's control
 * data and sent to EventCenter. The button acts as pay in NORMAL mode, as delete in EDIT_ALL, and
 * does nothing in EDIT; the tip bar views are only looked up here.
 */
package com.valsaro.minebex.cart.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartFooterCell;
import com.valsaro.minebex.cart.utils.EditMode;
import com.valsaro.minebex.cart.utils.EditableCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.Alert;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

/**
 * 购物车底部的合计栏
 */
public class CartFooterBarView extends LinearLayout implements View.OnClickListener, EditableCell {

    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView totalMoneyView;
    private TextView totalOffView;
    private Button goToExchangeButton;
    private EditMode editMode;
    private ImageView subtitleIconView;
    /**
     * Must be non-null when a select-all or button click arrives, because onClick reads its
     * control data directly.
     */
    public CartFooterCell cartFooterCell;
    public View tipBar;
    public TextView tipLeftText;
    public ImageView tipLeftIcon;
    public TextView tipRightText;

    public CartFooterBarView(Context context) {
        this(context, null);

    }

    public CartFooterBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CartFooterBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        // Starts in NORMAL, so before any mode change the button acts as pay.
        editMode = EditMode.NORMAL;
        // Inflates into this view itself, so the findViewById calls below search the layout's
        // children.
        inflate(getContext(), R.layout.cart_ui_footer_bar, this);

        selectAllLayout = (LinearLayout) findViewById(R.id.cart_footer_ll_select_all);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cart_footer_cb_select_all);
        totalMoneyView = (TextView) findViewById(R.id.cart_footer_tv_total_money);
        totalOffView = (TextView) findViewById(R.id.cart_footer_tv_total_off);
        goToExchangeButton = (Button) findViewById(R.id.cart_footer_btn_goto_exchange);
        subtitleIconView = (ImageView) findViewById(R.id.cart_footer_iv_subtitle_icon);

        // Only the select-all row and the main button report clicks to onClick.
        selectAllLayout.setOnClickListener(this);
        goToExchangeButton.setOnClickListener(this);

        tipBar = findViewById(R.id.cart_footer_tip_bar);
        tipLeftIcon = (ImageView) findViewById(R.id.cart_footer_tip_left_icon);
        tipLeftText = (TextView) findViewById(R.id.cart_footer_tip_left_text);
        tipRightText = (TextView) findViewById(R.id.cart_footer_tip_right_text);

    }

    @Override
    public EditMode getEditMode() {
        return editMode;
    }

    @Override
    public void setEditMode(EditMode mode) {
        // Only stores the mode; call bind afterwards for the views to reflect it.
        editMode = mode;
    }

    @Override
    public void onClick(View v) {
        // The checkbox changes only through setChecked in bind; a row tap just dispatches the
        // checkbox control's action.
        if (v == selectAllLayout) {
            EventCenter.dispatch(getContext(),
                    ClickEventParser.parse(cartFooterCell.mCheckboxCtrlData.action));
        } else if (v == goToExchangeButton) {
            // In EDIT mode neither branch matches, so a button click is ignored.
            if (editMode == EditMode.NORMAL) {
                EventCenter.dispatch(getContext(),
                        ClickEventParser.parse(cartFooterCell.mPayCtrlData.action));
            } else if (editMode == EditMode.EDIT_ALL) {
                // 删除商品
                EventCenter.dispatch(getContext(),
                        ClickEventParser.parse(cartFooterCell.mDeleteCtrlData.action));
            }
        }
    }

    public final void bind() {

        CartFooterCell footerCell = cartFooterCell;
        // A null cell leaves every view untouched.
        if (footerCell == null) return;

        // Checked and enabled state are applied in every mode, before the mode-specific part.
        selectAllCheckBox.setChecked(cartFooterCell.mChecked);

        goToExchangeButton.setEnabled(cartFooterCell.mEnabled);

        // EDIT mode matches neither branch, so texts, icon and button styling stay as the last
        // bind left them.
        if (editMode == EditMode.NORMAL) {
            ViewHelper.setText(totalMoneyView, cartFooterCell.mTitle);
            ViewHelper.setText(totalOffView, cartFooterCell.mSubTitle);

            // An empty icon hides the view so an image from an earlier bind does not linger.
            if (!TextUtils.isEmpty(cartFooterCell.mSubtitleIcon)) {
                subtitleIconView.setVisibility(VISIBLE);
                ImageRequest imageRequest = ImageLoader.with(getContext()).load(cartFooterCell.mSubtitleIcon);
                imageRequest.placeholderRes = Integer.MIN_VALUE;
                imageRequest.into(subtitleIconView);
            } else {
                subtitleIconView.setVisibility(GONE);
            }

            // With no pay control data, the button keeps its previous text and style.
            Alert payButton = cartFooterCell.mPayCtrlData;
            if (payButton != null) {
                goToExchangeButton.setText(payButton.text);
                goToExchangeButton.setTextColor(Color.WHITE);
                goToExchangeButton.setBackgroundResource(R.drawable.trade_bottom_bar_btn_bg);
            }
        } else if (editMode == EditMode.EDIT_ALL) {
            // Totals and the subtitle icon are hidden in EDIT_ALL.
            totalMoneyView.setVisibility(View.GONE);
            totalOffView.setVisibility(View.GONE);
            subtitleIconView.setVisibility(GONE);

            Alert delBtn = cartFooterCell.mDeleteCtrlData;
            if (delBtn != null) {
                goToExchangeButton.setText(delBtn.text);
                // Enabled delete text uses trade_main_color, and disabled text uses
                // trade_main_color_40.
                goToExchangeButton.setTextColor(cartFooterCell.mEnabled ?
                        ContextCompat.getColor(getContext(), R.color.trade_main_color) :
                        ContextCompat.getColor(getContext(), R.color.trade_main_color_40));
                goToExchangeButton.setBackgroundResource(R.drawable.trade_bottom_bar_btn_del_bg);
            }
        }
    }
}
