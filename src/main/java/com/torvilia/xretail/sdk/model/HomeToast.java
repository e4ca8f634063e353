/*
 * Describes the home-screen toast: a first-show delay, an interval, a stay time and a list of
 * notices, each carrying a message and an avatar, all mapped from JSON keys.
 */
package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 首页toast
 */

public class HomeToast extends MineBexBaseModel {
    @SerializedName("first_show_delay")
    public int mFirstShowDelay;

    @SerializedName("interval")
    public int mInterval;

    @SerializedName("stay")
    public int mStay;

    @SerializedName("notices")
    public List<Notices>mNotices;

    public HomeToast(){

    }

    /**
     * Builds a new instance on every call, not a shared one, with delay 2, interval 5 and stay 2;
     * mNotices stays null, so callers must check it before use.
     */
    public static HomeToast getInstance(){
        HomeToast toast = new HomeToast();
        toast.mFirstShowDelay = 2;
        toast.mInterval = 5;
        toast.mStay = 2;
        return toast;
    }

    public static class Notices extends MineBexBaseModel{
        @SerializedName("message")
        public String mMessage;

        @SerializedName("avatar")
        public String mAvatar;

        public Notices(String message,String avatar){
            this.mMessage = message;
            this.mAvatar = avatar;
        }

        public Notices(){

        }
    }
}
