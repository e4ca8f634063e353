/*
 * Builds a two-layer avatar widget. The constructor reads four size attributes, adds a circular
 * avatar image, then adds a role badge pinned to the bottom center that starts hidden. Callers
 * pass image URLs to setAvatarImg and setRoleImg, which both hand the loading to ImageLoader. Only
 * the role badge shows or hides depending on whether a URL is given.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.CircleImageView;

/**
 * Desc： 头像，底部居中有角色标识
 */
public class AvatarView extends FrameLayout {
    private CircleImageView avatarImage;
    private ImageView roleImage;

    public AvatarView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);
        // Unset attributes fall back to a 40x40 dp avatar and a 28x14 dp role badge, converted to
        // pixels.
        int avatarW = typedArray.getDimensionPixelSize(R.styleable.AvatarView_av_avatar_width, DensityUtils.dip2px(40.0F));
        int avatarH = typedArray.getDimensionPixelSize(R.styleable.AvatarView_av_avatar_height, DensityUtils.dip2px(40.0F));
        int roleW = typedArray.getDimensionPixelSize(R.styleable.AvatarView_av_role_width, DensityUtils.dip2px(28.0F));
        int roleH = typedArray.getDimensionPixelSize(R.styleable.AvatarView_av_role_height, DensityUtils.dip2px(14.0F));
        // All reads from the TypedArray happen before this recycle, and it must not be touched
        // afterwards.
        typedArray.recycle();
        avatarImage = new CircleImageView(context);
        avatarImage.setLayoutParams(new LayoutParams(avatarW, avatarH));
        addView(avatarImage);
        roleImage = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(roleW, roleH);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        roleImage.setLayoutParams(layoutParams);
        // It is added after the avatar, so FrameLayout draws it on top of the avatar's lower edge.
        addView(roleImage);
        roleImage.setVisibility(GONE);
    }

    public void setRoleImg(String url) {
        // Null or empty hides the badge, so passing an empty string is how a caller clears a role
        // that was shown before.
        if (TextUtils.isEmpty(url)) {
            roleImage.setVisibility(GONE);
        } else {
            roleImage.setVisibility(VISIBLE);
            ImageRequest ir = ImageLoader.with(getContext()).load(url);
            ir.placeholderRes = Integer.MIN_VALUE;
            ir.into(roleImage);
        }
    }

    public void setAvatarImg(String url) {
        ImageRequest ir = ImageLoader.with(getContext());
        ir.placeholderRes = R.drawable.xsdk_img_default_avatar;
        ir.scaleMode = 2;
        ir.errorRes = R.drawable.xsdk_img_default_avatar;
        // There is no empty check here: the avatar stays visible, and the same default drawable
        // serves as both placeholder and error image.
        ir.load(url).into(avatarImage);
    }
}
