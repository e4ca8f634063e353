package com.valsaro.minebex.hbhotplugui.clickevent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

import java.util.Map;

/**
 * The API request of an action: POSTs its "method" with the other parameters; the answer is the
 * plain success / message / data.
 */
final class ActionRequest extends BaseApiRequest<CommonData> {

    ActionRequest(String method, JsonObject params) {
        setApiMethod(method);
        setRequestType(NetRequest.RequestType.POST);
        if (params == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            JsonElement value = entry.getValue();
            if ("method".equals(entry.getKey()) || value == null || value.isJsonNull()) {
                continue;
            }
            mEntityParams.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }
}
