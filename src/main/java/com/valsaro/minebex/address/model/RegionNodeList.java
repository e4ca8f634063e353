/*
 * Gson model of a region lookup response: a success flag, a message and a flat list of regions.
 * Each RegionNode links to its parent only through parent_id. RegionNode also implements
 * Parcelable, so nodes can be written into a Parcel and rebuilt from it.
 */
package com.valsaro.minebex.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class RegionNodeList extends MineBexBaseModel {
    @Expose
    @SerializedName("message")
    public String mMessage;
    @Expose
    @SerializedName("success")
    public boolean mSuccess;
    @Expose
    @SerializedName("region_lists")
    public List<RegionNode> mRegionLists;

    public static class RegionNode extends MineBexBaseModel implements Parcelable {
        @Expose
        @SerializedName("id")
        public String mId;
        @Expose
        @SerializedName("name")
        public String mName;
        @Expose
        @SerializedName("parent_id")
        public String mParentId;

        /**
         * Reads the fields in the same order writeToParcel writes them: id, name, parentId.
         * Changing the order in one method without the other would shift the values into the wrong
         * fields.
         */
        protected RegionNode(Parcel in) {
            mId = in.readString();
            mName = in.readString();
            mParentId = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors, which holds here because only
            // strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mName);
            dest.writeString(mParentId);
        }

        /**
         * Android uses this static CREATOR to rebuild nodes from a Parcel. newArray gives an array
         * of the requested size with all entries null.
         */
        public static final Creator<RegionNode> CREATOR = new Creator<RegionNode>() {
            @Override
            public RegionNode createFromParcel(Parcel in) {
                return new RegionNode(in);
            }

            @Override
            public RegionNode[] newArray(int size) {
                return new RegionNode[size];
            }
        };
    }
}
