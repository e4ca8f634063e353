// Stand-in for the unserved Huawei HMS push SDK (com.huawei.hms.push): written from the app's
// calls only. A pushed message; its fields are kept in a Bundle.
package com.huawei.hms.push;

import android.os.Bundle;

/**
 * Unlike HMS's Parcelable class, which also offers getDataOfMap and getNotification, this stub
 * only reads fields from a copied Bundle.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    public String getCollapseKey() {
        return bundle.getString("collapseKey");
    }

    public String getData() {
        return bundle.getString("data");
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getMessageId() {
        return bundle.getString("msgId");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public long getSentTime() {
        return bundle.getLong("sendTime");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }

    public int getSendMode() {
        return bundle.getInt("sendMode");
    }

    public int getReceiptMode() {
        return bundle.getInt("receiptMode");
    }

    public int getOriginalUrgency() {
        return bundle.getInt("oriUrgency");
    }

    public int getUrgency() {
        return bundle.getInt("urgency");
    }

    public String getToken() {
        return bundle.getString("device_token");
    }
}
