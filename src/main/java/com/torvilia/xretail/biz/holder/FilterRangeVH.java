/*
 * Renders a range filter as a title plus optional min and max input boxes, each reporting its text
 * on the default EventBus as a NameValue keyed by that bound's requestParam. bindData accepts only
 * a BizFilterModel of type "filterRange"; bindRange then shows or hides each box and swaps in a
 * fresh RangeTextWatcher per box.
 */
package com.torvilia.xretail.biz.holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.info.NameValue;
import com.torvilia.xretail.biz.model.BizFilterModel;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.bizview.holder.BaseBizHolder;
import com.valsaro.minebex.bizview.model.BaseBizModel;

import de.greenrobot.event.EventBus;

public class FilterRangeVH extends BaseBizHolder {

    private TextView titleView;
    private EditText minInput;
    private EditText maxInput;
    /**
     * The watcher currently attached to each box, kept so a rebind can detach it before loading
     * new text.
     */
    private RangeTextWatcher minWatcher;
    private RangeTextWatcher maxWatcher;

    public FilterRangeVH(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.xretail_biz_filter_title);
        minInput = itemView.findViewById(R.id.xretail_biz_range_min);
        maxInput = itemView.findViewById(R.id.xretail_biz_range_max);
    }

    @Override
    public void bindData(BaseBizModel bean, int position) {
        if (!(bean instanceof BizFilterModel)) {
            return;
        }

        BizFilterModel filterBean = (BizFilterModel) bean;
        if (!"filterRange".equals(filterBean.type)) {
            return;
        }

        BizFilterModel.FilterRangeModel rangeModel = filterBean.filterRangeModel;
        ViewHelper.setText(titleView, rangeModel.title, View.GONE);

        bindRange(minInput,rangeModel.min);
        bindRange(maxInput,rangeModel.max);

    }

    private void bindRange(EditText editText, BizFilterModel.FilterRangeModel.RangeBean rangeBean) {
        if (rangeBean == null) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
            // Caps typed input at 7 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            editText.setHint(rangeBean.desc);
            // Chooses the stored watcher by comparing the box with minInput, so any other EditText
            // passed here would be treated as the max box.
            RangeTextWatcher oldWatcher = editText == minInput ? minWatcher : maxWatcher;
            if (oldWatcher != null) {
                // Detaching before setText keeps the model's value from being posted under the
                // previous bind's requestParam.
                editText.removeTextChangedListener(oldWatcher);
            }
            editText.setText(rangeBean.value);
            RangeTextWatcher watcher = new RangeTextWatcher(rangeBean.requestParam);
            editText.addTextChangedListener(watcher);
            if (editText == minInput) {
                minWatcher = watcher;
            } else {
                maxWatcher = watcher;
            }
            // setText ran before the new watcher was attached, so this post is what publishes the
            // initial value once for this param.
            EventBus.getDefault().post(new NameValue(rangeBean.requestParam, rangeBean.value));
        }
    }

    final class RangeTextWatcher implements TextWatcher {
        private FilterRangeVH outer;
        private String requestParam;

        RangeTextWatcher(String param) {
            this.outer = FilterRangeVH.this;
            this.requestParam = param;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Posts the whole current text on every change, not just the edited span, so the
            // latest event holds the box's full value.
            EventBus.getDefault().post(new NameValue(requestParam, s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
