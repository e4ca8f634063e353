/*
 * Drives the app's pay, cart, address and recommendation screens end to end under Robolectric,
 * against a local API server that is started before each test and closed after it, with the app
 * signed in under one phone number. Each test opens app routes through the driver, acts on views
 * by id or by visible text, and then checks the driver's screen description, the server's request
 * log or the server's stored state. The helpers share the driver and server fields. open returns
 * the new screen's description, clickText climbs from a found text to its nearest clickable
 * ancestor, withId collects views recursively, and awaitShown polls for up to two seconds.
 * Teardown clears a static click-throttle timestamp so that a throttle window never crosses into
 * the next test.
 */
package com.valsaro.minebex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.minebex.common.analyse.AnalyseExecutor;
import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.sdk.config.BaseConfig;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.pay.model.TradeCreateResult;
import com.valsaro.minebex.paypwd.flow.PayPwdFlow;
import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;
import com.valsaro.minebex.trade.payapi.PayApiFactory;
import com.valsaro.minebex.utils.ClickUtils;
import com.valsaro.minebex.utils.LogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

/**
 * The pay and cart parts' jobs from the app's start, signed in as a shopper whom the stand-in gives
 * an address (Li Lei), a cart line (Cotton T-shirt, ¥59), an unpaid order (Denim jeans, ¥129) and a
 * paid one (Running shoes).
 */
@RunWith(RobolectricTestRunner.class)
public class PayCartJobsTest {

    /**
     * The number the session signs in with, and the key under which the server keeps this
     * shopper's orders, SMS codes and pay password.
     */
    private static final String PHONE = "13800000000";

    /**
     * Both are made anew for each test by signIn and are shared by every helper below.
     */
    private ApiServerHandle api;
    private AppDriver driver;

    @Before
    public void signIn() throws Exception {
        // The server starts first because the driver is launched against its handle.
        api = ApiServerHandle.start();
        driver = AppDriver.launchSignedIn(api, PHONE);
    }

    @After
    public void stop() throws Exception {
        api.close();
        // The app drops a tap within 500 ms of the last one by the clock, which each test starts
        // anew: the last tap here must not swallow the first tap of the next test class.
        java.lang.reflect.Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        // getDeclaredField with setAccessible lets the test reach the field whatever its
        // visibility. setLong with a null receiver only works because the field is static, and it
        // needs the field to be a long.
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    /**
     * Screen descriptions quote visible texts and prefix ids with '#', so assertions look for
     * "\"text\"" or "#id (checked)".
     */
    private String open(String route) {
        driver.open(route);
        return driver.describe();
    }

    private String screen() {
        // Comparing the simple class name is enough to tell which screen the driver is on after a
        // click or a route.
        return driver.current().getClass().getSimpleName();
    }

    private String text(String id) {
        // The view must be a TextView or a subclass; any other view throws ClassCastException.
        return ((TextView) driver.find(id)).getText().toString();
    }

    private String unpaidOrder() {
        // The tests treat the last id as the seeded unpaid order. Index 0 holds the paid order or,
        // after a checkout, the order just placed. An empty list would throw here.
        List<String> oids = api.server.getState().orderIds(PHONE);
        return oids.get(oids.size() - 1);
    }

    /** Clicks the row showing text, in a dialog shown over the screen (laid out first) or the screen. */
    private void clickText(String text) {
        View found = null;
        // Dialogs are searched before the screen, and only the first showing dialog that contains
        // the text is used, because a dialog covers the rows beneath it.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View decor = dialog.getWindow().getDecorView();
            if (found == null && dialog.isShowing()) {
                // A fixed 720x1280 exact measure and layout gives the dialog's rows bounds before
                // the search, since a shown dialog may not have had a layout pass yet.
                decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 720, 1280);
                found = AppDriver.findText(decor, text);
            }
        }
        if (found == null) {
            // If no dialog has the text, the search falls back to the current activity's window.
            found = AppDriver.findText(driver.current().getWindow().getDecorView(), text);
        }
        // The match is often a label inside a row whose container holds the listener, so the loop
        // walks up until a view has one. It stops at the root, whose parent is not a View.
        while (found != null && !found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        // The failure message carries the full screen description so that a missing row can be
        // diagnosed from the test output alone.
        assertTrue("no " + text + " in " + driver.describe(), found != null && found.hasOnClickListeners());
        found.performClick();
        driver.follow();
    }

