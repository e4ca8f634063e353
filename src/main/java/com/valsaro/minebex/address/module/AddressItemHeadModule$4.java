/*
 * Handles the result of the address recognition request started from the header module. On success
 * with data it fills the activity's name, region, phone and detail fields and copies the three
 * region ids into the activity's address. A response marked unsuccessful shows its message as a
 * toast, and exceptions are only logged. The loading dialog that the click handler opens is
 * dismissed in onComplete.
 */
package com.valsaro.minebex.address.module;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.address.activity.AddressItemActivity;
import com.valsaro.minebex.address.model.SpotAddressModel;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.ErrorLogger;

final class AddressItemHeadModule$4 implements RequestListener {
    private AddressItemHeadModule module;

    AddressItemHeadModule$4(AddressItemHeadModule module) {
        this.module = module;
    }

    @Override
    public final void onComplete() {
        this.module.activity.dismissLoadingDialog();
    }

    @Override
    public final void onSuccess(Object result) {
        SpotAddressModel model = (SpotAddressModel) result;
        // A null result does nothing: no toast and no form change.
        if (model != null) {
            if (model.success) {
                AddressItemActivity activity = this.module.activity;
                SpotAddressModel.SpotAddressData data = model.mSpotAddressData;
                if (data != null) {
                    activity.nameEdit.setText(data.receiveName);
                    // The three names are joined with no separator, so the province, city and
                    // county names "P", "C" and "D" show as "PCD".
                    activity.regionView.setText(String.format("%s%s%s", new Object[]{data.provinceName, data.cityName, data.countyName}));
                    activity.address.mProvinceId = data.provinceId;
                    activity.address.mCityId = data.cityId;
                    activity.address.mAreaId = data.countyId;
                    activity.phoneEdit.setText(data.receiveTel);
                    // The phone field is filled in code, so its clear button is switched on here.
                    activity.phoneEdit.setClearButtonVisible(true);
                    // The town name goes into the detail field.
                    activity.detailEdit.setText(data.townName);
                }
                // This return is what keeps the failure toast from showing after a successful
                // response, even when data is null.
                return;
            }
            ToastUtil.showToast(model.message);
        }
    }

    @Override
    public final void onError(Exception e) {
        ErrorLogger.log(e);
    }
}
