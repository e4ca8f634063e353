/*
 * Holds the member profile that Gson fills from the listed JSON keys, and carries it between
 * components as a Parcelable. Private fields such as level are read through getters: getLevel
 * substitutes "0" when the level is empty, and getUidType returns that same value. The parcel
 * constructor and writeToParcel must keep identical field order.
 */
package com.torvilia.xretail.sdk.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvilia.xretail.sdk.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class XUserInfo implements Parcelable {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("discount")
    private long discount;

    @SerializedName("growth")
    private int growth;

    @SerializedName("inviteCode")
    public String inviteCode;

    @SerializedName("level")
    private String level;

    @SerializedName("nick")
    public String nick;

    @SerializedName("showInviteCode")
    public boolean showInviteCode;

    @SerializedName("showConfirmInviter")
    public boolean showConfirmInviter;

    @SerializedName("tel")
    public String tel;

    /**
     * XUserManager treats uid 0 as "no valid cached user" when deciding whether to compare levels.
     */
    @SerializedName("uid")
    public int uid;

    @SerializedName("userStatus")
    private int userStatus;

    @SerializedName("storeCode")
    public String storeCode;

    public final String getLevel() {
        // Callers never get an empty level, for example a stored "" is reported as "0".
        if (StringUtils.isNotEmpty(level)) {
            return level;
        }
        return "0";
    }

    /**
     * The user type that tracking events carry as uid_type: the member level (pages put the level
     * under that key too).
     */
    public final String getUidType() {
        return getLevel();
    }

    public final String getStoreCode() {
        return storeCode;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, including arrays of them.
     */
    public static final Creator<XUserInfo> CREATOR = new Creator<XUserInfo>() {
        @Override
        public XUserInfo createFromParcel(Parcel source) {
            return new XUserInfo(source);
        }

        @Override
        public XUserInfo[] newArray(int size) {
            return new XUserInfo[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be inserted at
     * the same position in both, or every later field is read from the wrong bytes.
     */
    protected XUserInfo(Parcel in) {
        this.avatar = in.readString();
        this.discount = in.readLong();
        this.growth = in.readInt();
        this.inviteCode = in.readString();
        this.level = in.readString();
        this.nick = in.readString();
        // Each boolean travels as one byte: 1 for true, 0 for false.
        this.showInviteCode = in.readByte() != 0;
        this.showConfirmInviter = in.readByte() != 0;
        this.tel = in.readString();
        this.uid = in.readInt();
        this.userStatus = in.readInt();
        this.storeCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeLong(this.discount);
        dest.writeInt(this.growth);
        dest.writeString(this.inviteCode);
        dest.writeString(this.level);
        dest.writeString(this.nick);
        dest.writeByte(this.showInviteCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showConfirmInviter ? (byte) 1 : (byte) 0);
        dest.writeString(this.tel);
        dest.writeInt(this.uid);
        dest.writeInt(this.userStatus);
        dest.writeString(this.storeCode);
    }

    /**
     * The no-arg constructor yields an empty profile with uid 0, which XUserManager uses as its
     * default and as the replacement for a missing data object.
     */
    public XUserInfo() {
    }
}
