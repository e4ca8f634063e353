/*
 * Shows a swipeable full-screen gallery of images whose URLs, optional captions and start index
 * arrive as intent extras, with an optional shared-element enter and return transition. onCreate
 * reads the extras and, when a transition name is supplied on Lollipop or later, postpones the
 * enter transition. The pager adapter builds each page, gives the start page's image that name and
 * releases the transition shortly after. Each page's image is kept in a position-keyed map of weak
 * references, so finishWithTransition can move the name onto whichever page is showing at exit. A
 * long press offers saving the image through ImageSavePermission, and saveImage writes it to the
 * camera folder.
 */
package com.valsaro.minebex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.a.a.a.i;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.share.ShareImageHelper;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.imageloader.ImageSize;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.AdViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Router(bundleName = "Compat", isPublic = false, value = {"xr/base/display_image", "bb/other/display_image"})
@PageTrack(pageName = "图片观赏页", enabled = true)
public class DisplayImageActivity extends BaseSwipeBackActivity {

    // Order matters: the dialog handler compares the tapped item's text with entry 0 to save and
    // with entry 1 to dismiss, so reordering or renaming entries changes which action runs.
    final String[] dialogItems = {"保存图片到相册", "取消"};
    protected List<String> imageUrls;
    protected List<String> imageTitles;
    protected AdViewPager viewPager;
    // Stays -1 until onCreate reads the "index" extra, which defaults to 0 when absent.
    private int initialIndex = -1;
    private CirclePageIndicator pageIndicator;
    // Filled by instantiateItem and not pruned in destroyItem, so an entry can outlive its page.
    // The weak reference lets a discarded view be collected, after which get() returns null and
    // finishWithTransition skips it.
    private HashMap<Integer, WeakReference<ImageView>> imageViews = new HashMap<>();
    private String transitionItemName;

    // Shared-element mode is on only when the "args_transition_item" extra is non-empty, and every
    // transition call also checks for Lollipop or later.
    private boolean hasTransitionItem() {
        return !TextUtils.isEmpty(transitionItemName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate because requestFeature must run before any
        // content is set, otherwise it throws.
        transitionItemName = getIntent().getStringExtra("args_transition_item");
        if (hasTransitionItem() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Fade fade = new Fade();

            // Excluding the system bar backgrounds keeps them from fading along with the content.
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(fade);
            // Holds the enter transition until the start page's image carries the transition name;
            // instantiateItem releases it 200 ms after naming that view.
            postponeEnterTransition();
        }
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.compat_activity_display_image);

        imageUrls = getIntent().getStringArrayListExtra("images");
        imageTitles = getIntent().getStringArrayListExtra("title");
        initialIndex = getIntent().getIntExtra("index", 0);

        viewPager = (AdViewPager) findViewById(R.id.product_detail_viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        AdsAdapter adapter = new AdsAdapter(DisplayImageActivity.this);
        viewPager.setAdapter(adapter);

        pageIndicator.setViewPager(viewPager);
        // ViewPager clamps an out-of-range index to a valid page, while the check below still
        // compares the raw initialIndex against the page count.
        viewPager.setCurrentItem(initialIndex);
        // No page will match initialIndex, so the postponed enter transition is started here.
        if (hasTransitionItem() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && (initialIndex < 0 || initialIndex >= adapter.getCount())) {
            startPostponedEnterTransition();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理手机键盘上的返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back starts the transition-aware finish, and the key event is then still passed to
            // the superclass.
            finishWithTransition();
        }
        return super.onKeyDown(keyCode, event);
    }

    // Each page is a RelativeLayout holding the image and a bottom caption. The layout itself is
    // returned as the page key, which isViewFromObject relies on.
    protected class AdsAdapter extends PagerAdapter {
        private Context context;

        public AdsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A missing "images" extra leaves imageUrls null, which gives an empty pager with zero
            // pages.
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout layout = new RelativeLayout(context);
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params1);
            // The PagerAdapter contract leaves adding the page view to instantiateItem, so the
            // layout is attached to the container here.
            container.addView(layout);

            final i imageView = new i(context);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params2);
            layout.addView(imageView);

