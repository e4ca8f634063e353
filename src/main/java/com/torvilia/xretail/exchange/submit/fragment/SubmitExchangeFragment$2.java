/*
 * Handles the submit button. It checks the description, then builds one parameter map from the
 * form's view tags, the shared selection in ExchangeDataManager and the uploaded image URLs. It
 * sends that map as a SubmitExchangeRequest whose callbacks go to SubmitExchangeFragment$5, but
 * only when no earlier request exists or the last one has finished.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import android.text.TextUtils;
import android.view.View;

import com.torvilia.xretail.exchange.ExchangeDataManager;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.submit.request.SubmitExchangeRequest;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

final class SubmitExchangeFragment$2 implements View.OnClickListener {
    private SubmitExchangeFragment fragment;

    SubmitExchangeFragment$2(SubmitExchangeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        // The text is trimmed, so whitespace-only input counts as empty and stops submission with
        // a toast.
        if (TextUtils.isEmpty(fragment.mInputEdit.getText().toString().trim())) {
            ToastUtil.showToast("请输入描述说明");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("purchaseOrderId", ExchangeDataManager.getInstance().purchaseOrderId);
        params.put("brandName", ExchangeDataManager.getInstance().brandInfo.brandName);
        params.put("brandLogImg", ExchangeDataManager.getInstance().brandInfo.brandIcon);
        ExchangeDataManager.getInstance();
        params.put("brandImgLists", JsonUtils.toJson(ExchangeDataManager.getSelectedImages()));
        // These tags are set in onCreateView and by the spinner listener. A view that was never
        // tagged puts null into the map.
        params.put("refundServiceType", fragment.mServiceType.getTag(R.id.requestParam));
        params.put("goodStatus", fragment.mProductStatus.getTag(R.id.requestParam));
        params.put("refundReason", fragment.mAsReason.getTag(R.id.requestParam));
        params.put("detailReason", fragment.mInputEdit.getText().toString().trim());
        //申请数量
        params.put("totalNum", ExchangeDataManager.getInstance().getSelectedCountText());
        //申请金额
        params.put("refundAmount", ExchangeDataManager.getInstance().editData != null ? ExchangeDataManager
                .getInstance().editData.totalPrice : 0);
        //佣金押金
        params.put("commissionCharge", ExchangeDataManager.getInstance().editData != null ? ExchangeDataManager
                .getInstance().editData.feePrice : 0);
        //图片
        params.put("uploadImgLists", JsonUtils.toJson(fragment.imageAdapter.images));
        //skuIdLists
        params.put("skuIdLists", JsonUtils.toJson(ExchangeDataManager.getInstance().selectedItems,
                new SubmitExchangeFragment$4(fragment).getType()));

        // Blocks repeat taps: a new request is built only when none exists or the previous one
        // reports finished, so tapping during a send does nothing.
        if (fragment.request == null || fragment.request.isFinish()) {
            fragment.showLoadingDialog();
            SubmitExchangeRequest request = new SubmitExchangeRequest();
            request.mEntityParams.putAll(params);
            fragment.request = request;

            fragment.request.setRequestListener(new SubmitExchangeFragment$5(fragment));
            RequestExecutor.execute(fragment.request);
        }
    }
}
