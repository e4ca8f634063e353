/*
 * Shows up to maxAvatarNum overlapping round avatars from a list of image URLs. All avatar views
 * are built once, while the view is created from its styled attributes, and each is placed one
 * radius to the right of the previous one. setAvatars then only loads images into them and toggles
 * their visibility. The direction decides the order in which children are added, and so which
 * avatar is drawn on top, while the URL at list position i always sits i radii from the left.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.CircleImageView;

import java.util.List;

/**
 * 多个用户的头像
 */
public class MultiAvatarView extends RelativeLayout {

    private int maxAvatarNum;//可以显示的最大数目;
    private int borderWidth;//边框宽度
    private int overlayMargin;//头像之间的间距
    private int avatarRadius;//头像半径
    private int borderColor;//边框颜色
    /**
     * With 1, earlier URLs are drawn above later ones; with any other value, later URLs are drawn
     * above earlier ones, because the layout draws its children in the order they were added.
     */
    private int direction;//1正序0反序

    public MultiAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        direction = 1;
        initAttributes(context, attrs);
    }

    public MultiAvatarView(Context context) {
        this(context, null);
    }

    public MultiAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        overlayMargin = DensityUtils.dp2px(4);
        avatarRadius = DensityUtils.dp2px(10.5f);
        borderColor = Color.WHITE;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiAvatarView);
        maxAvatarNum = ta.getInt(R.styleable.MultiAvatarView_max_avatar_num, 6);
        overlayMargin = (int) ta.getDimension(R.styleable.MultiAvatarView_avatar_overlay_margin, overlayMargin);
        avatarRadius = (int) ta.getDimension(R.styleable.MultiAvatarView_avatar_radius, avatarRadius);
        borderColor = ta.getColor(R.styleable.MultiAvatarView_avatar_border_color, borderColor);
        // The default is 4 pixels, not dp, because getDimension returns its default value
        // unconverted.
        borderWidth = (int) ta.getDimension(R.styleable.MultiAvatarView_avatar_border_width, 4);
        direction = ta.getInteger(R.styleable.MultiAvatarView_avatar_direction, 1);
        ta.recycle();

        // Children are added in opposite orders so that, together with the index mapping in
        // setAvatars, the on-screen position follows the URL order either way and only the drawing
        // order changes. For example, with 6 slots and direction 1, the first child added is the
        // rightmost one, at 5 radii.
        if (direction == 1) {
            for (int i = 0; i < maxAvatarNum; ++i) {
                createAvatarView(maxAvatarNum - i - 1);
            }
        } else {
            for (int i = 0; i < maxAvatarNum; ++i) {
                createAvatarView(i);
            }
        }
    }

    /**
     * Only the first maxAvatarNum URLs are shown, slots past urls.size() are hidden, and a null or
     * empty list hides the whole view. For example, 3 URLs with 6 slots show three avatars and
     * hide three.
     */
    public final void setAvatars(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int index;
        for (int i = 0; i < maxAvatarNum; ++i) {
            if (direction == 1) {
                // This mirrors the add order in initAttributes, so URL i lands in the child whose
                // left margin is i * avatarRadius.
                index = maxAvatarNum - i - 1;
            } else {
                index = i;
            }
            if (urls.size() > i) {
                CircleImageView avatarView = getAvatarView(index);
                avatarView.setVisibility(VISIBLE);
                ImageRequest request = ImageLoader.with(getContext());
                request.loadType = 2;
                request.load(urls.get(i)).into(avatarView);
            } else {
                getAvatarView(index).setVisibility(GONE);
            }
        }
    }

    private CircleImageView createAvatarView(int index) {
        CircleImageView avatarView = new CircleImageView(getContext());
        avatarView.setBorderColor(borderColor);
        avatarView.setBorderWidth(borderWidth);
        avatarView.setVisibility(GONE);

        // Each avatar is a square two radii wide, shifted by one radius per index, so neighbours
        // overlap by half their width. For example, r = 21 px gives 42 px avatars at 0, 21 and 42
        // px.
        LayoutParams lp = new LayoutParams(avatarRadius << 1, avatarRadius << 1);
        lp.leftMargin = index * avatarRadius;
        addView(avatarView, lp);
        return avatarView;
    }

    private CircleImageView getAvatarView(int index) {
        // The index is a position among this layout's children, as fixed by the add order in
        // initAttributes.
        return (CircleImageView) getChildAt(index);
    }
}
