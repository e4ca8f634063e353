/*
 * Binds one exchange-edit list row to an ExchangeEditData.Item and turns the user's selection and
 * quantity edits into server updates. refresh writes the item into the views and installs the
 * checkbox, button, click and text listeners. Each edit first snapshots the item's selected flag
 * and quantity into previousSelected/previousNum and then changes the item. The checkbox always
 * sends an UpdateExchangeItemRequest, while the quantity controls send one only when the row is
 * selected; the request carries the order id and the JSON of ExchangeDataManager's item list. A
 * success posts the returned edit data on EventBus, and a failed response or error restores the
 * snapshot and calls refresh again.
 */
package com.torvilia.xretail.exchange.edit.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.exchange.ExchangeDataManager;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditModel;
import com.torvilia.xretail.exchange.edit.request.UpdateExchangeItemRequest;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.AutoEllipsizeTextView;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.ToastHelper;
import com.makeramen.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ExchangeEditVH extends BaseRecyclerHolder {

    /**
     * These views are assigned by ExchangeEditVH_ViewBinding through ButterKnife.bind in the
     * constructor, and they stay null until that call.
     */
    @BindView(R.id.product_select)
    CheckBox      mProductSelect;
    @BindView(R.id.product_img)
    RoundedImageView mProductImg;
    @BindView(R.id.product_title)
    AutoEllipsizeTextView mProductTitle;
    @BindView(R.id.product_sku)
    AutoEllipsizeTextView mProductSku;
    @BindView(R.id.product_price)
    TextView      mProductPrice;
    @BindView(R.id.btn_less)
    ImageView     mBtnLess;
    /**
     * Shows item.num, and tapping it opens the quantity dialog.
     */
    @BindView(R.id.product_num)
    TextView mProductNum;
    @BindView(R.id.btn_plus)
    ImageView     mBtnPlus;
    @BindView(R.id.total_product_num)
    TextView      mTotalProductNum;


    /**
     * Used for strings, image loading and the loading dialog; the loading dialog is shown and
     * dismissed only when this is a BaseActivity.
     */
    public Context              context;
    /**
     * The item last passed to refresh; the text watcher and the quantity dialog read it, so they
     * act on whatever row is bound now.
     */
    private ExchangeEditData.Item item;
    /**
     * Built on the first tap and reused for every later tap on this holder, including after the
     * holder is rebound.
     */
    private CustomContentDialog dialog;

    /**
     * Shared by every edit path: a new update starts only while this is null or finished, so an
     * edit made while a request is in flight changes the item locally but sends nothing.
     */
    UpdateExchangeItemRequest request;
    /**
     * Rollback snapshot taken at the start of each edit and read by the request callbacks on
     * failure; a later edit overwrites it even when that edit's own request is not sent.
     */
    boolean previousSelected;
    int previousNum = 0;
    /**
     * Recomputes the plus/minus enabled state from item.num whenever the quantity text changes,
     * which keeps the buttons in step on the unselected paths that only call setText; with
     * remindNum 3, num 3 disables plus and num 0 disables minus.
     */
    private TextWatcher              numWatcher  = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnPlus.setEnabled(item.num < item.remindNum);
            mBtnLess.setEnabled(item.num != 0);
        }
    };
    /**
     * Fires only on user toggles, because refresh detaches it before calling setChecked.
     */
    private CompoundButton.OnCheckedChangeListener selectListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isChecked is the new state, so its negation is the state before the toggle.
            previousSelected = !isChecked;
            previousNum = item.num;
            item.selected = isChecked;
            // Selecting a row with quantity 0 raises it to 1 when any remains; num 0 with
            // remindNum 4 becomes 1, while with remindNum 0 it stays 0.
            if (item.selected && item.num == 0 && item.remindNum > 0) {
                item.num++;
            }
            // Captured in a local so the callbacks restore the item that was toggled, even if the
            // holder has been rebound to another item by the time the response arrives.
            ExchangeEditData.Item item = ExchangeEditVH.this.item;

            // Unlike the quantity controls, a toggle sends an update whether the row becomes
            // selected or deselected.
            if (request == null || request.isFinish()) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoadingDialog();
                }
                Map<String, Object> map = new HashMap<>();
                // The manager's whole item list is serialized; parseLong throws
                // NumberFormatException if the stored order id is not a decimal number.
                map.put("purchaseOrderId", Long.parseLong(ExchangeDataManager.getInstance().purchaseOrderId));
                map.put("items", JsonUtils.toJson(ExchangeDataManager.getInstance().items));
                request = new UpdateExchangeItemRequest();
                request.mEntityParams.putAll(map);
                request.setRequestListener(new RequestListener() {
                    @Override
                    public void onSuccess(Object o) {
                        ExchangeEditModel data = (ExchangeEditModel) o;
                        if (data != null) {
                            if (data.success) {
                                // The row is not refreshed here on success; the returned edit data
                                // is posted on EventBus for its subscribers.
                                EventBus.getDefault().post(data.mEditData);
                            } else {
                                ToastUtil.showToast(data.message);
                                // 恢复原来的状态
                                item.selected = previousSelected;
                                item.num = previousNum;
                                // Re-renders the restored values without re-firing the checkbox
                                // listener.
                                refresh(item);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs for both outcomes and closes the loading dialog opened before
                        // execute.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ErrorLogger.log(e);
                        // 恢复原来的状态
                        item.selected = previousSelected;
                        item.num = previousNum;
                        refresh(item);
                    }
                });
                RequestExecutor.execute(request);
            }
        }
    };

    @Override
    public final boolean bindItem(Object t) {
        // Always returns false, because refresh does.
        return refresh((ExchangeEditData.Item) t);
    }

    public ExchangeEditVH(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
        super(LayoutInflater.from(context).inflate(R.layout.exchange_edit_item, parent, false));
        // Must run before any refresh, which dereferences the bound views.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * data is a final alias that the button and click listeners capture, so those listeners act on
     * this bind's item, while the watcher and the dialog validator read the item field.
     */
    private boolean refresh(ExchangeEditData.Item item) {
        this.item = item;
        // Listeners are removed first so that setChecked and setText below do not fire
        // selectListener (which would send a request) or numWatcher.
        mProductNum.removeTextChangedListener(numWatcher);
        mProductSelect.setOnCheckedChangeListener(null);
        final ExchangeEditData.Item data = item;
        // UI change for enable
        boolean enable = data.enable;
        mProductTitle.setEnabled(enable);
        mProductSku.setEnabled(enable);
        mProductSelect.setEnabled(enable);
        mProductPrice.setEnabled(enable);
        // Plus is enabled only below the remaining quantity and minus only above zero, and both
        // only on enabled rows; num 2 with remindNum 2 leaves plus disabled.
        mBtnPlus.setEnabled(data.num < data.remindNum & enable);
        mBtnLess.setEnabled(data.num != 0 & enable);
        mTotalProductNum.setEnabled(enable);
        mProductNum.setEnabled(enable);
        // Disabled rows are dimmed, with the checkbox at half opacity and the image at 0.6.
        if (enable) {
            mProductSelect.setAlpha(1);
            mProductImg.setAlpha(1f);
        } else {
            mProductSelect.setAlpha(0.5f);
            mProductImg.setAlpha(0.6f);
        }

        mProductSelect.setChecked(data.selected);
        // Attached only after setChecked, so the programmatic check does not count as a user
        // toggle.
        mProductSelect.setOnCheckedChangeListener(selectListener);
        // Enabled rows show the formatted totalNum string, and disabled rows show disableText
        // instead.
        if (data.enable) {
            ViewHelper.setText(mTotalProductNum, context.getString(R.string.exchange_enable_status, data.totalNum), View.GONE);
        } else {
            ViewHelper.setText(mTotalProductNum, data.disableText, View.GONE);
        }
        ImageRequest imageRequest = ImageLoader.with(context);
        imageRequest.displayMode = 3;
        imageRequest.load(data.productImg).into(mProductImg);
        ViewHelper.setText(mProductTitle, data.productTitle, View.GONE);
        ViewHelper.setText(mProductSku, data.skuText, View.GONE);
        ViewHelper.setText(mProductPrice, data.price, View.GONE);
        mProductNum.setText(String.valueOf(data.num));
        final ExchangeEditVH holder = this;
        // Click listeners are replaced on every refresh, so each one holds the item from the
        // latest bind.
        mProductNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new CustomContentDialog.Builder(context).addMessage((CharSequence) "数量").addNumberEditText("请输入数量",
                            String.valueOf(data.num),
                            true,
                            new CustomContentDialog.InputValidator() {
                                @Override
                                public boolean validate(String message) {
                                    // Reads the holder's current item rather than the captured
                                    // data, because the validator was created during an earlier
                                    // bind.
                                    final ExchangeEditData.Item data = holder.item;
                                    // Accepts only a non-empty string that DensityUtils.parseInt
                                    // turns into a positive number; 0 is rejected, so the dialog
                                    // cannot bring a row to zero.
                                    if (!TextUtils.isEmpty(message) && DensityUtils.parseInt(message) > 0) {
                                        holder.previousSelected = data.selected;
                                        holder.previousNum = data.num;
                                        int newNum = DensityUtils.parseInt(message);
                                        previousNum = data.num;
                                        // Input above the remaining quantity is clamped, so 8 with
                                        // remindNum 5 stores 5.
                                        data.num = newNum > data.remindNum ? data.remindNum : newNum;
                                        // Selected rows send an update and leave the text
                                        // unchanged here; unselected rows only get new text, and
                                        // numWatcher then fixes the button states.
                                        if (data.selected) {
                                            final ExchangeEditVH holderView = holder;
                                            final ExchangeEditData.Item item = data;

                                            if (holderView.request == null || holderView.request.isFinish()) {
                                                if (holderView.context instanceof BaseActivity) {
                                                    ((BaseActivity) holderView.context).showLoadingDialog();
                                                }
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("purchaseOrderId",
                                                        Long.parseLong(ExchangeDataManager.getInstance().purchaseOrderId));
                                                map.put("items",
                                                        JsonUtils.toJson(ExchangeDataManager.getInstance().items));
                                                // Stored on the holder so the other edit paths treat
                                                // this request as in flight.
                                                holderView.request = new UpdateExchangeItemRequest();
                                                holderView.request.mEntityParams.putAll(map);
                                                holderView.request.setRequestListener(new RequestListener() {
                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        ExchangeEditModel data = (ExchangeEditModel) o;
                                                        if (data != null) {
                                                            if (data.success) {
                                                                EventBus.getDefault().post(data.mEditData);
                                                            } else {
                                                                ToastUtil.showToast(data.message);
                                                                // 恢复原来的状态
                                                                item.selected = holderView.previousSelected;
                                                                item.num = holderView.previousNum;
                                                                holderView.refresh(item);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        if (holderView.context instanceof BaseActivity) {
                                                            ((BaseActivity) holderView.context).dismissLoadingDialog();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        ErrorLogger.log(e);
                                                        // 恢复原来的状态
                                                        item.selected = holderView.previousSelected;
                                                        item.num = holderView.previousNum;
                                                        holderView.refresh(item);
                                                    }
                                                });
                                                RequestExecutor.execute(holderView.request);
                                            }
                                        } else {
                                            mProductNum.setText(String.valueOf(data.num));
                                        }
                                        // Returns false once the input is accepted and true after
                                        // the error toast; the dialog decides what each value
                                        // means.
                                        return false;
                                    } else {
                                        ToastHelper.show("请输入正确的数量");
                                        return true;
                                    }
                                }
                            }).setLeftButton("取消")
                            .setRightButton("确定")
                            .build();
                }
                // Resets the input to this bind's quantity on every show, because the dialog and
                // its initial text come from the first bind only.
                dialog.setInputText(String.valueOf(data.num));
                dialog.show();
            }
        });

        // Decrements without a check, relying on minus being enabled only while num is above zero.
        mBtnLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousSelected = data.selected;
                previousNum = data.num;
                data.num--;
                if (data.selected) {
                    // A selected row decremented to 0 is deselected before the update is sent, so
                    // a failure restores both values; selected num 1 becomes unselected num 0,
                    // then returns to selected num 1 on error.
                    if (data.num == 0) {
                        data.selected = false;
                    }
                    // Skipped while an earlier update is still running, and the decrement then
                    // stays applied locally without being sent.
                    if (request == null || request.isFinish()) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoadingDialog();
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("purchaseOrderId", Long.parseLong(ExchangeDataManager.getInstance().purchaseOrderId));
                        map.put("items", JsonUtils.toJson(ExchangeDataManager.getInstance().items));
                        request = new UpdateExchangeItemRequest();
                        request.mEntityParams.putAll(map);
                        request.setRequestListener(new RequestListener() {
                            @Override
                            public void onSuccess(Object o) {
                                ExchangeEditModel model = (ExchangeEditModel) o;
                                if (model != null) {
                                    if (model.success) {
                                        EventBus.getDefault().post(model.mEditData);
                                    } else {
                                        ToastUtil.showToast(model.message);
                                        // 恢复原来的状态
                                        data.selected = previousSelected;
                                        data.num = previousNum;
                                        refresh(data);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                ErrorLogger.log(e);
                                // 恢复原来的状态
                                data.selected = previousSelected;
                                data.num = previousNum;
                                refresh(data);
                            }
                        });
                        RequestExecutor.execute(request);
                    }
                } else {
                    // An unselected row changes only locally; this setText triggers numWatcher,
                    // which updates the buttons.
                    mProductNum.setText(String.valueOf(data.num));
                }
            }
        });

        mBtnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousSelected = data.selected;
                previousNum = data.num;
                // No upper bound is checked here; the button is enabled only while num is below
                // remindNum.
                data.num++;
                if (data.selected) {
                    // As with minus, an increment made while another update is running stays local
                    // and unsent.
                    if (request == null || request.isFinish()) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoadingDialog();
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("purchaseOrderId", Long.parseLong(ExchangeDataManager.getInstance().purchaseOrderId));
                        map.put("items", JsonUtils.toJson(ExchangeDataManager.getInstance().items));
                        request = new UpdateExchangeItemRequest();
                        request.mEntityParams.putAll(map);
                        request.setRequestListener(new RequestListener() {
                            @Override
                            public void onSuccess(Object o) {
                                ExchangeEditModel model = (ExchangeEditModel) o;
                                if (model != null) {
                                    if (model.success) {
                                        EventBus.getDefault().post(model.mEditData);
                                    } else {
                                        ToastUtil.showToast(model.message);
                                        // 恢复原来的状态
                                        data.selected = previousSelected;
                                        data.num = previousNum;
                                        refresh(data);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                ErrorLogger.log(e);
                                // 恢复原来的状态
                                data.selected = previousSelected;
                                data.num = previousNum;
                                refresh(data);
                            }
                        });
                        RequestExecutor.execute(request);
                    }
                } else {
                    mProductNum.setText(String.valueOf(data.num));
                }
            }
        });

        // Re-attached last, so the setText calls above did not fire it.
        mProductNum.addTextChangedListener(numWatcher);
        return false;
    }
}
