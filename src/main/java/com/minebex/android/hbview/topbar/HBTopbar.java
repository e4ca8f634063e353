package com.minebex.android.hbview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's top bar: a left area (the navigation button), a centred title and a right area
 * (menu buttons). Every item has a key, used as its view id: {@link #TITLE} for the title,
 * {@link #NAVIGATION} for the navigation button, then 3, 4 ... in the order items are added. A
 * click on an item goes to the item's own listener, then to the bar's
 * ({@link #setOnClickListener(OnTopbarClickListener)}).
 */
public class HBTopbar extends RelativeLayout {
    public static final int TITLE = 1;
    public static final int NAVIGATION = 2;

    /** Makes the title view of every top bar; the default is a plain bold centred text. */
    public static TitleViewFactory titleViewFactory;

    public interface TitleViewFactory {
        TextView createTitleView(Context context);
    }

    public interface OnTopbarClickListener {
        void onTopbarClick(View view);
    }

    /** Same as {@link OnTopbarClickListener}. */
    public interface TopbarClickListener extends OnTopbarClickListener {
    }

    /** Size of an item view added with {@link #addMenuView}. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
            gravity = Gravity.CENTER_VERTICAL;
        }
    }

    private final LinearLayout mLeft;
    private final LinearLayout mMiddle;
    private final LinearLayout mRight;
    private final TextView mTitle;
    private final int mItemSize;
    private int mNextKey = NAVIGATION + 1;
    private OnTopbarClickListener mBarListener;

    public HBTopbar(Context context) {
        this(context, null);
    }

    public HBTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemSize = (int) (44 * getResources().getDisplayMetrics().density);
        setMinimumHeight(mItemSize);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mLeft = area(ALIGN_PARENT_LEFT);
        mRight = area(ALIGN_PARENT_RIGHT);
        mMiddle = area(CENTER_IN_PARENT);
        if (titleViewFactory != null) {
            mTitle = titleViewFactory.createTitleView(context);
        } else {
            mTitle = new TextView(context);
            mTitle.setSingleLine(true);
            mTitle.setTextSize(18);
            mTitle.setTextColor(0xFF333333);
            mTitle.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        }
        mTitle.setId(TITLE);
        mTitle.setGravity(Gravity.CENTER);
        mMiddle.addView(mTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout area(int rule) {
        LinearLayout area = new LinearLayout(getContext());
        area.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, mItemSize);
        params.addRule(rule);
        if (rule == CENTER_IN_PARENT) {
            params.addRule(CENTER_VERTICAL);
        }
        addView(area, params);
        return area;
    }

    // ---- title ----

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** The title in the given colour and text size (pixels). */
    public void setTitle(CharSequence title, int color, int textSizePx) {
        mTitle.setText(title);
        mTitle.setTextColor(color);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    /** The title, told to the listener when tapped (null for none). */
    public void setTitleText(CharSequence title, OnTopbarClickListener listener) {
        mTitle.setText(title);
        bind(mTitle, listener);
    }

    // ---- items ----

    /** The navigation (back) button at the left. */
    public View setNavigationButton(int iconRes, OnTopbarClickListener listener) {
        View old = mLeft.findViewById(NAVIGATION);
        if (old != null) {
            mLeft.removeView(old);
        }
        ImageView icon = imageItem(iconRes);
        icon.setId(NAVIGATION);
        bind(icon, listener);
        mLeft.addView(icon, 0, new LinearLayout.LayoutParams(mItemSize, mItemSize));
        return icon;
    }

    public View setNavigationIcon(int iconRes, OnTopbarClickListener listener) {
        return setNavigationButton(iconRes, listener);
    }

    public View setLeftIcon(int iconRes, OnTopbarClickListener listener) {
        return setNavigationButton(iconRes, listener);
    }

    /** An image button after the others at the left. */
    public View addImageButton(int iconRes, OnTopbarClickListener listener) {
        if (mLeft.findViewById(NAVIGATION) == null) {
            return setNavigationButton(iconRes, listener);
        }
        ImageView icon = imageItem(iconRes);
        icon.setId(mNextKey++);
        bind(icon, listener);
        mLeft.addView(icon, new LinearLayout.LayoutParams(mItemSize, mItemSize));
        return icon;
    }

    /** An image button at the right. */
    public View addMenuButton(int iconRes, OnTopbarClickListener listener) {
        ImageView icon = imageItem(iconRes);
        icon.setId(mNextKey++);
        bind(icon, listener);
        mRight.addView(icon, new LinearLayout.LayoutParams(mItemSize, mItemSize));
        return icon;
    }

    /** A text button at the right (replacing an earlier one). */
    public View setRightText(CharSequence text, OnTopbarClickListener listener) {
        View old = mRight.findViewWithTag(this);
        if (old != null) {
            mRight.removeView(old);
        }
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTag(this);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(mTitle.getCurrentTextColor());
        item.setTextSize(14);
        int padding = mItemSize / 4;
        item.setPadding(padding, 0, padding, 0);
        item.setId(mNextKey++);
        bind(item, listener);
        mRight.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mItemSize));
        return item;
    }

    /** A view of the caller's at the right; clicks on it are the caller's. */
    public void addMenuView(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(mNextKey++);
        }
        mRight.addView(view);
    }

    public void setOnClickListener(OnTopbarClickListener listener) {
        mBarListener = listener;
    }

    /** The item with this key in the area, or null. */
    public View getTopbarView(Layout layout, int key) {
        LinearLayout area = layout == Layout.LEFT ? mLeft : layout == Layout.RIGHT ? mRight : mMiddle;
        return area.findViewById(key);
    }

    public View getItemView(Layout layout, int key) {
        return getTopbarView(layout, key);
    }

    private ImageView imageItem(int iconRes) {
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setImageResource(iconRes);
        return icon;
    }

    private void bind(View item, final OnTopbarClickListener listener) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopbarClick(v);
                }
                if (mBarListener != null) {
                    mBarListener.onTopbarClick(v);
                }
            }
        });
    }
}
