/*
 * Shows upcoming deals grouped by date inside a pull-to-refresh scroll view, filling it from the
 * fragment arguments, a network response or a later refresh. onActivityCreated registers a
 * visibility listener with HomeActivity and chooses the initial refresh type. The listener then
 * reads that shared mRefreshType field and starts either a full-screen loading request or a
 * background refresh. Each useful response is written to the file cache and rendered by
 * setContentData as one cell per date, each holding a grid of deals. The cache's last-modified
 * time both decides when data is stale and feeds the "Last Updated" label.
 */
package com.cyrovel.app.activity.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseFragment;
import com.cyrovel.app.activity.base.ViewHelper;
import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.lib.entity.home.Campaign;
import com.cyrovel.lib.entity.home.Deal;
import com.cyrovel.lib.entity.home.ItemBase;
import com.cyrovel.lib.entity.home.UpcomingSales;
import com.cyrovel.lib.entity.home.UpcommingCell;
import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.framework.widget.NonScrollableGridView;
import com.cyrovel.lib.util.DateUtil;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.cyrovel.lib.util.TimeFormatUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Listens for the pull gesture itself so that each pull starts a background request.
 */
public class UpcomingEventsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ScrollView> {	
	
	/**
	 * Serves as both the file-cache key and the argument-bundle key read in onActivityCreated.
	 */
	private static final String UPCOMING_SALSE_CACHE_KEY = "upcoming salse cache key";
	
	private LayoutInflater mLayoutInflater;
	private PullToRefreshScrollView mPullToRefreshScrollView;	
	private NeweggResponseHandler<UpcomingSales> mBackgroundHandler;
	private LinearLayout mUpcomingListLayout;
	private View mContainerView;
	/**
	 * Set in onActivityCreated, read by the visibility listener, and reset there to NONE after
	 * each use.
	 */
	private int mRefreshType;//0:none 1:refresh 2:post  
	/**
	 * Mirrors setMenuVisibility so that only the page currently shown reacts to the home button.
	 */
	private boolean mIsMenuVisibility;
	
	/**
	 * Shared by every date cell added in setContentData; it is built in setupLayoutParam before
	 * any cell exists.
	 */
	private LinearLayout.LayoutParams mImageLayoutParams;
	
	/**
	 * Registered with HomeActivity in onActivityCreated and called when this page becomes visible.
	 */
	private HomeActivity.onFragmentVisibleListener mFragmentVisibleListener = new HomeActivity.onFragmentVisibleListener() {				
		
		@Override
		public void onFragmentVisible() {
			
			if (getActivity() == null || !isAdded() || mPullToRefreshScrollView == null) {
				return ;
			}		
			
			// A pending LOADING request is kept; otherwise the type becomes PTR only when the
			// cache is stale. For example, data restored from arguments sets PTR, but if the cache
			// is still fresh this line turns it into NONE and no request is made.
			mRefreshType = mRefreshType == HomeActivity.REFRESH_TYPE_LOADING ? HomeActivity.REFRESH_TYPE_LOADING : (isTimeout() ? HomeActivity.REFRESH_TYPE_PTR : HomeActivity.REFRESH_TYPE_NONE);
			switch (mRefreshType) {
			case HomeActivity.REFRESH_TYPE_PTR:				
				// The 500 ms delay and the REFRESHING check keep a second refresh from stacking on
				// one already running. setRefreshing only shows the header, so the background
				// request is made here.
				mPullToRefreshScrollView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (mPullToRefreshScrollView.getState() != PullToRefreshBase.State.REFRESHING) {
							mPullToRefreshScrollView.setRefreshing();
							getServiceData(true);
						}	
					}
				}, 500);
				
