// Stand-in for the unserved Getui one-click login SDK (com.g.gysdk.cta): written from the app's
// calls only. Events of the login page.
package com.g.gysdk.cta;

import android.app.Activity;

public interface AuthPageListener {
    void onAuthActivityCreate(Activity activity);

    void onPrivacyClick(String privacyName, String privacyUrl);

    void onAuthWebActivityCreate(Activity activity);

    void onLoginButtonClick();

    void onPrivacyCheckBoxClick(boolean isChecked);
}
