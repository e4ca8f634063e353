/*
 * Requests the passed permissions from the user at runtime and closes once the system reports a
 * result, whatever was granted.
 */
package com.valsaro.android.uranus.xm;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * Asks for the permissions the Xiaomi SDK reported missing (extra "permissions"), then closes.
 */
public class PermissionActivity extends Activity {
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        // Runtime requests exist only from API 23 (M); below it, or with nothing to ask, the
        // activity closes at once.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not passed on; the activity just finishes.
        finish();
    }
}
