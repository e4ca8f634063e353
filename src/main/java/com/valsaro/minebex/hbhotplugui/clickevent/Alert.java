package com.valsaro.minebex.hbhotplugui.clickevent;

import android.content.Context;

import com.google.gson.JsonObject;

/**
 * A click event that asks first: the JSON of any event with an "alert" object,
 * <pre>
 * {"type": "trade_cancel", "parameters": {..},
 *  "alert": {"title": "提示", "message": "确定取消订单吗？", "confirm_text": "确认", "cancel_text": "取消"}}
 * </pre>
 * Dispatching shows the question (when needConfirm) and then dispatches onConfirm's or onCancel's
 * event; by default confirming fires the event without its alert and cancelling fires nothing.
 */
public class Alert extends BaseClickEvent {

    public String title;

    public String message;

    public String confirmText;

    public String cancelText;

    private ClickEvent confirmEvent;

    public Alert(JsonObject rootObj) {
        super(rootObj);
        if (rootObj == null) {
            return;
        }
        JsonObject alert = getObject(rootObj, "alert");
        if (alert != null) {
            title = getString(alert, "title");
            message = getString(alert, "message");
            confirmText = getString(alert, "confirm_text");
            cancelText = getString(alert, "cancel_text");
            JsonObject event = rootObj.deepCopy();
            event.remove("alert");
            confirmEvent = ClickEventParser.parse(event);
        }
    }

    public boolean needConfirm() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public ClickEvent onConfirm() {
        return confirmEvent;
    }

    public ClickEvent onCancel() {
        return null;
    }

    @Override
    protected void perform(Context context) {
        EventCenter.showAlert(context, this);
    }
}
