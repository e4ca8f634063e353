package com.valsaro.minebex.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torvilia.xretail.compat.R;
import com.valsaro.minebex.host.NavBarHost;
import com.valsaro.minebex.host.NavBarLeftHost;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.navbar.NavBarRightIconHost;

/**
 * A web screen whose nav bar the page controls through the bridge: text items and an icon in a
 * right menu, text items in a left menu, a logo instead of the title, and hiding the whole bar.
 * The bar's back button calls {@link #handleBackPressed()}; its share button, shown when
 * {@link #isShareEnabled()}, calls {@link #requestShareContent()}. The content is the web page
 * layout (compat_activity_webview).
 */
public abstract class BaseWebNavBarControlActivity extends WebBaseActivity
        implements NavBarHost, NavBarLeftHost, NavBarRightIconHost {

    /** The nav bar. */
    protected View mTopBar;
    /** The logo shown instead of the title, or null. */
    protected ImageView mLogoView;
    /** Whether leaving the page goes back to the previous screen rather than through the web history. */
    protected boolean mBackToPrevious;

    private LinearLayout mLeftMenu;
    private LinearLayout mRightMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compat_activity_webview);
        Toolbar toolbar = getToolbar();
        mTopBar = toolbar;
        if (toolbar != null) {
            mLeftMenu = menu(Gravity.START | Gravity.CENTER_VERTICAL);
            mRightMenu = menu(Gravity.END | Gravity.CENTER_VERTICAL);
            toolbar.addView(mLeftMenu);
            toolbar.addView(mRightMenu);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
            if (isShareEnabled()) {
                TextView share = textItem(getString(com.valsaro.minebex.base.R.string.ui_base_share),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestShareContent();
                            }
                        });
                Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                        Toolbar.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                toolbar.addView(share, params);
            }
        }
    }

    /** The nav bar's back button: back in the page's history, or leave. */
    public abstract void handleBackPressed();

    /** The nav bar's share button: share the page. */
    public abstract void requestShareContent();

    /** Whether the nav bar shows a share button. */
    public abstract boolean isShareEnabled();

    private LinearLayout menu(int gravity) {
        LinearLayout menu = new LinearLayout(this);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setVisibility(View.GONE);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT);
        params.gravity = gravity;
        menu.setLayoutParams(params);
        return menu;
    }

    // ---- title logo ----

    /** Shows the picture at url in the middle of the nav bar instead of the title. */
    public void addCenterLogoByUrl(String url) {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        if (mLogoView == null) {
            mLogoView = new ImageView(this);
            int height = (int) (28 * getResources().getDisplayMetrics().density);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, height);
            params.gravity = Gravity.CENTER;
            mLogoView.setAdjustViewBounds(true);
            toolbar.addView(mLogoView, params);
        }
        setCenterTitle("");
        ImageLoader.with(this).load(url).into(mLogoView);
    }

    public void removeCenterLogo() {
        if (mLogoView != null) {
            ((android.view.ViewGroup) mLogoView.getParent()).removeView(mLogoView);
            mLogoView = null;
        }
    }

    // ---- menus ----

    @Override
    public void setMenuGroupVisible(boolean visible) {
        if (mRightMenu != null) {
            mRightMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCustomMenuItem(String title, View.OnClickListener listener) {
        if (mRightMenu != null) {
            mRightMenu.removeAllViews();
            mRightMenu.addView(textItem(title, listener));
        }
    }

    @Override
    public void showCustomMenuIcon(String iconUrl, View.OnClickListener listener) {
        if (mRightMenu == null) {
            return;
        }
        mRightMenu.removeAllViews();
        ImageView icon = new ImageView(this);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon.setOnClickListener(listener);
        mRightMenu.addView(icon, new LinearLayout.LayoutParams(size, size));
        ImageLoader.with(this).load(iconUrl).into(icon);
    }

    @Override
    public void setLeftMenuGroupVisible(boolean visible) {
        if (mLeftMenu != null) {
            mLeftMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLeftCustomMenuItem(String title, View.OnClickListener listener) {
        if (mLeftMenu != null) {
            mLeftMenu.removeAllViews();
            mLeftMenu.addView(textItem(title, listener));
        }
    }

    @Override
    public void updateNavBarStatus(boolean hidden) {
        if (mTopBar != null) {
            mTopBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private TextView textItem(String title, View.OnClickListener listener) {
        TextView item = new TextView(this);
        item.setText(title);
        item.setTextColor(0xFF333333);
        item.setTextSize(14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, 0, padding, 0);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(listener);
        return item;
    }
}
