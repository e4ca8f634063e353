package com.minebex.app.bbdevsdk.kits.autologin;

import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AutoLoginAccounts {
    private static List<String> accounts = new ArrayList();

    public static List<String> getAccounts() {
        if (accounts.isEmpty()) {
            String tmp = null;
            switch (getAppIndex()) {
                case 0:
                    // "com.valsaro.minebex"
                    break;
                case 1:
                    // "com.valsaro.beidian"
                    tmp = SecurityUtils.decrypt("" +
                            "" +
                            "");
                    break;
                default:
                    tmp = null;
                    ToastUtil.showToast("非支持的App");
            }

            if (tmp != null) {
                accounts.addAll(Arrays.asList(tmp.split(",")));
            }
        }
        return accounts;
    }

    public static int getAppIndex() {
        int idx = -1;
        String appName = AppContextHolder.getContext().getPackageName();
        if (appName == null) return idx;
        switch (appName) {
            case "com.valsaro.minebex":
                idx = 0;
                break;
            case "com.torvilia.xretail":
                idx = 3;
                break;
            case "com.valsaro.beidian":
                idx = 1;
                break;
            case "com.beirong.beidai":
                idx = 2;
                break;
            default:
                break;
        }
        return idx;
    }
}
