/*
 * Runs each API answer text through an optional global verifier, then through the handlers
 * registered for error codes. An answer one of them consumes becomes an ApiError built from its
 * errorCode and message fields.
 */
package com.valsaro.minebex.net.verify;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.minebex.net.ApiError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The checks every API answer goes through: first {@link #errorCodeVerify}, then the handler
 * registered for the answer's errorCode.
 */
public final class VerifyRegistry {
    public static volatile ResponseVerifier errorCodeVerify;
    private static final List<ErrorCodeHandler> handlers = new CopyOnWriteArrayList<>();

    private VerifyRegistry() {
    }

    public static void addVerify(ErrorCodeHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    /**
     * Runs the checks on the main thread; returns the error the request gets when a check consumed
     * the answer, else null.
     */
    public static ApiError verify(String response) {
        // A plain text check skips JSON parsing for answers that cannot hold an errorCode key.
        if (TextUtils.isEmpty(response) || !response.contains("\"errorCode\"")) {
            return null;
        }
        String code = null;
        String message = null;
        try {
            JsonElement element = new JsonParser().parse(response);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("errorCode") && object.get("errorCode").isJsonPrimitive()) {
                    code = object.get("errorCode").getAsString();
                }
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    message = object.get("message").getAsString();
                }
            }
        } catch (Exception e) {
            // Text that is not valid JSON is never treated as an error here.
            return null;
        }
        ResponseVerifier verifier = errorCodeVerify;
        // The global verifier sees the raw text first and takes precedence. It can consume an
        // answer whose errorCode was not a primitive, giving an ApiError with a null code.
        if (verifier != null && verifier.shouldHandleErrorCode(response)) {
            return new ApiError(code, message);
        }
        if (code != null) {
            for (ErrorCodeHandler handler : handlers) {
                // Handlers are tried in the order added. A matching handler that declines lets
                // later handlers with the same code try, and the first that consumes decides.
                if (TextUtils.equals(code, handler.getCode()) && handler.logoutAndConsume()) {
                    return new ApiError(code, message);
                }
            }
        }
        return null;
    }
}
