/*
 * Holds a user profile: own gender and birthday, a baby's name, gender and birthday, a nickname
 * and an introduction. Gson annotations map each field to a JSON key, and the class is passed
 * between Android components as a Parcelable. The CREATOR and writeToParcel share one field order,
 * so a profile that is written and read back keeps every field. equals compares the fields
 * loosely: null and empty text count as alike, and the baby's birthday is compared by calendar
 * day, not by exact instant.
 */
package com.torvilia.xretail.member.setting.selfinfo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.Calendar;

public class Profile extends MineBexBaseModel implements Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: two ints, two longs, then three
     * strings. Reordering either side shifts every later value into the wrong field.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator() {
        public final Object[] newArray(int size) {
            return new Profile[size];
        }

        public final Object createFromParcel(Parcel parcel) {
            Profile profile = new Profile();
            profile.mGender = parcel.readInt();
            profile.mBabyGender = parcel.readInt();
            profile.mBirthDay = parcel.readLong();
            profile.mBirthDayOfBaby = parcel.readLong();
            profile.mBabyName = parcel.readString();
            profile.mIntroduce = parcel.readString();
            profile.mNick = parcel.readString();
            return profile;
        }
    };
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("baby_gender")
    public int mBabyGender;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("baby_name")
    public String mBabyName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("birthday")
    public long mBirthDay;
    /**
     * Holds seconds since the epoch, since compareByDay multiplies it by 1000 before setting
     * milliseconds.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("baby_birthday")
    public long mBirthDayOfBaby;
    /**
     * isMale treats 1 as male and isFemale treats 2 as female; any other value, such as an unset
     * 0, is neither.
     */
    @com.google.gson.annotations.SerializedName("gender")
    @com.google.gson.annotations.Expose
    public int mGender;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("introduce")
    public String mIntroduce;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nick")
    public String mNick;

    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the same order as CREATOR.createFromParcel; Parcel.writeString accepts null, so
     * unset strings survive the round trip as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mGender);
        parcel.writeInt(this.mBabyGender);
        parcel.writeLong(this.mBirthDay);
        parcel.writeLong(this.mBirthDayOfBaby);
        parcel.writeString(this.mBabyName);
        parcel.writeString(this.mIntroduce);
        parcel.writeString(this.mNick);
    }

    public boolean isMale() {
        return this.mGender == 1;
    }

    public boolean isFemale() {
        return this.mGender == 2;
    }

    /**
     * Compares nickname, baby name, introduction, both genders and the baby's birthday by day.
     * Example: nick null on one side and "" on the other, with everything else equal, gives true.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) obj;
        if (!compareString(this.mNick, profile.mNick) || !compareString(this.mBabyName, profile.mBabyName) || this.mGender != profile.mGender || this.mBabyGender != profile.mBabyGender || !compareByDay(this.mBirthDayOfBaby, profile.mBirthDayOfBaby) || !compareString(this.mIntroduce, profile.mIntroduce)) {
            return false;
        }
        return true;
    }

    // Null and empty strings count as equal
    private boolean compareString(String first, String second) {
        return TextUtils.equals(first, second) || (TextUtils.isEmpty(first) && TextUtils.isEmpty(second));
    }

    // Timestamps are in seconds; only year, month and day of month are compared
    private boolean compareByDay(long firstSeconds, long secondSeconds) {
        // Both calendars use the device's default time zone, so day boundaries depend on it. In
        // UTC, seconds 0 and 86399 fall on the same day and give true, while 86399 and 86400 give
        // false.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(1000 * firstSeconds);
        Calendar otherInstance = Calendar.getInstance();
        otherInstance.setTimeInMillis(1000 * secondSeconds);
        if (instance.get(1) != otherInstance.get(1) || instance.get(2) != otherInstance.get(2) || instance.get(5) != otherInstance.get(5)) {
            return false;
        }
        return true;
    }
}
