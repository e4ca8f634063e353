package com.valsaro.android.hbhybrid;

import android.app.Activity;
import android.content.Intent;

/**
 * A HybridAction that needs to hear about its page's screen registers itself with
 * {@link HybridWebCallback#addListener}; the screen calls each listener that implements the matching
 * sub-interface.
 */
public interface HybridListener {

    interface ResumeListener extends HybridListener {
        void onResume(Activity activity);
    }

    interface ActivityResultListener extends HybridListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface PermissionListener extends HybridListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /** Back pressed: return false to keep the page open. */
    interface CloseListener extends HybridListener {
        boolean onClose(Activity activity);
    }

    interface DestroyListener extends HybridListener {
        boolean onDestroy(Activity activity);
    }

    interface ShareSuccessListener extends HybridListener {
        void shareSuccess(boolean isSuccess);
    }
}
