/*
 * Adds the Uid header to requests that carry the API-method header while a user is signed in,
 * unless the request already has one, and watches the answers for 401. The signed-in state is read
 * once before the call, and any sign-out is posted to the main looper.
 */
package com.valsaro.minebex.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valsaro.minebex.account.AccountHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Identifies the signed-in user on API gateway requests (the "Uid" header) and signs the user out
 * when the API answers 401: the session is no longer valid.
 */
public class HBAuthenticatorHandler implements Interceptor {
    public static final String HEADER_UID = "Uid";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(BaseApiRequest.HEADER_API_METHOD) == null) {
            return chain.proceed(request);
        }
        boolean login = AccountHelper.isLogin();
        if (login) {
            String uid = AccountHelper.getUid();
            if (!TextUtils.isEmpty(uid) && request.header(HEADER_UID) == null) {
                request = request.newBuilder().header(HEADER_UID, uid).build();
            }
        }
        Response response = chain.proceed(request);
        // Only a 401 on a request sent while signed in leads to sign-out; a 401 received while
        // signed out is ignored.
        if (login && response.code() == 401) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the post runs, so the logout is skipped once the user is
                    // no longer signed in, for example when several 401 answers each posted one.
                    if (AccountHelper.isLogin()) {
                        AccountHelper.logout();
                    }
                }
            });
        }
        return response;
    }
}
