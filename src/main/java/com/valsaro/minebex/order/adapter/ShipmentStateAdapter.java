package com.valsaro.minebex.order.adapter;

import android.app.Activity;

import com.valsaro.minebex.model.ShipmentState;

import java.util.List;

/**
 * The tracking entries of a shipment page. delayConfirmed tells whether the entries were shown
 * after the buyer agreed to wait for a delayed parcel.
 */
public class ShipmentStateAdapter extends LogisticsAdapter {

    public boolean delayConfirmed;

    public ShipmentStateAdapter(Activity activity, List<ShipmentState> list) {
        super(activity, list);
    }

    public void setData(List<ShipmentState> shipments, boolean confirmedDelay) {
        delayConfirmed = confirmedDelay;
        setShipments(shipments, false);
    }
}
