/*
 * Declares the GET call to the member devices API method, whose reply is parsed into a DeviceModel
 * that holds the device list.
 */
package com.torvilia.xretail.member.privacy.request;

import com.torvilia.xretail.member.privacy.request.model.DeviceModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetDeviceListRequest extends BaseApiRequest<DeviceModel> {

    public GetDeviceListRequest() {
        setApiMethod("minebex.xretail.member.devices.get");
        setRequestType(NetRequest.RequestType.GET);

    }

}
