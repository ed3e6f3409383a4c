package com.cyrovel.app.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.lib.entity.product.Item;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.cyrovel.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * Product page: loads the item by its number from Product/{itemNumber} on the WWW host and shows
 * its title, price and first image. The image opens the gallery, the links open the return policy
 * or the manufacturer page, and Add to Cart puts one unit into the shared cart.
 */
public class ProductActivity extends BaseActivity {

	public static final String PARAM_PRODUCT_ITEM_NUMBER_STRING = "PARAM_PRODUCT_ITEM_NUMBER_STRING";
	// The callers put the key with this exact text. True means they opened the page with
	// push_left_in/scale_in, so closing it plays the reverse.
	public static final String PARAM_PRODUCT_PAGE_ANIMATIN_KEY = "String PARAM_PRODUCT_PAGE_ANIMATIN_KEY";

	private String mItemNumber;
	private boolean mIsAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);

		mItemNumber = getIntent().getStringExtra(PARAM_PRODUCT_ITEM_NUMBER_STRING);
		mIsAnimation = getIntent().getBooleanExtra(PARAM_PRODUCT_PAGE_ANIMATIN_KEY, false);
		loadItem();
	}

	@Override
	public void finish() {
		super.finish();
		if (mIsAnimation) {
			overridePendingTransition(R.anim.scale_out, R.anim.push_right_out);
		}
	}

	private void loadItem() {
		String url = HttpConfig.getWWWHost().appendPath("Product").appendPath(mItemNumber).build().toString();
		NeweggHttpClient.getClient().get(url, new NeweggResponseHandler<Item>(Item.class, R.id.container, R.id.loading_layout, R.id.error_view,
				findViewById(android.R.id.content)) {
			@Override
			public void onSuccess(Item result) {
				super.onSuccess(result);
				if (!isFinishing() && result != null) {
					setContentData(result);
				}
			}

			@Override
			public void onRetryClickedListener() {
				loadItem();
			}
		});
	}

	private void setContentData(final Item item) {
		((TextView) findViewById(R.id.product_title_textView)).setText(item.getDescription());
		((TextView) findViewById(R.id.product_price_textView)).setText("$" + item.getFormatFinalPrice());

		if (item.getImages() != null && item.getImages().size() > 0) {
			ImageView imageView = (ImageView) findViewById(R.id.product_imageView);
			ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getImages().get(0), ImageUrlUtil.ImageSize.size_300dp), imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ProductActivity.this, ProductImageActivity.class);
					intent.putExtra(ProductImageActivity.PARAMS_IMAGE_INFO, new ArrayList<ImageInfoEntity>(item.getImages()));
					intent.putExtra(ProductImageActivity.PARAMS_CURRENT_POSITION, 0);
					startActivity(intent);
				}
			});
		}

		setLinkButton(R.id.product_returnPolicy_button, item.getReturnPolicyUrl(), true);
		setLinkButton(R.id.product_manufacturer_button, item.getManufacturerHyperlink(), false);

		findViewById(R.id.product_addToCart_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cart's broadcast updates the badge on Home.
				ShoppingCartManager.addItemToCart(item.getItemNumber(), 1);
				MyToast.show(ProductActivity.this, getString(R.string.product_added_to_cart));
			}
		});
	}

	/**
	 * The link shows only when the item has its url; it opens the url in ProductReturnPolicyActivity.
	 */
	private void setLinkButton(int buttonId, final String url, final boolean isReturnPolicy) {
		if (!StringUtil.isEmpty(url)) {
			View button = findViewById(buttonId);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ProductActivity.this, ProductReturnPolicyActivity.class);
					intent.putExtra(ProductReturnPolicyActivity.PARAM_URL, url);
					intent.putExtra(ProductReturnPolicyActivity.PARAM_IS_RETURN_POLICY, isReturnPolicy);
					startActivity(intent);
				}
			});
		}
	}
}
