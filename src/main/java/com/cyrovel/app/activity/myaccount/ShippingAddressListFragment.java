/*
 * Fetches the logged-in customer's shipping addresses over HTTP, shows one of four panels
 * (loading, error, empty or content) and binds the result into a list. In select mode the list's
 * rows act as a single-choice picker. onActivityCreated runs init, findViews and then
 * requestServiceData in that order, because the request callbacks toggle the views found by
 * findViews and binding reads mIsSelectMode from init. Each network callback reports layout state
 * to the optional layout listener and the loaded list to the optional address listener. The row
 * edit area and the add menu item open the edit screen for a result, and RESULT_OK reloads the
 * list. mSelectedShippingAddress is shared by bindData, the row click handlers and the public
 * getters.
 */
package com.cyrovel.app.activity.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseFragment;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.ListViewUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

public class ShippingAddressListFragment extends BaseFragment {
	
	/**
	 * Intent extra key under which the tapped address is handed to the edit screen.
	 */
	static final String SHIPPING_ADDRESS_SELECTED = "selected shipping address item";
	public static final String SHIPPING_ADDRESS_SELECTED_DEFAULT = "default selected shipping address item";

	/**
	 * Request code used for both edit and add launches; onActivityResult reloads only for this
	 * code.
	 */
	public static final int REQUEST_CODE_DETAIL = 16;

	/**
	 * Indicate whether need to select the shipping address or not.
	 */
	public static final String IS_SELECT_MODE = "is in select mode";
	/**
	 * Extra telling the edit screen whether deleting is allowed, which is true only when the list
	 * has more than one row.
	 */
	public static final String IS_DELETE_ITEM_ENABLED = "is delete item enabled";
	/**
	 * Extra set to whether the edited row is the current selection; it is sent only when a
	 * selection exists.
	 */
	public static final String IS_SELECTED_SHIPPING_ADDRESS_DEFAULT = "is the selected item sames as the default one";

	
	private View mContainerView;
	private View mLoadingView;
	private View mErrorView;
	private View mContentView;
	private View mEmptyView;
	private ListView mListView;
	private MyAdapter mAdapter;
	private Activity mActivity;
	/**
	 * The current choice, written by bindData and by row taps. It is compared with rows by getId
	 * rather than by reference, so a reloaded entity with the same id stays checked.
	 */
	private UIAddressInfoEntity mSelectedShippingAddress;
	private boolean mIsSelectMode;

	private onShippingAddressLoadedListener mAddressLoadedListener;
	private onRequestLayoutListener mRequestLayoutListener;
    /**
     * The address that was the default when the list was last bound (or the sole address in select
     * mode); it is the baseline for isNeedUpdateDefault.
     */
    private UIAddressInfoEntity mOriginalShippingAddress;
	
	public UIAddressInfoEntity getSelectedShippingAddress() {
		return mSelectedShippingAddress;
	}

