/*
 * Shows a full-screen dialog that asks for a name and an ID number, and posts them to
 * minebex.user.realname.auth. show builds the dialog from the layout and wires the builder's views
 * to a confirm listener. That listener rejects empty input with a toast and otherwise calls
 * submit. submit opens the activity's loading dialog and queues the POST request, whose answer
 * goes to NameAuthController$1. clickListener is set only once show has run, and it closes that
 * same dialog.
 */
package com.valsaro.minebex.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dovar.dtoast.ToastUtil;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.pay.dialogs.PayFullscreenDialog;
import com.valsaro.minebex.pay.dialogs.PayFullscreenDialog$Builder$1;
import com.valsaro.minebex.pay.dialogs.PayFullscreenDialog$Builder$2;

/**
 * Real-name check of an oversea order: the buyer enters name and ID number, they are sent to the
 * server, and once accepted the dialog closes and the trade is submitted again.
 */
final class NameAuthController {

    /**
     * Host activity. It supplies the dialog context, the strings, the loading dialog and the
     * request queue.
     */
    PayNewActivity activity;

    /** Closes the dialog once the name is accepted. */
    View.OnClickListener clickListener;

    NameAuthController(PayNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new dialog on each call. The views are looked up in the freshly inflated layout, so
     * every builder field refers to this dialog only.
     */
    void show(String title, String subtitle) {
        final PayFullscreenDialog.Builder builder = new PayFullscreenDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.trade_pay_name_auth_dialog, null, false);
        builder.dialog = new PayFullscreenDialog(activity, R.style.TradePwdDialog);
        builder.titleView = view.findViewById(R.id.tv_name_auth_title);
        builder.subtitleView = view.findViewById(R.id.tv_name_auth_subtitle);
        builder.firstInput = view.findViewById(R.id.et_name_auth_name);
        builder.secondInput = view.findViewById(R.id.et_name_auth_id_number);
        builder.confirmButton = view.findViewById(R.id.tv_name_auth_confirm);
        builder.cancelButton = view.findViewById(R.id.tv_name_auth_cancel);
        // An empty title keeps the title the layout already has.
        if (!TextUtils.isEmpty(title)) {
            builder.titleView.setText(title);
        }
        builder.subtitleView.setText(subtitle);
        // An empty subtitle hides its view instead of leaving a blank line.
        builder.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        builder.listener = new PayFullscreenDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String name, String idNumber) {
                // If either field is empty, a toast is shown and the dialog stays open without
                // sending a request.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
                    ToastUtil.showToast(activity.getString(R.string.trade_name_auth_empty));
                    return;
                }
                submit(name, idNumber);
            }
        };
        builder.confirmButton.setOnClickListener(new PayFullscreenDialog$Builder$1(builder));
        builder.cancelButton.setOnClickListener(new PayFullscreenDialog$Builder$2(builder));
        // Because it is built here, clickListener stays null until show has run; after that it
        // closes the latest dialog.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dialog.dismiss();
            }
        };
        builder.dialog.setContentView(view);
        builder.dialog.show();
    }

    void submit(String name, String idNumber) {
        // The loading dialog opens before the request is queued; NameAuthController$1 receives the
        // answer.
        activity.showLoadingDialog();
        Request request = new Request();
        // Name and ID number go in the POST body, not in the URL.
        request.mEntityParams.put("name", name);
        request.mEntityParams.put("id_number", idNumber);
        request.setRequestListener(new NameAuthController$1(this));
        activity.addRequestToQueue(request);
    }

    /** {"success": true, "message": ".."} */
    static class RespModel extends MineBexBaseModel {
        @SerializedName("success")
        public boolean success;

        @SerializedName("message")
        public String message;
    }

    /**
     * POST to minebex.user.realname.auth; submit fills the body.
     */
    static class Request extends BaseApiRequest<RespModel> {
        Request() {
            setApiMethod("minebex.user.realname.auth");
            setRequestType(NetRequest.RequestType.POST);
        }
    }
}