    /** The views under view with this id, in order. */
    private static void withId(View view, int id, List<View> out) {
        // The search is depth first in preorder, so a matching parent comes before its matching
        // descendants and siblings keep their layout order.
        if (view.getId() == id) {
            out.add(view);
        }
        // Because the instanceof check sits in the loop condition, leaf views end the recursion
        // without a cast.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            withId(((android.view.ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** Scrolls the list with this id to its end, so its last rows are built. */
    private void scrollDown(String id) {
        AbsListView list = (AbsListView) driver.find(id);
        // A list with no items gives a selection of -1.
        list.setSelection(list.getCount() - 1);
        driver.follow();
    }

    /** The screen once it shows text, or after two seconds: the pay fail page's cells come after its first frame. */
    private String awaitShown(String text) {
        String screen = driver.describe();
        // The loop makes at most 20 waits of 100 ms, about two seconds. The last description is
        // returned even when the text never appears, so the caller's assertion shows what was on
        // screen.
        for (int i = 0; i < 20 && !screen.contains(text); i++) {
            driver.waitMillis(100);
            driver.settle();
            screen = driver.describe();
        }
        return screen;
    }

    // ---- pay ----

    @Test
    public void payingWithAChosenMethodLeavesTheOrderUnpaidAndShowsPayFail() {
        String oid = unpaidOrder();
        open("bb/trade/pay_right_now?tid=" + oid);
        // Choosing a method selects its row in the pay method list before the pay button is
        // pressed.
        clickText("微信支付");
        driver.click("btn_pay_order");
        // The request log shows that the pay request reached the server even though the payment
        // itself then fails.
        assertTrue(api.server.getRequestLog().contains("minebex.module.trade.pay"));
        assertTrue(ShadowToast.showedToast("未安装微信，支付失败"));
        assertEquals("Payment failed", text("toolbar_center_title"));
        assertEquals("继续支付 ¥129.00", text("btn_pay_order"));
        // The fail page's rows arrive after its first frame, hence the poll before the assertion.
        assertTrue(awaitShown("\"Unpaid, to pay\"").contains("\"Unpaid, to pay\""));
    }

    @Test
    public void theResultRoutesShowPayFailUntilTheTradeIsPaid() {
        String oid = unpaidOrder();
        // While the trade is unpaid, both the success route and the group-buy result route land on
        // the failure page.
        assertTrue(open("bb/trade/pay_success?tid=" + oid).contains("\"Payment failed\""));
        assertTrue(open("bb/pintuan/pay_result?tid=" + oid).contains("\"Payment failed\""));
        assertTrue(open("bb/trade/pay_fail?tid=" + oid).contains("\"Continue to pay\""));
        // markPaid changes only the server's state, so the same route is opened again to see the
        // result page render.
        api.server.markPaid(oid);
        String screen = open("bb/trade/pay_success?tid=" + oid);
        assertTrue(screen, screen.contains("\"Payment result\"") && screen.contains("\"View order\""));
        assertTrue(screen, screen.contains("\"You may also like\"") && screen.contains("\"Linen shirt\""));
    }

    @Test
    public void aWebPaymentOpensThePayResultPage() {
        open("bb/trade/pay_right_now?tid=" + unpaidOrder());
        clickText("财付通");
        driver.click("btn_pay_order");
        // The web method opens a web screen, and the URL it loads comes from the server's answer
        // as an intent extra.
        assertEquals("PayWebActivity", screen());
        assertEquals("https://pay.shop.example/cashier", driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void aWeChatFriendIsSentThePayLink() {
        open("bb/trade/pay_right_now?tid=" + unpaidOrder());
        clickText("微信好友代付");
        driver.click("btn_pay_order");
        assertEquals("WXOtherPayActivity", screen());
        assertEquals("Amount to pay: ¥129.00", text("tv_wx_other_pay_fee"));
        driver.click("btn_wx_other_pay_send");
        assertEquals("PayNewActivity", screen());
    }

    @Test
    public void theFriendPayScreenRotatedStillReportsTheSentLink() {
        open("bb/trade/pay_right_now?tid=" + unpaidOrder());
        clickText("微信好友代付");
        driver.click("btn_pay_order");
        // recreate stands for a rotation that happens before the link reaches the friend-pay
        // screen.
        driver.current().recreate(); // a rotation before the link is sent
        // An NPE is tolerated only when its second frame is the host's windowFocusChanged. Any
        // other source fails the assertion and names the frame.
        try {
            driver.follow();
        } catch (NullPointerException e) { // the host's window-focus step after the new screen's onResume, not the app
            assertEquals(String.valueOf(e.getStackTrace()[1]), "windowFocusChanged", e.getStackTrace()[1].getMethodName());
        }
        driver.follow(); // the new screen's link arrives
        assertEquals("WXOtherPayActivity", screen());
        driver.click("btn_wx_other_pay_send");
        assertEquals("PayNewActivity", screen());
        // After the recreation the send must still be reported as a success, with no cancel toast.
        assertTrue(!ShadowToast.showedToast("Friend pay cancelled"));
        assertTrue(driver.describe(), driver.describe().contains("\"Checking the payment\"")); // the success's status check
    }

    @Test
    public void checkoutConfirmsTheCartLinesAndPlacesAnUnpaidOrder() {
        // The count is taken first so that the placed order shows up as exactly one more id.
        int orders = api.server.getState().orderIds(PHONE).size();
        open("bb/trade/cart");
        driver.click("cart_footer_btn_goto_exchange");
        String screen = driver.describe();
        assertTrue(screen, screen.contains("\"Li Lei 13800000000\"") && screen.contains("\"Cotton T-shirt\""));
        assertEquals("¥59.00", text("tv_total_money"));
        // Scrolling to the end builds the last rows of the checkout list before the pay button is
        // clicked.
        scrollDown("list");
        driver.click("btn_pay_order_container");
        assertEquals(orders + 1, api.server.getState().orderIds(PHONE).size());
        // The page reached after placing the order is the failure page, because no pay app
        // completes the payment, and its line cells arrive late.
        screen = awaitShown("\"Cotton T-shirt x1\"");
        assertTrue(screen, screen.contains("\"Payment failed\"") && screen.contains("\"Cotton T-shirt x1\""));
    }

    @Test
    public void notesTypedOnACartLineAndACheckoutLineGoWithTheOrder() {
        // A second cart line is added through the add-to-cart deep link so that the checkout has
        // two lines to annotate.
        open("xretail://xr/cart/add_action?iid=10002&sku_id=100104&num=1");
        open("bb/trade/cart");
        driver.tap("Add a note");
        // Confirming an empty note shows a toast and leaves the note dialog open for typing.
        driver.tap("确认");
        assertTrue(ShadowToast.showedToast("请填写备注信息"));
        driver.type("", "For Aunt Mei");
        driver.tap("确认");
        driver.click("cart_footer_btn_goto_exchange");
        driver.tap("Add a note"); // the second line's
        driver.type("", "For Uncle Wu");
        driver.tap("确认");
        scrollDown("list"); // the pay methods' row, whose default method the order is placed with
        driver.click("btn_pay_order_container");
        // After this checkout, index 0 of the order ids is the order just placed.
        String screen = open("bb/trade/order_detail?oid=" + api.server.getState().orderIds(PHONE).get(0));
        assertTrue(screen, screen.contains("\"For Aunt Mei\"") && screen.contains("\"For Uncle Wu\""));
    }

    @Test
    public void checkoutsAddressCellOpensTheAddressList() {
        open("bb/trade/cart");
        driver.click("cart_footer_btn_goto_exchange");
        clickText("Li Lei 13800000000");
        assertEquals("AddressActivity", screen());
    }

    @Test
    public void aCouponChosenAtCheckoutTakesItsAmountOff() {
        open("bb/trade/cart");
        // Plus raises the line to two pieces: 2 x ¥59 = ¥118, which clears the coupon's ¥99
        // threshold.
        driver.click("cart_ui_show_product_tv_num_plus");
        driver.click("cart_footer_btn_goto_exchange");
        assertEquals("¥118.00", text("tv_total_money"));
        ((AbsListView) driver.find("list")).setSelection(2); // the coupon cell, under the address and the line
        driver.follow();
        driver.click("rl_pay_with_coupon");
        assertEquals("CouponActivity", screen());
        clickText("¥10 off orders over ¥99"); // the chosen coupon goes back to the pay screen as the coupon screen's result
        // ¥118 - ¥10 = ¥108, shown once the coupon screen returns its result.
        assertEquals("¥108.00", text("tv_total_money"));
        scrollDown("list");
        driver.click("btn_pay_order_container");
        open("bb/trade/order_detail?oid=" + api.server.getState().orderIds(PHONE).get(0));
        assertEquals("the placed order asks for the checkout's total", "¥108.00", text("tv_payment"));
        open("xr/user/coupon");
        ((androidx.viewpager.widget.ViewPager) driver.find("vp_coupon")).setCurrentItem(1);
        driver.waitMillis(300);
        String used = driver.describe();
        assertTrue(used, used.contains("\"¥10 off orders over ¥99\""));
    }

    /** One set of coupons: a brand coupon taken is offered beside a listed one, not one whose threshold the order misses; used, it moves to Used. */
    @Test
    public void theCheckoutOffersTheListedCouponsAndOneUsedMovesToUsed() {
        open("xr/coupon/collection?eventId=501");
        // Taking the coupon from the event page adds a fourth coupon to the shopper's count.
        driver.tap("立即领取"); // ¥10 over ¥99
        open("xr/user/mine");
        driver.pastAds(); // the mine tab's ad popup, which stands in for its refresh
        // The mine tab counts 4 coupons before checkout and 3 after, because the used coupon
        // leaves the available count.
        assertEquals("4", text("tv_items_num_2"));
        driver.click("tab_cart");
        open("bb/trade/cart");
        driver.click("cart_ui_show_product_tv_num_plus");
        driver.click("cart_footer_btn_goto_exchange");
        ((AbsListView) driver.find("list")).setSelection(2);
        driver.follow();
        driver.click("rl_pay_with_coupon");
        String offered = driver.describe();
        // The order totals ¥118, so a coupon whose threshold it misses is not offered, while brand
        // and platform coupons are both listed.
        assertTrue(offered, offered.contains("\"New member coupon\"") && !offered.contains("Spring sale coupon"));
        assertTrue(offered, offered.contains("#tv_coupon_category_desc \"brand\"") && offered.contains("#tv_coupon_category_desc \"platform\""));
        clickText("Brand coupon");
        scrollDown("list");
        driver.click("btn_pay_order_container");
        open("xr/user/mine");
        assertEquals("3", text("tv_items_num_2"));
        driver.tap("Coupons");
        driver.tap("Used");
        String used = driver.describe();
        assertTrue(used, used.contains("\"Brand coupon\""));
    }

    @Test
    public void anActivatedCashCouponIsListed() {
        open("bb/trade/cash_coupon");
        // The code is typed into the field and checked, and the activated coupon then appears in
        // the list with its code.
        driver.type("ed_coupon", "CASH2026");
        driver.click("btn_check_coupon");
        assertTrue(ShadowToast.showedToast("激活成功"));
        String screen = driver.describe();
        assertTrue(screen, screen.contains("\"¥20 cash coupon\"") && screen.contains("\"Activated with code CASH2026\""));
    }

    @Test
    public void thePayPasswordIsSetAfterTheSmsCode() {
        open("bb/trade/authentication?desc=1");
        // The SMS code is read from the server under "paypwd:" plus the phone, exactly as it was
        // sent.
        driver.type("trade_patpwd_verify_et_pin_entry", api.server.lastCode("paypwd:" + PHONE));
        assertEquals("ModifyPwdActivity", screen());
        // The outer loop runs twice, once for the first entry and once for its confirmation,
        // typing one digit per edit each time.
        for (String step : new String[] {"first", "confirm"}) {
            for (char digit : "135790".toCharArray()) {
                driver.type("et_input", String.valueOf(digit));
            }
        }
        assertTrue(api.server.getRequestLog() + driver.describe(), api.server.getState().hasPayPwd(PHONE));
    }

    @Test
    public void aCodeCheckAnsweredAfterItsScreenIsGoneIsDropped() {
        // A bare FragmentActivity hosts the flow so that its lifecycle can be ended by hand below.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PayPwdFlow flow = new PayPwdFlow(host.get().getSupportFragmentManager());
        flow.listener = new PayPwdFlow.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onVerified(String token) {
            }
        };
        // A password check at the no-password level opens the code dialog, and the settle sends
        // the code.
        flow.handleVerifyLevel(TradeCreateResult.VerifyBalanceData.TYPE_PWD, TradeCreateResult.VerifyBalanceData.LEVEL_NO_PWD);
        driver.settle(); // the code is sent
        DialogFragment dialog = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("AuthenticationDialog");
        // Holding the server delays its answers, so the code check is still pending when the host
        // is destroyed.
        api.server.hold(true);
        ((TextView) dialog.getDialog().findViewById(R.id.authentication_edit_text)).setText(api.server.lastCode("paypwd:" + PHONE));
        host.pause().stop().destroy(); // the screen goes while the code is checked
        api.server.hold(false);
        // The test passes when releasing the answer after the host is gone raises nothing, and the
        // verify request is still logged.
        driver.settle(); // the answer comes: the dialog, gone with its screen, is not dismissed again
        assertTrue(api.server.getRequestLog().contains("minebex.trade.paypwd.code.verify"));
    }

    @Test
    public void aBankIsPickedFromTheBankList() {
        open("bb/trade/cart");
        driver.click("cart_footer_btn_goto_exchange");
        scrollDown("list");
        clickText("银行卡支付");
        Activity banks = driver.current();
        assertEquals("Choose a bank", ((android.widget.TextView) driver.find("toolbar_center_title")).getText().toString());
        clickText("CCB debit card");
        // The bank list finishes itself with RESULT_OK and hands the picked bank back to checkout,
        // which shows it beside the method.
        assertTrue(banks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        String screen = driver.describe();
        assertTrue(screen, screen.contains("\"银行卡支付\"") && screen.contains("\"CCB debit card\""));
    }

    @Test
    public void installmentTermsShowWhatEachTermPays() {
        // The price is in fen: 12900 is ¥129, and ¥129 / 3 terms = ¥43.00 per term.
        String screen = open("bb/beidai/installment?price=12900");
        assertTrue(screen, screen.contains("\"3 installments\"") && screen.contains("\"¥43.00 per term, no fee\""));
    }

    @Test
    public void anExpensePayApplicationIsSubmittedAndShownOnItsCheckPage() throws Exception {
        // Before any checkout, index 0 is the seeded paid order, and its first item is the one the
        // expense claim is for.
        String paid = api.server.getState().orderIds(PHONE).get(0);
        String oiid = api.server.getState().orderItemIds(paid).get(0);
        open("xr/trade/apply_expense_pay?oiid=" + oiid);
        assertEquals("Running shoes", text("product_title"));
        driver.type("edit_link", "https://my-shop.example/item/9");
        driver.click("btn_calculate");
        // A three-byte temp file is enough to serve as the picture the media picker hands back.
        File picture = File.createTempFile("expense", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // "add picture" of the product's and of the order's pictures: each opens the app's media picker
        for (int list = 0; list < 2; list++) {
            ArrayList<View> lists = new ArrayList<>();
            withId(driver.current().getWindow().getDecorView(), driver.find("img_list").getId(), lists);
            lists.get(list).findViewById(driver.find("add_image").getId()).performClick();
            driver.follow();
            assertEquals("MediaSelectActivity", screen());
            driver.pick(picture.getPath());
        }
        driver.click("btn_submit");
        // The red right-hand text confirms the submission, and only then is the save request in
        // the log.
        driver.click("tv_right_red");
        assertTrue(api.server.getRequestLog().contains("xretail.expensivecompensate.save"));
        String screen = open("xr/trade/check_expense_pay?oiid=" + oiid);
        assertTrue(screen, screen.contains("ExpensePayCheckActivity") && screen.contains("\"Under review\""));
        assertEquals("the shopper's own link is kept", "https://my-shop.example/item/9", text("edit_link"));
    }

    @Test
    public void aSecondExpensePictureIsAddedBesideTheFirst() throws Exception {
        String paid = api.server.getState().orderIds(PHONE).get(0);
        open("xr/trade/apply_expense_pay?oiid=" + api.server.getState().orderItemIds(paid).get(0));
        File picture = File.createTempFile("expense", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // Each round taps the add cell and picks the same file, so the second picture joins the
        // first rather than replacing it.
        for (int i = 0; i < 2; i++) {
            driver.tap("Add a picture"); // the product list's cell, beside its pictures
            driver.pick(picture.getPath());
        }
        ArrayList<View> images = new ArrayList<>();
        // Counting image views under the first img_list shows both pictures side by side.
        withId(driver.find("img_list"), driver.find("image").getId(), images);
        assertEquals(2, images.size());
    }

    /** Rule: a pay method's name picks its pay channel; an unknown name picks none. */
    @Test
    public void eachPayMethodPaysThroughItsChannel() {
        // Each pair maps a pay type name to the simple class name of the pay API it should build,
        // and several names share the web channel.
        String[][] channels = {{"weixin", "WeChatPay"}, {"alipay", "AlipayPay"}, {"tenpay", "WebPay"},
                {"tenpay_bank", "WebPay"}, {"weixin_daifu", "WXOtherPay"}, {"bdpay", "WebPay"}};
        for (String[] channel : channels) {
            int mode = PayThridMethodView.parsePayType(channel[0]);
            assertEquals(channel[0], channel[1], PayApiFactory.create(mode).getClass().getSimpleName());
        }
        // An unknown name parses to 0, and the factory builds nothing for 0.
        assertEquals(0, PayThridMethodView.parsePayType("cash"));
        assertNull(PayApiFactory.create(0));
    }

    // ---- cart ----

    @Test
    public void unselectingAShopEmptiesTheTotal() {
        // Every line starts selected, so select-all is checked until the shop's box clears it.
        assertTrue(open("bb/trade/cart").contains("#cart_footer_cb_select_all (checked)"));
        driver.click("cart_shop_checkbox_container");
        assertTrue(driver.describe().contains("#cart_footer_cb_select_all (not checked)"));
        assertTrue(api.server.getRequestLog().contains("minebex.cart.select"));
        // With nothing selected, both the checkout count and the total drop to zero after the
        // select request.
        assertEquals("Checkout (0)", text("cart_footer_btn_goto_exchange"));
        assertEquals("Total: ¥0.00", text("cart_footer_tv_total_money"));
    }

    @Test
    public void aCartLinesSkuIsChangedAtTheItemsOwnPrices() {
        open("bb/trade/cart");
        driver.click("tv_replace_btn");
        String panel = driver.describe();
        // The sku panel shows each sku's own price, ¥59 and ¥61, rather than one item price.
        assertTrue(panel, panel.contains("#ptv_price_1 \"¥59\"") && panel.contains("#ptv_price_2 \"¥61\""));
        driver.tap("Blue");
        driver.tap("L");
        driver.tap("Confirm");
        assertTrue(api.server.getRequestLog().contains("minebex.cart.reselect"));
        // The total follows the new sku's price, ¥61 for one piece.
        assertEquals("Total: ¥61.00", text("cart_footer_tv_total_money"));
        assertEquals("Blue / L", text("cart_ui_product_tv_sku"));
        String cart = driver.describe(); // a line whose sku has stock shows its price, not Change
        assertTrue(cart, cart.contains("#cart_ui_product_tv_price \"¥61\"") && !cart.contains("#tv_replace_btn"));
    }

    @Test
    public void aThirdCartLineBelowTheFirstTwoIsTapped() {
        // Two added lines push the third line below the first two, and tapping its title opens the
        // product page.
        open("xretail://xr/cart/add_action?iid=10002&sku_id=100104&num=1");
        open("xretail://xr/cart/add_action?iid=10003&sku_id=100101&num=1");
        open("bb/trade/cart");
        driver.tap("Running shoes");
        assertEquals("BrandProductDetailActivity", screen());
    }

    /** Home's cart badge counts the cart's pieces, as the cart does: + and − on a line, a line deleted. */
    @Test
    public void theCartBadgeCountsThePiecesAfterEachChange() {
        // The badge starts at 3, the seeded piece plus the two added. The deleted line holds one
        // piece, which leaves 2.
        open("xretail://xr/cart/add_action?iid=10002&sku_id=100104&num=2");
        open("xr/trade/cart");
        driver.click("cart_ui_show_product_tv_num_plus");
        assertEquals("4", text("shopping_cart_count"));
        driver.click("cart_ui_show_product_tv_num_minus");
        assertEquals("3", text("shopping_cart_count"));
        driver.click("cart_ui_product_delete");
        assertEquals("2", text("shopping_cart_count"));
    }

    /** A cart link with an empty amount adds one piece. */
    @Test
    public void aCartLinkWithAnEmptyAmountAddsOnePiece() {
        // An empty num adds one piece: 1 seeded + 1 = 2.
        open("xretail://xr/cart/add_action?iid=10002&sku_id=100104&num=");
        open("xr/trade/cart");
        assertEquals("2", text("shopping_cart_count"));
    }

    /** The item page's top-bar cart badge counts the cart's pieces after each add. */
    @Test
    public void theItemPagesCartBadgeFollowsEachAdd() {
        open("xr/product/detail?iid=10002");
        // Two adds on top of the seeded piece make 3.
        driver.tap("Add to cart");
        driver.tap("Add to cart");
        assertEquals("3", text("cart_count"));
    }

    // ---- addresses ----

    @Test
    public void regionsArePickedLevelByLevel() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        driver.click("tv_address_region_selector");
        clickText("Shanghai");
        clickText("Shanghai City");
        clickText("Pudong");
        // The selector shows the three levels joined with no separator.
        assertEquals("ShanghaiShanghai CityPudong", text("tv_address_region_selector"));
    }

    @Test
    public void aPastedAddressFillsTheForm() {
        // The server's config turns address recognition on for the new-address form.
        ConfigManager config = ConfigManager.getInstance();
        // The singleton's config is swapped in and restored in finally so that later tests see the
        // original.
        BaseConfig before = config.config;
        config.config = new BaseConfig();
        config.config.addressRecognizeOn = true;
        try {
            open("bb/user/delivery_address");
            driver.click("tv_add_address");
            driver.type("address_input_edit", "Han Meimei 13900000001 Shanghai Shanghai City Pudong 8 Century Avenue");
            driver.click("btn_spot");
            assertEquals("Han Meimei", text("et_address_people"));
            assertEquals("13900000001", text("et_address_phone"));
            assertEquals("ShanghaiShanghai CityPudong", text("tv_address_region_selector"));
            assertEquals("8 Century Avenue", text("et_address_detail"));
        } finally {
            config.config = before;
        }
    }

    @Test
    public void anOrdersAddressIsChanged() {
        String oid = unpaidOrder();
        open("bb/trade/change_address?oid=" + oid);
        driver.click("rl_address_header");
        assertEquals("AddressItemActivity", screen());
        driver.type("et_address_people", "Han Meimei");
        // Menu item id 1 is passed straight to the screen as its save action, and the follow lets
        // the address update request go out.
        driver.current().onOptionsItemSelected(new RoboMenuItem(1));
        driver.follow();
        assertTrue(api.server.getRequestLog().contains("minebex.module.trade.order.address.update"));
        String screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Han Meimei\""));
    }

    /** The address list is pulled to refresh: its frames are drawn while the new list is on its way. */
    @Test
    public void theOrderAddressListIsPulledToRefresh() {
        open("bb/trade/change_address?oid=" + unpaidOrder());
        // The pull happens while frames are drawn, and the refreshed list must still show the
        // address holder.
        driver.pull("listview");
        assertTrue(driver.describe(), driver.describe().contains("#tv_custom_name \"Li Lei\""));
    }

    // ---- recommendations ----

    @Test
    public void theCartAndAnOrderRecommendProducts() {
        String screen = open("bb/trade/cart");
        assertTrue(screen, screen.contains("\"You may also like\"") && screen.contains("\"Linen shirt\""));
        open("bb/trade/order_list");
        // The order list is a pull-to-refresh wrapper, so the inner AbsListView is scrolled to its
        // last row to build the recommendations.
        AbsListView orders = (AbsListView) ((PullToRefreshBase<?>) driver.find("order_list_lv")).getRefreshableView();
        orders.setSelection(orders.getCount() - 1);
        driver.follow();
        screen = driver.describe();
        assertTrue(screen, screen.contains("\"Linen shirt\""));
    }

    /** The pay results' recommendations, left for a product, are reported (the pintuan one with the stand-in's page track data). */
    @Test
    public void theRecommendationsOfAPayResultLeftForAProductAreReported() throws Exception {
        String oid = unpaidOrder();
        api.server.markPaid(oid);
        LogUtils.isDebug = true; // the events kept are logged, until the next start
        Analytics.getInstance().reporterEnabled = true;
        List<String> shows = new ArrayList<>();
        // Both result routes are visited in one test, and their exposure logs are gathered into
        // one list.
        for (String route : new String[]{"bb/pintuan/pay_result", "bb/trade/pay_success"}) {
            open(route + "?tid=" + oid);
            driver.tap("Linen shirt"); // the page stops
            FutureTask<Object> tracked = new FutureTask<>(() -> null);
            AnalyseExecutor.getInstance().execute(tracked); // the analytics thread keeps the events before it
            // Waiting on an empty task queued behind the events means every earlier event has been
            // handled before the logs are read.
            tracked.get();
            for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Log2")) {
                // Only distinct exposure lines are kept, so a line logged again on the second
                // route is not counted twice.
                if (line.msg.startsWith("list_show ") && line.msg.contains("推荐商品_曝光") && !shows.contains(line.msg)) {
                    shows.add(line.msg);
                }
            }
        }
        // Exactly two distinct exposures are expected, one per route, and the first, from the
        // group-buy route, carries the page track data.
        assertEquals(shows.toString(), 2, shows.size());
        assertTrue(shows.get(0), shows.get(0).contains("\"page_track_data\":\"Page track data\""));
    }

    /** A device whose numbers take a decimal comma still asks for the amount with a point. */
    @Test
    public void aFriendIsAskedForTheAmountWithADecimalPointOnACommaDevice() {
        Locale before = Locale.getDefault();
        // A German default locale formats decimals with a comma. The amount must still read
        // ¥129.00, and finally restores the locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            open("bb/trade/pay_right_now?tid=" + unpaidOrder());
            clickText("微信好友代付");
            driver.click("btn_pay_order");
            assertEquals("Amount to pay: ¥129.00", text("tv_wx_other_pay_fee"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The pay password pasted whole into each step, as a keyboard may commit it in one edit. */
    @Test
    public void aPayPasswordPastedWholeIsSet() {
        open("bb/trade/authentication?desc=1");
        driver.type("trade_patpwd_verify_et_pin_entry", api.server.lastCode("paypwd:" + PHONE));
        // Each step gets all six digits in a single edit instead of one edit per digit.
        driver.type("et_input", "135790");
        driver.type("et_input", "135790");
        assertTrue(api.server.getRequestLog() + driver.describe(), api.server.getState().hasPayPwd(PHONE));
    }

    /** The pay result's ads banner turns its pages, also once the shopper is back from a product opened there. */
    @Test
    public void thePayResultsAdsBannerTurnsAgainAfterTheShopperComesBack() {
        // The %d slot makes two distinct ads, so the banner has two pages to turn between.
        String ad = "{\"img\":\"https://img.shop.example/stub/ad%d.png\",\"target\":\"xretail://xr/brand/home?event_id=501\",\"width\":750,\"height\":300}";
        api.server.putRest("/ads/app.html", JsonParser.parseString("{\"xretail_38s\":[" + String.format(ad, 1) + "," + String.format(ad, 2) + "]}"));
        String oid = unpaidOrder();
        api.server.markPaid(oid);
        open("bb/trade/pay_success?tid=" + oid);
        driver.tap("Linen shirt");
        driver.back();
        assertEquals("PayNewActivity", screen());
        // pageTurns returns a counter array that keeps counting after the call, so its value is
        // read after the 3.5 s wait.
        int[] turns = AppDriver.pageTurns((ViewPager) driver.find("loop_pager"));
        driver.waitMillis(3500);
        assertTrue(turns[0] > 0);
    }

    /** The pay password check's update text opens the phone binding. */
    @Test
    public void theUpdateTextOfThePayPasswordCheckOpensThePhoneBinding() {
        open("bb/trade/authentication?desc=1");
        // Tapping the update text on the code screen leads to phone binding rather than to the
        // password steps.
        driver.click("trade_paypwd_verfiy_tv_update");
        assertEquals("BindPhoneActivity", screen());
    }
}
