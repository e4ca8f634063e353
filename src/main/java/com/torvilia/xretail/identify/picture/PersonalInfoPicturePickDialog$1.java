/*
 * Click listener bound to one PersonalInfoPicturePickDialog when constructed; any click on the
 * view it is set on dismisses that dialog.
 */
package com.torvilia.xretail.identify.picture;

import android.view.View;

public final class PersonalInfoPicturePickDialog$1 implements View.OnClickListener {
    private PersonalInfoPicturePickDialog dialog;

    public PersonalInfoPicturePickDialog$1(PersonalInfoPicturePickDialog picturePickDialog) {
        this.dialog = picturePickDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
