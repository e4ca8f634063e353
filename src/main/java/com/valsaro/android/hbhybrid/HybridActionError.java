/*
 * Holds the code and message of a failed hybrid action; the factories produce the fixed codes 1 to
 * 4, each with its message.
 */
package com.valsaro.android.hbhybrid;

/**
 * The error a HybridAction reports to the page, sent as {"code": code, "message": message}.
 */
public class HybridActionError {
    /**
     * These values are what the page receives in the reply's code field, so changing one changes
     * what page scripts see.
     */
    public static final int CODE_FAILED = 1;
    public static final int CODE_INVALID_PARAM = 2;
    public static final int CODE_USER_NOT_LOGIN = 3;
    public static final int CODE_ACTION_NOT_FOUND = 4;

    public final int code;
    public final String message;

    public HybridActionError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static HybridActionError getFailedError() {
        return new HybridActionError(CODE_FAILED, "failed");
    }

    /** A missing or wrong parameter, named in the message. */
    public static HybridActionError getInvalidParamError(String param) {
        return new HybridActionError(CODE_INVALID_PARAM, "invalid param: " + param);
    }

    public static HybridActionError getUserNotLoginError() {
        return new HybridActionError(CODE_USER_NOT_LOGIN, "user not login");
    }

    /**
     * Package-private, so only the bridge creates it, when no action class matches a call's
     * target; for example, target "foo" gives "action not found: foo".
     */
    static HybridActionError getActionNotFoundError(String action) {
        return new HybridActionError(CODE_ACTION_NOT_FOUND, "action not found: " + action);
    }

    @Override
    public String toString() {
        // Used for logs only; the page is sent a JSON object built from code and message, not this
        // string.
        return "HybridActionError{code=" + code + ", message=" + message + "}";
    }
}
