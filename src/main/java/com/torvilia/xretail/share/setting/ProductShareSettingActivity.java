/*
 * Shows the single-product share settings as a full-width sheet pinned to the bottom of the
 * window. It hosts a ShareSettingFragment, which gets the iid and skuId passed in through the
 * router extras. While alive, the activity is registered on the default EventBus. A
 * ShareStatusEvent with status 1 or 2 makes it send a ShareRecordRequest for the same iid, and it
 * finishes itself in that request's onComplete callback.
 */
package com.torvilia.xretail.share.setting;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.ViewGroup;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.sdk.event.ShareStatusEvent;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.record.BaseBean;
import com.torvilia.xretail.share.record.ShareRecordRequest;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.net.ProductRequestListener;

import de.greenrobot.event.EventBus;

/**
 * 单品分享（选中一个iid之后唤出的单品设置界面）
 */
@Router(bundleName = "Share", value = {"xr/share/single_product/setting"})
public class ProductShareSettingActivity extends BaseActivity {

    // Held only to build and queue the request. Each qualifying event replaces it with a new one.
    private ShareRecordRequest recordRequest;
    // Starts as an empty string, so setIids gets a non-null value even when the intent has no
    // extras.
    private String iid = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.xr_share_all_product_setting_activity);

        // Any exception from the window setup is only printed, so the content still shows even if
        // the sheet styling fails.
        try {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            getWindow().setWindowAnimations(R.style.WindowDialogAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered before the fragment is added, so status events are received for the whole
        // life of the sheet. onDestroy undoes this.
        EventBus.getDefault().register(this);
        String skuId = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            iid = HBRouter.getString(extras, "iid", "");
            skuId = HBRouter.getString(extras, "skuId", "");
        }

        // After recreation the fragment manager has already restored the fragment into the
        // container. Reusing it avoids stacking a second copy.
        ShareSettingFragment shareSetting = (ShareSettingFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (shareSetting == null) {
            shareSetting = ShareSettingFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("iid", iid);
            bundle.putString("skuId", skuId);
            shareSetting.setArguments(bundle);
            FragmentTransaction supportFragmentManger = getSupportFragmentManager().beginTransaction();
            supportFragmentManger.add(R.id.container, shareSetting);
            // Commits even if the activity state has already been saved, instead of throwing.
            supportFragmentManger.commitAllowingStateLoss();
        }
    }

    // greenrobot EventBus delivers to this method on the main thread because of its name. Statuses
    // other than 1 and 2 are ignored.
    public void onEventMainThread(ShareStatusEvent event) {
        if (event.getStatus() == 1 ||
                event.getStatus() == 2) {
            recordRequest = new ShareRecordRequest();
            recordRequest.setRequestListener(new ProductRequestListener<BaseBean>() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onSuccess(BaseBean data) {

                }

                // The sheet closes here rather than in onSuccess or onError, so it stays open
                // until the record request ends.
                @Override
                public void onComplete() {
                    ProductShareSettingActivity.this.finish();
                }
            });
            // Uses the iid read in onCreate. It is still an empty string if no extras arrived.
            recordRequest.setIids(iid);
            ProductShareSettingActivity.this.addRequestToQueue(recordRequest);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps the unregister call matched to the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
