/*
 * Shows the full details of one customer order and lets the user cancel it or call about a refund.
 * The summary entity passed in the launching intent supplies the status, tracking numbers, order
 * numbers and the refund and cancel flags, and it also feeds the query posted for the detail data.
 * Only after a successful detail response is the detail entity stored and bindData run, which
 * fills each screen section in turn. Showing the cancel section starts a second request for
 * cancellation reasons. Those reasons are cached, bound to a spinner behind a placeholder entry,
 * and used to build the cancel request sent after the user confirms.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.order.UICancelOrderParameterEntity;
import com.cyrovel.lib.entity.order.UICancelOrderReasonEntity;
import com.cyrovel.lib.entity.order.UIOrderDisplayFeeInfoEntity;
import com.cyrovel.lib.entity.order.UIOrderHistoryDetailInfoEntity;
import com.cyrovel.lib.entity.order.UIOrderHistoryDetailParameterEntity;
import com.cyrovel.lib.entity.order.UIOrderHistorySummaryInfoEntity;
import com.cyrovel.lib.entity.order.UIOrderItemInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderDetailActivity extends BaseActivity {

	/**
	 * Intent extra key under which the launching screen must put a serializable order summary;
	 * init reads it back with getSerializableExtra.
	 */
	public static final String ORDER_SUMMARY_KEY = "order summary key";

	private ImageView mOrderStateIconView;
	private TextView mOrderStateTextView;

	private TextView mOrderDateTextView;
	private TextView mOrderNumberTextView;

	private TextView mInvoiceNumberTextView;
	private TextView mTrackOrderTextView;

	private TextView mShipToTextView;
	private TextView mShipToNameTextView;
	private TextView mShipToAddressTextView;

	private TextView mBillToTextView;
	private TextView mBillToNameTextView;
	private TextView mBillToAddressTextView;

	private TextView mShipmentTitleTextView;
	private LinearLayout mShipmentItemsLayout;

	private TextView mSubtotalTitleTextView;
	private TextView mSubtotalTextView;
	private TextView mShippingChargeTitleTextView;
	private TextView mShippingChargeTextView;
	private TextView mRecyclingFeeTitleTextView;
	private TextView mRecyclingFeeTextView;
	private TextView mTaxTitleTextView;
	private TextView mTaxTextView;
	private TextView mFlashCashTitleTextView;
	private TextView mFlashCashPriceTextView;
	private TextView mOrderPriceTextView;

	private LinearLayout mCancelOrderLayout;
	private Spinner mReasonListSpinner;
	private Button mCancelOrderButton;

	private LinearLayout mRefundOrderLayout;
	private TextView mPhoneNumberTextView;
	private ImageButton mDialButton;

	/**
	 * Order summary read from the intent in init and not reassigned afterward; the query, status,
	 * tracking, refund and cancel flags and cancel parameters all read it, so a missing extra
	 * leaves it null.
	 */
	private UIOrderHistorySummaryInfoEntity mOrderSummaryInfoEntity;
	/**
	 * Stays null until a detail response with code "000" arrives; bindData and the set methods
	 * that read it run only after that assignment.
	 */
	private UIOrderHistoryDetailInfoEntity mOrderDetailInfoEntity;
	/**
	 * Cached reason list; once filled by a successful reason request, later calls to
	 * requestReasonList rebind it instead of fetching again.
	 */
	private List<UICancelOrderReasonEntity> mReasonList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before requestServiceData because buildQueryParams reads the summary
		// entity, and findViews must run before it so the response callback has views to fill.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		init();
		findViews();
		requestServiceData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true still lets the menu be displayed.
		return true;
	}

	private void init() {

		// If the intent lacks the extra, getSerializableExtra yields null and the summary stays
		// null.
		if (getIntent() != null) {
			mOrderSummaryInfoEntity = (UIOrderHistorySummaryInfoEntity) getIntent()
					.getSerializableExtra(ORDER_SUMMARY_KEY);
		}

		getSupportActionBar().setTitle("Order Detail");

	}

	private void findViews() {
		mOrderStateIconView = (ImageView) findViewById(R.id.order_state_icon);
		mOrderStateTextView = (TextView) findViewById(R.id.order_state);

		mOrderDateTextView = (TextView) findViewById(R.id.order_date);
		mOrderNumberTextView = (TextView) findViewById(R.id.order_number);

		mInvoiceNumberTextView = (TextView) findViewById(R.id.invoice_number);
		mTrackOrderTextView = (TextView) findViewById(R.id.track_order);

		mShipToTextView = (TextView) findViewById(R.id.ship_to);
		mShipToNameTextView = (TextView) findViewById(R.id.ship_to_name);
		mShipToAddressTextView = (TextView) findViewById(R.id.ship_to_address);

		mBillToTextView = (TextView) findViewById(R.id.bill_to);
		mBillToNameTextView = (TextView) findViewById(R.id.bill_to_name);
		mBillToAddressTextView = (TextView) findViewById(R.id.bill_to_address);

		mShipmentTitleTextView = (TextView) findViewById(R.id.shipment_details_title);
		mShipmentItemsLayout = (LinearLayout) findViewById(R.id.shipment_details_items_container);

		mSubtotalTitleTextView = (TextView) findViewById(R.id.subtotal_title);
		mSubtotalTextView = (TextView) findViewById(R.id.subtotal);
		mShippingChargeTitleTextView = (TextView) findViewById(R.id.shipping_charge_title);
		mShippingChargeTextView = (TextView) findViewById(R.id.shipping_charge);
		mRecyclingFeeTitleTextView = (TextView) findViewById(R.id.recycling_fee_title);
		mRecyclingFeeTextView = (TextView) findViewById(R.id.recycling_fee);
		mTaxTitleTextView = (TextView) findViewById(R.id.tax_title);
		mTaxTextView = (TextView) findViewById(R.id.tax);
		mFlashCashTitleTextView = (TextView) findViewById(R.id.flashCash_title);
		mFlashCashPriceTextView = (TextView) findViewById(R.id.flashCash_price);
		mOrderPriceTextView = (TextView) findViewById(R.id.order_price);

		mCancelOrderLayout = (LinearLayout) findViewById(R.id.cancel_order_layout);
		mReasonListSpinner = (Spinner) findViewById(R.id.cancel_order_reason_list);
		mCancelOrderButton = (Button) findViewById(R.id.cancel_order);

		mRefundOrderLayout = (LinearLayout) findViewById(R.id.refund_order_layout);
		mPhoneNumberTextView = (TextView) findViewById(R.id.refund_phone_number);
		mDialButton = (ImageButton) findViewById(R.id.dial);
	}

	/**
	 * Builds the detail query from the summary entity plus the logged-in customer's number and
	 * login name taken from LoginManager.
	 */
	private UIOrderHistoryDetailParameterEntity buildQueryParams() {
		UIOrderHistoryDetailParameterEntity parameter = new UIOrderHistoryDetailParameterEntity();
		int invoiceNumber = 0;
		// A non-numeric or null invoice string, e.g. "abc", makes parseInt throw; the exception is
		// swallowed and 0 is sent as the invoice number.
		try {
			invoiceNumber = Integer.parseInt(mOrderSummaryInfoEntity
					.getInvoiceNumber());
		} catch (Exception e) {

		}
		parameter.setInvoiceNumber(invoiceNumber);
		parameter.setSoNumber(mOrderSummaryInfoEntity.getSoNumber());
		parameter.setPreSONumber(mOrderSummaryInfoEntity.getPreSONumber());
		parameter.setOrderDate(mOrderSummaryInfoEntity.getSoDate());

		parameter.setCustomerNumber(LoginManager.getInstance()
				.getCustomerInfo().getCustomerNumber());
		parameter.setLoginName(LoginManager.getInstance().getCustomerInfo()
				.getLoginName());

		return parameter;
	}

	private void requestServiceData() {
		// The Gson TypeToken below captures the generic type
		// MessageEntity<UIOrderHistoryDetailInfoEntity> so the JSON response can be parsed into it
		// despite type erasure.
		String url = HttpConfig.getSSLHost().appendPath("customers/order.egg/detail").build().toString();
		Type clazz = new TypeToken<MessageEntity<UIOrderHistoryDetailInfoEntity>>() {
		}.getType();
		NeweggResponseHandler<MessageEntity<UIOrderHistoryDetailInfoEntity>> pageResponseHandler = new NeweggResponseHandler<MessageEntity<UIOrderHistoryDetailInfoEntity>>(
				clazz, R.id.container, R.id.loading_layout, R.id.error_view,
				getWindow().getDecorView()) {
			@Override
			public void onRetryClickedListener() {
				// Retrying sends the whole detail request again, with a freshly built query.
				super.onRetryClickedListener();
				requestServiceData();
			}

			@Override
			public void onSuccess(
					MessageEntity<UIOrderHistoryDetailInfoEntity> result) {
				super.onSuccess(result);
				// Only code "000" with a non-null body counts as success; otherwise the server's
				// description is shown when present, and a null result or an empty description
				// shows nothing extra.
				if (result != null && result.getBody() != null
						&& result.getCode().equalsIgnoreCase("000")) {
					mOrderDetailInfoEntity = result.getBody();
					bindData();
				} else {
					if (result != null
							&& !StringUtil.isEmpty(result.getDescription())) {
						showEmptyTextView(result.getDescription());
					}
				}
			}

		};
		NeweggHttpClient.getClient().postJson(url, buildQueryParams(),
				pageResponseHandler);
	}

	/**
	 * Fills every section from the two entities; setCancelOrder comes last and may start the
	 * reason request.
	 */
	private void bindData() {
		setBasicInfo();
		setShipTo();
		setBillTo();
		setShipmentDetails();
		setPriceInfo();
		setRefundOrder();
		setCancelOrder();
	}

	private void setBasicInfo() {
		String orderStatus = mOrderSummaryInfoEntity.getSoStatus();
		if (StringUtil.isEmpty(orderStatus)) {
			mOrderStateIconView.setVisibility(View.GONE);
			mOrderStateTextView.setVisibility(View.GONE);
		} else {
			// Statuses containing any of the three phrases get a red marker, e.g. "On Hold -
			// Payment"; any other non-empty status, such as "Shipped", gets green. An empty status
			// hides both the marker and the text.
			if (orderStatus.contains("On Hold")
					|| orderStatus.contains("Unclaimed")
					|| orderStatus.contains("Pending Pre-Order")) {
				mOrderStateIconView.setVisibility(View.VISIBLE);
				mOrderStateIconView
						.setBackgroundResource(R.color.status_red);

				String temp = "On Hold";
				if (orderStatus.startsWith(temp) && orderStatus.length() > temp.length()
						) {
					mOrderStateIconView
							.setBackgroundResource(R.color.status_red);
				}

			} else {
				mOrderStateIconView.setVisibility(View.VISIBLE);
				mOrderStateIconView
						.setBackgroundResource(R.color.status_green);
			}
			mOrderStateTextView.setText(orderStatus);
		}

		String soDate = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
			// new Date(String) parses with Date.parse and throws IllegalArgumentException on text
			// it can't read, and the catch then shows the raw string. A parsed date prints as an
			// English month abbreviation, a two-digit day, a comma with no space, and a four-digit
			// year.
			soDate = sdf.format(new Date(mOrderDetailInfoEntity.getSoDate()));
		} catch (Exception e) {
			soDate = mOrderDetailInfoEntity.getSoDate();
		}

		mOrderDateTextView.setText(soDate);

		int orderNumber = mOrderDetailInfoEntity.getSoNumber();
		// A non-positive order number is treated as absent and hides the line.
		if (orderNumber <= 0) {
			mOrderNumberTextView.setVisibility(View.GONE);
		} else {
			mOrderNumberTextView.setText("Order #" + orderNumber);
		}

		String invoiceNumber = mOrderDetailInfoEntity.getInvoiceNumber();
		// The invoice line appears only for a non-empty string that StringUtil.isNumber accepts;
		// anything else hides it.
		if (StringUtil.isEmpty(invoiceNumber)) {
			mInvoiceNumberTextView.setVisibility(View.GONE);
		} else if (StringUtil.isNumber(invoiceNumber)) {
			mInvoiceNumberTextView.setVisibility(View.VISIBLE);
			mInvoiceNumberTextView.setText("Inv #" + invoiceNumber);
		} else {
			mInvoiceNumberTextView.setVisibility(View.GONE);
		}

		// Tracking numbers come from the summary, not the detail response. Each gets its own line,
		// e.g. ["A1","B2"] gives "Tracking #A1\nTracking #B2", with no trailing newline.
		List<String> trackingList = mOrderSummaryInfoEntity.getTrackingList();
		if (trackingList == null || trackingList.size() == 0) {
			mTrackOrderTextView.setVisibility(View.GONE);
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < trackingList.size(); i++) {
				sb.append("Tracking #" + trackingList.get(i));
				if (i < trackingList.size() - 1) {
					sb.append("\n");
				}
			}

			mTrackOrderTextView.setText(sb.toString());
			// Tapping the tracking text opens the tracking screen.
			mTrackOrderTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoOrderTrackPage();
				}
			});
		}
	}

	private void gotoOrderTrackPage() {
		Intent intent = new Intent(this, OrderTrackActivity.class);
		// Hands the whole detail entity to OrderTrackActivity as an extra; this is reachable only
		// after bindData, so the entity is already set here.
		intent.putExtra("order track info list",
				mOrderDetailInfoEntity);
		startActivity(intent);
	}

	/**
	 * The custom typeface goes on the heading only. The first list entry is the name and the
	 * remaining entries are joined with newlines as the address, e.g. ["Name","Street","City"]
	 * gives "Street\nCity"; an empty or null list hides both views.
	 */
	private void setShipTo() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"font/opensans-condlight.ttf");
		mShipToTextView.setTypeface(tf);

		List<String> shipToList = mOrderDetailInfoEntity.getShipTo();
		if (shipToList != null && shipToList.size() > 0) {
			mShipToNameTextView.setText(shipToList.get(0));
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i < shipToList.size(); i++) {
				sb.append(shipToList.get(i));
				if (i < shipToList.size() - 1) {
					sb.append("\n");
				}
			}

			mShipToAddressTextView.setText(sb.toString());
		} else {
			mShipToNameTextView.setVisibility(View.GONE);
			mShipToAddressTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same layout rule as setShipTo, applied to the billing list: first entry as name, the rest
	 * newline-joined as the address.
	 */
	private void setBillTo() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"font/opensans-condlight.ttf");
		mBillToTextView.setTypeface(tf);

		List<String> billingTolist = mOrderDetailInfoEntity.getBillingTo();

		if (billingTolist != null && billingTolist.size() > 0) {
			mBillToNameTextView.setText(billingTolist.get(0));
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i < billingTolist.size(); i++) {
				sb.append(billingTolist.get(i));
				if (i < billingTolist.size() - 1) {
					sb.append("\n");
				}
			}

			mBillToAddressTextView.setText(sb.toString());
		} else {
			mBillToNameTextView.setVisibility(View.GONE);
			mBillToAddressTextView.setVisibility(View.GONE);
		}

	}

	private void setShipmentDetails() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"font/opensans-condlight.ttf");
		mShipmentTitleTextView.setTypeface(tf);

		// Clearing first keeps item rows from piling up if the section is bound more than once.
		mShipmentItemsLayout.removeAllViews();

		List<UIOrderItemInfoEntity> itemList = mOrderDetailInfoEntity
				.getOrderItemInfoList();
		// One MATCH_PARENT by WRAP_CONTENT params object is passed for every row; the rows are
		// inflated without a parent, so these are the layout params they end up with.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		if (itemList != null && itemList.size() > 0) {
			for (UIOrderItemInfoEntity itemInfoEntity : itemList) {
				mShipmentItemsLayout.addView(getItemView(itemInfoEntity),
						layoutParams);
			}
		}
	}

	private void gotoProductDetailsPage(String itemNumber) {
		// Opens the product screen for the tapped row, passing the item number as a string extra.
		Intent intent = new Intent(this, ProductActivity.class);
		intent.putExtra("PARAM_PRODUCT_ITEM_NUMBER_STRING",
				itemNumber);
		startActivity(intent);
	}

	private View getItemView(final UIOrderItemInfoEntity item) {
		// Inflated with a null parent, so the row's root layout attributes from XML are not
		// applied; setShipmentDetails supplies params when it adds the row.
		View itemView = LayoutInflater.from(this).inflate(
				R.layout.order_detail_ship_item, null);
		itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoProductDetailsPage(item.getItemNumber());
			}
		});

		ImageView itemImageView = (ImageView) itemView
				.findViewById(R.id.item_image);

		// No image is loaded when the item has no image or the built URL is empty; the image view
		// then keeps whatever the layout gives it.
		if (item.getItemImage() != null) {
			String url = ImageUrlUtil.getImageUrl(item.getItemImage(),
					ImageUrlUtil.ImageSize.size_125dp);
			if (!StringUtil.isEmpty(url)) {
				ImageLoaderUtil.displayImage(url, itemImageView);
			}
		}

		if (!StringUtil.isEmpty(item.getTitle())) {
			TextView titleTextView = (TextView) itemView
					.findViewById(R.id.item_title);
			// Line breaks of each style are turned into <br> before Html.fromHtml, which would
			// otherwise fold raw newlines into spaces; a \r\n pair becomes a single break because
			// that alternative is tried first.
			titleTextView
					.setText(Html.fromHtml(item.getTitle().replaceAll(
							"(\r\n|\r|\n|\n\r)", "<br>")));
		}

		TextView propertyTextView = (TextView) itemView
				.findViewById(R.id.item_properties);
		String propertyValues = item.getPropertyValues();
		if (!StringUtil.isEmpty(propertyValues)) {
			// This expects comma-separated "key:value" pairs. Each pair is shown as "key:value"
			// with both sides trimmed, key in gray and value in black; an entry without a colon
			// is shown trimmed as it is.
			String[] propertys = propertyValues.split(",");
			// A string made only of commas, e.g. ",,", splits into an empty array and is shown raw
			// by the else branch.
			if (propertys != null && propertys.length > 0) {
				SpannableStringBuilder sb = new SpannableStringBuilder();
				for (String property : propertys) {
					// Limit 2 splits at the first colon only, so "Size: 10:1" keeps "10:1" as the
					// value.
					String[] temp = property.split(":", 2);
					if (temp.length < 2) {
						sb.append(property.trim());
						continue;
					}
					SpannableString ss = new SpannableString(temp[0].trim()
							+ ":" + temp[1].trim());
					// key in gray, value in black
					ss.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.text_gray)),
							0,
							temp[0].trim().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Black starts one past the key so the colon is skipped: "Color : Red" becomes
					// "Color:Red", with gray over 0..5 and black over 6..9, and the colon keeps
					// the view's default color.
					ss.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.text_black)),
							temp[0].trim().length() + 1, ss.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.append(ss);
				}
				propertyTextView.setText(sb);
			} else {
				propertyTextView.setText(propertyValues);
			}
		} else {
			propertyTextView.setVisibility(View.GONE);
		}

		TextView qtyTextView = (TextView) itemView.findViewById(R.id.item_count);
		SpannableString ss = new SpannableString("Qty: "+item.getQuantity());
		// Indices 0..4 cover "Qty:", so for quantity 3 the text "Qty: 3" has a gray label while
		// the space and the number keep the default color.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		qtyTextView.setText(ss);
		TextView priceTextView = (TextView) itemView
				.findViewById(R.id.item_price);
		priceTextView.setText(StringUtil.priceToString(item.getExtendPrice()));
		return itemView;
	}

	private void setPriceInfo() {
		List<UIOrderItemInfoEntity> itemList = mOrderDetailInfoEntity
				.getOrderItemInfoList();

		// The subtotal title counts quantities, not rows: quantities 2 and 1 give "Subtotal(3
		// items)", and a total of 0 leaves the layout's title untouched.
		int total = 0;
		if (itemList != null && itemList.size() > 0) {
			for (UIOrderItemInfoEntity itemInfoEntity : itemList) {
				total += itemInfoEntity.getQuantity();
			}
		}
		if (total == 1) {
			mSubtotalTitleTextView.setText("Subtotal(" + 1 + " item)");
		} else if (total > 1) {
			mSubtotalTitleTextView.setText("Subtotal(" + total + " items)");
		}
		UIOrderDisplayFeeInfoEntity displayfeeInfo = mOrderDetailInfoEntity
				.getOrderDisplayFeeInfo();
		// Fee amounts are preformatted strings from the response and are shown unchanged.
		mSubtotalTextView.setText(displayfeeInfo.getItemTotal());
		mShippingChargeTextView
				.setText(displayfeeInfo.getShippingCharge());

		String ewraTotal = displayfeeInfo.getEwraTotal();
		// The recycling fee row is hidden when the amount is empty or equals "$0.00" or "0.00";
		// otherwise both views are made visible again and the amount is set.
		if (StringUtil.isEmpty(ewraTotal)) {
			mRecyclingFeeTitleTextView.setVisibility(View.GONE);
			mRecyclingFeeTextView.setVisibility(View.GONE);
		} else if (ewraTotal.equalsIgnoreCase("$0.00")||ewraTotal.equalsIgnoreCase("0.00")) {
			mRecyclingFeeTitleTextView.setVisibility(View.GONE);
			mRecyclingFeeTextView.setVisibility(View.GONE);
		} else {
			mRecyclingFeeTitleTextView.setVisibility(View.VISIBLE);
			mRecyclingFeeTextView.setVisibility(View.VISIBLE);
			mRecyclingFeeTextView.setText(displayfeeInfo.getEwraTotal());
		}

		mTaxTextView.setText(displayfeeInfo.getTax());

		// The discount row is hidden when the amount is empty or exactly "$0.00" (ignoring case);
		// otherwise only the amount text is set, and both views keep their layout visibility.
		if (StringUtil.isEmpty(displayfeeInfo.getPromotionCodeDiscount())
				|| displayfeeInfo.getPromotionCodeDiscount().equalsIgnoreCase(
						"$0.00")) {
			mFlashCashPriceTextView.setVisibility(View.GONE);
			mFlashCashTitleTextView.setVisibility(View.GONE);
		} else {
			mFlashCashPriceTextView.setText(displayfeeInfo
					.getPromotionCodeDiscount());
		}

		mOrderPriceTextView.setText(displayfeeInfo.getTotal());
	}

	private void setRefundOrder() {
		// The refund section's visibility follows the summary's flag alone.
		if (mOrderSummaryInfoEntity.isShowRefundButton()) {
			mRefundOrderLayout.setVisibility(View.VISIBLE);
			mDialButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The number is read from the phone text view at tap time, trimmed and
					// prefixed with "tel:"; ACTION_DIAL only opens the dialer with it filled in
					// and places no call.
					String number = "tel:"
							+ mPhoneNumberTextView.getText().toString().trim();
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(number));
					startActivity(intent);
				}
			});
		} else {
			mRefundOrderLayout.setVisibility(View.GONE);
		}
	}

	private void setCancelOrder() {
		if (mOrderSummaryInfoEntity.isShowCancelButton()) {
			mCancelOrderLayout.setVisibility(View.VISIBLE);
			// A non-empty button label from the summary replaces the layout's label, shown in
			// upper case.
			if(!StringUtil.isEmpty(mOrderSummaryInfoEntity.getCancelButtonText()))
			{
				mCancelOrderButton.setText(mOrderSummaryInfoEntity.getCancelButtonText().toUpperCase());
			}
			mCancelOrderButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position 0 is the placeholder added by bindReasonList, so it means no reason
					// has been chosen yet.
					if (mReasonListSpinner.getSelectedItemPosition() == 0) {
						MyToast.show(OrderDetailActivity.this,
								"Please select a cancellation reason");
					} else {
						DialogUtil
								.getConfirmAlertDialog(
										OrderDetailActivity.this,
										"Tips",
										"Are you sure you want to cancel this order?",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// the spinner's first entry is the prompt, not a reason
												UICancelOrderReasonEntity reasonEntity = mReasonList
														.get(mReasonListSpinner
																.getSelectedItemPosition() - 1);
												if (reasonEntity != null) {
													cancelOrder(reasonEntity);
												}
											}
										}).show();
					}

				}
			});

			// Runs every time the cancel section is shown; the button stays disabled until a
			// reason list is bound, because the confirm callback indexes mReasonList.
			requestReasonList();

		} else {
			mCancelOrderLayout.setVisibility(View.GONE);
		}
	}

	private void requestReasonList() {
		// Disabled first so the user can't confirm before a reason list is in place; each path
		// that binds a list enables it again, and a failed or unusable response leaves it off.
		mCancelOrderButton.setEnabled(false);

		if (mReasonList != null && mReasonList.size() > 0) {
			bindReasonList(mReasonList);
			mCancelOrderButton.setEnabled(true);
		} else {
			String url = HttpConfig.getSSLHost().appendPath("customers/order.egg/cancelreason").build().toString();
			Type clazz = new TypeToken<MessageEntity<List<UICancelOrderReasonEntity>>>() {
			}.getType();
			NeweggResponseHandler<MessageEntity<List<UICancelOrderReasonEntity>>> pageResponseHandler = new NeweggResponseHandler<MessageEntity<List<UICancelOrderReasonEntity>>>(
					clazz) {

				@Override
				public void onStart() {
					super.onStart();
					// The action bar's indeterminate progress indicator runs while reasons load;
					// each failure and success callback turns it off.
					setSupportProgressBarIndeterminateVisibility(true);
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					setSupportProgressBarIndeterminateVisibility(false);
					MyToast.show(OrderDetailActivity.this,
							getErrorDescption(error));
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					setSupportProgressBarIndeterminateVisibility(false);
					MyToast.show(OrderDetailActivity.this,
							getErrorDescption(error));
				}

				@Override
				public void onSuccess(
						MessageEntity<List<UICancelOrderReasonEntity>> result) {
					super.onSuccess(result);
					setSupportProgressBarIndeterminateVisibility(false);
					// A response without code "000" or without a body leaves the cache empty, so
					// the next call to requestReasonList fetches again.
					if (result != null && result.getBody() != null
							&& result.getCode().equalsIgnoreCase("000")) {
						mReasonList = result.getBody();
						bindReasonList(mReasonList);
						mCancelOrderButton.setEnabled(true);
					} else {
						DialogUtil
								.showMessage(OrderDetailActivity.this, "No Reason List found.");
					}
				}

			};
			NeweggHttpClient.getClient().get(url, pageResponseHandler);
		}
	}

	/**
	 * Prepends a placeholder line so spinner positions are shifted by one: reasons [A, B] give the
	 * entries [placeholder, A, B], and picking position 2 later selects mReasonList.get(1), which
	 * is B.
	 */
	private void bindReasonList(List<UICancelOrderReasonEntity> itemList) {
		mReasonListSpinner.setPrompt("Select Reason");
		List<String> formattedReasonList = new ArrayList<String>();  
		formattedReasonList.add("Please select a cancellation reason");
		for (UICancelOrderReasonEntity item : itemList) {
			formattedReasonList.add(item.getDescription());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item,
				formattedReasonList);
		adapter
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mReasonListSpinner.setAdapter(adapter);
	}

	private void cancelOrder(final UICancelOrderReasonEntity reasonEntity) {
		String url = HttpConfig.getSSLHost().appendPath("customers/order.egg/cancelorder").build().toString();
		Type clazz = new TypeToken<MessageEntity<String>>() {
		}.getType();
		NeweggResponseHandler<MessageEntity<String>> pageResponseHandler = new NeweggResponseHandler<MessageEntity<String>>(
				clazz) {

			// The progress dialog is shown when the request starts, and every failure or success
			// callback below hides it before reporting.
			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				hideProgressDialog();
				MyToast.show(OrderDetailActivity.this, getErrorDescption(error));
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				hideProgressDialog();
				MyToast.show(OrderDetailActivity.this, getErrorDescption(error));
			}

			@Override
			public void onSuccess(MessageEntity<String> result) {
				super.onSuccess(result);
				hideProgressDialog();
				// On code "000" the response description, which may hold HTML, is stripped to
				// plain text and shown as a long toast, and finish() then closes the detail
				// screen; on any other code a dialog shows the description or a default failure
				// message, and the screen stays open.
				if (result.getCode().equalsIgnoreCase("000")) {
					if (StringUtil.isEmpty(result.getDescription())) {
						MyToast.show(OrderDetailActivity.this,
								"Cancel Order successfully");
					} else {
						MyToast.show(
								Html.fromHtml(result.getDescription())
										.toString(), Toast.LENGTH_LONG);
					}
					finish();
				} else {
					if (StringUtil.isEmpty(result.getDescription())) {
						DialogUtil
								.showMessage(OrderDetailActivity.this,
										"Cancel Order failure");
					} else {
						DialogUtil
								.showMessage(OrderDetailActivity.this,
										result.getDescription());
					}

				}
			}

		};
		NeweggHttpClient.getClient().postJson(url, buildCancelOrderParams(reasonEntity),
				pageResponseHandler);
	}
 
	/**
	 * Builds the cancel request from the summary's order numbers and the logged-in customer's
	 * number.
	 */
	private UICancelOrderParameterEntity buildCancelOrderParams(
			UICancelOrderReasonEntity reasonEntity) {
		UICancelOrderParameterEntity params = new UICancelOrderParameterEntity();
		int preSoNumber = mOrderSummaryInfoEntity.getPreSONumber();
		int soNumber = mOrderSummaryInfoEntity.getSoNumber();
		params.setPreSoNumber(preSoNumber);
		params.setSoNumber(soNumber);
		params.setCutomerNumber(LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber());
		// A pre-order (preSoNumber > 0) is cancelled with a blank reason code and description even
		// though a reason was chosen; otherwise a positive soNumber sends the chosen reason, e.g.
		// preSo 0 and so 123 send the reason's code. With both numbers at zero or below, neither
		// reason field is set.
		if (preSoNumber > 0) {
			params.setReasonCode("");
			params.setReasonDescription("");
		} else if (soNumber > 0) {
			params.setReasonCode(reasonEntity.getCode());
			params.setReasonDescription(reasonEntity.getDescription());
		}
		return params;
	}

}
