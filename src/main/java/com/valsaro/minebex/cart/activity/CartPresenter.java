/*
 * Loads the cart and its recommendation feed and pushes the results to an attached CartView.
 * loadCart dispatches a GetCartRequest, and its CartLoadCallback maps the response into cells,
 * adds dividers, finds the pushed item's list position, restores edit modes remembered before the
 * load, and shows the cart. For pages 1 to 3 it then restarts recommendation paging, whose
 * RecommendCallback shows each page and advances recPage; for other pages the cart callback
 * scrolls to the pushed item itself. Both callbacks share the presenter's fields, and pushHandled
 * limits that scroll to once per presenter.
 */
package com.valsaro.minebex.cart.activity;

import android.text.TextUtils;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.ad.MineBexAdsManager;
import com.valsaro.minebex.cart.hotplugui.builder.CartCellFilter;
import com.valsaro.minebex.cart.hotplugui.builder.CartModelMapper;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductPreCell;
import com.valsaro.minebex.cart.model.CartModel;
import com.valsaro.minebex.cart.request.GetCartRequest;
import com.valsaro.minebex.cart.utils.EditMode;
import com.valsaro.minebex.cart.utils.EditableCell;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.recommend.model.RecData;
import com.valsaro.minebex.recommend.model.RecResult;
import com.valsaro.minebex.recommend.request.GetRecRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车数据处理
 * 
 */
public final class CartPresenter {
    /**
     * 购物车推荐
     */
    private static final String REC_CART = "xretail_guesslike_cart";

    static String pageName;

    /**
     * Cells from the last successful load, with dividers added when the cell filter service
     * exists; they are also the source for remembering edit modes before the next load.
     */
    public List<ItemCell> cells;
    /**
     * Tip cells and member-card cells picked out of the response's top cells; both keep their
     * previous values when a response has no top cells or no filter service.
     */
    public List<ItemCell> headCells;
    public List<ItemCell> footCells;
    public CartModel cartModel;

    // view
    CartView view;
    HotPlugManager hotPlugManager;
    // 推荐页码
    int recPage;
    // 本地广告数据集合
    private List<Ads> ads;
    // 请求控制相关
    GetCartRequest cartRequest;
    private GetRecRequest recRequest;
    private CartLoadCallback cartLoadCallback;
    // 是否有更多推荐
    public boolean hasMoreRec;

    EditMode editMode;
    /**
     * Edit mode per cellId, captured just before each cart load and reapplied to cells with the
     * same id once the response arrives.
     */
    private Map<String, EditMode> editModes;

    /**
     * Index of the pushed item's cell plus two, or 0 when the item is not found; 0 also means no
     * scroll happens.
     */
    int pushPosition;
    /**
     * Matched against each product cell's mListShowId during a cart load.
     */
    String pushIid;

    private boolean pushHandled; // 只处理一次滚动

    /**
     * Starts in normal edit mode with recommendations at page 1 and hasMoreRec false until a cart
     * load turns paging on.
     */
    public CartPresenter(CartView view, HotPlugManager hotPlugManager) {
        super();
        this.view = view;
        this.hotPlugManager = hotPlugManager;
        this.hasMoreRec = false;
        this.ads = new ArrayList<>();
        this.editMode = EditMode.NORMAL;
        this.editModes = new HashMap<>();
        this.recPage = 1;
    }

    /**
     * Epoch milliseconds before which a page-2 load is refused; set from the server's WAIT: hint.
     */
    long waitUntil = 0;

    /**
     * Refills one shared list from the cart ad slot and returns that same list, so a reference
     * returned earlier changes on the next call and is empty when no ads exist.
     */
    public List<Ads> getCartAds() {
        ads.clear();
        List<Ads> adList = MineBexAdsManager.getInstance().getAds(MineBexAdsManager.AdsType.Cart);
        if (adList != null && !adList.isEmpty()) {
            ads.addAll(adList);
        }
        return ads;
    }

    public void loadCart(final int page) {
        // Only one cart request runs at a time; a call while one is unfinished is ignored without
        // notifying the view.
        if (cartRequest != null && !cartRequest.isFinished) {
            return;
        }

        // Only page 2 honours the wait window, and the view still gets onLoadComplete; example: a
        // WAIT:5 hint received at time t refuses page-2 loads until t + 5000 ms.
        if (page == 2 && System.currentTimeMillis() < waitUntil) {
            if (view != null) {
                view.onLoadComplete();
            }
            return;
        }

        // Edit modes must be captured from the current cells before the response replaces them.
        rememberEditModes(cells);

        // One callback instance is created lazily and reused for every cart request.
        if (cartLoadCallback == null) {
            cartLoadCallback = new CartLoadCallback();
        }

        cartRequest = new GetCartRequest();
        cartRequest.page = page;
        cartRequest.setRequestListener(cartLoadCallback);
        RequestDispatcher.dispatch(cartRequest);
    }

