package com.valsaro.minebex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.apistub.ApiStubServer;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/**
 * The trade part's jobs from the app's start, signed in as a shopper whom the stand-in gives an
 * address, a cart line (Cotton T-shirt), an unpaid order (Denim jeans) and a paid one (Running shoes).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    private static final String PHONE = "13800000000";

    private ApiServerHandle api;
    private AppDriver driver;

    @Before
    public void signIn() throws Exception {
        api = ApiServerHandle.start();
        driver = new AppDriver(api.server);
        driver.launch();
        driver.signIn(PHONE);
    }

    @After
    public void stop() {
        api.close();
    }

    private String open(String route) {
        assertTrue("no screen for " + route, HBRouter.open(driver.current(), route));
        driver.follow();
        return driver.describe();
    }

    private String unpaidOrder() {
        List<String> oids = api.server.getState().orderIds(PHONE);
        return oids.get(oids.size() - 1);
    }

    private String text(String id) {
        return ((android.widget.TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void orderListShowsTheShoppersOrders() {
        String screen = open("bb/trade/order_list");
        assertTrue(screen, screen.contains("OrderListActivity"));
        assertTrue(screen, screen.contains("\"Denim jeans\"") && screen.contains("\"Waiting for payment\""));
        assertTrue(screen, screen.contains("\"Running shoes\"") && screen.contains("\"Paid, waiting for shipment\""));
    }

    @Test
    public void orderDetailShowsTheOrder() {
        String screen = open("bb/trade/order_detail?oid=" + unpaidOrder());
        assertTrue(screen, screen.contains("OrderDetailNewActivity"));
        assertTrue(screen, screen.contains("\"Waiting for payment\"") && screen.contains("\"Li Lei\""));
        assertTrue(screen, screen.contains("\"Cancel order\"") && screen.contains("\"Pay\""));
    }

    @Test
    public void cartChangesQuantityAndSelection() {
        String screen = open("bb/trade/cart");
        assertTrue(screen, screen.contains("\"Cotton T-shirt\""));
        assertEquals("1", text("cart_ui_show_product_tv_edit_num"));

        driver.click("cart_ui_show_product_tv_num_plus");
        assertTrue(api.server.getRequestLog().contains("minebex.cart.num.update"));
        assertEquals("2", text("cart_ui_show_product_tv_edit_num"));
        assertEquals("Total: ¥118.00", text("cart_footer_tv_total_money"));

        driver.click("cart_product_checkbox_container");
        assertTrue(api.server.getRequestLog().contains("minebex.cart.select"));
        assertEquals("Checkout (0)", text("cart_footer_btn_goto_exchange"));
    }

    @Test
    public void cartDeletesAnItemAndChecksOut() {
        open("bb/trade/cart");
        driver.click("cart_footer_btn_goto_exchange");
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
        driver.type("tv_address_region_selector", "Zhejiang Hangzhou Xihu");
        driver.type("et_address_detail", detail);
        driver.current().onOptionsItemSelected(new RoboMenuItem(1));
        driver.follow();
    }

    @Test
    public void anAddedAddressIsListed() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        fillAddress("Han Meimei", "13900000001", "8 Lakeside Road");
        assertTrue(api.server.getRequestLog().contains("minebex.user.address.add"));
        String screen = open("bb/user/delivery_address");
        assertTrue(screen, screen.contains("AddressActivity") && screen.contains("\"Han Meimei\"") && screen.contains("\"Li Lei\""));
    }

    /** Clicks the view with id idName in the listed address row named name. */
    private void clickInRow(String name, String idName) {
        android.view.ViewGroup list = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView)
                driver.find("address_list")).getRefreshableView();
        int nameId = driver.current().getResources().getIdentifier("tv_custom_name", "id", driver.current().getPackageName());
        int id = driver.current().getResources().getIdentifier(idName, "id", driver.current().getPackageName());
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.view.View label = row.findViewById(nameId);
            if (label != null && name.equals(((android.widget.TextView) label).getText().toString())) {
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
        clickInRow("Han Meimei", "rb_default_address");
        String screen = driver.describe();
        assertTrue(screen, screen.indexOf("设为默认") < screen.indexOf("\"Han Meimei\"")
                && screen.indexOf("默认地址") > screen.indexOf("\"Han Meimei\""));
        clickInRow("Han Meimei", "tv_edit");
        fillAddress("Han Lei", "13900000002", "9 Lakeside Road");
        clickInRow("Li Lei", "tv_delete");
        driver.click("button1");
        driver.waitMillis(500); // the list's reload after the delete lands a little later
        screen = driver.describe();
        assertTrue(screen, screen.contains("\"Han Lei\"") && screen.contains("默认地址") && !screen.contains("\"Li Lei\""));
    }

    @Test
    public void theAddressFormRefusesMissingFields() {
        open("bb/user/delivery_address");
        driver.click("tv_add_address");
        fillAddress("", "13900000001", "8 Lakeside Road");
        fillAddress("Han Meimei", "", "8 Lakeside Road");
        fillAddress("Han Meimei", "13900000001", "");
        assertTrue(driver.current().getClass().getSimpleName().equals("AddressItemActivity"));
        assertTrue(!api.server.getRequestLog().contains("minebex.user.address.add"));
    }

    @Test
    public void payPageAnswersUnpaidUntilTheOrderIsPaid() {
        String oid = unpaidOrder();
        String screen = open("bb/trade/pay_right_now?tid=" + oid);
        assertTrue(screen, screen.contains("PayNewActivity") && screen.contains("\"Unpaid, to pay\""));
        assertTrue(screen, screen.contains("\"¥129.00\""));

        ApiStubServer server = api.server;
        assertTrue(server.markPaid(oid));
        driver.back();
        screen = open("bb/trade/order_detail?oid=" + oid);
        assertTrue(screen, screen.contains("\"Paid, waiting for shipment\""));
    }

    /** Picks a row of the choice shown over the screen (a plain list dialog or the app's own). */
    private void pick(int index) {
        android.widget.ListView list;
        try {
            list = (android.widget.ListView) driver.find("trade_select_list");
        } catch (IllegalArgumentException e) {
            list = (android.widget.ListView) driver.find("select_dialog_listview");
        }
        android.view.View row = list.getChildAt(index);
        row.performClick();
        list.performItemClick(row, index, 0);
        driver.follow();
    }

    @Test
    public void aRefundRequestIsListed() {
        List<String> oids = api.server.getState().orderIds(PHONE);
        String paid = oids.get(0);
        String oiid = api.server.getState().orderItemIds(paid).get(0);
        open("bb/trade/apply_refund?oid=" + paid + "&oiid=" + oiid);
        driver.click("tv_after_sale_refund_type");
        pick(0);
        assertEquals("Refund only", text("tv_after_sale_refund_type"));
        driver.click("tv_after_sale_shipment_status");
        pick(0);
        driver.click("tv_after_sale_reason");
        pick(0);
        driver.click("refund_btn_submit");
        assertTrue(api.server.getRequestLog().contains("minebex.refund.apply"));

        String screen = open("bb/trade/refund_list");
        assertTrue(screen, screen.contains("AftersaleRecordActivity") && screen.contains("\"Running shoes\""));
    }
}
