/*
 * Shows the result after unlinking and offers to link WeChat again or to leave. The bind control
 * starts the same authorization as the unlinked view, which AuthViewHolder's events handle, and
 * the later button closes the activity.
 */
package com.torvilia.xretail.member.setting.bindwechat.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minebex.common.share.channel.WeChatChannel;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.activity.BaseActivity;

final public class UnbindSuccessViewHolder extends AuthViewHolder {

    /**
     * Bind control inside this layout; it is separate from the constructor's container parameter,
     * which is only the parent used for inflation.
     */
    private LinearLayout container;
    private AdvancedTextView laterButton;

    public UnbindSuccessViewHolder(BaseActivity activity, ViewGroup container, WXBindStatusModel.BindStatusData data) {
        super(activity, container, data);
    }

    @Override
    final int getLayoutId() {
        return R.layout.member_we_chat_unbind_success_layout;
    }

    @Override
    final void initViews() {
        // These fields are assigned from inside the super constructor, which is why they carry no
        // initializers.
        container = findView(R.id.unbind_success_bind_container);
        laterButton = findView(R.id.unbind_success_bind_later);
        final UnbindSuccessViewHolder holder = this;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.shareHelper == null) {
                    holder.shareHelper = new WeChatChannel();
                }
                holder.shareHelper.authorize(holder.activity);
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity leads to onDestroy, which releases this holder and its
                // event registration.
                holder.activity.finish();
            }
        });
    }

    @Override
    public final void bindData() {
        //do nothing
    }
}
