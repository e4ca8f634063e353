/*
 * Drives the member screens end to end on Robolectric. Each test starts a local API server in
 * try-with-resources so it is closed afterwards, launches the app already signed in with one phone
 * number, then navigates by route and works the views by id or visible text through AppDriver.
 * Results are checked three ways: the screen's text dump, the toasts Robolectric records, and the
 * server's request log and stored per-phone state. Some tests replace a server answer before
 * acting, deliver activity results by hand where a gallery, camera or crop screen would answer, or
 * reset static caches so files land in this test's storage.
 */
package com.torvilia.xretail.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonParser;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.valsaro.minebex.utils.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

/** The member part's jobs (sign-in forms, inviter, mine tab, own data, settings, devices, coupons, messages, search, exchange, credentials), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /**
     * The number every test signs in with. Assertions read the server's stored state back under
     * this same number (inviter, avatar, order ids, Alipay binding, card images), so sign-in and
     * lookups must use one value.
     */
    private static final String PHONE = "13800000000";

    /** Starts the app, signs in and opens the route (none: stays home). */
    private static AppDriver open(ApiServerHandle api, String route) {
        // Sign-in happens before any navigation. With a null route the driver is returned on
        // whatever screen the launch leaves, which the tests treat as home.
        AppDriver driver = AppDriver.launchSignedIn(api, PHONE);
        if (route != null) {
            go(driver, route);
        }
        return driver;
    }

    private static void go(AppDriver driver, String route) {
        // Kept apart from open so a test can navigate again later, for example after fetching the
        // shop's config, without relaunching.
        driver.open(route);
    }

    /** The screen shows each text (a quoted text or an "#id \"text\"" line of describe()). */
    private static void shows(AppDriver driver, String... texts) {
        // The dump is taken once, before the loop, so every text is checked against the same
        // snapshot. A failure message carries the whole dump for diagnosis.
        String screen = driver.describe();
        for (String text : texts) {
            assertTrue(text + " not in\n" + screen, screen.contains(text));
        }
    }

    /** A small picture, as a camera or the gallery leaves one. */
    private static File photo(String name) throws Exception {
        // Only the prefix comes from the name. createTempFile adds a unique part, so repeated
        // calls such as front and back never overwrite each other.
        File photo = File.createTempFile(name, ".jpg");
        // A blank 64 by 64 RGB image written as JPEG. The file is a real decodable picture, so
        // crop and upload code can read it like a camera shot.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        return photo;
    }

    /** The first view of a type, with the text if one is given, in a view tree (dialog rows carry no id). */
    private static <T extends View> T first(View view, Class<T> type, String text) {
        // The cast to TextView is reached only when a text is given. A caller passing a text must
        // therefore ask for TextView or a subclass, or a non-text view of the type throws
        // ClassCastException. contentEquals compares characters, so styled text still matches.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        // Depth-first, pre-order, children in index order. The instanceof check sits in the loop
        // condition, so a leaf ends at once. Example: a root holding TextView "A" and a
        // FrameLayout holding TextView "B", searched for "B", visits root, "A", FrameLayout, then
        // "B". The result is null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsTheMemberPage() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            driver.click("tab_mine");
            driver.pastAds(); // the tab's ad popup
            // Gives the tab's loads time to arrive before the screen is read.
            driver.waitMillis(500);
            // Checks the avatar, the nickname, the invite-code line and the number shown in the
            // third items counter.
            shows(driver, "#avatar_view", "#nick \"User 1001\"", "我的邀请码：XR8K2M", "#tv_items_num_2 \"3\"");
            // each order shortcut counts the starter's one order in its state and opens the tab it names
            String[] shortcuts = {"To pay", "To ship", "To receive"};
            // tab runs 1 to 3 and indexes shortcuts at tab-1, so "To pay" must open pager page 1,
            // "To ship" page 2 and "To receive" page 3.
            for (int tab = 1; tab <= 3; tab++) {
                View shortcut = driver.withText(shortcuts[tab - 1], true);
                // Each shortcut's badge must read 1, the count of the one order in that state.
                assertEquals("1", ((TextView) shortcut.findViewById(R.id.tv_order_bandage)).getText().toString());
                shortcut.performClick();
                // Brings up the activity the click started, so the pager read next belongs to the
                // order screen.
                driver.follow();
                assertEquals(tab, ((androidx.viewpager.widget.ViewPager) driver.find("viewpager")).getCurrentItem());
                // Returns to the mine tab so the next shortcut can be found by its text.
                driver.back();
            }
            driver.click("img_member_setting");
            // The settings icon must open the settings activity, checked by its full class name.
            assertEquals("com.torvilia.xretail.member.setting.SettingActivity", driver.current().getClass().getName());
        }
    }

    @Test
    public void aUserInfoAnswerWithoutASuccessFlagLeavesTheMineTabShown() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // Replaces the info answer before the tab is opened. The body carries data but no
            // success field, and the test then only needs the avatar and that data's nickname to
            // appear.
            api.server.putRest("xretail.member.info.get", JsonParser.parseString("{\"data\":{\"nick\":\"User 1001\"}}"));
            driver.click("tab_mine");
            driver.pastAds();
            shows(driver, "#avatar_view", "#nick \"User 1001\"");
        }
    }

    @Test
    public void settingsAskBeforeLoggingOut() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/setting");
            // On this screen the id belongs to the log-out button, which must ask for confirmation
            // first.
            driver.click("login_btn");
            shows(driver, "确定退出登录吗？");
            driver.back(); // the back key closes the question, not the settings
            // Both conditions are required: the dialog is gone and the settings activity is still
            // in front.
            assertTrue(driver.describe(), driver.dialog() == null && driver.current() instanceof com.torvilia.xretail.member.setting.SettingActivity);
        }
    }

    @Test
    public void signInFormsRefuseAMissingOrShortPhoneAndAMissingCode() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/member/bind_phone");
            // The checks run in the form's order. The agreement box comes first, so an empty form
            // is refused for the unticked box before the phone is looked at.
            driver.click("member_login_btn_confirm");
            assertTrue(ShadowToast.showedToast("请先阅读并同意页面协议"));
            ((CompoundButton) driver.find("checkbox")).setChecked(true);
            driver.click("member_login_btn_confirm");
            assertTrue(ShadowToast.showedToast("请输入手机号码"));
            // Ten digits. Sending a code for it is refused with the format error rather than the
            // missing-number one.
            driver.type("member_login_et_phone", "1380000000");
            driver.click("member_login_tv_countdown");
            assertTrue(ShadowToast.showedToast("手机号码格式错误，请重新输入"));
            // Eleven digits pass the format check. Confirming without a code is then refused for
            // the missing code.
            driver.type("member_login_et_phone", "13900000000");
            driver.click("member_login_btn_confirm");
            assertTrue(ShadowToast.showedToast("请输入短信验证码"));
            // Logins are counted before the sign-in, so the check below can demand exactly one
            // more, not just one present.
            int logins = Collections.frequency(api.server.getRequestLog(), "member.login");
            driver.click("member_login_tv_countdown");
            shows(driver, "注册协议及隐私政策", "By signing in you agree to the user terms"); // a number new to the shop
            // No code is stored yet: for a new number the terms dialog stands before the send.
            assertEquals(null, api.server.lastCode("13900000000"));
            // Accepting the terms lets the send go ahead; the code the server then keeps is typed
            // back in.
            driver.click("tv_right_red");
            driver.type("member_login_et_code", api.server.lastCode("13900000000"));
            driver.click("member_login_btn_confirm");
            // Exactly one extra member.login request, so the confirm sent a single login.
            assertEquals(logins + 1, Collections.frequency(api.server.getRequestLog(), "member.login"));
            assertTrue(ShadowToast.showedToast("Logged in"));
        }
    }

    @Test
    public void aTypedInviteCodeBindsItsInviter() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/bind_code");
            // The screen opens already showing a code line before anything is typed.
            shows(driver, "\"邀请码：LC2026\"");
            driver.type("member_invite_input", "ZZ0000");
            driver.click("member_invite_confirm");
            // An unknown code is refused with a toast, and no inviter is shown.
            assertTrue(ShadowToast.showedToast("No such invite code"));
            driver.type("member_invite_input", "LC2026");
            driver.click("member_invite_confirm");
            // A valid code shows its owner for confirmation; the binding happens only on the next
            // click.
            shows(driver, "#tv_name \"Lily Chen\"");
            driver.click("tv_right_red");
            // The server records the typed code as this phone's inviter.
            assertEquals("LC2026", api.server.getState().inviterOf(PHONE));
            assertTrue(ShadowToast.showedToast("Logged in"));
        }
    }

    @Test
    public void confirmingTheSuggestedInviterBindsIt() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/confirm_inviter");
            shows(driver, "\"Lily Chen (shop owner)\"");
            driver.click("member_invite_confirm");
            // Confirming a suggestion stores the marker value "suggested" as the inviter, not a
            // code.
            assertEquals("suggested", api.server.getState().inviterOf(PHONE));
            assertTrue(ShadowToast.showedToast("Logged in"));
            driver.click("tab_mine");
            driver.pastAds(); // the tab's ad popup, shown instead of its refresh
            // Leaving for the cart and coming back makes the mine tab show again, which brings up
            // the guide checked below.
            driver.click("tab_cart");
            driver.click("tab_mine"); // the mine tab's guide to the confirmed inviter
            driver.waitMillis(500);
            shows(driver, "\"Welcome, User 1001\"", "\"Lily Chen is your mentor\"", "\"Invite code LC2026\"");
        }
    }

    @Test
    public void aChangedNicknameReachesTheServerAndShows() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/member_data_info");
            shows(driver, "#selfinfo_phone \"13800000000\"");
            driver.click("selfinfo_nick");
            // An empty id types into the field that has no id of its own, as in the edit dialog. A
            // lone space is refused as a missing nickname, so blank counts as empty.
            driver.type("", " ");
            driver.click("tv_right_red");
            assertTrue(ShadowToast.showedToast("请输入昵称"));
            driver.type("", "Annie");
            driver.click("tv_right_red");
            // The valid name must reach the server as an info update request.
            assertTrue(api.server.getRequestLog().contains("xretail.member.info.update"));
            shows(driver, "#selfinfo_nick \"Annie\"");
            driver.back();
            driver.click("tab_mine");
            // The mine tab shows the new name too, not just the edit screen.
            shows(driver, "#nick \"Annie\"");
        }
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndSaved() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/member_data_info");
            // Storage permissions are granted up front so the gallery choice goes ahead without a
            // permission prompt in between.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            // Kept because the pick result must go to the activity that started the pick, before
            // the crop screen takes the front.
            Activity info = driver.current();
            driver.click("selfinfo_avatar");
            // The choice sheet's rows carry no id, so the row is found by its text inside the
            // dialog's window.
            first(driver.dialog().getWindow().getDecorView(), TextView.class, "从相册选择").performClick();
            // The gallery (no app here) answers with a picture; the crop screen it leads to answers with its crop.
            shadowOf(info).receiveResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"),
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("avatar"))));
            Activity crop = driver.follow();
            // The confirm label is looked up by resource name in the crop screen's package. The
            // test thus matches whatever that string holds rather than a fixed word.
            String confirm = crop.getString(crop.getResources().getIdentifier("ui_base_crop_confirm", "string", crop.getPackageName()));
            first(crop.getWindow().getDecorView(), TextView.class, confirm).performClick();
            driver.follow();
            String avatar = api.server.getState().avatarOf(PHONE);
            // The stored avatar must point into the server's uploads. The request log is added to
            // the message for diagnosis.
            assertTrue(avatar + api.server.getRequestLog(), avatar != null && avatar.contains("/uploads/"));
        }
    }

    @Test
    public void ownDataKeepsTheUploadedWeChatQrCodeUntilDeleted() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/member_data_info");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            Activity info = driver.current();
            driver.click("selfinfo_wx_img");
            driver.tap("从相册选择");
            shadowOf(info).receiveResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"),
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("qrcode"))));
            driver.follow();
            // Finishes the crop step for the QR picture, so it is uploaded and kept.
            driver.tap("Done");
            driver.click("selfinfo_wx_img"); // the code the server keeps can be deleted
            driver.tap("删除");
            // The delete must be confirmed by its toast.
            assertTrue(ShadowToast.showedToast("WeChat QR code deleted"));
            driver.click("selfinfo_wx_img");
            // After deletion the sheet no longer offers the delete row. The quotes match only a
            // view whose whole text is that word.
            assertFalse(driver.describe().contains("\"删除\""));
        }
    }

    @Test
    public void securityOpensPermissionsAndDevicesWhereOneIsSignedOut() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            AppDriver.fetchConfig(); // the shop's config shows the change-inviter row and account safety's phone, bank card and Alipay rows
            go(driver, "xretail://xr/user/setting");
            // Each pair is a row id and the end of the class it must open. endsWith lets a short
            // suffix cover a class in any package.
            String[][] rows = {{"change_master", "member.login.invite.InviteCodeActivity"}, {"setting_account_safe", "member.setting.AccountSafeActivity"},
                {"edit_phone", "member.login.BindPhoneActivity"}, {"bank_card", "BankTypeSelectorActivity"}, {"bind_alipay", "BindAlipayAccountActivity"}};
            for (String[] row : rows) {
                driver.click(row[0]);
                assertTrue(driver.current().getClass().getName(), driver.current().getClass().getName().endsWith(row[1]));
                // Account safety is not left, because the rows after it in the array are found on
                // that screen, where the rest of the test also runs.
                if (!row[0].equals("setting_account_safe")) {
                    driver.back();
                }
            }
            shows(driver, "#bind_status \"未绑定\"");
            driver.click("system_permission");
            // Neither camera nor storage permission is granted in this test, and both rows show
            // the go-to-settings label.
            shows(driver, "#tv_camera_status \"去设置\"", "#tv_photo_status \"去设置\"");
            driver.back();
            driver.click("device_manage");
            shows(driver, "\"Ann's iPad\"", "\"Redmi Note 12\"");
            driver.click("member_off_line");
            // button1 is the positive button of the platform's alert dialog, so this confirms
            // signing the device out.
            driver.click("button1");
            // Only the signed-out device leaves the list; the other must still show.
            assertFalse(driver.describe(), driver.describe().contains("\"Ann's iPad\""));
            shows(driver, "\"Redmi Note 12\"");
            assertTrue(ShadowToast.showedToast("Device signed out"));
        }
    }

    @Test
    public void theOrderAddressSearchListsTheShoppersMatchingAddresses() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // The route takes the first order id the server holds for this phone, so the address
            // change belongs to a real order.
            go(driver, "xretail://bb/trade/change_address?oid=" + api.server.getState().orderIds(PHONE).get(0));
            // A lower-case part of the street matches, so the search ignores case and matches
            // inside the address.
            driver.type("address_edit", "wensan");
            driver.click("address_search");
            // The default tag comes first, then province, city, district and street joined with no
            // separator.
            shows(driver, "#tv_custom_name \"Li Lei\"", "#tv_custom_address \"[默认地址]ZhejiangHangzhouXihu12 Wensan Road\"");
            driver.type("address_edit", "Shanghai");
            driver.click("address_search");
            // A query with no match shows the empty view's title instead of an empty list.
            shows(driver, "#empty_title \"没有找到对应的地址\"");
        }
    }

    @Test
    public void weChatBindingChecksTheSmsCodeFirst() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/security");
            driver.click("bind_we_chat");
            shows(driver, "#auth_phone_number \"13800000000\"");
            driver.click("auth_send_code");
            driver.type("auth_code", "0000");
            driver.click("auth_submit");
            // A wrong code is refused by the server check before any WeChat step.
            assertTrue(ShadowToast.showedToast("Wrong code"));
            driver.type("auth_code", "{code}"); // as a person types the code from the SMS
            driver.click("auth_submit");
            // The right code leads to the bound-status screen.
            assertEquals("com.torvilia.xretail.member.setting.bindwechat.WeChatBindStatusActivity", driver.current().getClass().getName());
            driver.click("unbind_bind_container");
            // Without WeChat installed, the status screen's action stops at this toast.
            assertTrue(ShadowToast.showedToast("您还没有安装微信"));
            android.os.Bundle unbind = new android.os.Bundle(); // as the bound status's unbind opens it
            unbind.putInt("auth_type", 1);
            // Opens the auth screen through the router with auth_type 1, from the current
            // activity, in place of the unbind button.
            com.torvilia.xretail.sdk.navigation.UrlRouter.openUrl("xr/user/auth", unbind, driver.current());
            driver.follow();
            driver.click("auth_send_code");
            // Cleared so the two checks after the loop see only this round's toasts.
            ShadowToast.reset();
            // The wrong code first, then the right one, each confirmed with the dialog's positive
            // button. Both toasts must then have been shown.
            for (String code : new String[] {"0000", "{code}"}) {
                driver.type("auth_code", code);
                driver.click("auth_submit");
                driver.click("button1");
            }
            assertTrue(ShadowToast.showedToast("Wrong code"));
            assertTrue(ShadowToast.showedToast("WeChat unbound"));
        }
    }

    @Test
    public void aBoundAlipayAccountShowsAndIsUnbound() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/alipay/bind");
            // Three digits are refused; the form needs six before anything is sent.
            driver.type("edt_sms_code", "123");
            driver.click("confirm");
            assertTrue(ShadowToast.showedToast("请输入6位验证码"));
            driver.back();
            // The binding is written straight into server state, skipping the authorisation, so
            // the success screen has an account to show.
            api.server.getState().bindAlipay(PHONE, "ann***@example.com");
            go(driver, "xretail://xr/alipay/bind_success");
            shows(driver, "#alipay_account \"ann***@example.com\"");
            driver.click("tv_id_number");
            driver.type("", "110101199003070012");
            driver.click("tv_right_red");
            // Eighteen characters keep the first four and the last four, with ten stars between:
            // 1101 + ********** + 0012.
            shows(driver, "#tv_id_number \"1101**********0012\"");
            driver.click("change_alipay_unbind");
            driver.click("tv_unbind_confirm");
            // The unbind reaches the server, not just the screen.
            assertFalse(api.server.getState().alipayBound(PHONE));
            // After unbinding, the screen offers a fresh binding.
            shows(driver, "#tv_bind_again");
        }
    }

    @Test
    public void resendingTheAlipayCodeStartsTheCountdown() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/alipay/bind");
            driver.click("verify_tv_reset");
            assertTrue(api.server.getRequestLog().contains("xretail.member.authcode.send"));
            // Right after a send, the label reads the full 60-second countdown.
            shows(driver, "#verify_tv_reset \"60S后重发\"");
        }
    }

    @Test
    public void aRefusedAlipayCodeSendLetsTheUserAskAgain() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/alipay/bind");
            // The next code send is answered as failed, with a message.
            api.server.putRest("xretail.member.authcode.send", JsonParser.parseString("{\"success\":false,\"message\":\"Try again later\"}"));
            driver.click("verify_tv_reset");
            assertTrue(ShadowToast.showedToast("Try again later"));
            // After the refusal the send button is enabled again, so the user can retry.
            assertTrue(driver.find("verify_tv_reset").isEnabled());
        }
    }

    /** The Alipay app is not installed here: the SDK's auth answers without it, and the bind says so. */
    @Test
    public void theRightAlipayCodeGoesToTheAlipayAuthorisation() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/alipay/bind");
            driver.click("verify_tv_reset");
            driver.type("edt_sms_code", api.server.lastCode(PHONE));
            driver.click("confirm");
            // At most 30 rounds, each sleeping 100 ms of real time for the SDK's thread and
            // advancing 100 ms on the main looper. The wait thus ends after about three seconds,
            // or as soon as the toast appears.
            for (int i = 0; i < 30 && !ShadowToast.showedToast("授权失败"); i++) {
                Thread.sleep(100); // the SDK answers on the bind task's thread
                driver.waitMillis(100);
            }
            assertTrue(ShadowToast.showedToast("授权失败"));
            // A failed authorisation leaves the account unbound on the server.
            assertFalse(api.server.getState().alipayBound(PHONE));
        }
    }

    /** WeChat is not installed here: both channels reach its SDK, which says so. */
    @Test
    public void theVipPosterGoesToWeChatFriendsAndMoments() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/vip/poster");
            driver.click("share_wechat");
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
            // Cleared so the second check cannot pass on the first channel's toast.
            ShadowToast.reset();
            driver.click("share_timeline");
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void couponsAndMessagesShowTheirLists() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/user/coupon");
            shows(driver, "\"New member coupon\""); // the used Welcome coupon is on the Used page, beside it
            ((androidx.viewpager.widget.ViewPager) driver.find("vp_coupon")).setCurrentItem(2);
            // Lets the new page load its list before the screen is read.
            driver.waitMillis(300);
            shows(driver, "\"Autumn coupon\"");
            driver.back();
            AppDriver.fetchConfig(); // the home's message icon opens the screen the shop's config names
            driver.click("msg_group");
            // The badge counts the one unread message.
            shows(driver, "\"Your order has shipped\"", "#badge \"1\"");
            ((androidx.viewpager.widget.ViewPager) driver.find("viewpager")).setCurrentItem(1);
            driver.waitMillis(300);
            shows(driver, "\"Coupon received\"");
        }
    }

    @Test
    public void searchShowsTheMatchingProducts() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/search/home");
            driver.type("search_keyword", "shirt");
            // Suggestions come while typing, before any search is run.
            driver.waitMillis(300);
            shows(driver, "#xr_search_suggest_text \"Linen shirt\"", "#xr_search_suggest_text \"Cotton T-shirt\""); // the catalogue's suggestions
            driver.click("xr_search_top_bar_search");
            driver.waitMillis(500);
            // The on-sale tab's label counts both shirts; the coming tab is present too.
            shows(driver, "\"Linen shirt\"", "\"Cotton T-shirt\"", "\"正在热卖(2款)\"", "\"预告\""); // both on sale, none coming
            // A product that does not match the word must not show.
            assertFalse(driver.describe().contains("\"Denim jeans\""));
            driver.click("search_show_type"); // two per row, then one per row
            // Only the one-per-row layout uses this title id, so its presence proves the switch.
            shows(driver, "#xretail_biz_normal_item_title \"Linen shirt\"", "#xretail_biz_normal_item_title \"Cotton T-shirt\"");
            driver.click("search_show_type"); // two per row again
            // Back in two per row, the one-per-row title id is gone.
            assertFalse(driver.describe().contains("#xretail_biz_normal_item_title"));
            driver.click("search_keyword"); // the box tapped: the results' bar gives way to the search button again
            driver.type("search_keyword", "swift"); // a brand's name finds the brand too
            driver.click("xr_search_top_bar_search");
            driver.waitMillis(500);
            // The brand's row reports one item.
            shows(driver, "#xr_search_brand_name \"Swift Sports\"", "#xr_search_brand_message \"1 item(s)\"");
            // Another brand must not appear for this word.
            assertFalse(driver.describe().contains("\"North Brand\""));
        }
    }

    @Test
    public void searchSortsByPriceUpThenDownAndBySales() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/search/home");
            driver.type("search_keyword", "shirt");
            driver.click("xr_search_top_bar_search");
            // Read in pairs: each pair must show in screen order after its click. Price up puts
            // the ¥19.9 item before the ¥59 one.
            String[] orders = {"Linen shirt", "Cotton T-shirt", // price up: ¥19.9, ¥59
                "Cotton T-shirt", "Linen shirt", // price down
                "Cotton T-shirt", "Linen shirt"}; // sales: 140 sold, 120 sold
            for (int i = 0; i < orders.length; i += 2) {
                // Indexes 0 and 2 press price twice, for up then down; index 4 presses sales.
                driver.click(i < 4 ? "search_sort_price" : "search_sort_sold");
                String screen = driver.describe();
                // The first name must be found after position 0 and before the second. If the
                // second is missing, its index is -1 and the check fails as well.
                assertTrue(screen, screen.indexOf("\"" + orders[i] + "\"") < screen.indexOf("\"" + orders[i + 1] + "\"")
                        && screen.indexOf("\"" + orders[i] + "\"") > 0);
            }
        }
    }

    @Test
    public void searchFilterKeepsTheItemsInThePriceRangeAndCategoryPicked() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/search/home");
            driver.type("search_keyword", "shirt");
            driver.click("xr_search_top_bar_search");
            driver.click("search_sort_filter_container");
            driver.type("xretail_biz_range_min", "50"); // yuan: Cotton T-shirt ¥59 in, Linen shirt ¥19.9 out
            driver.click("xr_search_filter_confirm");
            shows(driver, "\"Cotton T-shirt\"");
            assertFalse(driver.describe(), driver.describe().contains("\"Linen shirt\""));
            assertEquals(0xFFFF1940, ((TextView) driver.find("search_sort_filter")).getCurrentTextColor()); // Filter marked
            driver.click("search_sort_filter_container");
            // Reset clears the price range before the category is picked, so only the category
            // filters next.
            driver.click("xr_search_filter_reset");
            // The category chip is picked by its text.
            driver.tap("Shirts");
            driver.click("xr_search_filter_confirm");
            shows(driver, "\"Linen shirt\"");
            // The T-shirt falls outside the picked category and is dropped.
            assertFalse(driver.describe(), driver.describe().contains("\"Cotton T-shirt\""));
            driver.click("search_sort_filter_container");
            driver.type("xretail_biz_range_min", "300");
            driver.click("xr_search_filter_confirm");
            // A minimum above every price leaves nothing, and the empty view shows.
            shows(driver, "#empty_title");
        }
    }

    @Test
    public void searchShowsHotWordsAndKeepsRecentWordsNewestFirst() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/search/home");
            shows(driver, "\"Popular searches\"");
            // shoes is searched twice, so the history must list it once, at the front.
            for (String word : new String[]{"shoes", "jeans", "shoes"}) {
                driver.click("search_keyword");
                driver.type("search_keyword", word);
                driver.click("xr_search_top_bar_search");
                driver.waitMillis(500); // jeans is coming: the results move to the 预告 tab
            }
            // Leaving and reopening the search makes it read the stored history again.
            driver.back();
            go(driver, "xretail://xr/search/home");
            String screen = driver.describe();
            int shoes = screen.indexOf("\"shoes\"");
            // shoes must show, and before jeans, because it was searched last.
            assertTrue(screen, shoes > 0 && shoes < screen.indexOf("\"jeans\""));
            // The first and last positions agree, so shoes appears only once.
            assertEquals(screen.lastIndexOf("\"shoes\""), shoes);
        }
    }

    @Test
    public void brandSearchAndTheExchangeListShowTheServersData() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/search/brand");
            // The brand list shows the server's brand.
            shows(driver, "#tv_brand \"Swift Sports\"");
            driver.back();
            go(driver, "xretail://xr/exchange/list");
            // The exchange list shows the server's product.
            shows(driver, "#product_title \"Running shoes\"");
        }
    }

    @Test
    public void anAppliedExchangeShowsInTheHistory() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://xr/exchange");
            driver.click("request_exchange");
            driver.click("product_select");
            // Selecting the product puts its price into the total.
            shows(driver, "#total_price \"¥59.00\"");
            driver.click("btn_apply");
            // A reason is typed before submitting.
            driver.type("input_edit", "Slow seller");
            driver.click("btn_submit");
            // The application must reach the server as its apply request.
            assertTrue(api.server.getRequestLog().contains("newretail.purchase.exchange.apply"));
            driver.click("exchange_history");
            // The history shows the new request as under review, at its amount.
            shows(driver, "\"Under review\"", "\"¥59.00\"");
        }
    }

    @Test
    public void theExchangeAmountFollowsTheSelectedPieces() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The purchase order id and status come in as route parameters.
            AppDriver driver = open(api, "xretail://xr/exchange/edit?purchaseOrderId=2026120101&purchaseOrderStatus=1");
            driver.click("product_select");
            shows(driver, "#total_price \"¥59.00\"");
            driver.click("btn_plus");
            // The plus button adds a second piece, and the total doubles: 2 × ¥59.00 = ¥118.00.
            shows(driver, "#total_price \"¥118.00\"");
            // At two pieces, plus is disabled, so the count cannot pass this limit here.
            assertFalse(driver.find("btn_plus").isEnabled());
        }
    }

    @Test
    public void anAddedCredentialShowsInTheList() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://bb/user/credential_list");
            // The list opens with the credential the server already holds.
            shows(driver, "#tv_custom_username \"Ann Lee\"", "#tv_custom_cardnum \"11010519850302002X\"");
            driver.click("ll_add_id_info");
            // Consts keeps the storage folder of the JVM's first app start and FileProvider its first roots (statics):
            // put this test's storage there and let the provider read its roots again
            ShadowEnvironment.setExternalStorageDirectory(new File(Consts.EXTERNAL_DIR).getParentFile().toPath());
            // getDeclaredField throws if the FileProvider in use has no field of this name, which
            // fails the test before any capture.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // Kept to receive each crop result, since the crop screen replaces it in front.
            Activity form = driver.current();
            // each side taken with the camera (on a fresh install: no image folder yet) and cropped
            for (String side : new String[] {"iv_id_front", "iv_id_back"}) {
                driver.click(side);
                driver.click("tv_from_camera");
                // After the camera choice the crop screen is the current activity.
                Activity crop = driver.current();
                driver.withText("Done", false).performClick();
                // Hands the crop's result to the form by hand. The crop's own start intent serves
                // as the request, so Robolectric matches it to the form's pending request.
                shadowOf(form).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
                driver.follow();
                // A tag on the image view marks a captured side; the tag stays null until a
                // picture arrives.
                assertTrue(driver.describe(), driver.find(side).getTag() != null);
            }
            driver.type("et_receiver_name_input", "Bo Wang");
            driver.type("et_receiver_num_input", "11010519491231002X");
            ((CompoundButton) driver.find("cb_user_agree")).setChecked(true);
            driver.click("bt_cmt_info");
            // The submit goes through the server's card check.
            assertTrue(api.server.getRequestLog().contains("minebex.user.card.verify"));
            assertEquals("com.torvilia.xretail.identify.certificate.activity.IdInfoActivity", driver.current().getClass().getName());
            // The new credential and the old one both show once the list reloads.
            shows(driver, "#tv_custom_username \"Bo Wang\"", "#tv_custom_username \"Ann Lee\""); // the list reloads
            // Edit, pick the existing entry, choose delete, then confirm, all found by visible
            // text.
            for (String text : new String[] {"编辑", "Ann Lee", "删除此身份信息", "确定"}) {
                driver.tap(text); // deleted from its own page: the list reloads without it
            }
            // The deleted entry is gone from the reloaded list.
            assertFalse(driver.describe().contains("\"Ann Lee\""));
        }
    }

    @Test
    public void editingACredentialReplacesItsPhotos() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://bb/user/edit_credential?cid=3001");
            // A verified entry shows its name and an upload button, not the form.
            shows(driver, "#tv_receiver_name_verified \"Ann Lee\"", "#bt_cmt_info \"上传身份证\"");
            // The first press brings up the photo fields used next; the second press below
            // submits.
            driver.click("bt_cmt_info");
            // The form reads each side's file path from the view's tag, so setting tags stands for
            // taking both pictures.
            driver.find("iv_id_front").setTag(photo("front").getAbsolutePath());
            driver.find("iv_id_back").setTag(photo("back").getAbsolutePath());
            ((CompoundButton) driver.find("cb_user_agree")).setChecked(true);
            driver.click("bt_cmt_info");
            String images = api.server.getState().cardImages(PHONE, 3001);
            // Both sides are uploaded and stored as two upload paths joined by a semicolon.
            assertTrue(images, images.matches(".*/uploads/.*;.*/uploads/.*"));
        }
    }

    /** The mine tab pops the stand-in's ad for slot 49 up; a tap on it opens its brand. */
    @Test
    public void theMineTabsAdPopupOpensItsAd() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            driver.click("tab_mine");
            // The popup's image opens the brand's home, checked by class name.
            driver.click("img_ads_dialog");
            assertEquals("com.torvilia.xretail.brand.home.BrandDetailHomeActivity", driver.current().getClass().getName());
        }
    }

    /** A new credential whose verification fails on the network: the form says the submit failed and stays. */
    @Test
    public void aCredentialWhoseVerificationFailsSaysSo() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xretail://bb/oversea/add_identity");
            driver.find("iv_id_front").setTag(photo("front").getAbsolutePath());
            driver.find("iv_id_back").setTag(photo("back").getAbsolutePath());
            driver.type("et_receiver_name_input", "Bo Wang");
            driver.type("et_receiver_num_input", "11010519491231002X");
            ((CompoundButton) driver.find("cb_user_agree")).setChecked(true);
            // Added before the click: the interceptor throws for the card check only, picked by
            // its API method header, and lets every other request through.
            com.valsaro.minebex.netlibrary.RequestExecutor.add((okhttp3.Interceptor) chain -> {
                if ("minebex.user.card.verify".equals(chain.request().header(com.valsaro.minebex.net.BaseApiRequest.HEADER_API_METHOD))) {
                    throw new java.io.IOException("network is unreachable");
                }
                return chain.proceed(chain.request());
            });
            // Needed after add for the interceptor to take effect; the click that follows must
            // come after it.
            com.valsaro.minebex.netlibrary.RequestExecutor.apply();
            driver.click("bt_cmt_info");
            // The toasts the driver saw go into the failure message.
            assertTrue(driver.toasts().toString(), ShadowToast.showedToast("提交失败"));
            // After the failure the form stays in front.
            assertEquals("com.torvilia.xretail.identify.certificate.activity.CommitIdentityInfoActivity", driver.current().getClass().getName());
        }
    }
}
