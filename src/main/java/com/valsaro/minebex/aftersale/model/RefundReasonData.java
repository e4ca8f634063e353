package com.valsaro.minebex.aftersale.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * What a refund application can choose from for one order item: the item, its service types
 * (each with goods states and reasons), how many pieces are left to refund, whether the price may
 * be edited, the shipping fee, the order status, and an earlier application (has_refund 1 with
 * refund_info {"product_status", "refund_type"}).
 */
public class RefundReasonData extends MineBexBaseModel {

    @SerializedName("product")
    public Product product;

    @SerializedName("services")
    public List<ServiceTypeData> lstService;

    @SerializedName("has_refund")
    public int hasRefund;

    @SerializedName("refund_info")
    public JsonObject refundInfo;

    @SerializedName("order_status")
    public String orderStatus;

    @SerializedName("shipping_fee")
    public int shippingFee;

    @SerializedName("left_num")
    public int leftNum;

    @SerializedName("edit_price")
    public int editPrice;

    /**
     * The reasons of a service type in a goods state (those of the service type itself when it
     * has no such state), as a new list; null when the service type is unknown.
     */
    public List<JsonObject> getReasons(int serviceType, int productStatus) {
        if (lstService == null) {
            return null;
        }
        for (ServiceTypeData service : lstService) {
            if (service.id != serviceType) {
                continue;
            }
            if (service.productStatusDatas != null) {
                for (ProductStatusData status : service.productStatusDatas) {
                    if (status.id == productStatus && status.reasons != null) {
                        return new ArrayList<>(status.reasons);
                    }
                }
            }
            return service.reasons != null ? new ArrayList<>(service.reasons) : null;
        }
        return null;
    }

    public boolean isNeedUploadImg(int serviceType, int productStatus, int reasonId) {
        JsonObject reason = findReason(serviceType, productStatus, reasonId);
        JsonElement element = reason != null ? reason.get("need_upload_img") : null;
        return element != null && element.isJsonPrimitive()
                && (element.getAsJsonPrimitive().isBoolean() ? element.getAsBoolean() : element.getAsInt() == 1);
    }

    public String getReasonTips(int serviceType, int productStatus, int reasonId) {
        return getString(findReason(serviceType, productStatus, reasonId), "tips");
    }

    public String getUploadImgDesc(int serviceType, int productStatus, int reasonId) {
        return getString(findReason(serviceType, productStatus, reasonId), "upload_img_desc");
    }

    private JsonObject findReason(int serviceType, int productStatus, int reasonId) {
        List<JsonObject> reasons = getReasons(serviceType, productStatus);
        if (reasons == null) {
            return null;
        }
        for (JsonObject reason : reasons) {
            JsonElement id = reason.get("id");
            if (id != null && id.isJsonPrimitive() && id.getAsInt() == reasonId) {
                return reason;
            }
        }
        return null;
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object != null ? object.get(key) : null;
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
