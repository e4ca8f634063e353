/*
 * Parses cart answers with Gson into CartModel, maps them with CartModelMapper.convert and checks
 * the HotPlugResult. cells holds the page rows in order and footerCells holds the total bar. Each
 * inner array of the answer becomes one block: its cells share a parent, carry an mSubPosition for
 * their place in the block and are followed by a divider. CartCellFilter.withDividers is a second
 * pass over converted cells that inserts line and blank rows between kinds of cells.
 */
package com.valsaro.minebex.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.cart.hotplugui.builder.CartCellFilter;
import com.valsaro.minebex.cart.hotplugui.builder.CartModelMapper;
import com.valsaro.minebex.cart.hotplugui.cell.CartCouponCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartFooterCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartShopCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartSummaryCell;
import com.valsaro.minebex.cart.model.CartModel;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The cart answer turned into the cart page's rows: shop blocks, selected products, dividers and the total bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTest {

    /** Two shops; in the first one product of two is selected; the bar shows the selected total. */
    private static final String CART = "{\"success\":true,\"cells\":["
            + "[{\"cell_type\":\"shop\",\"cell_id\":\"s1\",\"selected\":false},"
            + "{\"cell_type\":\"product\",\"cell_id\":\"p1\",\"selected\":true,\"fields\":{\"price\":1990}},"
            + "{\"cell_type\":\"product\",\"cell_id\":\"p2\",\"selected\":false,\"fields\":{\"price\":500}}],"
            + "[{\"cell_type\":\"product\",\"cell_id\":\"p3\",\"selected\":true,\"fields\":{\"price\":100}}]],"
            + "\"footer\":{\"cell_type\":\"footer\",\"selected\":false,\"enabled\":true,"
            + "\"fields\":{\"title\":\"Total: 20.90\",\"btn_pay\":{\"title\":\"Checkout (2)\"}}}}";

    @Before
    public void setUp() {
        AppContext.application = RuntimeEnvironment.getApplication();
    }

    /**
     * Gson first builds the CartModel, then the mapper turns it into rows.
     */
    private static HotPlugResult convert(String json) {
        return CartModelMapper.convert(new Gson().fromJson(json, CartModel.class));
    }

    @Test
    public void eachShopBecomesOneBlockOfItsProducts() {
        List<ItemCell> cells = convert(CART).cells;
        // shop, 2 products, divider; product, divider
        assertEquals(6, cells.size());
        assertTrue(cells.get(0) instanceof CartShopCell);
        CartProductCell first = (CartProductCell) cells.get(1);
        CartProductCell second = (CartProductCell) cells.get(2);
        // A product's parent is the same object as the shop cell's parent, which ties the block
        // together.
        assertSame(cells.get(0).getParent(), first.getParent());
        assertTrue(first.mIsSelected);
        assertFalse(second.mIsSelected);
        // The price is kept as the integer from fields, 1990, not converted to 19.90.
        assertEquals(1990, first.mPrice);
        // place in the block: 1 first, 2 middle, 3 last, 4 alone
        assertEquals(1, cells.get(0).mSubPosition);
        assertEquals(2, first.mSubPosition);
        assertEquals(3, second.mSubPosition);
        // cells.get(4) is p3, the only kept cell of the second array, hence 4; the dividers at
        // indexes 3 and 5 are not checked.
        assertEquals(4, cells.get(4).mSubPosition);
    }

    @Test
    public void aBlocksPlacesCountOnlyTheCellsKept() {
        List<ItemCell> cells = convert("{\"cells\":[[{\"cell_type\":\"product\"},{\"cell_type\":\"product\"},null]]}").cells;
        // the empty entry is left out, so the second product is the block's last
        assertEquals(1, cells.get(0).mSubPosition);
        // If the null entry were counted, the second product would sit in the middle and get 2.
        assertEquals(3, cells.get(1).mSubPosition);
    }

    @Test
    public void theBarShowsTheSelectionAndTotal() {
        CartFooterCell bar = (CartFooterCell) convert(CART).footerCells.get(0);
        // mChecked follows the footer's own selected false, even though products are selected.
        assertFalse(bar.mChecked);
        assertTrue(bar.mEnabled);
        // The title is taken as given in fields; the total is not recomputed from the prices.
        assertEquals("Total: 20.90", bar.mTitle);
    }

    @Test
    public void anEmptyAnswerGivesAnEmptyPage() {
        HotPlugResult result = convert("{\"success\":true}");
        // With no cells and no footer both lists come back empty rather than null.
        assertTrue(result.cells.isEmpty());
        assertTrue(result.footerCells.isEmpty());
    }

    @Test
    public void couponsFormOneBlockAndASummaryGetsOneBlankLine() {
        List<ItemCell> cells = convert("{\"cells\":[[{\"cell_type\":\"product\"},{\"cell_type\":\"coupon\"},"
                + "{\"cell_type\":\"coupon\"},{\"cell_type\":\"summary\"}]]}").cells;
        // Convert gives five rows (product, coupon, coupon, summary, divider); withDividers adds
        // three, a line after the product and a line plus a blank before the summary.
        List<ItemCell> shown = CartCellFilter.withDividers(cells);
        // product, line, coupon, coupon, line, blank, summary, group divider
        assertEquals(8, shown.size());
        // No row is inserted between the two coupons, so they stay one block.
        assertTrue(shown.get(2) instanceof CartCouponCell && shown.get(3) instanceof CartCouponCell);
        assertTrue(shown.get(6) instanceof CartSummaryCell);
        // The divider from convert is the same object at the end, so withDividers adds rows but
        // does not replace existing ones.
        assertEquals(cells.get(cells.size() - 1), shown.get(7));
    }
}
