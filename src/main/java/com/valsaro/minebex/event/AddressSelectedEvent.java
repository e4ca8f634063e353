package com.valsaro.minebex.event;

import com.valsaro.minebex.model.Address;

/**
 * Posted when the user picked the delivery address.
 */
public class AddressSelectedEvent {
    public Address address;

    public AddressSelectedEvent(Address address) {
        this.address = address;
    }
}
