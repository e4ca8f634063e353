/*
 * Bottom-anchored, full-width sheet with three parts: a cancel row, a dial option shown only when
 * a service number is configured, and an online-service entry that opens a routed page. All wiring
 * happens in the constructor, and each option dismisses the dialog after it acts.
 */
package com.torvilia.xretail.member.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.member.util.MemberConfig;
import com.torvilia.xretail.sdk.RouterUrls;

import java.util.Map;

/**
 * 客服弹窗：电话客服与在线客服
 */

public final class ServiceDialog extends Dialog {

    /**
     * Held for the click handlers, which start the dialer or the router from it.
     */
    private Context context;
    private View contentView;
    private TextView cancelView;
    private View phoneCallView;
    private View onlineServiceView;

    /**
     * Copied into a Bundle for the online-service page when that option is tapped; may be null.
     */
    private Map<String, String> extraParams;

    public ServiceDialog(@NonNull Context context, Map<String, String> extraParams) {
        super(context, R.style.AncherBottomDialog);
        this.extraParams = extraParams;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.member_service_dialog, null);
        setContentView(contentView);
        // Sizing is skipped when there is no window. Otherwise MATCH_PARENT width, WRAP_CONTENT
        // height and bottom gravity make the sheet span the bottom of the screen.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        phoneCallView = contentView.findViewById(R.id.phone_call);
        // The number is checked here but read again on tap, so the dialed number is whatever
        // MemberConfig returns at that moment.
        if (LoginHelper.hasText(MemberConfig.getServicePhoneCall())) {
            phoneCallView.setVisibility(View.VISIBLE);
            phoneCallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and places no
                        // call. NEW_TASK lets the start succeed when context is not an Activity.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + MemberConfig.getServicePhoneCall()));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(phoneIntent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    dismiss();
                }
            });
        } else {
            phoneCallView.setVisibility(View.GONE);
        }
        onlineServiceView = contentView.findViewById(R.id.online_service);
        onlineServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Null or empty extras give an empty Bundle; otherwise each entry is copied as a
                // String under its own key.
                if (extraParams != null && !extraParams.isEmpty()) {
                    for (Map.Entry<String, String> p : extraParams.entrySet()) {
                        bundle.putString(p.getKey(), p.getValue());
                    }
                }
                // Opens the customer-service route that RouterUrls builds from the path, then
                // closes the sheet.
                HBRouter.open(context, RouterUrls.buildSchemeUrl("bb/base/customer"), bundle);
                dismiss();
            }
        });

    }
}
