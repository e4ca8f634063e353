/*
 * Renders a "tools" row of the member home list: a title, an optional subtitle with an arrow and a
 * tag image, and a five-column grid of ads. createViewHolder inflates the row and lets Butter
 * Knife fill the ViewHolder fields. bindViewHolder picks an ad slot from the row model's mAdsId,
 * hides the whole row when AdManager has no ads for that slot, and otherwise hands the ad list and
 * the model to ViewHolder.bindTools. bindTools builds a new IconAdapter each time and wires a
 * subtitle click that routes to mSubTarget and logs an analytics event.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.home.adapter.IconAdapter;
import com.torvilia.xretail.member.home.model.MineSection;
import com.torvilia.xretail.member.util.AdManager;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.ad.Ads;

import java.util.ArrayList;
import java.util.List;

public final class IconAdsViewBinder extends BaseViewBinder {
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tools_sub_arrow)
        ImageView ivToolsSubArrow;
        @BindView(R.id.iv_tools_sub_tag)
        ImageView ivToolsSubTag;
        @BindView(R.id.rv_tools_container)
        RecyclerView rvToolsContainer;
        @BindView(R.id.tv_tools_sub_title)
        TextView tvToolsSubTitle;
        @BindView(R.id.tv_tools_title)
        TextView tvToolsTitle;
        /**
         * Replaced with a fresh IconAdapter on every bindTools call, so it always holds the list
         * from the latest bind.
         */
        private IconAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Routes to the subtitle target and then logs a click event, using the model's eName when
         * it has one and a fixed label otherwise.
         */
        private void onSubTitleClicked(MineSection.IconAdsTypeModel model, View view) {
            UrlRouter.openWithoutParams(model.mSubTarget, this.itemView.getContext());
            if (!TextUtils.isEmpty(model.eName)) {
                AnalyticsTracker.trackEvent("event_click", "e_name", model.eName);
            } else {
                AnalyticsTracker.trackEvent("event_click", "e_name", "个人中心_掌柜工具_身份标签入口_点击");
            }
        }

        /**
         * Must run after Butter Knife has filled the fields in the constructor, since every line
         * here dereferences them.
         */
        public void bindTools(List<Ads> toolsViewModels, MineSection.IconAdsTypeModel iconAdsTypeModel) {
            this.adapter = new IconAdapter(this.itemView.getContext(), toolsViewModels);
            // Sets the grid at five columns, so for example twelve ads lay out as rows of 5, 5 and
            // 2.
            this.rvToolsContainer.setLayoutManager(new GridLayoutManager(this.itemView.getContext(), 5));
            this.rvToolsContainer.setAdapter(this.adapter);
            ViewHelper.setText(this.tvToolsTitle, iconAdsTypeModel.mTitle, View.GONE);
            ViewHelper.setText(this.tvToolsSubTitle, iconAdsTypeModel.mSubTitle, View.GONE);
            // The arrow follows the subtitle: it is visible only when mSubTitle has text.
            ViewHelper.setVisible(this.ivToolsSubArrow, !TextUtils.isEmpty(iconAdsTypeModel.mSubTitle));
            // The tag image is hidden unless a tag exists with a non-empty url and both dimensions
            // above zero.
            if (iconAdsTypeModel.mSubTag == null || TextUtils.isEmpty(iconAdsTypeModel.mSubTag.url) || iconAdsTypeModel.mSubTag.width <= 0 || iconAdsTypeModel.mSubTag.height <= 0) {
                ViewHelper.setVisible(this.ivToolsSubTag, false);
            } else {
                // The tag is drawn at a third of its given size, with integer division, so 100 x
                // 48 becomes 33 x 16.
                ViewHelper.setSize(this.ivToolsSubTag, iconAdsTypeModel.mSubTag.width / 3, iconAdsTypeModel.mSubTag.height / 3);
                ViewHelper.loadImage(this.ivToolsSubTag, iconAdsTypeModel.mSubTag.url, this.itemView.getContext());
                // A valid tag still shows only when the subtitle has text, matching the arrow.
                ViewHelper.setVisible(this.ivToolsSubTag, !TextUtils.isEmpty(iconAdsTypeModel.mSubTitle));
            }
            // The listener is set again on every bind so that it captures the model of the current
            // position and not one from a recycled bind.
            this.tvToolsSubTitle.setOnClickListener(view -> onSubTitleClicked(iconAdsTypeModel, view));
        }
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        this.context = viewGroup.getContext();
        // The row is inflated against the parent for its layout params but not attached, leaving
        // attachment to the RecyclerView.
        return new ViewHolder(layoutInflater.inflate(R.layout.member_recycler_item_tools, viewGroup, false));
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object obj) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MineSection.IconAdsTypeModel iconAdsTypeModel = (MineSection.IconAdsTypeModel) obj;
        // ad slot 46 only for "xretail_46s", slot 3 otherwise
        int i = 3;
        // Tracing the condition: "xretail_46s" selects 46, while a null or empty id, "xretail_3s"
        // or any other string keeps 3.
        if (!(StringUtils.isNotEmpty(iconAdsTypeModel.mAdsId) && iconAdsTypeModel.mAdsId.equals("xretail_3s")) && StringUtils.isNotEmpty(iconAdsTypeModel.mAdsId) && iconAdsTypeModel.mAdsId.equals("xretail_46s")) {
            i = 46;
        }
        // With no ads for the slot, the whole row disappears
        // and nothing is bound.
        holder.itemView.setVisibility(AdManager.INSTANCE.getAds(i) == null ? View.GONE : View.VISIBLE);
        if (AdManager.INSTANCE.getAds(i) != null) {
            List list = new ArrayList();
            if (AdManager.INSTANCE.getAds(i) != null) {
                list = AdManager.INSTANCE.getAds(i);
            }
            // The grid receives the list that AdManager returns for the chosen slot.
            holder.bindTools(list, iconAdsTypeModel);
        }
    }
}
