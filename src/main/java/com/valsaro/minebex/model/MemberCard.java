/*
 * Member-card offer model passed around as a Parcelable. CREATOR builds instances through the
 * Parcel constructor, whose reads must mirror writeToParcel's writes one for one; both are empty
 * now.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member card offer of the order.
 */
public class MemberCard extends MineBexBaseModel implements Parcelable {

    public MemberCard() {
    }

    protected MemberCard(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the name CREATOR and stay public static final, since unparceling looks it up
     * reflectively.
     */
    public static final Creator<MemberCard> CREATOR = new Creator<MemberCard>() {
        @Override
        public MemberCard createFromParcel(Parcel in) {
            return new MemberCard(in);
        }

        @Override
        public MemberCard[] newArray(int size) {
            return new MemberCard[size];
        }
    };
}
