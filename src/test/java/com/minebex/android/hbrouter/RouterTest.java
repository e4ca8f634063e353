package com.minebex.android.hbrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.minebex.android.hbrouter.interceptor.Invoker;
import com.torvilia.xretail.brand.home.BrandDetailHomeActivity;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.DisplayImageActivity;
import com.valsaro.minebex.activity.PhotoProcessingActivity;
import com.valsaro.minebex.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening route URLs through the route table (the HBRouterMapping* files). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.application = app;
        HBRouter.setScheme("xretail"); // as app start does (AppCreateLaunch)
        HBRouter.setup(new String[]{"Compat", "Brand", "Core", "Member"}); // tables, as AppBootstrap loads them
    }

    @After
    public void tearDown() {
        PreferenceUtils.remove(app, "minebex_pref_session");
        PreferenceUtils.putBoolean(app, "minebex_pref_logged_in", false);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void queryParametersArriveAsExtrasUnderTheirTransferNames() {
        assertTrue(HBRouter.open(app, "xretail://xr/brand/home?eventId=12&title=Sale%20day"));
        Intent intent = next();
        assertEquals(BrandDetailHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("event_id"));
        assertNull(intent.getStringExtra("eventId"));
        assertEquals("Sale day", intent.getStringExtra("title"));
        assertEquals("xr/brand/home", intent.getStringExtra(HBRouter.KEY_ROUTER_TARGET));

        assertTrue(HBRouter.open(app, "xr/base/display_image?index=2"));
        intent = next();
        assertEquals(DisplayImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("index"));
    }

    @Test
    public void aLoginRouteOpensTheLoginScreenUntilSomeoneIsSignedIn() {
        assertFalse(AccountHelper.isLogin());
        assertTrue(HBRouter.open(app, "xr/user/photo_processing?from=home"));
        Intent login = next();
        assertEquals("bb/user/login", login.getStringExtra(HBRouter.KEY_ROUTER_TARGET));
        Invoker held = login.getParcelableExtra(Invoker.KEY);
        assertTrue(held.getUrl().contains("xr/user/photo_processing?from=home"));

        PreferenceUtils.putString(app, "minebex_pref_session", "s1");
        PreferenceUtils.putBoolean(app, "minebex_pref_logged_in", true);
        assertTrue(AccountHelper.isLogin());
        assertTrue(held.invoke(app));
        Intent target = next();
        assertEquals(PhotoProcessingActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("home", target.getStringExtra("from"));
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        assertFalse(HBRouter.open(app, "xretail://xr/no/such/screen?x=1"));
        assertNull(HBRouter.getActivityName("xr/no/such/screen"));
        assertNull(next());
    }

    @Test
    public void aRouteThatIsNotPublicCannotBeOpenedFromOutside() {
        assertFalse(HBRouter.open(app, Uri.parse("xretail://bb/trade/bank_list")));
        assertNull(next());
    }
}
