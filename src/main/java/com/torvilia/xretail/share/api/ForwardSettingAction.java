/*
 * Turns a router request map into the matching forward-settings fragment, with every map entry
 * passed along as a string argument. A null map, a missing router_target or an unknown target all
 * return null.
 */
package com.torvilia.xretail.share.api;

import android.os.Bundle;

import com.torvilia.xretail.share.forward.BaseForwardSettingFragment;
import com.torvilia.xretail.share.forward.batch.ForwardBatchSettingFragment;
import com.torvilia.xretail.share.forward.brand.ForwardBrandSettingFragment;
import com.torvilia.xretail.share.forward.single.ForwardSingleSettingFragment;
import com.torvilia.xretail.share.forward.store.ForwardStoreSettingFragment;
import com.valsaro.minebex.core.AbstractAction;

import java.util.Map;

public class ForwardSettingAction extends AbstractAction<Map<String, String>> {

    @Override
    public Object action(Map<String, String> data) {
        if (data == null) {
            return null;
        }

        BaseForwardSettingFragment fragment = null;
        String target = data.get("router_target");
        if (target != null) {
            // Four targets are known: single_setting, forward_all, store_tool and
            // all_product/setting. Any other value leaves fragment null, so the arguments bundle
            // is built but never attached.
            switch (target) {
                case "xr/share/single_setting":
                    fragment = ForwardSingleSettingFragment.newInstance();
                    break;
                case "xr/share/forward_all":
                    fragment = ForwardBrandSettingFragment.newInstance();
                    break;
                case "xr/share/store_tool":
                    fragment = ForwardStoreSettingFragment.newInstance();
                    break;
                case "xr/share/all_product/setting":
                    fragment = ForwardBatchSettingFragment.applyImageSettings();
                    break;
            }

            // The bundle copies every entry, router_target included, so the fragment sees the same
            // keys the router sent.
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
        }

        return fragment;
    }

}
