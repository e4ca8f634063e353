/*
 * Invite info for the code screen: defaultInfo holds an image and a contact code, while
 * beidianInfo holds a suggested inviter's avatar, nick and code.
 */
package com.torvilia.xretail.member.login.invite;

import com.valsaro.minebex.model.MineBexBaseModel;

public class InviteData extends MineBexBaseModel {
    public static class Default extends MineBexBaseModel {
        public String image;
        public String code;
    }

    public static class Beidian extends MineBexBaseModel {
        public String avatar;
        public String nick;
        public String inviteCode;
    }

    public Default defaultInfo;
    public Beidian beidianInfo;
}
