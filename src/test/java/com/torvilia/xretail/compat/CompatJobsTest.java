/*
 * Drives the app under Robolectric from a signed-in start against a local API server and checks
 * the home list, web pages and their JavaScript bridges, image, media and developer screens, URL
 * actions, tracker uploads and the scanner. Every test but the web tab one runs inside
 * AppDriver.signedIn, which hands the lambda the server handle and a driver; the driver opens
 * routes, taps views, settles the main looper and follows to the screen that was started. Helpers
 * open a route and return the new screen, scroll a list until a text is bound, read an underline
 * pixel, write red JPEGs and poll the request log for uploads. Assertions read the server's
 * request log, started intents, result intents and the WebView shadow's last loaded URL.
 */
package com.torvilia.xretail.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.minebex.common.analyse.Analytics;
import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.compat.home.HomeActivity;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import static com.torvilia.xretail.start.AppDriver.findText;
import static com.torvilia.xretail.start.AppDriver.signedIn;
import com.valsaro.android.hbhybrid.HBWebView;
import com.valsaro.android.hbhybrid.HybridBridge;
import com.valsaro.minebex.activity.PhotoProcessingActivity;
import com.valsaro.minebex.imageloader.okhttp.ImageHttpsConfig;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Compat, home and web jobs, from the app's start: the home list, web pages and their bridge, images, developer screens, URL actions. */
@RunWith(RobolectricTestRunner.class)
public class CompatJobsTest {

    /**
     * Routes through HBRouter from the driver's current screen and fails at once when the router
     * reports no screen for the route; driver.follow() then returns the activity that was started,
     * so callers get the new screen, not the one they came from.
     */
    private static Activity open(AppDriver driver, String route, Bundle args) {
        assertTrue("no screen for " + route, HBRouter.open(driver.current(), route, args));
        return driver.follow();
    }

