/*
 * Shows the saved shopping cart, has the server price it, and lets the user change quantities,
 * remove items, pick shipping methods, apply FlashCash and start checkout. onResume decides
 * whether to post the local cart data to the pricing endpoint by comparing it with a snapshot that
 * onStop records. A successful response passes through buildCart, which syncs ShoppingCartManager
 * and then rebuilds the error dialog, price summary, per-shipment item lists and checkout buttons
 * in that order. User edits go to ShoppingCartManager first and then trigger another pricing
 * request. Every async callback checks mContainer, which onDestroy clears, before touching views.
 */
package com.cyrovel.app.activity.shoppingcart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.checkout.CheckoutActivity;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.paypal.PayPalForMyCartActivity;
import com.cyrovel.app.activity.paypal.PayPalManager;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.checkout.UINoteItemInfoEntity;
import com.cyrovel.lib.entity.checkout.UIShoppingDirectCheckoutEntity;
import com.cyrovel.lib.entity.common.UIShoppingCartPromotionCodeInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.order.UIProhibitedInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShippingMethodItemInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartListInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartUnitInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingItemInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingOrderInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIWarningInfoEntity;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartDataInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity {

	// 运费
	public static final int REQUEST_CODE_SHIPPING_SHARGE = 100;
	/**
	 * Intent extra key for the cart's zip code, sent to UpdateShippingChargeActivity from both
	 * branches of setOrderShippingCharge.
	 */
	public static final String EXTRA_CART_ZIP_CODE = "EXTRA_CART_ZIP_CODE";
	/**
	 * Intent extra key for an order's shipping method list, sent only when that order has no
	 * shipping method error.
	 */
	public static final String EXTRA_CART_SHIPPING_METHOD_LIST = "EXTRA_CART_SHIPPING_METHOD_LIST";

	// FLASH CASH
	public static final int REQUEST_CODE_FLASH_CASH = 101;
	/**
	 * Bundle key under which the last server cart result is handed to FlashCashActivity.
	 */
	public static final String EXTRA_CART_RESULT_INFO = "EXTRA_CART_RESULT_INFO";

	// CHECK OUT
	public static final String EXTRA_CHECK_OUT_DATA = "EXTRA_CHECK_OUT_DATA";
	/**
	 * Bundle flag that goToCheckout sets to true on the secure checkout path and to false on the
	 * PayPal path.
	 */
	public static final String EXTRA_CHECK_OUT_IS_SECURE_CHECKOUT = "EXTRA_CHECK_OUT_IS_SECURE_CHECKOUT";

	/**
	 * Also used as a liveness marker: onDestroy sets it to null, and the response callbacks,
	 * buildCart and showEmptyCartUI skip all view work once it is null.
	 */
	private View mContainer;
	private View mEmptyView;
	private View mErrorView;
	private View mLoadingView;

	/**
	 * Request body for pricing and the source of zip code, items, default shipping methods and
	 * promotion codes for checkout; updateCustomerNumberZipCode and goToCheckout write into it.
	 */
	private UIShoppingCartDataInfoEntity mShoppingCartData;
	/**
	 * Latest cart returned by the server; the FlashCash edit click and goToCheckout read its grand
	 * total from here, so it is only meaningful after buildCart has run.
	 */
	private UIShoppingCartInfoEntity mShoppingCartResultInfo;

	/**
	 * Tags that mark the views edit mode toggles; setOrderItem attaches them only to rows that are
	 * not free gifts.
	 */
	private final String TAG_REMOVE_BUTTON = "TAG_REMOVE_BUTTON";
	private final String TAG_QTY = "TAG_QTY";
	private final String TAG_UNIT_PRICE = "TAG_UNIT_PRICE";
	private Typeface mOpensansFont;
	/**
	 * Snapshot fields written in onStop and compared in onResume to decide whether the cart must
	 * be priced again.
	 */
	private int mLastCustomerID;
	private int mLastItemCount;
	private Date mLastTime;
	private String mLastZipCode;
	/**
	 * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000. A snapshot older than this
	 * forces a new pricing request.
	 */
	private static final int SESSION_TIME = 30 * 60 * 1000;

	private TextView mTopNoteTextView;
	private LinearLayout mShippingLayout;
	private Button mSecureCheckoutButton;
	private ImageButton mPaypalCheckoutButton;
	private TextView mSubTotalTitleTextView;
	private TextView mSubTotalPriceTextView;
	private TextView mShippingChargeTextView;
	private TextView mTaxTextView;
	private TextView mTotalPriceTextView;
	private TextView mEWRATextView;
	private TextView mFlashCashPriceTextView;
	private ImageView mFlashCashEditImageView;
	private TextView mFlashCashTextView;
	private View mFlashCashLayout;
	private View mEWRALayout;
	private View mPaypalLayout;

	/**
	 * Stays true until the first response that carries a body, so only the very first request uses
	 * the full-screen loading view.
	 */
	private boolean mIsFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this call has to precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		setTitle("Shopping Cart");
		setContentView(R.layout.shopping_cart);

		mShoppingCartData = ShoppingCartManager.getCartData();
		mOpensansFont = Typeface.createFromAsset(getAssets(), "font/opensans-condlight.ttf");

		mContainer = findViewById(R.id.container);
		mTopNoteTextView = (TextView) findViewById(R.id.shopping_cart_top_note);
		mShippingLayout = (LinearLayout) findViewById(R.id.shopping_cart_shipping_layout);
		mSecureCheckoutButton = (Button) findViewById(R.id.shopping_cart_secure_checkout_button);
		mPaypalCheckoutButton = (ImageButton) findViewById(R.id.shopping_cart_paypal_button);

		mEmptyView = findViewById(R.id.shopping_cart_empty);

		mErrorView = findViewById(R.id.error_view);
		mLoadingView = findViewById(R.id.loading_layout);

		mSubTotalTitleTextView = (TextView) findViewById(R.id.shopping_cart_subTotal_tilte);
		mSubTotalPriceTextView = (TextView) findViewById(R.id.shopping_cart_subTotal_price);
		mShippingChargeTextView = (TextView) findViewById(R.id.shopping_cart_shipping_charge_price);
		mTaxTextView = (TextView) findViewById(R.id.shopping_cart_tax_price);
		mTotalPriceTextView = (TextView) findViewById(R.id.shopping_cart_total_price);

		mEWRATextView = (TextView) findViewById(R.id.shopping_cart_ewra_price);
		mFlashCashPriceTextView = (TextView) findViewById(R.id.shopping_cart_flashCash_price_textView);
		mFlashCashEditImageView = (ImageView) findViewById(R.id.shopping_cart_flashCash_edit);
		mFlashCashTextView = (TextView) findViewById(R.id.shopping_cart_flashCash_textView);

		mFlashCashLayout = findViewById(R.id.shopping_cart_flashCash_price_row);
		mEWRALayout = findViewById(R.id.shopping_cart_ewra_price_layout);
		mPaypalLayout = findViewById(R.id.shopping_cart_paypal_button_layout);

		// Puts the logged-in customer's number, login name and zip into the cart data before the
		// first pricing request goes out.
		updateCustomerNumberZipCode();

		// The FlashCash row is shown or hidden once, from app config, and is not changed again in
		// this class.
		if (AppConfigManager.getConfig().isEnableFlashCash()) {
			mFlashCashLayout.setVisibility(View.VISIBLE);
		} else {
			mFlashCashLayout.setVisibility(View.GONE);
		}
	}

	protected void onResume() {
		super.onResume();
		setSupportProgressBarIndeterminateVisibility(false);
		// An empty cart shows the empty view without contacting the server.
		if (ShoppingCartManager.getItemCount() > 0) {
			mEmptyView.setVisibility(View.GONE);

			// On the first resume mLastTime is null, so the cart is always loaded once after
			// onCreate.
			Date now = new Date(System.currentTimeMillis());
			// A customer who has logged in since the last stop has the cart priced for them.
			boolean newCustomer = LoginManager.getInstance().getCustomerInfo() != null && mLastCustomerID != LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
			// mLastCustomerID is 0 until onStop runs, so a logged-in customer with a non-zero
			// number also counts as new on the first resume.
			if (newCustomer) {
				updateCustomerNumberZipCode();
			}
			// 判断是否需要重新计算购物车价格
			if (mLastTime == null || mLastItemCount != ShoppingCartManager.getItemCount() || (mLastZipCode == null ? ShoppingCartManager.getCartData().getZipCode() != null : !mLastZipCode.equalsIgnoreCase(ShoppingCartManager.getCartData().getZipCode()))
					|| now.getTime() - mLastTime.getTime() > SESSION_TIME || newCustomer) {

				loadShoppingCartData();
			}
		} else {
			showEmptyCartUI();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The cart is saved before the snapshot is taken, so the snapshot matches what is on disk.
		ShoppingCartManager.saveToDisk();
		mLastItemCount = ShoppingCartManager.getItemCount();
		mLastTime = new Date(System.currentTimeMillis());
		mLastZipCode = ShoppingCartManager.getCartData().getZipCode();
		// A logged-out state is recorded as customer 0.
		if (LoginManager.getInstance().getCustomerInfo() != null)
			mLastCustomerID = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
		else
			mLastCustomerID = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContainer = null;
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CODE_SHIPPING_SHARGE == requestCode) {
			// Other result codes from the shipping screen cause neither an update nor a reload.
			if (resultCode == UpdateShippingChargeActivity.RESULT_DEFAULT_SHIPPING_METHOD_UPDATED) {
				UIShippingMethodInfoEntity selectedShippingMethod = (UIShippingMethodInfoEntity) data.getExtras().get("EXTRA_SELECTED_SHIPPING_METHOD");
				if (selectedShippingMethod != null) {
					// Even without a selected method the cart is repriced, so shipping charges
					// shown always come from a fresh response.
					ShoppingCartManager.updateShippingMethod(selectedShippingMethod);
				}
				loadShoppingCartData();
			}
		} else if (REQUEST_CODE_FLASH_CASH == requestCode) {
			// FlashCashActivity returns an already priced cart, so it is rendered directly without
			// another request and with no error description.
			if (data != null && data.getExtras() != null) {
				if (data.getExtras().containsKey("EXTRA_UPDATED_CART_DATA")) {
					UIShoppingCartInfoEntity cartData = (UIShoppingCartInfoEntity) data.getExtras().get("EXTRA_UPDATED_CART_DATA");
					if (cartData != null) {
						buildCart(cartData, null);
					}
				}
			}
		}
	}

	/**
	 * load cart data
	 */
	private void loadShoppingCartData() {
		String url = HttpConfig.getSSLHost().appendPath("ShoppingCart.egg").build().toString();
		Type typeList = new TypeToken<MessageEntity<UIShoppingCartInfoEntity>>() {
		}.getType();
		// The container and error view are handed to the response handler, which it may use for
		// its default loading and error display on later requests.
		NeweggHttpClient.getClient().postJson(url, mShoppingCartData, new NeweggResponseHandler<MessageEntity<UIShoppingCartInfoEntity>>(typeList, mContainer, ShoppingCartActivity.this, mErrorView) {
			@Override
			public void onStart() {
				// Checkout is blocked while a request is in flight; within this class only
				// setCheckoutButton, reached through buildCart, enables the buttons again.
				mSecureCheckoutButton.setEnabled(false);
				mPaypalCheckoutButton.setEnabled(false);
				// The first load hides everything behind the loading view; later loads keep the
				// current cart visible and use the handler's default start behaviour.
				if (mIsFirstLoad) {
					mLoadingView.setVisibility(View.VISIBLE);
					mContainer.setVisibility(View.GONE);
					mErrorView.setVisibility(View.GONE);
				} else {
					super.onStart();
				}

			}

			@Override
			public void onSuccess(final MessageEntity<UIShoppingCartInfoEntity> result) {
				super.onSuccess(result);
				if (mContainer != null) {
					// A body means success; a message returned alongside it is shown as a notice
					// by buildCart rather than as a failure.
					if (result != null && result.getBody() != null) {
						if (mIsFirstLoad) {
							mIsFirstLoad = false;
						}
						mContainer.setVisibility(View.VISIBLE);

						// Focus is moved to the top note so the rebuilt list does not keep focus
						// on a stale child view.
						mTopNoteTextView.requestFocus();
						mTopNoteTextView.requestFocusFromTouch();

						buildCart(result.getBody(), result.getDescription());
					} else {
						// With neither a body nor a description the screen is left as it was.
						if (result == null || StringUtil.isEmpty(result.getDescription())) {
							return;
						} else {
							mContainer.setVisibility(View.GONE);
							mErrorView.setVisibility(View.VISIBLE);

							final TextView errorTextView = (TextView) mErrorView.findViewById(R.id.error_textview);
							errorTextView.setText(result.getDescription());
							// The retry button on the error view repeats the same request with the
							// current cart data.
							mErrorView.findViewById(R.id.retry).setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									loadShoppingCartData();

								}
							});
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The loading view is hidden after success or failure, except when the activity is
				// already destroyed.
				if (mContainer != null) {
					mLoadingView.setVisibility(View.GONE);
					setSupportProgressBarIndeterminateVisibility(false);
				}

			}

			@Override
			public void onRetryClickedListener() {
				// Retry requested by the handler's own error UI runs the same request again.
				loadShoppingCartData();
			}
		});
	}

	/**
	 * after success
	 * 
	 * @param cartInfo
	 *            cart returned by the server
	 * @param errorDescription
	 *            error description
	 */
	private void buildCart(final UIShoppingCartInfoEntity cartInfo, final String errorDescription) {
		if (mContainer != null) {
			// The result is stored and synced into ShoppingCartManager before any view is built,
			// because later clicks read both; the dialog comes first so it shows over the rebuilt
			// cart.
			mShoppingCartResultInfo = cartInfo;
			ShoppingCartManager.syncShoppingCart(cartInfo);
			setGobalError(cartInfo, errorDescription);
			// サマリー
			setPriceSummery(cartInfo);
			// リスト
			setOrderList(cartInfo);
			// checkout
			setCheckoutButton(cartInfo);
		}
	}

	/**
	 * 価格の説明
	 * 
	 * @param cartInfo
	 */
	private void setPriceSummery(final UIShoppingCartInfoEntity cartInfo) {
		// Builds HTML with the quantity in bold; 3 items gives "Subtotal (<b>3</b> items)", while
		// 1 or 0 gives the singular " item)".
		String subTotalDesc = new StringBuilder("Subtotal (<b>").append(cartInfo.getTotalItemQty()).append("</b>").append(cartInfo.getTotalItemQty() > 1 ? " items)" : " item)").toString();
		mSubTotalTitleTextView.setText(Html.fromHtml(subTotalDesc));
		mSubTotalPriceTextView.setText(cartInfo.getSubTotal());
		mShippingChargeTextView.setText(cartInfo.getShippingCharge());
		mTaxTextView.setText(cartInfo.getTaxAmount());
		mTotalPriceTextView.setText(cartInfo.getGrandTotalAmount());
		mFlashCashPriceTextView.setText(cartInfo.getPromotionAmount());

		// The EWRA row appears only when the server sends a non-empty amount.
		if (!StringUtil.isEmpty(cartInfo.getEWRAamount())) {
			mEWRATextView.setText(cartInfo.getEWRAamount());
			mEWRALayout.setVisibility(View.VISIBLE);
		} else {
			mEWRALayout.setVisibility(View.GONE);
		}

		// The click passes the latest result to FlashCashActivity through the login check, which
		// returns with REQUEST_CODE_FLASH_CASH handled in onActivityResult.
		mFlashCashEditImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(EXTRA_CART_RESULT_INFO, mShoppingCartResultInfo);
				LoginManager.getInstance().checkLoginForResult(ShoppingCartActivity.this, FlashCashActivity.class, REQUEST_CODE_FLASH_CASH, bundle, false);
			}
		});

		// Counts only codes the server reports as applied; two applied codes give the label
		// "<b>2</b> FlashCash", and none leaves plain "FlashCash".
		int pCodeCount = 0;
		String pCodeCountDesc = "FlashCash";
		if (cartInfo.getShoppingCartPromotionCodeInfoList() != null) {
			for (UIShoppingCartPromotionCodeInfoEntity code : cartInfo.getShoppingCartPromotionCodeInfoList()) {
				if (code.isSuccessfulApplied()) {
					pCodeCount++;
				}
			}
		}
		if (pCodeCount > 0) {
			pCodeCountDesc = "<b>" + pCodeCount + "</b> " + pCodeCountDesc;
		}
		mFlashCashTextView.setText(Html.fromHtml(pCodeCountDesc));
	}

	/**
	 * 注文リスト
	 * 
	 * @param cartInfo
	 */
	@SuppressLint("NewApi")
	private void setOrderList(final UIShoppingCartInfoEntity cartInfo) {

		// A null order list is treated as an empty cart.
		if (cartInfo.getOrderList() == null) {
			showEmptyCartUI();
		} else {
			// The list is rebuilt from scratch on every response, so old shipment cells are
			// removed first to avoid duplicates.
			mShippingLayout.removeAllViews();

			int idx = 0;
			// 注文リストのループ
			for (final UIShoppingOrderInfoEntity order : cartInfo.getOrderList()) {
				// One-based index used in the shipment title.
				idx++;

				ViewGroup shippingView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.shopping_cart_shipping_cell, mShippingLayout, false);
				final LinearLayout orderItemsLayout = (LinearLayout) shippingView.findViewById(R.id.shopping_cart_shipping_items_layout);
				final TextView titleTextView = (TextView) shippingView.findViewById(R.id.shopping_cart_shipping_title);
				final ImageView editImageView = (ImageView) shippingView.findViewById(R.id.shopping_cart_shipping_edit);
				final Button editDoneButton = (Button) shippingView.findViewById(R.id.shopping_cart_shipping_edit_done);

				titleTextView.setTypeface(mOpensansFont);

				if (cartInfo.getOrderList().size() > 1) {
					// For the second of three orders this reads "SHIPPING 2 OF 3"; a single order
					// is labelled "SHIPPING 1".
					titleTextView.setText("SHIPPING " + idx + " OF " + cartInfo.getOrderList().size());
				} else {
					titleTextView.setText("SHIPPING 1");
				}

				for (final UIShippingMethodItemInfoEntity shippingMethodItemInfo : order.getShippingMethodItemList()) {
					UIShoppingCartListInfoEntity product = null;
					// Finds the first cart entry with a non-empty item list whose primary item
					// number matches the shipping item, ignoring case.
					for (UIShoppingCartListInfoEntity cartEntry : cartInfo.getShoppingCartList()) {
						if (cartEntry.getShoppingItemList() != null && cartEntry.getShoppingItemList().size() > 0 && cartEntry.getPrimaryItemNumber().equalsIgnoreCase(shippingMethodItemInfo.getItemNumber())) {
							product = cartEntry;
							break;
						}
					}
					// Shipping items without a matching cart entry are skipped and produce no row.
					if (product != null) {
						setOrderItem(orderItemsLayout, shippingMethodItemInfo, product);
					}
				}

				setOrderShippingCharge(shippingView, order);
				// Entering edit mode swaps the edit icon for the Done button, shows the tagged
				// remove buttons and hides the tagged quantity views, all within this shipment
				// only.
				editImageView.setOnClickListener(new OnClickListener() {

					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						editDoneButton.setVisibility(View.VISIBLE);
						editImageView.setVisibility(View.GONE);

						Animation animRemoveButtonIn = AnimationUtils.loadAnimation(ShoppingCartActivity.this, R.anim.shopping_cart_remove_button_in);
						Animation animQtyOut = AnimationUtils.loadAnimation(ShoppingCartActivity.this, R.anim.shopping_cart_qty_layout_out);

						for (View foundView : getViewsByTag(orderItemsLayout, TAG_REMOVE_BUTTON)) {
							foundView.setVisibility(View.VISIBLE);
							foundView.startAnimation(animRemoveButtonIn);
						}

						for (View foundView : getViewsByTag(orderItemsLayout, TAG_QTY)) {
							foundView.setVisibility(View.GONE);
							foundView.startAnimation(animQtyOut);
						}

						// INVISIBLE rather than GONE keeps the unit price's space so the row
						// layout does not shift while editing.
						for (View view : getViewsByTag(orderItemsLayout, TAG_UNIT_PRICE)) {
							view.setVisibility(View.INVISIBLE);
						}

					}
				});

				// Item count captured when the list was built; Done compares against it to decide
				// whether removals during editing need a reprice.
				final int preItemCount = ShoppingCartManager.getItemCount();
				editDoneButton.setOnClickListener(new OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						editDoneButton.setVisibility(View.GONE);
						editImageView.setVisibility(View.VISIBLE);

						for (View foundView : getViewsByTag(orderItemsLayout, TAG_REMOVE_BUTTON)) {
							foundView.setVisibility(View.GONE);

						}

						for (View foundView : getViewsByTag(orderItemsLayout, TAG_QTY)) {
							foundView.setVisibility(View.VISIBLE);

						}

						for (View foundView : getViewsByTag(orderItemsLayout, TAG_UNIT_PRICE)) {
							foundView.setVisibility(View.VISIBLE);
						}

						// Removing items only updates ShoppingCartManager and the views; this is
						// where the changed cart is sent for pricing, or the empty view is shown
						// if nothing remains.
						if (ShoppingCartManager.getItemCount() > 0) {
							if (ShoppingCartManager.getItemCount() != preItemCount) {
								loadShoppingCartData();
							}
						} else {
							showEmptyCartUI();
						}
					}
				});

				mShippingLayout.addView(shippingView);
			}
		}
	}

	/**
	 * check order has error
	 */
	private boolean hasShippingMethodError(UIShoppingOrderInfoEntity order) {

		// Exactly one shipping method with a null code marks an order as unable to ship; an empty
		// list or several methods do not.
		if (order.getShippingMethodList() != null && order.getShippingMethodList().size() == 1 && order.getShippingMethodList().get(0).getCode() == null) {

			return true;
		}
		return false;
	}

	private void setOrderShippingCharge(ViewGroup parentView, final UIShoppingOrderInfoEntity order) {
		View shippingChargelayout = parentView.findViewById(R.id.shopping_cart_shipping_shipingCharge_layout);
		TextView shippingChargeView = (TextView) parentView.findViewById(R.id.shopping_cart_shipping_shipingCharge);
		TextView shippingChargeDescView = (TextView) parentView.findViewById(R.id.shopping_cart_shipping_shipingCharge_desc);

		if (hasShippingMethodError(order)) {
			// The error method's name is shown in red, and tapping opens the shipping screen with
			// only the zip code, without a method list.
			shippingChargeDescView.setText(order.getShippingMethodList().get(0).getName());
			shippingChargeDescView.setTextColor(getResources().getColor(R.color.text_red));
			shippingChargeDescView.setVisibility(View.VISIBLE);
			shippingChargelayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ShoppingCartActivity.this, UpdateShippingChargeActivity.class);
					intent.putExtra(EXTRA_CART_ZIP_CODE, mShoppingCartData.getZipCode());

					startActivityForResult(intent, REQUEST_CODE_SHIPPING_SHARGE);
				}
			});
		} else {
			// With no zip code the charge views keep their layout defaults and only the tap
			// handler is set.
			if (!StringUtil.isEmpty(mShoppingCartData.getZipCode())) {
				UIShippingMethodInfoEntity defaultMethod = null;
				// The first method flagged as default supplies the charge and the gray
				// description; if none is flagged, the description is hidden.
				Iterator<UIShippingMethodInfoEntity> iterator = order.getShippingMethodList().iterator();
				while (iterator.hasNext()) {
					UIShippingMethodInfoEntity method = iterator.next();
					if (method.isDefault()) {
						defaultMethod = method;
						break;
					}
				}
				if (defaultMethod != null) {

					shippingChargeView.setText(defaultMethod.getShippingChargeInfo());
					shippingChargeDescView.setTextColor(getResources().getColor(R.color.text_gray));
					shippingChargeDescView.setText(defaultMethod.getName());
					shippingChargeDescView.setVisibility(View.VISIBLE);
				} else {
					shippingChargeDescView.setVisibility(View.GONE);
				}

			}

			shippingChargelayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ShoppingCartActivity.this, UpdateShippingChargeActivity.class);
					intent.putExtra(EXTRA_CART_ZIP_CODE, mShoppingCartData.getZipCode());
					// The order's method list is sent so the shipping screen can offer those
					// choices; the chosen one comes back through onActivityResult.
					intent.putExtra(EXTRA_CART_SHIPPING_METHOD_LIST, order.getShippingMethodList());
					startActivityForResult(intent, REQUEST_CODE_SHIPPING_SHARGE);

				}
			});

		}
	}

	/**
	 * 注文リスト内で各商品詳細
	 * 
	 * @param parentView
	 */

	private void setOrderItem(ViewGroup parentView, UIShippingMethodItemInfoEntity shippingMethodItemInfo, UIShoppingCartListInfoEntity product) {

		// Each row is drawn from the first shopping item of the matched cart entry; setOrderList
		// only passes entries whose list is non-empty.
		final UIShoppingItemInfoEntity shoppingItem = product.getShoppingItemList().get(0);

		final View orderItemView = LayoutInflater.from(this).inflate(R.layout.shopping_cart_shipping_cell_item, parentView, false);
		// The image, the title and the property block each open the product page for the shipping
		// item's number.
		orderItemView.findViewById(R.id.shopping_cart_item_image_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToProdcutPage(shippingMethodItemInfo.getItemNumber());
			}
		});

		final ImageView productImageView = (ImageView) orderItemView.findViewById(R.id.shopping_cart_product_ImageView);
		ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(shoppingItem.getItemImage(), ImageUrlUtil.ImageSize.size_125dp), productImageView);

		View saleEndsView = orderItemView.findViewById(R.id.shopping_cart_sale_ends_layout);
		if (!StringUtil.isEmpty(shoppingItem.getSaleEndsIn())) {
			saleEndsView.setVisibility(View.VISIBLE);
			TextView saleEndsTextView = (TextView) orderItemView.findViewById(R.id.shopping_cart_sale_ends_desc);
			saleEndsTextView.setText(shoppingItem.getSaleEndsIn());
		} else {
			saleEndsView.setVisibility(View.GONE);
		}

		final TextView productNameTextView = (TextView) orderItemView.findViewById(R.id.shopping_cart_item_product_name);
		productNameTextView.setText(shoppingItem.getTitle());
		productNameTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToProdcutPage(shippingMethodItemInfo.getItemNumber());
			}
		});

		final LinearLayout productPropertyLayout = (LinearLayout) orderItemView.findViewById(R.id.shoopping_cart_item_property);
		if (!StringUtil.isEmpty(shoppingItem.getPropertyValues())) {
			productPropertyLayout.setVisibility(View.VISIBLE);
			setProductProperty(productPropertyLayout, shoppingItem.getPropertyValues());

			productPropertyLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToProdcutPage(shippingMethodItemInfo.getItemNumber());
				}
			});
		} else {
			productPropertyLayout.setVisibility(View.GONE);
		}

		LinearLayout productNoteLayout = (LinearLayout) orderItemView.findViewById(R.id.shoopping_cart_item_note);
		if (shoppingItem.getNotes() != null && shoppingItem.getNotes().size() > 0) {
			productNoteLayout.setVisibility(View.VISIBLE);
			setProductNote(productNoteLayout, shoppingItem.getNotes());
		} else {
			productNoteLayout.setVisibility(View.GONE);
		}

		final TextView productQtyTextText = (TextView) orderItemView.findViewById(R.id.shopping_cart_item_product_Qty_TextView);
		productQtyTextText.setText(String.valueOf(product.getItemQty()));

		final EditText productQtyEditText = (EditText) orderItemView.findViewById(R.id.shopping_cart_item_product_Qty_EditText);
		productQtyEditText.setText(String.valueOf(product.getItemQty()));

		productQtyEditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The quantity field is not edited in place; a tap opens a dialog preloaded with
				// the current quantity.
				LinearLayout layoutView = (LinearLayout) LayoutInflater.from(ShoppingCartActivity.this).inflate(R.layout.shopping_cart_update_quantity, null);
				final EditText updateQtyEditText = (EditText) layoutView.findViewById(R.id.shopping_cart_update_quantity_editText);
				updateQtyEditText.setText(String.valueOf(product.getItemQty()));
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShoppingCartActivity.this).setTitle("Edit Quantity").setView(layoutView).setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

						// Text that does not parse as an integer falls back to 1.
						int qty = 1;
						try {
							qty = Integer.valueOf(updateQtyEditText.getText().toString());
						} catch (Exception e) {

						}

						// The manager is updated and the cart repriced only when the item is found
						// and the quantity actually changes; 0 is turned into 1, so entering 0 for
						// an item of quantity 1 does nothing.
						UIShoppingCartUnitInfoEntity foundItem = ShoppingCartManager.findItem(shoppingItem.getItemNumber());
						if (foundItem != null) {
							qty = qty == 0 ? 1 : qty;
							if (foundItem.getQuantity() != qty) {
								ShoppingCartManager.updateItemQuantity(shoppingItem.getItemNumber(), qty);

								loadShoppingCartData();
							}
						}

						dialogInterface.dismiss();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();

					}
				}).setInverseBackgroundForced(true);

				AlertDialog dialog = dialogBuilder.create();

				// Keeps the soft keyboard open when the dialog appears so the number can be typed
				// straight away.
				dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialog.show();
			}
		});

		// ProductRealExtendedPrice
		final TextView productExtendPriceTextView = (TextView) orderItemView.findViewById(R.id.shopping_cart_item_product_extend_price);
		productExtendPriceTextView.setText(product.getExtendPrice());
		// ProductRealUnitPrice ProductExtendedPrice
		final TextView productUnitPriceTextView = (TextView) orderItemView.findViewById(R.id.shopping_cart_item_product_unit_price);
		// The per-unit price is shown only for quantities above 1, as "<price> for each".
		if (product.getItemQty() > 1) {
			productUnitPriceTextView.setVisibility(View.VISIBLE);
			productUnitPriceTextView.setText(new StringBuilder(String.valueOf(product.getExtendUnitPrice())).append(" for each").toString());
		} else {
			productUnitPriceTextView.setVisibility(View.GONE);
		}
		setProhibitedInfo(orderItemView, shoppingItem.getProhibitedInfo());
		setWarningInfo(orderItemView, shoppingItem.getWarningList());

		Button removeButton = (Button) orderItemView.findViewById(R.id.shopping_cart_item_product_remove_button);
		removeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item leaves the manager and its row leaves the screen at once without a
				// request; a reprice happens here only if the shipment becomes empty, otherwise
				// when Done is pressed.
				ShoppingCartManager.removeItem(shoppingItem.getItemNumber());
				parentView.removeView(orderItemView);
				// When the last row of a shipment is removed, the layout's direct parent is
				// hidden, then the cart is repriced or shown as empty.
				if (parentView.getChildCount() == 0) {

					if (parentView.getParent() != null) {
						((View) parentView.getParent()).setVisibility(View.GONE);
					}

					if (ShoppingCartManager.getItemCount() > 0) {
						loadShoppingCartData();
					} else {
						showEmptyCartUI();
					}

				}
			}
		});

		// Free gifts show a read-only quantity and get no tags, so edit mode's tag search never
		// toggles their views.
		if (shoppingItem.isFreeGift()) {
			productQtyTextText.setVisibility(View.VISIBLE);
			productQtyEditText.setVisibility(View.GONE);
		} else {
			orderItemView.findViewById(R.id.shopping_cart_item_product_qty_layout).setTag(TAG_QTY);
			orderItemView.findViewById(R.id.shopping_cart_item_product_unit_price_layout).setTag(TAG_UNIT_PRICE);
			orderItemView.findViewById(R.id.shopping_cart_item_product_remove_button).setTag(TAG_REMOVE_BUTTON);

			productQtyTextText.setVisibility(View.GONE);
			productQtyEditText.setVisibility(View.VISIBLE);
		}

		parentView.addView(orderItemView);

	}

	private void setGobalError(final UIShoppingCartInfoEntity cartInfo, final String errorDescription) {
		// Collects the response description and the promotion code message, skipping empty ones.
		List<String> errorList = new ArrayList<String>();
		if (!StringUtil.isEmpty(errorDescription)) {
			errorList.add(errorDescription);
		}
		if (!StringUtil.isEmpty(cartInfo.getpCodeRelateMessage())) {
			errorList.add(cartInfo.getpCodeRelateMessage());
		}
		// Items the server dropped from the cart produce their own section in the same dialog.
		boolean hasRemovedItemError = cartInfo.getShoppingCartRemovedList() != null && cartInfo.getShoppingCartRemovedList().size() > 0 ? true : false;
		boolean hasGobalError = errorList.size() > 0 ? true : false;
		if (hasRemovedItemError || hasGobalError) {
			LinearLayout layoutView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shopping_cart_global_error, null);
			if (hasRemovedItemError) {
				View outOfStockErrorView = layoutView.findViewById(R.id.shopping_cart_global_error_outOfStock_layout);
				outOfStockErrorView.setVisibility(View.VISIBLE);
				LinearLayout productListView = (LinearLayout) layoutView.findViewById(R.id.shopping_cart_global_error_productList_layout);
				for (UIShoppingCartListInfoEntity removedItem : cartInfo.getShoppingCartRemovedList()) {
					LinearLayout productView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shopping_cart_global_error_cell, null);

					ImageView productImageView = (ImageView) productView.findViewById(R.id.shopping_cart_global_error_cell_product_image);
					TextView productNameTextView = (TextView) productView.findViewById(R.id.shopping_cart_global_error_cell_product_name);
					// Removed entries without shopping items are skipped, so the section can
					// appear with no product rows.
					if (removedItem.getShoppingItemList() != null && removedItem.getShoppingItemList().size() > 0) {
						UIShoppingItemInfoEntity shoppingItem = removedItem.getShoppingItemList().get(0);
						ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(shoppingItem.getItemImage(), ImageUrlUtil.ImageSize.size_125dp), productImageView);
						productNameTextView.setText(Html.fromHtml(shoppingItem.getTitle()));
						productListView.addView(productView);
					}

				}
			}
			if (hasGobalError) {
				View topErrorView = layoutView.findViewById(R.id.shopping_cart_global_error_layout);
				TextView topErrorTextView = (TextView) topErrorView.findViewById(R.id.shopping_cart_global_error_content);
				topErrorView.setVisibility(View.VISIBLE);
				// Messages are joined with "<br>" and rendered as HTML, one per line.
				String errors = "";
				for (String error : errorList) {
					errors += error + "<br>";
				}
				topErrorTextView.setText(Html.fromHtml(errors));
			}
			// The divider appears only when both sections are present.
			if (hasRemovedItemError && hasGobalError) {
				layoutView.findViewById(R.id.shopping_cart_global_error_divide_line).setVisibility(View.VISIBLE);
			} else {
				layoutView.findViewById(R.id.shopping_cart_global_error_divide_line).setVisibility(View.GONE);
			}
			// A title-less dialog is shown for each build that has messages; its close button only
			// dismisses it.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layoutView);

			Button closeButton = (Button) layoutView.findViewById(R.id.shopping_cart_global_error_close_button);
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	private void setProductProperty(ViewGroup viewGroup, final String propertyValues) {
		// Property text is comma-separated "key:value" pairs; each pair becomes one row.
		String[] propertyArray = propertyValues.split(",");
		View view = null;
		TextView keyTextView = null;
		if (propertyArray != null && propertyArray.length > 0) {
			for (String property : propertyArray) {
				view = getLayoutInflater().inflate(R.layout.shopping_cart_shipping_cell_item_property, null);
				keyTextView = (TextView) view.findViewById(R.id.property_textView);
				String[] keyValue = property.split(":");
				// Pairs without a colon are dropped, and anything after a second colon is ignored:
				// "A:B:C" shows as "A: B".
				if (keyValue.length > 1) {
					String propertyDesc = keyValue[0] + ": " + keyValue[1];
					SpannableString ss = new SpannableString(propertyDesc);
					// Grays the key and its colon; for "Color:Red" the text is "Color: Red" and
					// the span covers characters 0 to 6, "Color:".
					ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 0, keyValue[0].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					keyTextView.setText(ss);
					viewGroup.addView(view);
				}
			}
		}
	}

	private void setWarningInfo(View parentView, final List<UIWarningInfoEntity> warningList) {

		final View errorView = parentView.findViewById(R.id.shopping_cart_item_product_unit_warning_layout);
		final TextView errorTextView = (TextView) parentView.findViewById(R.id.shopping_cart_item_product_unit_warning_textView);
		if (warningList != null && warningList.size() > 0) {
			errorView.setVisibility(View.VISIBLE);
			// Builds a header followed by "title: description" blocks, each followed by a blank
			// line.
			String desc = "Warning Message\r\n\r\n";
			for (UIWarningInfoEntity info : warningList) {
				desc += info.getTitle() + ": " + info.getDescription() + "\r\n\r\n";
			}
			// Removes the final "\r\n\r\n" (four characters); one warning gives "Warning
			// Message\r\n\r\nTitle: Description".
			desc = desc.substring(0, desc.length() - 4);
			errorTextView.setText(desc);
		} else {
			errorView.setVisibility(View.GONE);
		}
	}

	private void setProhibitedInfo(View parentView, final UIProhibitedInfoEntity prohibitedInfo) {
		final View errorView = parentView.findViewById(R.id.shopping_cart_item_product_unit_error_layout);

		final TextView errorTextView = (TextView) parentView.findViewById(R.id.shopping_cart_item_product_unit_error_textView);
		// The prohibited message is shown only when the info and its content are both non-null.
		if (prohibitedInfo != null && prohibitedInfo.getWarningContent() != null) {
			errorView.setVisibility(View.VISIBLE);
			errorTextView.setText(prohibitedInfo.getWarningContent());
		} else {
			errorView.setVisibility(View.GONE);
		}

	}

	private void setProductNote(ViewGroup viewGroup, List<UINoteItemInfoEntity> notes) {

		// One gray "Note: <summary>" line per note, created in code rather than inflated.
		for (UINoteItemInfoEntity note : notes) {
			TextView noteTextView = new TextView(this);
			noteTextView.setTextColor(getResources().getColor(R.color.text_gray));
			noteTextView.setText("Note: " + note.getSummary());
			viewGroup.addView(noteTextView);
		}
	}

	private void showEmptyCartUI() {
		// Skipped after destroy; otherwise wires the continue button to the home screen and swaps
		// the cart container for the empty view.
		if (mContainer != null) {
			mEmptyView.findViewById(R.id.shopping_cart_empty_continue_button).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(ShoppingCartActivity.this, HomeActivity.class));
				}
			});
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyView.requestFocus();
			mContainer.setVisibility(View.GONE);
		}
	}

	private void updateCustomerNumberZipCode() {

		// Copies the logged-in customer's number and login name into the request body.
		if (LoginManager.getInstance().getCustomerInfo() != null) {
			mShoppingCartData.setCustomerNumber(LoginManager.getInstance().getCustomerInfo().getCustomerNumber());
			mShoppingCartData.setLoginName(LoginManager.getInstance().getCustomerInfo().getLoginName());
			// An empty profile zip leaves the cart's current zip untouched.
			if (!StringUtil.isEmpty(LoginManager.getInstance().getCustomerInfo().getZipCode())) {
				mShoppingCartData.setZipCode(LoginManager.getInstance().getCustomerInfo().getZipCode());
			}
		} else {
			// Logging out resets only the customer number; login name and zip stay as they were.
			mShoppingCartData.setCustomerNumber(0);
		}
	}

	private void goToProdcutPage(String itemNumber) {
		Intent itemIntent = new Intent(this, ProductActivity.class);
		itemIntent.putExtra("PARAM_PRODUCT_ITEM_NUMBER_STRING", itemNumber);
		startActivity(itemIntent);
	}

	/**
	 * Recursively collects all descendant views carrying the given tag.
	 */
	private ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
		ArrayList<View> views = new ArrayList<View>();
		// Depth-first: a child's matching descendants are added before the child itself, and the
		// root's own tag is never checked.
		for (int i = 0, childCount = root.getChildCount(); i < childCount; i++) {
			View child = root.getChildAt(i);
			if (child instanceof ViewGroup)
				views.addAll(getViewsByTag((ViewGroup) child, tag));

			final Object tagObj = child.getTag();
			if (tagObj != null && tagObj.equals(tag))
				views.add(child);
		}
		return views;
	}

	/**
	 * check out
	 * 
	 * @param cartInfo
	 */
	private void setCheckoutButton(final UIShoppingCartInfoEntity cartInfo) {

		mSecureCheckoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToCheckout(false);
			}
		});

		mPaypalCheckoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToCheckout(true);
			}
		});

		// Checkout starts enabled unless the server disables it.
		boolean canCheckout = cartInfo.isDisableCheckout() ? false : true;
		// The labeled break stops at the first order with a shipping method error, which blocks
		// checkout for the whole cart.
		flag: if (canCheckout && cartInfo.getOrderList() != null) {
			for (UIShoppingOrderInfoEntity order : cartInfo.getOrderList()) {
				if (hasShippingMethodError(order)) {
					canCheckout = false;
					break flag;
				}
			}
		}

		mSecureCheckoutButton.setEnabled(canCheckout);
		mPaypalCheckoutButton.setEnabled(canCheckout);

		// The PayPal button area is hidden by config; nothing in this class shows it again.
		if (!AppConfigManager.getConfig().getPaypal().getEnable()) {
			mPaypalLayout.setVisibility(View.GONE);
		}
	}

	private void goToCheckout(boolean isPaypal) {
		// The checkout payload is assembled from local cart data, not from the server result, and
		// then sent to ask whether direct checkout is allowed.
		final UICheckoutDataForIpadEntity checkoutData = new UICheckoutDataForIpadEntity();
		checkoutData.setZipCode(mShoppingCartData.getZipCode());

		checkoutData.setItemList(mShoppingCartData.getItemList());
		checkoutData.setOrderDefaultShippingMethodInfoList(mShoppingCartData.getOrderDefaultShippingMethodInfoList());
		checkoutData.setPromotionCodeList(mShoppingCartData.getPromotionCodeList());
		String url = HttpConfig.getSSLHost().appendPath("ShoppingCartIsDirectCheckout.egg").build().toString();
		Type typeList = new TypeToken<MessageEntity<UIShoppingDirectCheckoutEntity>>() {
		}.getType();
		// This handler gets no container or error view, so failures use the handler's defaults
		// while a progress dialog covers the screen.
		NeweggHttpClient.getClient().postJson(url, checkoutData, new NeweggResponseHandler<MessageEntity<UIShoppingDirectCheckoutEntity>>(typeList) {

			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog();
			}

			@Override
			public void onSuccess(final MessageEntity<UIShoppingDirectCheckoutEntity> result) {
				super.onSuccess(result);
				if (mContainer != null) {
					// Only a body that allows direct checkout proceeds; its session id is stored
					// on both the payload and the cart data.
					if (result != null && result.getBody() != null && result.getBody().isDirectCheckout()) {
						checkoutData.setSessionID(result.getBody().getSessionId());
						mShoppingCartData.setSessionID(result.getBody().getSessionId());
						// The grand total comes from the last server result, so a priced cart must
						// already be on screen.
						PayPalManager.getInstance().setShoppingCartAmount(mShoppingCartResultInfo.getGrandTotalAmount());
						if (isPaypal) {
							Bundle bundle = new Bundle();
							bundle.putString("BUNDLE_STRING_SESSION_ID", checkoutData.getSessionID());
							// PayPal receives the session id, the total parsed into a float, and
							// the payload flagged as not secure checkout.
							bundle.putFloat("BUNDLE_FLOAT_ORDER_TOTAL_PRICE", StringUtil.stringToPrice(mShoppingCartResultInfo.getGrandTotalAmount()));
							bundle.putSerializable(EXTRA_CHECK_OUT_DATA, checkoutData);
							bundle.putBoolean(EXTRA_CHECK_OUT_IS_SECURE_CHECKOUT, false);
							Intent intent = new Intent(ShoppingCartActivity.this, PayPalForMyCartActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Bundle bundle = new Bundle();
							bundle.putSerializable(EXTRA_CHECK_OUT_DATA, checkoutData);
							bundle.putBoolean(EXTRA_CHECK_OUT_IS_SECURE_CHECKOUT, true);
							// Secure checkout goes through the login check before CheckoutActivity
							// opens.
							LoginManager.getInstance().checkLogin(ShoppingCartActivity.this, CheckoutActivity.class, bundle, true);
						}

					} else {
						// A refusal with a description is shown as a message; one without a
						// description is ignored.
						if (result == null || StringUtil.isEmpty(result.getDescription())) {
							return;
						} else {
							DialogUtil.showMessage(ShoppingCartActivity.this, result.getDescription());
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The progress dialog is hidden after either outcome unless the activity is
				// destroyed.
				if (mContainer != null) {
					hideProgressDialog();
				}
			}
		});
	}

}
