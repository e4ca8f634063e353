/*
 * Turns a pay list model into item cells for a hot-plug UI and hands them to a callback. load
 * parses the model, then runs the cells through the cart cell service when the manager provides
 * one. It reports the cells with the model's extra object, then signals refresh and then load
 * completion.
 */
package com.valsaro.minebex.pay.presenter;

import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.pay.hotplugui.service.PayCartCellService;
import com.valsaro.minebex.pay.hotplugui.service.PayCellParser;
import com.valsaro.minebex.pay.model.PayListModel;

import java.util.List;

public final class PayHotPlugPresenter {
    private HotPlugManager hotPlugManager;
    /**
     * Holds the result of the latest load; it is null when parsing gave no cells.
     */
    public List<ItemCell> itemCells;
    public Callback callback;

    public interface Callback {
        void onCellsLoaded(List<ItemCell> cells, Object extendsObj);

        void onRefreshed();

        void onLoadFinished();
    }

    public PayHotPlugPresenter(Callback callback, HotPlugManager hotPlugManager) {
        this.callback = callback;
        this.hotPlugManager = hotPlugManager;
    }

    public final void load(PayListModel model) {
        this.hotPlugManager.getService(RefreshCellType.class);
        this.itemCells = PayCellParser.parse(model).cells;
        if (this.itemCells != null) {
            PayCartCellService cartCellService = (PayCartCellService) this.hotPlugManager.getService(CartCellService.class);
            if (cartCellService != null) {
                // The manager lookup only decides whether this step runs; the processing itself is
                // a static call.
                this.itemCells = PayCartCellService.processCartCells(this.itemCells);
            }

            if (this.callback != null) {
                this.callback.onCellsLoaded(this.itemCells, model.mExtendsObj);
            }

        }

        // Called on every load, even when there are no cells, so load needs a non-null callback.
        this.callback.onRefreshed();
        this.callback.onLoadFinished();
    }
}
