/*
 * Holds the inviter nickname, avatar and confirm text that DirectBindActivity displays.
 */
package com.torvilia.xretail.member.login.bind;

import com.valsaro.minebex.model.MineBexBaseModel;

public class BindData extends MineBexBaseModel {
    public String nick;
    public String avatar;
    public String confirmText;
}
