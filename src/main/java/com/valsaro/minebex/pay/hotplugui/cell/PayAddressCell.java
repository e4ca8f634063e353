/*
 * Wraps one address row's JSON: the phone is copied once into mPhone by the constructor, while the
 * title, icons, contact, address and empty-state label are looked up from the fields each time
 * their getter runs.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayAddressCell extends ItemCell<Object> {

    public String mPhone;

    public PayAddressCell(JsonObject cell) {
        super(cell);
        mPhone = getStringValueFromFields("phone");
    }

    public String getTitleText() {
        return getStringValueFromFields("title");
    }

    /**
     * Any positive has_address counts as having an address: 1 or 2 give true, 0 or -1 give false.
     */
    public boolean getHasAddress() {
        return getIntValueFromFields("has_address") > 0;
    }

    public String getLocationIcon() {
        return getStringValueFromFields("location_icon");
    }

    public String getContact() {
        return getStringValueFromFields("contact");
    }

    public String getAddress() {
        return getStringValueFromFields("address");
    }

    public String getBottomImage() {
        return getStringValueFromFields("bottom_img");
    }

    public String getRightImage() {
        return getStringValueFromFields("right_img");
    }

    public String getEmptyLabel(){
        return getStringValueFromFields("empty_label");
    }
}
