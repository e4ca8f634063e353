package com.valsaro.minebex.vipinfo;

import com.valsaro.minebex.vipinfo.model.VipInfoModel;

/**
 * Keeps the user's VIP info in memory. The first use fetches it from the server; until the
 * answer arrives (or when it fails) an empty model is given, which is no VIP.
 */
public final class VipInfoManager {

    private static volatile VipInfoManager sInstance;

    private VipInfoModel mVipInfo = new VipInfoModel();

    public static VipInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (VipInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new VipInfoManager();
                    sInstance.refresh(true);
                }
            }
        }
        return sInstance;
    }

    private VipInfoManager() {
    }

    /** The last VIP info fetched, never null. */
    public VipInfoModel getVipInfo() {
        return mVipInfo;
    }

    /** Fetches the VIP info again; isCheckExpir is sent as first_start. */
    public void refresh(boolean isCheckExpir) {
        VipInfoPresent.create(new VipInfoPresent.VipInfoCallback() {
            @Override
            public void onSuccess(VipInfoModel vipInfoModel) {
                mVipInfo = vipInfoModel;
            }

            @Override
            public void onError(Exception exception) {
            }
        }, isCheckExpir);
    }
}
