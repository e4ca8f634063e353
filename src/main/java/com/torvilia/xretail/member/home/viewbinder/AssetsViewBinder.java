/*
 * Renders the assets row of a RecyclerView list. createViewHolder inflates the assets item layout,
 * and bindViewHolder casts the model to MineSection.AssetsInfoModel and hands it to the holder.
 * The holder's bindInfo fills a price block, an optional tip bar and up to four asset slots, and
 * wires each one to open its target through UrlRouter. Holders are reused, so on every bind the
 * price block, the tip bar and each slot are either filled or hidden.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.home.model.MineSection;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.AnchorDialog;

import java.util.List;

public final class AssetsViewBinder extends BaseViewBinder {
    private Context context;

    @Override
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object holder) {
        // The cast throws ClassCastException if this binder is paired with any other model type.
        MineSection.AssetsInfoModel model = (MineSection.AssetsInfoModel) holder;
        ViewHolder vH = (ViewHolder) viewHolder;
        vH.bindInfo(model);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.member_recycler_item_assets, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_nahuo)
        LinearLayout llNahuo;
        /**
         * These four-element lists are indexed by slot. bindInfo relies on all of them sharing the
         * 1-to-4 order, so index i means the same slot in each.
         */
        @BindViews({R.id.img_wenhao_1, R.id.img_wenhao_2, R.id.img_wenhao_3, R.id.img_wenhao_4})
        List<ImageView> mImageViews;
        @BindViews({R.id.tv_items_info_1, R.id.tv_items_info_2, R.id.tv_items_info_3, R.id.tv_items_info_4})
        List<TextView> mInfos;
        @BindViews({R.id.ll_items_1, R.id.ll_items_2, R.id.ll_items_3, R.id.ll_items_4})
        List<LinearLayout> mLayouts;
        @BindViews({R.id.tv_items_num_1, R.id.tv_items_num_2, R.id.tv_items_num_3, R.id.tv_items_num_4})
        List<TextView> mNums;
        @BindView(R.id.tip_container)
        FrameLayout tipContainer;
        @BindView(R.id.tip_text)
        TextView tipText;
        @BindView(R.id.tv_nahuo_info)
        TextView tvNahuoInfo;
        @BindView(R.id.tv_nahuo_num)
        TextView tvNahuoNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Anchors an AnchorDialog to the question icon at the tapped slot's position and shows
         * that asset's tip content.
         */
        private void showTipDialog(int position, MineSection.Assets assets, View view) {
            AnchorDialog dialog = new AnchorDialog(itemView.getContext(), true);
            dialog.showAt(mImageViews.get(position));
            dialog.setContent(assets.mTips.content);
            dialog.show();
        }

        public final void bindInfo(MineSection.AssetsInfoModel root) {
            if (root.mPriceInfo != null) {
                ViewHelper.setText(tvNahuoNum, root.mPriceInfo.mNum, View.GONE);
                ViewHelper.setText(tvNahuoInfo, root.mPriceInfo.mName, View.GONE);
                llNahuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The listener captures root, so a tap opens the target of the model bound
                        // when the listener was set.
                        UrlRouter.openWithoutParams(root.mPriceInfo.mTarget, itemView.getContext());
                    }
                });
                ViewTagBinder.bindView(llNahuo, root.mPriceInfo.mName, root.mNeZha, false);
            }
            // This runs in both cases, so a holder reused from a model with price info hides the
            // block when the new model has none.
            ViewHelper.setVisible(llNahuo, root.mPriceInfo != null);
            // The tip bar is either shown with a fresh listener, or hidden with its listener
            // removed.
            if (root.tipModel != null) {
                tipContainer.setVisibility(View.VISIBLE);
                tipContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        UrlRouter.openWithoutParams(root.tipModel.target, itemView.getContext());
                    }
                });
                ViewHelper.setText(tipText, root.tipModel.content, View.GONE);
            } else {
                tipContainer.setVisibility(View.GONE);
                tipContainer.setOnClickListener(null);
            }
            // Each of the four slots is hidden first and shown again only if the model has an
            // asset at that index; mAssetsList must not be null. For example, with 2 assets, slots
            // 0 and 1 are filled and slots 2 and 3 stay hidden. Assets past the fourth are never
            // shown.
            for (int index = 0; index < mLayouts.size(); index++) {
                mLayouts.get(index).setVisibility(View.GONE);
                if (index < root.mAssetsList.size()) {
                    final MineSection.Assets assets = root.mAssetsList.get(index);
                    mLayouts.get(index).setVisibility(View.VISIBLE);
                    mNums.get(index).setText(assets.mNum);
                    mInfos.get(index).setText(assets.mName);
                    mLayouts.get(index).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            UrlRouter.openWithoutParams(assets.mTarget, itemView.getContext());
                        }
                    });
                    ViewTagBinder.bindView(mLayouts.get(index), assets.mName, assets.getNeZha(), false);
                    // The question icon is visible only when the asset has tips, and only then
                    // does it get a tap listener.
                    ViewHelper.setVisible(mImageViews.get(index), assets.mTips != null);
                    if (assets.mTips != null) {
                        // The loop index is copied into a final local so the lambda can capture
                        // it; it chooses which icon the dialog anchors to.
                        final int position = index;
                        mImageViews.get(index).setOnClickListener(view -> showTipDialog(position, assets, view));
                    }
                }
            }
        }
    }
}
