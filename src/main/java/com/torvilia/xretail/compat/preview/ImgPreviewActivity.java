/*
 * Shows a list of image sources in a swipeable pager, reading the list and the starting page from
 * the launching intent's "images" and "index" extras. onCreate wires the views and listeners
 * through setupViews, then showImages fills the adapter and moves to the requested page.
 * currentIndex is shared state: the page-change listener keeps it current, and the download path
 * reads it when the permission helper leads to saveCurrentImage, which has the adapter fetch the
 * bitmap and insert it into the device's media store. A single tap on an image or on the back
 * button finishes the activity.
 */
package com.torvilia.xretail.compat.preview;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.utils.ActivityUtils;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.annotation.AnalysePage;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageLoaderListener;
import com.valsaro.minebex.utils.PermissionTipUtils;
import com.valsaro.minebex.utils.ScreenUtils;
import com.valsaro.minebex.utils.ToastUtils;
import com.valsaro.minebex.views.AdViewPager;
import com.valsaro.minebex.views.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@AnalysePage(value = "")
@Router(bundleName = "Compat", value = {"xr/compat/img_preview"})
public class ImgPreviewActivity extends BaseActivity {
    private View backButton;
    private TextView indicator;
    private RelativeLayout rootLayout;

    protected AdViewPager viewPager;

    // Stays -1 until showImagesAt reads the pager's current item; after that every page selection
    // updates it, and saving and the back button both use it.
    private int currentIndex = -1;

    private RelativeLayout videoWrapper;

    private ImagePagerAdapter adapter;

