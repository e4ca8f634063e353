/*
 * Adapts the inherited image upload manager to the rating page. Static helpers build request codes
 * and split them again. The position set here is stored as the inherited groupId. A page camera
 * callback is wrapped as the inherited upload listener, and results, uploaded addresses and saved
 * states pass straight to the base class.
 */
package com.valsaro.minebex.aftersale.uploadimage;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The image upload row as the rating page names it: one helper per rated product, whose index
 * (setPosition) is the group part of the request codes.
 */
public class UploadImageHelper extends ImageUploadManager {

    public interface CameraCallback {
        void launchCamera(Activity activity, int sourcePosition, int targetPosition);
    }

    public static int encodeRequestCode(int position, int type, int index) {
        return buildRequestCode(position, type, index);
    }

    public static int decodeType(int requestCode) {
        return getRequestType(requestCode);
    }

    public static int decodePosition(int requestCode) {
        // Everything from the thousands up is the position: a request code of 2105 gives position
        // 2 here, and index 5 in decodeIndex, which keeps only the last two digits.
        return requestCode / 1000;
    }

    public static int decodeIndex(int requestCode) {
        return requestCode % 100;
    }

    public UploadImageView getUploadView(int index) {
        return getImageView(index);
    }

    public void setPosition(int position) {
        groupId = position;
    }

    public void setCallback(final CameraCallback callback) {
        // A null callback clears the listener. Otherwise each startCamera from the base class is
        // forwarded with its group id and index unchanged, as the callback's source and target
        // positions.
        uploadListener = callback == null ? null : new ImageUploadListener() {
            @Override
            public void startCamera(Activity activity, int groupId, int index) {
                callback.launchCamera(activity, groupId, index);
            }
        };
    }

    public void handleResult(int requestCode, Intent data) {
        handleActivityResult(requestCode, data, true);
    }

    public List<String> getUploadedImages() {
        return getImageUrls();
    }

    public ArrayList<ImageState> getParcelableImages() {
        return getSavedImages();
    }

    public void restoreImages(List<ImageState> states) {
        restoreSavedImages(states);
    }
}
