/*
 * Parcelable ID-card hint that Gson reads from "status" and "cid" and that screens pass on through
 * a Parcel.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ID card the order needs: its id and whether it is filled in (status 1).
 */
public class CardSuggestion extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("status")
    public int mStatus;
    @Expose
    @SerializedName("cid")
    public int mCid;

    public CardSuggestion() {
    }

    protected CardSuggestion(Parcel in) {
        // Status is read before cid, the order writeToParcel uses; changing only one side would
        // swap the two values.
        mStatus = in.readInt();
        mCid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStatus);
        dest.writeInt(mCid);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<CardSuggestion> CREATOR = new Creator<CardSuggestion>() {
        @Override
        public CardSuggestion createFromParcel(Parcel in) {
            return new CardSuggestion(in);
        }

        @Override
        public CardSuggestion[] newArray(int size) {
            return new CardSuggestion[size];
        }
    };
}
