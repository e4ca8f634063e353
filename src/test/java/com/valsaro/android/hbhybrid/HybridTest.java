/*
 * Drives the hybrid bridge as a page's script would, using a Robolectric WebView. Each test passes
 * a JSON message with id, target and data to sendMessage. It then runs the main looper and reads
 * the javascript: URL the page last loaded as the answer. setUp puts the Robolectric application
 * into AppContext before it creates the WebView and the bridge. The tests cover looking up an
 * action by name, the error answers for an unknown target and for a missing parameter, and a
 * storage set followed by a get.
 */
package com.valsaro.android.hbhybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.hybrid.HybridActionShowToast;
import com.valsaro.minebex.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A web page calling the app through the bridge, and the answers it gets back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridTest {

    private Application app;
    private WebView page;
    private HybridBridge bridge;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static application is assigned before the WebView and bridge exist, so anything
        // reaching it while they are built or called sees this test's instance.
        AppContext.application = app;
        page = new WebView(app);
        bridge = new HybridBridge(page, app);
    }

    /** Sends a call as the page's script does and returns the script the page was answered with. */
    private String call(String message) {
        bridge.sendMessage(message);
        // Running the queued main-looper tasks lets an answer posted to the main thread reach the
        // page before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void anActionNameFindsItsClassAndAnUnknownOneIsReported() {
        assertEquals(HybridActionShowToast.class, HybridBridge.getActionClass("showToast"));
        assertNull(HybridBridge.getActionClass("noSuchAction"));
        // An unknown target is still answered through hybrid_DidFinish with the call's id 1, and
        // its error object carries code 4 and the target's name.
        String answer = call("{\"id\":1,\"target\":\"noSuchAction\",\"data\":{}}");
        assertTrue(answer, answer.startsWith("javascript:hybrid_DidFinish(1, {"));
        assertTrue(answer, answer.contains("\"code\":4"));
        assertTrue(answer, answer.contains("noSuchAction"));
    }

    @Test
    public void aMissingParameterIsAnsweredWithTheInvalidParameterError() {
        // The data has no title, so the answer carries code 2 and a message naming title.
        String answer = call("{\"id\":2,\"target\":\"showToast\",\"data\":{\"long\":true}}");
        assertTrue(answer, answer.startsWith("javascript:hybrid_DidFinish(2, {"));
        assertTrue(answer, answer.contains("\"code\":2"));
        assertTrue(answer, answer.contains("invalid param: title"));
    }

    @Test
    public void anActionsResultIsCalledBackToThePage() {
        // A persisted set is answered with a null error and true; the value lands under key k in
        // the global_local_storage_sp preferences, and the get with id 4 returns it as a JSON
        // string.
        assertEquals("javascript:hybrid_DidFinish(3, null, true)", call(
                "{\"id\":3,\"target\":\"storage\",\"data\":{\"type\":\"set\",\"persist\":true,\"key\":\"k\",\"data\":\"v 1\"}}"));
        assertEquals("v 1", PrefUtils.getString(app, "global_local_storage_sp", "k"));
        assertEquals("javascript:hybrid_DidFinish(4, null, \"v 1\")", call(
                "{\"id\":4,\"target\":\"storage\",\"data\":{\"type\":\"get\",\"persist\":true,\"key\":\"k\"}}"));
    }
}
