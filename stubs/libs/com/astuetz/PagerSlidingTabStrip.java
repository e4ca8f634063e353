// Stand-in for a fork of PagerSlidingTabStrip (com.astuetz): the served upstream 1.0.1 is built on
// android.support and lacks the fork's members, so this is an own androidx version written from
// the app's calls only (obfuscated member names kept as the app uses them). A horizontal strip of
// one tab per ViewPager page: it follows the pager, marks the selected tab's text and draws an
// indicator under it; clicking a tab opens its page.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter that gives the strip an icon (drawable resource) for each page instead of titles. */
    public interface a_2 {
        int a(int position);
    }

    /** Marks an adapter whose pages the strip shows. */
    public interface b {
    }

    /** Holds the tabs. */
    public LinearLayout b;
    protected ViewPager c_3;
    /** Number of tabs. */
    protected int d;
    /** Selected tab. */
    protected int e;
    /** Page being scrolled from. */
    protected int f;

    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final LinearLayout.LayoutParams defaultTabLayoutParams;
    private final LinearLayout.LayoutParams expandedTabLayoutParams;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float currentPositionOffset;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private boolean shouldExpand;
    private boolean indicatorSmoothOpen;
    private boolean isClicked;
    private int scrollOffset;
    private int lastScrollX;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int tabTextColorSelected = 0xFF666666;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.BOLD;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.HORIZONTAL);
        b.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(b);
        scrollOffset = dp(52);
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        rectPaint.setStyle(Paint.Style.FILL);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.c_3 = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        a();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter (notifyDataSetChanged). */
    public void a() {
        b.removeAllViews();
        PagerAdapter adapter = c_3.getAdapter();
        d = adapter.getCount();
        f = c_3.getCurrentItem();
        for (int i = 0; i < d; i++) {
            if (adapter instanceof a_2) {
                a(i, ((a_2) adapter).a(i));
            } else {
                CharSequence title = adapter.getPageTitle(i);
                a(i, title == null ? "" : title.toString());
            }
        }
        b();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                e = c_3.getCurrentItem();
                View selected = b.getChildAt(e);
                if (selected != null) {
                    selected.setSelected(true);
                }
                b(e, 0);
            }
        });
    }

    /** Adds a text tab. */
    protected void a(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        a(position, tab);
    }

    /** Adds an icon tab showing the drawable resource. */
    protected void a(int position, int resId) {
        ImageButton tab = new ImageButton(getContext());
        tab.setImageResource(resId);
        tab.setBackground(null);
        a(position, tab);
    }

    /** Adds a tab view; clicking it opens its page. */
    protected void a(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                c_3.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        b.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /** Applies the text style to every tab: selected colour on the selected tab. */
    protected void b() {
        for (int i = 0; i < d; i++) {
            View v = b.getChildAt(i);
            if (v == null) {
                continue;
            }
            v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
                tab.setTextColor(i == e ? tabTextColorSelected : tabTextColor);
            }
            v.setSelected(i == e);
        }
    }

    /** Scrolls so that the tab at position, moved on by offset pixels, is in view. */
    protected void b(int position, int offset) {
        if (d == 0) {
            return;
        }
        View child = b.getChildAt(position);
        if (child == null) {
            return;
        }
        int newScrollX = child.getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || d == 0) {
            return;
        }
        View currentTab = b.getChildAt(f);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (indicatorSmoothOpen && currentPositionOffset > 0f && f < d - 1) {
            View nextTab = b.getChildAt(f + 1);
            if (nextTab != null) {
                lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
                lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
            }
        }
        rectPaint.setColor(indicatorColor);
        int height = getHeight();
        canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, rectPaint);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (c_3 != null) {
            b();
        }
        requestLayout();
    }

    /** Colour of the tabs' text; the selected tab uses setTabTextColorSelected's. */
    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        b();
    }

    public void setTabTextColorSelected(int textColor) {
        this.tabTextColorSelected = textColor;
        b();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        b();
    }

    /** Whether the indicator slides along with the pages while they are dragged. */
    public void setIndicatorSmoothOpen(boolean smoothOpen) {
        this.indicatorSmoothOpen = smoothOpen;
        invalidate();
    }

    /** Whether the current page change came from a tab click. */
    public void setIsClicked(boolean clicked) {
        this.isClicked = clicked;
    }

    public int getTabPaddingLeftRight() {
        return tabPadding;
    }

    /** Puts the underline under the tab at position, at rest. */
    private void underline(int position) {
        f = position;
        currentPositionOffset = 0f;
        invalidate();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            f = position;
            currentPositionOffset = positionOffset;
            View tab = b.getChildAt(position);
            if (tab != null) {
                b(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                underline(c_3.getCurrentItem());
                b(c_3.getCurrentItem(), 0);
                isClicked = false;
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            e = position;
            b();
            if (isClicked) {
                underline(position);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
