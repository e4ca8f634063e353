/*
 * Describes one selectable time slot with an id, title, subtitle, start and end times, a selection
 * flag and a pre flag. equals and hashCode use the same five fields, so equal slots always hash
 * alike in sets and maps. isSelected and mIsPre are left out of both, so toggling them keeps a
 * slot equal to its copies.
 */
package com.torvilia.xretail.sdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * @Description: 时间断
 */
public class TimeSlotModel extends MineBexBaseModel {
    public static final String TIME_DEFAULT = "0";
    @SerializedName("timeSlotId")
    public String mTimeSlotId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("subTitle")
    public String mSubTitle;

    @SerializedName("startTime")
    public long mStartTime;

    @SerializedName("endTime")
    public long mEndTime;

    public boolean isSelected = false;

    @SerializedName("isPre")
    public boolean mIsPre;

    /**
     * Valid only when both id and title are non-null and non-empty; the times are not checked.
     */
    public boolean isValidty() {
        return !TextUtils.isEmpty(mTimeSlotId) && !TextUtils.isEmpty(mTitle);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // TimeSlotModel.
        if (o == null || getClass() != o.getClass()) return false;

        TimeSlotModel that = (TimeSlotModel) o;

        if (mStartTime != that.mStartTime) return false;
        if (mEndTime != that.mEndTime) return false;
        if (mTimeSlotId != null ? !mTimeSlotId.equals(that.mTimeSlotId) : that.mTimeSlotId != null)
            return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        if (mSubTitle != null) {
            return mSubTitle.equals(that.mSubTitle);
        } else {
            return that.mSubTitle == null;
        }

    }

    @Override
    public int hashCode() {
        int result = mTimeSlotId != null ? mTimeSlotId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mSubTitle != null ? mSubTitle.hashCode() : 0);
        // Folds each long into an int by XOR of its high and low halves; for example 0x100000001
        // XOR 0x1 is 0x100000000, whose low 32 bits cast to 0.
        result = 31 * result + (int) (mStartTime ^ (mStartTime >>> 32));
        result = 31 * result + (int) (mEndTime ^ (mEndTime >>> 32));
        return result;
    }
}
