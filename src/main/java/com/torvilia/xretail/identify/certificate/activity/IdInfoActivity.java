/*
 * Shows the credential list page by attaching the list fragment into a shared container layout.
 * The page is reached by two route paths and is marked as requiring login. If no user is logged in
 * at creation, it opens the login route and finishes itself.
 */
package com.torvilia.xretail.identify.certificate.activity;

import android.os.Bundle;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.identify.R;
import com.torvilia.xretail.identify.certificate.fragment.IdInfoListFragment;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.utils.FragmentLauncher;

@Router(bundleName = "Identify",
        login = true,
        value = {"bb/user/credential_list", "bb/oversea/credential_list"})
@PageTrack
public class IdInfoActivity extends BaseSwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_attach);
        if (AccountHelper.isLogin()) {
            AccountHelper.getAccount();
        } else {
            HBRouter.open(this, "minebex://bb/user/login");
            finish();
        }
        // The fragment is launched with no arguments, whichever login branch ran above.
        new FragmentLauncher(this).launch(IdInfoListFragment.class.getName(), null);
    }

}
