/*
 * Gson-mapped VIP user info, holding nested home page, promotion dialog and captain models.
 * VipInfoPresent calls isValidity before handing a model to onSuccess, and here isValidity accepts
 * every instance. setDefaultHomePageInfo fills a fixed home page block only when the response had
 * none. equals and hashCode both cover the same 26 fields, and nested models are compared and
 * hashed through their own equals and hashCode.
 */
package com.valsaro.minebex.vipinfo.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * VIP 信息实体
 */
public class VipInfoModel extends MineBexBaseModel {

    @SerializedName("id")
    public int mId;

    @SerializedName("vip_status")
    public int mVipStatus;

    @SerializedName("vip_level")
    public int mVipLevel;

    @SerializedName("vip_icon")
    public String mVipIcon;

    @SerializedName("avatar")
    public String mAvatar;

    /**
     * Read from the JSON key "fans_inviter_uid", whose wording differs from the field name, so a
     * rename must keep this annotation as it is.
     */
    @SerializedName("fans_inviter_uid")
    public int mFansInvitedUid;

    @SerializedName("vip_invited_uid")
    public int mVipInvitedUid;

    @SerializedName("total_incom")
    public int mTotalIncom;

    @SerializedName("wait_incom")
    public int mWaitIncom;

    @SerializedName("account_price")
    public int mAccountPrice;

    @SerializedName("fans_num")
    public int mFansNum;

    @SerializedName("invitation_code")
    public String mInvitationCode;

    @SerializedName("target")
    public String mTarget;

    /**
     * A long, unlike the other numeric fields; hashCode folds its high and low halves together.
     */
    @SerializedName("gmt_end")
    public long mGmtEnd;

    @SerializedName("qr_code")
    public String mQrCode;

    @SerializedName("home_page_info")
    public HomePageInfoModel mHomePageInfoModel;

    @SerializedName("nick_name")
    public String mNickName;

    @SerializedName("wait_confirm_invited_code")
    public String mWaitConfirmInvitedCode;

    /**
     * Mapped as a String, not a boolean, so callers compare text values.
     */
    @SerializedName("show_invite_coupon")
    public String mShowInviteCoupon;

    @SerializedName("fan_invite_coupon_image")
    public String mFanInviteCouponImage;

    @SerializedName("fan_invite_coupon_text")
    public String mFanInviteCouponText;

    @SerializedName("fan_invite_coupon_desc")
    public String mFanInviteCouponDesc;

    @SerializedName("vip_promotion_dialog")
    public VipPromotionModel mVipPromotionModel;

    @SerializedName("invitation_code_text")
    public String mInvitationCodeText;

    @SerializedName("captain_info")
    public CaptainInfoModel mCaptainInfoModel;

    /**
     * A boxed Boolean, so a missing key leaves it null rather than false; equals and hashCode
     * treat null separately.
     */
    @SerializedName("is_captain")
    public Boolean isCaptain;

    /**
     * Does nothing when the response already had a home page block, even one with empty fields;
     * otherwise it builds a block with status 1, an empty avatar and fixed title texts.
     */
    public void setDefaultHomePageInfo() {
        if (mHomePageInfoModel == null) {
            mHomePageInfoModel = new HomePageInfoModel();
            mHomePageInfoModel.mAvatar = "";
            mHomePageInfoModel.mStatus = 1;
            mHomePageInfoModel.mTitle = "购物返现 粉丝返现 送90元现金券包";
            mHomePageInfoModel.mSubTitle = "用贝贝，会当家";
        }
    }

    /**
     * Always returns true, so VipInfoPresent takes its error branch only when the model itself is
     * null.
     */
    public boolean isValidity() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain VipInfoModel.
        if (o == null || getClass() != o.getClass()) return false;

        VipInfoModel that = (VipInfoModel) o;

