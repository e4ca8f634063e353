// Stand-in for the unserved Getui push SDK (com.igexin.sdk.message): written from the app's calls
// only. The result of a command (bind alias, set tag ...).
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
