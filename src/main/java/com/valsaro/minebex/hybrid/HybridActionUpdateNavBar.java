/*
 * Lets the web page show or hide the host's left navigation bar when the Context implements
 * NavBarLeftHost, passing the "hidden" flag (false when absent) to updateNavBarStatus; the
 * callback is finished with no error and no data either way.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.host.NavBarLeftHost;

import org.json.JSONObject;

public class HybridActionUpdateNavBar implements HybridAction {

    @Override
    public void doAction(JSONObject params, WebView view, Context context,
                         HybridCallback callback){

        if(context instanceof NavBarLeftHost){

            boolean hidden = params.optBoolean("hidden");
            NavBarLeftHost bbHost = (NavBarLeftHost) context;
            bbHost.updateNavBarStatus(hidden);
        }
        callback.actionDidFinish(null, null);

    }

}
