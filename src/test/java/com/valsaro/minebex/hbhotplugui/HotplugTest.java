/*
 * Parses refund-detail answers with Gson into RefundDetail and turns them into cells with
 * DetailHeaderCellFactory.convert. The header becomes topCells, the footer becomes bottomCells and
 * the cells array becomes listCells. That array mixes single objects and nested arrays; each
 * nested array becomes a group whose cells share a parent. Later tests take the CellViewFactory
 * from a default HotPlugManager to build rows, and send a cell's click event through EventCenter
 * to a subscriber on the default EventBus, once handled locally and once after a request to an
 * in-process API server.
 */
package com.valsaro.minebex.hbhotplugui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvilia.xretail.start.ApiServerHandle;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsProductCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagCommonTextCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagLineCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagTitleCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.RefundFooterCell;
import com.valsaro.minebex.aftersale.hotplugui.registry.DetailHeaderCellFactory;
import com.valsaro.minebex.aftersale.model.RefundDetail;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ActionClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.GatewayApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Server-described lists: a refund detail answer turned into cells, their rows, and a tapped cell's event and request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotplugTest {

    /**
     * The list has a lone product, a nested array of two cells, and a cell type with no class of
     * its own whose integer background_color should be carried through unchanged.
     */
    private static final String DETAIL = "{\"success\":true,"
            + "\"header\":{\"cell_type\":\"as_tag_title\",\"fields\":{\"title\":\"Refund\"}},"
            + "\"cells\":[{\"cell_type\":\"as_product\",\"cell_id\":\"p1\"},"
            + "[{\"cell_type\":\"as_tag_line\"},{\"cell_type\":\"as_tag_common_text\"}],"
            + "{\"cell_type\":\"as_brand_new_kind\",\"fields\":{\"background_color\":16119285}}],"
            + "\"footer\":{\"cell_type\":\"as_footer\"}}";

    private static HotPlugResult convert(String json) {
        return DetailHeaderCellFactory.convert(new Gson().fromJson(json, RefundDetail.class));
    }

    @Test
    public void aMixedListBecomesTheCellsOfEachPartOfThePage() {
        HotPlugResult result = convert(DETAIL);
        assertTrue(result.topCells.get(0) instanceof AsTagTitleCell);
        assertTrue(result.bottomCells.get(0) instanceof RefundFooterCell);
        List<ItemCell> cells = result.listCells;
        // The list has four cells, not three: the nested array is flattened into its two cells.
        assertEquals(4, cells.size());
        assertTrue(cells.get(0) instanceof AsProductCell);
        assertEquals("p1", cells.get(0).cellId);
        assertTrue(cells.get(1) instanceof AsTagLineCell);
        assertTrue(cells.get(2) instanceof AsTagCommonTextCell);
        // the two cells of one array form one group; a lone cell has none
        assertSame(cells.get(1).getParent(), cells.get(2).getParent());
        // A cell given outside an array has no group, so its parent is null.
        assertNull(cells.get(0).getParent());
    }

    @Test
    public void anUnknownCellTypeIsKeptButShowsAnEmptyRow() {
        ItemCell unknown = convert(DETAIL).listCells.get(3);
        // An unknown type is not dropped; it becomes a plain ItemCell that keeps its cell_type and
        // background color.
        assertEquals(ItemCell.class, unknown.getClass());
        assertEquals("as_brand_new_kind", unknown.mCellType);
        assertEquals(16119285, unknown.mBackgroundColor);

        // the page's own registrar (AsCellViewRegistry) is not in the build yet: the base one is used
        HotPlugManager manager = new HotPlugManager.HotPluginUiBuilder().build();
        CellViewFactory rows = (CellViewFactory) manager.getService(CellViewFactory.class);
        // The plain ItemCell class maps to view type 0, while a registered class such as the
        // divider gets some other type.
        assertEquals(0, rows.getViewType(unknown.getClass()));
        assertNotEquals(0, rows.getViewType(ItemDividerLineCell.class));
        // The row is built with a null parent; its layout height of 0 makes it take no space on
        // the page.
        View row = rows.createView(unknown.getClass(), RuntimeEnvironment.getApplication(), null);
        assertEquals(0, row.getLayoutParams().height);
    }

    @Test
    public void aTappedCellsActionReachesThePage() {
        JsonObject cell = JsonParser.parseString("{\"cell_type\":\"as_product\","
                + "\"action\":{\"type\":\"show_service\",\"parameters\":{\"oid\":\"77\"}}}").getAsJsonObject();
        ItemCell product = new AsProductCell(cell);
        Page page = new Page();
        List<HotPlugEvents.ActionEvent> received = page.received;
        EventBus.getDefault().register(page);
        try {
            // Dispatch is expected to deliver before it returns, since nothing is idled or awaited
            // before the checks below.
            EventCenter.dispatch(RuntimeEnvironment.getApplication(), product.getClickEvent());
        } finally {
            // Unregistering in finally keeps a failed dispatch from leaving the page on the
            // default bus for later tests.
            EventBus.getDefault().unregister(page);
        }
        assertEquals(1, received.size());
        ActionClickEvent action = received.get(0).action;
        assertEquals("show_service", action.action);
        // Values under the action's parameters are read back by key through getParam.
        assertEquals("77", action.getParam("oid"));
        assertTrue(received.get(0).success);
    }

    @Test
    public void aTappedCellsRequestIsSentAndItsAnswerReachesThePage() throws Exception {
        JsonObject cell = JsonParser.parseString("{\"cell_type\":\"as_product\",\"action\":{\"type\":\"coupon_activate\","
                + "\"parameters\":{\"method\":\"minebex.user.coupon.activate\",\"id\":\"C-9\"}}}").getAsJsonObject();
        Page page = new Page();
        // try-with-resources stops the local API server even when an assertion inside fails.
        try (ApiServerHandle server = ApiServerHandle.start()) {
            AppContext.application = RuntimeEnvironment.getApplication(); // the config reads the session there
            // The gateway config is set just for this test and reset to null in finally.
            BaseApiRequest.setBaseApiConfig(new GatewayApiConfig());
            EventBus.getDefault().register(page);
            EventCenter.dispatch(RuntimeEnvironment.getApplication(), new AsProductCell(cell).getClickEvent());
            // The answer arrives asynchronously. The loop waits at most 10 seconds, sleeping 20 ms
            // and idling the main looper each turn so work posted there can run, and stops early
            // once an event arrives.
            long end = System.currentTimeMillis() + 10000;
            while (page.received.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The request log is expected to contain the method name taken from the action's
            // parameters.
            assertTrue(server.server.getRequestLog().contains("minebex.user.coupon.activate"));
        } finally {
            EventBus.getDefault().unregister(page);
            BaseApiRequest.setBaseApiConfig(null);
        }
        assertEquals(1, page.received.size());
        HotPlugEvents.ActionEvent event = page.received.get(0);
        assertTrue(event.success);
        assertEquals("coupon_activate", event.action.action);
        // result carries the server's answer, its success flag and the message coupon activated.
        assertTrue(event.result.success);
        assertEquals("coupon activated", event.result.message);
    }

    /** Stands for the page that subscribes to its list's actions. */
    public static final class Page {
        final List<HotPlugEvents.ActionEvent> received = new ArrayList<>();

        /**
         * This EventBus library finds the handler by the method name onEvent and its parameter
         * type, so renaming it stops delivery.
         */
        public void onEvent(HotPlugEvents.ActionEvent event) {
            received.add(event);
        }
    }
}
