/*
 * Flash-sale item model that travels as a Parcelable. The CREATOR rebuilds it through the Parcel
 * constructor, which must read exactly what writeToParcel writes; neither touches any field yet.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flash-sale product of the order.
 */
public class MSItem extends MineBexBaseModel implements Parcelable {

    public MSItem() {
    }

    protected MSItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this by its name and type, so the name CREATOR must not change.
     */
    public static final Creator<MSItem> CREATOR = new Creator<MSItem>() {
        @Override
        public MSItem createFromParcel(Parcel in) {
            return new MSItem(in);
        }

        @Override
        public MSItem[] newArray(int size) {
            return new MSItem[size];
        }
    };
}
