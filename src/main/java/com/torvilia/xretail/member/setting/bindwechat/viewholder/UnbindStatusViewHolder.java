/*
 * Shows the unlinked state with a single control that starts WeChat authorization. A tap creates
 * the shared WeChatChannel on first use and calls authorize(). The result arrives as events
 * handled by AuthViewHolder, which sends the open-auth and bind requests.
 */
package com.torvilia.xretail.member.setting.bindwechat.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.minebex.common.share.channel.WeChatChannel;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.valsaro.minebex.activity.BaseActivity;

final public class UnbindStatusViewHolder extends AuthViewHolder {

    public UnbindStatusViewHolder(BaseActivity activity, ViewGroup container, WXBindStatusModel.BindStatusData data) {
        super(activity, container, data);
    }

    @Override
    final int getLayoutId() {
        return R.layout.member_we_chat_unbind_status_layout;
    }

    @Override
    final void initViews() {
        final UnbindStatusViewHolder holder = this;
        findView(R.id.unbind_bind_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created once and reused on later taps; this is the same field the
                // WxResponseEvent handler passes responses to.
                if (holder.shareHelper == null) {
                    holder.shareHelper = new WeChatChannel();
                }
                holder.shareHelper.authorize(holder.activity);
            }
        });
    }

    @Override
    public final void bindData() {
        //do nothing
    }
}
