/*
 * Drives push, net-environment and crash-store code under Robolectric and checks what each
 * produces. A push message given to PushCallback.onMessage schedules an alarm. The test replays
 * the alarm's saved intent into AlarmReceiver and inspects the tap intent of the resulting
 * notification. The interceptor tests either run one request through a local OkHttp client or read
 * the interceptor list of the shared RequestExecutor client before and after the environment kit
 * closes. setUp points the static AppContext fields at the Robolectric application and initialises
 * ImageLoader before every test.
 */
package com.valsaro.android.uranus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.minebex.app.bbdevsdk.kits.crash.Crash;
import com.minebex.app.bbdevsdk.kits.devnetenv.DevNetEnvKit;
import com.minebex.app.bbdevsdk.kits.devnetenv.HeaderInterceptor;
import com.minebex.app.bbdevsdk.kits.devnetenv.module.Header;
import com.minebex.common.analyse.PendingEventStore;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.compat.push.PushCallback;
import com.valsaro.minebex.compat.push.PushNotifier;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.net.CommonInterceptor;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.receiver.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Tools and push: a push message's way to a notification that opens its route, the net environment switch, crash storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fields are static and a fresh application is created for each test, so they are
        // re-pointed here rather than once.
        AppContext.application = app;
        AppContext.appContext = app;
        ImageLoader.init(new ImageLoader.Builder(app));
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensItsTarget() throws Exception {
        // The listener is set on AlarmReceiver statically, before the message arrives; the
        // notification checked below is expected only once the receiver fires with it in place.
        AlarmReceiver.setNotificationListener(new PushNotifier());
        // With silent 0 the message is not shown at once: the test expects onMessage to leave a
        // scheduled alarm, read back through the shadow AlarmManager.
        new PushCallback("getui", 0).onMessage(
                "{\"title\":\"Sale\",\"desc\":\"Today\",\"target\":\"minebex://bb/trade/order_list?tab=1\",\"type\":400,\"silent\":0}");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);

        // the alarm goes off
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Robolectric does not fire alarms by itself, so onReceive is called directly with the
        // intent held by the alarm's PendingIntent.
        new AlarmReceiver().onReceive(app, fired);
        // Idling the main looper lets anything the receiver posted run before the notification is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 1; under any other id this returns null and the
        // next line fails.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Sale", shadowOf(shown).getContentTitle().toString());
        // The tap intent does not use the message target as its data. Instead the target is
        // URL-encoded into a detail query parameter beside source=push, and decoding detail must
        // give back the whole target, its own query string tab=1 included.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        Uri data = open.getData();
        assertEquals("push", data.getQueryParameter("source"));
        assertEquals("minebex://bb/trade/order_list?tab=1", URLDecoder.decode(data.getQueryParameter("detail"), "UTF-8"));
        assertTrue(open.getBooleanExtra("from_push", false));
    }

    @Test
    public void aSilentMessageShowsNoNotification() {
        // Silent 1 must schedule nothing, so getNextScheduledAlarm returns null; no listener is
        // set, so only the schedule is checked.
        new PushCallback("getui", 0).onMessage("{\"title\":\"x\",\"type\":3,\"silent\":1}");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.getNextScheduledAlarm());
    }

    /**
     * Builds a client whose first interceptor is the one under test and whose second records the
     * request it gets and answers with an empty 200 without calling proceed. Nothing leaves the
     * process, and the returned Request is exactly what the tested interceptor passed on.
     */
    private static Request sentThrough(Interceptor interceptor, Request request) throws Exception {
        // A one-slot array because the lambda can only capture effectively final locals.
        final Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build();
        // The response is closed so its body is released; only the captured request matters.
        client.newCall(request).execute().close();
        return seen[0];
    }

    @Test
    public void theNetEnvironmentSetsCookiesAndHeadersOnEveryRequest() throws Exception {
        HeaderInterceptor env = new HeaderInterceptor(
                Arrays.asList(new Header("a", "1"), new Header("b", "2")),
                Collections.singletonList(new Header("X-Env", "pre")));
        Request sent = sentThrough(env, new Request.Builder().url("http://127.0.0.1/x")
                .header("Cookie", "old=0").header("X-Env", "prod").build());
        // The old Cookie header is replaced, not merged. The two pairs from the first list are
        // joined with ';' and no space into a single value, a=1;b=2.
        assertEquals(Collections.singletonList("a=1;b=2"), sent.headers("Cookie"));
        // X-Env works the other way: the request's own prod value stays first and pre from the
        // second list is appended after it.
        assertEquals(Arrays.asList("prod", "pre"), sent.headers("X-Env"));
    }

    @Test
    public void switchingTheNetEnvironmentOffDropsItsHeaders() {
        RequestExecutor.init(app);
        RequestExecutor.add(new HeaderInterceptor(
                Collections.<Header>emptyList(), Collections.singletonList(new Header("X-Env", "pre"))));
        // apply runs after add and before the client is read; the added interceptor is expected
        // last in the client's list.
        RequestExecutor.apply();
        List<Interceptor> on = RequestExecutor.getClient().interceptors();
        assertTrue(on.get(on.size() - 1) instanceof HeaderInterceptor);

        // Closing the kit is expected to rebuild the shared client without the environment
        // headers.
        new DevNetEnvKit().close();
        List<Interceptor> off = RequestExecutor.getClient().interceptors();
        // Every interceptor is checked, not just the last, so a HeaderInterceptor left anywhere
        // fails the test.
        for (Interceptor interceptor : off) {
            assertFalse(interceptor instanceof HeaderInterceptor);
        }
        assertTrue(off.get(off.size() - 1) instanceof CommonInterceptor);
    }

    @Test
    public void crashesAreStoredNewestFirstWithTheirRootCause() throws Exception {
        Crash.insert(new IllegalStateException("first"), "xr/home", 1L);
        // Keeps the two inserts from landing in the same millisecond.
        Thread.sleep(5);
        Crash.insert(new RuntimeException("wrapped", new IllegalArgumentException("bad id")), "bb/trade/cart", 2L);

        List<Crash> crashes = Crash.query();
        assertEquals(2, crashes.size());
        // Index 0 holds the second insert, as the list is newest first.
        Crash last = crashes.get(0);
        assertEquals("java.lang.RuntimeException", last.type);
        // type names the outer exception, while cause is the message of the wrapped one, bad id,
        // not wrapped.
        assertEquals("bad id", last.cause);
        assertEquals("bb/trade/cart", last.rom);
        assertEquals(2L, last.startTime);
        // The stored stack text includes the cause's line.
        assertTrue(last.stack.contains("IllegalArgumentException: bad id"));
        assertTrue(last.id > 0);
        // The first crash has no cause, so its cause is its own message, first.
        assertEquals("first", crashes.get(1).cause);
    }

    /** A message on channel 1 is counted as tapped when a person taps it, not when it arrives. */
    @Test
    public void aChannel1MessageCountsAsTappedOnlyOnItsTap() {
        PushCallback callback = new PushCallback("xiaomi", 1);
        String message = "{\"title\":\"Sale\",\"desc\":\"Today\",\"target\":\"minebex://bb/trade/order_list?tab=1\",\"type\":400,\"silent\":0}";
        // PendingEventStore is a singleton shared across tests, so its ids are cleared before
        // counting.
        PendingEventStore.getInstance().ids.clear();
        callback.onMessage(message);
        // The failure message prints the stored ids to show what arrival did record.
        assertFalse(PendingEventStore.getInstance().ids.toString(), PendingEventStore.getInstance().ids.contains("event_click"));
        // The same message string goes to onClick; only this call may add event_click.
        callback.onClick(message);
        assertTrue(PendingEventStore.getInstance().ids.contains("event_click"));
    }
}
