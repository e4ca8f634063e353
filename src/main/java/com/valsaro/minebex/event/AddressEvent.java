package com.valsaro.minebex.event;

import com.valsaro.minebex.model.Address;

/**
 * Posted when an address was saved.
 */
public class AddressEvent {
    public Address address;

    public AddressEvent(Address address) {
        this.address = address;
    }
}
