package com.valsaro.minebex.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.common.analyse.PendingEventStore;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import static com.torvilia.xretail.start.AppDriver.findText;
import com.valsaro.android.hbhybrid.HBWebView;
import com.valsaro.android.hbhybrid.HybridBridge;
import com.valsaro.minebex.compat.PersistWebViewActivity;
import com.valsaro.minebex.event.CloseWeexDialogEvent;
import com.valsaro.minebex.pay.hotplugui.viewholder.TradeMemberCardViewHolder.PopLayerUrlEvent;
import com.valsaro.minebex.pay.hybrid.HybridWebView;
import com.valsaro.minebex.utils.WeexConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The web bridge's actions, called by name from a page (actions.html) in the app's WebView after the start; the
 * page's answer (hybrid_DidFinish), the screen, or the API stand-in shows each one's result.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    private ApiServerHandle api;
    /**
     * Launched signed in against api; finds views by id, follows newly started screens and runs
     * pending main-thread work in settle.
     */
    private AppDriver driver;
    /**
     * The web screen's Activity, set by openPage; tests read its window, its started-for-result
     * intents and whether it is finishing.
     */
    private Activity page;
    /**
     * The WebView inside the HBWebView wrapper; its shadow holds the bridge object and the last
     * loaded URL.
     */
    private WebView web;
    /**
     * File URL of actions.html, kept so the member card test can open the same page as a pop
     * layer.
     */
    private String pageUrl;
    /**
     * Message counter, raised before each send; answer only accepts an answer carrying the current
     * value, so a leftover answer to an earlier message reads as null.
     */
    private int id;

    @Before
    public void start() throws Exception {
        api = ApiServerHandle.start();
        // Every test runs as the signed-in user of this phone number, which the account assertions
        // below depend on.
        driver = AppDriver.launchSignedIn(api, "13800000000");
        // Storage permissions are granted on the shadow application after launch, so the save and
        // upload actions find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() { api.close(); }

    /** Opens the test page in a web screen of the route (xr/base/webview unless given). */
    private void openPage(String route) throws Exception {
        // The resource is looked up relative to this class, so actions.html must sit in the same
        // package path among the test resources.
        pageUrl = "file://" + new File(getClass().getResource("actions.html").toURI()).getPath();
        // The page URL travels URL-encoded as the url query parameter; a false return from
        // HBRouter.open fails here rather than at follow.
        assertTrue(HBRouter.open(driver.current(), route + "?url=" + URLEncoder.encode(pageUrl, "UTF-8"), null));
        // follow returns the screen the router started, which the tests then treat as the page.
        page = driver.follow();
        // The view with id activity_webview is the pull-to-refresh HBWebView; getRefreshableView
        // yields the WebView it wraps.
        web = ((HBWebView) driver.find("activity_webview")).getRefreshableView();
    }

    /** What the page's script does: calls the action by name; returns the page's answer "error, result", or null. */
    private String call(String action, String arg) {
        // The bridge is taken from the shadow by HBWebView.BRIDGE_NAME, so no JavaScript is run to
        // reach it.
        HybridBridge bridge = (HybridBridge) shadowOf(web).getJavascriptInterface(HBWebView.BRIDGE_NAME);
        // Builds {"id":n,"target":action,"data":arg} by hand, so arg must already be JSON text.
        // Each literal API in it becomes the server's base URL, e.g. "API/m16.gif" turns into the
        // base URL plus "/m16.gif". Because id is raised first, the first message of a test
        // carries id 1.
        bridge.sendMessage("{\"id\":" + ++id + ",\"target\":\"" + action + "\",\"data\":" + arg.replace("API", api.server.getBaseUrl()) + "}");
        // Lets the main-thread work the bridge posted run, so a synchronous action's answer is
        // loaded before it is read.
        driver.settle();
        return answer();
    }

    private String answer() {
        // The bridge answers by loading a javascript: URL, so the last loaded URL is the latest
        // answer.
        String last = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:hybrid_DidFinish(" + id + ", ";
        // Strips the prefix and the closing parenthesis, e.g. "javascript:hybrid_DidFinish(3,
        // null, true)" gives "null, true". Any other last URL, including an answer to an older id,
        // gives null, which is how tests see that an action has not answered yet.
        return last != null && last.startsWith(prefix) ? last.substring(prefix.length(), last.length() - 1) : null;
    }

    /** Taps a view as a person would; returns the page's answer then. */
    private String tap(View view) {
        // The answer read afterwards is still keyed to the latest call's id, so a tap reports the
        // answer that this click completes.
        view.performClick();
        driver.settle();
        return answer();
    }

    private Intent nextStarted() {
        // Each call takes one intent off the application's queue of started activities and returns
        // null once it is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private int asked(String method) {
        // Counts log entries exactly equal to method, either an API method name or a "GET /path"
        // line; tests compare counts taken before and after an action.
        return Collections.frequency(api.server.getRequestLog(), method);
    }

    @Test
    public void messagesLoadingAndDialogs() throws Exception {
        openPage("xr/base/webview");
        // "null, null" is the answer with no error and no result.
        assertEquals("null, null", call("showToast", "{\"title\":\"Saved\"}"));
        assertTrue(ShadowToast.showedToast("Saved"));
        // An empty data object is refused with an error naming the missing parameter.
        assertTrue(call("showToast", "{}").contains("invalid param: title"));

        call("showLoading", "{\"title\":\"Wait\"}");
        // The loading overlay lives in the web screen's own layout, not in a dialog.
        assertEquals(View.VISIBLE, driver.find("web_loading").getVisibility());
        assertEquals("Wait", ((TextView) driver.find("web_text_loading")).getText().toString());
        call("dismissLoading", "{}");
        assertEquals(View.GONE, driver.find("web_loading").getVisibility());

        assertTrue(call("confirm", "{\"title\":\"Sure?\"}").contains("invalid param: message"));
        // confirm answers nothing until a button is pressed, so call sees no answer yet.
        assertNull(call("confirm", "{\"title\":\"Sure?\",\"message\":\"Go on\",\"okTitle\":\"Yes\",\"cancelTitle\":\"No\"}"));
        // Tapping the cancel button's text answers with the string "cancel" as the result.
        assertEquals("null, \"cancel\"", tap(findText(driver.dialog().getWindow().getDecorView(), "No")));

        // the dialer, through Android's intent
        call("callPhone", "{\"phone\":\"10086\"}");
        Dialog dialog = driver.dialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "10086"));
        // The positive button both answers the page and leads to the dial intent checked next.
        assertEquals("null, null", tap(((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    @Test
    public void deviceAccountAndServerInfo() throws Exception {
        openPage("xr/base/webview");
        assertTrue(call("clientInfo", "{}").contains("\"os\":\"Android\""));
        assertTrue(call("deviceInfo", "{}").contains("\"wifi\""));
        assertTrue(call("bdDeviceInfo", "{}").contains("\"device_os\":\"ANDROID\""));
        // substring(6) drops the six characters of "null, ", leaving the server time as a number.
        assertTrue(Long.parseLong(call("serverTime", "{}").substring(6)) > 0);
        assertEquals("null, \"127.0.0.1\"", call("httpDns", "{\"host\":\"localhost\"}"));
        assertTrue(call("httpDns", "{}").contains("invalid param: host"));
        assertTrue(call("userInfo", "{}").contains("\"uid\":1001"));
        // login's result is a JSON string that itself holds JSON, hence the escaped quotes; there
        // uid appears as the string "1001", while userInfo gives the number.
        assertTrue(call("login", "{}").contains("\\\"uid\\\":\\\"1001\\\""));
        // Counting before and after shows that refreshUserInfo sends exactly one more member info
        // request.
        int asked = asked("xretail.member.info.get");
        assertEquals("null, null", call("refreshUserInfo", "{}"));
        assertEquals(asked + 1, asked("xretail.member.info.get"));
    }

    @Test
    public void storageConfigMessagesPreloadAndAnalytics() throws Exception {
        openPage("xr/base/webview");
        assertEquals("null, true", call("storage", "{\"type\":\"set\",\"key\":\"k\",\"data\":\"v\"}"));
        assertEquals("null, \"v\"", call("storage", "{\"type\":\"get\",\"key\":\"k\"}"));
        call("storage", "{\"type\":\"remove\",\"key\":\"k\"}");
        // After remove, get answers false rather than null or an empty string.
        assertEquals("null, false", call("storage", "{\"type\":\"get\",\"key\":\"k\"}"));
        // The answer lists only the requested APIs the app has; an unknown optional one is left
        // out, while an unknown required one gives an error, as the last test shows.
        assertEquals("null, [\"showToast\"]", call("config", "{\"jsApiList\":{\"showToast\":\"required\",\"noSuch\":\"optional\"}}"));
        // Registering gives no immediate answer.
        assertNull(call("globalMessageRegister", "{\"name\":\"saved\",\"web_global_message_id\":77}"));
        // notifyCount is 1, the single listener registered by the previous message.
        assertTrue(call("globalMessageSend", "{\"name\":\"saved\",\"object\":{\"n\":1}}").contains("\"notifyCount\":1"));
        // A message without a name is refused with code 1.
        assertTrue(call("globalMessageSend", "{}").contains("\"code\":1"));
        call("weexModuleName", "{\"name\":\"shop\"}");
        // WeexConfig.moduleName holds the whole data object as JSON text, not just the name.
        assertEquals("{\"name\":\"shop\"}", WeexConfig.moduleName);
        assertEquals("null, null", call("preload", "{\"url\":\"API/m16.gif\"}"));
        // preload fetched the file from the server exactly once.
        assertEquals(1, asked("GET /m16.gif"));
        assertTrue(call("preload", "{}").contains("invalid param: url"));
        assertEquals("null, null", call("logEvent", "{\"type\":\"bridge_click\",\"params\":{\"e_name\":\"x\"}}"));
        // The event's type ends up among the ids kept in PendingEventStore.
        assertTrue(PendingEventStore.getInstance().ids.contains("bridge_click"));
        assertTrue(call("logEvent", "{\"type\":\"x\"}").contains("invalid param: params"));
    }

    @Test
    public void navBarAndPage() throws Exception {
        openPage("xr/base/webview");
        View bar = driver.find("toolbar");
        call("customNavBarRightBtn", "{\"title\":\"Rules\"}");
        // The right button's parent is kept because the icon set next replaces the title inside
        // the same menu group.
        TextView right = findText(bar, "Rules");
        ViewGroup rightMenu = (ViewGroup) right.getParent();
        assertEquals("null, null", tap(right));
        call("customNavBarRightIcon", "{\"icon\":\"API/m16.gif\"}");
        // Setting an icon removes the text button, so the first child of the kept group is the
        // icon.
        assertNull(findText(bar, "Rules"));
        assertEquals("null, null", tap(rightMenu.getChildAt(0)));
        call("customNavBarLeftBtn", "{\"title\":\"Back\"}");
        assertEquals("null, null", tap(findText(bar, "Back")));
        // Hiding answers true at once.
        assertEquals("null, true", call("customNavBarLeftBtn", "{\"hidden\":true}"));
        // Hiding affects the button's parent, while the text view itself stays in the bar.
        assertEquals(View.GONE, ((View) findText(bar, "Back").getParent()).getVisibility());

        call("updateStatusBar", "{\"colorStr\":\"#FF112233\"}");
        // colorStr is read as ARGB, so "#FF112233" becomes 0xFF112233.
        assertEquals(0xFF112233, page.getWindow().getStatusBarColor());
        call("disablePullToRefresh", "{}");
        assertEquals(PullToRefreshBase.Mode.DISABLED, ((HBWebView) driver.find("activity_webview")).getMode());
        call("refresh", "{}");
        // refresh calls reload on the WebView once; loadUrl calls do not count here.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        call("updateNavBar", "{\"hidden\":true}");
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void routesOpenFromThePageAndItHearsWhenItIsBack() throws Exception {
        openPage("xr/base/webview");
        // All three actions lead to the settings screen: by a URL with the app's scheme, as a
        // dialog, and by target with an extra class.
        String[][] opens = {{"openURL", "{\"url\":\"xretail://xr/user/setting\"}"}, {"openDialog", "{\"url\":\"xretail://xr/user/setting\"}"},
            {"openTarget", "{\"target\":\"xr/user/setting\",\"extra\":\"{}\",\"androidClass\":\"com.valsaro.minebex.ad.Ads\",\"extraParamsKey\":\"ads\"}"}};
        for (String[] open : opens) {
            // The action's name labels any failing assertion.
            assertNull(open[0], call(open[0], open[1])); // answered once the page is shown again
            assertEquals("com.torvilia.xretail.member.setting.SettingActivity", driver.follow().getClass().getName());
            driver.back();
            // The answer arrives only after back returns to the page, still under the same id.
            assertEquals(open[0], "null, null", answer());
        }
        // A missing url is refused with code 1.
        assertTrue(call("openURL", "{}").contains("\"code\":1"));
        // A class that cannot be found and one that exists but is refused both give the same
        // invalid-param error.
        assertTrue(call("openTarget", "{\"target\":\"xr/user/setting\",\"extra\":\"{}\",\"androidClass\":\"no.Such\",\"extraParamsKey\":\"k\"}").contains("invalid param: androidClass"));
        assertTrue(call("openTarget", "{\"target\":\"xr/user/setting\",\"extra\":\"{}\",\"androidClass\":\"java.util.HashMap\",\"extraParamsKey\":\"k\"}").contains("invalid param: androidClass"));

        assertEquals("null, null", call("close", "{}"));
        // close answers first and then finishes the web screen.
        assertTrue(page.isFinishing());
    }

    /** A 1x1 PNG, as a page or a picker gives it. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void imagesAreShownSavedAndUploaded() throws Exception {
        openPage("xr/base/webview");
        call("browseImages", "{\"images\":[\"API/a.png\",\"API/b.png\"],\"currentIndex\":1}");
        // browseImages starts its viewer without it being followed, so the intent is read from the
        // queue.
        Intent shown = nextStarted();
        assertEquals("com.valsaro.minebex.activity.DisplayImageActivity", shown.getComponent().getClassName());
        assertEquals(2, shown.getStringArrayListExtra("images").size());
        assertTrue(call("browseImages", "{}").contains("invalid param: images"));
        for (String action : new String[] {"browseImagesWithBtns", "displayImg"}) {
            // Both key sets, images with currentIndex and data with index, go in one message so it
            // suits either action.
            call(action, "{\"images\":[\"API/a.png\",\"API/b.png\"],\"data\":[\"API/a.png\",\"API/b.png\"],\"currentIndex\":1,\"index\":1}");
            assertEquals("com.torvilia.xretail.compat.preview.ImgPreviewActivity", driver.follow().getClass().getName());
            ViewPager pager = (ViewPager) driver.find("pdt_img_loop_viewpager");
            assertEquals(2, pager.getAdapter().getCount());
            // The pager opens at the index the page gave.
            assertEquals(1, pager.getCurrentItem());
            driver.back();
        }
        // displayImg reads its images from data.
        assertTrue(call("displayImg", "{}").contains("invalid param: data"));

        // The image is downloaded from the server once and reported with result 1.
        assertEquals("null, {\"result\":1}", call("saveImageWithUrl", "{\"url\":\"API/m16.gif\"}"));
        assertEquals(1, asked("GET /m16.gif"));
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents(); // the start's own broadcasts
        assertEquals("null, {\"result\":1}", call("saveLocalOrBase64Image", "{\"image_base64\":\"" + PNG + "\"}"));
        // The first broadcast after the clear is the media scan of the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        call("saveLocalOrBase64Image", "{\"image_base64\":\"" + PNG.substring(0, 5) + "\"}"); // cut off: the app goes on

        call("saveToAlbum", "{\"platform\":\"saveimage\",\"customShareDialog\":true,\"imgs\":[\"API/m16.gif\"]}");
        // With customShareDialog the answer waits until the share panel's save item is clicked.
        driver.click("share_saveimage");
        assertEquals("null, {\"success\":true}", answer());

        // uploadImage: the page's screen offers camera or gallery; the gallery's picture goes to the stand-in
        File png = File.createTempFile("pick", ".png");
        // Base64 flag 0 is DEFAULT; the decoded bytes become the file the pickers return.
        Files.write(png.toPath(), Base64.decode(PNG, 0));
        call("uploadImage", "{}");
        AlertDialog chooser = (AlertDialog) driver.dialog();
        // Position 1 of the chooser is the choice that leads to the ACTION_PICK intent checked
        // next.
        chooser.getListView().performItemClick(chooser.getListView().getChildAt(1), 1, 1);
        driver.settle();
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file's URI is delivered as the pick's result.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // A second screen for result follows the pick and is answered with the same file URI.
        IntentForResult check = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(check.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        driver.settle();
        // The answer's JSON escapes slashes as \/, so the base URL is escaped the same way before
        // matching the uploaded URL under /uploads/.
        assertTrue(answer(), answer().startsWith("null, \"" + api.server.getBaseUrl().replace("/", "\\/") + "\\/uploads\\/"));
        // Draining the queue keeps the pickers' intents away from any later nextStarted in this
        // test.
        while (nextStarted() != null) { /* the pickers, which Robolectric only records */ }

        call("uploadMultiImage", "{\"max_pic_count\":3}");
        Activity picker = driver.follow(); // the upload screen opens the media picker
        assertEquals("com.valsaro.minebex.media.select.MediaSelectActivity", picker.getClass().getName());
        // max_pic_count reaches the picker as pick_extra_max_select_count.
        assertEquals(3, picker.getIntent().getIntExtra("pick_extra_max_select_count", 0));
        driver.pick(png.getPath());
        // The multi-image answer is an array of uploaded URLs.
        assertTrue(answer(), answer().startsWith("null, [\"" + api.server.getBaseUrl().replace("/", "\\/") + "\\/uploads\\/"));
    }

    @Test
    public void videosAreSavedAndPicked() throws Exception {
        openPage("xr/base/webview");
        assertEquals("null, {\"result\":1}", call("saveVideo", "{\"videoUrl\":\"API/m16.gif\"}"));
        assertEquals(1, asked("GET /m16.gif"));
        // uploadVideo refuses a message without videoBucket.
        assertTrue(call("uploadVideo", "{\"imageBucket\":\"img\"}").contains("invalid param: videoBucket"));
        call("uploadVideo", "{\"imageBucket\":\"img\",\"videoBucket\":\"video\",\"maxDuration\":60}");
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.valsaro.minebex.action.video_pick", pick.intent.getAction());
        // maxDuration reaches the picker as a long extra.
        assertEquals(60, pick.intent.getLongExtra("maxDuration", 0));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("videoValid", 1));
        driver.settle();
        // A result carrying only videoValid and no video is answered with an error of code 99.
        assertTrue(answer(), answer().contains("\"code\":99"));

        call("uploadVideo", "{\"imageBucket\":\"img\",\"videoBucket\":\"video\"}");
        // Cancelling the picker with no data intent answers with result 0 instead of an error.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        driver.settle();
        assertEquals("null, {\"result\":0}", answer()); // the picker left without a video
    }

    /** Hears the events the bridge posts to the app's screens. */
    public static class Events {
        /**
         * Events in the order the bus delivered them.
         */
        public final List<CloseWeexDialogEvent> got = new ArrayList<>();
        /**
         * EventBus of this package finds subscribers by the method name onEvent and its parameter
         * type, so the class and method must stay public.
         */
        public void onEvent(CloseWeexDialogEvent event) { got.add(event); }
    }

    @Test
    public void popupsNotificationsAndTheCart() throws Exception {
        // The cart screen is opened first so it is running when the page's notification is sent.
        HBRouter.open(driver.current(), "bb/trade/cart", null);
        driver.follow();
        openPage("xr/base/webview");
        int asked = asked("minebex.cart.get");
        assertEquals("null, null", call("sendNotification", "{\"name\":\"kCartRefreshPage\"}"));
        // kCartRefreshPage makes the cart screen fetch the cart once more.
        assertEquals(asked + 1, asked("minebex.cart.get"));

        Events events = new Events();
        // Registered only around the two calls; unregistering in finally keeps the subscriber off
        // the default bus even when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            assertEquals("null, null", call("closeWeexDialog", "{}"));
            assertEquals("null, null", call("popDismiss", "{}"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("closeWeexDialog", events.got.get(0).data.optString("name"));
        // popDismiss reaches the app as a CloseWeexDialogEvent named closeDialog.
        assertEquals("closeDialog", events.got.get(1).data.optString("name"));

        PersistWebViewActivity.resumed = false; // a customer page an earlier test left open
        assertEquals("null, null", call("showCSPushMessage", "{\"title\":\"Service\",\"desc\":\"A reply\"}"));
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title shows in the notification's android.title extra.
        assertEquals("Service", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
    }

    @Test
    public void theCustomerServicePageKeepsOrLeavesItsChat() throws Exception {
        openPage("bb/base/customer");
        call("leaveChatWindow", "{}");
        // leaveChatWindow loads the help page in the same WebView.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.shop.example/help/")); // the customer service page again
        call("saveChatWindow", "{}");
        // idleFor moves the main looper's clock on by ten minutes and runs the tasks due by then,
        // after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareAndWeChat() throws Exception {
        openPage("xr/base/webview");
        call("wxSubscribeMessage", "{\"scene\":1,\"templateId\":\"t1\"}");
        assertTrue(ShadowToast.showedToast("您还没有安装微信")); // WeChat is not installed here
        // share requires an image.
        assertTrue(call("share", "{\"title\":\"S\"}").contains("invalid param: image"));
        // A package record with the chat app's package name is installed in the shadow package
        // manager, so the app sees the app as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weChat);
        call("share", "{\"title\":\"Look\",\"url\":\"http://shop.example/a\",\"image\":\"API/m16.gif\",\"platforms\":[\"weixin\"]}");
        // The share intent targets that package.
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void timelineImagesReachWeChatThroughTheFileProvider() throws Exception {
        openPage("xr/base/webview");
        call("share", "{\"image\":\"API/m16.gif\",\"platforms\":[\"timeline\"],\"multi_images\":[\"API/m16.gif\"]}");
        // The first poll; the loop below waits for a later one.
        Intent shared = nextStarted();
        for (int i = 0; i < 50 && shared == null; i++, shared = nextStarted()) { // the images download on their own thread
            Thread.sleep(100);
            driver.settle();
        }
        // The shared images travel as EXTRA_STREAM content URIs.
        Uri image = shared.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The URI's authority is the package name plus ".fileprovider".
        assertEquals("content://" + page.getPackageName() + ".fileprovider", image.getScheme() + "://" + image.getAuthority());
        // The read grant lets the receiving app open the content URI.
        assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void payPasswordPaymentAndMemberCard() throws Exception {
        openPage("xr/base/webview");
        // Type 0 answers at once with success and an empty token.
        assertEquals("null, {\"success\":true,\"token\":\"\"}", call("payPwd", "{\"type\":0}"));
        call("payPwd", "{\"type\":1,\"level\":1}");
        // Level 1 shows a screen asking to bind a phone.
        assertEquals("Bind phone", ((TextView) driver.find("tv_action")).getText().toString());
        driver.click("close");
        // Closing that screen answers success false.
        assertEquals("null, {\"success\":false,\"token\":\"\"}", answer());

        // Without confirm data, businessPayTrade answers at once with code 0.
        assertTrue(call("businessPayTrade", "{\"token\":\"t\"}").contains("\"code\":0"));
        call("businessPayTrade", "{\"confirm\":{\"real_payment\":100},\"token\":\"t\",\"pay_subtype\":\"\",\"pay_type\":\"alipay\"}");
        for (int i = 0; i < 50 && answer() == null; i++) { // Alipay's SDK answers from its own thread
            Thread.sleep(100);
            driver.settle();
        }
        // The result is a JSON string holding an empty message and status 1.
        assertEquals("null, \"{\\\"message\\\":\\\"\\\",\\\"status\\\":1}\"", answer());
        // Paying sent exactly one trade pay request to the server.
        assertEquals(1, asked("minebex.module.trade.pay"));

        assertEquals("null, null", call("tradeConfirmForMemberCard", "{\"cart_id\":\"31\",\"phone\":\"13800000000\"}"));
        Activity pay = driver.follow();
        // cart_id reaches the pay screen as the cart_ids extra.
        assertEquals("31", pay.getIntent().getStringExtra("cart_ids"));
        assertEquals("com.valsaro.minebex.pay.PayNewActivity", pay.getClass().getName());

        // the member card pop layer over the pay screen, whose page closes it by the pay bridge's short name
        EventBus.getDefault().post(new PopLayerUrlEvent(pageUrl));
        // The pop layer is added on the main thread after the event, so settle runs first.
        driver.settle();
        View layer = driver.find("webview");
        // The pop layer uses the pay module's own HybridWebView, whose bridge is a different class
        // registered under "WebViewJavascriptBridge".
        WebView popPage = ((HybridWebView) layer).getRefreshableView();
        ((com.valsaro.minebex.pay.hybrid.HybridBridge) shadowOf(popPage).getJavascriptInterface("WebViewJavascriptBridge"))
                .sendMessage("{\"id\":1,\"target\":\"closePoplayer\"}");
        driver.settle();
        // Closing the pop layer takes its container out of its parent, so the grandparent is null.
        assertNull(((View) layer.getParent()).getParent());
    }

    @Test
    public void aPayPasswordTheServerRefusesIsNotReportedAsSet() throws Exception {
        openPage("xr/base/webview");
        // Level 2 asks for a verification code before the password entry.
        call("payPwd", "{\"type\":1,\"level\":2}");
        driver.type("authentication_edit_text", "{code}");
        driver.follow(); // the password dialog that follows comes to the front
        // The server is set to refuse the password just before it is typed.
        api.server.putRest("minebex.trade.paypwd.add", JsonParser.parseString("{\"success\":false,\"message\":\"Try again later\"}"));
        driver.type("et_input", "135790");
        driver.type("et_input", "135790");
        driver.click("close");
        // Although the password was entered fully twice, the server's refusal makes closing answer
        // success false.
        assertEquals("null, {\"success\":false,\"token\":\"\"}", answer());
    }

    @Test
    public void aRequiredApiTheAppLacksIsAnsweredWithAnError() throws Exception {
        openPage("xr/base/webview");
        String answer = call("config", "{\"jsApiList\":{\"showToast\":\"required\",\"noSuch\":\"required\"}}");
        // One required API the app does not have is enough for config to answer with code 1.
        assertTrue(answer, answer != null && answer.contains("\"code\":1"));
    }
}
