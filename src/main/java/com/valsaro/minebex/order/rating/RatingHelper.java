/*
 * Gates the rating page's camera on the CAMERA permission. startCamera either launches at once or
 * stores a pending request and asks the system. onPermissionResult, given the answer, runs that
 * stored request on a grant, or shows a rationale or a hint on a refusal. The pending request
 * lives in one static field shared by both methods, so startCamera must run before the matching
 * onPermissionResult.
 */
package com.valsaro.minebex.order.rating;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.a_2;

/**
 * RatingActivity 的相机动态权限处理，请求码为 0: the camera opens at once when the permission is
 * held, otherwise after it is granted; a refusal shows the page's hint.
 */
final class RatingHelper {

    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    /** The one camera request waiting for the permission answer. */
    private static a_2 pendingRequest;

    private RatingHelper() {
    }

    static void startCamera(@NonNull RatingActivity target, Activity activity, int sourcePosition, int targetPosition) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.launchCamera(activity, sourcePosition, targetPosition);
        } else {
            // Only one request is held, so a second call before the answer replaces the first.
            pendingRequest = new PendingCameraRequest(target, activity, sourcePosition, targetPosition);
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
        }
    }

    static void onPermissionResult(@NonNull RatingActivity target, int requestCode, int[] grantResults) {
        // Answers for other request codes are ignored and leave any pending request in place.
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            a_2 request = pendingRequest;
            if (request != null) {
                request.a();
            }
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraPermissionRationale();
        } else {
            target.showCameraPermissionHint();
        }
        // Cleared after every code-0 answer, granted or not, so an old request cannot run on a
        // later grant.
        pendingRequest = null;
    }

    private static final class PendingCameraRequest implements a_2 {

        /**
         * Held weakly; if the page has been collected by the time the permission is granted, a()
         * skips the launch.
         */
        private final WeakReference<RatingActivity> targetRef;
        private final Activity activity;
        private final int sourcePosition;
        private final int targetPosition;

        PendingCameraRequest(RatingActivity target, Activity activity, int sourcePosition, int targetPosition) {
            this.targetRef = new WeakReference<>(target);
            this.activity = activity;
            this.sourcePosition = sourcePosition;
            this.targetPosition = targetPosition;
        }

        @Override
        public void a() {
            RatingActivity target = targetRef.get();
            if (target != null) {
                target.launchCamera(activity, sourcePosition, targetPosition);
            }
        }
    }
}
