/*
 * Callbacks for editing an address or picking one, optionally with its list position.
 */
package com.valsaro.minebex.address.callback;

import com.valsaro.minebex.model.Address;

public interface AddressActionListener {

    void onAddressEdit(Address address);

    void onAddressSelected(Address address);

    void onAddressSelectedAt(Address address, int position);
}
