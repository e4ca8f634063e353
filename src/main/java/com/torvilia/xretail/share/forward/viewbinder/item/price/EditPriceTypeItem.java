/*
 * Renders an editable price row with an input, a unit label and, for the addPrice key, a wholesale
 * price range label. setPriceItem stores the item, installs a range filter chosen by its key and
 * fills the input from the stored value. The text watcher writes edits back into that same item
 * and posts a ForwardSettingState on the default EventBus. Touching the input while the host is
 * unchecked checks the host and posts a state holding a copy of the host's item.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.viewbinder.item.ForwardPriceSettingItem;
import com.torvilia.xretail.share.state.ForwardSettingState;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

public class EditPriceTypeItem extends BasePriceTypeItem {

    @BindView(R.id.edit_input)
    EditText mEditInput;
    @BindView(R.id.edit_unit)
    TextView mEditUnit;
    @BindView(R.id.tv_whole_price_range)
    TextView mTvRange;

    public static EditPriceTypeItem create(Context context, ViewGroup container, ForwardPriceSettingItem item) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.xr_share_common_edit_price_setting_item, container, false);
        return new EditPriceTypeItem(itemView, item);
    }

    private EditPriceTypeItem(View v, ForwardPriceSettingItem item) {
        super(v, item);
        // 触摸输入框时，若所在价格项未选中则选中它并通知
        mEditInput.setOnTouchListener((view, event) -> {
            if (host.isChecked()) {
                return false;
            } else {
                host.setChecked(true);
                ForwardSettingState forwardSettingState = new ForwardSettingState();
                forwardSettingState.priceItem = host.copy();
                EventBus.getDefault().post(forwardSettingState);
                return false;
            }
        });

        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing until setPriceItem has set priceItem; setPriceItem assigns it
                // before calling setText, so the watcher already sees the new item during binding.
                if (priceItem != null && s != null) {
                    // A trailing decimal point is dropped before comparing, so "12." is handled as
                    // "12".
                    if (s.toString().endsWith(".")) {
                        s = s.subSequence(0, s.length() - 1);
                    }
                    // If getCalcuValue gives the same result for the stored item and for the text,
                    // the edit is ignored and no event is posted.
                    if (priceItem.getCalcuValue() == priceItem.getCalcuValue(s.toString())) {
                        return;
                    }
                    if (TextUtils.isEmpty(s)) {
                        // Clearing the input stores "0", which setPriceItem later shows as empty
                        // text.
                        priceItem.value = "0";
                    } else {
                        if (priceItem.unit.equals("元")) {
                            // For the 元 unit the amount is stored as an integer in hundredths:
                            // "12.5" gives 1250 - 0.1 = 1249.9, ceiled to 1250. The 0.1 keeps a
                            // product a hair above a whole number, such as 1230.0000000000002,
                            // from ceiling to 1231.
                            priceItem.value = String.valueOf((int) Math.ceil(Double.valueOf(s.toString()) * 100 - 0.1));
                        } else {
                            priceItem.value = s.toString();
                        }
                    }
                    ForwardSettingState forwardSettingState = new ForwardSettingState();
                    // Posts the stored item itself rather than a copy, so subscribers hold the
                    // same object that later edits keep changing.
                    forwardSettingState.priceItem = priceItem;
                    EventBus.getDefault().post(forwardSettingState);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        mEditInput.setEnabled(enabled);
        mEditUnit.setEnabled(enabled);
    }

    /**
     * 绑定
     */
    @Override
    public void setPriceItem(ForwardSettingBean.PriceItem priceItem) {
        this.priceItem = priceItem;
        InputFilter inputFilter = null;
        // Only customPrice, addPrice and increasePercent get a filter; any other key leaves
        // inputFilter null. The customPrice upper bound is parsed back from the formatted maxPrice
        // string, which also feeds the min-max hint.
        switch (priceItem.key) {
            case "customPrice":
                mEditInput.setHint(DensityUtils.formatPrice(priceItem.minPrice, 100) + "-" + DensityUtils.formatPrice(priceItem.maxPrice, 100));
                inputFilter = new DecimalRangeInputFilter(0, Double.parseDouble(DensityUtils.formatPrice(priceItem.maxPrice, 100)), 4);
                break;
            case "addPrice":
                inputFilter = new DecimalRangeInputFilter(0, 9999f, 0);
                break;
            case "increasePercent":
                inputFilter = new DecimalRangeInputFilter(0, 100f, 3);
                // TYPE_CLASS_NUMBER without the decimal flag means increasePercent accepts digits
                // only.
                mEditInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        mEditInput.setFilters(new InputFilter[]{inputFilter});
        String value = "";
        // For 元 the value must parse as an int in hundredths: 0 shows as empty text, and any other
        // value is formatted with DensityUtils.formatPrice. For other units only the exact string
        // "0" shows as empty.
        if (priceItem.unit.equals("元")) {
            int valueDouble = Integer.parseInt(priceItem.value);
            if (valueDouble == 0) {
                value = "";
            } else {
                value = DensityUtils.formatPrice(valueDouble, 100);
            }
        } else {
            value = priceItem.value.equals("0") ? "" : priceItem.value;
        }
        mEditInput.setText(value);
        try {
            // Moves the cursor to the end; any exception from setSelection is swallowed so the
            // rest of the binding still runs.
            mEditInput.setSelection(value.length());
        } catch (Exception ignore) {
        }
        ViewHelper.setText(mEditUnit, priceItem.unit, View.GONE);
        ViewHelper.setVisible(mEditInput, priceItem.inputShow == 1);
        // Uses the flag from the last setEnabled call, so setEnabled must be called before
        // setPriceItem for the selected state to match.
        mEditInput.setSelected(enabled && priceItem.selectedStatus == 1);
        // The range label shows only for addPrice when a rangeCopy has nonzero min and max
        // wholesale prices; the block below uses the same test to fill its text.
        ViewHelper.setVisible(mTvRange, TextUtils.equals(priceItem.key, "addPrice")
                && this.priceItem.rangeCopy != null
                && this.priceItem.rangeCopy.minWholeSalePrice != 0 && this.priceItem.rangeCopy.maxWholeSalePrice != 0);
        if (TextUtils.equals(priceItem.key, "addPrice")
                && this.priceItem.rangeCopy != null
                && this.priceItem.rangeCopy.minWholeSalePrice != 0 && this.priceItem.rangeCopy.maxWholeSalePrice != 0) {
            ViewHelper.setText(mTvRange, "(拿货价" + DensityUtils.formatPrice(this.priceItem.rangeCopy.minWholeSalePrice, 100)
                    + "~" + DensityUtils.formatPrice(this.priceItem.rangeCopy.maxWholeSalePrice, 100) + "元)", View.GONE);
        }
    }

}