    private View downloadButton;
    private List<String> images;
    private boolean fullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏蔽toolbar
        useToolBarHelper(false);
        setContentView(R.layout.compat_activity_image_loop_mask);
        // Both callbacks close the screen, so tapping an image and pressing back behave the same.
        setupViews(new ImageClickListener() {
            @Override
            public void onImageClick(int index) {
                ActivityUtils.finishActivity(ImgPreviewActivity.this);
            }

            @Override
            public void onBackClick(int position) {
                ActivityUtils.finishActivity(ImgPreviewActivity.this);
            }
        });
        images = getIntent().getStringArrayListExtra("images");
        // A missing "index" extra gives -1. That value still passes the bounds check in
        // showImagesAt, so the page the pager settles on is read back afterwards.
        currentIndex = getIntent().getIntExtra("index", -1);
        showImages(images, currentIndex, false);
    }

    // Queries only the DATA column of the given content URI and returns the value from its first
    // row as a file path.
    public static String getPathFromUri(Uri uri, ContentResolver contentResolver) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the result to ImgPreviewPermissionHelper together with the grant results, so
        // that helper decides whether to save or to show a hint.
        ImgPreviewPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // Saves whichever page currentIndex points at. currentIndex must be between 0 and count - 1,
    // because the adapter indexes its list directly.
    void saveCurrentImage() {
        adapter.saveImage(currentIndex);
    }

    void showStoragePermissionHint() {
        PermissionTipUtils.showTip(this, R.string.string_permission_external_storage, false);
    }

    void showStoragePermissionRationale() {
        PermissionTipUtils.showTip(this, R.string.string_permission_external_storage, false);
    }

    private void setupViews(final ImageClickListener clickListener) {
        rootLayout = (RelativeLayout) findViewById(R.id.pdt_img_loop_root);

        videoWrapper = (RelativeLayout) findViewById(R.id.pdt_img_loop_video_wrapper);
        // Sets the wrapper's height equal to the screen width in pixels. This edits the existing
        // params object before the first layout pass.
        ViewGroup.LayoutParams params = videoWrapper.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth(this);

        downloadButton = findViewById(R.id.ll_download_pic);

        backButton = findViewById(R.id.pdt_img_loop_iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onBackClick(currentIndex);
            }
        });

        indicator = (TextView) rootLayout.findViewById(R.id.pdt_fraction_indicator);
        adapter = new ImagePagerAdapter(this, clickListener);
        viewPager = (AdViewPager) findViewById(R.id.pdt_img_loop_viewpager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes so that saving and the back button act on
                // the visible page.
                currentIndex = position;
                updateIndicator(position, adapter.getCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through the permission check instead of calling saveCurrentImage
                // directly.
                ImgPreviewPermissionHelper.saveImageWithPermissionCheck(ImgPreviewActivity.this);
            }
        });
    }

    private void updateIndicator(int position, int count) {
        // Passes a 1-based position and the total; for example, page 0 of 5 supplies 1 and 5.
        indicator.setText(String.format("", position + 1, count));
    }

    public void showImages(final List<String> images, final int index, final boolean fullScreen) {
        showImagesAt(images, index, fullScreen, false);
    }

    // Replaces the adapter's list only when forceReset is set or the adapter is empty; otherwise
    // the existing list is kept and the index applies to that list. Because getItemPosition
    // returns POSITION_NONE, the notify call rebuilds every page.
    public void showImagesAt(List<String> images, int index, boolean fullScreen, boolean forceReset) {
        this.fullScreen = fullScreen;
        if (forceReset || adapter.isEmpty()) {
            adapter.setImages(images, fullScreen);
        }
        adapter.notifyDataSetChanged();
        rootLayout.setVisibility(View.VISIBLE);
        // With 3 images, index 2 moves the pager and index 3 is ignored, leaving the pager on its
        // current item; currentIndex is then taken from the pager either way.
        if (index <= (adapter.getCount() - 1)) {
            viewPager.setCurrentItem(index, false);
        }
        this.currentIndex = viewPager.getCurrentItem();
        updateIndicator(currentIndex, adapter.getCount());
    }

    public interface ImageClickListener {

        void onImageClick(int index);


        void onBackClick(int index);
    }

    // Builds each page on demand from its own list of sources, and reports taps to the listener. A
    // page is its root view, which is returned directly as the page key.
    public static class ImagePagerAdapter extends PagerAdapter {
        final String[] texts = { "", "" };
        private Context context;
        private List<String> images;
        private boolean hasHeader;
        private ImageClickListener listener;

        public ImagePagerAdapter(Context context , ImageClickListener listener) {
            this.context = context;
            this.images = new ArrayList<>();
            this.listener = listener;
        }

        public boolean isEmpty() {
            return images.size() == 0;
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not reach the pages until setImages runs again.
         */
        public void setImages(List<String> images, boolean hasHeader) {
            this.images.clear();
            this.images.addAll(images);
            this.hasHeader = hasHeader;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Fetches the source at index with no target view. On success it casts the result to a
         * Bitmap and inserts it into the media store, titled with the current time in
         * milliseconds. The start and failure callbacks are empty, so a failed load shows no
         * message.
         */
        public void saveImage(int index) {
            ImageLoader.with(context)
                    .load(images.get(index))
                    .setListener(new ImageLoaderListener() {
                        @Override
                        public void onLoadStarted(View view) {

                        }

                        @Override
                        public void onLoadFailed(View view, String imageUrl, String message) {

                        }

                        @Override
                        public void onLoadSuccessed(View view, String imageUrl, Object resource) {

                            try {
                                // insertImage returns the new content URI as a string, or null. A
                                // non-Bitmap resource throws a ClassCastException here, which the
                                // catch below handles.
                                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), (Bitmap) resource, System.currentTimeMillis() + "", "description");
                                if (url != null) {
                                    // The content URI is resolved to a file path so that only that
                                    // file is scanned; if no path comes back, the whole external
                                    // storage root is scanned instead.
                                    String path = getPathFromUri(Uri.parse(url), context.getContentResolver());
                                    if (path != null) {
                                        File file = new File(path);
                                        Uri uri = Uri.fromFile(file);
                                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        scannerIntent.setData(uri);
                                        context.sendBroadcast(scannerIntent);
                                    }else{
                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE , Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                                    }
                                    ToastUtils.show("图片保存到相册成功");
                                } else {
                                    ToastUtils.show("");
                                }
                            } catch (Exception e) {
                                ToastUtils.show("");
                            }
                            // Runs after every outcome, including after the catch, so a
                            // storage-wide scan is sent even when a single-file scan was already
                            // sent.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE , Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                    })
                    .fetch();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object)   ;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every notifyDataSetChanged destroy and recreate all pages, so a replaced list
            // always shows its new entries.
            return POSITION_NONE;
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view;
            // When hasHeader is set (it takes the fullScreen flag), page 0 is an empty clickable
            // frame instead of an image, and the source at index 0 is not shown.
            if (position == 0 && hasHeader) {
                FrameLayout layout = new FrameLayout(context);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(position);
                        }
                    }
                });
                container.addView(layout);
                view = layout;
            } else {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(relativeLayout);


                // Pinch zoom is capped at 4x, and a double tap zooms to 1.5x.
                TouchImageView imageView = new TouchImageView(context);
                imageView.setMaxZoom(4f);
                imageView.setDoubleTapZoom(1.5f);


                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                relativeLayout.addView(imageView);


                imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // onSingleTapConfirmed fires only once the double-tap window has passed,
                        // so a double tap to zoom does not close the screen.
                        if (listener != null) {
                            listener.onImageClick(position);
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                });

                // Guards against a short list or a null entry; if either applies, the page stays
                // as an empty container.
                if (images != null && images.size() > position && images.get(position) != null) {
                    loadImageInto(images.get(position), imageView);
                }

                view = relativeLayout;
            }
            return view;
        }

        private void loadImageInto(String url, ImageView view) {
            if (url.startsWith("http")) {
                ImageLoader.with(context)
                        .remoteSource()
                        .load(url)
                        .remoteOptions()
                        .into(view);
            } else {
                ImageLoader.with(context)
                        .load("file://" + url) //local file
                        .into(view);
            }

        }


    }
}
