package com.minebex.android.hbrouter.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.minebex.android.hbrouter.HBRouter;

/**
 * A route call held back by the login check. HBRouter puts it into the login screen's extras under
 * {@link #KEY}; once the user has signed in, the login screen calls {@link #invoke(Context)} and the held route
 * is opened with its original parameters.
 */
public final class Invoker implements Parcelable {
    public static final String KEY = "invoker";

    private final String url;
    private final Bundle args;

    public Invoker(String url, Bundle args) {
        this.url = url;
        this.args = args;
    }

    protected Invoker(Parcel in) {
        url = in.readString();
        args = in.readBundle(Invoker.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public Bundle getArgs() {
        return args;
    }

    /** Opens the held route; true when a screen or action took it. */
    public boolean invoke(Context context) {
        return HBRouter.open(context, url, args);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeBundle(args);
    }

    public static final Creator<Invoker> CREATOR = new Creator<Invoker>() {
        @Override
        public Invoker createFromParcel(Parcel in) {
            return new Invoker(in);
        }

        @Override
        public Invoker[] newArray(int size) {
            return new Invoker[size];
        }
    };
}
