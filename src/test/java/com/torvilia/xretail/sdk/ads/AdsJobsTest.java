package com.torvilia.xretail.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvilia.xretail.compat.home.HomeActivity;
import com.torvilia.xretail.compat.home.HomeEnvelopeAdsHelper;
import com.torvilia.xretail.compat.home.HomePopupAdsHelper;
import com.torvilia.xretail.compat.module.splashads.SplashAdsActivity;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.torvilia.xretail.start.RelaunchedApp;
import com.valsaro.minebex.ad.Ads;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ad jobs from the app's start: the screens show the stand-in's seed ads of the slots they ask for. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsJobsTest {

    /** Home asks for its slots in one request: the icons show their titles, the float ad shows; an icon opens its target. */
    @Test
    public void homeShowsTheAdsOfItsSlotsAndAnIconOpensItsTarget() throws Exception {
        AppDriver.signedIn((api, driver) -> {
            assertTrue(api.server.getRequestLog().contains("GET /ads/app.html"));
            ViewGroup icons = (ViewGroup) driver.find("ll_icon_container");
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < icons.getChildCount(); i++) {
                titles.add(((TextView) icons.getChildAt(i).findViewById(R.id.tv_header_icon)).getText().toString());
            }
            assertEquals(Arrays.asList("Shoes", "Kids", "Dresses", "Shirts", "Bags"), titles);
            assertEquals(View.VISIBLE, driver.find("img_float_ad").getVisibility());
            driver.tap("Bags"); // xretail://xr/brand/home?event_id=503
            assertEquals("Little Ones", ((TextView) driver.find("brand_name")).getText().toString());
        });
    }

    /** The popup ad home shows, by the tag its helper shows it with. */
    private static String popupTitle(AppDriver driver, Class<?> helper) {
        Fragment popup = ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentByTag(helper.getName());
        return popup == null ? null : ((Ads) popup.getArguments().getParcelable("ads")).title;
    }

    /** The first signed-in start shows home's alert ads one after the other: the splash ad, the popup ad, the envelope ad. */
    @Test
    public void homeAlertAds1_theFirstSignedInStartShowsEachInTurn() throws Exception {
        ApiServerHandle api = ApiServerHandle.start();
        AppDriver driver = new AppDriver(api.server);
        driver.launch();
        driver.signIn("13800000000");
        assertTrue(driver.describe(), driver.current() instanceof SplashAdsActivity);
        driver.waitMillis(4000); // it closes itself after 3 s
        assertTrue(driver.current() instanceof HomeActivity);
        assertEquals("Summer sale", popupTitle(driver, HomePopupAdsHelper.class));
        driver.click("dialog_dismiss");
        assertEquals("Red envelope", popupTitle(driver, HomeEnvelopeAdsHelper.class));
        driver.click("dialog_dismiss");
        assertNull(driver.dialog());
        RelaunchedApp.keep(api);
    }

    /** The next start shows none of them again: the splash ad once a day, each popup ad once. */
    @Test
    @Config(application = RelaunchedApp.class)
    public void homeAlertAds2_theNextStartShowsNoneAgain() throws Exception {
        try (ApiServerHandle api = RelaunchedApp.server()) {
            AppDriver driver = new AppDriver(api.server);
            assertTrue(driver.describe(), driver.launch() instanceof HomeActivity);
            driver.waitMillis(4000);
            assertTrue(driver.describe(), driver.current() instanceof HomeActivity);
            assertNull(driver.dialog());
        }
    }
}
