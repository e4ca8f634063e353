/*
 * Shows a centred dialog that lists authentication steps from a BeidaiPayAuthePop, with a title
 * and two button labels taken from the same object. The left button only closes the dialog. The
 * right one wraps rightTarget in an Ads object, passes it to AdRegistry.handleClick with the
 * dialog's context, and then closes the dialog. Each button then reports a click event whose name
 * is read from the popup data, and nothing is reported when that name is empty.
 */
package com.valsaro.minebex.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.net.request.BeidaiPayAuthePop;
import com.valsaro.minebex.utils.ads.AdRegistry;

import java.util.HashMap;

public final class DoubleAutheDialog extends Dialog implements View.OnClickListener {
    private BeidaiPayAuthePop authe;

    public DoubleAutheDialog(Context context, BeidaiPayAuthePop authe) {
        super(context);
        this.authe = authe;
    }

    @Override
    protected final void onCreate(Bundle billing) {
        super.onCreate(billing);
        this.setContentView(R.layout.beidai_pay_ui_dialog_double_authe);
        // Back presses do not close the dialog, so the two buttons are the way out.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A transparent window background lets the layout's own shape show, and WRAP_CONTENT in
        // both directions sizes the window to that layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        RecyclerView recyclerView = findViewById(R.id.authe_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new BeiDaiDoubleAutheAdapter(this.getContext(), authe.autheItems));
        ((TextView) this.findViewById(R.id.tv_title)).setText(authe.title);
        TextView leftButton = findViewById(R.id.tv_left_button);
        TextView rightButton = findViewById(R.id.tv_right_button);
        leftButton.setText(authe.leftButton);
        rightButton.setText(authe.rightButton);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_button) {
            this.dismiss();
            trackEvent(authe.mCancelClickEname);
        } else if (id == R.id.tv_right_button) {
            // Only the target field is filled before the Ads object is handed over.
            Ads ads = new Ads();
            ads.target = authe.rightTarget;
            AdRegistry.handleClick(ads, this.getContext());
            this.dismiss();
            trackEvent(authe.mConfirmClickEname);
        }
    }

    /**
     * Sends an event_click analytics event that carries the name under e_name. A null or empty
     * name sends nothing, so popups without tracking names stay silent.
     */
    private static void trackEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("e_name", eventName);
        Analytics.getInstance().onEvent("event_click", map);
    }
}
