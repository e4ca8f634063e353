// Stand-in for the unserved China Mobile SSO SDK (com.cmic.sso.sdk): written from the app's calls
// only. Click handler of a view the app adds to the login page.
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