    /**
     * Old entries are cleared first, so only cells from the latest list are remembered, and cells
     * that are not EditableCell are skipped.
     */
    private void rememberEditModes(List<ItemCell> cellList) {
        editModes.clear();
        if (cellList != null) {
            for (ItemCell cell : cellList) {
                if (cell instanceof EditableCell) {
                    editModes.put(cell.cellId, ((EditableCell) cell).getEditMode());
                }
            }
        }
    }

    public boolean hasValidItems() {
        return cartModel != null && cartModel.mValidCartCount > 0;
    }

    /**
     * Sums valid, invalid and pre counts from the model; returns 0 before any cart has loaded.
     */
    public int getTotalCount() {
        if (cartModel == null) {
            return 0;
        }
        return cartModel.mValidCartCount + cartModel.mInvalidCartCount + cartModel.mPreCartCount;
    }

    /**
     * Handles the cart response for the enclosing presenter; its presenter field is simply the
     * outer instance.
     */
    final class CartLoadCallback implements RequestListener {

        private CartPresenter presenter;

        private CartLoadCallback() {
            presenter = CartPresenter.this;
        }

        @Override
        public void onSuccess(Object object) {
            CartModel cartModel = (CartModel) object;

            // showLoading(true) is sent before processing; showLoading(false) follows only when a
            // non-null recommendation result arrives.
            if (presenter.view != null) {
                presenter.view.showLoading(true);
            }

            presenter.cartModel = cartModel;
            // On failure the message is toasted and showError(true) runs when a view is
            // attached.
            if (presenter.cartModel.success) {
                // 设置等待时间
                if (!TextUtils.isEmpty(cartModel.block_refresh) && cartModel.block_refresh.startsWith("WAIT:")) {
                    // Example: block_refresh WAIT:30 leaves 30 and sets waitUntil 30000 ms ahead;
                    // a remainder with non-digits, such as WAIT:abc, leaves waitUntil unchanged.
                    String seconds = cartModel.block_refresh.replace("WAIT:", "");
                    if (!TextUtils.isEmpty(seconds) && TextUtils.isDigitsOnly(seconds)) {
                        int waitSeconds = Integer.parseInt(seconds);
                        waitUntil = System.currentTimeMillis() + waitSeconds * 1000;
                    }
                }

                hotPlugManager.getService(RefreshCellType.class);

                // Mapping yields list cells, top cells and footer cells; footer cells go to the
                // view unchanged.
                HotPlugResult hpResult = CartModelMapper.convert(cartModel);
                cells = hpResult.cells;
                List<ItemCell> topCells = hpResult.topCells;
                if (cells != null) {
                    CartCellFilter filter = (CartCellFilter) hotPlugManager.getService(CartCellService.class);
                    if (filter != null) {
                        // The filter service only gates this block: dividers, the push lookup, the
                        // tip and member-card split and edit-mode restore all run only when it is
                        // registered.
                        cells = CartCellFilter.withDividers(cells);

                        pushPosition = 0;
                        if (cells != null && !TextUtils.isEmpty(pushIid)) {
                            for (int i = 0; i < cells.size(); i++) {
                                ItemCell cell = cells.get(i);
                                if (cell instanceof CartProductCell) {
                                    String listShowId = ((CartProductCell) cell).mListShowId;
                                    if (pushIid.equals(listShowId)) {
                                        // The index is shifted by two; example: a match at index 3
                                        // gives pushPosition 5.
                                        pushPosition = i + 2;
                                        break;
                                    }
                                }
                            }
                        }

                        // 如果没有商品了，退出编辑模式
                        if (cells != null) {
                            // Counts only CartProductCell and CartProductPreCell entries, so
                            // dividers and other cells never keep edit mode on.
                            int itemCount = 0;
                            for (ItemCell cell : cells) {
                                if ((cell instanceof CartProductCell) || cell instanceof CartProductPreCell) {
                                    itemCount++;
                                }
                            }
                            // Only a CartFragment view has its edit mode reset here.
                            if (itemCount == 0 && presenter.view instanceof CartFragment) {
                                ((CartFragment) presenter.view).setEditMode(EditMode.NORMAL);
                            }
                        }

                        if (topCells != null) {
                            headCells = CartCellFilter.filterTipCells(topCells);
                            footCells = CartCellFilter.filterMemberCardCells(topCells);
                        }

                        // Cells whose id was editable before the reload get their earlier edit
                        // mode back; new ids keep whatever mode the mapper gave them.
                        if (cells != null) {
                            for (ItemCell cell : cells) {
                                if (cell instanceof EditableCell && editModes.containsKey(cell.cellId)) {
                                    ((EditableCell) cell).setEditMode(editModes.get(cell.cellId));
                                }
                            }
                        }
                    }

                    // The view receives the cells even when the filter service is missing, in
                    // which case they come straight from the mapper.
                    if (presenter.view != null) {
                        presenter.view.showCart(cells, hpResult.footerCells, cartModel);
                    }
                }

                // Pages 1 to 3 restart recommendations from page 1 and leave the push scroll to
                // the recommendation callback; any other page scrolls here directly.
                if (presenter.cartRequest.page == 1 || presenter.cartRequest.page == 2
                        || presenter.cartRequest.page == 3) {
                    presenter.recPage = 1;
                    presenter.hasMoreRec = true;
                    loadRecommendations();
                } else {
                    if (presenter.view != null) {
                        if (!pushHandled && pushPosition > 0) {
                            pushHandled = true;
                            presenter.view.scrollToPosition(pushPosition);
                        }
                    }
                }
            } else {
                ToastUtil.showToast(presenter.cartModel.message);
                if (presenter.view != null) {
                    presenter.view.showError(true);
                }
            }
        }

