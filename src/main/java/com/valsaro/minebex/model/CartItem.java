/*
 * Parcelable group of products that Gson fills from "products". The list crosses a Parcel as a
 * typed list rebuilt with Product.CREATOR.
 */
package com.valsaro.minebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The products of one seller in the order being confirmed.
 */
public class CartItem extends MineBexBaseModel implements Parcelable {
    @Expose
    @SerializedName("products")
    public List<Product> mProducts;

    public CartItem() {
    }

    protected CartItem(Parcel in) {
        // Pairs with writeTypedList below: a null list is written with length -1 and comes back as
        // null, and an empty list comes back empty.
        mProducts = in.createTypedArrayList(Product.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mProducts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };
}
