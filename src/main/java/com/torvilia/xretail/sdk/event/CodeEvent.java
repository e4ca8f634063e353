package com.torvilia.xretail.sdk.event;

/**
 * Carries one int result code, stored as given, zero or negative included.
 */
public final class CodeEvent {

    public CodeEvent(int resultCode) {
        code = resultCode;
    }

    public int code;
}
