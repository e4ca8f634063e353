/*
 * Handles item clicks in the image-source dialog built by openFileChooser. Item 0 passes the
 * fragment to the camera permission helper. Item 1 starts an image pick, whose result returns to
 * the fragment's onActivityResult with code 200.
 */
package com.torvilia.xretail.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.torvilia.xretail.sdk.navigation.IntentLauncher;

final class ImageSourceClickListener implements DialogInterface.OnClickListener {
    private HomeVenueFragment fragment;

    ImageSourceClickListener(HomeVenueFragment homeVenueFragment) {
        this.fragment = homeVenueFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                CameraPermissionHelper.requestCameraPermission(this.fragment);
                return;
            case 1:
                Intent intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                IntentLauncher.startForResult(this.fragment, intent, 200);
                return;
            // Other indexes do nothing and leave the upload callback pending.
            default:
                return;
        }
    }
}
