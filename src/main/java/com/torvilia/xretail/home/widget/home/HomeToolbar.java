/*
 * Controls the home screen's top bar, bound inside the container that create finds. A tap on the
 * search box logs an analytics event and opens the search route, adding the current searchWord as
 * query parameters. Taps on the nav and message groups are logged and published as Event values on
 * the events stream. applyStyle sets background, colors and icons from a NavigationBarStyle,
 * falling back field by field to bundled defaults. updateMsgBadge and reset change the badge and
 * the placeholder text after setup.
 */
package com.torvilia.xretail.home.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.model.SearchConf;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.style.HomeStyle;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class HomeToolbar {
    @BindView(R.id.iv_nav_icon)
    ImageView ivNavIcon;
    @BindView(R.id.home_top_logo)
    ImageView homeTopLogo;
    @BindView(R.id.iv_msg_icon)
    ImageView msgIcon;
    @BindView(R.id.tv_msg_badge)
    AdvancedTextView tvMsgBadge;
    @BindView(R.id.img_fangdajiang)
    ImageView fangdajing;
    @BindView(R.id.img_toolbar_bg)
    ImageView toolbarBg;

    @BindView(R.id.tv_nav_search)
    public TextView tvNavSearch;
    @BindView(R.id.nav_group)
    RelativeLayout navGroup;
    @BindView(R.id.ll_search_main)
    LinearLayout mainSearch;
    @BindView(R.id.msg_group)
    RelativeLayout msgGroup;

    public Unbinder unbinder;
    private Context context;
    private View rootView;

    public static HomeToolbar create(View view) {
        return new HomeToolbar(view.findViewById(R.id.home_fragment_main_title));
    }

    /**
     * Set from outside this class. It supplies the query parameters on a search tap and, in
     * applyStyle, the placeholder color when the style gives none. reset clears it.
     */
    public SearchConf.SearchWord searchWord;

    @OnClick
    public void onSearchClicked(View v) {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "\u9996\u9875_\u641c\u7d22\u6846"});
        Uri uri = Uri.parse(RouterUrls.buildSchemeUrl("xr/search/home"));
        // Each parameter is added only when its value is non-empty. For example, with an empty
        // tip, keyword "shoes" and a null target, the query gets only inputKeyword=shoes.
        if (searchWord != null) {
            Uri.Builder builder = uri.buildUpon();
            if (!TextUtils.isEmpty(searchWord.tip)) {
                builder.appendQueryParameter("inputTip", searchWord.tip);
            }
            if (!TextUtils.isEmpty(searchWord.keyword)) {
                builder.appendQueryParameter("inputKeyword", searchWord.keyword);
            }
            if (!TextUtils.isEmpty(searchWord.target)) {
                builder.appendQueryParameter("inputKeywordTarget", searchWord.target);
            }
            uri = builder.build();
        }
        UrlRouter.openWithoutParams(uri.toString(), v.getContext());
    }

    /**
     * Exposes the subject as a plain Observable. A PublishSubject only delivers to observers
     * subscribed at the moment of emission, so taps made before subscribing are not replayed.
     */
    public Observable<Event> events;
    private PublishSubject<Event> eventSubject;

    /**
     * Any id other than nav_group or msg_group is ignored and emits nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.nav_group) {
            AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "\u9996\u9875_\u5de6\u4e0a\u89d2\u54c1\u724c\u5bfc\u822a"});
            eventSubject.onNext(Event.NAV_CLICK);
            return;
        }
        if (id == R.id.msg_group) {
            AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "\u9996\u9875_\u53f3\u4e0a\u89d2\u6d88\u606f"});
            eventSubject.onNext(Event.MSG_CLICK);
        }
    }

    public enum Event {
        NAV_CLICK, MSG_CLICK
    }

    public final void applyStyle(HomeStyle.NavigationBarStyle navigationBarStyle) {
        // Without a background URL the background image view is hidden rather than cleared.
        if (navigationBarStyle == null || TextUtils.isEmpty(navigationBarStyle.mBackgroundImageURL)) {
            ViewHelper.setVisible(toolbarBg, false);
        } else {
            ImageLoader.with(context).load(navigationBarStyle.mBackgroundImageURL).into(toolbarBg);
            ViewHelper.setVisible(toolbarBg, true);
        }

        if (navigationBarStyle == null || !HomeStyleManager.isColor(navigationBarStyle.mSearchBackgroundColor)) {
            mainSearch.setBackgroundResource(R.drawable.home_main_search_bg);
        } else {
            mainSearch.setBackgroundColor(Color.parseColor(navigationBarStyle.mSearchBackgroundColor));
        }

        // The placeholder color is chosen in this order: the style's placeholder color, then
        // searchWord.textColor if it passes isColor, then grey #FF999999.
        if (navigationBarStyle == null || !HomeStyleManager.isColor(navigationBarStyle.mPlaceholderColor)) {
            if(searchWord != null){
                if(HomeStyleManager.isColor(searchWord.textColor)){
                    tvNavSearch.setTextColor(Color.parseColor(searchWord.textColor));
                }else{
                    tvNavSearch.setTextColor(Color.parseColor("#FF999999"));
                }
            }else{
                tvNavSearch.setTextColor(Color.parseColor("#FF999999"));
            }
        } else {
            tvNavSearch.setTextColor(Color.parseColor(navigationBarStyle.mPlaceholderColor));
        }

        if (navigationBarStyle == null || !HomeStyleManager.isColor(navigationBarStyle.mBadgeTextColor)) {
            tvMsgBadge.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tvMsgBadge.setTextColor(Color.parseColor(navigationBarStyle.mBadgeTextColor));
        }

        // Each of the four icons on its own uses either the style's image or the bundled drawable
        // when the style field is empty.
        if (navigationBarStyle == null || TextUtils.isEmpty(navigationBarStyle.mCategoryIcon)) {
            ImageLoader.with(context).load(R.drawable.home_ic_nav).into(ivNavIcon);
        } else {
            ImageLoader.with(context).load(navigationBarStyle.mCategoryIcon).into(ivNavIcon);
        }

        if (navigationBarStyle == null || TextUtils.isEmpty(navigationBarStyle.mLogoIcon)) {
            ImageLoader.with(context).load(R.drawable.home_img_logo_nav).into(homeTopLogo);
        } else {
            ImageLoader.with(context).load(navigationBarStyle.mLogoIcon).into(homeTopLogo);
        }

        if (navigationBarStyle == null || TextUtils.isEmpty(navigationBarStyle.mSearchIcon)) {
            ImageLoader.with(context).load(R.drawable.home_ic_funline_searchbar).into(fangdajing);
        } else {
            ImageLoader.with(context).load(navigationBarStyle.mSearchIcon).into(fangdajing);
        }

        if (navigationBarStyle == null || TextUtils.isEmpty(navigationBarStyle.mMessageIcon)) {
            ImageLoader.with(context).load(R.drawable.home_ic_nav_message).into(msgIcon);
        } else {
            ImageLoader.with(context).load(navigationBarStyle.mMessageIcon).into(msgIcon);
        }

        // rounded background for the message badge
        float outerRadii[] = {DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F),
                DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F)};
        // The eight values are x/y radius pairs for the four corners, all 6 dp. A new drawable is
        // built on every call.
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        // The badge background defaults to a fixed red when the style gives no valid color.
        if (navigationBarStyle == null || !HomeStyleManager.isColor(navigationBarStyle.mBadgeBackgroundColor)) {
            drawable.getPaint().setColor(Color.parseColor("#FF1940"));
        } else {
            drawable.getPaint().setColor(Color.parseColor(navigationBarStyle.mBadgeBackgroundColor));
        }
        tvMsgBadge.setBackgroundDrawable(drawable);
    }

    private HomeToolbar(View rootView) {
        this.rootView = rootView;
        context = rootView.getContext();
        unbinder = ButterKnife.bind(this, rootView);
        // The subject is created here, after binding, and events is pointed at it, so subscribers
        // must take events only after create has returned.
        eventSubject = PublishSubject.create();
        events = eventSubject;
        ViewTagBinder.bindView(navGroup, "品牌专场导航", false);
        ViewTagBinder.bindView(msgGroup, "消息中心", false);
        // The initial placeholder text comes from ConfigManager. reset reapplies the same text.
        tvNavSearch.setText(ConfigManager.getInstance().getSearchPlaceholder());
    }

    /**
     * A count of zero or less hides the badge, though its text is still set. 1 to 99 shows the
     * number, and anything above shows "99+". For example, 120 shows "99+", and 0 hides the badge
     * with text "0".
     */
    public final void updateMsgBadge(int count) {
        tvMsgBadge.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        tvMsgBadge.setText(count <= 99 ? String.valueOf(count) : "99+");
    }

    /**
     * Dropping searchWord makes the next search tap send no query parameters. The grey color set
     * here replaces any placeholder color from applyStyle until applyStyle is called again.
     */
    public final void reset() {
        searchWord = null;
        tvNavSearch.setText(ConfigManager.getInstance().getSearchPlaceholder());
        tvNavSearch.setTextColor(Color.parseColor("#FF999999"));
    }
}
