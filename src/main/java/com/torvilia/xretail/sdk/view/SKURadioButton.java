/*
 * Radio button for one SKU option that can be unchecked by tapping it again, and that reports taps
 * while disabled. Its tag is expected to hold the option's SKUInfo.Value, whose kind name goes
 * into the sold-out toast.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.torvilia.xretail.sdk.model.SKUInfo;
import com.dovar.dtoast.ToastUtil;

/**
 * sku按钮
 */

public class SKURadioButton extends AppCompatRadioButton {

    private View.OnClickListener skuClickWhenDisableListener;

    public SKURadioButton(Context context) {
        super(context);
    }

    public SKURadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SKURadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSkuClickWhenDisableListener(OnClickListener skuClickWhenDisableListener) {
        this.skuClickWhenDisableListener = skuClickWhenDisableListener;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
        // Unlike a plain radio button, toggle flips the state both ways. When the button becomes
        // unchecked, clearing the parent group's check leaves the group with no selection.
        if (!isChecked() && getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the lifting touch of a tap on a disabled button is reported. The event still goes
        // to super, where a disabled view does not perform its click.
        if (ev.getAction() == MotionEvent.ACTION_UP && !isEnabled()) {
            // This cast throws if the tag holds anything other than a SKUInfo.Value or null.
            SKUInfo.Value value = (SKUInfo.Value) getTag();
            if (value != null && value.getKind() != null) {
                ToastUtil.showToast("该" + value.getKind().getKindName() + "已抢光");
            }
            if (skuClickWhenDisableListener != null) {
                skuClickWhenDisableListener.onClick(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
