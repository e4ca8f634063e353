/*
 * Renders the grow-up row of a RecyclerView list in one of two layouts: a small default one, or a
 * big one with a progress bar when the model carries progress. bindViewHolder picks a state index
 * and shows only the layout at that index. It then fills the title, button, bubble icon, icon
 * image and progress through the lists at the same index. The holder's lists must keep the small
 * view at index 0 and the big one at index 1.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.home.model.MineSection;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.member.view.NewProgressbar;
import com.torvilia.xretail.member.view.ProgressUpdateTask;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public final class GroupUpViewBinder extends BaseViewBinder {
    private Context context;

    @Override
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MineSection.GrowUpModel data = (MineSection.GrowUpModel) model;
        // The state doubles as the list index. No progress gives 0, the small layout; with
        // progress it is 1, the big layout.
        int state = data.mProgress == null ? ViewHolder.STATE_DEFAULT : ViewHolder.STATE_PROGRESS;
        for (int i = 0; i < viewHolder.mLayouts.size(); i++) {
            viewHolder.mLayouts.get(i).setVisibility(state == i ? View.VISIBLE : View.GONE);
        }
        // Only the visible layout gets the click listener.
        viewHolder.mLayouts.get(state).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UrlRouter.openWithoutParams(data.mTarget, v.getContext());
            }
        });
        ViewHelper.setText(viewHolder.mContents.get(state), data.mTitle, View.GONE);
        // The button shows only when it has a title, and the tag binding follows the same
        // condition.
        viewHolder.mUpdates.get(state).setVisibility((data.mButton == null || data.mButton.mTitle == null) ? View.GONE : View.VISIBLE);
        if (data.mButton != null && data.mButton.mTitle != null) {
            viewHolder.mUpdates.get(state).setText(data.mButton.mTitle);
            ViewTagBinder.bindView(viewHolder.mLayouts.get(state), "", data.mNeZha, false);
        }
        if (data.mButton == null || data.mButton.bubbleIcon == null) {
            viewHolder.memberImgUpgrade.setVisibility(View.GONE);
        } else {
            BaseIcon bubbleIcon = data.mButton.bubbleIcon;
            // The icon's width and height are halved before sizing the image; for example, 120 by
            // 60 becomes 60 by 30.
            int width = bubbleIcon.width / 2;
            int height = bubbleIcon.height / 2;
            ViewHelper.setSize(viewHolder.memberImgUpgrade, width, height);
            ViewHelper.loadImage(viewHolder.memberImgUpgrade, bubbleIcon.url, viewHolder.memberImgUpgrade.getContext());
            TextView textView = viewHolder.mContents.get(state);
            String buttonTitle = data.mButton.mTitle;
            if (buttonTitle == null) {
                buttonTitle = "";
            }
            // centre the bubble icon over the button text
            int textWidth = (int) textView.getPaint().measureText(buttonTitle) + DensityUtils.dp2px(18.0f);
            int iconWidth = DensityUtils.dp2px(bubbleIcon.width / 2.0f);
            // The text width is measured with the title view's paint but on the button title, plus
            // 18dp. Example at 3x density: text 100px gives textWidth 154. A bubble width of 40
            // gives iconWidth dp2px(20) = 60. So rightMargin = 77 + 72 - 30 = 119.
            int rightMargin = textWidth / 2 + DensityUtils.dp2px(24.0f) - iconWidth / 2;
            // The margin is applied only when the image's layout params are FrameLayout params;
            // otherwise the computed value is dropped.
            if (viewHolder.memberImgUpgrade.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) viewHolder.memberImgUpgrade.getLayoutParams()).rightMargin = rightMargin;
            }
            // Even with a bubble icon present, the image is visible only if the button's mShow
            // flag is set.
            viewHolder.memberImgUpgrade.setVisibility(data.mButton != null && data.mButton.mShow ? View.VISIBLE : View.GONE);
        }
        // The icon is loaded only when mIcon has text; otherwise this bind leaves the icon view
        // untouched.
        if (LoginHelper.hasText(data.mIcon)) {
            ImageRequest request = ImageLoader.with(viewHolder.itemView.getContext()).load(data.mIcon);
            request.placeholderResId = Integer.MIN_VALUE;
            request.into(viewHolder.mIcons.get(state));
        }
        if (data.mProgress != null) {
            NewProgressbar progressbar = viewHolder.pbMemberGroupBig;
            int min = data.mProgress.mMin;
            int max = data.mProgress.mMax;
            int current = data.mProgress.mCur;
            progressbar.maxValue = max;
            progressbar.minValue = min;
            progressbar.pendingProgress = current;
            // The percent is computed against max alone, so min plays no part: cur 30 and max 120
            // give 25.
            int percent = (int) (progressbar.pendingProgress * 100.0F / progressbar.maxValue);
            progressbar.progressBar.setProgress(percent);
            // The left label is hidden at 0 percent and the right label at 100 percent.
            progressbar.leftText.setVisibility(percent == 0 ? View.GONE : View.VISIBLE);
            progressbar.rightText.setVisibility(percent == 100 ? View.GONE : View.VISIBLE);
            progressbar.indicatorText.setText(String.valueOf(current));
            // Posting to the progress bar runs ProgressUpdateTask later on the UI thread, after
            // this bind has returned and the values above are set.
            progressbar.progressBar.post(new ProgressUpdateTask(progressbar));
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        this.context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.member_recycler_item_growup, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These values are indexes into every list below: 0 is the small view, 1 the big one.
         */
        static int STATE_DEFAULT = 0;
        static int STATE_PROGRESS = 1;
        @BindView(R.id.member_img_upgrade)
        ImageView memberImgUpgrade;
        @BindViews({R.id.tv_member_group_small_content, R.id.tv_member_group_big_content})
        List<TextView> mContents;
        @BindViews({R.id.img_member_group_small_icon, R.id.img_member_group_big_icon})
        List<ImageView> mIcons;
        @BindViews({R.id.ll_member_group_small, R.id.ll_member_group_big})
        List<View> mLayouts;
        @BindViews({R.id.btn_member_group_small_update, R.id.btn_member_group_big_update})
        List<TextView> mUpdates;
        @BindView(R.id.pb_member_group_big)
        NewProgressbar pbMemberGroupBig;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