            // support img title
            TextView titleTv = new TextView(context);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE and anchors the caption to the page bottom; the 216 bottom
            // margin is in pixels, not dp.
            params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            params3.setMargins(0, 0, 0, 216);
            titleTv.setLayoutParams(params3);
            titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
            titleTv.setTextColor(0xffffffff);
            titleTv.setTextSize(15);
            titleTv.setLines(1);
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleTv);
            // Captions are optional and may be fewer than images, so a position past the end of
            // the list gets empty text. For example, three images with one title leave pages 1 and
            // 2 without a caption.
            if (imageTitles != null && position < imageTitles.size()) {
                titleTv.setText(imageTitles.get(position));
            } else {
                titleTv.setText("");
            }

            imageViews.put(position, new WeakReference<ImageView>(imageView));
            // Only the page at initialIndex gets the shared name, so the transition targets the
            // image the caller shared. The release is posted on the main thread 200 ms later
            // instead of running inside instantiateItem.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasTransitionItem() && position == initialIndex) {
                imageView.setTransitionName(transitionItemName);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            startPostponedEnterTransition();
                    }
                }, 200);
            }

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Showing a dialog on a finishing or destroyed activity fails with a window
                    // token error, so the press is declined and not consumed.
                    if (isFinishing() || isDestroyed()) {
                        return false;
                    }
                    new AlertDialog.Builder(DisplayImageActivity.this)
                            .setItems(dialogItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (TextUtils.equals(dialogItems[which], dialogItems[0])) {
                                        // Saving goes through ImageSavePermission with this page's
                                        // URL. The bounds check skips a position that has no URL.
                                        if (imageUrls != null && position < imageUrls.size()) {
                                            String imageUrl = imageUrls.get(position);
                                            ImageSavePermission.saveImageWithPermission(DisplayImageActivity.this, imageUrl);
                                        }
                                    } else if (TextUtils.equals(dialogItems[which], dialogItems[1])) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            }).create().show();
                    return true;
                }
            });
            // A single tap on the image closes the gallery the same way Back does.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithTransition();
                }
            });
            if (imageUrls != null) {
                if (imageUrls.size() > position && imageUrls.get(position) != null) {
                    ImageRequest imageRequest;
                    if (imageUrls.get(position).startsWith("http")) {
                        // "is_square" defaults to true and keeps the request's default size. When
                        // it is false, the size follows the screen width: 720 px wide gives
                        // ImageSize.SMALL and 1080 gives ImageSize.LARGE.
                        if (getIntent().getBooleanExtra("is_square", true)) {
                            imageRequest = ImageLoader.with(DisplayImageActivity.this).load(imageUrls.get(position)).fromNetwork();
                        } else {
                            String mSize = DensityUtils.getScreenWidth(AppContext.getApplication()) <= 720 ? ImageSize.SMALL : ImageSize.LARGE;
                            imageRequest = ImageLoader.with(DisplayImageActivity.this)
                                    .load(imageUrls.get(position)).fromNetwork();
                            imageRequest.size = mSize;
                        }
                    } else {
                        imageRequest = ImageLoader.with(DisplayImageActivity.this).load("file://" + imageUrls.get(position));
                    }
                    // All three callbacks are empty, so load progress and results cause no side
                    // effects here.
                    imageRequest.listener = new ImageLoadListener() {
                        @Override
                        public void onLoadStarted(View view) {
                        }

                        @Override
                        public void onLoadFailed(View view, String imageUrl, String message) {
                        }

                        @Override
                        public void onLoadSuccessed(View view,
                                                    String imageUrl, Object object) {
                        }
                    };
                    imageRequest.placeholder = Integer.MIN_VALUE;
                    imageRequest.into(imageView);
                }
            }
            return layout;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    // On Lollipop or later with a transition name, the decor background is set black and the name
    // is moved to the current page's image before supportFinishAfterTransition, so the return
    // animation uses the image now shown. Otherwise the activity finishes with the launcher's
    // animation.
    private void finishWithTransition() {
        if (hasTransitionItem() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0xFF000000));
            int currentItem = viewPager.getCurrentItem();
            // Only one view may carry the shared name. For example, if the gallery opened at index
            // 2 and was swiped to 4, view 4 gets the name and view 2 has it cleared.
            for (Map.Entry<Integer, WeakReference<ImageView>> entry : imageViews.entrySet()) {
                int position = entry.getKey();
                ImageView view = entry.getValue().get();
                if (view != null) {
                    view.setTransitionName(position == currentItem ? transitionItemName : null);
                }
            }
            supportFinishAfterTransition();
        } else {
            IntentLauncher.finishWithAnimation(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Storage permission results are forwarded to ImageSavePermission together with the
        // request code.
        ImageSavePermission.handleStoragePermissionResult(this, requestCode, grantResults);
    }

    // Fetches the image through the loader without a target view. On success it writes the bitmap
    // into the camera directory, named after the current millisecond time, and toasts success or
    // failure.
    final void saveImage(String imageUrl) {
        ImageRequest imageRequest = ImageLoader.with(this).load(imageUrl);
        imageRequest.listener = new ImageLoadListener() {
            @Override
            public void onLoadStarted(final View view) {
            }

            @Override
            public void onLoadFailed(View view, String iUrl, String message) {
            }

            @Override
            public void onLoadSuccessed(View v, String u, Object object) {
                try {
                    // The loaded object is cast to Bitmap. A different type or any write error
                    // throws, is caught, and ends in the failure toast.
                    if (ShareImageHelper.saveBitmap(mContext, (Bitmap) object,
                            ShareImageHelper.getCameraDir().getAbsolutePath(), System.currentTimeMillis() + "")) {
                        ToastUtil.showToast("图片保存到相册成功");
                    } else {
                        ToastUtil.showToast("图片保存到相册失败");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("图片保存到相册失败");
                }
            }
        };
        // fetch starts the load; a failure produces nothing visible because onLoadFailed is empty.
        imageRequest.fetch();
    }
}
