/*
 * Maps the server reply for a finished payment: group code, member status, jump and popup data,
 * activity entries, group-buy countdown and links, video info and a coupon block. Because it is
 * Parcelable, it can be handed to another screen. writeToParcel and the Parcel constructor must
 * keep one shared field order, and nested models travel through their own CREATOR or class loader.
 */
package com.valsaro.minebex.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.model.TradeActivityInfo;

import java.util.List;

public class PayResult extends CommonData implements Parcelable {

    /**
     * These three values are what mMemberStatus is compared against; any other number from the
     * server matches none of them.
     */
    public static final int MEMBER_STATUS_SUCCESS = 1;// 支付成功
    public static final int MEMBER_STATUS_WAITING = 2;//支付待确认
    public static final int MEMBER_STATUS_FAILED = 3;// 支付失败


    @SerializedName("group_code")
    public String mGroupCode;

    @SerializedName("member_status")
    public int mMemberStatus;

    @SerializedName("jump_url")
    public String mJumpUrl;

    @SerializedName("popup_template_name")
    public String mPopTemplateName;

    @SerializedName("pop_to_previous_target")
    public String mPopToPreviousTarget;

    @SerializedName("popup_template_data")
    public JsonElement mPopTemplateData;

    @Expose
    @SerializedName("activity_infos")
    public List<TradeActivityInfo> mTradeActivityInfos;

    @SerializedName("fightgroup_countdown")
    public long mFightGroupCountDown;

    @SerializedName("fightgroup_info")
    public String mFightGroupInfo;

    @SerializedName("fightgroup_list_url")
    public String mFightGroupShareUrl;

    @SerializedName("fightgroup_pay_success")
    public boolean isJumpFightGroupPaySuccess;

    @SerializedName("video_info")
    public VideoInfo mVideoInfo;

    /** Not written to the Parcel. */
    @SerializedName("beiji_info")
    public BeiJiInfoModel mBeiJiInfoModel;

    @SerializedName("old_new_flag")
    public boolean oldNewFlag;

    @SerializedName("manfan_coupon_info")
    public ManfanCouponInfo mManfanCouponInfo;


    /**
     * Mirrors writeToParcel step by step. mPopTemplateName, mPopToPreviousTarget and
     * mPopTemplateData are never written, so after a Parcel round trip they are null, as is
     * mBeiJiInfoModel.
     */
    protected PayResult(Parcel in) {
        mGroupCode = in.readString();
        mMemberStatus = in.readInt();
        mJumpUrl = in.readString();
        // createTypedArrayList pairs with writeTypedList and builds each entry with
        // TradeActivityInfo.CREATOR; a list written as null is read back as null.
        mTradeActivityInfos = in.createTypedArrayList(TradeActivityInfo.CREATOR);
        mFightGroupCountDown = in.readLong();
        mFightGroupInfo = in.readString();
        mFightGroupShareUrl = in.readString();
        // Booleans are stored as a single byte, 1 for true and 0 for false, so any non-zero byte
        // reads back as true.
        isJumpFightGroupPaySuccess = (in.readByte() != 0);
        mVideoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        oldNewFlag = in.readByte() != 0;
        mManfanCouponInfo = in.readParcelable(ManfanCouponInfo.class.getClassLoader());
    }


    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel in) {
            return new PayResult(in);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroupCode);
        dest.writeInt(mMemberStatus);
        dest.writeString(mJumpUrl);
        dest.writeTypedList(mTradeActivityInfos);
        dest.writeLong(mFightGroupCountDown);
        dest.writeString(mFightGroupInfo);
        dest.writeString(mFightGroupShareUrl);
        dest.writeByte((byte) (isJumpFightGroupPaySuccess ? 1 : 0));
        dest.writeParcelable(mVideoInfo, flags);
        dest.writeByte((byte) (oldNewFlag ? 1 : 0));
        dest.writeParcelable(mManfanCouponInfo, flags);
    }

    public static class NewMemberPopviewModel extends MineBexBaseModel {

        public String title;

        public String sub_title;

        public String img_url;

        public String jump_target;

        public String jump_title;
    }
}
