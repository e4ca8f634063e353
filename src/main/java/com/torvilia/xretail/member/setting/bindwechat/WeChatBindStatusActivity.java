/*
 * Shows the WeChat binding screen for the current member and picks its body from the cached bind
 * status. onCreate reads the status held by BindStatusManager and closes the screen when the
 * status or its data is absent. Otherwise it sets a title and places a bound or unbound view
 * holder into the container. A later intent carrying unbind_status swaps the holder for a success
 * or unbound view without recreating the activity. onDestroy empties the container and releases
 * the current holder, so holders that subscribe to events stop receiving them.
 */
package com.torvilia.xretail.member.setting.bindwechat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.setting.BindStatusManager;
import com.torvilia.xretail.member.setting.bindwechat.viewholder.BindStatusViewHolder;
import com.torvilia.xretail.member.setting.bindwechat.viewholder.BoundStatusViewHolder;
import com.torvilia.xretail.member.setting.bindwechat.viewholder.UnbindStatusViewHolder;
import com.torvilia.xretail.member.setting.bindwechat.viewholder.UnbindSuccessViewHolder;
import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.valsaro.minebex.activity.BaseActivity;

@Router(bundleName = "Member", value = "xr/user/we_chat_bind")
public class WeChatBindStatusActivity extends BaseActivity {

    private LinearLayout    container;
    private WXBindStatusModel bindStatus;

    private BindStatusViewHolder statusHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status comes from a shared singleton, so this screen shows whatever was last stored
        // there rather than fetching it.
        bindStatus = BindStatusManager.getInstance().wxStatus;
        if (bindStatus != null && bindStatus.data != null) {
            useToolBarHelper(true);
            setContentView(R.layout.member_activity_we_chat_bind_status);
            container = (LinearLayout) findViewById(R.id.container);

            // A true weixinBindStatus means an account is already linked, so the holder offering
            // unlinking is shown; otherwise the holder that starts authorization is shown.
            if (bindStatus.data.weixinBindStatus) {
                setCenterTitle("解绑微信");
                statusHolder = new BoundStatusViewHolder(this, container, bindStatus.data);
            } else {
                setCenterTitle("绑定微信");
                statusHolder = new UnbindStatusViewHolder(this, container, bindStatus.data);
            }
            statusHolder.bindData();
            container.removeAllViews();
            container.addView(statusHolder.rootView);
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra reads as 0 and takes the success branch; values other than 0 and 1
            // leave the current view unchanged.
            int status = intent.getIntExtra("unbind_status", 0);
            if (status == 0) {
                setCenterTitle("解绑成功");
                // bindData() is not called here; both holders used in this method leave it empty,
                // so their views are complete after construction.
                statusHolder = new UnbindSuccessViewHolder(this, container, bindStatus.data);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(statusHolder.rootView);
                }
            } else if (status == 1) {
                setCenterTitle("绑定微信");
                statusHolder = new UnbindStatusViewHolder(this, container, bindStatus.data);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(statusHolder.rootView);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Views are removed before release() nulls the holder's rootView and activity.
        if (container != null) container.removeAllViews();
        if (statusHolder != null) statusHolder.release();
        statusHolder = null;
    }

}
