/*
 * Replaces the tab-building step of PagerSlidingTabStrip so that a tab can show an image instead
 * of its title. This happens only when c_3's adapter implements TabIconProvider and returns a
 * usable icon for that position. Other positions are handed to a(i, title). Each image tab starts
 * out showing its title text and switches to the image once the image loader reports success.
 * After every tab is added, a one-shot layout listener marks the current page's tab as selected.
 */
package com.torvilia.xretail.home.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * PagerSlidingTabStrip that shows an image tab when the adapter provides an icon.
 */
public class HomePagerSlidingTabStrip extends PagerSlidingTabStrip {


    /**
     * Adapters implement this to offer a per-page icon. Returning null, or an icon with an empty
     * url or a non-positive size, makes that tab fall back to a(i, title).
     */
    public interface TabIconProvider {
        BaseIcon getTabIcon(int position);
    }

    public HomePagerSlidingTabStrip(Context context) {
        super(context);
    }

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // rebuilds the tabs, using an image tab where the adapter provides a valid icon
    @Override
    public final void a() {
        // Clears b before rebuilding, so running this again never leaves duplicate tabs.
        b.removeAllViews();

        d = c_3.getAdapter().getCount();
        f = c_3.getCurrentItem();

        for (int i = 0; i < d; i++) {
            if (c_3.getAdapter() instanceof TabIconProvider) {
                BaseIcon tabIcon = ((TabIconProvider)c_3.getAdapter()).getTabIcon(i);

                // Besides choosing the fallback, this check keeps tabIcon.height above zero, which
                // protects the division when the width is computed below.
                if (tabIcon == null || TextUtils.isEmpty(tabIcon.url) || tabIcon.height <= 0 || tabIcon.width <= 0) {
                    String title = c_3.getAdapter().getPageTitle(i).toString();
                    a(i, title);
                    continue;
                }

                final String title = c_3.getAdapter().getPageTitle(i).toString();

                int height = DensityUtils.dp2px(32.0F);
                // The width keeps the icon's aspect ratio at a fixed height, and the
                // multiplication comes before the division to keep precision. For example, if
                // dp2px(32) gives 96 and the icon is 300x100, width = 96*300/100 = 288.
                int width = height * tabIcon.width / tabIcon.height;

                // The FrameLayout stacks a centered title TextView under an ImageView. Only one of
                // them is visible at a time.
                final FrameLayout tabLayout = new FrameLayout(getContext());

                final TextView textview = new TextView(getContext());
                final ImageView imageView = new ImageView(getContext());
                textview.setText(title);
                FrameLayout.LayoutParams textViewLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewLayout.gravity = Gravity.CENTER;
                textview.setLayoutParams(textViewLayout);
                tabLayout.addView(textview);
                tabLayout.addView(imageView);
                tabLayout.setFocusable(true);
                // Copies the loop index into a final local so the click listener keeps this tab's
                // position.
                final int temp = i;
                tabLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the click flag before switching pages, then moves to the tab's page
                        // with a smooth scroll.
                        HomePagerSlidingTabStrip.this.setIsClicked(true);
                        c_3.setCurrentItem(temp, true);
                    }
                });

                LinearLayout.LayoutParams tabLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tabLayoutLP.gravity= Gravity.CENTER_VERTICAL;
                tabLayout.setPadding(getTabPaddingLeftRight(), 0, getTabPaddingLeftRight(), 0);
                // Inserting at index i keeps the order of the tabs the same as the order of the
                // pages.
                b.addView(tabLayout, i, tabLayoutLP);
                // The title shows until the image arrives. onLoadFailed is empty, so a failed load
                // leaves the text tab on screen.
                textview.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                // The icon size is positive here, but the width can still round down to 0. For
                // example, with a 1x200 icon, 96*1/200 = 0. In that case a fixed 70x22 dp box is
                // used instead.
                FrameLayout.LayoutParams layoutParams = height != 0 && width != 0 ? new FrameLayout.LayoutParams(width, height) :
                        new FrameLayout.LayoutParams(DensityUtils.dp2px(70.0F), DensityUtils.dp2px(getContext(), 22.0F));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(tabIcon.url)) {
                    ImageRequest request = ImageLoader.with(getContext()).load(tabIcon.url);
                    request.loadListener = new ImageLoadListener() {
                        @Override
                        public void onLoadSuccessed(View view, String url, Object object) {
                            textview.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            // The tab's width changes from the text width to the image width, so
                            // the container is laid out and redrawn again.
                            b.requestLayout();
                            b.invalidate();
                        }

                        @Override
                        public void onLoadFailed(View view, String url, String error) {

                        }

                        @Override
                        public void onLoadStarted(View view) {

                        }
                    };
                    request.into(imageView);
                }

            } else {
                String iconUrls = c_3.getAdapter().getPageTitle(i).toString();
                a(i, iconUrls);
            }
        }

        b();

        // The selection waits for the next layout pass. The listener removes itself first, so it
        // fires once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The current item is read again at layout time. getChildAt returns null for an
                // index out of range, for example when there are no pages, and then the selection
                // step is skipped.
                e = c_3.getCurrentItem();
                View selectChild = HomePagerSlidingTabStrip.this.b.getChildAt(e);
                if (selectChild != null) {
                    selectChild.setSelected(true);
                    b(e, 0);
                }
            }
        });
    }
}
