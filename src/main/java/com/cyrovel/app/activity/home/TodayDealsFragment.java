/*
 * Shows a pull-to-refresh list of deals fetched from the "EndingSoon" endpoint and caches each
 * non-empty result in MyFileCache under HomeActivity's today-deals key. onActivityCreated shows
 * any cached deals passed in the arguments and sets mRefreshType. When HomeActivity reports the
 * fragment visible, mRefreshType is combined with the cache age to choose a refresh mode, which
 * switchRefreshAction runs once and then resets. Pull refreshes share one lazily built handler,
 * while the plain load uses a handler tied to the loading and error views with retry. While
 * scrolling, a floating panel shows the remaining time of the deal under it.
 */
package com.cyrovel.app.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseFragment;
import com.cyrovel.lib.entity.home.Deal;
import com.cyrovel.lib.entity.home.TodayDeals;
import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.ExtendPullToRefreshListView;
import com.cyrovel.lib.framework.widget.ExtendedListView;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.ScreenUtil;
import com.cyrovel.lib.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * all the today deals
 */
public class TodayDealsFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ExtendedListView>,
		ExtendedListView.OnPositionChangedListener {

	private ExtendPullToRefreshListView mListView;

	private View mContainerView;

	private boolean mIsMenuVisibility;

	/**
	 * Captured from the first position callback with a non-zero position, so an empty result can
	 * hide the panel later.
	 */
	private View mLeftTImeView;

	/**
	 * Set in onActivityCreated and by the visible listener, then consumed once by
	 * switchRefreshAction.
	 */
	private int mRefreshType;

	/**
	 * Built on the first pull-refresh request and reused by every later one.
	 */
	private NeweggResponseHandler<TodayDeals> mBackgroundHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onOptionsItemSelected receives the home item.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContainerView = inflater.inflate(R.layout.home_today_deals_frag,
				container, false);
		mListView = (ExtendPullToRefreshListView) mContainerView
				.findViewById(R.id.container);
		mListView.setOnRefreshListener(this);
		mListView.getRefreshableView().setOnPositionChangedListener(this);
		mListView
				.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ExtendedListView>() {

					@Override
					public void onPullEvent(
							PullToRefreshBase<ExtendedListView> refreshView,
							PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
						// Pull events can still arrive after the fragment is detached, when
						// getActivity() is null.
						if (getActivity() == null) {
							return;
						}
						long startTime = MyFileCache.getInstance()
								.getLastModifiedTime(
										HomeActivity.HOME_CACHE_TODAYDEALS_KEY);
						long endTime = new Date(System.currentTimeMillis())
								.getTime();
						// The "Last Updated" label is only written when a cache time exists; when
						// the time is 0, the label is left as it was.
						if (startTime > 0) {
							mListView
									.getLoadingLayoutProxy()
									.setLastUpdatedLabel(
											"Last Updated:  "
													+ TimeFormatUtil
															.getSubductionLeftTime(
																	startTime,
																	endTime)
													+ " ago");
						}
					}
				});
		return mContainerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// register the fragment visible listener
		if (getActivity() != null) {
			((HomeActivity) getActivity())
					.setTodayDealsListener(mFragmentVisibleListener);
		}
		// Converts 5 dp into pixels for the current screen density, which is then used as the list
		// padding on all four sides.
		int padding = ScreenUtil.getPxByDp(getActivity(), 5);
		mListView.getRefreshableView().setPadding(padding,
				padding, padding, padding);

		// check the cache data
		Bundle argument = getArguments();
		if (argument != null) {
			TodayDeals cacheTodayDeals = (TodayDeals) argument
					.get(HomeActivity.HOME_CACHE_TODAYDEALS_KEY);
			if (cacheTodayDeals != null && cacheTodayDeals.getDeals() != null
					&& cacheTodayDeals.getDeals().size() > 0) {
				setContentData(cacheTodayDeals.getDeals());
				mRefreshType = HomeActivity.REFRESH_TYPE_PTR; // cached data is shown,
									// refresh by the pull to refresh action
				return;
			}
		}
		// nothing is shown, so the refresh action makes a plain service request
		mRefreshType = HomeActivity.REFRESH_TYPE_LOADING;
	}

	private HomeActivity.onFragmentVisibleListener mFragmentVisibleListener = new HomeActivity.onFragmentVisibleListener() {

		@Override
		public void onFragmentVisible() {
			if (getActivity() == null || !isAdded() || mListView == null) {
				return;
			}

			// if there is data in mRefreshType field and the data not timeout,
			// we should not
			// execute the pull to refresh action
			mRefreshType = mRefreshType == HomeActivity.REFRESH_TYPE_LOADING ? HomeActivity.REFRESH_TYPE_LOADING
					: isTimeout() ? HomeActivity.REFRESH_TYPE_PTR : HomeActivity.REFRESH_TYPE_NONE;
			// For example, after the first load the type is NONE; returning later with a stale
			// cache gives PTR, while a fresh cache keeps NONE, so switching tabs does not refetch.
			switchRefreshAction();
		}
	};

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Remembered so that a home click only scrolls this list while this fragment's menu is the
		// visible one.
		mIsMenuVisibility = menuVisible;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mListView != null) {
			// Stops any refresh header still showing when the fragment stops.
			mListView.onRefreshComplete();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (mIsMenuVisibility) {
				// Posted so the scroll runs after any pending layout pass.
				mListView.post(new Runnable() {
					@Override
					public void run() {
						mListView.getRefreshableView()
								.smoothScrollToPosition(0);
					}
				});
			}
			break;

		default:
            break;
        }
		return super.onOptionsItemSelected(item);
	}

	private void switchRefreshAction() {
		switch (mRefreshType) {
		case HomeActivity.REFRESH_TYPE_PTR:
			// The 500 ms delay comes before showing the header; the state check skips the request
			// if a user pull has already started refreshing.
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mListView.getState() != PullToRefreshBase.State.REFRESHING) {
						mListView.setRefreshing();
						// setRefreshing only shows the header; the request is made here.
						getServiceData(true);
					}
				}
			}, 500);
			break;
		case HomeActivity.REFRESH_TYPE_LOADING:
			getServiceData(false);
			break;
        default:
            break;
        }
		// clear the mRefreshType
		mRefreshType = HomeActivity.REFRESH_TYPE_NONE;
	}

	// judges if the data timeout
	private boolean isTimeout() {
		long startTime = MyFileCache.getInstance().getLastModifiedTime(
				HomeActivity.HOME_CACHE_TODAYDEALS_KEY);
		// A time of 0 means there is no cache entry, so fresh data is always requested.
		if (startTime == 0) {
			return true;
		}
		long endTime = new Date(System.currentTimeMillis()).getTime();
		// HOME_DATA_TIMEOUT_MILLIS is 30 minutes. A missing cache (time 0) counts as timed
		// out above.
		return endTime - startTime >= HomeActivity.HOME_DATA_TIMEOUT_MILLIS;
	}

	private void getServiceData(boolean isFromPullToRefresh) {
		String url = HttpConfig.getWWWHost().appendPath("EndingSoon").build()
				.toString();
		// Shared by onRefresh and the delayed PTR path; it only ends the header and toasts errors,
		// without touching the loading or error views.
		if (mBackgroundHandler == null) {
			mBackgroundHandler = new NeweggResponseHandler<TodayDeals>(
					TodayDeals.class) {
				@Override
				public void onFinish() {
					super.onFinish();
					// Runs on both success and failure, so the pull header never stays stuck.
					mListView.onRefreshComplete();
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
					if (getActivity() != null) {
						MyToast.show(getActivity(), getErrorDescption(e));
					}
				}

				@Override
				public void onSuccess(TodayDeals result) {
					super.onSuccess(result);
					if (getActivity() != null && isAdded()) {
						mListView.onRefreshComplete();
						onServiceRequsetBack(result);
					}
				}
			};
		}
		// A non-pull request gets a new handler given the container, loading and error view ids
		// plus the root view; its retry repeats the same non-pull request.
		NeweggHttpClient.getClient().get(
				url,
				isFromPullToRefresh ? mBackgroundHandler
						: new NeweggResponseHandler<TodayDeals>(
								TodayDeals.class, R.id.container,
								R.id.loading_layout, R.id.error_view,
								getView()) {
							@Override
							public void onSuccess(TodayDeals result) {
								super.onSuccess(result);
								onServiceRequsetBack(result);
							}

							@Override
							public void onRetryClickedListener() {
								super.onRetryClickedListener();
								getServiceData(false);
							}
						});
	}

	private void onServiceRequsetBack(TodayDeals result) {
		if (getActivity() != null && isAdded()) {
			// A non-empty result is cached and shown. Otherwise the cache entry is removed, the
			// panel is hidden and an empty adapter replaces the old deals before the empty message
			// is shown.
			if (result != null && result.getDeals() != null
					&& result.getDeals().size() > 0) {
				// save the data into cache
				MyFileCache.getInstance().put(
						HomeActivity.HOME_CACHE_TODAYDEALS_KEY,
						result);
				hideEmptyTextView();
				setContentData(result.getDeals());
			} else {

				if (mLeftTImeView != null) {
					mLeftTImeView.setVisibility(View.GONE);
				}
				MyFileCache.getInstance().remove(HomeActivity.HOME_CACHE_TODAYDEALS_KEY);
				mListView.setAdapter(new HomeDealsAdapter(new ArrayList<Deal>(),
						getActivity()));
				showEmptyView(getString(R.string.home_today_deals_empty),
						mContainerView);
			}
		}

	}

	private void setContentData(List<Deal> dealList) {
		if (getActivity() != null) {
			mListView.setAdapter(new HomeDealsAdapter(dealList, getActivity()));
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExtendedListView> refreshView) {
		if (getActivity() != null) {
			getServiceData(true);
		}
	}

	@Override
	public void onPositionChanged(ExtendedListView listView, int position,
			View scrollBarPanel) {
		// Position 0 is ignored before anything else, including capturing the panel.
		if (position == 0) {
			return;
		}
		if (mLeftTImeView == null) {
			mLeftTImeView = scrollBarPanel;
		}
		if (listView.getAdapter() == null || listView.getChildCount() == 0
				|| listView.getAdapter().getCount() == 0) {
			scrollBarPanel.setVisibility(View.GONE);
			return;
		}
		// Hides the panel over header or footer rows. For example, with 1 header, 1 footer and an
		// adapter count of 12, only positions 1 to 10 show it.
		if (position < listView.getHeaderViewsCount()
				|| position > listView.getAdapter().getCount()
						- listView.getFooterViewsCount() - 1) {
			scrollBarPanel.setVisibility(View.GONE);
			return;
		}
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter hListAdapter = (HeaderViewListAdapter) listView
					.getAdapter();

			if (hListAdapter.getWrappedAdapter() instanceof HomeDealsAdapter) {

				scrollBarPanel.setVisibility(View.VISIBLE);

				TextView text = (TextView) scrollBarPanel;
				// Subtracts the header count to index the wrapped adapter, so position 3 with one
				// header reads item 2.
				String leftTime = ((HomeDealsAdapter) hListAdapter
						.getWrappedAdapter()).getItemFormatLeftTime(position
						- listView.getHeaderViewsCount());
				// A null left time hides the text, and setText then clears it.
				text.setVisibility(leftTime == null ? View.GONE : View.VISIBLE);
				text.setText(leftTime);
			}
		}
	}
}
