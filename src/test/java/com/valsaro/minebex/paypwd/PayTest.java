/*
 * Tests the pay-password screen's two steps and the order confirmation request, using a plain
 * Application that setUp installs into AppContext's static fields before each test. The first step
 * starts the confirm step for a result, passing the token and the six-digit entry along, and the
 * confirm step either shows a mismatch or builds a request with the password in a non-plain form.
 * The request tests check which params are set for cash balance, pay method and shop coupons, and
 * the last test checks that ConfirmResult survives a Parcel round trip.
 */
package com.valsaro.minebex.paypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.gson.Gson;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.pay.model.ConfirmResult;
import com.valsaro.minebex.pay.request.TradeConfirmNewRequest;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.corebusiness.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Paying: the pay password set anew (typed twice on two steps of one screen, sent only when both
 * match) and the order confirmation request (cash balance, pay method, coupons).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.application = app;
        AppContext.appContext = app;
    }

    private static ModifyPwdActivity open(Intent intent) {
        // Window focus is given after setup, as a shown screen would have it, before digits are
        // typed.
        return Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    private static void type(ModifyPwdActivity screen, String digits) {
        // One character is set per edit, as a keypad would enter them, and the looper idle runs
        // whatever the edits posted.
        for (char c : digits.toCharArray()) {
            screen.verifyView.setText(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the confirm step's intent, with the first entry and the token as the first step
     * passes them.
     */
    private Intent confirmStep(String first) {
        return new Intent(app, ModifyPwdActivity.class)
                .putExtra("token", "t-1").putExtra("first_value", first).putExtra("is_confirm", true);
    }

    @Test
    public void theFirstEntryOpensTheConfirmStepOnlyWhenComplete() {
        ModifyPwdActivity screen = open(new Intent(app, ModifyPwdActivity.class).putExtra("token", "t-1"));
        // Five digits leave the entry incomplete, so no activity has been started yet.
        type(screen, "12345");
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // The sixth digit completes the entry and starts the confirm step.
        type(screen, "6");
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(confirm.getBooleanExtra("is_confirm", false));
        assertEquals("123456", confirm.getStringExtra("first_value"));
        assertEquals("t-1", confirm.getStringExtra("token"));
    }

    @Test
    public void aDifferentSecondEntryIsRefused() {
        ModifyPwdActivity screen = open(confirmStep("123456"));
        type(screen, "654321");
        // A mismatch builds no request, shows the mismatch text and keeps the screen open.
        assertNull(screen.present.request);
        assertEquals(screen.getString(R.string.paypwd_pwd_inconformity), screen.resetText.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aMatchingSecondEntrySendsTheEncryptedPasswordWithTheToken() {
        ModifyPwdActivity screen = open(confirmStep("123456"));
        type(screen, "123456");
        assertTrue(screen.present.request != null);
        assertEquals("t-1", screen.present.request.mEntityParams.get("token"));
        Object pwd = screen.present.request.mEntityParams.get("pwd");
        // The sent pwd must be present and must differ from the typed digits.
        assertTrue(pwd != null && !"123456".equals(pwd));
    }

    @Test
    public void cashBalanceIsUsedOnlyByAnAccountWithPhoneAndEmailVerified() {
        // Signed out, the cash balance is off. It switches on only once both phone and email are
        // verified, so phone alone still gives 0.
        assertEquals(0, new TradeConfirmNewRequest().mEntityParams.get("use_cash_balance"));
        PreferenceUtils.putString(app, "minebex_pref_session", "s-7"); // the signed-in session
        AccountHelper.setLoggedIn(true);
        MinebexUserInfo user = new MinebexUserInfo();
        user.mMultiSign = new MinebexUserInfo.MultiSign();
        user.mMultiSign.mTelephoneVerified = true;
        AccountHelper.saveUserInfo(user);
        assertEquals(0, new TradeConfirmNewRequest().mEntityParams.get("use_cash_balance"));
        user.mMultiSign.mEmailVerified = true;
        AccountHelper.saveUserInfo(user);
        assertEquals(1, new TradeConfirmNewRequest().mEntityParams.get("use_cash_balance"));
        // Logging out keeps the signed-in state from reaching other tests.
        AccountHelper.logout();
    }

    @Test
    public void anUnchosenPayMethodOrShopCouponIsNotSent() {
        TradeConfirmNewRequest confirm = new TradeConfirmNewRequest()
                .setPayDirectType(-1).setMyCtcCouponShopIds("");
        assertFalse(confirm.mEntityParams.containsKey("pay_direct_type"));
        assertFalse(confirm.mEntityParams.containsKey("my_ctc_coupon_shop_ids"));
        confirm.setPayDirectType(0).setMyCtcCouponShopIds("s1,s2");
        assertEquals(0, confirm.mEntityParams.get("pay_direct_type"));
        assertEquals("s1,s2", confirm.mEntityParams.get("my_ctc_coupon_shop_ids"));
    }

    @Test
    public void aConfirmationRecreatedFromItsParcelKeepsItsPopupsItemsAndFees() {
        ConfirmResult answer = new Gson().fromJson("{\"confirm_pay_popup\":{},\"select_double_beidai_pay_popup\":{\"title\":\"Authorise\"},"
                + "\"pay_methods_desc_v2\":{\"weixin\":{\"desc\":\"WeChat Pay\"}},\"ms_items\":[{},{}],\"deduction_amount\":300,"
                + "\"shipping_fee_map\":{\"7\":1000}}", ConfirmResult.class);
        Parcel parcel = Parcel.obtain();
        answer.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 so that reading starts at the written data, and it
        // is recycled once read.
        parcel.setDataPosition(0);
        ConfirmResult recreated = ConfirmResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(recreated.mConfirmPayPop != null);
        assertEquals("Authorise", recreated.mBeidaiPayDoubleAuthePop.title);
        assertEquals("WeChat Pay", recreated.mPayMethodDescV2.get("weixin").desc);
        assertEquals(2, recreated.mMSItems.size());
        assertEquals(300, recreated.mDeductionAmount);
        // The JSON key "7" reads back as an Integer key, with 1000 as its fee.
        assertEquals(Integer.valueOf(1000), recreated.shippingFeeMap.get(7));
    }
}
