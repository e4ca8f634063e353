package com.valsaro.minebex.hbhotplugui.clickevent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

import de.greenrobot.event.EventBus;

/**
 * Fires the click events of the cells. Every dispatch name (dispatch, post, handleEvent,
 * handleClickEvent, postClickEvent) does the same: nothing for null, otherwise the event's own
 * work, with the context of the screen it was tapped on:
 * <ul>
 * <li>TargetClickEvent opens its target through HBRouter;</li>
 * <li>Alert asks its question in a dialog, then fires the confirm or cancel event;</li>
 * <li>ShowDetailDialogEvent is posted on EventBus for the page;</li>
 * <li>ActionClickEvent without a "method" parameter reaches the page at once as a
 * HotPlugEvents.ActionEvent (success true, no result); with one, its API request is sent and
 * the answer, or the failure, is posted as ActionEvent, UpdateEvent, RequestResult and
 * ClickResultEvent.</li>
 * </ul>
 * It also turns the holders' HotPlugEvents.ItemClickEvent and ClickEventMessage posts into
 * actions; HotPlugManager registers that receiver when a page builds its manager.
 */
public final class EventCenter {

    private static final MessageReceiver RECEIVER = new MessageReceiver();

    private EventCenter() {
    }

    public static void dispatch(Context context, ClickEvent event) {
        if (event == null) {
            return;
        }
        event.perform(context);
    }

    public static void post(Context context, ClickEvent event) {
        dispatch(context, event);
    }

    public static void handleEvent(Context context, ClickEvent event) {
        dispatch(context, event);
    }

    public static void handleClickEvent(Context context, ClickEvent event) {
        dispatch(context, event);
    }

    public static void postClickEvent(Context context, ClickEvent event) {
        dispatch(context, event);
    }

    /**
     * Subscribes the receiver of ItemClickEvent and ClickEventMessage once for the process.
     */
    public static synchronized void register() {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(RECEIVER)) {
            bus.register(RECEIVER);
        }
    }

    static void performAction(ActionClickEvent action) {
        performAction(action, null);
    }

    private static void performAction(final ActionClickEvent action, CommonData model) {
        String method = action.getParam("method");
        if (TextUtils.isEmpty(method)) {
            HotPlugEvents.ActionEvent event = new HotPlugEvents.ActionEvent(true, action, null);
            event.model = model;
            EventBus.getDefault().post(event);
            return;
        }
        ActionRequest request = new ActionRequest(method, action.params);
        request.setRequestListener(new RequestListener<CommonData>() {
            @Override
            public void onSuccess(CommonData result) {
                postResult(action, true, result);
            }

            @Override
            public void onError(Exception e) {
                postResult(action, false, null);
            }

            @Override
            public void onComplete() {
            }
        });
        RequestDispatcher.dispatch(request);
    }

    private static void postResult(ActionClickEvent action, boolean answered, CommonData result) {
        EventBus bus = EventBus.getDefault();
        bus.post(new HotPlugEvents.ActionEvent(answered, action, result));
        bus.post(new HotPlugEvents.UpdateEvent(answered, action, result));
        bus.post(new HotPlugEvents.RequestResult(answered, action, result));
        bus.post(new HotPlugEvents.ClickResultEvent(action, result));
    }

    static void showAlert(final Context context, final Alert alert) {
        if (!alert.needConfirm()) {
            dispatch(context, alert.onConfirm());
            return;
        }
        String confirmText = alert.getConfirmText();
        String cancelText = alert.getCancelText();
        new AlertDialog.Builder(context)
                .setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? context.getString(android.R.string.ok) : confirmText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dispatch(context, alert.onConfirm());
                            }
                        })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dispatch(context, alert.onCancel());
                            }
                        })
                .show();
    }

    /**
     * Receives the holders' posts on the posting thread, so an ItemClickEvent's renamed aid is
     * read before the holder puts it back.
     */
    public static final class MessageReceiver {

        public void onEvent(HotPlugEvents.ItemClickEvent event) {
            ClickEvent clickEvent = event.clickEvent;
            if (!(clickEvent instanceof ActionClickEvent)) {
                return;
            }
            ActionClickEvent action = (ActionClickEvent) clickEvent;
            if (!TextUtils.equals(action.aid, action.type)) {
                action = ActionClickEvent.copyOf(action, action.aid);
            }
            performAction(action, null);
        }

        public void onEvent(HotPlugEvents.ClickEventMessage message) {
            ClickEvent clickEvent = message.clickEvent != null ? message.clickEvent : message.event;
            if (clickEvent instanceof BaseClickEvent && !TextUtils.isEmpty(((BaseClickEvent) clickEvent).eventName)) {
                HotPlugEvents.ActionEvent event = new HotPlugEvents.ActionEvent(true,
                        ActionClickEvent.copyOf(clickEvent, ((BaseClickEvent) clickEvent).eventName), null);
                event.model = message.commonData;
                EventBus.getDefault().post(event);
            } else if (clickEvent instanceof ActionClickEvent) {
                performAction((ActionClickEvent) clickEvent, message.commonData);
            }
        }
    }
}
