// Stand-in for the unserved Getui one-click login SDK (com.g.gysdk): written from the app's calls
// only.
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