    /**
     * Returns the first TextView in the list showing the text, or null when no row shows it. A
     * RecyclerView only binds rows near its visible window, so it scrolls one position at a time
     * and searches after each step; with the text in row 3 it scrolls to 0, 1, 2 and 3, then
     * stops. The item count is read again on each pass.
     */
    private static TextView scrollTo(AppDriver driver, RecyclerView list, String text) {
        TextView found = null;
        for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Settling lets the layout pass bind the newly visible rows before they are searched.
            driver.settle();
            found = findText(list, text);
        }
        return found;
    }

    @Test
    public void homeListShowsTheBrandsOfTheServer_aPullReloads_aCellOpensItsBrand() throws Exception {
        signedIn((api, driver) -> {
            PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) driver.find("pull_to_refresh");
            RecyclerView list = pull.getRefreshableView();
            // The brand cell only exists once it has been scrolled into view, which is why the
            // helper is used rather than a plain find.
            assertNotNull("the brand cell of the stand-in's home page", scrollTo(driver, list, "Swift Sports"));
            assertNotNull("its product", findText(list, "Running shoes"));

            // Counting earlier calls of this method makes the check independent of how often the
            // start already loaded the home page: if the log held it twice, one pull must bring it
            // to three.
            int asked = Collections.frequency(api.server.getRequestLog(), "xretail.home.page.show");
            pull.setRefreshing();
            driver.settle();
            assertEquals(asked + 1, Collections.frequency(api.server.getRequestLog(), "xretail.home.page.show"));

            View cell = scrollTo(driver, list, "Swift Sports");
            // The found TextView sits somewhere inside a row; climbing parents up to the list's
            // direct child yields the row view whose click listener opens the brand.
            while (cell.getParent() != list) {
                cell = (View) cell.getParent();
            }
            cell.performClick();
            driver.settle();
            // getNextStartedActivity removes and returns the next intent the shadow application
            // recorded.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.torvilia.xretail.brand.home.BrandDetailHomeActivity", next.getComponent().getClassName());
            assertEquals("502", next.getStringExtra("event_id"));
        });
    }

    @Test
    public void aWebPageCallsTheAppThroughTheBridgeAndGetsItsAnswers() throws Exception {
        signedIn((api, driver) -> {
            // The page is a test resource loaded by file URL; it is URL-encoded because it travels
            // as the url query parameter of the route.
            String page = "file://" + new File(getClass().getResource("bridge.html").toURI()).getPath();
            Activity screen = open(driver, "xr/base/webview?url=" + URLEncoder.encode(page, "UTF-8"), null);
            assertEquals("com.valsaro.minebex.compat.WebViewActivity", screen.getClass().getName());
            // HBWebView hands out its inner WebView through getRefreshableView; the Robolectric
            // shadow of that WebView records loaded URLs and registered JavaScript interfaces.
            WebView web = ((HBWebView) driver.find("activity_webview")).getRefreshableView();
            assertEquals(page, shadowOf(web).getLastLoadedUrl());

            // what the page's script does
            HybridBridge bridge = (HybridBridge) shadowOf(web).getJavascriptInterface(HBWebView.BRIDGE_NAME);
            // Each message is JSON with an id, a target and optional data; the app replies by
            // loading a javascript: URL that calls hybrid_DidFinish with the same id, a null
            // second argument and the result, so the last loaded URL is the reply. For userInfo
            // the result is an object holding a uid.
            bridge.sendMessage("{\"id\":1,\"target\":\"userInfo\"}");
            driver.settle();
            String answer = shadowOf(web).getLastLoadedUrl();
            assertTrue(answer, answer.startsWith("javascript:hybrid_DidFinish(1, null, {"));
            assertTrue(answer, answer.contains("\"uid\""));

            // showToast takes its text from data.title and replies with a null result.
            bridge.sendMessage("{\"id\":2,\"target\":\"showToast\",\"data\":{\"title\":\"Saved\"}}");
            driver.settle();
            assertEquals("javascript:hybrid_DidFinish(2, null, null)", shadowOf(web).getLastLoadedUrl());
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());

            // close replies first and then leaves the web screen, so the reply is still the last
            // loaded URL.
            bridge.sendMessage("{\"id\":3,\"target\":\"close\"}");
            driver.settle();
            assertEquals("javascript:hybrid_DidFinish(3, null, null)", shadowOf(web).getLastLoadedUrl());
            // close goes back to the screen before (IntentLauncher's history, or home)
            assertNotEquals(screen.getClass(), driver.follow().getClass());
        });
    }

    @Test
    public void webTabsHandTheSessionAndOpenScreensForTheShopsOwnPagesOnly() throws Exception {
        // This test builds its own server handle rather than using signedIn, so both web tab
        // answers are in place before the app starts and loads them; try-with-resources closes the
        // server afterwards.
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The category list holds an All tab and a webview tab on one host; the material tab
            // list holds one webview tab on another host. The bridge is expected to act for pages
            // of both hosts.
            api.server.putRest("xretail.home.category.show", JsonParser.parseString("{\"success\":true,\"data\":{\"categorys\":[{\"categoryId\":\"all\","
                    + "\"categoryName\":\"All\"},{\"categoryId\":\"9\",\"categoryName\":\"Venue\",\"type\":\"webview\",\"url\":\"https://m.shop.example/venue\"}]}}"));
            api.server.putRest("xretail.materiallib.tab.list", JsonParser.parseString("{\"success\":true,\"data\":{\"tabList\":[{\"tabName\":\"Picks\","
                    + "\"tabId\":\"9\",\"type\":\"webview\",\"url\":\"https://m.store.example/picks\"}]}}"));
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            String setting = "com.torvilia.xretail.member.setting.SettingActivity";
            // Each pass opens one tab and makes the same two bridge calls twice: once on the tab's
            // own page and once after a page of another host is loaded.
            for (String tab : new String[] {"Venue", "素材"}) {
                driver.tap(tab);
                // The view found may be a bare WebView or a PullToRefreshWebView, so both are
                // unwrapped to the WebView whose shadow holds the interface.
                View view = driver.find("fragment_webview#1");
                WebView web = view instanceof WebView ? (WebView) view : ((PullToRefreshWebView) view).getRefreshableView();
                Object page = shadowOf(web).getJavascriptInterface("minebex"); // what the page's script calls
                // The interface is called by reflection since only its registered name is known
                // here; startActivity takes a class name and starts that screen.
                ReflectionHelpers.callInstanceMethod(page, "startActivity", ClassParameter.from(String.class, setting));
                assertEquals(setting, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
                // login with callback name cb replies by loading javascript:cb(...) with a JSON
                // string whose first key is session.
                ReflectionHelpers.callInstanceMethod(page, "login", ClassParameter.from(String.class, "cb"));
                assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:cb('{\"session\":"));

                // Once another host's page is loaded, login must leave the last loaded URL as it
                // is, so no session is handed to that page.
                web.loadUrl("https://pages.elsewhere.example/"); // a link to another site
                ReflectionHelpers.callInstanceMethod(page, "login", ClassParameter.from(String.class, "cb"));
                assertEquals("https://pages.elsewhere.example/", shadowOf(web).getLastLoadedUrl());
                ReflectionHelpers.callInstanceMethod(page, "startActivity", ClassParameter.from(String.class, setting));
                // The earlier getNextStartedActivity call already removed the first intent, so
                // null here means this call started nothing.
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        }
    }

    @Test
    public void displayImageAndImagePreviewShowEachImageTheyAreGiven() throws Exception {
        signedIn((api, driver) -> {
            Bundle args = new Bundle();
            args.putStringArrayList("images", new ArrayList<>(Arrays.asList(
                    api.server.getBaseUrl() + "/uploads/a.png", api.server.getBaseUrl() + "/uploads/b.png")));
            // Index 1 makes the second of the two images the first page shown.
            args.putInt("index", 1);
            open(driver, "xr/base/display_image", args);
            ViewPager pager = (ViewPager) driver.find("product_detail_viewpager");
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());

            // Back closes the display screen so the preview opens from the same place with the
            // same Bundle, images and index.
            driver.back();
            assertEquals("com.torvilia.xretail.compat.preview.ImgPreviewActivity", open(driver, "xr/compat/img_preview", args).getClass().getName());
            pager = (ViewPager) driver.find("pdt_img_loop_viewpager");
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());

            driver.back();
            args.remove("index"); // no index: the first picture is shown, and its download saves it
            open(driver, "xr/compat/img_preview", args);
            // The download row is clicked while the first page is showing; the assertion checks
            // the pager is still on page 0 afterwards.
            driver.click("ll_download_pic");
            assertEquals(0, ((ViewPager) driver.find("pdt_img_loop_viewpager")).getCurrentItem());
        });
    }

    @Test
    public void theDeveloperScreenOpensTheBuildInfo() throws Exception {
        signedIn((api, driver) -> {
            open(driver, "xr/user/develop", null);
            driver.click("ll_build_info");
            assertEquals("com.valsaro.minebex.activity.BuildInfoActivity", driver.current().getClass().getName());
            // describe() gives the current screen's views as text, so the package line shown by
            // the build info screen can be matched as a substring.
            assertTrue(driver.describe(), driver.describe().contains("Package: com.torvilia.xretail"));
        });
    }

    @Test
    public void thePreheatPageListsTheComingBrands() throws Exception {
        signedIn((api, driver) -> {
            assertEquals("com.torvilia.xretail.home.pre.HomePreHeatActivity", open(driver, "xr/home/preheat", null).getClass().getName());
            RecyclerView list = ((PullToRefreshRecyclerView) driver.find("pull_to_refresh")).getRefreshableView();
            // The brand only counts once its row has been bound, hence the scrolling search.
            assertNotNull(scrollTo(driver, list, "Little Ones"));
        });
    }

    @Test
    public void aVideoLinkOpensThePlayerOnThatVideo() throws Exception {
        signedIn((api, driver) -> {
            String video = api.server.getBaseUrl() + "/uploads/clip.mp4";
            // The video address is URL-encoded because it travels as the video_url query
            // parameter.
            open(driver, "xr/base/video_play?video_url=" + URLEncoder.encode(video, "UTF-8"), null);
            assertEquals("com.torvilia.xretail.compat.preview.VideoPlayerActivity", driver.current().getClass().getName());
            assertNotNull(driver.find("media_controller_bar"));
        });
    }

    @Test
    public void urlActionsAddToTheCartAndChangeTheConfig() throws Exception {
        signedIn((api, driver) -> {
            UrlRouter.open("xretail://xr/cart/add_action?iid=10002&sku_id=20002&num=2", driver.current());
            driver.follow();
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("minebex.cart.add"));
            assertEquals("the starter's piece and the two added", "3", ((TextView) driver.find("shopping_cart_count")).getText().toString());

            // With https=1, change_config switches image loading to HTTPS mode, which is read back
            // from the static ImageHttpsConfig.
            UrlRouter.open("xretail://xr/base/change_config?actiontype=1&https=1", driver.current());
            driver.follow();
            assertEquals(ImageHttpsConfig.MODE_HTTPS, ImageHttpsConfig.getMode());
        });
    }

    @Test
    public void eachHomeTabShowsItsContentWhenClicked() throws Exception {
        signedIn((api, driver) -> {
            // Each pair is a tab view id and a text that the tab's content shows from the server's
            // data; the home tab comes last, so the loop ends back on it.
            String[][] tabs = {{"tab_store", "Ann's Shop"}, {"tab_material", "North Brand"}, {"tab_cart", "Cotton T-shirt"},
                    {"tab_mine", "User 1001"}, {"tab_home", "Women"}};
            for (String[] tab : tabs) {
                driver.click(tab[0]);
                driver.waitMillis(300); // a frame to lay out what the stand-in answered
                // Tabs swap fragments inside HomeActivity rather than start new screens, so the
                // current activity stays the home.
                assertTrue(driver.current() instanceof HomeActivity);
                View content = driver.find("fragment_container");
                assertNotNull(tab[0] + " shows " + tab[1], findText(content, tab[1]));
            }
        });
    }

    @Test
    public void aHomeCategoryTabListsItsOwnBrands_aSubCategoryNarrowsThem() throws Exception {
        signedIn((api, driver) -> {
            // tap finds a view by its shown text; the Kids category shows only its own brands, and
            // Sneakers narrows the Women category further.
            driver.tap("Kids");
            driver.settle();
            // Matching the id together with the quoted title means a brand name shown in any other
            // view does not count.
            assertTrue(driver.describe(), driver.describe().contains("#tv_band_title \"Little Ones\""));
            assertFalse(driver.describe(), driver.describe().contains("#tv_band_title \"North Brand\""));
            driver.tap("Women");
            driver.settle();
            driver.tap("Sneakers");
            driver.settle();
            assertTrue(driver.describe(), driver.describe().contains("#tv_band_title \"Swift Sports\""));
            assertFalse(driver.describe(), driver.describe().contains("#tv_band_title \"North Brand\""));
        });
    }

    @Test
    public void homesTabStripUnderlinesTheFirstTabWhenTappedBackTo() throws Exception {
        signedIn((api, driver) -> {
            View strip = driver.find("content_tab_indicator");
            driver.tap("Kids");
            driver.settle();
            // The pixel under Kids while Kids is selected gives the underline colour; after going
            // back to All that colour must be under All and no longer under Kids, so colours are
            // compared without naming one.
            int line = underline(strip, "Kids");
            driver.tap("All");
            driver.settle();
            assertEquals("the underline under All", line, underline(strip, "All"));
            assertNotEquals("none left under Kids", line, underline(strip, "Kids"));
        });
    }

    /** The pixel under the middle of the tab showing text in the upper row of the strip's 2 dp underline, as the strip draws it. */
    private static int underline(View strip, String text) {
        // The strip is drawn into a bitmap of its own size, so coordinates below are in the
        // strip's frame; a strip of zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(picture));
        View tab = findText(strip, text);
        // For a strip 40 px tall the row read is y = 38; for a tab at left 100 and 80 wide the
        // column is x = 140.
        return picture.getPixel(tab.getLeft() + tab.getWidth() / 2, strip.getHeight() - 2);
    }

    @Test
    public void aTabRouteShowsThatTabInTheOneHome() throws Exception {
        signedIn((api, driver) -> {
            // Keeping the home activity lets the identity check prove the route reused it rather
            // than starting a second home.
            Activity home = driver.current();
            driver.open("xr/trade/cart");
            driver.waitMillis(300);
            assertTrue(driver.current() == home);
            assertNotNull(driver.describe(), findText(driver.find("fragment_container"), "Cotton T-shirt"));
        });
    }

    @Test
    public void oneBackKeepsHome_aSecondBackSoonAfterLeavesTheApp() throws Exception {
        signedIn((api, driver) -> {
            // The first back is absorbed by home, which stays current and is not finishing; a
            // second back right after ends it, leaving the driver no current screen.
            Activity home = driver.current();
            driver.back();
            assertTrue(driver.describe(), driver.current() == home && !home.isFinishing());
            driver.back();
            assertNull(driver.describe(), driver.current());
        });
    }

    @Test
    public void anAutumnPopupShowsItsTemplateFilledWithItsData() throws Exception {
        signedIn((api, driver) -> {
            // Template and data are URL-encoded JSON query parameters; the popup fills {{title}}
            // in the template's html from the data's title key, so Welcome back should appear in
            // the container.
            String template = URLEncoder.encode("{\"html\":\"<div><span>{{title}}</span></div>\"}", "UTF-8");
            String data = URLEncoder.encode("{\"title\":\"Welcome back\"}", "UTF-8");
            Activity popup = open(driver, "xr/autumn/popview?template=" + template + "&data=" + data, null);
            assertEquals("com.torvilia.xretail.compat.popup.AutumnPopupActivity", popup.getClass().getName());
            assertNotNull(findText(driver.find("container"), "Welcome back"));
        });
    }

    /**
     * Writes a width by height all-red JPEG at quality 90 and returns its absolute path; a name
     * starting with a slash is used as it stands, any other goes under the app's cache directory,
     * and missing parent folders are created. A file already there is overwritten.
     */
    private static String picture(String name, int width, int height) throws Exception {
        File file = new File(name.startsWith("/") ? name : RuntimeEnvironment.getApplication().getCacheDir() + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void imageCheckShowsThePictureAndConfirmHandsItBack() throws Exception {
        signedIn((api, driver) -> {
            // The file URI goes URL-encoded into url_key_for_data; confirming must set a result
            // intent whose data is that same URI.
            String uri = "file://" + picture("check.jpg", 300, 200);
            Activity screen = open(driver, "xr/base/image_check?url_key_for_data=" + URLEncoder.encode(uri, "UTF-8"), null);
            assertNotNull(((ImageView) driver.find("touchView")).getDrawable());
            driver.click("btn_ok");
            assertEquals(uri, shadowOf(screen).getResultIntent().getDataString());
        });
    }

    @Test
    public void photoProcessingShowsTheAvatarAndSavesItsSquare() throws Exception {
        signedIn((api, driver) -> {
            // A 600 by 900 source is not square, so saving the square crop changes the file's
            // length, which the last assertion relies on.
            String avatar = picture(Consts.IMAGE_DIR + "avatar.jpg", 600, 900); // where the camera put it
            long before = new File(avatar).length();
            Activity screen = open(driver, "xr/user/photo_processing", null);
            assertNotNull(((ImageView) driver.find("zoom_image_view")).getDrawable());
            driver.click("camera_accept");
            assertEquals(avatar, shadowOf(screen).getResultIntent().getStringExtra("avatar_path"));
            assertNotEquals(before, new File(avatar).length());
        });
    }

    @Test
    public void photoProcessingOfAPictureThatCannotBeOpenedClosesTheScreen() throws Exception {
        signedIn((api, driver) -> {
            Bundle args = new Bundle();
            args.putInt("bitmapType", 0); // a picked picture, since removed
            args.putString("bitmapUrl", "file://" + RuntimeEnvironment.getApplication().getCacheDir() + "/gone.jpg");
            Activity screen = open(driver, "xr/user/photo_processing", args);
            // When the picture cannot be decoded the processing screen finishes, so
            // driver.follow() inside open lands on another screen.
            assertFalse(driver.describe(), screen instanceof PhotoProcessingActivity);
        });
    }

    @Test
    public void mediaSelectTakesAPictureWithTheCameraAndHandsItBack() throws Exception {
        signedIn((api, driver) -> {
            // Consts keeps the storage folder of the JVM's first app start and FileProvider its first roots (statics):
            // put this test's storage there and let the provider read its roots again
            ShadowEnvironment.setExternalStorageDirectory(new File(Consts.EXTERNAL_DIR).getParentFile().toPath());
            // sCache is FileProvider's private static map of path strategies; clearing it makes
            // the next lookup build the roots again against the external storage set above.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Activity screen = open(driver, "xr/base/select_pic", null);
            // Gives the picture grid time to load before its camera cell is clicked.
            driver.waitMillis(500);
            driver.click("iv_pic"); // the camera cell; the camera stand-in writes a picture
            // The extra holds the written file's path; a length above zero shows that a picture
            // was actually saved there.
            String picked = shadowOf(screen).getResultIntent().getStringExtra("pick_extra_out");
            assertTrue(picked, new File(picked).length() > 0);
        });
    }

    @Test
    public void multiCropPagesThroughTheImagesAndNextHandsBackTheSquareOnes() throws Exception {
        signedIn((api, driver) -> {
            // Both images are already square, 300 by 300 and 200 by 200, so next is expected to
            // hand back the same paths in the same order.
            ArrayList<String> images = new ArrayList<>(Arrays.asList(picture("a.jpg", 300, 300), picture("b.jpg", 200, 200)));
            Bundle args = new Bundle();
            args.putStringArrayList("images", images);
            Activity screen = open(driver, "xr/base/crop_pic", args);
            assertEquals(2, ((ViewPager) driver.find("pdt_img_loop_viewpager")).getAdapter().getCount());
            // The indicator shows the current page, counted from 1, over the page count.
            assertEquals("1/2", ((TextView) driver.find("pdt_fraction_indicator")).getText().toString());
            driver.click("next_btn");
            assertEquals(images, shadowOf(screen).getResultIntent().getStringArrayListExtra("pick_extra_out_array"));
        });
    }

    @Test
    public void multiCropWithNoImagesStaysOpenWhenCropIsTapped() throws Exception {
        signedIn((api, driver) -> {
            Bundle args = new Bundle();
            args.putStringArrayList("images", new ArrayList<>());
            Activity screen = open(driver, "xr/base/crop_pic", args);
            // With an empty list there is nothing to crop, so the screen must stay current rather
            // than finish or move on.
            driver.click("crop_btn");
            assertEquals(driver.describe(), screen, driver.current());
        });
    }

    /**
     * Polls the request log every 100 ms, at most 50 times, about five seconds, until at least
     * atLeast uploads appear, and returns the count seen even when the wait runs out, so callers
     * assert on it. With atLeast 1 and an upload arriving after 250 ms it sleeps three times.
     */
    private static int uploads(ApiServerHandle api, int atLeast) throws InterruptedException {
        // the tracker sends from its own thread
        for (int i = 0; i < 50 && Collections.frequency(api.server.getRequestLog(), "POST /m16.gif") < atLeast; i++) {
            Thread.sleep(100);
        }
        return Collections.frequency(api.server.getRequestLog(), "POST /m16.gif");
    }

    @Test
    public void aPageOpenedIsTrackedAndItsEventsReachTheServer() throws Exception {
        signedIn((api, driver) -> {
            Analytics.getInstance().flush(); // what the start tracked
            // The count after the start's flush is the baseline, so the later check needs one
            // upload more than that, whatever the start sent.
            int sent = uploads(api, 1);
            open(driver, "xr/base/select_pic", null); // a tracked page: its page_start is queued
            Analytics.getInstance().flush(); // sends only when something was queued
            assertTrue(uploads(api, sent + 1) > sent);
        });
    }

    @Test
    public void theScannerReadsACodeFromTheCameraAndHandsItsTextBack() throws Exception {
        signedIn((api, driver) -> {
            Activity scanner = open(driver, "xr/base/qrcode", null);
            driver.scan("XR-ORDER-1001");
            // Idling the main looper delivers what the decode thread posted; the loop ends once
            // the scanner finishes or after 50 rounds, about five seconds.
            for (int i = 0; i < 50 && !scanner.isFinishing(); i++) {
                Thread.sleep(100); // decoded on the scanner's own thread
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The scanned text comes back in the result intent under CaptureActivity.EXTRA_RESULT.
            assertEquals("XR-ORDER-1001", shadowOf(scanner).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));
        });
    }

    // ---- home's shop windows ----

    @Test
    public void homeShowsTheShopWindowsWithTheirPricedItems_anItemOpensItsPage_theLeftWindowTheFlashSale() throws Exception {
        signedIn((api, driver) -> {
            RecyclerView list = ((PullToRefreshRecyclerView) driver.find("pull_to_refresh")).getRefreshableView();
            assertNotNull("the flash sale's window", scrollTo(driver, list, "Flash sale"));
            View left = driver.find("brand_shop_window_left");
            View right = driver.find("brand_shop_window_right");
            // The flash sale window's countdown timer has to be visible, not only present in the
            // layout.
            assertTrue(driver.find("ctv_bargain_shop_window_timer").isShown());
            // the slot on now's first two items at their sale prices; North Brand's, those the left shows last
            assertNotNull(findText(left, "¥19.9"));
            assertNotNull(findText(left, "¥59"));
            assertNotNull(findText(right, "North Brand"));
            assertNotNull(findText(right, "129"));
            assertNotNull(findText(right, "19.9"));

            ((View) findText(left, "¥19.9").getParent()).performClick();
            driver.settle();
            // Clicking an item's row opens its product page with iid 1001, while a click on the
            // left window itself opens the flash sale home; each getNextStartedActivity removes
            // the intent it reads, so the second call sees only the second start.
            Intent item = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.torvilia.xretail.brand.detail.BrandProductDetailActivity", item.getComponent().getClassName());
            assertEquals("1001", item.getStringExtra("iid"));
            left.performClick();
            driver.settle();
            Intent flashSale = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.torvilia.xretail.bargain.home.BargainHomeActivity", flashSale.getComponent().getClassName());
        });
    }
}
