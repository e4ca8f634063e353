/*
 * Robolectric tests walk through the app's start the way a user would, against a local API server
 * that each test starts and closes with try-with-resources. AppDriver launches activities, finds
 * views by id name, clicks and types, and the server's request log and its issued codes let the
 * tests check what the app asked for.
 */
package com.torvilia.xretail.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvilia.xretail.compat.home.HomeActivity;
import com.torvilia.xretail.compat.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start, from the manifest's Application and launcher, as a person goes through it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartAsksPrivacyThenSignInLeadsHome_laterStartGoesStraightHome() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = new AppDriver(api.server);
            Activity first = driver.launch();
            assertTrue(first instanceof SplashActivity);
            assertNotNull("the privacy dialog on the first start", driver.dialog());

            Activity home = driver.signIn("13800000000");
            home = driver.pastAds(); // the ads a signed-in start shows over home
            assertTrue(driver.describe(), home instanceof HomeActivity);
            assertTrue(api.server.getRequestLog().contains("member.login"));

            // A new driver on the same server stands for a later start, so the sign-in from the
            // first driver must still hold for it to land on home with no dialog.
            AppDriver again = new AppDriver(api.server);
            Activity later = again.launch();
            assertTrue(again.describe(), later instanceof HomeActivity);
            assertNull(again.dialog());
        }
    }

    @Test
    public void aWrongCodeKeepsTheSignInScreen() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = new AppDriver(api.server);
            driver.launch();
            // The name button1 is Android's id for a dialog's positive button, here the privacy
            // dialog's.
            driver.click("button1");
            driver.type("member_login_et_phone", "13900000000");
            ((android.widget.CompoundButton) driver.find("checkbox")).setChecked(true);
            driver.click("member_login_tv_countdown");
            driver.click("tv_right_red"); // the terms a new number is shown, agreed
            // Picks a code sure to differ from the one the server issued: if it sent 000000,
            // 111111 is typed, otherwise 000000.
            driver.type("member_login_et_code", "000000".equals(api.server.lastCode("13900000000")) ? "111111" : "000000");
            driver.click("member_login_btn_confirm");
            // The name is compared as a string, since the class is not imported here.
            assertEquals("com.torvilia.xretail.member.login.LoginPhoneActivity", driver.current().getClass().getName());
        }
    }
}
