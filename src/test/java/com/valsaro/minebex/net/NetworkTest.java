package com.valsaro.minebex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.torvilia.xretail.start.ApiServerHandle;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.address.model.AddressList;
import com.valsaro.minebex.address.model.AddressUpdateData;
import com.valsaro.minebex.address.request.AddAddressRequest;
import com.valsaro.minebex.address.request.GetAddressListRequest;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.model.net.request.GetUserInfoRequest;
import com.valsaro.minebex.net.mergerequest.MergeBaseApiRequest;
import com.valsaro.minebex.net.mergerequest.MergeListener;
import com.valsaro.minebex.net.mergerequest.MergeRequest;
import com.valsaro.minebex.net.mergerequest.MergeRequestSender;
import com.valsaro.minebex.netlibrary.ErrorTipException;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.SecurityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * API requests of the app sent through BaseApiRequest and the executor to the API stand-in:
 * parameters, parsed models, errors, cancelling with the screen, merged requests and the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTest {

    /**
     * Set after the first init, so later tests in this class skip init and do not add the
     * interceptor again.
     */
    private static boolean executorReady;
    private ApiServerHandle server;
    private Application app;

    /** The request setup of app start (AppBootstrap.initApp): session interceptor and gateway config. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set first because GatewayApiConfig reads the session through
        // AppContext.getApplication().
        AppContext.application = app;
        server = ApiServerHandle.start();
        if (!executorReady) {
            RequestExecutor.init(app);
            RequestExecutor.addInterceptor(new SessionHandler());
            RequestExecutor.applyInterceptors();
            executorReady = true;
        }
        // Each request then goes to the gateway URL, signed, with the stored session.
        BaseApiRequest.setBaseApiConfig(new GatewayApiConfig());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void anAddressPostedIsInTheNextListAnswer() throws Exception {
        AddAddressRequest add = new AddAddressRequest();
        add.mEntityParams.put("name", "Ann Lee");
        add.mEntityParams.put("tel", "13800000000");
        add.mEntityParams.put("address", "1 Main Street");
        Recorder<AddressUpdateData> added = new Recorder<>();
        add.setRequestListener(added);
        // Runs asynchronously, so the test waits for onComplete before reading the result.
        RequestExecutor.addRequest(add);
        awaitTrue(added::isComplete);
        assertTrue(added.result.success);

        AddressList list = new GetAddressListRequest().setPage(1).setPageSize(5).execute();
        assertEquals(1, list.mAddress.size());
        assertEquals("Ann Lee", list.mAddress.get(0).mName);
        assertEquals("13800000000", list.mAddress.get(0).mPhone);
        assertEquals("1 Main Street", list.mAddress.get(0).mDetail);
        // The add answer's data is the new address id as a string, matching the id in the list.
        assertEquals(added.result.data, String.valueOf(list.mAddress.get(0).mId));
        // The page size sent is echoed in the list.
        assertEquals(5, list.mPageSize);
    }

    @Test
    public void aFailedRequestReachesOnlyTheErrorCallback() throws Exception {
        // The empty anonymous subclass fixes CommonData as the type argument in the class's
        // signature.
        BaseApiRequest<CommonData> request = new BaseApiRequest<CommonData>() {
        };
        request.setApiMethod("minebex.no.such.method");
        Recorder<CommonData> recorder = new Recorder<>();
        request.setRequestListener(recorder);
        RequestExecutor.addRequest(request);
        awaitTrue(recorder::isComplete);
        assertNull(recorder.result);
        assertTrue(recorder.error instanceof ErrorTipException);
        // Even a failed request is marked finished.
        assertTrue(request.isFinished);
    }

    @Test
    public void aRequestOfAClosedScreenIsNotAnswered() throws Exception {
        // setup takes the screen through create, start and resume.
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        GetAddressListRequest request = new GetAddressListRequest();
        Recorder<AddressList> recorder = new Recorder<>();
        request.setRequestListener(recorder);
        // Queued through the screen, so destroying the screen cancels it.
        screen.get().addRequestToQueue(request);
        screen.pause().stop().destroy();
        Thread.sleep(500);
        // Draining the looper runs any callback already posted, so a missing callback is not just
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.isCanceled());
        // calls counts onComplete too, so not even the completion callback ran.
        assertFalse(recorder.calls > 0);
    }

    @Test
    public void mergedRequestsAnswerTogether() throws Exception {
        MergeBaseApiRequest<AddressList> known = new MergeBaseApiRequest<AddressList>() {
        };
        known.setApiMethod("minebex.user.address.get");
        MergeBaseApiRequest<CommonData> unknown = new MergeBaseApiRequest<CommonData>() {
        };
        unknown.setApiMethod("minebex.no.such.method");
        // One request the server knows and one it does not, sent as one merge.
        MergeRequest merge = new MergeRequest(known, unknown);
        final List<Map<MergeBaseApiRequest, ?>> answers = new ArrayList<>();
        merge.listener = new MergeListener() {
            @Override
            public void onMergeFinished(Map<MergeBaseApiRequest, Exception> exceptions,
                                        Map<MergeBaseApiRequest, String> results) {
                // Results go in first and exceptions second; the assertions read them by these
                // positions.
                answers.add(results);
                answers.add(exceptions);
            }
        };
        MergeRequestSender.send(merge);
        awaitTrue(() -> !answers.isEmpty());
        // Each map holds only its own request: the known one's raw JSON, the unknown one's
        // exception.
        assertEquals(1, answers.get(0).size());
        assertTrue(((String) answers.get(0).get(known)).contains("\"addresses\""));
        assertEquals(1, answers.get(1).size());
        assertTrue(answers.get(1).get(unknown) instanceof ErrorTipException);
        assertTrue(known.isFinished && unknown.isFinished);
    }

    @Test
    public void theStoredSessionSignsTheUserIn() throws Exception {
        String phone = "13911112222";
        BaseApiRequest<CommonData> code = new BaseApiRequest<CommonData>() {
        };
        code.setApiMethod("member.code.send").setRequestType(NetRequest.RequestType.POST);
        code.addBodyParam("scene", "xretail_app").addBodyParam("tel", phone);
        // The code is sent by POST with a scene and the phone number.
        assertTrue(code.execute().success);

        BaseApiRequest<JsonObject> login = new BaseApiRequest<JsonObject>() {
        };
        login.setApiMethod("member.login").setRequestType(NetRequest.RequestType.POST);
        // The passport joins the phone, three spaces and the code the server last sent, then
        // encrypts it.
        login.addBodyParam("passport", SecurityUtils.encrypt(phone + "   " + server.server.lastCode(phone)));
        JsonObject answer = login.execute();
        String session = answer.getAsJsonObject("data").get("session").getAsString();

        // Without a stored session the user info has no phone number.
        assertNull(new GetUserInfoRequest().execute().mTelephone);
        // The key GatewayApiConfig.getSession reads, so the next request carries the session.
        PreferenceUtils.putString(app, "minebex_pref_session", session);
        MinebexUserInfo user = new GetUserInfoRequest().execute();
        assertEquals(phone, user.mTelephone);
        // Removed afterwards so later tests run without it.
        PreferenceUtils.remove(app, "minebex_pref_session");
    }

    // ---- waiting ----

    private static void awaitTrue(Callable<Boolean> done) throws Exception {
        // A ten-second deadline; fail throws an AssertionError when it passes.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            Thread.sleep(20);
            // Runs main-looper work each round, where the request callbacks are expected to
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Fields are volatile because callbacks may run on a thread other than the polling test
     * thread; calls counts every callback, while complete is set only by onComplete.
     */
    private static final class Recorder<T> implements RequestListener<T> {
        volatile T result;
        volatile Exception error;
        volatile int calls;
        volatile boolean complete;

        @Override
        public void onSuccess(T t) {
            result = t;
            calls++;
        }

        @Override
        public void onError(Exception e) {
            error = e;
            calls++;
        }

        @Override
        public void onComplete() {
            complete = true;
            calls++;
        }

        boolean isComplete() {
            return complete;
        }
    }
}
