/*
 * Tests push delivery end to end against a test API server. Most tests start an ApiServerHandle,
 * launch a signed-in AppDriver and feed an SDK-shaped intent into one channel's receiver or
 * service. They then loop on driver.settle() until the expected effect appears or 15 seconds pass.
 * Token tests check the server's request log for the token update call and the saved token
 * preference. Message tests wait for an alarm, fire it, check notification 1, tap it and check the
 * opened activity. onDevice fakes the maker and an installed service package, and PushDispatcher's
 * static pushType is reset so each test chooses its channel afresh.
 */
package com.valsaro.android.uranus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.igexin.sdk.GTIntentService;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.support.api.push.PushReceiver;
import com.minebex.android.hbrouter.HBRouter;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.valsaro.android.uranus.gt.PushIntentService;
import com.valsaro.android.uranus.hw.HWMessageService;
import com.valsaro.android.uranus.oppo.PushMessageService;
import com.valsaro.minebex.utils.PreferenceUtils;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.nio.charset.StandardCharsets;

/** Push from the app's start: each channel (Getui on a device of no push vendor, else the maker's) delivers as its SDK does. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** Starts the app's Getui callback service with one event, as the Getui SDK does. */
    private static void deliver(AppDriver driver, String event, Serializable value, BooleanSupplier done) {
        Application app = RuntimeEnvironment.getApplication();
        // The event and value go under the extra keys GTIntentService defines, so the service
        // reads them as an SDK delivery.
        Intent intent = new Intent(app, PushIntentService.class)
                .putExtra(GTIntentService.EXTRA_EVENT, event).putExtra(GTIntentService.EXTRA_VALUE, value);
        // create() runs onCreate and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1, as the system would on a first start.
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
        // The loop ends when done holds or after 15 seconds; a timeout fails nothing here, so the
        // caller's assertions report it.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            driver.settle();
        }
    }

    @Test
    public void theChannelsTokenIsRegisteredWithTheServer() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            // Reading gt_token with the default "" makes a missing token look empty, so the wait
            // ends only once a token is stored.
            deliver(driver, GTIntentService.EVENT_CLIENT_ID, "gt-client-1",
                    () -> !"".equals(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "gt_token", "")));
            // The whole request log is the failure message, so a missing token update shows what
            // was sent instead.
            assertTrue(api.server.getRequestLog().toString(),
                    api.server.getRequestLog().contains("xretail.push.token.update"));
            // the token is kept once the server took it, so the next start does not send it again
            assertEquals("gt-client-1", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "gt_token"));
        }
    }

    /**
     * The target is a route under the router's own scheme, and the title Sale is what the message
     * tests look for; other tests rewrite title and route in this string.
     */
    private static final String PAYLOAD = "{\"title\":\"Sale\",\"desc\":\"Today\",\"target\":\"" + HBRouter.URL_SCHEME
            + "://bb/trade/order_list?type=1\",\"type\":400,\"silent\":0}";

    /** A device of the maker (null: none) with the vendor's push service (a package; null: none), whose channel is chosen anew. */
    private static void onDevice(String maker, String service) {
        // A null maker leaves Robolectric's default manufacturer in place.
        if (maker != null) {
            ShadowBuild.setManufacturer(maker);
        }
        if (service != null) {
            // Installing the package in the shadow package manager makes it visible to lookups of
            // that package, which is how a vendor service is faked.
            PackageInfo info = new PackageInfo();
            info.packageName = service;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // The static is shared by all tests in the process, so it is reset after the fake maker
        // and package are in place.
        ReflectionHelpers.setStaticField(PushDispatcher.class, "pushType", -1); // the maker is read once per process
    }

    /**
     * On a device of the maker (null: none) with the vendor's push service (a package; null: none), a message handed
     * over by deliver shows a notification whose tap opens its route.
     */
    private static void messageOpensItsRoute(String maker, String service, Consumer<AppDriver> deliver) throws Exception {
        onDevice(maker, service);
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            Application app = RuntimeEnvironment.getApplication();
            // The message is expected to schedule an alarm, so the shadow alarm manager is where
            // its arrival is observed.
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            deliver.accept(driver);
            // peekNextScheduledAlarm leaves the alarm queued, so this wait does not consume it.
            for (long end = System.currentTimeMillis() + 15000;
                    alarms.peekNextScheduledAlarm() == null && System.currentTimeMillis() < end; ) {
                driver.settle();
            }
            // getNextScheduledAlarm removes and returns the alarm, and its PendingIntent is then
            // sent by hand as the alarm would.
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertNotNull("an alarm for the message", alarm);
            alarm.operation.send();
            // Settling after the alarm lets the notification be posted before it is looked up.
            driver.settle();

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is expected under id 1.
            Notification shown = shadowOf(manager).getNotification(1);
            assertNotNull("a notification", shown);
            assertEquals("Sale", shadowOf(shown).getContentTitle().toString());

            // a person taps the notification once home's splash ad, if it came late, has closed itself
            driver.pastAds();
            // Sending contentIntent stands for the tap; follow returns the activity it leads to.
            shown.contentIntent.send();
            Activity opened = driver.follow();
            // describe() is the failure message, so a wrong screen reports the driver's state.
            assertEquals(driver.describe(), "com.valsaro.minebex.order.activity.OrderListActivity",
                    opened.getClass().getName());
        } finally {
            // The reset runs in finally, so a failing test does not leave its channel choice for
            // the next one.
            ReflectionHelpers.setStaticField(PushDispatcher.class, "pushType", -1);
        }
    }

    private static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers, as an SDK's directed broadcast
        // would be.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
    }

    @Test
    public void aMessageShowsANotificationWhoseTapOpensItsRoute() throws Exception {
        // signedIn sets up and closes the server and driver itself, and push and tap work through
        // the driver by title.
        AppDriver.signedIn((api, driver) -> {
            driver.push(PAYLOAD);
            assertEquals("Sale", shadowOf(driver.notifications().get(0)).getContentTitle().toString());
            driver.tap("Sale");
            assertEquals(driver.describe(), "com.valsaro.minebex.order.activity.OrderListActivity",
                    driver.current().getClass().getName());
            // A second message with another title and route checks that each tap opens the route
            // of its own notification rather than the first one.
            driver.push(PAYLOAD.replace("Sale", "Settings").replace("bb/trade/order_list?type=1", "xr/user/setting"));
            driver.tap("Settings");
            assertEquals(driver.describe(), "com.torvilia.xretail.member.setting.SettingActivity",
                    driver.current().getClass().getName());
        });
    }

    @Test
    public void aXiaomiPassThroughMessageShowsItsNotification() throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.setContent(PAYLOAD);
        // The pass-through type makes the receiver treat the MiPushMessage's content as a data
        // message carrying the payload.
        messageOpensItsRoute("Xiaomi", null, driver -> broadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)));
    }

    @Test
    public void aHuaweiPassThroughMessageShowsItsNotification() throws Exception {
        // This older channel delivers the payload as UTF-8 bytes under msg_data.
        messageOpensItsRoute("HUAWEI", null, driver -> broadcast(new Intent(PushReceiver.ACTION_MESSAGE)
                .putExtra("msg_data", PAYLOAD.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void aHmsDataMessageShowsItsNotification() throws Exception {
        // The HMS service is started with the message event and the payload as its data extra.
        messageOpensItsRoute("HUAWEI", null, driver -> Robolectric.buildService(HWMessageService.class,
                new Intent().putExtra(HmsMessageService.EXTRA_EVENT, HmsMessageService.EVENT_MESSAGE).putExtra("data", PAYLOAD))
                .create().startCommand(0, 1));
    }

    @Test
    public void anOppoDataMessageShowsItsNotification() throws Exception {
        // Unlike the other makers, this one also needs its service package installed; the payload
        // goes in the intent's message extra.
        messageOpensItsRoute("OPPO", "com.coloros.mcs", driver -> Robolectric.buildService(PushMessageService.class,
                new Intent().putExtra("message", new com.coloros.mcssdk.e.d("m1", PAYLOAD))).create().startCommand(0, 1));
    }

    @Test
    public void onAXiaomiDeviceTheXiaomiRegistrationIdIsRegisteredWithTheServer() throws Exception {
        // Only the maker is faked here, with no service package.
        onDevice("Xiaomi", null);
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            Application app = RuntimeEnvironment.getApplication();
            // the MiPush SDK's register result, sent to the app's receiver
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                    .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_REGISTER_RESULT)
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushCommandMessage(
                            MiPushClient.COMMAND_REGISTER, Collections.singletonList("xm-reg-1"), 0, null)));
            // The wait ends once xm_token is stored, the same empty-default check the Getui token
            // test uses.
            for (long end = System.currentTimeMillis() + 15000;
                    "".equals(PreferenceUtils.getString(app, "xm_token", "")) && System.currentTimeMillis() < end; ) {
                driver.settle();
            }
            assertTrue(api.server.getRequestLog().toString(),
                    api.server.getRequestLog().contains("xretail.push.token.update"));
            assertEquals("xm-reg-1", PreferenceUtils.getString(app, "xm_token"));
        } finally {
            ReflectionHelpers.setStaticField(PushDispatcher.class, "pushType", -1);
        }
    }

    @Test
    public void onAVivoDeviceTheRegIdIsRegisteredAndATapReopensTheApp() throws Exception {
        // vivo needs both the maker and its push service package for its channel to be chosen.
        onDevice("vivo", "com.vivo.pushservice");
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
            // The message states the expectation: with both faked, getChannel(0) reports vivo
            // rather than falling back to Getui.
            assertEquals("vivo, not Getui after a failed start", "vivo", PushDispatcher.getChannel(0));
            // the vivo push service's broadcasts to the app's receiver: the registration id, then a tap
            Intent regId = new Intent("com.vivo.pushclient.action.RECEIVE")
                    .putExtra(OpenClientPushMessageReceiver.EXTRA_EVENT, OpenClientPushMessageReceiver.EVENT_REG_ID)
                    .putExtra("reg_id", "vivo-reg-1");
            broadcast(regId);
            // The registration is observed only through the server's request log, so the loop
            // waits on that log.
            for (long end = System.currentTimeMillis() + 15000;
                    !api.server.getRequestLog().contains("xretail.push.token.update") && System.currentTimeMillis() < end; ) {
                driver.settle();
            }
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("xretail.push.token.update"));
            // The click event carries no payload, so the expected result is reopening the app, not
            // a route.
            broadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                    .putExtra(OpenClientPushMessageReceiver.EXTRA_EVENT, OpenClientPushMessageReceiver.EVENT_NOTIFICATION_CLICKED));
            // Idling the main looper lets the receiver's activity start be recorded before it is
            // read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the most recent start off the shadow application's
            // queue.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.torvilia.xretail.compat.splash.SplashActivity", opened.getComponent().getClassName());
            // The splash screen is expected to be told through from_push that a push tap opened
            // it.
            assertTrue(opened.getBooleanExtra("from_push", false));
        } finally {
            ReflectionHelpers.setStaticField(PushDispatcher.class, "pushType", -1);
        }
    }
}
