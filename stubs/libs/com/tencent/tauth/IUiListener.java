// Stand-in for the unserved QQ Connect SDK (com.tencent.tauth): written from the app's calls only.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
