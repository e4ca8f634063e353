package com.torvilia.xretail.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Store and share jobs, from the app's start: each screen shows the stand-in's data, a change is kept. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    private ApiServerHandle api;
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        api = ApiServerHandle.start();
        driver = new AppDriver(api.server);
        driver.launch();
        driver.signIn("13800000000");
    }

    @After
    public void stop() {
        api.close();
    }

    private void open(String route) {
        assertTrue("no screen for " + route, HBRouter.open(driver.current(), route));
        driver.follow();
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void storeTabShowsTheStoreAndItsFigures() {
        driver.click("tab_store");
        assertTrue(api.server.getRequestLog().contains("xretail.store.main"));
        assertEquals("Ann's Shop", text("store_name"));
        assertEquals("368.00", text("today_sale"));
    }

    @Test
    public void storeSettingChangeIsKeptAndShown() {
        open("xr/store/setting");
        assertEquals("My store", text("store_name"));
        CompoundButton entrance = (CompoundButton) driver.find("store_share_link_switch");
        assertTrue(entrance.isChecked());
        entrance.setChecked(false);
        driver.follow();
        assertTrue(api.server.getRequestLog().contains("xretail.store.entrance.status.update"));
        assertFalse("the reloaded list shows the stored status",
                ((CompoundButton) driver.find("store_share_link_switch")).isChecked());
    }

    @Test
    public void productManageListsTheStoreProducts() {
        open("xr/store/product_manage");
        assertEquals("Cotton summer dress", text("tv_title"));
    }

    @Test
    public void shareSettingSwitchIsSavedAndShownAgain() {
        open("xr/share/mine/setting");
        CompoundButton price = (CompoundButton) driver.find("mine_show_price_switch");
        assertTrue(price.isChecked());
        price.performClick();
        driver.click("tv_save");
        assertTrue(api.server.getRequestLog().contains("xretail.member.conf.ext.update"));
        driver.current().finish();
        driver.follow();
        open("xr/share/mine/setting");
        assertFalse(((CompoundButton) driver.find("mine_show_price_switch")).isChecked());
    }

    @Test
    public void branchAndDiscountSettingsShowTheStoreSettings() {
        open("xr/store/branch/setting");
        assertTrue(api.server.getRequestLog().contains("xretail.storeagent.setting.get"));
        assertEquals("Branch stores", text("setting_main_title"));
        driver.current().finish();
        driver.follow();
        open("xr/store/distribution/default_setting");
        assertEquals("Default purchase discount for your own products", text("tv_title"));
        assertEquals("85", text("edit_input"));
    }

    /**
     * The product share link (what the single product setting's share button opens) shows the share
     * panel with the template's channels; "copy" puts the copy link on the clipboard.
     */
    @Test
    public void productShareShowsThePanelAndCopyLinkFillsTheClipboard() {
        open("xr/share/single_product/setting?iid=1001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UrlRouter.open("xretail://xr/base/share?api_method=xretail.share.template&request_type=post&iids=1001",
                driver.current());
        driver.follow();
        assertTrue(api.server.getRequestLog().contains("xretail.share.template"));
        Dialog panel = driver.dialog();
        ArrayList<View> copy = new ArrayList<>();
        panel.getWindow().getDecorView().findViewsWithText(copy, "复制信息", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, copy.size());
        ((View) copy.get(0).getParent()).performClick();
        driver.follow();
        ClipboardManager clipboard = (ClipboardManager) driver.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("https://shop.example/item/1001?shop=S1001"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
