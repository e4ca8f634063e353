/*
 * Exercises the app's developer tools, server-driven cards and update flow end to end, driving
 * real screens through AppDriver against a stub API server. Most tests run inside signedIn, which
 * hands each lambda a started server handle and a driver. The shared helpers do three jobs:
 * findText searches view trees, waitFor polls until a condition holds, and dashboard and openKit
 * reach a kit through the tools' float entry. Static fields carry state between tests:
 * toolsShownFor caches the float entry's set-up per Application, and im is shared by the two
 * messageChannel tests. Methods run in name order, so messageChannel1 runs before messageChannel2,
 * which needs the server and IM stub it leaves behind.
 */
package com.minebex.app.bbdevsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minebex.app.bbdevsdk.base.BaseFloatPage;
import com.minebex.app.bbdevsdk.base.PageManager;
import com.minebex.app.bbdevsdk.kits.UniversalActivity;
import com.minebex.app.bbdevsdk.kits.crash.Crash;
import com.minebex.app.bbdevsdk.kits.crash.CrashHandler;
import com.minebex.app.bbdevsdk.kits.gpsmock.MockLocation;
import com.minebex.app.bbdevsdk.kits.layoutlevel.LayoutLevelFloatPage;
import com.minebex.app.bbdevsdk.mainicon.MainIconPage;
import com.torvilia.apistub.ImStubServer;
import com.torvilia.apistub.RemoteToolStub;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.torvilia.xretail.start.RelaunchedApp;
import static com.torvilia.xretail.start.AppDriver.signedIn;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.im.ImManager;
import com.valsaro.minebex.msgchannel.MsgChannelConfig;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.remotetest.WSService;
import com.valsaro.minebex.remotetest.floatbutton.WsFloatView;
import com.valsaro.minebex.remotetest.manager.RemoteTestManager;
import com.valsaro.minebex.update.AutoUpdateService;
import com.valsaro.minebex.update.UpdateDialogActivity;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.PrefUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

