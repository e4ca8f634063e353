/*
 * Shows the linked WeChat account's avatar and nickname and offers to unlink it. initViews() finds
 * the three views after inflation, bindData() fills them from the stored bind data, and tapping
 * unbind opens the auth route with auth_type 1.
 */
package com.torvilia.xretail.member.setting.bindwechat.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.imageview.XRoundedImageView;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

final public class BoundStatusViewHolder extends BindStatusViewHolder {

    private TextView nickNameView;
    private TextView unbindView;
    private XRoundedImageView avatarView;

    public BoundStatusViewHolder(BaseActivity activity, ViewGroup container, WXBindStatusModel.BindStatusData bindInfo) {
        super(activity, container, bindInfo);
    }

    @Override
    final int getLayoutId() {
        return R.layout.member_we_chat_bind_status_layout;
    }

    @Override
    final void initViews() {
        nickNameView = findView(R.id.bind_we_chat_nick_name);
        unbindView = findView(R.id.bind_we_chat_unbind);
        avatarView = findView(R.id.bind_we_chat_avatar);
    }

    @Override
    final public void bindData() {
        // Reads bindInfo, so bindData() must run before release() nulls it.
        ImageRequest request = ImageLoader.with(activity).load(bindInfo.avatar);
        request.displayMode = 2;
        request.into(avatarView);
        ViewHelper.setText(nickNameView, bindInfo.nick, View.GONE);

        // The holder is captured so the click reads activity at tap time; after release() that
        // field is null.
        final BoundStatusViewHolder holder = this;
        unbindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes auth_type 1, whereas the denied branch in AuthViewHolder passes 0 to the
                // same route.
                bundle.putInt("auth_type", 1);
                UrlRouter.openUrl("xr/user/auth", bundle, holder.activity);
            }
        });
    }

}
