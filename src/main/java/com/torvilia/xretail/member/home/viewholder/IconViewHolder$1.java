/*
 * Click listener that opens the Ads item it was built with through UrlRouter, using the Context of
 * the holder's item view at the time of the click.
 */
package com.torvilia.xretail.member.home.viewholder;

import android.view.View;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.ad.Ads;

public final class IconViewHolder$1 implements View.OnClickListener {
    private IconViewHolder holder;
    private Ads ads;
    public IconViewHolder$1(IconViewHolder holder, Ads ad){
        this.holder = holder;
        this.ads = ad;
    }
    @Override
    public final void onClick(View v){
        UrlRouter.openAd(this.ads, this.holder.itemView.getContext());
    }
}
