// Stand-in for the unserved Getui one-click login SDK (com.g.gysdk): written from the app's calls
// only. The answer to a request: a code and a JSON message.
package com.g.gysdk;

public class GYResponse {
    private final int code;
    private final String msg;
    private final String gyuid;

    public GYResponse(int code, String msg, String gyuid) {
        this.code = code;
        this.msg = msg;
        this.gyuid = gyuid;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    @Override
    public String toString() {
        return "GYResponse{code=" + code + ", msg='" + msg + "', gyuid='" + gyuid + "'}";
    }
}
