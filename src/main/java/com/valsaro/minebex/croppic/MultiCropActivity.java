/*
 * Lets the user page through the image file paths passed in the "images" extra, crop the current
 * image to a square through BdPhotoCropActivity, and return the paths once every image is square.
 * Each crop writes to a temporary file named by page index. When the crop returns OK, that path is
 * stored in cropResults and swapped into the pager's list so the cropped image is shown. Next
 * checks every image, cropped or original, by its decoded size, then either shows a toast or
 * returns the list as the activity result.
 */
package com.valsaro.minebex.croppic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pager.image.view.PagerImageView;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.compat.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.crop.BdPhotoCropActivity;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.AdViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@PageTrack(name = "图片选择")
@Router(bundleName = "Compat", value = "xr/base/crop_pic")
public class MultiCropActivity extends BaseActivity {

	private RelativeLayout imageWrapper;
	TextView indicator;
	private AdViewPager viewPager;
	private View backButton;
	private View cropButton;
	private View nextButton;

	MyImgLoopAdapter adapter;

	/**
	 * Original paths from the launching intent; may be null and never change after onCreate, so
	 * cropped paths live in cropResults.
	 */
	private List<String> images;
	/**
	 * Maps page index to the cropped file path, for pages whose crop returned OK.
	 */
	private SparseArray<String> cropResults;
	/**
	 * Rebuilt by every checkImages call and returned by Next.
	 */
	private ArrayList<String> selectedImages = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		useToolBarHelper(false);
		setContentView(R.layout.xretail_sdk_multi_crop_activity);
		images = getIntent().getStringArrayListExtra("images");
		imageWrapper = (RelativeLayout) findViewById(R.id.pdt_img_loop_video_wrapper);
		// Setting the height to the screen width gives a square viewing area to match the square
		// crop.
		imageWrapper.getLayoutParams().height = DensityUtils.getScreenWidth(this);
		backButton = findViewById(R.id.pdt_img_loop_iv_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		indicator = (TextView) findViewById(R.id.pdt_fraction_indicator);

		adapter = new MyImgLoopAdapter(this);
		nextButton = findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this::onNextClicked);
		cropButton = findViewById(R.id.crop_btn);
		cropButton.setOnClickListener(this::onCropClicked);

		viewPager = (AdViewPager) findViewById(R.id.pdt_img_loop_viewpager);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The indicator is 1-based, so the third of five pages shows 3/5; currentPosition
				// is the index that Crop and onActivityResult use.
				indicator.setText(String.format("%d/%d", position + 1, adapter.getCount()));
				currentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The adapter keeps its own copy of the list, so replacing a cropped entry there leaves
		// images untouched.
		adapter.images.clear();
		if (images != null) {
			adapter.images.addAll(images);
		}
		adapter.notifyDataSetChanged();
		indicator.setText(String.format("%d/%d", 1, adapter.getCount()));
		cropResults = new SparseArray<>();
	}

	int currentPosition = 0;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		new StringBuilder("onActivityResult: ").append(requestCode).append(" ").append(resultCode).append(" ").append(data);
		if (currentPosition != -1 && requestCode == 10029 && resultCode == Activity.RESULT_OK) {
			// The path is rebuilt from the same CROP_DIR and index naming that onCropClicked used,
			// so it names the file the crop screen wrote; a canceled crop changes nothing.
			cropResults.put(currentPosition , Consts.CROP_DIR + currentPosition + "_crop_temp.jpg");
			adapter.images.set(currentPosition, cropResults.get(currentPosition));
			adapter.notifyDataSetChanged();
		}
	}

	private void onNextClicked(View v) {
		if (!checkImages()) {
			ToastUtil.showToast("商品图片请调整裁剪为正方形再上传哦～");
			return;
		}
		Intent result = new Intent();
		result.putStringArrayListExtra("pick_extra_out_array", selectedImages);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	private void onCropClicked(View v) {
		int curIndex = currentPosition;
		// Does nothing if the list is missing or the position is past its end.
		if (images == null || curIndex >= images.size()) {
			return;
		}
		String sourcePath = images.get(curIndex);
		Intent aIntent = new Intent();
		Bundle aBundle = new Bundle();
		File tempFile = new File(Consts.CROP_DIR, curIndex + "_crop_temp.jpg");
		aBundle.putParcelable("com.yalantis.ucrop.InputUri", Uri.parse("file://" + sourcePath));
		aBundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(tempFile));
		// Equal X and Y ratio values request a square crop.
		aBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 750);
		aBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 750);
		aIntent.setClass(this, BdPhotoCropActivity.class);
		aIntent.putExtras(aBundle);
		// Request code 10029 ties this launch to the check in onActivityResult.
		startActivityForResult(aIntent, 10029);
	}

	private boolean checkImages() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the image bounds are read, without loading any pixels.
		options.inJustDecodeBounds = true;
		selectedImages.clear();
		for (int i = 0; images != null && i < images.size(); i++) {
			// Uses the cropped path if the page was cropped, otherwise the original path.
			String src = cropResults.get(i, images.get(i));
			try (FileInputStream in = new FileInputStream(src)) {
				BitmapFactory.decodeStream(in, null, options);
				int height = options.outHeight;
				int width = options.outWidth;

				// The first non-square image stops the check: 800 by 600 fails, while 800 by 800
				// is added. A failed check leaves selectedImages partly filled.
				if (width != height) {
					return false;
				}

				selectedImages.add(src);
				new StringBuilder("checkImgs: ").append(options.outWidth).append(" ").append(options.outHeight);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public static class MyImgLoopAdapter extends PagerAdapter {
		List<String> images;
		private RequestOptions glideOptions;

		private BaseActivity activity;

		public MyImgLoopAdapter(BaseActivity context) {
			activity = context;
			images = new ArrayList<>();
			// Memory and disk caches are both off, because a re-cropped page keeps the same file
			// path and would otherwise show the earlier image.
			glideOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout layout = new RelativeLayout(activity);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(layout);
			PagerImageView imageView = new PagerImageView(activity);
			layout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			if (images != null && images.size() > position && images.get(position) != null) {
				String url = images.get(position);
				// The stored values are plain file paths, so the file scheme is added before
				// loading.
				Glide.with(activity).load("file://" + url).apply(glideOptions).into(imageView);
			}
			return layout;
		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a swapped crop
		 * path is loaded again.
		 */
		@Override
		public int getItemPosition(Object object) {
			// 每次刷新数据都先remove，再add
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
