package com.torvilia.xretail.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Brand jobs from the app's start: brand home, product detail, materials, coupons, bargains. */
@RunWith(RobolectricTestRunner.class)
public class BrandJobsTest {

    /** Starts the app, signs in and opens the route (none: stays home). */
    private static AppDriver open(ApiServerHandle api, String route) {
        AppDriver driver = new AppDriver(api.server);
        driver.launch();
        driver.signIn("13800000000");
        if (route != null) {
            assertTrue("no screen for " + route, HBRouter.open(driver.current(), route));
            driver.follow();
        }
        driver.settle();
        return driver;
    }

    @Test
    public void brandHomeShowsTheBrandAndItsProducts() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/brand/home?eventId=501");
            assertEquals("North Brand", ((TextView) driver.find("brand_name")).getText().toString());
            assertTrue(driver.describe(), driver.describe().contains("\"Linen shirt\""));
        }
    }

    @Test
    public void productDetailShowsTheItemAndAddsItToTheCart() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            assertTrue(driver.describe(), driver.describe().contains("\"Linen shirt\""));
            ((View) driver.find("tv_main_btn_title").getParent()).performClick();
            driver.settle();
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("minebex.cart.add"));
            assertEquals("added to cart", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theMaterialTabShowsTheMaterialFeed() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            driver.click("tab_material");
            driver.settle();
            assertTrue(driver.describe(), driver.describe().contains("New linen shirts are in"));
        }
    }

    @Test
    public void takingABrandCouponIsKeptByTheStandIn() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/coupon/collection?eventId=501");
            assertTrue(driver.describe(), driver.describe().contains("Over ¥99"));
            // the whole coupon row takes the tap
            ((View) driver.find("tv_coupon_status").getParent()).performClick();
            driver.settle();
            assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
            HBRouter.open(driver.current(), "xr/coupon/collection?eventId=501");
            driver.follow();
            driver.settle();
            assertTrue(driver.describe(), driver.describe().contains("已领取"));
        }
    }

    @Test
    public void bargainHomeShowsTheFlashSale() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/bargain/home");
            assertTrue(driver.describe(), driver.describe().contains("Flash sale"));
            assertTrue(driver.describe(), driver.describe().contains("Linen shirt"));
        }
    }

    @Test
    public void bargainPickResultListsTheMatchingItems() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/bargain/pickresult?minPrice=10&maxPrice=100");
            assertTrue(driver.describe(), driver.describe().contains("\"Cotton T-shirt\""));
            assertTrue(api.server.getRequestLog().contains("xretail.limit.item.search.list"));
        }
    }

    @Test
    public void brandEvaluationShowsTheOrderToRate() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/brand/evaluation?oid=80001");
            assertEquals("North Brand", ((TextView) driver.find("brand_name")).getText().toString());
            assertTrue(driver.find("evaluation_submit").isEnabled());
        }
    }
}
