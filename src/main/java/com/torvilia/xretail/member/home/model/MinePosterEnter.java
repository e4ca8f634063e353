/*
 * Poster entry icon: a BaseIcon plus a target string read from JSON, whose Parcel constructor
 * hands off entirely to BaseIcon.
 */
package com.torvilia.xretail.member.home.model;

import android.os.Parcel;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;

public class MinePosterEnter extends BaseIcon {
    @SerializedName("target")
    public String target;

    protected MinePosterEnter(Parcel in) {
        super(in);
    }
}
