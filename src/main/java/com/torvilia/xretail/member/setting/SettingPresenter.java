/*
 * Loads and saves two member settings switches against the server and reports every outcome
 * through abstract hooks that a subclass implements. fetchSwitchStatus issues a GET whose result
 * goes to onStatusFetched or onStatusFetchFailed. Each update method sends one key with 1 or 0 in
 * a POST and reports to that switch's saved or save-failed hook. At most one fetch and one save
 * per key are tracked, and starting another finishes the tracked one first. cancelRequests
 * finishes everything still running and forgets all tracked requests.
 */
package com.torvilia.xretail.member.setting;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestExecutor;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.ToastUtils;
import com.valsaro.minebex.utils.ErrorLogger;

public abstract class SettingPresenter {
    /**
     * Latest fetch, kept so a repeat fetch or cancelRequests can finish it; only cancelRequests
     * sets it back to null.
     */
    private RequestTerminator fetchRequest;
    /**
     * Save requests keyed by switch name; entries are not removed when they complete, only
     * replaced by the next save for that key or dropped by cancelRequests.
     */
    private final Map<String, RequestTerminator> updateRequests = new HashMap<>();

    //加入购物车开关保存
    public void updateAddCartStatus(boolean status) {
        // true is sent as 1 and false as 0.
        sendConfigUpdate("addCartStatus", status ? 1 : 0);
    }

    //订单截止时间开关保存
    public void updateOrderDeadlineStatus(boolean status) {
        sendConfigUpdate("orderDeadlineStatus", status ? 1 : 0);
    }

    //保存开关数据到服务端
    private void sendConfigUpdate(final String key, int value) {
        // Each key has its own update slot, so a new save finishes only a pending save for the
        // same switch.
        RequestTerminator pending = updateRequests.get(key);
        if (pending != null && !pending.isFinish()) {
            pending.finish();
        }
        // The callbacks choose which hook to call by comparing the captured key against the two
        // switch names.
        final RequestTerminator updateRequest = new RequestTerminator<CommonData>() {
            @Override
            public void onRequestSuccess(CommonData data) {
                // A reply with success false shows the server's message when there is one, then
                // calls the same failure hook a transport error would.
                if (data.success) {
                    //同步UI
                    if (TextUtils.equals(key, "addCartStatus")) {
                        onAddCartStatusSaved();
                    } else if (TextUtils.equals(key, "orderDeadlineStatus")) {
                        onOrderDeadlineStatusSaved();
                    }
                } else {
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastUtils.show(data.message);
                    }
                    //重新同步UI
                    if (TextUtils.equals(key, "addCartStatus")) {
                        onAddCartStatusSaveFailed();
                    } else if (TextUtils.equals(key, "orderDeadlineStatus")) {
                        onOrderDeadlineStatusSaveFailed();
                    }
                }
            }

            @Override
            public void onRequestError(Exception e) {
                // Transport errors are logged and reach the switch's failure hook with no toast.
                ErrorLogger.log(e);
                if (TextUtils.equals(key, "addCartStatus")) {
                    onAddCartStatusSaveFailed();
                } else if (TextUtils.equals(key, "orderDeadlineStatus")) {
                    onOrderDeadlineStatusSaveFailed();
                }
            }

            @Override
            public void onRequestComplete() {

            }
        };
        // The request carries only the changed switch, e.g. orderDeadlineStatus=0 when that switch
        // is turned off.
        updateRequest.withApiMethod("xretail.member.conf.update").withRequestType(NetRequest.RequestType.POST).addParam(key, value);
        // Stored before execution so a save started right after can find and finish this one.
        updateRequests.put(key, updateRequest);
        RequestExecutor.execute(updateRequest);
    }

    /**
     * 从服务端获取开关数据
     */
    public void fetchSwitchStatus() {
        if (fetchRequest != null && !fetchRequest.isFinish()) {
            fetchRequest.finish();
        }
        fetchRequest = new RequestTerminator<CommonDataModel<SwitchStatus>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<SwitchStatus> data) {
                // Success needs both the isSuccess flag and a non-null payload; a successful reply
                // with no data is reported as a fetch failure.
                if (data.isSuccess && data.data != null) {
                    onStatusFetched(data.data.addCartStatus, data.data.orderDeadlineStatus);
                } else {
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastUtils.show(data.message);
                    }
                    onStatusFetchFailed();
                }
            }

            @Override
            public void onRequestError(Exception e) {
                ErrorLogger.log(e);
                onStatusFetchFailed();
            }

            @Override
            public void onRequestComplete() {

            }
        };
        // The GET sends no parameters; both switch values come back in one SwitchStatus.
        fetchRequest.withApiMethod("xretail.member.conf.get").withRequestType(NetRequest.RequestType.GET);
        RequestExecutor.execute(fetchRequest);
    }

    public void cancelRequests() {
        if (fetchRequest != null && !fetchRequest.isFinish()) {
            fetchRequest.finish();
        }
        fetchRequest = null;
        for (RequestTerminator pending : updateRequests.values()) {
            if (!pending.isFinish()) {
                pending.finish();
            }
        }
        // After this the presenter holds no requests, so later fetches or saves start with nothing
        // to finish.
        updateRequests.clear();
    }

    /**
     * Receives the two ints exactly as parsed; the save path uses 1 for on and 0 for off.
     */
    public abstract void onStatusFetched(int addCartStatus, int orderDeadlineStatus);

    public abstract void onStatusFetchFailed();

    public abstract void onAddCartStatusSaved();

    public abstract void onAddCartStatusSaveFailed();

    public abstract void onOrderDeadlineStatusSaved();

    public abstract void onOrderDeadlineStatusSaveFailed();

    /**
     * Gson fills these fields by JSON name; a field missing from the reply keeps the int default
     * of 0.
     */
    public static class SwitchStatus extends MineBexBaseModel {
        @SerializedName("addCartStatus")
        public int addCartStatus;
        @SerializedName("orderDeadlineStatus")
        public int orderDeadlineStatus;
    }
}