/** Developer tools, server-driven cards and app update, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolsJobsTest {

    /**
     * Returns the Activity that driver.open lands on for the route, so callers can search its
     * window.
     */
    private static Activity open(AppDriver driver, String route) {
        return driver.open(route);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text contains the given
     * substring, or null if none does. Because it matches on contains, a partial label such as
     * "class: " also matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup runs
        // zero iterations and the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls done and calls driver.settle between checks, giving up after 15000 ms of wall-clock
     * time without failing. The caller's next assertion is what reports a condition that never
     * came true.
     */
    private static void waitFor(AppDriver driver, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            driver.settle();
        }
    }

    /** Runs the app's start of a service of this class (here a started service runs only when a test runs it). */
    private static void runStartedService(Class<? extends Service> type) {
        // Drains the application's queue of started-service intents until it finds one for this
        // class. Intents for other services are consumed and dropped on the way.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        // If the queue ran out before a match, intent is null here and the test fails with the
        // service's name.
        assertNotNull("no start of " + type, intent);
        // Builds the service with the app's own intent, then runs onCreate and onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /**
     * The Application for which the float entry has already been put up. Robolectric makes a new
     * Application for each test, so the identity check in dashboard redoes the set-up once per
     * test but not on later calls within that test.
     */
    private static Application toolsShownFor;

    /** The developer screen's button puts up the tools' float entry (once per app); a tap on it opens the kits' dashboard. */
    private static Activity dashboard(AppDriver driver) {
        if (toolsShownFor != RuntimeEnvironment.getApplication()) {
            toolsShownFor = RuntimeEnvironment.getApplication();
            ReflectionHelpers.setStaticField(DevTools.class, "initialized", false); // once per process; each test starts the app anew
            ReflectionHelpers.setStaticField(DevTools.class, "toolShown", false);
            // Drops pages left in the singleton router by an earlier test's app, so the
            // MainIconPage lookup below can only find one put up by this app.
            PageManager.PageRouter.getInstance().pages.clear();
            open(driver, "xr/user/develop");
            // The overlay permission is granted before the button is clicked, so the tools can put
            // their entry up.
            ShadowSettings.setCanDrawOverlays(true);
            driver.click("dev_tools");
            for (int i = 0; i < 2; i++) {
                open(driver, "xr/user/develop"); // each screen shown (resumed) puts the entry up
            }
        }
        // Keeps the last MainIconPage in the router's list, or null when none is there.
        BaseFloatPage entry = null;
        for (BaseFloatPage page : PageManager.PageRouter.getInstance().pages) {
            entry = page instanceof MainIconPage ? page : entry;
        }
        assertNotNull("the tools' float entry", entry);
        // A down and an up at the same point (10, 10), 50 ms apart, make a tap on the entry's root
        // view.
        long now = SystemClock.uptimeMillis();
        entry.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        entry.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The tap starts the dashboard. follow returns the activity it opened, which must be the
        // kits' UniversalActivity.
        Activity dashboard = driver.follow();
        assertTrue(driver.describe(), dashboard instanceof UniversalActivity);
        return dashboard;
    }

    /**
     * Finds the kit on the dashboard by the text of its title resource, clicks it, then steps
     * through the two screen changes the click causes.
     */
    private static void openKit(AppDriver driver, int titleRes) {
        Activity dashboard = dashboard(driver);
        View kit = findText(dashboard.getWindow().getDecorView(), dashboard.getString(titleRes));
        assertNotNull(driver.describe(), kit);
        kit.performClick();
        driver.follow(); // the dashboard closes and the app's screen is back
        driver.follow(); // then the kit opens on it
    }

    @Test
    public void theInspectionKitsWorkOnTheAppsScreen() throws Exception {
        // Opens four inspection kits in turn on the same signed-in app. Each later openKit call
        // reuses the float entry set up by the first.
        signedIn((api, driver) -> {
            openKit(driver, R.string.activity_info);
            // The dashboard was reached from the develop screen, so the activity-info dialog must
            // name that screen's class.
            assertNotNull(driver.describe(), findText(driver.dialog().getWindow().getDecorView(), "DevelopmentActivity"));
            driver.dialog().dismiss();
            openKit(driver, R.string.dev_layout_level);
            // The layout-level kit works through a float page, so the check is on the router's
            // pages rather than on the screen.
            assertTrue(PageManager.PageRouter.getInstance().pages.stream().anyMatch(p -> p instanceof LayoutLevelFloatPage));
            openKit(driver, R.string.hbdt_layout_widget_tool_box);
            assertNotNull(driver.describe(), findText(driver.current().getWindow().getDecorView(), "class: "));
            // a rotation recreates the overlay, which goes on showing the inspected view
            org.robolectric.android.controller.ActivityController<? extends Activity> overlay =
                    Robolectric.buildActivity(driver.current().getClass(), driver.current().getIntent()).setup();
            try {
                overlay.recreate();
            } catch (NullPointerException e) { // the host's window-focus step after the new overlay's onResume, not the app
                // Only an NPE whose second frame is windowFocusChanged is tolerated. Any other NPE
                // fails here, and the message shows the frame it came from.
                assertEquals(String.valueOf(e.getStackTrace()[1]), "windowFocusChanged", e.getStackTrace()[1].getMethodName());
            }
            // After the recreate, the new overlay instance must still show the inspected view's
            // "class: " line.
            assertNotNull(findText(overlay.get().getWindow().getDecorView(), "class: "));
            // Takes the extra overlay through its remaining lifecycle, then back leaves the widget
            // kit so the next openKit starts from the app's screen.
            overlay.pause().stop().destroy();
            driver.back();
            openKit(driver, R.string.tool_gps_mock);
            driver.type("ed_dev_lat", "31.23");
            driver.type("ed_dev_lon", "121.47");
            driver.click("confirm");
            assertTrue(ShadowToast.showedToast("Gps 模拟成功"));
            // Reads the mock-location holder's latitude field and checks it against the typed
            // 31.23, within 0.001.
            assertEquals(31.23, (double) ReflectionHelpers.getField(MockLocation.MockLocationHolder.getInstance(), "latitude"), 0.001);
        });
    }

    /** A coordinate that is only a minus sign is refused with a toast, not taken. */
    @Test
    public void theGpsMockKitRefusesACoordinateThatIsNoNumber() throws Exception {
        signedIn((api, driver) -> {
            openKit(driver, R.string.tool_gps_mock);
            driver.type("ed_dev_lat", "-");
            driver.type("ed_dev_lon", "121.47");
            driver.click("confirm");
            assertTrue(ShadowToast.showedToast("请输入有效的经纬度"));
            // The success toast must not appear alongside the refusal.
            assertFalse(ShadowToast.showedToast("Gps 模拟成功"));
        });
    }

    @Test
    public void theNetEnvironmentKitPutsItsHeaderOnTheAppsRequests() throws Exception {
        // Adds one header row (X-Env: pre) in the net-environment kit, then sends a request
        // through the app's own HTTP client.
        signedIn((api, driver) -> {
            openKit(driver, R.string.tool_dev_net_env);
            driver.click("icon_add");
            driver.type("ed_dev_header_key", "X-Env");
            driver.type("ed_dev_header_value", "pre");
            driver.click("dev_confirm");
            // A one-element array lets the interceptor lambda hand the header it saw back to the
            // test.
            final String[] sent = new String[1];
            // The copy of the app's client gets an extra network interceptor. In OkHttp, network
            // interceptors see the request after the client's application interceptors have run,
            // so the recorded header is what actually goes out.
            try (Response response = RequestExecutor.getClient().newBuilder().addNetworkInterceptor(chain -> {
                sent[0] = chain.request().header("X-Env");
                return chain.proceed(chain.request());
            }).build().newCall(new Request.Builder().url(api.server.getBaseUrl() + "/ads/app.html").build()).execute()) {
                assertEquals(200, response.code());
            }
            assertEquals("pre", sent[0]);
        });
    }

    /** Save keeps every header and cookie row, also one the list lays out below the add row's place on the screen. */
    @Test
    public void theNetEnvironmentKitSavesEveryRow() throws Exception {
        // Fills rows past the first screenful in both lists. Seven extra cookie rows and eleven
        // extra header rows are added, and only the last row of each list gets typed values.
        signedIn((api, driver) -> {
            openKit(driver, R.string.tool_dev_net_env);
            for (int i = 0; i < 7; i++) {
                driver.click("icon_add#2"); // the cookies' add row, under the three cookies it starts with
            }
            driver.type("ed_dev_header_key#10", "X-Cookie");
            driver.type("ed_dev_header_value#10", "c1");
            for (int i = 0; i < 11; i++) {
                driver.click("icon_add"); // the headers' add row
            }
            driver.type("ed_dev_header_key#11", "X-Env");
            driver.type("ed_dev_header_value#11", "pre");
            driver.find("dev_save").performClick(); // below the screen: the page scrolled to it
            driver.follow(); // as a step does: the click's debounce ends before the next click
            // Both typed keys must end up in the kit's preferences file, under the headers key and
            // the cookies key respectively.
            assertTrue(PrefUtils.getString(driver.current(), "shared_prefs_dev_tool", "dev_net_env_headers").contains("X-Env"));
            assertTrue(PrefUtils.getString(driver.current(), "shared_prefs_dev_tool", "dev_net_env_cookies").contains("X-Cookie"));
        });
    }

    /** A header saved in the kit is there when the kit opens again. */
    @Test
    public void theNetEnvironmentKitShowsTheSavedHeaderWhenOpenedAgain() throws Exception {
        // Saving, leaving and reopening the kit must bring back the stored row rather than an
        // empty form.
        signedIn((api, driver) -> {
            openKit(driver, R.string.tool_dev_net_env);
            driver.click("icon_add");
            driver.type("ed_dev_header_key", "X-Env");
            driver.type("ed_dev_header_value", "pre");
            driver.click("dev_save");
            driver.back();
            openKit(driver, R.string.tool_dev_net_env);
            // The first header key field of the reopened kit shows the saved key.
            assertEquals(driver.describe(), "X-Env", ((TextView) driver.find("ed_dev_header_key")).getText().toString());
        });
    }

    @Test
    public void aCrashIsStoredAndListedByTheCrashKit() throws Exception {
        signedIn((api, driver) -> {
            // The current default handler is saved and cleared, so the handler read afterwards can
            // only be one the app installed. The finally block puts the saved one back for later
            // tests.
            Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(null);
            try {
                dashboard(driver); // the crash kit's handler is set as the next screen is created
                Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                assertTrue(String.valueOf(handler), handler instanceof CrashHandler);
                driver.back(); // the crash comes on the app's own screen
                // The handler is called directly rather than letting an exception escape, so the
                // test thread goes on running.
                handler.uncaughtException(Thread.currentThread(), new IllegalStateException("kit crash 42"));
                // The first record Crash.query returns must carry the exception's message as its
                // cause.
                assertEquals("kit crash 42", Crash.query().get(0).cause);
                openKit(driver, R.string.crash_log);
                assertNotNull("the crash listed", findText(driver.dialog().getWindow().getDecorView(), "kit crash 42"));
                // Formats the crash's start time with the pattern the list is expected to show, in
                // the default time zone. The dialog must contain that exact text.
                String started = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Crash.query().get(0).startTime));
                assertNotNull("dated " + started, findText(driver.dialog().getWindow().getDecorView(), started));
            } finally {
                Thread.setDefaultUncaughtExceptionHandler(before);
            }
        });
    }

    @Test
    public void theToolsAskToDrawOverOtherAppsThenTheirFloatEntryOpensTheKits() throws Exception {
        signedIn((api, driver) -> {
            // Resets the tools' static flags, the router's pages and the cached Application, so
            // this test sees the first-time path without the overlay permission having been set
            // here.
            ReflectionHelpers.setStaticField(DevTools.class, "initialized", false);
            ReflectionHelpers.setStaticField(DevTools.class, "toolShown", false);
            PageManager.PageRouter.getInstance().pages.clear();
            toolsShownFor = null;
            open(driver, "xr/user/develop");
            driver.click("dev_tools");
            driver.back(); // home shown again: the tools ask for the overlay setting (allowed), and then put their entry up
            // Exactly one float view is up once home is shown again.
            assertEquals(driver.describe(), 1, driver.floats().size());
            driver.tap("DEV");
            assertTrue(driver.describe(), driver.current() instanceof UniversalActivity);
        });
    }

    @Test
    public void aStepThatCrashesTheAppIsRecordedByTheCrashKit() throws Exception {
        // A click that throws inside a step must still reach the crash kit's handler.
        signedIn((api, driver) -> {
            Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(null);
            try {
                dashboard(driver); // the crash kit's handler is set as the dashboard is created
                driver.back();
                // The bugly_test button's click throws, and the exception surfaces to the test as
                // a RuntimeException.
                RuntimeException thrown = org.junit.Assert.assertThrows(RuntimeException.class, () -> driver.click("bugly_test"));
                // driver.crash reports whether the thrown exception was handed on to the app's
                // handlers.
                assertTrue("handed to the app's handlers", driver.crash(thrown));
                assertEquals(thrown.getMessage(), Crash.query().get(0).cause);
            } finally {
                Thread.setDefaultUncaughtExceptionHandler(before);
            }
        });
    }

    /** The shop's home config names a popup (template and data): home shows it once the template is fetched. */
    @Test
    public void aHomePopupThatTheConfigNamesShowsItsTemplate() throws Exception {
        // Uses its own server handle instead of signedIn, because the config answer must be in
        // place before the app launches and reads it.
        try (ApiServerHandle api = ApiServerHandle.start()) {
            api.server.putRest("xretail.conf.get", JsonParser.parseString("{\"success\":true,\"data\":{\"popupConf\":{"
                    + "\"showStatus\":1,\"interval\":-1,\"popupId\":\"w1\",\"templateName\":\"xr_home_welcome_pop\","
                    + "\"templateData\":{\"title\":\"Welcome back\",\"desc\":\"New arrivals are in\"}}}}"));
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            // The popup appears only after its template is fetched, so the test waits for the
            // dialog with the template's title.
            waitFor(driver, () -> driver.dialog() != null && findText(driver.dialog().getWindow().getDecorView(), "Welcome back") != null);
            // The template is fetched by its name under /autumn/.
            assertTrue(api.server.getRequestLog().contains("GET /autumn/xr_home_welcome_pop"));
            assertNotNull(driver.describe(), findText(driver.dialog().getWindow().getDecorView(), "New arrivals are in"));
        }
    }

    @Test
    public void theLeafAndAutumnDebugScreensRenderCardsFromTheStandIn() throws Exception {
        // Both debug screens render cards from the stub server's answers. The log checks prove the
        // data came over the wire.
        signedIn((api, driver) -> {
            Activity leaf = open(driver, "xr/leaf/debug");
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("xretail.leaf.get"));
            assertNotNull(driver.describe(), findText(leaf.getWindow().getDecorView(), "Free shipping"));
            // The autumn screen takes its card source as a URL-encoded url query parameter. The
            // next assertion checks that the stub server logged a GET of that path.
            Activity autumn = open(driver, "bb/autumn/debug?url="
                    + java.net.URLEncoder.encode("https://api.autumn.example/autumn/cards", "UTF-8"));
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("GET /autumn/cards"));
            assertNotNull(driver.describe(), findText(autumn.getWindow().getDecorView(), "20 off orders over 199"));
        });
    }

    /** The leaf card's alert: "No" runs its own event; "Yes" sends the reminder request, whose success event runs. */
    @Test
    public void aLeafAlertsButtonsRunTheirOwnEvents() throws Exception {
        // Each button press is followed by driver.follow, so the button's event has run before its
        // toast or request is checked.
        signedIn((api, driver) -> {
            Activity leaf = open(driver, "xr/leaf/debug");
            findText(leaf.getWindow().getDecorView(), "Remind me").performClick();
            driver.withText("No", false).performClick();
            driver.follow();
            assertTrue(ShadowToast.showedToast("No reminder set"));
            // Pressing No must not send the reminder request.
            assertFalse(api.server.getRequestLog().contains("xretail.event.schedule.remind"));
            findText(leaf.getWindow().getDecorView(), "Remind me").performClick();
            driver.withText("Yes", false).performClick();
            driver.follow();
            assertTrue(api.server.getRequestLog().contains("xretail.event.schedule.remind"));
            assertTrue(ShadowToast.showedToast("We will remind you"));
        });
    }

    /** A leaf alert whose buttons list is empty shows its single button, which runs its own event. */
    @Test
    public void aLeafAlertWithAnEmptyButtonListShowsItsOneButton() throws Exception {
        signedIn((api, driver) -> {
            // Replaces the leaf answer before the screen opens. The single label's click is an
            // alert with an empty buttons array and one button object whose click is a toast.
            api.server.putRest("xretail.leaf.get", JsonParser.parseString("{\"success\":true,\"data\":{\"icons\":[],\"labels\":["
                    + "{\"leafType\":\"button\",\"title\":\"Remind me\",\"click\":{\"leafType\":\"alert\",\"title\":\"Swift Sports\","
                    + "\"buttons\":[],\"button\":{\"title\":\"Got it\",\"click\":{\"leafType\":\"toast\",\"title\":\"Noted\"}}}}]}}"));
            Activity leaf = open(driver, "xr/leaf/debug");
            findText(leaf.getWindow().getDecorView(), "Remind me").performClick();
            driver.withText("Got it", false).performClick();
            driver.follow();
            assertTrue(ShadowToast.showedToast("Noted"));
        });
    }

    /** A leaf label whose colour is given in three hex digits is shown in that colour. */
    @Test
    public void aLeafLabelsThreeDigitColourIsShown() throws Exception {
        signedIn((api, driver) -> {
            // The tag's colour is given as "#F46", three hex digits.
            api.server.putRest("xretail.leaf.get", JsonParser.parseString("{\"success\":true,\"data\":{\"icons\":[],\"labels\":["
                    + "{\"leafType\":\"tag\",\"title\":\"Short colour\",\"color\":\"#F46\",\"fontSize\":11}]}}"));
            Activity leaf = open(driver, "xr/leaf/debug");
            TextView tag = (TextView) findText(leaf.getWindow().getDecorView(), "Short colour");
            assertNotNull(driver.describe(), tag);
            // Each digit is doubled to F4 -> FF4466, and with full alpha the expected int is
            // 0xFFFF4466.
            assertEquals(0xFFFF4466, tag.getCurrentTextColor());
        });
    }

    /**
     * The IM stub started in messageChannel1 and used, then stopped, in messageChannel2.
     */
    private static ImStubServer im;

    /** A start signed in, whose config poll brings the server's config with the channel on; kept for the next start. */
    @Test
    public void messageChannel1_aSignedInStartGetsTheConfigThatOpensTheChannel() throws Exception {
        // This handle is not closed here. RelaunchedApp.keep hands it to the next test's
        // application.
        ApiServerHandle api = ApiServerHandle.start();
        AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
        AppDriver.fetchConfig(); // what the app's config poll does on its thread a minute after the start
        assertTrue(ConfigManager.getInstance().isMsgChannelOpen());
        // The IM stub is started with 0 and its real port is read back with getPort. The system
        // property then points ImManager at that port for the next start.
        im = ImStubServer.start(0);
        System.setProperty(ImManager.IM_SERVER_PROPERTY, "127.0.0.1:" + im.getPort());
        RelaunchedApp.keep(api);
    }

    /** The next start (signed in, channel on) connects the channel, which then carries the config's methods. */
    @Test
    @Config(application = RelaunchedApp.class)
    public void messageChannel2_theNextStartCarriesTheConfigsMethodsOverTheChannel() throws Exception {
        // RelaunchedApp, set by @Config, starts the next app against the kept server, and server
        // returns that same handle.
        try (ApiServerHandle api = RelaunchedApp.server()) {
            AppDriver driver = new AppDriver(api.server);
            driver.launch();
            // Waits until the IM stub has logged a bind, then gives the channel another 500 ms
            // before any request.
            waitFor(driver, () -> im.getLog().contains("bind"));
            driver.waitMillis(500);

            Activity leaf = open(driver, "xr/leaf/debug");
            assertTrue(im.getLog().toString(), im.getLog().contains("xretail.leaf.get"));
            // The leaf method must show up in the IM stub's log and exactly once in the HTTP
            // stub's log.
            assertEquals("asked once, over the channel", 1, Collections.frequency(api.server.getRequestLog(), "xretail.leaf.get"));
            assertNotNull(driver.describe(), findText(leaf.getWindow().getDecorView(), "Free shipping"));
        } finally {
            // Teardown stops the channel, clears its method list and the server property, then
            // stops the stub, so later tests in the process use plain HTTP.
            ImManager.getInstance().stop();
            MsgChannelConfig.setMethodList(null);
            System.clearProperty(ImManager.IM_SERVER_PROPERTY);
            im.stop();
        }
    }

    @Test
    public void theRemoteTestToolsMockAnswersTheAppsRequest() throws Exception {
        // Connects the app's remote-test client to a local tool stub, which then answers the leaf
        // request in place of the API server.
        signedIn((api, driver) -> {
            RemoteToolStub tool = RemoteToolStub.start(0);
            try {
                Activity develop = open(driver, "xr/user/develop");
                driver.click("cb_mock_debug"); // remote testing on: a float button on every screen
                ViewGroup layer = develop.getWindow().getDecorView().findViewWithTag("remotetest_float");
                assertNotNull(driver.describe(), layer);
                // Clicks every WsFloatView child in the float layer.
                for (int i = 0; i < layer.getChildCount(); i++) {
                    if (layer.getChildAt(i) instanceof WsFloatView) {
                        layer.getChildAt(i).performClick(); // opens the panel for the tool's address
                    }
                }
                driver.type("et_ip", "127.0.0.1");
                driver.type("et_port", String.valueOf(tool.getPort()));
                driver.click("btn_con");
                // The connect button only asks for WSService to start. runStartedService runs that
                // start so a connection is made.
                runStartedService(WSService.class);
                waitFor(driver, () -> !tool.getConnections().isEmpty());
                // The mocked answer is the stub server's own seed file for the leaf method with
                // one title changed, so a rendered "Mocked offer" can only come from the tool.
                String leaf = new String(Files.readAllBytes(new File(com.torvilia.apistub.ApiStubServer.defaultSeedDir(), "xretail.leaf.get.json").toPath()),
                        StandardCharsets.UTF_8).replace("Free shipping", "Mocked offer");
                tool.send("{\"method\":\"xretail.leaf.get\",\"response\":" + leaf + "}");
                // Real-time pause so the tool's message can be received before the screen requests
                // the data.
                Thread.sleep(500);

                Activity screen = open(driver, "xr/leaf/debug");
                assertNotNull(driver.describe(), findText(screen.getWindow().getDecorView(), "Mocked offer"));
                // The API server must never have seen the leaf method, because the tool's mock
                // answered it.
                assertFalse(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("xretail.leaf.get"));
            } finally {
                RemoteTestManager.disable();
                tool.stop();
            }
        });
    }

    @Test
    public void anUpdateOfferedAtStartIsShownAndItsFileDownloaded() throws Exception {
        // the app's storage folder is a constant set once per test process: this test's storage is where it points
        ShadowEnvironment.setExternalStorageDirectory(new File(Consts.EXTERNAL_DIR).getParentFile().toPath());
        // The storage is reported as mounted so the download can write to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (ApiServerHandle api = ApiServerHandle.start()) {
            JsonObject offer = JsonParser.parseString("{\"version\":\"9.0.0\",\"code\":900,\"update_title\":\"Xretail 9.0.0\","
                    + "\"update_log\":\"Faster checkout\",\"confirm_desc\":\"Update\",\"cancel_desc\":\"Later\"}").getAsJsonObject();
            // putUpload serves 2048 zero bytes under the given name and returns the URL, which
            // becomes the offer's download_url.
            offer.addProperty("download_url", api.server.putUpload("xretail-9.0.0.apk", new byte[2048]));
            JsonObject answer = new JsonObject();
            answer.add("update_info", offer);
            // The update check's answer wraps the offer in update_info.
            api.server.putRest("/resource/check_update-android.html", answer);
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            driver.waitMillis(500);
            // Shortly after the start, the offered update is on screen as UpdateDialogActivity
            // with its log text.
            assertTrue(driver.describe(), driver.current() instanceof UpdateDialogActivity);
            assertNotNull(driver.describe(), findText(driver.dialog().getWindow().getDecorView(), "Faster checkout"));

            File apk = new File(Consts.DOWNLOAD_DIR, "xretail-9.0.0.apk");
            apk.getParentFile().getParentFile().mkdirs(); // the app's folder, made at its start in the storage of before
            // button1 is the dialog's positive button id on Android, here labelled by
            // confirm_desc.
            driver.click("button1");
            runStartedService(AutoUpdateService.class);
            // Waits for the file to appear, then checks that all 2048 bytes arrived.
            waitFor(driver, apk::exists);
            assertEquals(2048, apk.length());
        }
    }

    /** The system starts the remote test service again after the app's process died (no intent, no address): the app runs on. */
    @Test
    public void theRemoteTestServiceRestartedAfterTheProcessDiedLeavesTheAppRunning() throws Exception {
        signedIn((api, driver) -> {
            ReflectionHelpers.setStaticField(WSService.class, "connectUrl", null); // the new process: no address entered in it
            // A null intent is what Android passes to onStartCommand when it restarts a sticky
            // service after its process died.
            Robolectric.buildService(WSService.class, null).create().startCommand(0, 1);
            assertFalse(driver.describe(), driver.current().isFinishing());
        });
    }

    /** An update whose file the server lacks (it answers 404) leaves no package behind to install. */
    @Test
    public void anUpdateWhoseFileTheServerLacksLeavesNoPackageToInstall() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File(Consts.EXTERNAL_DIR).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (ApiServerHandle api = ApiServerHandle.start()) {
            JsonObject offer = JsonParser.parseString("{\"version\":\"9.0.1\",\"code\":901,\"update_title\":\"Xretail 9.0.1\","
                    + "\"update_log\":\"Faster search\",\"confirm_desc\":\"Update\",\"cancel_desc\":\"Later\"}").getAsJsonObject();
            offer.addProperty("download_url", api.server.getBaseUrl() + "/uploads/xretail-9.0.1.apk"); // not on the server: 404
            JsonObject answer = new JsonObject();
            answer.add("update_info", offer);
            api.server.putRest("/resource/check_update-android.html", answer);
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            driver.waitMillis(500);
            assertTrue(driver.describe(), driver.current() instanceof UpdateDialogActivity);

            // Same set-up as the download test, but the URL points at a file the server does not
            // have.
            File apk = new File(Consts.DOWNLOAD_DIR, "xretail-9.0.1.apk");
            apk.getParentFile().getParentFile().mkdirs();
            driver.click("button1");
            runStartedService(AutoUpdateService.class);
            // Waits until the service's downloading flag drops back to false, which means the
            // attempt has finished.
            waitFor(driver, () -> !(Boolean) ReflectionHelpers.getField(AutoUpdateService.getInstance(), "downloading"));
            // The failed download must leave no file at the package's path.
            assertFalse(apk.exists());
        }
    }

    /** A code scanned from the developer screen whose link the shop trusts opens the page it links to. */
    @Test
    public void aTrustedLinkScannedOnTheDeveloperScreenOpensItsPage() throws Exception {
        signedIn((api, driver) -> {
            open(driver, "xr/user/develop");
            driver.click("go_to_qrcode_activity");
            Activity scanner = driver.current();
            // The link's beibeiapp_info parameter carries a URL-encoded route. The final assertion
            // expects the settings screen it names.
            driver.scan("https://m.shop.example/?beibeiapp_info=%7B%22target%22%3A%22xr%2Fuser%2Fsetting%22%7D");
            waitFor(driver, scanner::isFinishing); // decoded on the scanner's own thread
            // After the scanner closes, follow moves to the screen the link opened.
            driver.follow();
            assertEquals(driver.describe(), "com.torvilia.xretail.member.setting.SettingActivity",
                    driver.current().getClass().getName());
        });
    }
}