        @Override
        public void onComplete() {
            if (presenter.view != null) {
                presenter.view.onLoadComplete();
            }
        }

        @Override
        public void onError(Exception e) {
            if (presenter.view != null) {
                presenter.view.showError(true);
            }
        }

    }

    /**
     * 加载购物车推荐
     */
    final void loadRecommendations() {
        // A recommendation request that is still running blocks a new one.
        if (recRequest != null && !recRequest.isFinish()) {
            return;
        }
        // Asks the cart recommendation scene for 20 items at the current recPage.
        recRequest = new GetRecRequest().setSceneId(REC_CART).setPage(recPage).setPageSize(20);
        recRequest.analyseTarget = "xr/trade/cart";
        RequestListener recommendationLoadCallback = new RecommendCallback();
        recRequest.setRequestListener(recommendationLoadCallback);
        RequestDispatcher.dispatch(recRequest);
    }

    final class RecommendCallback implements RequestListener {

        private CartPresenter presenter;

        private RecommendCallback() {
            presenter = CartPresenter.this;
        }

        @Override
        public void onSuccess(Object obj) {
            // A null result leaves paging state and the loading indicator as they were.
            RecResult result = (RecResult) obj;
            if (result != null) {
                if (result.recData != null) {
                    if (presenter.view != null) {
                        // The flag is true only when the request was for page 1.
                        presenter.view.showRecommend(result.recData, recPage == 1);
                        if (!pushHandled && pushPosition > 0) {
                            pushHandled = true;
                            presenter.view.scrollToPosition(pushPosition);
                        }
                    }
                    // The next page comes from the page the server reports; example: a reply for
                    // page 2 sets recPage to 3.
                    presenter.hasMoreRec = result.recData.hasMore;
                    presenter.recPage = result.recData.page + 1;
                } else {
                    // A reply without recommendation data ends paging.
                    presenter.hasMoreRec = false;
                }

                if (presenter.view != null) {
                    presenter.view.showLoading(false);
                }
            }
        }

        @Override
        public void onComplete() {
            if (presenter.view != null) {
                presenter.view.onLoadComplete();
            }
        }

        @Override
        public void onError(Exception e) {
            // A failure ends paging until the next cart load for pages 1 to 3 turns it on again.
            presenter.hasMoreRec = false;
            if (presenter.view != null) {
                presenter.view.showError(false);
            }
        }

    }

    /**
     * Callbacks the presenter drives; each call in the presenter first checks that the view is
     * non-null.
     */
    public interface CartView {
        public void showError(boolean hasItem);

        public void showLoading(boolean finish);

        public void showCart(List<ItemCell> cells, List<ItemCell> l2, CartModel model);

        public void showRecommend(RecData recData, boolean hasItem);

        public void onLoadComplete();

        public void scrollToPosition(int position);
    }
}
