/*
 * Parcelable goods entry for material publishing, carrying title, picture, id, price, buy icon and
 * iid between screens and into drafts.
 */
package com.torvilia.xretail.brand.material.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.minebex.model.MineBexBaseModel;

public class MaterialPublishGoodsModel extends MineBexBaseModel implements Parcelable {

    /**
     * CREATOR rebuilds instances from a Parcel, as when the publish screen reads its
     * "defaultMaterial" extra.
     */
    public static final Creator<MaterialPublishGoodsModel> CREATOR = new Creator<MaterialPublishGoodsModel>() {
        @Override
        public MaterialPublishGoodsModel createFromParcel(Parcel in) {
            return new MaterialPublishGoodsModel(in);
        }

        @Override
        public MaterialPublishGoodsModel[] newArray(int size) {
            return new MaterialPublishGoodsModel[size];
        }
    };
    public String title;
    public String productPic;
    public long pid;
    public String price;
    public String buyIcon;
    public String iid;

    /**
     * Reads fields in exactly the order writeToParcel writes them, with productPic before title,
     * unlike the declarations. Changing one side without the other misreads every later value.
     */
    protected MaterialPublishGoodsModel(Parcel in) {
        productPic = in.readString();
        title = in.readString();
        pid = in.readLong();
        price = in.readString();
        buyIcon = in.readString();
        iid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(productPic);
        parcel.writeString(title);
        parcel.writeLong(pid);
        parcel.writeString(price);
        parcel.writeString(buyIcon);
        parcel.writeString(iid);
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors in the parcel.
        return 0;
    }
}
