package com.valsaro.minebex.hbhotplugui.event;

import com.valsaro.minebex.hbhotplugui.clickevent.ActionClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventData;
import com.valsaro.minebex.model.CommonData;

/**
 * The EventBus events of the hot-plug lists. The pages receive ErrorEvent, ActionEvent,
 * UpdateEvent, RequestResult, ClickResultEvent and RefreshEvent; the holders post ItemClickEvent
 * and ClickEventMessage, which EventCenter turns into ActionEvents.
 * <p>
 * When the API request of an action answers (or fails), EventCenter posts an ActionEvent, an
 * UpdateEvent, a RequestResult and a ClickResultEvent for it, one for each way the pages listen.
 */
public final class HotPlugEvents {

    private HotPlugEvents() {
    }

    /**
     * A row could not be built or bound; showAlert asks the page to tell the user.
     */
    public static class ErrorEvent {
        public boolean showAlert;

        public ErrorEvent(boolean showAlert) {
            this.showAlert = showAlert;
        }
    }

    /**
     * An action reached the page. For an action without a request, success is true and result
     * null; for a request, success tells whether an answer came and result is the answer.
     * model is data a holder sent along (ClickEventMessage.commonData).
     */
    public static class ActionEvent {
        public boolean success;
        public ActionClickEvent action;
        public CommonData result;
        public CommonData model;

        public ActionEvent(boolean success, ActionClickEvent action, CommonData result) {
            this.success = success;
            this.action = action;
            this.result = result;
        }
    }

    /**
     * The answer of an action's request; valid tells whether an answer came.
     */
    public static class UpdateEvent {
        public boolean valid;
        public ActionClickEvent action;
        public CommonData result;

        public UpdateEvent(boolean valid, ActionClickEvent action, CommonData result) {
            this.valid = valid;
            this.action = action;
            this.result = result;
        }
    }

    /**
     * The answer of an action's request; networkSuccess tells whether an answer came.
     */
    public static class RequestResult {
        public boolean networkSuccess;
        public ClickEventData clickEvent;
        public CommonData result;

        public RequestResult(boolean networkSuccess, ClickEventData clickEvent, CommonData result) {
            this.networkSuccess = networkSuccess;
            this.clickEvent = clickEvent;
            this.result = result;
        }
    }

    /**
     * An action's request finished; response is the answer, null when none came.
     */
    public static class ClickResultEvent {
        public ClickEvent clickEvent;
        public CommonData response;

        public ClickResultEvent(ClickEvent clickEvent, CommonData response) {
            this.clickEvent = clickEvent;
            this.response = response;
        }
    }

    /**
     * Something the page shows changed elsewhere (an address edited, an id card saved); type or
     * module names what. needRefresh asks the page to reload it.
     */
    public static class RefreshEvent {
        public boolean valid = true;
        public boolean needRefresh;
        public String type;
        public String module;
    }

    /**
     * A holder's tap or exposure: EventCenter passes clickEvent (or event) to the page as an
     * action, named by the event's eventName when that is set, with commonData as the
     * ActionEvent's model.
     */
    public static class ClickEventMessage {
        public ClickEvent event;
        public ClickEvent clickEvent;
        public CommonData commonData;
    }

    /**
     * A tapped cell: EventCenter passes clickEvent to the page as an action named clickEvent.aid.
     */
    public static class ItemClickEvent {
        public ClickEvent clickEvent;
    }
}
