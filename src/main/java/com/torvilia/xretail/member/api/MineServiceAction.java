/*
 * Router action registered under the Member bundle that shows a ServiceDialog. The no-argument
 * form passes an empty map and the other passes the caller's params. Errors while building or
 * showing the dialog are printed and swallowed unless LogUtils.debug is set, in which case they
 * are rethrown. Each form then returns the superclass's result for the same call.
 */
package com.torvilia.xretail.member.api;

import com.minebex.android.hbrouter.action.HBAbstractAction;
import com.minebex.android.hbrouter.annotations.Action;
import com.torvilia.xretail.member.view.ServiceDialog;
import com.valsaro.minebex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

@Action(bundleName = "Member", value = "xr/customer/action_sheet")
public class MineServiceAction extends HBAbstractAction<Map<String, String>> {
    @Override
    public Object action() {
        try {
            HashMap<String, String> analyse = new HashMap<>();
            new ServiceDialog(getContext(), analyse).show();
        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtils.debug) {
                throw e;
            }
        }
        return super.action();
    }

    @Override
    public Object action(Map<String, String> params) {
        try {
            new ServiceDialog(getContext(), params).show();
        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtils.debug) {
                throw e;
            }
        }

        return super.action(params);
    }
}
