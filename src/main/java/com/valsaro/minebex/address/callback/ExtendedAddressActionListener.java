/*
 * Adds a selection callback carrying a loadSupportedAmount flag and the list position.
 */
package com.valsaro.minebex.address.callback;

import com.valsaro.minebex.model.Address;

public interface ExtendedAddressActionListener extends AddressActionListener {
    void onAddressSelectedWithOptions(Address address, boolean loadSupportedAmount, int position);
}
