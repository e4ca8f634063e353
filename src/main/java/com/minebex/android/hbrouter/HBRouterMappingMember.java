/*
 * Registers the member-area screens with HBRouter. map() builds an HBExtraTypes for each target
 * activity, sets its transfer to null, and passes it to HBRouter.map together with a path string
 * and fixed trailing arguments. It ends with a single HBRouter.sort() call. Several activities are
 * bound under more than one path, and those paths reuse the same HBExtraTypes instance.
 * mapAction() is separate from map() and binds one path to an action class instead of an activity.
 * All registration goes through static calls, so the class keeps no state of its own.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.member.api.MineServiceAction;
import com.torvilia.xretail.member.bindalipay.activity.BindAlipayAccountActivity;
import com.torvilia.xretail.member.bindalipay.activity.UnbindAlipayAccountActivity;
import com.torvilia.xretail.member.coupon.CouponActivity;
import com.torvilia.xretail.member.login.BindPhoneActivity;
import com.torvilia.xretail.member.login.LoginActivity;
import com.torvilia.xretail.member.login.LoginPhoneActivity;
import com.torvilia.xretail.member.login.bind.DirectBindActivity;
import com.torvilia.xretail.member.login.invite.InviteCodeActivity;
import com.torvilia.xretail.member.message.MessageActivity;
import com.torvilia.xretail.member.poster.MinePosterShareActivity;
import com.torvilia.xretail.member.privacy.activity.DeviceManagerActivity;
import com.torvilia.xretail.member.privacy.activity.SystemPermissionActivity;
import com.torvilia.xretail.member.setting.AccountSafeActivity;
import com.torvilia.xretail.member.setting.SettingActivity;
import com.torvilia.xretail.member.setting.about.AboutActivity;
import com.torvilia.xretail.member.setting.bindwechat.WeChatAuthActivity;
import com.torvilia.xretail.member.setting.bindwechat.WeChatBindStatusActivity;
import com.torvilia.xretail.member.setting.selfinfo.SelfInfoActivity;

@Mapping(name = "default")
public final class HBRouterMappingMember {

    /**
     * Every call here passes "4.2.0", true and two empty strings as its last four arguments. Only
     * the path, the activity class, the extra-types object and the fourth argument vary.
     */
    public static final void map() {
        HBExtraTypes types = new HBExtraTypes();
        types.setTransfer(null);
        // The fourth argument is true here and for member_data_info, alipay/bind,
        // alipay/bind_success and alipay/unbind_result; every other route in this method passes
        // false.
        HBRouter.map("xr/user/coupon", com.torvilia.xretail.member.coupon.CouponActivity.class, types, true, "4.2.0", true, "", "");

        HBExtraTypes types1 = new HBExtraTypes();
        types1.setTransfer(null);
        HBRouter.map("xr/user/confirm_inviter", com.torvilia.xretail.member.login.bind.DirectBindActivity.class, types1, false, "4.2.0", true, "", "");
        HBRouter.map("xr/user/confirm_inviter", com.torvilia.xretail.member.login.bind.DirectBindActivity.class, types1, false, "4.2.0", true, "", "");

        HBExtraTypes types2 = new HBExtraTypes();
        types2.setTransfer(null);
        HBRouter.map("xr/member/bind_phone", com.torvilia.xretail.member.login.BindPhoneActivity.class, types2, false, "4.2.0", true, "", "");

        HBExtraTypes types3 = new HBExtraTypes();
        types3.setTransfer(null);
        // InviteCodeActivity answers two paths, xr/user/bind_code and xr/member/invite, and both
        // calls are handed the same types3 object.
        HBRouter.map("xr/user/bind_code", com.torvilia.xretail.member.login.invite.InviteCodeActivity.class, types3, false, "4.2.0", true, "", "");
        HBRouter.map("xr/member/invite", com.torvilia.xretail.member.login.invite.InviteCodeActivity.class, types3, false, "4.2.0", true, "", "");

        HBExtraTypes types4 = new HBExtraTypes();
        types4.setTransfer(null);
        // LoginActivity is registered under both the xr and the bb prefix with identical
        // arguments, so both paths resolve to the same activity.
        HBRouter.map("xr/user/login", com.torvilia.xretail.member.login.LoginActivity.class, types4, false, "4.2.0", true, "", "");
        HBRouter.map("bb/user/login", com.torvilia.xretail.member.login.LoginActivity.class, types4, false, "4.2.0", true, "", "");

        HBExtraTypes types5 = new HBExtraTypes();
        types5.setTransfer(null);
        HBRouter.map("xr/member/phone_login", com.torvilia.xretail.member.login.LoginPhoneActivity.class, types5, false, "4.2.0", true, "", "");

        HBExtraTypes types6 = new HBExtraTypes();
        types6.setTransfer(null);
        HBRouter.map("xr/member/message", com.torvilia.xretail.member.message.MessageActivity.class, types6, false, "4.2.0", true, "", "");

        HBExtraTypes types7 = new HBExtraTypes();
        types7.setTransfer(null);
        HBRouter.map("xr/vip/poster", com.torvilia.xretail.member.poster.MinePosterShareActivity.class, types7, false, "4.2.0", true, "", "");

        HBExtraTypes types8 = new HBExtraTypes();
        types8.setTransfer(null);
        HBRouter.map("xr/user/member_device_manage", com.torvilia.xretail.member.privacy.activity.DeviceManagerActivity.class, types8, false, "4.2.0", true, "", "");

        HBExtraTypes types9 = new HBExtraTypes();
        types9.setTransfer(null);
        HBRouter.map("xr/user/member_sys_permission", com.torvilia.xretail.member.privacy.activity.SystemPermissionActivity.class, types9, false, "4.2.0", true, "", "");

        HBExtraTypes types10 = new HBExtraTypes();
        types10.setTransfer(null);
        HBRouter.map("xr/user/about", com.torvilia.xretail.member.setting.about.AboutActivity.class, types10, false, "4.2.0", true, "", "");

        HBExtraTypes types11 = new HBExtraTypes();
        types11.setTransfer(null);
        HBRouter.map("xr/user/security", com.torvilia.xretail.member.setting.AccountSafeActivity.class, types11, false, "4.2.0", true, "", "");
        // As with login, AccountSafeActivity is bound under the bb prefix as well, sharing types11
        // with the xr path.
        HBRouter.map("bb/user/security", com.torvilia.xretail.member.setting.AccountSafeActivity.class, types11, false, "4.2.0", true, "", "");

        HBExtraTypes types12 = new HBExtraTypes();
        types12.setTransfer(null);
        HBRouter.map("xr/user/auth", com.torvilia.xretail.member.setting.bindwechat.WeChatAuthActivity.class, types12, false, "4.2.0", true, "", "");

        HBExtraTypes types13 = new HBExtraTypes();
        types13.setTransfer(null);
        HBRouter.map("xr/user/we_chat_bind", com.torvilia.xretail.member.setting.bindwechat.WeChatBindStatusActivity.class, types13, false, "4.2.0", true, "", "");

        HBExtraTypes types14 = new HBExtraTypes();
        types14.setTransfer(null);
        HBRouter.map("xr/user/member_data_info", com.torvilia.xretail.member.setting.selfinfo.SelfInfoActivity.class, types14, true, "4.2.0", true, "", "");

        HBExtraTypes types15 = new HBExtraTypes();
        types15.setTransfer(null);
        HBRouter.map("xr/user/setting", com.torvilia.xretail.member.setting.SettingActivity.class, types15, false, "4.2.0", true, "", "");

        HBExtraTypes types16 = new HBExtraTypes();
        types16.setTransfer(null);
        HBRouter.map("xr/alipay/bind", com.torvilia.xretail.member.bindalipay.activity.BindAlipayAccountActivity.class, types16, true, "4.2.0", true, "", "");
        // BindAlipayAccountActivity handles both the bind path and the bind_success path, and both
        // share types16.
        HBRouter.map("xr/alipay/bind_success", com.torvilia.xretail.member.bindalipay.activity.BindAlipayAccountActivity.class, types16, true, "4.2.0", true, "", "");

        HBExtraTypes types17 = new HBExtraTypes();
        types17.setTransfer(null);
        HBRouter.map("xr/alipay/unbind_result", com.torvilia.xretail.member.bindalipay.activity.UnbindAlipayAccountActivity.class, types17, true, "4.2.0", true, "", "");
        // Sort runs once, after the last registration in this method; a route added to map()
        // belongs above this line so that it is registered before the sort.
        HBRouter.sort();
    }

    /**
     * Binds xr/customer/action_sheet to the MineServiceAction class through mapAction rather than
     * map. No extra-types object, version string or flags are passed, and no sort follows.
     */
    public static final void mapAction() {
        HBRouter.mapAction("xr/customer/action_sheet", MineServiceAction.class);
    }
}
