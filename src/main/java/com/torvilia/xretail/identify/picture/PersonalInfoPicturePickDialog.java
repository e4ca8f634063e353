/*
 * Bottom sheet dialog created from a context that exposes its content, camera, album, delete and
 * cancel views as public fields, none of which it assigns itself.
 */
package com.torvilia.xretail.identify.picture;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PersonalInfoPicturePickDialog extends BottomSheetDialog {

    public PersonalInfoPicturePickDialog(@NonNull Context context) {
        super(context);
    }

    public View contentView, cameraView, albumView, deleteView, cancelView;
}