				break;
			case HomeActivity.REFRESH_TYPE_LOADING:
				// The first load uses the loading and error panels because nothing is on screen
				// yet.
				getServiceData(false);
				break;
			}
				
			// After the reset, a later visibility check depends only on the cache age.
			mRefreshType = HomeActivity.REFRESH_TYPE_NONE;					
		}
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onOptionsItemSelected would not receive the home item.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		
		mContainerView = inflater.inflate(R.layout.home_upcoming_events_frag, container,false);
		// Must run before any content is set, because setContentData adds cells with
		// mImageLayoutParams.
		setupLayoutParam();
		mPullToRefreshScrollView = (PullToRefreshScrollView) mContainerView.findViewById(R.id.upcoming_scroll);
		mUpcomingListLayout = (LinearLayout) mContainerView.findViewById(R.id.upcoming_list);
		mLayoutInflater = inflater;
		
		mPullToRefreshScrollView.setOnRefreshListener(this);
		mPullToRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {			
			
			@Override
			public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {				
				if(getActivity() == null) {
					return;
				}

				// Recomputed on every pull event so the elapsed time stays current. A value of 0
				// means nothing is cached, so the label is left unchanged.
				long startTime = MyFileCache.getInstance().getLastModifiedTime(UPCOMING_SALSE_CACHE_KEY);
				long endTime =  new Date(System.currentTimeMillis()).getTime();
				if (startTime > 0) {
					mPullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("Last Updated:  " + TimeFormatUtil.getSubductionLeftTime(startTime, endTime) + " ago");
				}				
			}
		});
		
		return mContainerView;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host activity is a HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setUPComingListener(mFragmentVisibleListener);
        }
        // 恢复数据
		Bundle bundle = getArguments();
		if (bundle != null) {
			UpcomingSales upcomingSales = (UpcomingSales) bundle.get(UPCOMING_SALSE_CACHE_KEY);
			// Usable data is shown at once and marked PTR, so only a stale cache triggers a
			// background refresh. Missing or empty data falls through to LOADING.
			if (upcomingSales != null && upcomingSales.getDealLists() != null && upcomingSales.getDealLists().size() > 0) {
				mRefreshType = HomeActivity.REFRESH_TYPE_PTR;
				setContentData(upcomingSales);
				return ;
			}
		}
		mRefreshType = HomeActivity.REFRESH_TYPE_LOADING;		
    }

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		mIsMenuVisibility = menuVisible;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
            // The scroll is posted so it runs after any pending layout pass; hidden pages are not
            // scrolled.
            if (mIsMenuVisibility) {
                mPullToRefreshScrollView.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        mPullToRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);                  
                    }
                });
            }
			break;
		}
		// Returning super's result lets the host activity handle the home item as well.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Counts as stale when nothing is cached or the cache entry is at least
	 * HomeActivity.HOME_DATA_TIMEOUT_MILLIS old.
	 */
	private boolean isTimeout() {
		long startTime = MyFileCache.getInstance().getLastModifiedTime(UPCOMING_SALSE_CACHE_KEY);
		// HOME_DATA_TIMEOUT_MILLIS is 30 minutes. A modified time of 0 means nothing
		// is cached, which also counts as a timeout.
		return startTime == 0 || new Date(System.currentTimeMillis()).getTime() - startTime >= HomeActivity.HOME_DATA_TIMEOUT_MILLIS;
	}

	@Override
	public void onStop() {
		super.onStop();
		
		if (mPullToRefreshScrollView != null) {
			// Ends any refresh still in progress so the header is not left spinning after the
			// fragment stops.
			mPullToRefreshScrollView.onRefreshComplete();
		}
	}	
	
	/** 请求接口数据
	 *@param background 是否过背板请求
	 */	
	private void getServiceData(final boolean background) {	
		// Builds the request address from the configured WWW host with the path "Upcoming".
		final String url = HttpConfig.getWWWHost().appendPath("Upcoming").build().toString();
		NeweggHttpClient httpClient = NeweggHttpClient.getClient();
		
		// Created once and reused by every background refresh. Its callbacks close the refresh
		// header and report failures as a toast.
		if(mBackgroundHandler == null) {
			mBackgroundHandler = new NeweggResponseHandler<UpcomingSales>(UpcomingSales.class) {

				@Override
				public void onFinish() {
					super.onFinish();
					mPullToRefreshScrollView.onRefreshComplete();
				}
				
				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
					if (UpcomingEventsFragment.this.getActivity() == null) {
						return ;
					}
					// The toast is shown only while the fragment is still attached to an activity.
					MyToast.show(UpcomingEventsFragment.this.getActivity(), getErrorDescption(e));
				}
				
				@Override
				public void onSuccess(UpcomingSales result) {
					super.onSuccess(result);
					mPullToRefreshScrollView.onRefreshComplete();					
					onServiceRequsetCompleted(result);
				}
			};
		}		
		
		if (background) {//后台请求，不显示进度条	
			httpClient.get(url, mBackgroundHandler);
		} else { //显示背板
			// A new handler is created for each foreground request and bound to the list, loading
			// and error views of this fragment's view. Retry simply repeats the foreground
			// request.
			httpClient.get(url, new NeweggResponseHandler<UpcomingSales>(UpcomingSales.class,R.id.upcoming_list,R.id.loading_layout,R.id.error_view,getView()) {
				
				@Override
				public void onSuccess(UpcomingSales result) {
					super.onSuccess(result);
					onServiceRequsetCompleted(result);
				}
				
				@Override
				public void onRetryClickedListener() {
					getServiceData(false);
				}
			});
		}
	}
	
	private void onServiceRequsetCompleted(UpcomingSales result) {
		// A response that arrives after the fragment is detached is dropped.
		if (getActivity() == null || !isAdded()) {
			return;
		}
		//如果json解析后有数据才缓存到本地
		if (result != null && result.getDealLists() != null && result.getDealLists().size() > 0 && hasUpcommingCells(result.getDealLists())) {
			MyFileCache.getInstance().put(UPCOMING_SALSE_CACHE_KEY, result);
			hideEmptyTextView();
			setContentData(result);			
		} else {
			// Removing the entry sets the cached time back to 0, so isTimeout reports stale and
			// the next visibility check refreshes again.
			MyFileCache.getInstance().remove(UPCOMING_SALSE_CACHE_KEY);
			mUpcomingListLayout.removeAllViews();
			showEmptyView(getString(R.string.home_upcoming_empty),mContainerView);
		}
	}
	
	
	/**
	 * Returns true at the first date that has at least one deal. For example, a list of [0 deals,
	 * 2 deals] gives true, while an empty list gives false.
	 */
	private boolean hasUpcommingCells(List<UpcommingCell> upcommingCells) {
	    int N = upcommingCells.size();
        for (int i=0; i<N; ++i) {
            UpcommingCell cell = upcommingCells.get(i);
            if (cell.getDeals() != null && cell.getDeals().size() > 0) {
                return true;
            }
        }
        return false;
	}
	
	
	/**
	 * Rebuilds the whole list on each call. Drawables of the old views are released before those
	 * views are removed, and dates without a date value or without deals are skipped.
	 */
	private void setContentData(final UpcomingSales upcomingSales) {
		if( mUpcomingListLayout == null ){
			return ;
		}
		ViewHelper.nullViewDrawablesRecursive(mUpcomingListLayout);
		mUpcomingListLayout.removeAllViews();
		int size = upcomingSales.getDealLists().size();
		List<UpcommingCell> upcommingCells = upcomingSales.getDealLists();
		for (int i=0; i<size; ++i) {
			UpcommingCell upcommingCell = upcommingCells.get(i);
			Date date = upcommingCell.getDate();
			List<Deal> deals = upcommingCell.getDeals();
			
			if (upcommingCell != null && date != null && deals != null && deals.size() > 0) {
				mUpcomingListLayout.addView(getUpcomingDealsCellView(date,deals), mImageLayoutParams);
			}
		}
	}
	
	private void setupLayoutParam(){
		Resources resources = getResources() ;
		mImageLayoutParams = new LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The bottom gap between cells is added only when resources are available.
		if( resources != null ){
			mImageLayoutParams.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.padding_m));  
		}  
	}
	
	
	/**
	 * The cell is inflated without a parent, and its date is read in the device's default time
	 * zone. Calendar.MONTH is zero-based, so March 5 gives month 3 and day 5, and the label
	 * becomes the month acronym followed by " 5".
	 */
	private View getUpcomingDealsCellView(Date date,List<Deal> deals){
		View view = mLayoutInflater.inflate(R.layout.home_upcoming_events_cell, null);
		TextView dateTextView = (TextView) view.findViewById(R.id.upcoming_date);
		NonScrollableGridView gridView = (NonScrollableGridView) view.findViewById(R.id.upcoming_item_list);
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTime(date);
		int day = calendar.get(Calendar.DATE);
		int month = calendar.get(Calendar.MONTH) + 1;
		dateTextView.setText(new StringBuilder(String.valueOf(DateUtil.getAcronymMonth(month))).append(" ").append(day).toString());
		gridView.setAdapter(new UpcomingDealAdapter(deals, mLayoutInflater));

		return view;
	}
	
	/**
	 * One adapter is built for each date cell. Within its grid, at most one start-time label is
	 * visible at a time.
	 */
	private class UpcomingDealAdapter extends BaseAdapter{
		private List<Deal> mDeals;
		private LayoutInflater mInflater;
		/**
		 * The start-time label currently shown, or null when none is shown.
		 */
		private TextView mStartTimeTextView;
		private Animation mInAnimation;
		private Animation mOutAnimation;
		
		/**
		 * Slides the current label out. showStartTimeView schedules it 3000 ms after showing the
		 * label.
		 */
		private Runnable mAnimationRunnable = new Runnable() {
			
			@Override
			public void run() {
				if (getActivity() == null || !isAdded()) {
					return ;
				}
				if (mStartTimeTextView != null) {
					mStartTimeTextView.startAnimation(mOutAnimation);
				}				
			}
		};
		
		
		/**
		 * Animations load only while the fragment is attached. Fill-after keeps each view at the
		 * end position of its animation.
		 */
		public UpcomingDealAdapter(List<Deal> deals,LayoutInflater inflater ){
			mDeals = deals;
			mInflater = inflater;
			
			if (getActivity() != null && isAdded()) {
				mInAnimation = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.sliding_in_bottom);
				mOutAnimation = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.sliding_out_top);
				mInAnimation.setFillAfter(true);				
				mOutAnimation.setFillAfter(true);				
			}		
		}		
		@Override
		public int getCount() {
			return mDeals.size();
		}

		@Override
		public Object getItem(int position) {
			return mDeals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			UpcomingDealItemViewHolder holder;
			// A recycled view is reused only if it carries a holder tag.
			if (convertView == null || convertView.getTag() == null) {
				holder = new UpcomingDealItemViewHolder();
				convertView = mInflater.inflate(R.layout.home_upcoming_events_cell_item, parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
				holder.titleTextView = (TextView) convertView.findViewById(R.id.item_title);
				convertView.setTag(holder);
			} else {
				holder = (UpcomingDealItemViewHolder) convertView.getTag();
			}
			final Deal deal = mDeals.get(position);
			
			// Campaigns show their 300-size image and name. Single items show their first image at
			// 180dp and their description.
			switch (deal.getItemType()) {			
			case Deal.ITEM_TYPE_CAMPAIN:
				final Campaign campaign = deal.getCampaign();
				if (campaign != null) {
					ImageLoaderUtil.displayImage(campaign.getImageUrl300(), holder.imageView);
					holder.titleTextView.setText(campaign.getCampaignName());
					final Date startDate = campaign.getStartTime();
					// A tap reveals this deal's start time on the tapped view.
					convertView.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {						
							showStartTimeView(position, v, startDate);
						}
					});
				}				
				break;
			case Deal.ITEM_TYPE_SINGLE_ITEM:
				ItemBase itemBase = deal.getItem();
				List<ImageInfoEntity> images = itemBase != null ? itemBase.getImages() : null;
				if (images != null && images.size() > 0) {
					ImageInfoEntity imageInfoEntity = images.get(0);
					if (imageInfoEntity != null) { 
						String url = ImageUrlUtil.getImageUrl(imageInfoEntity, ImageUrlUtil.ImageSize.size_180dp);
						ImageLoaderUtil.displayImage(url, holder.imageView);
					}
				}
				if (itemBase != null) {
					final Date startDate = itemBase.getStartTime();
					holder.titleTextView.setText(itemBase.getDescription());
					convertView.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {						
							showStartTimeView(position, v, startDate);
						}
					});
				}
				break;
			}
			return convertView;
		}		
		
        //PT
        private SpannableStringBuilder getFormatSartDate(Date date) {        	
			// The hour is read in Pacific time, daylight saving included. For example, 18:00 UTC in
			// December becomes hour 10, shown as "at 10 AM  PT"; on the 12-hour clock noon and midnight read 12.
			Calendar pacificNowDate = new GregorianCalendar(TimeZone.getTimeZone("America/Los_Angeles"));
            pacificNowDate.setTime(date);
            int hour = pacificNowDate.get(Calendar.HOUR) == 0 ? 12 : pacificNowDate.get(Calendar.HOUR);
            int amOrPm = pacificNowDate.get(Calendar.AM_PM);            
			
            return getFormattedString("Starts ", "at " + hour + " " + getHourOfAMOrPM(amOrPm) + "  PT", R.color.text_white, R.color.text_yellow);
        }
        
        private String getHourOfAMOrPM(int amOrPm) {
        	// Any value other than Calendar.AM or Calendar.PM yields an empty string.
        	String string = "";
        	
        	switch (amOrPm) {
			case Calendar.AM:
				string = "AM";
				break;
			case Calendar.PM:
				string = "PM";
				break;
			}
        	
        	return string;
        }
        
        /**
         * Any label already shown, possibly in another cell, is hidden first and its pending
         * slide-out is cancelled. The new label then slides in and is scheduled to slide out after
         * 3000 ms. Tapping the same item again restarts that timer.
         */
        private synchronized void showStartTimeView(final int position, final View convertView ,Date startDate) {        	
        	if (getActivity() == null || !isAdded()) {
        		return ;
        	}
        	
			if (mStartTimeTextView != null) {
				mStartTimeTextView.clearAnimation();
				mStartTimeTextView.removeCallbacks(mAnimationRunnable);
				mStartTimeTextView.setVisibility(View.GONE);
				mStartTimeTextView = null;
			}
			
			mStartTimeTextView = (TextView) convertView.findViewById(R.id.item_start_time);
			mStartTimeTextView.setVisibility(View.VISIBLE);
			mStartTimeTextView.setText(getFormatSartDate(startDate));
			mStartTimeTextView.clearAnimation();
			mStartTimeTextView.startAnimation(mInAnimation);			
			mStartTimeTextView.removeCallbacks(mAnimationRunnable);	
			mStartTimeTextView.postDelayed(mAnimationRunnable, 3000);
		}
        
		private SpannableStringBuilder getFormattedString(String preString,String suffixString, int preColor,int suffixColor){
	        SpannableStringBuilder sb = new SpannableStringBuilder();  
	        sb.append(preString);
	        // The first span covers only the prefix. The suffix span is measured back from the
	        // end: with "Starts " (7 characters) and "at 10 AM  PT" (12 characters), the builder
	        // has length 19 and the suffix is colored from 7 to 19.
	        sb.setSpan(new ForegroundColorSpan(getResources().getColor(preColor)), 0, sb.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        sb.append(suffixString);
	        sb.setSpan(new ForegroundColorSpan(getResources().getColor(suffixColor)), sb.length() - suffixString.length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        return sb;
	    }
	}
	
	/**
	 * Cached on each item view through setTag, so a recycled view skips findViewById.
	 */
	private static class UpcomingDealItemViewHolder {
		ImageView imageView;
		TextView titleTextView;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (getActivity() == null) {
			return ;
		}
		//背景刷新
		getServiceData(true);
	}


}