        // Primitive fields are checked first because they are cheap and reject most non-equal
        // pairs early.
        if (mId != that.mId) return false;
        if (mVipStatus != that.mVipStatus) return false;
        if (mVipLevel != that.mVipLevel) return false;
        if (mFansInvitedUid != that.mFansInvitedUid) return false;
        if (mVipInvitedUid != that.mVipInvitedUid) return false;
        if (mTotalIncom != that.mTotalIncom) return false;
        if (mWaitIncom != that.mWaitIncom) return false;
        if (mAccountPrice != that.mAccountPrice) return false;
        if (mFansNum != that.mFansNum) return false;
        if (mGmtEnd != that.mGmtEnd) return false;
        // Each reference field uses the same null-safe test: two nulls match, and null against
        // non-null does not.
        if (mVipIcon != null ? !mVipIcon.equals(that.mVipIcon) : that.mVipIcon != null)
            return false;
        if (mAvatar != null ? !mAvatar.equals(that.mAvatar) : that.mAvatar != null) return false;
        if (mNickName != null ? !mNickName.equals(that.mNickName) : that.mNickName != null)
            return false;
        if (mInvitationCode != null ? !mInvitationCode.equals(that.mInvitationCode) : that.mInvitationCode != null)
            return false;
        if (mWaitConfirmInvitedCode != null ? !mWaitConfirmInvitedCode.equals(that.mWaitConfirmInvitedCode) : that.mWaitConfirmInvitedCode != null)
            return false;
        if (mShowInviteCoupon != null ? !mShowInviteCoupon.equals(that.mShowInviteCoupon) : that.mShowInviteCoupon != null)
            return false;
        if (mTarget != null ? !mTarget.equals(that.mTarget) : that.mTarget != null) return false;
        if (mQrCode != null ? !mQrCode.equals(that.mQrCode) : that.mQrCode != null) return false;
        // Relies on HomePageInfoModel.equals below; for the promotion and captain models, the
        // result depends on whatever equals those classes inherit or define.
        if (mHomePageInfoModel != null ? !mHomePageInfoModel.equals(that.mHomePageInfoModel) : that.mHomePageInfoModel != null)
            return false;
        if (mFanInviteCouponImage != null ? !mFanInviteCouponImage.equals(that.mFanInviteCouponImage) : that.mFanInviteCouponImage != null)
            return false;
        if (mFanInviteCouponText != null ? !mFanInviteCouponText.equals(that.mFanInviteCouponText) : that.mFanInviteCouponText != null)
            return false;
        if (mFanInviteCouponDesc != null ? !mFanInviteCouponDesc.equals(that.mFanInviteCouponDesc) : that.mFanInviteCouponDesc != null)
            return false;
        if (mVipPromotionModel != null ? !mVipPromotionModel.equals(that.mVipPromotionModel) : that.mVipPromotionModel != null)
            return false;
        if (mCaptainInfoModel != null ? !mCaptainInfoModel.equals(that.mCaptainInfoModel) : that.mCaptainInfoModel != null)
            return false;
        if (isCaptain != null ? !isCaptain.equals(that.isCaptain) : that.isCaptain != null)
            return false;
        return mInvitationCodeText != null ? mInvitationCodeText.equals(that.mInvitationCodeText) : that.mInvitationCodeText == null;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme with null fields contributing 0; it hashes exactly the
        // fields equals compares, so equal models get equal hashes.
        int result = mId;
        result = 31 * result + mVipStatus;
        result = 31 * result + mVipLevel;
        result = 31 * result + mFansInvitedUid;
        result = 31 * result + mVipInvitedUid;
        result = 31 * result + (mVipIcon != null ? mVipIcon.hashCode() : 0);
        result = 31 * result + mTotalIncom;
        result = 31 * result + mWaitIncom;
        result = 31 * result + (mAvatar != null ? mAvatar.hashCode() : 0);
        result = 31 * result + (mNickName != null ? mNickName.hashCode() : 0);
        result = 31 * result + mAccountPrice;
        result = 31 * result + mFansNum;
        result = 31 * result + (mInvitationCode != null ? mInvitationCode.hashCode() : 0);
        result = 31 * result + (mWaitConfirmInvitedCode != null ? mWaitConfirmInvitedCode.hashCode() : 0);
        result = 31 * result + (mShowInviteCoupon != null ? mShowInviteCoupon.hashCode() : 0);
        result = 31 * result + (mTarget != null ? mTarget.hashCode() : 0);
        // Example: mGmtEnd = 0x1_0000_0002 shifted right by 32 gives 1, XOR gives 0x1_0000_0003,
        // and the int cast keeps 3.
        result = 31 * result + (int) (mGmtEnd ^ (mGmtEnd >>> 32));
        result = 31 * result + (mQrCode != null ? mQrCode.hashCode() : 0);
        result = 31 * result + (mHomePageInfoModel != null ? mHomePageInfoModel.hashCode() : 0);
        result = 31 * result + (mFanInviteCouponImage != null ? mFanInviteCouponImage.hashCode() : 0);
        result = 31 * result + (mFanInviteCouponText != null ? mFanInviteCouponText.hashCode() : 0);
        result = 31 * result + (mFanInviteCouponDesc != null ? mFanInviteCouponDesc.hashCode() : 0);
        result = 31 * result + (mVipPromotionModel != null ? mVipPromotionModel.hashCode() : 0);
        result = 31 * result + (mInvitationCodeText != null ? mInvitationCodeText.hashCode() : 0);
        result = 31 * result + (mCaptainInfoModel != null ? mCaptainInfoModel.hashCode() : 0);
        result = 31 * result + (isCaptain != null ? isCaptain.hashCode() : 0);
        return result;
    }

    /**
     * Nested home page block; setDefaultHomePageInfo fills its title, subtitle, avatar and status
     * when the server sends none.
     */
    public static class HomePageInfoModel extends MineBexBaseModel {

        @SerializedName("btn_img")
        public String mBtnImg;

        @SerializedName("btn_target")
        public String mBtnTarget;

        @SerializedName("sub_title")
        public String mSubTitle;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("icon")
        public String mIcon;

        @SerializedName("avatar")
        public String mAvatar;

        @SerializedName("status")
        public int mStatus;

        /**
         * Compares all seven fields with the same null-safe pattern used by the outer class,
         * starting with the int status.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HomePageInfoModel that = (HomePageInfoModel) o;

            if (mStatus != that.mStatus) return false;
            if (mBtnImg != null ? !mBtnImg.equals(that.mBtnImg) : that.mBtnImg != null)
                return false;
            if (mBtnTarget != null ? !mBtnTarget.equals(that.mBtnTarget) : that.mBtnTarget != null)
                return false;
            if (mSubTitle != null ? !mSubTitle.equals(that.mSubTitle) : that.mSubTitle != null)
                return false;
            if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
            if (mIcon != null ? !mIcon.equals(that.mIcon) : that.mIcon != null) return false;
            return mAvatar != null ? mAvatar.equals(that.mAvatar) : that.mAvatar == null;
        }

        @Override
        public int hashCode() {
            // Hashes the same seven fields that equals compares, with null strings contributing 0.
            int result = mBtnImg != null ? mBtnImg.hashCode() : 0;
            result = 31 * result + (mBtnTarget != null ? mBtnTarget.hashCode() : 0);
            result = 31 * result + (mSubTitle != null ? mSubTitle.hashCode() : 0);
            result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
            result = 31 * result + (mIcon != null ? mIcon.hashCode() : 0);
            result = 31 * result + (mAvatar != null ? mAvatar.hashCode() : 0);
            result = 31 * result + mStatus;
            return result;
        }
    }
}
