package com.torvilia.xretail.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member part's jobs (mine tab, settings, search, exchange, credentials), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /** Starts the app, signs in and opens the route (none: stays home). */
    private static AppDriver open(ApiServerHandle api, String route) {
        AppDriver driver = new AppDriver(api.server);
        driver.launch();
        driver.signIn("13800000000");
        if (route != null) {
            com.minebex.android.hbrouter.HBRouter.open(driver.current(), route);
            driver.follow();
        }
        return driver;
    }

    @Test
    public void mineTabShowsTheMemberPage() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            driver.click("tab_mine");
            driver.waitMillis(500);
            String screen = driver.describe();
            assertTrue(screen, screen.contains("\"Ann Lee\""));
            assertTrue(screen, screen.contains("我的邀请码：XR8K2M"));
            driver.click("img_member_setting");
            assertEquals("com.torvilia.xretail.member.setting.SettingActivity", driver.current().getClass().getName());
        }
    }

    @Test
    public void settingsAskBeforeLoggingOut() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/setting");
            driver.click("login_btn");
            assertTrue(driver.describe(), driver.describe().contains("确定退出登录吗？"));
        }
    }

    @Test
    public void searchShowsTheMatchingProducts() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/search/home");
            driver.type("search_keyword", "jeans");
            driver.click("xr_search_top_bar_search");
            driver.waitMillis(500);
            String screen = driver.describe();
            assertTrue(screen, screen.contains("\"Denim jeans\""));
            assertFalse(screen, screen.contains("\"Cotton T-shirt\""));
        }
    }

    @Test
    public void anAppliedExchangeShowsInTheHistory() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/exchange");
            driver.click("request_exchange");
            driver.click("product_select");
            assertTrue(driver.describe(), driver.describe().contains("#total_price \"¥59.00\""));
            driver.click("btn_apply");
            driver.type("input_edit", "Slow seller");
            driver.click("btn_submit");
            assertTrue(api.server.getRequestLog().contains("newretail.purchase.exchange.apply"));
            driver.click("exchange_history");
            String screen = driver.describe();
            assertTrue(screen, screen.contains("\"Under review\""));
            assertTrue(screen, screen.contains("\"¥59.00\""));
        }
    }

    @Test
    public void anAddedCredentialShowsInTheList() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://bb/user/credential_list");
            assertTrue(driver.describe(), driver.describe().contains("#tv_custom_username \"Ann Lee\""));
            driver.click("ll_add_id_info");
            assertEquals("com.torvilia.xretail.identify.certificate.activity.CommitIdentityInfoActivity",
                    driver.current().getClass().getName());
            // The two photos as the picker leaves them: a file path on each image view.
            for (String side : new String[]{"iv_id_front", "iv_id_back"}) {
                java.io.File photo = java.io.File.createTempFile(side, ".jpg");
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
                driver.find(side).setTag(photo.getAbsolutePath());
            }
            driver.type("et_receiver_name_input", "Bo Wang");
            driver.type("et_receiver_num_input", "11010519491231002X");
            ((android.widget.CompoundButton) driver.find("cb_user_agree")).setChecked(true);
            driver.click("bt_cmt_info");
            assertTrue(api.server.getRequestLog().contains("minebex.user.card.verify"));
            assertEquals("com.torvilia.xretail.identify.certificate.activity.IdInfoActivity", driver.current().getClass().getName());
            com.minebex.android.hbrouter.HBRouter.open(driver.current(), "xretail://bb/user/credential_list");
            driver.follow();
            assertTrue(driver.describe(), driver.describe().contains("#tv_custom_username \"Bo Wang\""));
        }
    }
}
