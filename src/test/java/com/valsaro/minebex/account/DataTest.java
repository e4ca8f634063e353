/*
 * Checks login state kept through AccountHelper and PreferenceUtils, a web page's event passed
 * through HybridBridge, and the insert and query answers of the report content provider. Login
 * depends on two stored values, the logged-in flag and the session string. The first test sets
 * both, saves a user and then clears everything with logout; the second shows that the flag alone
 * does not count. setUp points AppContext.application at each test's Robolectric application.
 */
package com.valsaro.minebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.minebex.common.analyse.PendingEventStore;
import com.valsaro.android.hbhybrid.HybridBridge;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.provider.ValsaroReportContentProvider;
import com.valsaro.minebex.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The signed-in account kept across restarts, a web page's tracked event, and the crash report provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.application = app;
    }

    @Test
    public void aSignedInUserIsKeptUntilLogout() {
        // The test starts with nothing stored: no login and no user.
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getUserInfo());

        // the login flow stores the session, then marks the account logged in
        PreferenceUtils.putString(app, AccountHelper.KEY_SESSION, "s-42");
        AccountHelper.setLoggedIn(true);
        MinebexUserInfo user = new MinebexUserInfo();
        user.mUId = 42;
        user.mTelephone = "13800000000";
        AccountHelper.saveUserInfo(user);
        assertTrue(AccountHelper.isLogin());
        // The integer mUId 42 is read back as the string "42".
        assertEquals("42", AccountHelper.getUid());
        // KEY_USER holds the saved user in text form, so the phone number appears inside it.
        assertTrue(PreferenceUtils.getString(app, AccountHelper.KEY_USER).contains("13800000000"));

        AccountHelper.logout();
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getUserInfo());
        // After logout getUid gives an empty string, not null.
        assertEquals("", AccountHelper.getUid());
        // Reading with a null default returns null, so the session key holds no value after
        // logout.
        assertNull(PreferenceUtils.getString(app, AccountHelper.KEY_SESSION, null));
    }

    @Test
    public void theFlagWithoutASessionIsNoLogin() {
        PreferenceUtils.putBoolean(app, AccountHelper.KEY_LOGGED_IN, true);
        PreferenceUtils.remove(app, AccountHelper.KEY_SESSION);
        // A flag left behind without a session must not count as logged in.
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void anEventLoggedByAWebPageIsTracked() {
        WebView page = new WebView(app);
        new HybridBridge(page, app).sendMessage(
                "{\"id\":5,\"target\":\"logEvent\",\"data\":{\"type\":\"page_banner_click\",\"params\":{\"e_name\":\"banner\"}}}");
        // The bridge's answer is only seen after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is answered by loading a javascript: URL that calls hybrid_DidFinish with the
        // request id 5 and two nulls, read as the WebView's last loaded URL.
        assertEquals("javascript:hybrid_DidFinish(5, null, null)", shadowOf(page).getLastLoadedUrl());
        // The data.type of the message, page_banner_click, is what ends up among the pending event
        // ids.
        assertTrue(PendingEventStore.getInstance().ids.contains("page_banner_click"));
    }

    @Test
    public void theReportProviderTakesCrashInfoOnItsEventPathOnly() {
        // The authority is the package name plus .report.provider; the provider is created under
        // it and the URIs below are built from it.
        String authority = app.getPackageName() + ".report.provider";
        ValsaroReportContentProvider provider =
                Robolectric.buildContentProvider(ValsaroReportContentProvider.class).create(authority).get();
        Uri event = Uri.parse("content://" + authority + "/event");
        ContentValues values = new ContentValues();
        values.put("crashInfo", "java.lang.IllegalStateException: boom");
        // Both inserts on the event path return the same /event/0, with values or with null, so
        // the returned URI counts no rows.
        assertEquals(Uri.parse("content://" + authority + "/event/0"), provider.insert(event, values));
        assertEquals(Uri.parse("content://" + authority + "/event/0"), provider.insert(event, null));
        // Any other path gets null from insert.
        assertNull(provider.insert(Uri.parse("content://" + authority + "/other"), values));
        // Query gives null even on the event path, so stored reports cannot be read back through
        // it.
        assertNull(provider.query(event, null, null, null, null));
    }
}
