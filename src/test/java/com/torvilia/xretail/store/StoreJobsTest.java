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

import com.google.gson.JsonParser;
import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.store.R;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.valsaro.minebex.netlibrary.RequestExecutor;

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
        driver = AppDriver.launchSignedIn(api, "13800000000");
    }

    @After
    public void stop() {
        api.close();
    }

    private void open(String route) {
        driver.open(route);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** Clicks the (parent of the) view showing exactly this text, in the dialog shown else the screen. */
    private void clickText(String text, boolean parent) {
        driver.withText(text, parent).performClick();
        driver.follow();
    }

    private void reopen(String route) {
        driver.current().finish();
        driver.follow();
        open(route);
    }

    @Test
    public void storeTabShowsTheStoreAndItsFigures() {
        driver.click("tab_store");
        driver.pastAds(); // the tab's ad popup
        assertTrue(api.server.getRequestLog().contains("xretail.store.main"));
        assertEquals("Ann's Shop", text("store_name"));
        assertEquals("368.00", text("today_sale"));
    }

    @Test
    public void theStoreOrderShortcutsOpenTheTabTheyName() {
        driver.click("tab_store");
        driver.pastAds(); // the tab's ad popup
        // the shopper's one paid order waits to ship
        assertEquals("1", ((TextView) driver.withText("To ship", true).findViewById(R.id.btn_badge)).getText().toString());
        clickText("To pay", true);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) driver.find("viewpager")).getCurrentItem());
        driver.back();
        clickText("To ship", true);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) driver.find("viewpager")).getCurrentItem());
    }

    @Test
    public void aDailyTaskTappedOpensItsPageAndShowsDone() {
        driver.click("tab_store");
        driver.pastAds(); // the tab's ad popup
        clickText("Look at today's materials", true);
        assertEquals("com.torvilia.xretail.material.activity.MaterialToolPageActivity", driver.current().getClass().getName());
        assertTrue(api.server.getRequestLog().contains("xretail.store.mission.complete"));
        driver.back();
        android.widget.ImageView box = driver.withText("Look at today's materials", true).findViewById(R.id.store_checkbox);
        assertEquals(R.drawable.store_ic_check_box_on, Shadows.shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void storeSettingChangeIsKeptAndShown() {
        open("xr/store/setting");
        assertEquals("Ann's Shop", text("store_name")); // the store tab's name
        CompoundButton entrance = (CompoundButton) driver.find("store_share_link_switch");
        assertTrue(entrance.isChecked());
        entrance.setChecked(false);
        driver.follow();
        assertTrue(api.server.getRequestLog().contains("xretail.store.entrance.status.update"));
        assertFalse("the reloaded list shows the stored status",
                ((CompoundButton) driver.find("store_share_link_switch")).isChecked());
    }

    /** A store name saved in the settings shows there and on the store tab. */
    @Test
    public void aSavedStoreNameShowsInTheSettingsAndOnTheStoreTab() {
        open("xr/store/setting");
        driver.click("store_name_container");
        driver.type("", "Mira Shop");
        driver.tap("保存");
        assertEquals("Mira Shop", text("store_name"));
        driver.back();
        driver.pastAds(); // home's splash ad, when it comes only now
        driver.click("tab_store");
        driver.pastAds(); // the tab's ad popup
        assertEquals("Mira Shop", text("store_name"));
    }

    /** The addresses of the requests the app sends from now on, as they leave it. */
    private java.util.List<String> watchRequests() {
        java.util.List<String> urls = new java.util.concurrent.CopyOnWriteArrayList<>();
        RequestExecutor.add((okhttp3.Interceptor) chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        RequestExecutor.apply();
        return urls;
    }

    /** 改价 opens the store tool, which asks for its settings for that product in the price-change mode. */
    @Test
    public void storeToolAsksForTheProductAndPriceModeItsCallerNames() {
        java.util.List<String> urls = watchRequests();
        open("xr/store/product_manage");
        clickText("改价", false); // Linen shirt
        assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.contains("xretail.forward.store.setting.get")
                && u.contains("iid=1001&") && u.contains("priceType=1")));
    }

    /** The store tool's share at an own price carries its product: that product's next 改价 shows the price. */
    @Test
    public void storeToolShareKeepsTheOwnPriceOfItsProduct() {
        open("xr/store/product_manage");
        clickText("改价", false); // Linen shirt
        driver.type("edit_input#2", "26.80");
        driver.click("share_button");
        driver.tap("复制信息");
        clickText("改价", false);
        assertEquals("26.8", text("edit_input#2"));
    }

    /** A single product's share as a poster fetches the poster of the picture template chosen. */
    @Test
    public void singleShareFetchesThePosterOfTheTemplateChosen() {
        for (String[] template : new String[][] {{"Poster", "xr_share_poster"}, {"One picture", "xr_share_puzzle_one"}}) {
            open("xr/share/single_setting?iid=10002");
            driver.tap(template[0]);
            driver.tap("Poster#2"); // share as a poster
            driver.click("share_button");
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("GET /autumn/" + template[1]));
            driver.back();
        }
    }

    /**
     * A single product's share as a poster saves the poster of each template chosen, drawn with the product's title (dark),
     * price (red) and the QR code of its link (black).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void singleShareSavesThePosterOfEachTemplateWithTheProductsTitleAndPrice() {
        for (String template : new String[] {"Poster", "One picture"}) {
            android.graphics.Bitmap poster = posterSavedBy(() -> {
                open("xr/share/single_setting?iid=10002");
                driver.tap(template);
                driver.tap("Poster#2");
                driver.click("share_button");
            });
            for (int colour : new int[] {0x333333, 0xFF4965, 0x000000}) {
                assertTrue(template + String.format(" shows #%06X", colour), shows(poster, colour));
            }
            driver.back();
        }
    }

    /**
     * The whole store's share (the store tool naming no product) as a poster at an own price draws the store's products on
     * sale (the first one's picture, light grey, and the QR code of its link) and keeps the price, as for one product: the
     * store's next price change shows it.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void wholeStoreShareDrawsTheStoresProductsAndKeepsTheOwnPrice() {
        android.graphics.Bitmap poster = posterSavedBy(() -> {
            open("xr/share/store_tool");
            driver.type("edit_input#2", "31.50"); // Your own price
            driver.tap("Poster#2");
            driver.click("share_button");
        });
        assertTrue("the product's picture", pixels(poster, 0xDDDDDD, 8) > 10_000); // not the edges of grey words
        assertTrue("the QR code", shows(poster, 0x000000));
        driver.back();
        open("xr/product/brand/shelve_modify"); // the store tool's price change
        assertEquals("31.5", text("edit_input#2"));
    }

    /** The one picture the app saves while share runs, as drawn. */
    private static android.graphics.Bitmap posterSavedBy(Runnable share) {
        java.io.File pictures = new java.io.File(com.torvilia.xretail.sdk.share.ShareImageHelper.getPicturesDir());
        String[] was = pictures.list();
        java.util.List<String> before = was == null ? java.util.List.of() : java.util.Arrays.asList(was);
        share.run();
        String[] saved = pictures.list((dir, name) -> !before.contains(name));
        assertEquals("pictures saved", 1, saved == null ? 0 : saved.length);
        return android.graphics.BitmapFactory.decodeFile(new java.io.File(pictures, saved[0]).getPath());
    }

    /** Whether some pixel of the picture is this colour (0xRRGGBB), give or take what JPEG and smoothing move it. */
    private static boolean shows(android.graphics.Bitmap picture, int colour) {
        return pixels(picture, colour, 40) > 0;
    }

    /** How many pixels of the picture are this colour (0xRRGGBB), each of its parts within tolerance. */
    private static int pixels(android.graphics.Bitmap picture, int colour, int tolerance) {
        int count = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int pixel = picture.getPixel(x, y);
                boolean near = true;
                for (int shift = 0; shift <= 16; shift += 8) {
                    near &= Math.abs((pixel >> shift & 0xFF) - (colour >> shift & 0xFF)) < tolerance;
                }
                count += near ? 1 : 0;
            }
        }
        return count;
    }

    /** A brand coupon's share of a product opens that product's forward settings in share mode: the share sends the coupon. */
    @Test
    public void couponShareOfAProductAsksForThatProductInShareMode() {
        java.util.List<String> urls = watchRequests();
        open("xr/share/single_setting?iid=10003&eventId=502&source=coupon&share=true&couponId=C502S");
        assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.contains("xretail.forward.item.setting.get")
                && u.contains("iids=10003") && u.contains("isShare=true")));
        driver.click("share_button");
        driver.tap("微信好友");
        assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.contains("xretail.event.coupon.send") && u.contains("C502S")));
    }

    @Test
    public void productManageListsTheStoreProducts() {
        open("xr/store/product_manage");
        assertEquals("Linen shirt", text("tv_title"));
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

    /** The picture templates and the price increase chosen are shown again; an own increase needs its ratio. */
    @Test
    public void shareSettingTemplatesAndPriceIncreaseAreSavedAndShownAgain() {
        open("xr/share/mine/setting");
        for (String increase : new String[] {"+10%", "Own increase (%)"}) {
            assertTrue(increase + " is on the screen", driver.withText(increase, false).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        driver.tap("+10%");
        driver.click("tv_save");
        driver.tap("我知道了");
        reopen("xr/share/mine/setting");
        assertTrue(driver.describe(), driver.describe().contains("\"+10%\" (checked)"));
        driver.tap("Nine pictures");
        driver.tap("Poster");
        driver.tap("Own increase (%)");
        driver.click("tv_save");
        assertTrue(ShadowToast.showedToast("请输入设置比例"));
        driver.type("edit_input#1", "15");
        driver.click("tv_save");
        driver.tap("我知道了");
        reopen("xr/share/mine/setting");
        String screen = driver.describe();
        assertTrue(screen, screen.contains("\"Nine pictures\" (checked)") && screen.contains("\"Poster\" (checked)")
                && screen.contains("\"Own increase (%)\" (checked)") && screen.contains("#edit_input [15]"));
    }

    /** The picture settings show the batch templates also when the server sends no single ones. */
    @Test
    public void shareSettingShowsTheBatchTemplatesWithoutSingleOnes() throws Exception {
        com.google.gson.JsonObject conf = new com.torvilia.apistub.SeedStore(com.torvilia.apistub.ApiStubServer.defaultSeedDir())
                .get("xretail.member.conf.ext.get").getAsJsonObject();
        conf.getAsJsonObject("data").remove("singlePicSetting");
        api.server.putRest("xretail.member.conf.ext.get", conf);
        open("xr/share/mine/setting");
        assertTrue(driver.describe(), driver.withText("Nine pictures", false).isShown());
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
        open("xr/share/single_product/setting?iid=10001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UrlRouter.open("xretail://xr/base/share?api_method=xretail.share.template&request_type=post&iids=10001",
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
                .startsWith("https://shop.example/item/10001?shop=S1001"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void branchRatioIsSavedAndShownAgainWithinItsLimits() {
        open("xr/store/branch/ratio");
        driver.type("ed_ratio", "0");
        driver.click("save_btn");
        assertTrue(ShadowToast.showedToast("请输入1-100的分成比例"));
        driver.type("ed_ratio", "101");
        driver.click("save_btn");
        assertFalse(api.server.getRequestLog().contains("xretail.storeagent.rate.save"));
        driver.type("ed_ratio", "15");
        driver.click("save_btn");
        assertTrue(api.server.getRequestLog().contains("xretail.storeagent.rate.save"));
        reopen("xr/store/branch/ratio");
        assertEquals("15", text("ed_ratio"));
    }

    @Test
    public void aBranchRatioTypedOverItsSelectionIsTaken() {
        open("xr/store/branch/ratio");
        driver.type("ed_ratio", "15");
        // select all of "15" and type 8, as a keyboard does
        android.text.Editable ratio = ((TextView) driver.find("ed_ratio")).getEditableText();
        ratio.replace(0, ratio.length(), "8");
        assertEquals("8", text("ed_ratio"));
    }

    /** A rate with a decimal, which the rate box takes, is saved and shown again. */
    @Test
    public void aBranchRatioWithADecimalIsSaved() {
        open("xr/store/branch/ratio");
        driver.type("ed_ratio", "12.5");
        driver.click("save_btn");
        assertTrue(api.server.getRequestLog().contains("xretail.storeagent.rate.save"));
        reopen("xr/store/branch/ratio");
        assertEquals("12.5", text("ed_ratio"));
    }

    @Test
    public void defaultDiscountIsSavedAndShownAgainWithinItsLimits() {
        open("xr/store/distribution/default_setting");
        driver.type("edit_input", "5");
        driver.click("merchandise_btn");
        clickText("确定", false);
        assertTrue(ShadowToast.showedToast("拿货折扣需>=10%"));
        assertFalse(api.server.getRequestLog().contains("xretail.store.rate.update"));
        driver.type("edit_input", "70");
        driver.click("merchandise_btn");
        clickText("确定", false);
        assertTrue(ShadowToast.showedToast("保存成功"));
        open("xr/store/distribution/default_setting");
        assertEquals("70", text("edit_input"));
        reopen("xr/store/distribution/share_setting");
        assertTrue(driver.describe(), driver.describe().contains("70"));
    }

    /** An answer without the settings list still shows the share setting screen, with its bounds. */
    @Test
    public void shareSettingWithoutSettingsListShowsTheScreen() {
        api.server.putRest("xretail.store.item.rate.get", JsonParser.parseString("{\"success\":true,\"data\":{\"minValue\":10,\"maxValue\":100}}"));
        open("xr/store/distribution/share_setting");
        assertTrue(driver.describe(), driver.current() instanceof com.torvilia.xretail.store.distribution.sharesetting.ShareSettingActivity
                && driver.describe().contains("#merchandise_btn"));
    }

    /** The store's banner of two ads turns while the store tab is shown and stands still while another tab is. */
    @Test
    public void theStoreBannerTurnsOnlyWhileTheStoreTabIsShown() {
        String ad = "{\"rid\":41,\"sid\":41,\"img\":\"https://img.shop.example/stub/ad41.png\",\"target\":\"\",\"title\":\"Store week\",\"width\":750,\"height\":300}";
        api.server.putRest("/ads/app.html", JsonParser.parseString("{\"xretail_41s\":[" + ad + "," + ad + "],\"xretail_47s\":[]}"));
        driver.click("tab_store");
        driver.pastAds();
        int[] turns = AppDriver.pageTurns((androidx.viewpager.widget.ViewPager) driver.find("loop_pager#1")); // the store's, not home's hidden one
        driver.waitMillis(3500);
        assertTrue(turns[0] > 0);
        driver.click("tab_mine");
        turns[0] = 0;
        driver.waitMillis(3500);
        assertEquals(0, turns[0]);
    }

    /** Taps the "more" icon (the last view of the first row's buttons) and returns what the screen then shows. */
    private String more(String buttonsId) {
        android.view.ViewGroup buttons = (android.view.ViewGroup) driver.find(buttonsId);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        driver.follow();
        return driver.describe();
    }

    @Test
    public void productManagerCarriesOutTheOperationsItsButtonsOffer() {
        open("xr/store/product_manage");
        clickText("下架", false); // Linen shirt
        assertTrue(ShadowToast.showedToast("已下架"));
        clickText("置顶", false); // Cotton summer dress
        clickText("取消置顶", false); // its button now cancels, then sticks again
        assertTrue(ShadowToast.showedToast("已取消置顶"));
        clickText("置顶", false);
        clickText("已下架(1)", false);
        assertEquals("Linen shirt", text("tv_title"));
        clickText("上架", false);
        clickText("出售中(2)", false);
        assertEquals("the stuck product comes first", "Cotton summer dress", text("tv_title"));
        String more = more("ll_btn_container");
        assertTrue(more, more.contains("\"编辑\"") && more.contains("\"转发\"") && more.contains("\"设置折扣\""));
        clickText("删除", false);
        assertTrue(ShadowToast.showedToast("已删除"));
        reopen("xr/store/product_manage");
        assertEquals("Linen shirt", text("tv_title"));
        assertFalse(driver.describe().contains("Cotton summer dress"));
    }

    @Test
    public void brandTabListsTheStoreBrandsAndCarriesOutTheirOperations() {
        driver.click("tab_store");
        driver.pastAds(); // the tab's ad popup
        clickText("Product manage", true);
        driver.click("store_brand_manage");
        assertEquals("North Brand", text("brand_name"));
        clickText("下架", false);
        assertTrue(ShadowToast.showedToast("已下架"));
        clickText("置顶", false); // Swift Sports
        clickText("取消置顶", false); // its button now cancels, then sticks again
        assertTrue(ShadowToast.showedToast("已取消置顶"));
        clickText("置顶", false);
        clickText("(1)", false);
        assertEquals("North Brand", text("brand_name"));
        clickText("上架", false);
        clickText("(3)", false);
        assertEquals("the stuck brand comes first", "Swift Sports", text("brand_name"));
        more("button_container");
        clickText("删除", false);
        assertTrue(ShadowToast.showedToast("已删除"));
        reopen("xr/store/product_manage?mTypeList=0,1");
        driver.click("store_brand_manage");
        assertTrue(driver.describe(), driver.describe().contains("\"(2)\"") && !driver.describe().contains("Swift Sports"));
    }

    /** The share panel of a product's share template (as the single product setting's share button opens it). */
    private Dialog sharePanel() {
        open("xr/share/single_product/setting?iid=1001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UrlRouter.open("xretail://xr/base/share?api_method=xretail.share.template&request_type=post&iids=1001",
                driver.current());
        driver.follow();
        return driver.dialog();
    }

    @Test
    public void smsAndQqChannelsSendTheBuiltMessage() {
        sharePanel();
        driver.withText("短信", true).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.SENDTO", sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("https://shop.example/item/1001?shop=S1001"));

        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        sharePanel();
        clickText("QQ好友", true);
        android.content.Intent toQq = Shadows.shadowOf(driver.current()).getNextStartedActivityForResult().intent;
        assertEquals("mqqapi://share/to_fri", toQq.getData().toString().split("\\?")[0]);
        assertEquals("https://shop.example/item/1001?shop=S1001", new String(android.util.Base64.decode(
                toQq.getData().getQueryParameter("url"), android.util.Base64.DEFAULT)));
    }

    /** The purchase price typed in the publish form, with its decimal, gives the discount's amount. */
    @Test
    public void anOwnProductsPurchasePriceWithADecimalGivesItsDiscountAmount() {
        open("xr/store/self_product/guide");
        driver.click("ll_vip_choose");
        driver.click("merchandise_btn");
        driver.type("et_tui_guang", "12.5");
        assertTrue(text("tv_qun_tui_guang_setting"), text("tv_qun_tui_guang_setting").endsWith("(10.62元)"));
    }

    @Test
    public void anOwnProductIsPublishedAndItsPriceShownAgain() throws Exception {
        open("xr/store/self_product/guide");
        assertEquals("Own product rules", text("tv_link"));
        assertEquals("Publish own product", text("merchandise_btn"));
        driver.click("ll_vip_choose");
        driver.click("merchandise_btn");
        android.app.Activity form = driver.current();
        assertEquals("SelfProductPublishHomeActivity", form.getClass().getSimpleName());
        driver.type("input_title", "Linen tote");
        driver.type("edit_comment", "A sturdy linen tote for the market");
        driver.type("et_price", "29.9");
        driver.type("et_stock", "5");
        driver.click("add_image");
        // one picture in the media picker, then the crop screen's next keeps it
        java.io.File picture = java.io.File.createTempFile("pick", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.pick(picture.getPath());
        driver.click("next_btn");
        while (driver.current() != form) {
            driver.current().finish();
            driver.follow();
        }
        driver.click("merchandise_btn");
        assertTrue(ShadowToast.getTextOfLatestToast() + "\n" + driver.describe(), api.server.getRequestLog().contains("xretail.self.storeitem.publish"));
        assertEquals("SelfProductSuccessActivity", driver.current().getClass().getSimpleName());
        String iid = com.minebex.android.hbrouter.HBRouter.getString(driver.current().getIntent().getExtras(), "iid");
        open("xr/store/self_product/publish_target?iid=" + iid);
        assertEquals("29.9", text("et_price"));
    }

    @Test
    public void storeScreensShowTheStandInsData() {
        open("xr/store/invitation_promote");
        assertEquals("Share the poster to invite", text("share_poster_tip"));
        assertEquals("Invite friends to shop in your store", text("share_poster_desc"));
        assertEquals(View.VISIBLE, driver.find("share_poster_copy_link").getVisibility());
        open("xr/material/tool_page");
        assertTrue(driver.describe().contains("New linen shirts are in"));
        open("xr/product/batch/shelve?eventId=501");
        assertEquals("North Brand", text("title"));
        assertEquals("Linen shirt", text("tv_store_purchase_item_title"));
    }

    /** WeChat is not installed here: starting its share screen fails as on a device, and the page says so. */
    @Test
    public void theInvitationPostersWeChatButtonAsksForWeChat() {
        driver.checkActivities();
        open("xr/store/invitation_promote");
        driver.click("share_poster_wechat");
        assertEquals("请确认微信已安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchShelveOpensTheForwardSettingDialog() {
        open("xr/product/batch/shelve?eventId=501");
        driver.click("btn_purchase"); // disabled with nothing chosen
        assertTrue(driver.dialog() == null);
        clickText("Cotton T-shirt", true);
        assertEquals("当前已选1款商品", text("tv_all_choose"));
        assertTrue(driver.find("btn_purchase").isEnabled());
        driver.click("btn_purchase");
        assertTrue(driver.describe(), driver.dialog() != null && driver.describe().contains("\"Share as\""));
        assertEquals("Share now", text("share_button"));
        assertEquals("Your customers see the price you set", text("tv_tips"));
        assertEquals("Also put it in my shop", text("tv_copy_to_my_shop"));
    }

    @Test
    public void batchTakingOffTheShelfIsKept() {
        open("xr/store/batch_manage");
        driver.click("allCB");
        driver.click("offShelf");
        assertTrue(ShadowToast.showedToast("已下架"));
        reopen("xr/store/product_manage");
        assertEquals("No products yet", text("empty_title"));
    }

    /** Posters are drawn from the template the answer names, which the engine fetches from the stand-in. */
    @Test
    public void vipPosterShowsItsDrawnTemplate() {
        open("xr/vip/poster");
        android.widget.ImageView poster = (android.widget.ImageView) driver.find("member_vip_poster");
        assertTrue(poster.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The store's share, then its Poster tab, which shows with the posters once they are drawn, as a person taps it. */
    private void storePosters() {
        driver.click("tab_store");
        driver.pastAds(); // the tab's ad popup
        driver.click("store_share");
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && !driver.find("share_poster_container").isShown(); ) {
            driver.waitMillis(100); // the posters are drawn once their pictures are loaded
        }
        driver.click("share_poster_container");
        assertTrue(driver.describe(), driver.describe().contains("\"保存图片\"")); // the poster's channels, not the card's
    }

    @Test
    public void storeSharePostersAreDrawnAndOneIsSaved() {
        storePosters();
        assertTrue(((android.widget.ImageView) driver.find("iv_picture")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickText("保存图片", true);
        assertTrue(ShadowToast.showedToast("保存图片成功"));
    }

    @Test
    public void sharePanelSavesTheProductPoster() {
        sharePanel();
        clickText("保存图片", true);
        driver.click("hbshare_save_button");
        assertTrue(ShadowToast.showedToast("图片已保存到相册"));
    }

    /**
     * With a picture type chosen, the single product setting's share shows the picture channel dialog;
     * sharing to a WeChat friend (not installed here) records the share and closes the setting.
     */
    @Test
    public void wechatFriendShareIsRecordedAndClosesTheSetting() {
        open("xr/share/single_product/setting?iid=1001");
        android.app.Activity setting = driver.current();
        clickText("One picture with price", false);
        driver.click("share_button");
        assertTrue(driver.dialog() instanceof com.torvilia.xretail.sdk.share.ShareManager.ShareChannelDialog);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickText("微信好友", true);
        // (setting screens left open by earlier tests in this JVM hear the share too and record it as well)
        String records = api.server.getState().shareRecords("13800000000");
        assertTrue(records, java.util.Arrays.asList(records.split(",")).contains("1001"));
        assertTrue("the setting closes once its record is answered", setting.isFinishing());
    }

    @Test
    public void aTappedProductIsCountedInTheBatchShare() {
        open("xr/share/all_product");
        clickText("Linen shirt", true);
        assertEquals("4", text("tv_chocie_all"));
    }

    /** A fresh batch forward screen has every row picked under its ticked select-all, which switches them to none and back. */
    @Test
    public void theBatchForwardScreensSelectAllPicksEveryRow() {
        open("xr/share/all_product?eventId=501");
        assertEquals("Share (3/3)", text("share_btn_content"));
        driver.click("cb_chocie_all");
        assertEquals("Share (0/3)", text("share_btn_content"));
        driver.click("cb_chocie_all");
        assertEquals("Share (3/3)", text("share_btn_content"));
    }

    @Test
    public void oneCheckedRowIsTakenOffTheShelf() {
        open("xr/store/batch_manage");
        assertEquals("Cool and light", text("tv_pdt_desc"));
        driver.click("item_cb#2"); // the second row's box
        driver.click("offShelf");
        assertEquals("Linen shirt", text("item_title"));
        assertFalse(driver.describe(), driver.describe().contains("\"Cotton summer dress\""));
    }

    /** The batch brand screen lists the store's brands of its tab: one taken off the shelf is listed in the off tab only. */
    @Test
    public void aCheckedBrandIsTakenOffTheShelf() {
        open("xr/store/batch_manage_brand");
        assertEquals("North Brand", text("brand_name"));
        driver.click("item_cb");
        driver.click("offShelf");
        reopen("xr/store/batch_manage_brand");
        assertEquals("Swift Sports", text("brand_name"));
        assertFalse(driver.describe(), driver.describe().contains("\"North Brand\""));
        reopen("xr/store/batch_manage_brand?status=2");
        assertEquals("North Brand", text("brand_name"));
    }

    /** WeChat is not installed here: the card reaches its SDK, which says so. */
    @Test
    public void theStoresMiniProgramCardGoesToWeChat() {
        driver.click("tab_store");
        driver.pastAds(); // the tab's ad popup
        driver.click("store_share");
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && (driver.dialog() == null
                || AppDriver.findText(driver.dialog().getWindow().getDecorView(), "微信好友") == null); ) {
            driver.waitMillis(100); // the card's channels show once its picture is drawn
        }
        clickText("微信好友", true);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The poster's picture is downloaded from the stand-in, so the share reaches WeChat's SDK (not installed here). */
    @Test
    public void theStorePosterGoesToWeChat() {
        storePosters();
        clickText("微信好友", true);
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && ShadowToast.getTextOfLatestToast() == null; ) {
            driver.waitMillis(100); // its picture is downloaded first
        }
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharePanelsMiniProgramGoesToWeChat() {
        open("xr/share/single_product/setting?iid=1001");
        UrlRouter.open("xretail://xr/base/share?share_info={\"channel\":\"weixin_miniprogram_copy\",\"miniProgramId\":\"gh_1\","
                + "\"miniProgramPath\":\"pages/item?id=1001\",\"miniProgramTitle\":\"Linen shirt\"}", driver.current());
        driver.follow();
        clickText("小程序", true);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHomeChannelOpensHome() {
        open("xr/share/single_product/setting?iid=1001");
        UrlRouter.open("xretail://xr/base/share?share_info={\"channel\":\"home\",\"useBeicangShare\":false,\"title\":\"Linen shirt\","
                + "\"desc\":\"Light linen\",\"icon\":\"https://img.shop.example/stub/shirt.png\"}", driver.current());
        driver.follow();
        assertEquals("com.torvilia.xretail.compat.home.HomeActivity", driver.current().getClass().getName());
    }

    @Test
    public void turningBranchStoresOffAsksWithTheRightButtons() {
        open("xr/store/branch/setting");
        driver.click("setting_main_switch");
        assertEquals("Keep on", text("tv_right_red"));
        assertEquals("Turn off", text("tv_left_white"));
        driver.click("tv_left_white");
        assertTrue(api.server.getRequestLog().contains("xretail.storeagent.switch.change"));
        reopen("xr/store/branch/setting");
        assertFalse(((CompoundButton) driver.find("setting_main_switch")).isChecked());
    }

    /** A brand on sale in the store is taken down from its own page: the batch brand screen lists it as taken down. */
    @Test
    public void aBrandTakenDownFromItsPageIsListedAsTakenDown() {
        open("xr/brand/home?event_id=502");
        driver.click("brand_top_bar_leaf_left");
        clickText("Take down", false);
        assertTrue(ShadowToast.showedToast("已下架"));
        reopen("xr/store/batch_manage_brand?status=2");
        assertEquals("Swift Sports", text("brand_name"));
    }

    /** Once the default purchase discount is saved, the Own products switch turned on stays on. */
    @Test
    public void ownProductsSwitchStaysOnOnceTheDefaultDiscountIsSaved() {
        open("xr/store/distribution/default_setting");
        driver.click("merchandise_btn");
        driver.click("tv_right_red");
        open("xr/store/branch/setting");
        driver.click("setting_main_switch#3");
        reopen("xr/store/branch/setting");
        assertTrue(((CompoundButton) driver.find("setting_main_switch#3")).isChecked());
    }

    /** The store tab pops its ad (slot 47) up and, once that is closed, shows its banner ad (slot 41). */
    @Test
    public void storeTabShowsItsPopupAndBannerAds() {
        driver.click("tab_store");
        assertTrue(driver.describe(), driver.dialog() != null && driver.describe().contains("#img_ads_dialog"));
        driver.waitMillis(1000); // the popup is seen before it is closed
        driver.back();
        assertTrue(driver.describe(), driver.dialog() == null && driver.describe().contains("#loop_pager"));
    }

    /**
     * The batch forward screen's picked rows show their price with the shopper's increase and what it earns, an unpicked one
     * its plain price; the price and picture template saved in its Share settings reload the bar and the prices.
     */
    @Test
    public void theBatchForwardScreenPricesPickedRowsAsItsSettingsSay() {
        open("xr/share/mine/setting");
        driver.tap("+10%");
        driver.click("tv_save");
        driver.tap("我知道了");
        reopen("xr/share/all_product?eventId=501");
        driver.scroll("pull_to_refresh_rv", "Denim jeans");
        clickText("Denim jeans", true);
        String screen = driver.describe();
        assertTrue(screen, screen.contains("\"¥64.9\"") && screen.contains("\"Earn ¥5.90\"") && screen.contains("\"¥129\""));
        driver.tap("Share settings");
        driver.tap("Nine pictures");
        driver.tap("Add to the price");
        driver.type("edit_input", "5");
        driver.tap("保存");
        android.view.ViewGroup bar = (android.view.ViewGroup) driver.find("forward_setting_area_contents");
        assertEquals("Price +¥5.00", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("Nine pictures", ((TextView) bar.getChildAt(1)).getText().toString());
        screen = driver.describe();
        assertTrue(screen, screen.contains("\"¥64\"") && screen.contains("\"Earn ¥5.00\"") && screen.contains("\"¥129\""));
    }

    /**
     * The batch forward screen's "Share (N/M)" words are its Share button, refusing none picked, and open the channel panel
     * on its own background; a row's picture opens its pictures.
     */
    @Test
    public void theBatchForwardScreensShareWordsShareThePickedRows() {
        open("xr/share/all_product?eventId=501");
        driver.click("cb_chocie_all");
        driver.tap("Share (0/3)");
        assertTrue(ShadowToast.showedToast("请选择转发商品"));
        driver.tap("Linen shirt");
        driver.tap("Cotton T-shirt");
        driver.tap("Share (2/3)");
        assertTrue(driver.describe(), driver.dialog() instanceof com.torvilia.xretail.sdk.share.ShareManager.ShareChannelDialog);
        android.graphics.drawable.Drawable panel = ((android.view.ViewGroup) driver.dialog().findViewById(android.R.id.content))
                .getChildAt(0).getBackground();
        assertTrue("the channel panel draws its own background", panel != null && panel.getOpacity() == android.graphics.PixelFormat.OPAQUE);
        driver.back();
        driver.click("product_img");
        assertTrue(driver.describe(), driver.current() instanceof com.torvilia.xretail.compat.preview.ImgPreviewActivity);
    }

    /**
     * "Also put it in my shop" ticked in the brand's forward dialog puts the brand's products on sale in the store: the
     * product taken off is back on sale under the name the brand page gives it.
     */
    @Test
    public void aShareTickedToPutItInMyShopPutsTheProductOnSale() {
        open("xr/store/product_manage");
        String product = text("tv_title");
        driver.tap("下架");
        open("xr/brand/home?event_id=501");
        assertTrue(product + "\n" + driver.describe(), driver.describe().contains("\"" + product + "\""));
        driver.tap("Share the brand");
        driver.click("cb_copy_to_my_shop");
        driver.tap("Share now");
        open("xr/store/product_manage");
        String screen = driver.describe();
        assertTrue(screen, screen.contains("\"出售中(2)\"") && screen.contains("\"" + product + "\""));
    }

    /** The invitation page's first load fails (no network): it says so with a retry, which loads the page once the network is back. */
    @Test
    public void theInvitationPageWhoseFirstLoadFailsOffersARetry() {
        java.util.concurrent.atomic.AtomicBoolean offline = new java.util.concurrent.atomic.AtomicBoolean(true);
        RequestExecutor.add((okhttp3.Interceptor) chain -> {
            if (offline.get() && chain.request().url().toString().contains("xretail.storeitem.managepage.invitepromote")) {
                throw new java.io.IOException("network unavailable");
            }
            return chain.proceed(chain.request());
        });
        RequestExecutor.apply();
        open("xr/store/invitation_promote");
        assertEquals(driver.describe(), "Failed to load", text("empty_title"));
        offline.set(false);
        driver.tap("Retry");
        assertEquals(View.GONE, driver.find("empty_view").getVisibility());
        assertEquals("Invite friends to shop in your store", text("share_poster_desc"));
    }
}
