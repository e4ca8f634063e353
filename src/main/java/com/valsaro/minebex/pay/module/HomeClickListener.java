/*
 * Click handler that, while the header still holds an activity, opens the xr/home path under the
 * router's scheme and then closes that activity.
 */
package com.valsaro.minebex.pay.module;

import android.view.View;

import com.minebex.android.hbrouter.HBRouter;

public final class HomeClickListener implements View.OnClickListener {
    private PaySuccessRetailHeader header;

    public HomeClickListener(PaySuccessRetailHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {
        if (header.activity != null) {
            HBRouter.open(header.activity, HBRouter.URL_SCHEME + "://xr/home");
            // Finishing after opening takes this screen off the back stack.
            header.activity.finish();
        }
    }
}
