/*
 * Shows a product's images full screen in a swipeable pager, with an underline indicator following
 * the current page and a back image that closes the screen. onCreate reads a start position and a
 * serialized list of image entities from the intent extras. It wires the pager, indicator and back
 * button only when that list has at least one entry. Each page is built on demand by the inner
 * adapter, which loads a 640dp image URL into a zoomable view with the options prepared in
 * onCreate and shows a spinner while loading.
 */
package com.cyrovel.app.activity.product;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyrovel.app.R;
import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.lib.photoview.PhotoView;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.List;

public class ProductImageActivity extends Activity {

	public static final String PARAMS_CURRENT_POSITION = "params_current_position";
	public static final String PARAMS_IMAGE_INFO = "params_image_info";
	private ViewPager mViewPager;
	private UnderlinePageIndicator mIndicator;
	private DisplayImageOptions mImageOptions;
	private ImageView mBackImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer);
		// Built before the adapter is set because every page load reads these options; the view is
		// cleared before each load, images are cached on disc, and the loading drawable is shown
		// when a load fails.
		mImageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheOnDisc()
				.showImageOnFail(R.drawable.loadingimg).build();

		int imgPosition = this.getIntent().getExtras().getInt(PARAMS_CURRENT_POSITION);
		List<ImageInfoEntity> images = (List<ImageInfoEntity>) this.getIntent().getExtras().getSerializable(PARAMS_IMAGE_INFO);
		if (images != null && images.size() > 0) {
			mViewPager = (ViewPager) findViewById(R.id.pager);
			mViewPager.setAdapter(new ImageViewPagerAdapter(images));
			mBackImage = (ImageView) findViewById(R.id.product_photo_back);
			mBackImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProductImageActivity.this.finish();
				}
			});
			mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
			mIndicator.setViewPager(mViewPager);
			// Runs after the indicator is attached so both start on the requested page; a position
			// of 0, which getInt also returns when the extra is absent, opens the first image.
			mViewPager.setCurrentItem(imgPosition);
		}
	}

	/*
	 * ViewPager适配器
	 */
	private class ImageViewPagerAdapter extends PagerAdapter {

		private List<ImageInfoEntity> mImages;

		public ImageViewPagerAdapter(List<ImageInfoEntity> imgs) {
			this.mImages = imgs;
		}

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View v = getLayoutInflater().inflate(R.layout.image_viewer_item, null);
			PhotoView photoView = (PhotoView) v.findViewById(R.id.photoView);
			final ProgressBar loadingSpinner = (ProgressBar) v.findViewById(R.id.progressBar);
			String imgUrl = ImageUrlUtil.getImageUrl(mImages.get(position), ImageUrlUtil.ImageSize.size_640dp);
			// The spinner appears when loading starts and is hidden on failure, completion or
			// cancellation, so it does not stay up once the load ends.
			ImageLoaderUtil.displayImage(imgUrl, photoView, mImageOptions, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					loadingSpinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loadingSpinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loadingSpinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					loadingSpinner.setVisibility(View.GONE);
				}
			});
			
			((ViewPager) container).addView(v);
			// The page view itself is the key the pager stores, which is why destroyItem casts the
			// object back to a View and isViewFromObject compares by equality.
			return v;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

	}
}
