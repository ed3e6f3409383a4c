/*
 * Runs a home screen of three swipeable pages (today's deals, all sales, upcoming sales), with a
 * cart count badge in the action bar and handling for the Back key. onCreate loads the three
 * cached data objects, then builds the pager; the adapter passes each non-null cached object to
 * its page fragment as an argument. Fragments register visibility listeners through the setters.
 * On resume, the current page's listener fires only when that page's cache entry is stale;
 * selecting a page fires its listener every time. Back either ends the process at once or asks
 * first, depending on a stored preference.
 */
package com.cyrovel.app.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.base.BaseFragment;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.MyAccountActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.app.notification.NotificationSettings;
import com.cyrovel.lib.entity.home.HomePage;
import com.cyrovel.lib.entity.home.TodayDeals;
import com.cyrovel.lib.entity.home.UpcomingSales;
import com.cyrovel.lib.framework.cache.MyFileCache;

import java.util.Date;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	public final static int REFRESH_TYPE_NONE = 0;
	public final static int REFRESH_TYPE_PTR = 1;
	public final static int REFRESH_TYPE_LOADING = 2;

	/**
	 * Each string is both a MyFileCache entry name and the argument key under which getItem hands
	 * that cached object to its fragment, so one key serves both uses.
	 */
	public final static String HOME_CACHE_TODAYDEALS_KEY = "today deals cache key";
	public final static String HOME_CACHE_ALLSALES_KEY = "all sales cache key";
	public final static String HOME_CACHE_UPCOMINGSALES_KEY = "upcoming salse cache key";

	/**
	 * Thirty minutes. isTimeout here divides it by 180 before comparing.
	 */
	public final static int HOME_DATA_TIMEOUT_MILLIS = 30 * 60 * 1000;
	/**
	 * Preferences file and key for the exit confirmation; a missing key reads as true, so the
	 * dialog appears until the user ticks its checkbox and confirms.
	 */
	public final static String APP_SETTING_CONFIG = "app setting config";
	public final static String APP_SETTING_CONFIG_CONFIRM_EXIT_APP = "confirm_exit_app";

	private ViewPager mViewPager;
	/**
	 * Each listener stays null until a fragment calls its setter, and every call site checks for
	 * null before firing.
	 */
	private onFragmentVisibleListener mAllSalesListener;
	private onFragmentVisibleListener mTodayDealsListener;
	private onFragmentVisibleListener mUPComingListener;
	/**
	 * True from onResume until onStop; setCartIconCount uses it to choose between an animated and
	 * an instant badge change.
	 */
	private boolean mIsResume;

	private LocalBroadcastManager mLocalBroadcastManager;
	private TextSwitcher mItemCountTextView;
	private BroadcastReceiver mReceiver;

	/**
	 * Filled once by getHomeCache in onCreate; each field is null when the cache has no entry for
	 * its key.
	 */
	private TodayDeals mTodayDeals;
	private HomePage mHomePage;
	private UpcomingSales mUpcomingSales;

	public void setAllSalesListener(onFragmentVisibleListener mAllSalesListener) {
		this.mAllSalesListener = mAllSalesListener;
	}

	public void setTodayDealsListener(
			onFragmentVisibleListener mTodayDealsListener) {
		this.mTodayDealsListener = mTodayDealsListener;
	}

	public void setUPComingListener(onFragmentVisibleListener mUPComingListener) {
		this.mUPComingListener = mUPComingListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.home);

		// This must run before setupContentView, because the adapter's getItem reads these fields
		// when it creates the fragments.
		getHomeCache();

		this.setupContentView();
		this.showNotifyConfirmDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the visible page is asked to refresh, and only when its cached data is stale.
		this.callFragmentsCallBacks();
		mIsResume = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag is cleared in onStop, not onPause, so it stays true while the activity is
		// paused but still visible.
		mIsResume = false;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The badge is wired only when the menu has more than two items and its first item has an
		// action view; this method can run many times per activity.
		if (menu.size() > 2) {
			if (menu.getItem(0) != null && menu.getItem(0).getActionView() != null) {
				View cartView = menu.getItem(0).getActionView();
				mItemCountTextView = (TextSwitcher) cartView
						.findViewById(R.id.cart_item_count);

				// This is safe to call on every menu preparation, because the helper registers the
				// receiver only once.
				this.setupCartBroadcastReciver();

				// setFactory builds the two children a TextSwitcher alternates between; clearing
				// first and skipping when two already exist stops repeated menu preparation from
				// adding more views.
				if (mItemCountTextView.getChildCount() != 2) {
					mItemCountTextView.removeAllViews();
					mItemCountTextView.setFactory(new ViewSwitcher.ViewFactory() {
						public View makeView() {
							return LayoutInflater.from(
									getApplicationContext()).inflate(
									R.layout.cart_item_count_text, null, false);
						}
					});
				}

				cartView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(HomeActivity.this,
								ShoppingCartActivity.class);
						startActivity(intent);
					}
				});

				// The first count is shown without animation, because isBroadcastCall is false.
				int count = ShoppingCartManager.getItemCount();
				setCartIconCount(mItemCountTextView, count, false);
			}

		}

		// The cart and account items from the menu resource are hidden on this screen every time.
		menu.findItem(R.id.more_ShoppingCart).setVisible(false);
		menu.findItem(R.id.more_MyAccount).setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button is consumed here without passing it to the superclass.
			return false;
		case R.id.home_accountMenu:
			// There is no break, so after the login check the item still reaches the superclass
			// handler.
			LoginManager.getInstance().checkLogin(this, MyAccountActivity.class,
					null);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The receiver exists only if onPrepareOptionsMenu found the cart view, hence the null
		// check.
		if (mLocalBroadcastManager != null && mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event counts (repeat count 0); auto-repeats from a held key go to
		// the superclass.
		if (isExitingAppliation(keyCode, event)) {
			if (!needConfirmWhenExit()) {
				killProcessAndExit();
				return true;
			}
			// The dialog's answer decides; Back itself does not finish the activity.
			showExitConfirmDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showNotifyConfirmDialog() {
		final NotificationSettings settings = new NotificationSettings(
				getApplicationContext());
		// The prompt appears once per install: isConfirmUser is set right after show(), before the
		// user answers. If the dialog is dismissed without a button, the notification setting is
		// left unchanged.
		if (!settings.isConfirmUser()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
			builder.setTitle(R.string.home_notification_confirm_dailog_title);
			builder.setMessage(R.string.home_notification_confirm_dailog_content);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					settings.setTodayDealNotifyEnabled(true);
					dialog.dismiss();
				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					settings.setTodayDealNotifyEnabled(false);
					dialog.dismiss();
				}
			});

			Dialog dialog = builder.create();
			dialog.show();

			settings.setIsConfirmUser(true);
		}
	}

	private void showExitConfirmDialog() {
		LayoutInflater factory = LayoutInflater.from(this);

		View dialogView = factory.inflate(R.layout.home_exitconfirmdialog, null);
		final CheckBox dontShowAgain = (CheckBox) dialogView
				.findViewById(R.id.home_exitconfirmdialog_dontshowagain);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		builder.setTitle(R.string.home_exitconfirmdailog_title);
		builder.setMessage(R.string.home_exitconfirmdailog_content);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences settings = getSharedPreferences(APP_SETTING_CONFIG, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				// The inverse of the checkbox is stored: ticking "don't show again" saves false,
				// so needConfirmWhenExit returns false and the next Back exits at once.
				editor.putBoolean(APP_SETTING_CONFIG_CONFIRM_EXIT_APP, !dontShowAgain.isChecked());
				editor.commit();

				killProcessAndExit();
			}
		});

		// Cancel only dismisses the dialog, and the activity keeps running.
		builder.setNegativeButton("Cancel", null);

		builder.setInverseBackgroundForced(true);
		Dialog dialog = builder.create();

		dialog.show();
	}

	private boolean isExitingAppliation(int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
	}

	private void killProcessAndExit() {
		// The task goes to the background first, then the app's own process is killed.
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());

		System.exit(10);
	}

	private boolean needConfirmWhenExit() {
		SharedPreferences settings = getSharedPreferences(APP_SETTING_CONFIG,
				Context.MODE_PRIVATE);
		return settings.getBoolean(APP_SETTING_CONFIG_CONFIRM_EXIT_APP, true);
	}

	private void setPagerTabStripStyle(PagerTabStrip tabStrip) {
		// getDimension already returns scaled pixels, so the size is set in pixel units to avoid
		// scaling it twice.
		tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.textsize_l));
		tabStrip.setTextColor(getResources().getColor(R.color.black));
		tabStrip.setTabIndicatorColor(getResources().getColor(R.color.bg_black));
	}

	private void getHomeCache() {
		// Each cast expects the key to hold its matching type; an object of another type under a
		// key would throw ClassCastException.
		Object obj = MyFileCache.getInstance().get(HOME_CACHE_TODAYDEALS_KEY);
		mTodayDeals = (obj == null) ? null : (TodayDeals) obj;

		obj = MyFileCache.getInstance().get(HOME_CACHE_ALLSALES_KEY);
		mHomePage = (obj == null) ? null : (HomePage) obj;

		obj = MyFileCache.getInstance().get(HOME_CACHE_UPCOMINGSALES_KEY);
		mUpcomingSales = (obj == null) ? null : (UpcomingSales) obj;
	}

	private void setupContentView() {
		mViewPager = (ViewPager) this.findViewById(R.id.home_pager);
		mViewPager.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.home_viewpager_title)));
		// The pager opens on position 1, the all-sales page, between the other two.
		mViewPager.setCurrentItem(1, true);
		// A limit of 3 keeps all three pages alive, so swiping does not rebuild fragments or
		// reread their arguments.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setOnPageChangeListener(this);

		PagerTabStrip tabStrip = (PagerTabStrip) this
				.findViewById(R.id.home_indicator);
		this.setPagerTabStripStyle(tabStrip);
	}

	/**
	 * The page count comes from the length of the titles array, while getItem builds fragments for
	 * positions 0 to 2.
	 */
	private class HomeFragmentAdapter extends FragmentPagerAdapter {
		private String[] mTitles;

		public HomeFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public HomeFragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			mTitles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
			// so cached data reaches a fragment only when it is created.
			Bundle arg = new Bundle();
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				fragment = new TodayDealsFragment();
				
				// Arguments are attached only when cached data exists; otherwise the fragment gets
				// no arguments at all.
				if (mTodayDeals != null) {
					arg.putSerializable(HOME_CACHE_TODAYDEALS_KEY, mTodayDeals);
					fragment.setArguments(arg);
				}
				
				break;
			case 1:
				fragment = new AllSalesFragment();

				if (mHomePage != null) {
					arg.putSerializable(HOME_CACHE_ALLSALES_KEY, mHomePage);
					fragment.setArguments(arg);
				}
				
				break;
			case 2:
				fragment = new UpcomingEventsFragment();
				
				if (mUpcomingSales != null) {
					arg.putSerializable(HOME_CACHE_UPCOMINGSALES_KEY, mUpcomingSales);
					fragment.setArguments(arg);
				}

				break;
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

	}

	private void callFragmentsCallBacks() {
		// Any abnormal not consider
		if (mViewPager == null)
			return;

		// These positions match the ones in getItem: 0 today's deals, 1 all sales, 2 upcoming
		// sales.
		switch (mViewPager.getCurrentItem()) {
		case 0:
			if (isTimeout(HOME_CACHE_TODAYDEALS_KEY)
					&& mTodayDealsListener != null)
				mTodayDealsListener.onFragmentVisible();
			break;
		case 1:
			if (isTimeout(HOME_CACHE_ALLSALES_KEY) && mAllSalesListener != null)
				mAllSalesListener.onFragmentVisible();
			break;
		case 2:
			if (isTimeout(HOME_CACHE_UPCOMINGSALES_KEY)
					&& mUPComingListener != null)
				mUPComingListener.onFragmentVisible();
			break;
		}
	}

	private boolean isTimeout(String cacheKey) {
		long lastRefreshDate = MyFileCache.getInstance().getLastModifiedTime(
				cacheKey);

		// A zero last-modified time means no cache record, which counts as stale so the page loads
		// its data the first time it is shown.
		if (lastRefreshDate == 0) {
			return true;
		}

		long currentDate = new Date(System.currentTimeMillis()).getTime();
		// Example: an entry written 5,000 ms ago gives a diffTime of 5,000, which is below 10,000,
		// so the method returns false and no refresh fires.
		long diffTime = currentDate - lastRefreshDate;

		// HOME_DATA_TIMEOUT_MILLIS is 30 * 60 * 1000 = 1,800,000, so this threshold is 1,800,000
		// / 180 = 10,000 ms. Cached data older than ten seconds counts as stale.
		if (diffTime >= HOME_DATA_TIMEOUT_MILLIS / 180) {
			return true;
		}

		return false;
	}

	private void setupCartBroadcastReciver() {
		// A receiver is created and registered only once; later calls find both fields set and do
		// nothing.
		if (mLocalBroadcastManager == null || mReceiver == null) {
			mLocalBroadcastManager = LocalBroadcastManager
					.getInstance(HomeActivity.this);

			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (mItemCountTextView != null) {
						// A broadcast with no count extra reads as 0, which hides the badge.
						setCartIconCount(mItemCountTextView,
								intent.getIntExtra(ShoppingCartManager.CART_ITEM_COUNT_KEY, 0),
								true);
					}
				}
			};

			mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter(
					ShoppingCartManager.CART_BROADCAST_RECIVER_ACTION));
		}
	}

	private void setCartIconCount(TextSwitcher countTextView, int count,
			boolean isBroadcastCall) {
		// The badge is hidden for a count of zero or less.
		mItemCountTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// A count of 42 shows "42"; a count of 150 shows "99+".
		String itemCount = count < 100 ? String.valueOf(count) : "99+";

		// Only broadcast updates while resumed animate through setText; the first display, and
		// updates that arrive while stopped, swap the text at once.
		if (isBroadcastCall && mIsResume) {
			mItemCountTextView.setText(itemCount);
		} else {
			mItemCountTextView.setCurrentText(itemCount);
		}
	}

	/**
	 * This runs on every pager scroll-state change, so a keyboard left open is dismissed when the
	 * user swipes.
	 */
	protected void hideKeyboard() {
		View focusedView = this.getCurrentFocus();
		if (focusedView != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	// -------------------------Interface:-----------------------------
	public interface onFragmentVisibleListener {
		public void onFragmentVisible();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		hideKeyboard();
	}

	@Override
	public void onPageSelected(int position) {

		// Unlike onResume, selecting a page fires its listener every time, whatever the age of the
		// cache.
		if (position == 0 && mTodayDealsListener != null)
			mTodayDealsListener.onFragmentVisible();
		else if (position == 1 && mAllSalesListener != null)
			mAllSalesListener.onFragmentVisible();
		else if (position == 2 && mUPComingListener != null)
			mUPComingListener.onFragmentVisible();
	}
}
