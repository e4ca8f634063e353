package com.torvilia.xretail.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.compat.home.HomeActivity;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.valsaro.android.hbhybrid.HBWebView;
import com.valsaro.android.hbhybrid.HybridBridge;
import com.valsaro.minebex.imageloader.okhttp.ImageHttpsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Compat, home and web jobs, from the app's start: the home list, web pages and their bridge, images, developer screens, URL actions. */
@RunWith(RobolectricTestRunner.class)
public class CompatJobsTest {

    private interface Job {
        void run(ApiServerHandle api, AppDriver driver) throws Exception;
    }

    private static void signedIn(Job job) throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = new AppDriver(api.server);
            driver.launch();
            driver.signIn("13800000000");
            job.run(api, driver);
        }
    }

    private static Activity open(AppDriver driver, String route, Bundle args) {
        assertTrue("no screen for " + route, HBRouter.open(driver.current(), route, args));
        return driver.follow();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView scrollTo(AppDriver driver, RecyclerView list, String text) {
        TextView found = null;
        for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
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
            assertNotNull("the brand cell of the stand-in's home page", scrollTo(driver, list, "Swift Sports"));
            assertNotNull("its product", findText(list, "Running shoes"));

            int asked = Collections.frequency(api.server.getRequestLog(), "xretail.home.page.show");
            pull.setRefreshing();
            driver.settle();
            assertEquals(asked + 1, Collections.frequency(api.server.getRequestLog(), "xretail.home.page.show"));

            View cell = scrollTo(driver, list, "Swift Sports");
            while (cell.getParent() != list) {
                cell = (View) cell.getParent();
            }
            cell.performClick();
            driver.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.torvilia.xretail.brand.home.BrandDetailHomeActivity", next.getComponent().getClassName());
            assertEquals("502", next.getStringExtra("event_id"));
        });
    }

    @Test
    public void aWebPageCallsTheAppThroughTheBridgeAndGetsItsAnswers() throws Exception {
        signedIn((api, driver) -> {
            String page = "file://" + new File(getClass().getResource("bridge.html").toURI()).getPath();
            Activity screen = open(driver, "xr/base/webview?url=" + URLEncoder.encode(page, "UTF-8"), null);
            assertEquals("com.valsaro.minebex.compat.WebViewActivity", screen.getClass().getName());
            WebView web = ((HBWebView) driver.find("activity_webview")).getRefreshableView();
            assertEquals(page, shadowOf(web).getLastLoadedUrl());

            // what the page's script does
            HybridBridge bridge = (HybridBridge) shadowOf(web).getJavascriptInterface(HBWebView.BRIDGE_NAME);
            bridge.sendMessage("{\"id\":1,\"target\":\"userInfo\"}");
            driver.settle();
            String answer = shadowOf(web).getLastLoadedUrl();
            assertTrue(answer, answer.startsWith("javascript:hybrid_DidFinish(1, null, {"));
            assertTrue(answer, answer.contains("\"uid\""));

            bridge.sendMessage("{\"id\":2,\"target\":\"showToast\",\"data\":{\"title\":\"Saved\"}}");
            driver.settle();
            assertEquals("javascript:hybrid_DidFinish(2, null, null)", shadowOf(web).getLastLoadedUrl());
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());

            bridge.sendMessage("{\"id\":3,\"target\":\"close\"}");
            driver.settle();
            assertEquals("javascript:hybrid_DidFinish(3, null, null)", shadowOf(web).getLastLoadedUrl());
            // close goes back to the screen before (IntentLauncher's history, or home)
            assertNotEquals(screen.getClass(), driver.follow().getClass());
        });
    }

    @Test
    public void displayImageAndImagePreviewShowEachImageTheyAreGiven() throws Exception {
        signedIn((api, driver) -> {
            Bundle args = new Bundle();
            args.putStringArrayList("images", new ArrayList<>(Arrays.asList(
                    api.server.getBaseUrl() + "/uploads/a.png", api.server.getBaseUrl() + "/uploads/b.png")));
            args.putInt("index", 1);
            open(driver, "xr/base/display_image", args);
            ViewPager pager = (ViewPager) driver.find("product_detail_viewpager");
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());

            driver.back();
            assertEquals("com.torvilia.xretail.compat.preview.ImgPreviewActivity", open(driver, "xr/compat/img_preview", args).getClass().getName());
            pager = (ViewPager) driver.find("pdt_img_loop_viewpager");
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
        });
    }

    @Test
    public void theDeveloperScreenOpensTheBuildInfo() throws Exception {
        signedIn((api, driver) -> {
            open(driver, "xr/user/develop", null);
            driver.click("ll_build_info");
            assertEquals("com.valsaro.minebex.activity.BuildInfoActivity", driver.current().getClass().getName());
            assertTrue(driver.describe(), driver.describe().contains("Package: com.torvilia.xretail"));
        });
    }

    @Test
    public void thePreheatPageListsTheComingBrands() throws Exception {
        signedIn((api, driver) -> {
            assertEquals("com.torvilia.xretail.home.pre.HomePreHeatActivity", open(driver, "xr/home/preheat", null).getClass().getName());
            RecyclerView list = ((PullToRefreshRecyclerView) driver.find("pull_to_refresh")).getRefreshableView();
            assertNotNull(scrollTo(driver, list, "Little Ones"));
        });
    }

    @Test
    public void aVideoLinkOpensThePlayerOnThatVideo() throws Exception {
        signedIn((api, driver) -> {
            String video = api.server.getBaseUrl() + "/uploads/clip.mp4";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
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

            UrlRouter.open("xretail://xr/base/change_config?actiontype=1&https=1", driver.current());
            driver.follow();
            assertEquals(ImageHttpsConfig.MODE_HTTPS, ImageHttpsConfig.getMode());
        });
    }
}