    /**
     * Redraws only when rows exist. Before the first load the value is just stored, and bindData
     * may later overwrite it.
     */
    public void setSelectedShippingAddress(UIAddressInfoEntity shippingAddress) {
        this.mSelectedShippingAddress = shippingAddress;
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public UIAddressInfoEntity getOriginalDefaultShippingAddress() {
        return mOriginalShippingAddress;
    }
    
    /**
     * True when either address is missing, their ids differ, or the chosen one is not flagged
     * default. Example: original id 5 (default) and chosen id 7 gives true; choosing id 5 again,
     * still default, gives false.
     */
    public boolean isNeedUpdateDefault() {
    	return mSelectedShippingAddress == null 
    			|| mOriginalShippingAddress == null
    			|| mSelectedShippingAddress.getId() != mOriginalShippingAddress.getId()
    			|| !mSelectedShippingAddress.isDefault();
    }

	public void setAddressLoadedListener(onShippingAddressLoadedListener addressLoadedListener) {
		this.mAddressLoadedListener = addressLoadedListener;
	}

	public void setRequestLayoutListener(onRequestLayoutListener layoutListener) {
		this.mRequestLayoutListener = layoutListener;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would
        // never run.
        setHasOptionsMenu(true);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached to the container here because the fragment manager attaches the returned
		// view itself.
		mContainerView = inflater.inflate(R.layout.shippingaddress_list, container, false);
		return mContainerView;
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	init();
    	findViews();
    	requestServiceData();
    	
    	// Invalidating re-runs onPrepareOptionsMenu now that mIsSelectMode has been read from the
    	// arguments, so the add item is hidden in select mode.
    	if (getSherlockActivity() != null && isAdded()) {
    		getSherlockActivity().invalidateOptionsMenu();
    	}
    }
    
    private void init() {
    	mActivity = getActivity();
    	if (getArguments() != null) {
            // Missing arguments leave select mode at its default of false.
            this.mIsSelectMode = getArguments().getBoolean(IS_SELECT_MODE);
		}
    }
    
    private void findViews() {
    	mListView = (ListView) mContainerView.findViewById(R.id.shippingaddress_listview);
    	mContentView = mContainerView.findViewById(R.id.container);
    	mLoadingView = mContainerView.findViewById(R.id.loading_layout);
    	mErrorView = mContainerView.findViewById(R.id.error_view);
    	mEmptyView = mContainerView.findViewById(R.id.empty_layout);
    }
    
    private void showPageContentView() {
    	hideAllViews();
		mContentView.setVisibility(View.VISIBLE);
    }
    
    private void showPageLoadingView() {
    	hideAllViews();
    	mLoadingView.setVisibility(View.VISIBLE);
    }
    
    /**
     * The retry listener is set again on every error; pressing retry restarts the whole request,
     * which shows the loading panel first.
     */
    private void showPageErrorView(String message) {
    	hideAllViews();
    	if (mErrorView != null) {
    		mErrorView.setVisibility(View.VISIBLE);
    		TextView errorTextView = (TextView) mErrorView.findViewById(R.id.error_textview);
    		if (errorTextView != null) {
    			errorTextView.setText(message);
    		}
    		Button retryBtn = (Button) mErrorView.findViewById(R.id.retry);
    		if (retryBtn != null) {
    			retryBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestServiceData();
					}
				});
    		}
		}
    }
    
    private void showPageEmptyView(String emptyText) {
    	hideAllViews();
    	if (mEmptyView != null) {
    		mEmptyView.setVisibility(View.VISIBLE);
    		TextView emptyTextView = (TextView) mEmptyView.findViewById(R.id.empty_textview);
    		if (emptyTextView != null) {
    			emptyTextView.setText(StringUtil.isEmpty(emptyText) ? "" : emptyText);
    		}
		}
    }
    
    /**
     * None of the four views is null-checked here, so findViews must run before any show method.
     */
    private void hideAllViews() {
    	mLoadingView.setVisibility(View.GONE);
    	mErrorView.setVisibility(View.GONE);
    	mContentView.setVisibility(View.GONE);
    	mEmptyView.setVisibility(View.GONE);
    }
    
	public void requestServiceData() {
		// The customer number comes from the login session and fills the path, so customer 1234
		// requests customers/1234/shippingaddresses.egg on the SSL host.
		int customerID = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
		String url = HttpConfig.getSSLHost().appendPath(String.format("customers/%s/shippingaddresses.egg", customerID)).build().toString();
		
		// The anonymous TypeToken subclass keeps the full generic type, which erasure would
		// otherwise drop, so the handler can deserialize the nested list.
		Type type = new TypeToken<MessageEntity<List<UIAddressInfoEntity>>>() {}.getType();

		NeweggHttpClient.getClient().get(url, 
				new NeweggResponseHandler<MessageEntity<List<UIAddressInfoEntity>>>(type) {
			
			@Override
			public void onStart() {
				super.onStart();
				showPageLoadingView();
				// While loading, the container is reported as empty and loading, so it fills its
				// parent and drops its background.
				requestContainerLayout(true, true);
			}
			
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				showPageErrorView(getErrorDescption(e));
				// Both failure overloads behave the same: they show the error text, give the
				// address listener null and report an empty, non-loading layout.
				callDataLoadedListener(null);
				requestContainerLayout(false, true);
			}
			
			@Override
			public void onFailure(Throwable e, String content) {
				super.onFailure(e, content);
				showPageErrorView(getErrorDescption(e));
				callDataLoadedListener(null);
				requestContainerLayout(false, true);
			}
			
			@Override
			public void onSuccess(MessageEntity<List<UIAddressInfoEntity>> result) {
				super.onSuccess(result);
				// The content panel is shown first; the empty branch calls hideAllViews again,
				// which replaces it when the body is null or has no items.
				showPageContentView();
				if (result != null 
						&& result.getBody() != null 
						&& result.getBody().size() > 0) {
					bindData(result.getBody());
					// List with data
					requestContainerLayout(false, false);
				}else{
					showPageEmptyView(
							"No shipping address(es) on file.\nPress the \"+\" above to add one.");
					// Empty data
					requestContainerLayout(false, true);
				}
				// The listener receives the body even when it is an empty list, and receives null
				// only when the whole result is null.
				callDataLoadedListener(result != null ? result.getBody() : null);
			}
		});
	}
	
	private void callDataLoadedListener(List<UIAddressInfoEntity> addressInfoEntities) {
		if (mAddressLoadedListener != null) {
			mAddressLoadedListener.onDataLoaded(addressInfoEntities);
		}
	}
	
	private void requestContainerLayout(boolean isPageLoading, boolean isDataEmpty) {
		if (mRequestLayoutListener != null) {
			mRequestLayoutListener.onRequestLayout(isPageLoading, isDataEmpty);
		}
	}
	
	private void bindData(List<UIAddressInfoEntity> result) {
		int count = result.size();
		// A single address in select mode is preselected even if it is not flagged default.
		// Otherwise the loop keeps the last default found, and if no address is default both
		// fields keep their previous values.
		if (mIsSelectMode && count == 1) {
			this.mSelectedShippingAddress = result.get(0);
            this.mOriginalShippingAddress = mSelectedShippingAddress;
        } else {
            // Get the default shipping address
            for (int i = 0; i < count; i++) {
                UIAddressInfoEntity addressInfoEntity = result.get(i);
                if (addressInfoEntity != null && addressInfoEntity.isDefault()) {
                    this.mSelectedShippingAddress = addressInfoEntity;
                    this.mOriginalShippingAddress = addressInfoEntity;
                }
            }
        }

		// Put result into the adapter and bind data
		mAdapter = new MyAdapter(mActivity, result);

		mListView.setAdapter(mAdapter);
		if (mIsSelectMode) {
			// Only in select mode is the list's height replaced with params that ListViewUtil
			// computes from the adapter's rows.
			mListView.setLayoutParams(ListViewUtil.getGroupListViewPara(mAdapter, mListView, mActivity, 0));
		}
	}

	private class MyAdapter extends BaseAdapter {
		
		private LayoutInflater mLayoutInflater;
		private List<UIAddressInfoEntity> mList;
		
		public MyAdapter(Context context, List<UIAddressInfoEntity> list) {
			mLayoutInflater = LayoutInflater.from(context);
			mList = list;
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The entity id doubles as the row id.
			return mList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row
			// is inflated and tagged.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.shippingaddress_list_item, null);
				
				viewHolder.selectLayout = (LinearLayout) convertView.findViewById(R.id.select_layout);
				viewHolder.checkSelectButton = (RadioButton) convertView.findViewById(R.id.check_select);
				viewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
				viewHolder.defaultTagTextView = (TextView) convertView.findViewById(R.id.default_tag);
				viewHolder.addressTextView = (TextView) convertView.findViewById(R.id.address);
				viewHolder.cityStateZipCodeTextView = (TextView) convertView.findViewById(R.id.city_state_zipcode);
				viewHolder.phoneTextView = (TextView) convertView.findViewById(R.id.phone);
				viewHolder.editLayout = (FrameLayout) convertView.findViewById(R.id.edit_layout);
				
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			UIAddressInfoEntity shippingAddressInfoEntity = (UIAddressInfoEntity) getItem(position);
			
			fillViewData(viewHolder, shippingAddressInfoEntity);
			
			return convertView;
		}
		
		private void fillViewData(ViewHolder viewHolder, final UIAddressInfoEntity shippingAddressInfoEntity) {
			
			// INVISIBLE rather than GONE keeps the default tag's space, so the row layout does not
			// shift between rows.
			viewHolder.defaultTagTextView.setVisibility(
					shippingAddressInfoEntity.isDefault() ? View.VISIBLE : View.INVISIBLE);

			if (!mIsSelectMode) {
				viewHolder.checkSelectButton.setVisibility(View.GONE);
				// Disabling the select area outside select mode keeps the rows from acting as a
				// picker.
				viewHolder.selectLayout.setEnabled(false);
			}else {
				viewHolder.checkSelectButton.setVisibility(View.VISIBLE);
				// The listener is attached before the checked state is restored. Restoring a
				// changed state therefore runs it too: checking reassigns this row as the
				// selection, and every change redraws the list.
				viewHolder.checkSelectButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only one item can be selected at once
						if (isChecked) {
							mSelectedShippingAddress = shippingAddressInfoEntity;
						}
						notifyDataSetChanged();
					}
				});
				if (mSelectedShippingAddress != null && mSelectedShippingAddress.getId() == shippingAddressInfoEntity.getId()) {
					viewHolder.checkSelectButton.setChecked(true);
				}else {
					viewHolder.checkSelectButton.setChecked(false);
				}
				
				// A tap anywhere in the select area chooses the row, and the redraw unchecks every
				// other radio button, giving a single choice.
				viewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mSelectedShippingAddress = shippingAddressInfoEntity;
						notifyDataSetChanged();
					}
				});
			}
			
			viewHolder.userNameTextView.setText(shippingAddressInfoEntity.getContactWith());

			
			// Builds the second line as city, state and zip, for example "Springfield, IL 62701".
			StringBuilder addressBuilder = new StringBuilder();
			addressBuilder.append(shippingAddressInfoEntity.getCity());
			addressBuilder.append(", ");
			addressBuilder.append(shippingAddressInfoEntity.getState());
			addressBuilder.append(" ");
			addressBuilder.append(shippingAddressInfoEntity.getZipCode());

			// The address joins both lines with a newline when both exist, uses whichever one is
			// present otherwise, and stays empty when neither is present.
			String address = "";
			if (!StringUtil.isEmpty(shippingAddressInfoEntity.getAddress1())) {
				address += shippingAddressInfoEntity.getAddress1();
			}
			if (!StringUtil.isEmpty(address)) {
				if (!StringUtil.isEmpty(shippingAddressInfoEntity.getAddress2())) {
                    address += "\n" + shippingAddressInfoEntity.getAddress2();
                }
			}else if (!StringUtil.isEmpty(shippingAddressInfoEntity.getAddress2())) {
                address += shippingAddressInfoEntity.getAddress2();
            }
			// Trimming first means a whitespace-only address hides the view instead of showing a
			// blank line.
			if (!StringUtil.isEmpty(address.trim())) {
				viewHolder.addressTextView.setVisibility(View.VISIBLE);
				// In select mode, line count is increased to 4 if the address is longer than 35;
				// otherwise a recycled row is given back the TextView's own line limits.
				if (address.length() > 35 && mIsSelectMode) {
					viewHolder.addressTextView.setLines(4);
				} else {
					viewHolder.addressTextView.setMinLines(0);
					viewHolder.addressTextView.setMaxLines(Integer.MAX_VALUE);
				}
				viewHolder.addressTextView.setText(address);
			}else {
				viewHolder.addressTextView.setVisibility(View.GONE);
			}

			viewHolder.cityStateZipCodeTextView.setText(addressBuilder.toString());
			viewHolder.phoneTextView.setText(shippingAddressInfoEntity.getPhone());
			
			// The edit area opens the detail screen in both modes.
			viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gotoShippingDetailPage(shippingAddressInfoEntity);
				}
			});
		}

		private final class ViewHolder {
			LinearLayout selectLayout;
			RadioButton checkSelectButton;
			TextView userNameTextView;
			TextView defaultTagTextView;
			TextView addressTextView;
			TextView cityStateZipCodeTextView;
			TextView phoneTextView;
			FrameLayout editLayout;
		}
		
	}
	
	private void gotoShippingDetailPage(UIAddressInfoEntity shippingAddressInfoEntity) {
		Intent intent = new Intent(mActivity, ShippingAddressEditActivity.class);
		intent.putExtra(ShippingAddressListFragment.IS_SELECT_MODE, mIsSelectMode);
		intent.putExtra(SHIPPING_ADDRESS_SELECTED, shippingAddressInfoEntity);
		// Delete is offered only when the adapter holds more than one address.
		intent.putExtra(IS_DELETE_ITEM_ENABLED, mListView.getAdapter().getCount() > 1);

		if (mSelectedShippingAddress != null) {
            intent.putExtra(ShippingAddressListFragment.IS_SELECTED_SHIPPING_ADDRESS_DEFAULT,
                    shippingAddressInfoEntity.getId() == mSelectedShippingAddress.getId());
        }
		
		// Routed through this class's own override, so select mode launches from the parent
		// fragment.
		startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// In select mode this fragment must be nested, because the launch and its result go
		// through the parent fragment instead of this one.
		if (mIsSelectMode) {
			this.getParentFragment().startActivityForResult(intent, requestCode);
		}else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the shipping address is changed, it should refresh the address list
		if (requestCode == REQUEST_CODE_DETAIL 
				&& getActivity() != null
				&& resultCode == Activity.RESULT_OK) {
			requestServiceData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first so that only the add item from this fragment's menu remains.
        menu.clear();
        inflater.inflate(R.menu.add, menu);
	}

	@Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.add);
        // The add item is hidden in select mode, leaving only editing through the rows.
        item.setVisible(!mIsSelectMode);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add:
			if (getActivity() != null) {
					// Adding launches the edit screen with no extras but the same request code, so
					// a successful save triggers a reload.
					Intent intent = new Intent(getActivity(), ShippingAddressEditActivity.class);
					startActivityForResult(intent, REQUEST_CODE_DETAIL);
			}
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
