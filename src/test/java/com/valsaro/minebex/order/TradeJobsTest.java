/*
 * Drives the app end to end under Robolectric against an API stub server that is started before
 * each test and closed after it. Each test opens a route through AppDriver, then clicks, types,
 * taps texts or picks list rows. It checks the result in the screen description, in toasts, in the
 * server's request log or in the server's state. The helpers onScreen, shown and clickText work on
 * the views that are visible now, with a dialog's views ahead of the activity's. The order ids the
 * server state returns are read by position: 0 is the paid order, 1 the shipped one, 2 the
 * completed one, and the last is the unpaid one.
 */
package com.valsaro.minebex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvilia.apistub.ApiStubServer;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The trade part's jobs from the app's start, signed in as a shopper whom the stand-in gives an
 * address, a cart line (Cotton T-shirt), an unpaid order (Denim jeans) and a paid one (Running shoes).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    /**
     * The same number signs the shopper in and keys every lookup of that shopper's orders and
     * refunds in the server state, so both uses must stay the same.
     */
    private static final String PHONE = "13800000000";

    /**
     * Each test gets a new server and a new driver from signIn, so no orders, carts or logs carry
     * over from one test to the next.
     */
    private ApiServerHandle api;
    private AppDriver driver;

    @Before
    public void signIn() throws Exception {
        // The server has to be up before the launch, because launchSignedIn takes its handle.
        api = ApiServerHandle.start();
        driver = AppDriver.launchSignedIn(api, PHONE);
    }

    @After
    public void stop() {
        api.close();
    }

    /**
     * Returns the driver's text description of the screen the route opened; tests search it for
     * activity class names and for quoted texts.
     */
    private String open(String route) {
        driver.open(route);
        return driver.describe();
    }

    private String unpaidOrder() {
        // The unpaid order is taken as the last id in the list the state returns.
        List<String> oids = api.server.getState().orderIds(PHONE);
        return oids.get(oids.size() - 1);
    }

    private String text(String id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((android.widget.TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void orderListShowsTheShoppersOrders() {
        String screen = open("bb/trade/order_list");
        assertTrue(screen, screen.contains("OrderListActivity"));
        assertTrue(screen, screen.contains("\"Denim jeans\"") && screen.contains("\"Shipped\""));
        assertTrue(screen, screen.contains("\"Running shoes\"") && screen.contains("\"Paid, waiting for shipment\""));
    }

    @Test
    public void orderRowsShareTheItemsPageAndShareToEarn() {
        open("bb/trade/order_list?status=done");
        driver.tap("Share"); // the completed order's item page goes to WeChat
        // The share is checked only through the toast it leaves behind.
        assertTrue(ShadowToast.showedToast("您还没有安装微信"));
        open("bb/trade/order_list");
        driver.tap("Share to earn"); // the paid Running shoes' share card, drawn once its pictures are fetched
        // Bounded at 50 settle rounds, so a dialog that never appears fails the assertion below
        // instead of hanging the test.
        for (int i = 0; i < 50 && !driver.describe().contains("#tv_dialog_share"); i++) {
            driver.settle();
        }
        assertTrue(driver.describe(), driver.describe().contains("#tv_dialog_share \"复制信息\""));
        // The clipboard is read from the current activity's system service. The card put the
        // product's name and price there without this test tapping the copy text.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) driver.current().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("Running shoes ¥199.00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void orderDetailShowsTheOrder() {
        String screen = open("bb/trade/order_detail?oid=" + unpaidOrder());
        assertTrue(screen, screen.contains("OrderDetailNewActivity"));
        assertTrue(screen, screen.contains("\"Waiting for payment\"") && screen.contains("\"Li Lei\""));
        // Only an unpaid order offers both cancel and pay.
        assertTrue(screen, screen.contains("\"Cancel order\"") && screen.contains("\"Pay\""));
    }

    @Test
    public void aMessageToTheSellerWrittenAtCheckoutShowsInTheOrdersDetail() {
        open("bb/trade/cart");
        // The checkout button leads to the pay page, where the message field lives. Clicking
        // btn_pay_order_container places the order.
        driver.click("cart_footer_btn_goto_exchange");
        driver.type("et_remark", "Please gift-wrap it");
        driver.click("btn_pay_order_container");
        // The order just placed is read at position 0 of the shopper's ids.
        open("bb/trade/order_detail?oid=" + api.server.getState().orderIds(PHONE).get(0));
        // The message row lies further down the detail list, so it is scrolled into view before
        // the screen is described.
        driver.scroll("lv_order_detail");
        String screen = driver.describe();
        assertTrue(screen, screen.contains("\"Message to the seller: Please gift-wrap it\""));
    }

    @Test
    public void cartChangesQuantityAndSelection() {
        String screen = open("bb/trade/cart");
        assertTrue(screen, screen.contains("\"Cotton T-shirt\""));
        // The seeded cart line starts at one piece.
        assertEquals("1", text("cart_ui_show_product_tv_edit_num"));

        driver.click("cart_ui_show_product_tv_num_plus");
        assertTrue(api.server.getRequestLog().contains("minebex.cart.num.update"));
        assertEquals("2", text("cart_ui_show_product_tv_edit_num"));
        // 2 pieces give 118.00, so one T-shirt costs 59.00.
        assertEquals("Total: ¥118.00", text("cart_footer_tv_total_money"));

        driver.click("cart_ui_show_product_tv_edit_num"); // the amount typed into its dialog: none is refused
        driver.type("", "0");
        driver.tap("确定");
        // An amount of 0 is answered with this toast. The 4 entered next is accepted, and 4 ×
        // 59.00 = 236.00.
        assertTrue(ShadowToast.showedToast("亲，至少留下一件吧！"));
        driver.type("", "4");
        driver.tap("确定");
        assertEquals("Total: ¥236.00", text("cart_footer_tv_total_money"));

        driver.click("cart_product_checkbox"); // the line's box takes no clicks: its container does
        assertTrue(api.server.getRequestLog().contains("minebex.cart.select"));
        // Unselecting the only line drops the checkout count to zero.
        assertEquals("Checkout (0)", text("cart_footer_btn_goto_exchange"));
    }

    @Test
    public void cartDeletesAnItemAndChecksOut() {
        open("bb/trade/cart");
        driver.click("cart_footer_btn_goto_exchange");
        // Accepts any activity whose class name starts with Pay.
        assertTrue(driver.describe(), driver.current().getClass().getSimpleName().startsWith("Pay"));
        driver.back();
        driver.waitMillis(500); // the cart's reload on return ends first: it starts no second load meanwhile
        driver.click("cart_ui_product_delete");
        driver.waitMillis(500); // and the reload after the delete lands a little later
        assertTrue(api.server.getRequestLog().contains("minebex.cart.delete"));
        String screen = driver.describe();
        assertTrue(screen, screen.contains("CartActivity") && !screen.contains("\"Cotton T-shirt\""));
    }

    /** Fills the address form (from the list's add button or a row's edit) and saves it. */
    private void fillAddress(String name, String phone, String detail) {
        driver.type("et_address_people", name);
        driver.type("et_address_phone", phone);
        // The region is typed into its selector as text instead of being chosen through a picker.
        driver.type("tv_address_region_selector", "Zhejiang Hangzhou Xihu");
        driver.type("et_address_detail", detail);
        // The menu item with id 1 is sent straight to the activity as the save action, without a
        // toolbar tap.
        driver.current().onOptionsItemSelected(new RoboMenuItem(1));
        // Lets the activity change that follows a save take place. When the form refuses the
        // input, the form stays open.
        driver.follow();
    }

    @Test
    public void anAddedAddressIsListed() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        fillAddress("Han Meimei", "13900000001", "8 Lakeside Road");
        assertTrue(api.server.getRequestLog().contains("minebex.user.address.add"));
        String screen = driver.describe(); // the list, which reloads when the form hands back the address
        // The new address and the seeded Li Lei are both listed.
        assertTrue(screen, screen.contains("AddressActivity") && screen.contains("\"Han Meimei\"") && screen.contains("\"Li Lei\""));
        driver.scroll("address_list"); // both rows fit the screen: the swipe moves nothing
        // A scroll offset of 0 shows the swipe moved nothing.
        assertEquals(0, driver.find("address_list").getScrollY());
    }

    /** Clicks the view with id idName in the listed address row named name. */
    private void clickInRow(String name, String idName) {
        // Unwraps the pull-to-refresh wrapper to the inner view group whose children are the
        // address rows.
        android.view.ViewGroup list = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView)
                driver.find("address_list")).getRefreshableView();
        // Ids are resolved by name at run time from the current activity's package. getIdentifier
        // returns 0 for an unknown name, and findViewById then yields null.
        int nameId = driver.current().getResources().getIdentifier("tv_custom_name", "id", driver.current().getPackageName());
        int id = driver.current().getResources().getIdentifier(idName, "id", driver.current().getPackageName());
        // Only rows attached right now are searched. A row scrolled out of view is not found, and
        // the test fails with the screen's description.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.view.View label = row.findViewById(nameId);
            if (label != null && name.equals(((android.widget.TextView) label).getText().toString())) {
                // follow lets any screen or dialog the click opens come up before the helper
                // returns.
                row.findViewById(id).performClick();
                driver.follow();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + driver.describe());
    }

    @Test
    public void addressesAreEditedMadeDefaultAndDeleted() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        fillAddress("Han Meimei", "13900000001", "8 Lakeside Road");
        open("bb/user/delivery_address");
        // Makes the new address the default.
        clickInRow("Han Meimei", "rb_default_address");
        String screen = driver.describe();
        // Compares positions in the description: the first 设为默认 text must come before Han Meimei's
        // name, and the first 默认地址 after it.
        assertTrue(screen, screen.indexOf("设为默认") < screen.indexOf("\"Han Meimei\"")
                && screen.indexOf("默认地址") > screen.indexOf("\"Han Meimei\""));
        clickInRow("Han Meimei", "tv_edit");
        // The edit form is refilled with new values, so the row becomes Han Lei.
        fillAddress("Han Lei", "13900000002", "9 Lakeside Road");
        assertEquals(null, driver.dialog()); // the list's reload took its loading dialog away
        clickInRow("Li Lei", "tv_delete");
        // button1 is the platform's id for an AlertDialog's positive button.
        driver.click("button1");
        driver.waitMillis(500); // the list's reload after the delete lands a little later
        screen = driver.describe();
        // Han Lei remains, still labelled as the default, once Li Lei's row is gone.
        assertTrue(screen, screen.contains("\"Han Lei\"") && screen.contains("默认地址") && !screen.contains("\"Li Lei\""));
        assertEquals(screen, null, driver.dialog());
    }

    @Test
    public void aBatchDeleteLeavesTheBatchMode() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        fillAddress("Han Meimei", "13900000001", "8 Lakeside Road");
        // Entering batch mode shows a delete_cb checkbox on each row.
        driver.tap("批量删除");
        clickInRow("Han Meimei", "delete_cb");
        driver.click("delete");
        driver.waitMillis(500); // the list's reload after the delete lands a little later
        String screen = driver.describe();
        // After the delete, the batch controls are gone and the normal tab and add button are
        // back.
        assertTrue(screen, !screen.contains("\"Han Meimei\"") && screen.contains("\"Li Lei\"")
                && screen.contains("\"批量删除\"") && screen.contains("#select_search_tab")
                && screen.contains("#tv_add_address") && !screen.contains("#delete_cb") && !screen.contains("#select_all"));
    }

    @Test
    public void theAddressFormRefusesMissingFields() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        // Each call leaves one field empty. The form refuses it and stays open, so the next call
        // retypes every field in that same form.
        fillAddress("", "13900000001", "8 Lakeside Road");
        fillAddress("Han Meimei", "", "8 Lakeside Road");
        fillAddress("Han Meimei", "13900000001", "");
        assertTrue(driver.current().getClass().getSimpleName().equals("AddressItemActivity"));
        // No add request ever reached the server.
        assertTrue(!api.server.getRequestLog().contains("minebex.user.address.add"));
    }

    @Test
    public void payPageAnswersUnpaidUntilTheOrderIsPaid() {
        String oid = unpaidOrder();
        String screen = open("bb/trade/pay_right_now?tid=" + oid);
        assertTrue(screen, screen.contains("PayNewActivity") && screen.contains("\"Unpaid, to pay\""));
        assertTrue(screen, screen.contains("\"¥129.00\""));

        ApiStubServer server = api.server;
        // Marks the order paid directly in the server's state; true means the order was found and
        // marked.
        assertTrue(server.markPaid(oid));
        driver.back();
        // The detail page is opened anew, so it loads the order's new status from the server.
        screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Paid, waiting for shipment\""));
    }

    /** Picks a row of the choice shown over the screen (a plain list dialog or the app's own). */
    private void pick(int index) {
        android.widget.ListView list;
        // driver.find throws IllegalArgumentException when no view has the id, so the app's own
        // picker list is tried first and the platform dialog's list is used after it.
        try {
            list = (android.widget.ListView) driver.find("trade_select_list");
        } catch (IllegalArgumentException e) {
            list = (android.widget.ListView) driver.find("select_dialog_listview");
        }
        // getChildAt counts only attached rows, so index must be a row on screen; otherwise row is
        // null.
        android.view.View row = list.getChildAt(index);
        row.performClick();
        // Both a click on the row and an item click on the list are sent, so either kind of
        // listener fires.
        list.performItemClick(row, index, 0);
        driver.follow();
    }

    /** Applies for a refund of the paid order's item through the form; answers the request's id. */
    private String applyForRefund() {
        List<String> oids = api.server.getState().orderIds(PHONE);
        // The paid order and its first item are the ones refunded.
        String paid = oids.get(0);
        String oiid = api.server.getState().orderItemIds(paid).get(0);
        open("bb/trade/apply_refund?oid=" + paid + "&oiid=" + oiid);
        driver.click("tv_after_sale_refund_type");
        // Each of the three pickers takes its first option.
        pick(0);
        assertEquals("Refund only", text("tv_after_sale_refund_type"));
        driver.click("tv_after_sale_shipment_status");
        pick(0);
        driver.click("tv_after_sale_reason");
        pick(0);
        driver.click("refund_btn_submit");
        assertTrue(api.server.getRequestLog().contains("minebex.refund.apply"));
        // The first refund id is taken, which is the one just made when the shopper had none
        // before.
        return api.server.getState().refundIds(PHONE).get(0);
    }

    @Test
    public void anOrdersProductRowInTheListOpensTheOrder() {
        open("bb/trade/order_list?status=wait_for_ship");
        // clickText climbs from the product name up to the clickable row and opens it.
        clickText("Running shoes");
        assertEquals("OrderDetailNewActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void theRefundFormsSubmitShowsAndSendsTheRequest() {
        List<String> oids = api.server.getState().orderIds(PHONE);
        open("bb/trade/apply_refund?oid=" + oids.get(0) + "&oiid=" + api.server.getState().orderItemIds(oids.get(0)).get(0));
        driver.click("tv_after_sale_refund_type");
        pick(0);
        driver.click("tv_after_sale_shipment_status");
        pick(0);
        driver.click("tv_after_sale_reason");
        pick(0);
        // Submits by the button's text instead of by its id.
        clickText("Submit");
        assertTrue(api.server.getRequestLog().contains("minebex.refund.apply"));
    }

    @Test
    public void aRefundRequestIsListed() {
        applyForRefund();
        String screen = open("bb/trade/refund_list");
        assertTrue(screen, screen.contains("AftersaleRecordActivity") && screen.contains("\"Running shoes\""));
    }

    // ---- helpers for the order jobs below ----

    /** The views on screen now (not of pages swiped away), a dialog's first. */
    private List<View> onScreen() {
        // A dialog's views come first, so clickText picks text in the dialog over the same text in
        // the activity underneath.
        List<View> out = new ArrayList<>();
        if (driver.dialog() != null) {
            onScreen(driver.dialog().getWindow().getDecorView(), out);
        }
        onScreen(driver.current().getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Walks depth first and keeps a view only if it and its ancestors are shown and some part of
     * it is inside the window. A view that fails this is skipped together with its children, which
     * drops swiped-away pager pages and rows scrolled out of sight.
     */
    private static void onScreen(View view, List<View> out) {
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            out.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                onScreen(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts on screen now. */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (View view : onScreen()) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** Clicks what shows this text on screen: the view, else the row (or list item) holding it. */
    private void clickText(String text) {
        // The loop keeps the first match in onScreen's order, so a dialog's text wins over the
        // same text behind it.
        View view = null;
        for (View v : onScreen()) {
            if (view == null && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                view = v;
            }
        }
        // The failure message lists every text on screen.
        assertTrue("no \"" + text + "\" on " + shown(), view != null);
        // Climbs until a view has a click listener. It stops below an AdapterView, because list
        // rows are clicked through the list's item click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The position and id come from the adapter, so the list's item listener sees the row
            // it expects.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // follow lets the screen the click opens come up before later steps look at it.
        driver.follow();
    }

    /** An API call of someone else at the stand-in (the seller), answered as text. */
    private String callAsSeller(String query) throws Exception {
        // A plain HTTP GET to the server's base URL with the query. It goes around the app, so it
        // is not sent as the signed-in shopper. The whole body is read as UTF-8, and the stream is
        // closed by try-with-resources.
        try (java.io.InputStream in = new URL(api.server.getBaseUrl() + "/?" + query).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private String paidOrder() {
        // The paid order is the first id the state returns.
        return api.server.getState().orderIds(PHONE).get(0);
    }

    @Test
    public void orderTabsFilterTheList() {
        open("bb/trade/order_list?status=wait_for_pay");
        List<String> screen = shown();
        // The unpaid tab shows the unpaid jeans and not the paid shoes.
        assertTrue(screen.toString(), screen.contains("Denim jeans") && !screen.contains("Running shoes"));
        clickText("待发货");
        driver.find("viewpager").computeScroll(); // the tab's smooth scroll moves on drawn frames: end it
        driver.follow();
        screen = shown();
        assertTrue(screen.toString(), screen.contains("Running shoes") && !screen.contains("Denim jeans"));
    }

    @Test
    public void theOrderListLoadsMoreWhenScrolledToItsEnd() {
        // Eleven extra orders for product 10001 push the seeded unpaid order onto the list's
        // second page, as the check below expects.
        for (int i = 0; i < 11; i++) {
            api.server.getState().placeOrder(PHONE, "10001");
        }
        open("bb/trade/order_list?status=wait_for_pay");
        clickText("全部"); // the 待付款 page, kept beside it, is neither found nor scrolled
        driver.find("viewpager").computeScroll(); // the tab's smooth scroll moves on drawn frames: end it
        driver.scroll("list");
        driver.scroll("list"); // on to the second page's end: its last order, the unpaid Denim jeans (¥129), then the shop's picks
        // 129.00 is the unpaid jeans' total.
        assertTrue("the second page never came", shown().contains("1 piece(s), total ¥129.00"));
    }

    @Test
    public void pullingTheOrderListDownAsksForItAgain() {
        open("bb/trade/order_list");
        // Counting before the pull makes earlier loads irrelevant; the pull must add exactly one
        // list request.
        int asked = Collections.frequency(api.server.getRequestLog(), "minebex.trade.order.list.get");
        driver.pull("list"); // a finger drags the list down from its top and lets go
        assertEquals(asked + 1, Collections.frequency(api.server.getRequestLog(), "minebex.trade.order.list.get"));
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() {
        String oid = unpaidOrder();
        open("bb/trade/order_list?status=wait_for_pay");
        clickText("Cancel order");
        clickText("确认取消");
        // The cancel reason picked is the second row.
        pick(1);
        driver.click("moment_btn_ok");
        assertTrue(api.server.getRequestLog().contains("minebex.trade.cancel"));
        String screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Cancelled\""));
        clickText("Delete order");
        // The delete removes the order from the server's state.
        assertTrue(!api.server.getState().orderIds(PHONE).contains(oid));
    }

    @Test
    public void remindAndPayButtonsAct() {
        open("bb/trade/order_list?status=wait_for_ship");
        clickText("Remind shipping");
        // The remind answer arrives asynchronously, so the test waits before it looks for the
        // toast.
        driver.waitMillis(600);
        // The expected toast text comes from the app's string resource, so it matches whatever
        // locale resources are used.
        assertTrue(ShadowToast.showedToast(driver.current().getString(com.valsaro.minebex.corebusiness.R.string.remind_delivery_success)));
        open("bb/trade/order_list?status=wait_for_pay");
        clickText("Pay");
        // The pay button opens the same pay page as the pay route.
        assertEquals("PayNewActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void deliverGoodsShipsAndTheTraceShows() {
        String oid = paidOrder();
        open("xr/trade/deliver_goods?oid=" + oid); // the shop owner ships it
        // The form's first row names the order being shipped.
        assertEquals("Order no. " + oid, text("row1_text"));
        driver.type("shipment_edittext", "SF1234567");
        driver.click("shipment_choose_company");
        // The first courier company in the picker is used.
        pick(0);
        driver.click("bottom_button");
        String screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Shipped\""));
        clickText("Track parcel");
        ((ListView) driver.find("list")).setSelection(1); // the trace is below the parcel's header
        driver.follow();
        screen = driver.describe();
        assertTrue(screen, screen.contains("NewShipmentActivity") && screen.contains("SF1234567"));
        // The trace entry text comes from the server.
        assertTrue(screen, screen.contains("\"In transit to Hangzhou\""));
    }

    @Test
    public void aShippedOrderIsReceivedThenRated() throws Exception {
        // Position 1 is the shipped order.
        String oid = api.server.getState().orderIds(PHONE).get(1); // the starter's shipped order
        open("bb/trade/order_list?status=wait_for_receive");
        clickText("Confirm receipt");
        String screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Completed, waiting for your rating\""));
        AppDriver.fetchConfig(); // the comment's length limits come with the shop's config
        open("bb/trade/order_list?status=wait_for_comment"); // its row shows three buttons, Rate is the fourth
        driver.tap("更多");
        driver.tap("Rate"); // in the row's popup
        assertEquals("RatingActivity", driver.current().getClass().getSimpleName());
        driver.stars("rb_seller", 5);
        driver.stars("rb_shipment", 4);
        driver.stars("rb_rating", 5);
        // Reading the bar back confirms that stars(…, 4) set exactly 4.
        assertEquals(4f, ((RatingBar) driver.find("rb_shipment")).getRating(), 0f);
        driver.type("et_rating", "Good jeans, true to size and quick delivery.");
        driver.click("btn_submit");
        assertTrue(api.server.getRequestLog().contains("minebex.rate.order.add"));
        // The thanks text is looked for among the texts on screen.
        assertTrue(shown().toString(), shown().contains("thanks for rating"));
        screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Completed\""));
    }

    @Test
    public void aRowsMorePopupActsOnTheOrderTheRowShowsAfterAReload() {
        String tshirts = api.server.getState().orderIds(PHONE).get(2); // the starter's completed order
        open("bb/trade/order_list?status=wait_for_receive");
        clickText("Confirm receipt"); // the shipped jeans wait for a rating too, in the first row
        open("bb/trade/order_list?status=wait_for_comment");
        driver.tap("更多"); // the jeans' popup, shut again
        driver.tap("更多");
        clickText("Delete order"); // the list reloads with the T-shirts' order in the first row
        driver.tap("更多");
        driver.tap("Rate");
        // The Rate screen got the T-shirts' oid, so the popup acts on the order its row shows
        // after the reload and not on the jeans seen before.
        assertEquals(tshirts, driver.current().getIntent().getStringExtra("oid"));
    }

    @Test
    public void orderSearchKeepsRecentSearchesAndRefusesAnEmptyKeyword() {
        open("xr/trade/order_search");
        driver.click("trade_search_top_bar_search");
        // A search with no keyword is answered with a toast, and no search request is sent.
        assertTrue(ShadowToast.showedToast("请输入关键字"));
        assertTrue(!api.server.getRequestLog().contains("minebex.xretail.trade.order.list.search"));
        driver.type("search_keyword", "jeans");
        driver.click("trade_search_top_bar_search");
        List<String> screen = shown();
        assertTrue(screen.toString(), screen.contains("Denim jeans") && !screen.contains("Running shoes"));
        driver.back();
        open("xr/trade/order_search");
        // Reopening the search page lists the earlier keyword among recent searches.
        assertTrue(shown().toString(), shown().contains("jeans"));
        // The results route is opened directly with its key, without the search page.
        open("bb/trade/order_search_result?search_key=shoes");
        screen = shown();
        assertTrue(screen.toString(), screen.contains("Running shoes") && !screen.contains("Denim jeans"));
    }

    @Test
    public void anOrdersAddressIsChanged() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        fillAddress("Han Meimei", "13900000001", "8 Lakeside Road");
        String oid = unpaidOrder();
        open("bb/trade/change_address?oid=" + oid);
        // Choosing the new address and confirming sends the address update for this order.
        clickText("Han Meimei");
        clickText("确定");
        assertTrue(api.server.getRequestLog().contains("minebex.module.trade.order.address.update"));
        String screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Han Meimei\""));
    }

    @Test
    public void aRefundFromTheOrderDetailChoosesItsServiceType() {
        // Position 0 is the paid shoes order.
        open("bb/trade/order_detail?oid=" + paidOrder());
        ((ListView) driver.find("lv_order_detail")).setSelection(2); // the item is below the address
        driver.follow();
        clickText("Refund");
        clickText("Refund only");
        assertEquals("AfterSaleApplyActivity", driver.current().getClass().getSimpleName());
        assertEquals("申请售后", text("toolbar_center_title"));
        assertEquals("Refund only", text("tv_after_sale_refund_type"));
        // The fee shown is the shoes' price, 199.
        assertEquals("¥199", text("tv_after_sale_fee"));
    }

    @Test
    public void aRefundIsCancelledFromItsDetail() {
        String rid = applyForRefund();
        String screen = open("bb/trade/refund_detail?rid=" + rid);
        // The new request waits for the seller and shows the full 199.00.
        assertTrue(screen, screen.contains("\"Waiting for the seller\"") && screen.contains("\"¥199.00\""));
        clickText("Cancel request");
        clickText("确认");
        // The cancelled state is looked for among the texts on screen.
        assertTrue(shown().toString(), shown().contains("Cancelled"));
    }

    @Test
    public void aReturnIsShippedBack() throws Exception {
        String rid = applyForRefund();
        driver.back(); // the form opened the request's detail: the seller answers meanwhile
        // The raw response is only searched for true.
        assertTrue(callAsSeller("method=minebex.refund.seller.operate&rid=" + rid + "&operate_type=2").contains("true"));
        open("bb/trade/refund_detail?rid=" + rid);
        clickText("Enter tracking number");
        // The shipping form shows this text from the refund's data.
        assertTrue(shown().toString(), shown().contains("Returns desk"));
        driver.type("et_shipment_company", "SF Express");
        driver.type("et_shipment_out_sid", "SF7654321");
        driver.click("btn_shipment_submit");
        // Submitting the tracking number leaves the app on the refund's detail page.
        assertEquals("AfterSaleDetailActivity", driver.current().getClass().getSimpleName());
        open("bb/trade/refund_detail?rid=" + rid);
        // The reopened detail shows the returned item waiting for the seller.
        assertTrue(shown().toString(), shown().contains("Item sent back, waiting for the seller"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() {
        open("bb/trade/order_detail?oid=" + unpaidOrder());
        clickText("Cancel order");
        clickText("确认取消");
        pick(1);
        driver.click("moment_btn_ok");
        assertTrue(api.server.getRequestLog().contains("minebex.trade.cancel"));
        // After the cancel, the same detail page offers Delete order.
        assertTrue(shown().toString(), shown().contains("Cancelled") && shown().contains("Delete order"));
    }

    @Test
    public void deletingAnOrderLeavesItsDetail() {
        String oid = api.server.getState().orderIds(PHONE).get(2); // the starter's completed order
        open("bb/trade/order_detail?oid=" + oid);
        clickText("Delete order");
        assertTrue(!api.server.getState().orderIds(PHONE).contains(oid));
        // Deleting from the detail page leaves it and lands on the home screen.
        assertEquals("HomeActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void aCompletedOrderIsBoughtAgain() {
        open("bb/trade/order_list?status=done");
        clickText("Buy again");
        assertTrue(api.server.getRequestLog().contains("minebex.trade.buy.more"));
        assertEquals("CartActivity", driver.current().getClass().getSimpleName());
        assertEquals("3", text("cart_ui_show_product_tv_edit_num")); // the cart's T-shirt and the order's two
    }

    /** The order list's banner shows the stand-in's ad for slot 27; a tap opens its brand. */
    @Test
    public void theOrderListBannerOpensItsAd() {
        open("bb/trade/order_list");
        driver.click("ImageView#4"); // the banner over the first order (the top bar holds three)
        assertEquals("BrandDetailHomeActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void afterACancelInOrderSearchTheNextPageFollowsTheFirst() {
        String tshirts = api.server.getState().orderIds(PHONE).get(2); // the starter's completed order, found last
        // Ten extra orders make the search results span more than one page.
        for (int i = 0; i < 10; i++) {
            api.server.getState().placeOrder(PHONE, "10001");
        }
        open("xr/trade/order_search");
        driver.type("search_keyword", "t-shirt");
        driver.click("trade_search_top_bar_search");
        driver.scroll("order_list_lv"); // the second page comes at the first one's end
        // Scrolls until the T-shirts' order row is reached on the later page.
        driver.scroll("order_list_lv", "Order " + tshirts);
        clickText("Cancel order");
        clickText("确认取消");
        pick(1);
        driver.click("moment_btn_ok"); // the list starts again from its first page
        // No assertion follows: the test ends by paging the restarted list again until the
        // T-shirts' row is reached.
        driver.scroll("order_list_lv");
        driver.scroll("order_list_lv", "Order " + tshirts);
    }

    @Test
    public void anotherShopperSignedInAfterALogoutDoesNotSeeTheFirstOnesOrderSearches() {
        open("xr/trade/order_search");
        driver.type("search_keyword", "jeans");
        driver.click("trade_search_top_bar_search");
        driver.back();
        // what the settings screen's logout does once confirmed
        com.valsaro.minebex.account.AccountHelper.logout();
        com.torvilia.xretail.sdk.account.LoginRedirect.openHomeAfterLogout();
        driver.follow();
        open("xr/user/login");
        // Signs in as a different number from PHONE.
        driver.signIn("13900000001");
        // The count of two covers the sign-in made in signIn and this one.
        assertEquals(2, Collections.frequency(api.server.getRequestLog(), "member.login"));
        // pastAds moves past the ads shown after a fresh sign-in.
        driver.pastAds();
        open("xr/trade/order_search");
        // The first shopper's jeans keyword must not be among the new shopper's recent searches.
        assertTrue(shown().toString(), !shown().contains("jeans"));
    }
}
