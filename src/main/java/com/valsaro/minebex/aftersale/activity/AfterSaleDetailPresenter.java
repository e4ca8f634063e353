/*
 * Drives the after-sale detail screen: it reads the refund and order identifiers from the hosting
 * activity's intent, loads the refund detail, and turns it into hot-plug cells for DetailView. It
 * also sends cancel or confirm operations for the loaded refund. Loading goes through
 * loadRefundDetail and DetailLoadCallback, which also stores refundBizData. The post methods read
 * refundBizData.id, so they need a successful load first. Operation results come back through
 * cancelCallback, which closes the screen on success, or through actionCallback, which notifies
 * the view and dismisses the loading dialog.
 */
package com.valsaro.minebex.aftersale.activity;

import android.os.Bundle;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.aftersale.hotplugui.registry.DetailHeaderCellFactory;
import com.valsaro.minebex.aftersale.hotplugui.registry.FooterCellFactory;
import com.valsaro.minebex.aftersale.model.RefundDetail;
import com.valsaro.minebex.aftersale.model.RefundDetailBizData;
import com.valsaro.minebex.aftersale.request.RefundReasonRequestHolder;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.AfterSaleEvents;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.model.net.request.SimpleListener;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.NumberUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public final class AfterSaleDetailPresenter {

    /**
     * Set only by a successful detail load; it stays null until then.
     */
    RefundDetailBizData refundBizData;
    RequestListener<CommonData> cancelCallback;
    RequestListener<CommonData> actionCallback;
    /**
     * This is an alias of actionCallback, not a separate listener.
     */
    RequestListener<CommonData> operateListener;
    RefundReasonRequestHolder requestApi = new RefundReasonRequestHolder();
    public DetailView view;
    final HotPlugManager hotPlugManager;
    private int refundId;
    private boolean isSeller = false;
    private int orderItemId;
    private int orderRecordId;
    private DetailLoadCallback detailCallback = new DetailLoadCallback();

    public interface DetailView {
        void onCancelSucceeded();

        void showBottomCell(ItemCell itemCell);

        void showCellList(List<ItemCell> list);

        void showContent();

        void showEmpty();

        void showProgress();

        void showTopCell(ItemCell itemCell);
    }

    public AfterSaleDetailPresenter(DetailView view, HotPlugManager hotPlugManager) {
        AfterSaleDetailPresenter afterSaleDetailPresenter = this;
        // On success the server flag decides the outcome: true shows the success tip, posts
        // CancelSuccessEvent on the default EventBus and finishes the activity; false only shows
        // the server message.
        this.cancelCallback = new SimpleListener() {
            public final void onSuccess(Object obj) {
                CommonData data = (CommonData) obj;
                if (data.success) {
                    ToastUtil.showToast(afterSaleDetailPresenter.getActivity().getString(R.string.tip_cancel_sales_return_success));
                    EventBus.getDefault().post(new AfterSaleEvents.CancelSuccessEvent());
                    afterSaleDetailPresenter.getActivity().finish();
                    return;
                }
                ToastUtil.showToast(data.message);
            }

            public final void onError(Exception e) {
                afterSaleDetailPresenter.getActivity().handleException(e);
            }
        };
        // Used for operations that show the loading dialog first; onComplete dismisses it, and the
        // server message is shown whether or not the operation succeeded.
        this.actionCallback = new RequestListener() {
            public final void onSuccess(Object obj) {
                CommonData liftToast = (CommonData) obj;
                if (liftToast.success) {
                    afterSaleDetailPresenter.view.onCancelSucceeded();
                }
                ToastUtil.showToast(liftToast.message);
            }

            public final void onComplete() {
                afterSaleDetailPresenter.getActivity().dismissLoadingDialog();
            }

            public final void onError(Exception e) {
                e.printStackTrace();
                afterSaleDetailPresenter.getActivity().handleException(e);
            }
        };
        this.operateListener = this.actionCallback;
        this.view = view;
        this.hotPlugManager = hotPlugManager;
        // Identifiers are read only when the view is the detail activity; for any other view they
        // stay 0 and false.
        if (this.view instanceof AfterSaleDetailActivity) {
            AfterSaleDetailActivity activity = (AfterSaleDetailActivity) this.view;
            Bundle args = activity.getIntent().getExtras();
            if (args != null) {
                // A string "rid" extra, converted with DensityUtils.toInt, takes priority over the
                // int "id" extra.
                String id_string = args.getString("rid");
                if (id_string != null) {
                    this.refundId = DensityUtils.toInt(id_string);
                } else {
                    this.refundId = args.getInt("id", 0);
                }
                // orid and is_seller are read only from a non-null extras bundle; without extras
                // they keep 0 and false.
                this.orderRecordId = args.getInt("orid", 0);
                this.isSeller = args.getBoolean("is_seller", false);
            } else {
                this.refundId = activity.getIntent().getIntExtra("id", 0);
            }
            // oiid may arrive as an int or as a string: the int extra is tried first, and when it
            // gives 0 the string form is parsed with 0 as the default.
            this.orderItemId = activity.getIntent().getIntExtra("oiid", 0);
            if (this.orderItemId == 0 && args != null) {
                this.orderItemId = NumberUtils.parseInt(args.getString("oiid"), 0);
            }
        }
    }

    public final class DetailLoadCallback implements RequestListener {
        public final void onComplete() {
        }

        public final void onSuccess(Object obj) {
            RefundDetail data = (RefundDetail) obj;
            // A missing response or missing business data shows the empty state instead of cells.
            if (data == null || data.mBizData == null) {
                AfterSaleDetailPresenter.this.view.showEmpty();
                return;
            }
            AfterSaleDetailPresenter.this.refundBizData = data.mBizData;
            // Cells are built only when the manager supplies a RefreshCellType service; otherwise
            // the screen goes empty, even though refundBizData was already stored above.
            if ((DetailHeaderCellFactory) AfterSaleDetailPresenter.this.hotPlugManager.getService(RefreshCellType.class) != null) {
                HotPlugResult result = DetailHeaderCellFactory.convert(data);
                List<ItemCell> cells = result.listCells;
                // When a CartCellService is present, the list cells pass through FooterCellFactory
                // before display; without it the header cells are shown as converted.
                if ((FooterCellFactory) AfterSaleDetailPresenter.this.hotPlugManager.getService(CartCellService.class) != null) {
                    cells = FooterCellFactory.convert(result.listCells);
                }
                AfterSaleDetailPresenter.this.view.showCellList(cells);
                List<ItemCell> top = result.topCells;
                // Only the first top cell is shown, and null is passed when the list is null or
                // empty; bottom cells follow the same rule below.
                if (top == null || top.size() <= 0) {
                    AfterSaleDetailPresenter.this.view.showTopCell((ItemCell) null);
                } else {
                    AfterSaleDetailPresenter.this.view.showTopCell(top.get(0));
                }
                List<ItemCell> bottomCells = result.bottomCells;
                if (bottomCells == null || bottomCells.size() <= 0) {
                    AfterSaleDetailPresenter.this.view.showBottomCell(null);
                } else {
                    AfterSaleDetailPresenter.this.view.showBottomCell(bottomCells.get(0));
                }
                AfterSaleDetailPresenter.this.view.showContent();
                return;
            }
            AfterSaleDetailPresenter.this.view.showEmpty();
        }

        public final void onError(Exception e) {
            // Errors are reported through the activity, and then the screen falls back to the
            // empty state.
            AfterSaleDetailPresenter.this.getActivity().handleException(e);
            AfterSaleDetailPresenter.this.view.showEmpty();
        }
    }

    /**
     * Returns null when the view is some other DetailView; the callers in this class use the
     * result without a null check, so they rely on the view being the activity.
     */
    final AfterSaleDetailActivity getActivity() {
        if (this.view instanceof AfterSaleDetailActivity) {
            return (AfterSaleDetailActivity) this.view;
        }
        return null;
    }

    public final void loadRefundDetail() {
        this.requestApi.loadDetail(this.refundId, this.orderItemId, this.orderRecordId, this.isSeller, this.detailCallback);
    }

    final void sendRequest(BaseApiRequest request) {
        RequestDispatcher.execute(request);
        getActivity().showLoadingDialog();
    }

    final void executeRequest(BaseApiRequest request) {
        sendRequest(request);
    }

    /** 取消售后申请 */
    final void postCancelRefundApply() {
        // Needs refundBizData from a loaded detail; the result goes to cancelCallback, which
        // finishes the activity on success.
        this.requestApi.operate("minebex.refund.cancel", refundBizData.id, this.cancelCallback);
    }

    /** 取消 c2c 售后申请 */
    final void postCancelC2CRefundApply() {
        this.requestApi.operate("minebex.refund.c2c.cancel", refundBizData.id, this.cancelCallback);
    }

    /** 卖家确认收到退货 */
    final void postRefundProductConfirm() {
        // The dialog shown here is dismissed by actionCallback.onComplete; on success the view is
        // told through onCancelSucceeded.
        this.requestApi.operate("minebex.refund.product.confirm", refundBizData.id, this.actionCallback);
        getActivity().showLoadingDialog();
    }

    /** 取消上门取件 */
    final void postCancelDelivery() {
        // Uses the same pairing with actionCallback and the loading dialog as the product
        // confirmation.
        this.requestApi.operate("minebex.refund.home.delivery.cancel", refundBizData.id, this.actionCallback);
        getActivity().showLoadingDialog();
    }
}
