/*
 * Shows the shipment tracking for one order. init takes the tracking list from the order detail
 * passed in the intent and drops repeated entries. requestServiceData then sends one GET per
 * entry, and each callback stores a result under a key built from the entry's index, number and
 * type. Once the result map has as many entries as the list, the page leaves the loading view for
 * either the empty text or the list, whose rows are ordered to match the tracking list. The
 * adapter renders each result as detail and activity cells, a link-styled line, or a not-available
 * notice.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.order.UIOrderHistoryDetailInfoEntity;
import com.cyrovel.lib.entity.order.UITrackingActivityInfoEntity;
import com.cyrovel.lib.entity.order.UITrackingInfo;
import com.cyrovel.lib.entity.order.UITrackingOrderInfoEntity;
import com.cyrovel.lib.entity.order.UITrackingOrderItemInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.ScreenUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderTrackActivity extends BaseActivity {

	/**
	 * Intent extra key; despite the name it carries the whole order detail entity, and the
	 * tracking list is read from that entity.
	 */
	public final static String ORDER_TRACK_LIST = "order track info list";
	/**
	 * Tracking entries to query, deduplicated in init; its size is the number of responses the
	 * page waits for before leaving the loading view.
	 */
	private List<UITrackingInfo> mOrderTrackInfos;
	/**
	 * One result per tracking entry, keyed by getCacheKey; insertion order follows response
	 * arrival until bindData reorders it.
	 */
	private LinkedHashMap<String, UITrackingOrderInfoEntity> mOrderTrackResultMap;
	private ListView mListView;
	private View mContentView;
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private UIOrderHistoryDetailInfoEntity mOrderDetailInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_track);
		// init must run before requestServiceData, which iterates the list and fills the map set
		// up there. findViews must also come first, because a request's first step is switching to
		// the loading view.
		init();
		findViews();
		requestServiceData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void init() {
		if (getIntent() != null) {
			this.mOrderDetailInfo = (UIOrderHistoryDetailInfoEntity) getIntent()
					.getSerializableExtra(ORDER_TRACK_LIST);
			this.mOrderTrackInfos = mOrderDetailInfo.getTrackingInfos();
			// Removes each later entry that repeats an earlier one: same tracking number ignoring
			// case, and either both types empty or both types equal ignoring case. When only one
			// of the two types is empty, both entries stay. Example: (A,"X"), (a,"x"), (A, empty)
			// loses the second entry and keeps the other two.
			if (this.mOrderTrackInfos.size() > 1) {
				for (int i = 0; i < mOrderTrackInfos.size(); i++) {
					UITrackingInfo item1 = mOrderTrackInfos.get(i);
					for (int j = (i + 1); j < mOrderTrackInfos.size(); j++) {
						UITrackingInfo item2 = mOrderTrackInfos.get(j);
						if (item1.getTrackingNumber().equalsIgnoreCase(
								item2.getTrackingNumber())) {
							if (StringUtil.isEmpty(item1.getType())
									|| StringUtil.isEmpty(item2.getType())) {
								if (StringUtil.isEmpty(item1.getType())
										&& StringUtil.isEmpty(item2.getType())) {
									mOrderTrackInfos.remove(item2);
									// Removing item2 shifts the next element into slot j, so j is
									// stepped back to compare that element too instead of skipping
									// it.
									j--;
								}
							} else {
								if (item1.getType().equalsIgnoreCase(
										item2.getType())) {
									mOrderTrackInfos.remove(item2);
									j--;
								}
							}
						}
					}
				}
			}
			this.mOrderTrackResultMap = new LinkedHashMap<String, UITrackingOrderInfoEntity>();
		}
		getSupportActionBar().setTitle("Tracking Order");
	}

	private void findViews() {
		mContentView = findViewById(R.id.container);
		mLoadingView = findViewById(R.id.loading_layout);
		mErrorView = findViewById(R.id.error_view);
		mEmptyView = findViewById(R.id.empty_layout);
		mListView = (ListView) this.findViewById(R.id.order_track_listview);
	}

	private void showPageLoadingView() {
		hideAllViews();
		mLoadingView.setVisibility(View.VISIBLE);
	}

	private void showPageErrorView(String message) {
		hideAllViews();

		if (mErrorView != null) {
			mErrorView.setVisibility(View.VISIBLE);

			TextView errorTextView = (TextView) mErrorView
					.findViewById(R.id.error_textview);
			if (errorTextView != null) {
				errorTextView.setText(message);
			}

			Button retryBtn = (Button) mErrorView.findViewById(R.id.retry);
			if (retryBtn != null) {
				retryBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						OrderTrackActivity.this.mOrderTrackResultMap.clear();
						requestServiceData();
					}
				});
			}
		}
	}

	private void showPageContentView() {
		hideAllViews();
		mContentView.setVisibility(View.VISIBLE);
	}

	private void showPageEmptyView(String emptyText) {
		hideAllViews();
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.VISIBLE);

			TextView emptyTextView = (TextView) mEmptyView
					.findViewById(R.id.empty_textview);
			if (emptyTextView != null) {
				emptyTextView.setText(emptyText);
			}

		}
	}

	/**
	 * Every show method calls this first, so only one of the four page states is visible at a
	 * time.
	 */
	private void hideAllViews() {
		mLoadingView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		mContentView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
	}

	private boolean isAllTaskComplete() {
		// Each key carries its entry's index, so each request adds its own entry even when two
		// entries share a number and type. Every callback path stores something, including
		// failures, so the count reaches the list size once all responses are in.
		return this.mOrderTrackInfos.size() == this.mOrderTrackResultMap.size();
	}

	private boolean isRequestSuccess() {
		Object[] objs = this.mOrderTrackResultMap.values().toArray();
		for (Object object : objs) {
			if (object == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true only when no stored value is non-null, which includes an empty map.
	 */
	private boolean isAllResultEmpty() {
		Object[] objs = this.mOrderTrackResultMap.values().toArray();
		for (Object object : objs) {
			if (object != null) {
				return false;
			}
		}
		return true;
	}

	private void saveTrackInfo(String trackNumber,
			UITrackingOrderInfoEntity trackingOrderInfoEntity) {
		this.mOrderTrackResultMap.put(trackNumber, trackingOrderInfoEntity);
	}

	private void requestServiceData() {
		// All requests are fired at once and may finish in any order; the loading view stays up
		// until the last one reports back.
		showPageLoadingView();
		for (int i = 0; i < mOrderTrackInfos.size(); i++) {
			startQueryTask(mOrderTrackInfos.get(i).getTrackingNumber(),
					this.mOrderTrackInfos.get(i).getType(), i);
		}
	}

	/**
	 * Joins index, number and type with "_", using an empty string for an empty type. For example,
	 * index 2, number "1Z9" and type "X" give "2_1Z9_X", and an empty type gives "2_1Z9_". The
	 * index prefix keeps entries distinct and lets sortByTrackingListOrder rebuild the same keys.
	 */
	private String getCacheKey(String trackNumber, String trackType, int index) {
		return new StringBuilder(String.valueOf(index)).append("_")
				.append(trackNumber).append("_")
				.append(StringUtil.isEmpty(trackType) ? "" : trackType)
				.toString();
	}

	private void startQueryTask(final String trackNumber,
			final String trackType, final int index) {
		final String cacheKey = getCacheKey(trackNumber, trackType, index);
		// The anonymous TypeToken subclass captures the result type that is handed to the response
		// handler.
		Type type = new TypeToken<UITrackingOrderInfoEntity>() {
		}.getType();
		NeweggResponseHandler<UITrackingOrderInfoEntity> pageResponseHandler = new NeweggResponseHandler<UITrackingOrderInfoEntity>(
				type) {

			@Override
			public void onSuccess(UITrackingOrderInfoEntity result) {
				super.onSuccess(result);
				// An empty response still counts as done. A placeholder carrying only the tracking
				// number is stored, so the completion count advances and the row can still show
				// the number.
				if (result == null) {
					result = new UITrackingOrderInfoEntity();
					result.setTrackingNumber(trackNumber);
				}

				saveTrackInfo(cacheKey, result);

				// Only the callback that completes the set renders the page; earlier ones just
				// record their result.
				if (isAllTaskComplete()) {
					if (isAllResultEmpty()) {
						showPageEmptyView("No Order Tracking Info");
					} else {
						showPageContentView();
						bindData();
					}
				}
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// A failed lookup is stored as the same kind of placeholder, so one failing entry
				// does not leave the page stuck on the loading view.
				UITrackingOrderInfoEntity result = new UITrackingOrderInfoEntity();
				result.setTrackingNumber(trackNumber);
				saveTrackInfo(cacheKey, result);

				if (isAllTaskComplete()) {
					if (isAllResultEmpty()) {
						showPageEmptyView("No Order Tracking Info");
					} else {
						showPageContentView();
						bindData();
					}
				}
			}

			// Same handling for the failure overload that also receives the response body text.
			@Override
			public void onFailure(Throwable e, String content) {
				super.onFailure(e, content);
				UITrackingOrderInfoEntity result = new UITrackingOrderInfoEntity();
				result.setTrackingNumber(trackNumber);
				saveTrackInfo(cacheKey, result);

				if (isAllTaskComplete()) {
					if (isAllResultEmpty()) {
						showPageEmptyView("No Order Tracking Info");
					} else {
						showPageContentView();
						bindData();
					}
				}
			}
		};

		// The query carries the tracking number and, only when non-empty, the type, for example
		// trackingNumber=1Z9&type=X.
		Uri.Builder builder = HttpConfig.getWWWNeweggHost()
				.appendPath("tracking.egg/orders")
				.appendQueryParameter("trackingNumber", trackNumber);

		if (!StringUtil.isEmpty(trackType)) {
			builder.appendQueryParameter("type", trackType);
		}

		String url = builder.build().toString();
		NeweggHttpClient.getClient().get(url, pageResponseHandler);
	}

	private void sortByTrackingListOrder() {
		// Callbacks insert results in arrival order. Rebuilding in list order makes row n, titled
		// TRACKING n+1, correspond to tracking entry n. Lookups use the same keys as
		// startQueryTask, so each stored result is found.
		LinkedHashMap<String, UITrackingOrderInfoEntity> sortedResult = new LinkedHashMap<String, UITrackingOrderInfoEntity>();
		for (int i = 0; i < this.mOrderTrackInfos.size(); i++) {
			String cacheKey = getCacheKey(mOrderTrackInfos.get(i)
					.getTrackingNumber(), this.mOrderTrackInfos.get(i)
					.getType(), i);
			sortedResult.put(cacheKey, this.mOrderTrackResultMap.get(cacheKey));
		}
		this.mOrderTrackResultMap = sortedResult;
	}

	private void bindData() {
		// Must run before the values are copied, so the adapter's positions follow the tracking
		// list.
		sortByTrackingListOrder();

		Iterator<UITrackingOrderInfoEntity> iterator = this.mOrderTrackResultMap
				.values().iterator();
		List<UITrackingOrderInfoEntity> items = new ArrayList<UITrackingOrderInfoEntity>();
		while (iterator.hasNext()) {
			items.add(iterator.next());
		}
		MyAdapter adapter = new MyAdapter(this, items);
		mListView.setAdapter(adapter);
		// A tap opens a browser only for a result marked to redirect that has a non-empty URL;
		// taps on other rows do nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				UITrackingOrderInfoEntity item = (UITrackingOrderInfoEntity) adapterView
						.getAdapter().getItem(position);
				if (item.isRedirectToThirdPartyWebsite()) {
					if (!StringUtil.isEmpty(item.getTrackingResultURL())) {
						gotoThirdPartyWebsite(item.getTrackingResultURL());
					}
				}
			}
		});
	}

	private void gotoThirdPartyWebsite(String url) {
		Uri uri = Uri.parse(url);
		// ACTION_VIEW lets the system pick an app to open the URL.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Row adapter over the ordered results; it rebuilds each row's detail and activity cells on
	 * every bind instead of reusing them.
	 */
	private class MyAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		private List<UITrackingOrderInfoEntity> items;
		private LinearLayout.LayoutParams itemLayoutParams;
		private LinearLayout.LayoutParams itemSpaceParams;
		private Typeface opensansTypeface;

		public MyAdapter(Context context, List<UITrackingOrderInfoEntity> items) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
			this.items = items;
			this.itemLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Height of the blank spacer placed between activity cells, derived from the padding_s
			// dimension through ScreenUtil.
			this.itemSpaceParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil
							.getPxByDp(
									context,
									OrderTrackActivity.this
											.getResources()
											.getDimension(R.dimen.padding_s)));
			// Loaded once per adapter rather than per row, and applied only to the row titles.
			this.opensansTypeface = Typeface.createFromAsset(
					OrderTrackActivity.this.getAssets(),
					"font/opensans-condlight.ttf");
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row is reused only when it carries its ViewHolder. Otherwise a fresh row
			// is inflated, and its views are looked up once and cached in the tag.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.order_track_item, parent, false);
				viewHolder.trackItemContainer = (LinearLayout) convertView
						.findViewById(R.id.item_container);
				viewHolder.trackTitleTextView = (TextView) convertView
						.findViewById(R.id.order_track_title);
				viewHolder.trackDetailsLayout = (LinearLayout) convertView
						.findViewById(R.id.track_details);
				viewHolder.trackNumberTextView = (TextView) convertView
						.findViewById(R.id.order_track_number);
				viewHolder.trackAddressTextView = (TextView) convertView
						.findViewById(R.id.order_track_address);
				viewHolder.trackDetailItemsContainer = (LinearLayout) convertView
						.findViewById(R.id.order_track_detail_items_container);
				viewHolder.trackActivityItemsContainer = (LinearLayout) convertView
						.findViewById(R.id.order_track_activity_items_container);
				viewHolder.trackWebView = (TextView) convertView
						.findViewById(R.id.track_webview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			fillViewData(viewHolder, position);
			return convertView;
		}

		/**
		 * Rows are recycled, so each branch sets the background and the visibility of every
		 * section again rather than relying on what a previous result left.
		 */
		private void fillViewData(ViewHolder viewHolder, int position) {
			viewHolder.trackTitleTextView.setText("TRACKING "
					+ (position + 1));
			viewHolder.trackTitleTextView.setTypeface(opensansTypeface);
			UITrackingOrderInfoEntity item = (UITrackingOrderInfoEntity) getItem(position);
			List<UITrackingOrderItemInfoEntity> orderItems = item
					.getTrackingOrderItemList();
			List<UITrackingActivityInfoEntity> activityItems = item
					.getTrackingActivityList();
			// Three cases. If either the detail list or the activity list is present, the detail
			// layout is shown. Otherwise a redirect result shows a link-styled line, and any other
			// result shows the number with a not-available message.
			if (orderItems != null || activityItems != null) {
				viewHolder.trackItemContainer.setBackgroundResource(0);
				viewHolder.trackDetailsLayout.setVisibility(View.VISIBLE);
				viewHolder.trackWebView.setVisibility(View.GONE);
				viewHolder.trackNumberTextView.setText("Tracking #"
						+ item.getTrackingNumber());
				viewHolder.trackNumberTextView.setTypeface(Typeface.DEFAULT_BOLD);
				viewHolder.trackAddressTextView.setVisibility(View.GONE);
				if (orderItems != null && orderItems.size() > 0) {
					viewHolder.trackDetailItemsContainer
							.setVisibility(View.VISIBLE);
					// Clears the cells added when this recycled row last showed another result,
					// before appending this result's cells.
					viewHolder.trackDetailItemsContainer.removeAllViews();
					for (UITrackingOrderItemInfoEntity orderItem : orderItems) {
						viewHolder.trackDetailItemsContainer.addView(
								getDetailItemView(orderItem), itemLayoutParams);
					}
				} else {
					viewHolder.trackDetailItemsContainer.setVisibility(View.GONE);
				}

				if (activityItems != null && activityItems.size() > 0) {
					viewHolder.trackActivityItemsContainer
							.setVisibility(View.VISIBLE);
					viewHolder.trackActivityItemsContainer.removeAllViews();
					for (int i = 0; i < activityItems.size(); i++) {
						UITrackingActivityInfoEntity activityItem = activityItems
								.get(i);
						viewHolder.trackActivityItemsContainer.addView(
								getActivityItemView(activityItem),
								itemLayoutParams);
						// Spacers go only between cells, so three activities get two spacers and a
						// single activity gets none.
						if (i < activityItems.size() - 1) {
							View view = new View(context);
							viewHolder.trackActivityItemsContainer.addView(view,
									itemSpaceParams);
						}
					}
				} else {
					viewHolder.trackActivityItemsContainer.setVisibility(View.GONE);
				}
			} else {
				if (item.isRedirectToThirdPartyWebsite()) {
					viewHolder.trackItemContainer
							.setBackgroundResource(R.drawable.hyperlink_selector);
					viewHolder.trackDetailsLayout.setVisibility(View.GONE);
					viewHolder.trackWebView.setVisibility(View.VISIBLE);
					SpannableString spannableString = new SpannableString(
							"Tracking #" + item.getTrackingNumber());
					// Without a URL the line stays plain text, and the row tap handler also does
					// nothing for it.
					if (!StringUtil.isEmpty(item.getTrackingResultURL())) {
						spannableString.setSpan(new URLSpan(item
								.getTrackingResultURL()), 0, spannableString
								.toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// The blue color covers the same full text range as the URL span.
						spannableString.setSpan(new ForegroundColorSpan(
								Color.BLUE), 0,
								spannableString.toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					viewHolder.trackWebView.setText(spannableString);
				} else {
					viewHolder.trackItemContainer.setBackgroundResource(0);
					viewHolder.trackDetailsLayout.setVisibility(View.VISIBLE);
					viewHolder.trackWebView.setVisibility(View.GONE);
					viewHolder.trackNumberTextView.setText("Tracking #"
							+ item.getTrackingNumber());
					viewHolder.trackNumberTextView.setTypeface(Typeface.DEFAULT_BOLD);
					viewHolder.trackAddressTextView.setVisibility(View.VISIBLE);
					viewHolder.trackAddressTextView
							.setText("Tracking information is not avaliable yet for this shipment.");
					viewHolder.trackDetailItemsContainer.setVisibility(View.GONE);
					viewHolder.trackActivityItemsContainer.setVisibility(View.GONE);
				}
			}
		}

		private View getDetailItemView(UITrackingOrderItemInfoEntity detailItem) {
			// Inflated without a parent, so the layout params passed to addView decide the cell's
			// width and height.
			View view = layoutInflater.inflate(
					R.layout.order_track_item_cell, null);
			TextView titleView = (TextView) view.findViewById(R.id.title);
			TextView valueView = (TextView) view.findViewById(R.id.value);
			titleView.setText(detailItem.getDisplayTitle().trim());
			valueView.setText(detailItem.getDisplayValue().trim());
			return view;
		}

		private View getActivityItemView(
				UITrackingActivityInfoEntity activityItem) {
			View view = layoutInflater.inflate(
					R.layout.order_track_item_cell_activity, null);
			TextView dateView = (TextView) view.findViewById(R.id.date_value);
			TextView activityView = (TextView) view
					.findViewById(R.id.activity_value);
			TextView locationView = (TextView) view
					.findViewById(R.id.location_value);
			TextView detailsView = (TextView) view
					.findViewById(R.id.details_value);
			dateView.setText(activityItem.getDate());
			activityView.setText(activityItem.getActivity());
			locationView.setText(activityItem.getLocation());
			detailsView.setText(activityItem.getDetails());
			return view;
		}

		/**
		 * Caches a row's sub-views in the row's tag, so findViewById runs only when a row is first
		 * inflated. trackWebView is a plain TextView that shows the link line.
		 */
		private final class ViewHolder {
			LinearLayout trackItemContainer;
			TextView trackTitleTextView;
			TextView trackNumberTextView;
			TextView trackAddressTextView;
			LinearLayout trackDetailItemsContainer;
			LinearLayout trackActivityItemsContainer;
			LinearLayout trackDetailsLayout;
			TextView trackWebView;
		}

	}
}
