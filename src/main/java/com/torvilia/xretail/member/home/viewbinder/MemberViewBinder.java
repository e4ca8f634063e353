/*
 * Binds the member header row of the home list from a MineSection.MemberInfoModel. The row shows
 * the avatar, the nickname, a row of clickable profile label images, the area text and the invite
 * code, and it tags several views for ViewTagBinder. bindViewHolder stores the model on the
 * holder, because the copy click reads the invite code from it later. The holder's click handlers
 * route to the member data and settings pages, copy the invite code to the clipboard, or show a
 * service dialog that is created once and then reused.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.home.model.MineSection;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.member.view.ServiceDialog;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.AvatarView;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.automation.ViewBindHelper;
import com.valsaro.minebex.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public final class MemberViewBinder extends BaseViewBinder {
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        AvatarView avatarView;
        @BindView(R.id.img_member_call)
        View imgMemberCall;
        @BindView(R.id.img_member_setting)
        View imgMemberSetting;
        @BindView(R.id.ll_member_invite)
        LinearLayout llMemberInvite;
        /**
         * Set by bindViewHolder and read by the copy handler and the view tags, so it holds the
         * model from the latest bind.
         */
        MineSection.MemberInfoModel memberInfo;
        @BindView(R.id.tv_battle_area)
        TextView mTvArea;
        @BindView(R.id.user_label_container)
        ViewGroup mUserLabelContainer;
        @BindView(R.id.nick)
        TextView nick;
        /**
         * Created lazily on the first call tap and kept for later taps on the same holder.
         */
        private ServiceDialog dialog;
        @BindView(R.id.tv_member_copy)
        TextView tvMemberCopy;
        @BindView(R.id.tv_member_invite)
        TextView tvMemberInvite;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The area view is tagged once at construction, while the other tags are applied on
            // each bind.
            ViewBindHelper.setViewTag(this.mTvArea, "我的战区");
        }

        @OnClick(R.id.avatar_view)
        public void onAvatarViewClicked(View view) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/user/member_data_info"), this.itemView.getContext());
        }

        /**
         * Copies mInviteCode from memberInfo under the clip label "Label" and shows a toast; it
         * needs bindViewHolder to have set memberInfo first.
         */
        @OnClick(R.id.tv_member_copy)
        public void onTvMemberCopyClicked() {
            ((ClipboardManager) this.itemView.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.memberInfo.mInviteCode));
            ToastUtil.showToast("已复制");
        }

        @OnClick(R.id.img_member_call)
        public void onViewClicked() {
            if (this.dialog == null) {
                // The dialog is created with the single parameter source=personal_center.
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("source", "personal_center");
                this.dialog = new ServiceDialog(this.itemView.getContext(), hashMap);
            }
            ServiceDialog serviceDialog = this.dialog;
            // The dialog is shown only when it is not already open, so repeated taps do not reopen
            // it.
            if (serviceDialog != null && !serviceDialog.isShowing()) {
                this.dialog.show();
            }
        }

        @OnClick(R.id.img_member_setting)
        public void onImgMemberSettingClicked() {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/user/setting"), this.itemView.getContext());
        }
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        this.context = viewGroup.getContext();
        return new ViewHolder(layoutInflater.inflate(R.layout.member_recycler_item_member, viewGroup, false));
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object obj) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final MineSection.MemberInfoModel memberInfoModel = (MineSection.MemberInfoModel) obj;
        // Stored before anything else so that the copy click and the tags at the end read this
        // same model.
        holder.memberInfo = memberInfoModel;
        // Without avatar text the avatar view is hidden and no image is requested.
        holder.avatarView.setVisibility(LoginHelper.hasText(memberInfoModel.mAvatar) ? View.VISIBLE : View.GONE);
        if (LoginHelper.hasText(memberInfoModel.mAvatar)) {
            holder.avatarView.setAvatarImg(memberInfoModel.mAvatar);
        }
        holder.nick.setText(memberInfoModel.mNick);
        // The label container is emptied first because holders are recycled, and without this
        // labels from an earlier bind would pile up.
        holder.mUserLabelContainer.removeAllViews();
        if (LoginHelper.hasItems(memberInfoModel.mProfileList)) {
            for (int i = 0; i < memberInfoModel.mProfileList.size(); i++) {
                final MineSection.Profile profile = memberInfoModel.mProfileList.get(i);
                // Each label is inflated against the container for its layout params, not
                // attached, and then added explicitly at the end of the loop.
                ImageView imageView = (ImageView) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.member_recycler_item_member_label_item, holder.mUserLabelContainer, false);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // At density 3.0 a width of 20 becomes 60 pixels, with
                // fractions dropped by the int cast.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, profile.mWidth, holder.itemView.getContext().getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, profile.mHeight, holder.itemView.getContext().getResources().getDisplayMetrics());
                imageView.setLayoutParams(layoutParams);
                // A label with no target text ignores clicks.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (LoginHelper.hasText(profile.mTarget)) {
                            UrlRouter.openWithoutParams(profile.mTarget, holder.itemView.getContext());
                        }
                    }
                });
                ViewTagBinder.bindView(imageView, "标签", profile.getNeZha(), false);
                // An icon is loaded only when the profile has one, which leaves the freshly
                // inflated image empty otherwise.
                if (LoginHelper.hasText(profile.mIcon)) {
                    ImageLoader.with(holder.itemView.getContext()).load(profile.mIcon).into(imageView);
                }
                holder.mUserLabelContainer.addView(imageView);
            }
        }
        // The container is hidden when the profile list has no items, matching the skipped loop.
        ViewHelper.setVisible(holder.mUserLabelContainer, LoginHelper.hasItems(memberInfoModel.mProfileList));
        // The area text and its click are used only when mArea is present, and the click reads
        // mArea.target when it fires.
        ViewHelper.setVisible(holder.mTvArea, memberInfoModel.mArea != null);
        if (memberInfoModel.mArea != null) {
            ViewHelper.setText(holder.mTvArea, memberInfoModel.mArea.content, View.GONE);
            holder.mTvArea.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    UrlRouter.openWithoutParams(memberInfoModel.mArea.target, holder.itemView.getContext());
                }
            });
        }
        // The invite row shows only for a non-empty code, while the invite text below is set
        // either way.
        holder.llMemberInvite.setVisibility(!TextUtils.isEmpty(memberInfoModel.mInviteCode) ? View.VISIBLE : View.GONE);
        holder.tvMemberInvite.setText("我的邀请码：" + memberInfoModel.mInviteCode);
        // Avatar, call and setting views are each tagged with a fixed label and the model's
        // getNeZha() value.
        ViewTagBinder.bindView(holder.avatarView, "头像区块", holder.memberInfo.getNeZha(), false);
        ViewTagBinder.bindView(holder.imgMemberCall, "客服icon", holder.memberInfo.getNeZha(), false);
        ViewTagBinder.bindView(holder.imgMemberSetting, "设置icon", holder.memberInfo.getNeZha(), false);
    }
}
