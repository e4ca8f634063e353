/*
 * Checks two pieces of order logic under Robolectric, with no server involved. The first is the
 * type and status URL parameters that GetOrderListRequest.filterStatus sets for each tab index and
 * store type. The second is the amount RefundApplyPresenter.getRefundAmount gives back for a
 * product, the quantity still refundable and the refund type. The refund test fills the
 * presenter's private fields by reflection before it asks for any amount.
 */
package com.valsaro.minebex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.valsaro.minebex.aftersale.activity.RefundApplyPresenter;
import com.valsaro.minebex.aftersale.model.RefundDetailBizData;
import com.valsaro.minebex.aftersale.model.RefundReasonData;
import com.valsaro.minebex.model.Product;
import com.valsaro.minebex.order.request.GetOrderListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The order list's tabs: which orders each tab asks the server for; what a refund may give back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTest {

    /**
     * Builds a new request on each call, so parameters set for one tab never appear in another
     * tab's map, and returns the request's mUrlParams after filterStatus has run.
     */
    private static Map<String, Object> tab(int index, String storeType) {
        return new GetOrderListRequest().filterStatus(index, storeType).mUrlParams;
    }

    @Test
    public void eachTabAsksForItsOrders() {
        // Row i holds the type and status expected for tab i. With no store type, tabs 4 and 5
        // both ask for wait_for_comment.
        String[][] expected = {
                {"trade", "all"}, {"trade", "wait_for_pay"}, {"order", "wait_for_ship"},
                {"order", "wait_for_receive"}, {"order", "wait_for_comment"}, {"order", "wait_for_comment"}};
        for (int i = 0; i < expected.length; i++) {
            Map<String, Object> params = tab(i, null);
            assertEquals("tab " + i, expected[i][0], params.get("type"));
            assertEquals("tab " + i, expected[i][1], params.get("status"));
        }
    }

    @Test
    public void aShopsCommentTabListsDoneOrders() {
        // With the store type "xiaodian", tabs 4 and 5 ask for done instead.
        assertEquals("done", tab(4, "xiaodian").get("status"));
        assertEquals("done", tab(5, "xiaodian").get("status"));
        // the shop type changes nothing on the other tabs
        assertEquals("wait_for_pay", tab(1, "xiaodian").get("status"));
    }

    @Test
    public void anUnknownTabAddsNoFilter() {
        // Index 6 lies past the six tabs in the table above, so neither key is put in the map.
        Map<String, Object> params = tab(6, null);
        assertFalse(params.containsKey("type"));
        assertFalse(params.containsKey("status"));
    }

    /**
     * Looks the field up by exact name on the target's own class. getDeclaredField does not search
     * superclasses, so an inherited field throws NoSuchFieldException.
     */
    private static void set(Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void aRefundIsProRatedUpToWhatIsLeft() throws Exception {
        RefundApplyPresenter presenter = new RefundApplyPresenter(null);
        Product product = new Product();
        product.mNum = 3;
        product.mSubTotal = 1000;
        set(presenter, "product", product);
        presenter.refundReasonData = new RefundReasonData();
        presenter.refundReasonData.leftNum = 3;
        set(presenter, "refundPolicy", new RefundDetailBizData());
        presenter.refundType = 2;
        presenter.refundNumber = 2;
        // With type 2, refunding 2 of the 3 units left on a 1000 subtotal is expected to give 666,
        // that is 1000 × 2 / 3 with the fraction dropped.
        assertEquals(666, presenter.getRefundAmount());
        presenter.refundNumber = 3; // all that is left: the whole subtotal
        assertEquals(1000, presenter.getRefundAmount());
        presenter.refundNumber = 0;
        // Zero units give zero back.
        assertEquals(0, presenter.getRefundAmount());
        presenter.refundType = 1; // refund type 1 of a shop's (not c2c) sale gives nothing back
        presenter.refundNumber = 2;
        assertEquals(0, presenter.getRefundAmount());
    }
}
