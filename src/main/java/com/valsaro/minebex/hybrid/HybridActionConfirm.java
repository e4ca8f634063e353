/*
 * Shows a two-button alert built from "title", "message", "cancelTitle" and "okTitle", and reports
 * which button was pressed. The negative button sends "cancel" and the positive button sends a
 * different string. Title and message are required; if either is empty or missing, an
 * invalid-parameter error is returned before any dialog is built. Button labels fall back to a
 * fixed default when absent. Closing the dialog any other way, such as with the back key, calls no
 * callback.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;

import org.json.JSONObject;

public class HybridActionConfirm implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, Context context, final HybridCallback callback) {
        String title = param.optString("title");
        if (TextUtils.isEmpty(title)) {
            // Checked in order, so a request missing both title and message reports only "title".
            callback.actionDidFinish(HybridActionError.getInvalidParamError("title"), null);
            return;
        }

        String message = param.optString("message");
        if (TextUtils.isEmpty(message)) {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("message"), null);
            return;
        }

        String cancelTitle = param.optString("cancelTitle");
        if (TextUtils.isEmpty(cancelTitle)) {
            cancelTitle = "";
        }

        String okTitle = param.optString("okTitle");
        if (TextUtils.isEmpty(okTitle)) {
            okTitle = "";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either button also dismisses the dialog, so each shown dialog answers the page
                // at most once.
                callback.actionDidFinish(null, "cancel");
            }
        });

        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.actionDidFinish(null, "");
            }
        });

        builder.show();
    }
}
