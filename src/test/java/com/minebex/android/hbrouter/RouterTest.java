package com.minebex.android.hbrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.minebex.android.hbrouter.interceptor.Invoker;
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

import java.util.Collections;

/**
 * Opening route URLs. The generated HBRouterMapping tables are not in the build yet (their other
 * targets do not compile), so the rows used here are registered with the same HBRouter.map calls
 * the tables make; a row whose screen is not in the build points at a plain Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.application = app;
        HBRouter.setScheme("xretail"); // as app start does (AppCreateLaunch)
        // HBRouterMappingCompat
        HBRouter.map("xr/base/display_image", DisplayImageActivity.class, new HBExtraTypes(), false, "4.2.0", true, "", "");
        HBRouter.map("xr/user/photo_processing", PhotoProcessingActivity.class, new HBExtraTypes(), true, "4.2.0", true, "", "");
        // HBRouterMappingBrand (BrandDetailHomeActivity) with its transfer eventId => event_id
        HBExtraTypes brand = new HBExtraTypes();
        brand.setTransfer(Collections.singletonMap("eventId", "event_id"));
        HBRouter.map("xr/brand/home", Activity.class, brand, false, "4.2.0", true, "", "");
        // HBRouterMappingMember (LoginActivity) and HBRouterMappingCore (BankTypeSelectorActivity, not public)
        HBRouter.map("bb/user/login", Activity.class, new HBExtraTypes(), false, "4.2.0", true, "", "");
        HBRouter.map("bb/trade/bank_list", Activity.class, new HBExtraTypes(), true, "4.2.0", false, "", "");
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
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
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
