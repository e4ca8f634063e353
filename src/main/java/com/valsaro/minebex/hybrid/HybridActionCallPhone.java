/*
 * Shows a dialog with the requested phone number and opens the dialer if the positive button is
 * pressed. The dialog, the number and the callback are kept in fields, so the button uses
 * mPhoneNum as it stands when clicked. A request that arrives while the dialog is still showing is
 * dropped, but its number and callback have already replaced the stored ones. The page is answered
 * only after the positive button; the negative button just dismisses.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class HybridActionCallPhone implements HybridAction {

    private AlertDialog mAlertDialog;
    private String mPhoneNum = "";
    private com.valsaro.android.hbhybrid.HybridCallback mCallback;

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, final Context context, HybridCallback callback) {
        mCallback = callback;
        if (jsonObject != null) {
            // A null parameter object keeps the number from the previous call.
            mPhoneNum = jsonObject.optString("phone");
        }
        // Prevents a second dialog from stacking on top of one that is still visible.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(mPhoneNum)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        startCall(context, mPhoneNum);
                    }
                }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).create();
        mAlertDialog.show();
    }

    private void startCall(Context context, String phone) {
        // Checks the field rather than the argument; they hold the same value because onClick
        // passes mPhoneNum.
        if (TextUtils.isEmpty(mPhoneNum)) return;
        // ACTION_DIAL opens the dialer with the number filled in without placing the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch, such as no dialer app being installed, goes to the crash reporter
            // instead of crashing; success is still reported below.
            CrashReport.postCatchedException(e);
        }
        if (mCallback != null) {
            mCallback.actionDidFinish(null, null);
        }
    }
}
