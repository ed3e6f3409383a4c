/*
 * Runs a home-screen widget that shows one deal at a time from a list fetched over HTTP. Left and
 * right arrows cycle through that list, and a refresh button fetches it again. The fetched list
 * and the index on screen live in two static fields, which every provider instance shares. Each
 * redraw builds a fresh RemoteViews in one of three states (loading, deal or error), and the fetch
 * callbacks choose which one. Button taps come back as broadcasts to this provider carrying an
 * update-type extra, and the list is also written to a file cache so a later scroll can reload it
 * when the static field is empty.
 */
package com.cyrovel.app.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.CampaignActivity;
import com.cyrovel.app.activity.home.HomeStartActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.home.Deal;
import com.cyrovel.lib.entity.home.TodayDeals;
import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class TodayDealsAppWidgetProvider extends AppWidgetProvider {
	public static final String APP_WIDGET_REFRESH = "com.newegg.app.widget.ACTION_REFRESH";
	protected static final String CACHE_WIDGET_TODAY_DEALS = "cache_widget_today_deals";
	public static final String PARAMS_UPDATE_TYPE = "params_update_type";
	/**
	 * The three types start at 100 so that onReceive's ">= UPDATE_TYPE_SCROLL_UP" test skips
	 * intents without the extra, for which getInt returns 0.
	 */
	public static final int UPDATE_TYPE_SCROLL_UP = 100;
	public static final int UPDATE_TYPE_SCROLL_DOWN = 101;
	public static final int UPDATE_TYPE_REFRESH = 102;
	/**
	 * Stays null until a fetch succeeds or the file cache is read; onSuccess replaces it only with
	 * a non-empty list.
	 */
	private static TodayDeals mDeals;
	/**
	 * Index into mDeals' deal list; every successful fetch resets it to 0 and updateViews clamps
	 * it.
	 */
	private static int mCurrentPosition;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Buttons are bound first so refresh works even while the fetch below is pending or after
		// it fails.
		setRefreshButton(context, appWidgetManager, appWidgetIds);
		// The request is asynchronous, so the check below draws any list already held while the
		// callbacks redraw later.
		getData(context, appWidgetManager, appWidgetIds, false);
		if (mDeals != null) {
			updateViews(context, appWidgetManager, appWidgetIds);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Standard widget broadcasts still reach onUpdate through the superclass.
		super.onReceive(context, intent);

		if (intent.getExtras() != null && intent.getExtras().getInt(PARAMS_UPDATE_TYPE) >= UPDATE_TYPE_SCROLL_UP) {
			int type = intent.getExtras().getInt(PARAMS_UPDATE_TYPE);
			ComponentName thisWidget = new ComponentName(context, TodayDealsAppWidgetProvider.class);

			switch (type) {
			case UPDATE_TYPE_SCROLL_DOWN:
				getDealFromCache(context, thisWidget);
				// With nothing cached the tap waits for the fetch just started, which shows the first deal.
				if (mDeals == null) {
					return;
				}
				// Wraps forward: with 5 deals, position 4 becomes 0.
				if (mCurrentPosition == mDeals.getDeals().size() - 1) {
					mCurrentPosition = 0;
				}
				else {
					mCurrentPosition = mCurrentPosition + 1;
				}
				break;
			case UPDATE_TYPE_SCROLL_UP:
				getDealFromCache(context, thisWidget);
				if (mDeals == null) {
					return;
				}
				// Wraps backward: with 5 deals, position 0 becomes 4.
				if (mCurrentPosition == 0) {
					mCurrentPosition = mDeals.getDeals().size() - 1;
				}
				else {
					mCurrentPosition = mCurrentPosition - 1;
				}
				break;
			case UPDATE_TYPE_REFRESH:
				// isManual is true here so a failed request shows a toast; no redraw follows
				// because the fetch callbacks redraw.
				loading(context, AppWidgetManager.getInstance(context), AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget));
				return;
			default:
				return;
			}
			// Ids come from every placed instance of this provider, so all of them show the same
			// deal.
			updateViews(context, AppWidgetManager.getInstance(context), AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget));
		}
	}

	/**
	 * Reads the disk cache only when the static list is empty; on a cache miss it starts a fetch
	 * and leaves mDeals null, so the caller returns.
	 */
	private void getDealFromCache(Context context, ComponentName thisWidget) {
		if (mDeals == null) {
			mDeals = (TodayDeals) MyFileCache.getInstance().get(CACHE_WIDGET_TODAY_DEALS);
			if (mDeals == null) {
				getData(context, AppWidgetManager.getInstance(context), AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget), false);
			}
		}
	}

	/**
	 * isManual is true only when the refresh button triggers the fetch.
	 */
	private void getData(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds, final boolean isManual) {
		String url = HttpConfig.getWWWHost().appendPath("TodayDeals").build().toString();
		NeweggResponseHandler<TodayDeals> handler = new NeweggResponseHandler<TodayDeals>(TodayDeals.class) {
			@Override
			public void onStart() {
				showLoadingView(context, appWidgetManager, appWidgetIds);
				super.onStart();
			}

			@Override
			public void onSuccess(TodayDeals result) {
				super.onSuccess(result);
				// Reset comes before the empty check, so the next draw of any held list starts at
				// its first deal.
				mCurrentPosition = 0;
				// An empty or missing result shows a message but keeps the previously held list in
				// mDeals.
				if (result == null || result.getDeals() == null || result.getDeals().size() <= 0) {
					error(context, appWidgetManager, appWidgetIds, context.getString(R.string.widget_today_deals_empty));
				}
				else {
					mDeals = result;
					// Cached so that getDealFromCache can restore the list when the static field
					// is empty.
					MyFileCache.getInstance().put(CACHE_WIDGET_TODAY_DEALS, mDeals);
					updateViews(context, appWidgetManager, appWidgetIds);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (isManual) {
					Toast.makeText(context, getErrorDescption(error), Toast.LENGTH_SHORT).show();
				}
				// A failure while deals are still held redraws them instead of the error view; the
				// null message keeps the layout's own error text.
				if (mDeals == null || mDeals.getDeals() == null || mDeals.getDeals().size() <= 0) {
					mCurrentPosition = 0;
					error(context, appWidgetManager, appWidgetIds, null);
				}
				else {
					updateViews(context, appWidgetManager, appWidgetIds);
				}
				super.onFailure(error, content);
			}

		};
		NeweggHttpClient.getClient().get(url, handler);
	}

	private void updateViews(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// mDeals must be non-null here; each caller either checks it or has just set it.
		if (mDeals.getDeals().size() == 0) {
			return;
		}
		// Clamp: after a smaller list arrives, position 7 against 5 deals becomes 0.
		if (mCurrentPosition >= mDeals.getDeals().size()) {
			mCurrentPosition = 0;
		}
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			// Every widget id gets the same deal at the shared position.
			final Deal deal = mDeals.getDeals().get(mCurrentPosition);
			final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.today_deals_appwidget);
			views.setViewVisibility(R.id.error, View.GONE);
			views.setViewVisibility(R.id.loading_layout, View.GONE);
			views.setViewVisibility(R.id.container, View.VISIBLE);
			setButtons(context, views);

			Intent intent;
			if (deal.getItemType() == Deal.ITEM_TYPE_SINGLE_ITEM) {
				if (deal.getItem() == null) {
					// The return leaves the whole method, so this widget and any later ones keep
					// their previous views.
					return;
				}
				views.setTextViewText(R.id.widget_title, deal.getItem().getDescription());
				views.setTextViewText(R.id.widget_price, "$" + deal.getItem().getFormatFinalPrice());
				// Without an active discount, the discount field is blanked.
				if (deal.getItem().getDiscountPercent() > 0 && deal.getItem().getActive()) {
					views.setTextViewText(R.id.widget_discount, deal.getItem().getDiscountPercent() + "%off");
				} else {
					views.setTextViewText(R.id.widget_discount, "");
				}
				// Placeholder stays until loadImage's listener pushes the bitmap.
				views.setImageViewResource(R.id.widget_image, R.drawable.loadingimg);
				intent = new Intent(context, ProductActivity.class);
				intent.putExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING, deal.getItem().getItemNumber());
			}
			else {
				if (deal.getCampaign() == null) {
					return;
				}
				views.setTextViewText(R.id.widget_title, deal.getCampaign().getCampaignName());
				views.setImageViewResource(R.id.widget_image, R.drawable.loadingimg);
				views.setTextViewText(R.id.widget_price, "");
				views.setTextViewText(R.id.widget_discount, "");
				intent = new Intent(context, CampaignActivity.class);
				intent.putExtra(CampaignActivity.CAMPAIGN_ID_KEY, deal.getCampaign().getCampaignId());
			}
			loadImage(deal, views, appWidgetManager, appWidgetId);

			Intent intentLeft = new Intent(context, TodayDealsAppWidgetProvider.class).setAction(APP_WIDGET_REFRESH);
			intentLeft.putExtra(PARAMS_UPDATE_TYPE, UPDATE_TYPE_SCROLL_UP);
			// Request codes 1, 2 and 3 keep the three broadcasts distinct: they differ only in
			// extras, so with one code FLAG_UPDATE_CURRENT would give every button the last extra
			// written.
			PendingIntent pIntentLeft = PendingIntent.getBroadcast(context, 1, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.widget_scroll_left, pIntentLeft);

			Intent intentRight = new Intent(context, TodayDealsAppWidgetProvider.class).setAction(APP_WIDGET_REFRESH);
			intentRight.putExtra(PARAMS_UPDATE_TYPE, UPDATE_TYPE_SCROLL_DOWN);
			PendingIntent pIntentRight = PendingIntent.getBroadcast(context, 2, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.widget_scroll_right, pIntentRight);

			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// Both product and campaign intents get ProductActivity's parent stack, so Back leads
			// there.
			stackBuilder.addParentStack(ProductActivity.class);

			stackBuilder.addNextIntent(intent);
			// One PendingIntent under code 4; each redraw overwrites its intent with the current
			// deal's target.
			PendingIntent pIntent = stackBuilder.getPendingIntent(4, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.widget_product_container, pIntent);
			// Shown 1-based: position 2 of 5 deals reads "3/5".
			views.setTextViewText(R.id.widget_num_indicator, String.valueOf((mCurrentPosition + 1)) + "/" + mDeals.getDeals().size());

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	private void loadImage(final Deal deal, final RemoteViews views, final AppWidgetManager appWidgetManager, final int appWidgetId) {
		// Only push the loaded image if the user has not scrolled to another deal meanwhile
		final int position = mCurrentPosition;
		// Memory and disk caching let a revisited deal reuse its bitmap without a download.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				views.setImageViewBitmap(R.id.widget_image, loadedImage);
				if (position == mCurrentPosition) {
					appWidgetManager.updateAppWidget(appWidgetId, views);
				}
			}
		};
		if (deal.getItemType() == Deal.ITEM_TYPE_SINGLE_ITEM) {
			if (deal.getItem() != null && deal.getItem().getImages() != null && deal.getItem().getImages().size() > 0) {
				// Uses the first image's 300 path; with no images the placeholder remains.
				ImageLoader.getInstance().loadImage(deal.getItem().getImages().get(0).getPathSize300(), options, listener);
			}
		}
		else {
			if (deal.getCampaign() != null && !StringUtil.isEmpty(deal.getCampaign().getImageUrl240())) {
				ImageLoader.getInstance().loadImage(deal.getCampaign().getImageUrl240(), options, listener);
			}
		}
	}

	/**
	 * Binds the click handlers onto an otherwise unchanged layout for each widget.
	 */
	private void setRefreshButton(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.today_deals_appwidget);
			setButtons(context, views);

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	/**
	 * Each full update replaces the views the host holds, so the loading, deal and error views bind
	 * the icon and refresh buttons again, as setRefreshButton does.
	 */
	private void setButtons(Context context, RemoteViews views) {
		Intent iconIntent = new Intent(context, HomeStartActivity.class);
		PendingIntent pIconIntent = PendingIntent.getActivity(context, 0,
				iconIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_icon_container, pIconIntent);

		Intent intentRefresh = new Intent(context, TodayDealsAppWidgetProvider.class).setAction(APP_WIDGET_REFRESH);
		intentRefresh.putExtra(PARAMS_UPDATE_TYPE, UPDATE_TYPE_REFRESH);
		PendingIntent pIntentRefresh = PendingIntent.getBroadcast(context, 3, intentRefresh,
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_refresh, pIntentRefresh);
	}

	/**
	 * Shows the loading state at once, before the handler's onStart repeats it.
	 */
	private void loading(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		showLoadingView(context, appWidgetManager, appWidgetIds);
		getData(context, appWidgetManager, appWidgetIds, true);
	}

	private void showLoadingView(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.today_deals_appwidget);
			// Each state method sets all three visibilities, because every RemoteViews starts from
			// the layout's defaults.
			views.setViewVisibility(R.id.container, View.GONE);
			views.setViewVisibility(R.id.error, View.GONE);
			views.setViewVisibility(R.id.loading_layout, View.VISIBLE);
			setButtons(context, views);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	private void error(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, String errorInfo) {
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.today_deals_appwidget);
			views.setViewVisibility(R.id.container, View.GONE);
			views.setViewVisibility(R.id.loading_layout, View.GONE);
			views.setViewVisibility(R.id.error, View.VISIBLE);
			// A null or empty message keeps the error view's text from the layout.
			if (!StringUtil.isEmpty(errorInfo)) {
				views.setTextViewText(R.id.error, errorInfo);
			}
			setButtons(context, views);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

}
