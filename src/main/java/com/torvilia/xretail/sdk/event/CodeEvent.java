/*
 * Passes an int result code to the ShareStatusEvent constructor and also keeps it in code.
 */
package com.torvilia.xretail.sdk.event;

public final class CodeEvent extends ShareStatusEvent {

    public CodeEvent(int resultCode) {
        super(resultCode);
        code = resultCode;
    }

    public int code;
}
