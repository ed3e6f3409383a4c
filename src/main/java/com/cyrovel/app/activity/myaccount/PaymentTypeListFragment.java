/*
 * Loads the logged-in customer's saved cards from the server and shows them in a list, with one of
 * four panes visible at a time: loading, error, empty or content. Each request reports to two
 * optional listeners, one taking the loaded list and a failure flag, the other the loading and
 * empty state for resizing the host container. In select mode each row gets a radio button, and
 * the chosen card is tracked against the card that was flagged default at load time, so callers
 * can ask whether the default needs updating. Adding or editing a card opens the edit activity for
 * a result, and a RESULT_OK reply reloads the list.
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
import android.widget.ImageView;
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
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.ListViewUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

public class PaymentTypeListFragment extends BaseFragment
{

	/**
	 * Keys for the extras passed to the edit activity; IS_SELECT_MODE is also read from the
	 * fragment arguments.
	 */
	static final String PAYMENT_TYPE_SELECTED = "selected payment type item";
	public static final String IS_DELETE_ITEM_ENABLED = "is delete item enabled";

	public static final String IS_SELECT_MODE = "is select mode";
	public static final String IS_SELECTED_PAYMENT_TYPE_DEFAULT = "is the selected item sames as the default one";

	private Activity mActivity;
	/**
	 * The card flagged default in the last load, kept unchanged while the user picks another.
	 */
	private UICreditCardPaymentInfoEntity mOriginCardPaymentInfoEntity;
	/**
	 * The current selection, set by bindData and changed by taps or radio checks in select mode.
	 */
	private UICreditCardPaymentInfoEntity mSelectePaymentType;
	private View mContainerView;
	private ListView mListView;
	private View mContentView;
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private boolean mIsSelectMode;
	private onPaymentTypeLoadedListener mPaymentTypeLoadedListener;
	private onRequestLayoutListener mRequestLayoutListener;
	/**
	 * Used for both the add and the edit page, so either one returning RESULT_OK triggers a
	 * reload.
	 */
	public static final int REQUEST_CODE_DETAIL = 18;

	/**
	 * Returns the current selection, which may not be the card the server flags as default.
	 */
	public UICreditCardPaymentInfoEntity getDefaultPaymentType() {
		return mSelectePaymentType;
	}

	/**
	 * Example: the original default has transaction number 7 and the user picks 9, so the numbers
	 * differ and the result is true; keeping 7, still flagged default, gives false.
	 */
	public boolean isNeedUpdateDefault() {
		if (mSelectePaymentType == null
				|| mOriginCardPaymentInfoEntity == null
				|| mSelectePaymentType.getTransactionNumber() != mOriginCardPaymentInfoEntity.getTransactionNumber()
				|| !mSelectePaymentType.isDefault())
			return true;

		return false;
	}

	/**
	 * fires when data have been loaded or an error happen.
	 * 
	 * @param paymentTypeLoadedListener
	 */
	public void setPaymentTypeLoadedListener(onPaymentTypeLoadedListener paymentTypeLoadedListener) {
		mPaymentTypeLoadedListener = paymentTypeLoadedListener;
	}

	public void setRequestLayoutListener(onRequestLayoutListener mRequestLayoutListener) {
		this.mRequestLayoutListener = mRequestLayoutListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The root is kept so that findViews can look up the panes after the activity exists.
		mContainerView = inflater.inflate(R.layout.paymenttype_list, container, false);
		return mContainerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// init must run first, because the flag it reads decides how bindData and the row views
		// behave; findViews must run before the request, because the request's callbacks use the
		// panes.
		init();

		findViews();
		requestServiceData();

		// Rebuilding the menu lets onPrepareOptionsMenu apply the select-mode flag that init has
		// just read.
		if (getSherlockActivity() != null && isAdded())
			getSherlockActivity().invalidateOptionsMenu();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an edit or add page that saved changes causes a reload; a cancelled page leaves the
		// list as it is.
		if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK)
		{
			requestServiceData();
		}
	}

	private void init()
	{
		mActivity = getActivity();
		// Without arguments the fragment stays in plain list mode.
		if (getArguments() != null)
			mIsSelectMode = getArguments().getBoolean(IS_SELECT_MODE);
	}

	private void findViews() {
		mListView = (ListView) mContainerView.findViewById(R.id.paymenttype_listview);

		mContentView = mContainerView.findViewById(R.id.container);
		mLoadingView = mContainerView.findViewById(R.id.loading_layout);
		mErrorView = mContainerView.findViewById(R.id.error_view);
		mEmptyView = mContainerView.findViewById(R.id.empty_layout);
	}

	private void showPageLoadingView() {
		hideAllViews();
		mLoadingView.setVisibility(View.VISIBLE);
	}

	private void showPageErrorView(String errorTip) {
		hideAllViews();
		if (mErrorView != null) {
			mErrorView.setVisibility(View.VISIBLE);
			TextView textView = (TextView) mErrorView.findViewById(R.id.error_textview);
			if (textView != null)
				textView.setText(errorTip);

			// Retry reruns the whole request, whose onStart switches back to the loading pane.
			Button retryBtn = (Button) mErrorView.findViewById(R.id.retry);
			if (retryBtn != null)
				retryBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestServiceData();
					}
				});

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

			TextView textView = (TextView) mEmptyView.findViewById(R.id.empty_textview);
			if (textView != null)
				textView.setText(StringUtil.isEmpty(emptyText) ? "" : emptyText);
		}
	}

	/**
	 * Every show method starts here, so exactly one pane ends up visible; the loading, error,
	 * content and empty views must all exist in the layout.
	 */
	private void hideAllViews() {
		mLoadingView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		mContentView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
	}

	public void requestServiceData()
	{
		// Example: customer number 1234 gives the path customers/1234/creditcards.egg on the SSL
		// host.
		int custID = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
		String url = HttpConfig.getSSLHost().appendPath("customers/" + custID + "/creditcards.egg").build().toString();

		// The TypeToken carries the full generic type, so the response is parsed into a list of
		// card entities and not raw maps.
		Type resultType = new TypeToken<MessageEntity<List<UICreditCardPaymentInfoEntity>>>() {
		}.getType();
		NeweggHttpClient.getClient().get(url,
				new NeweggResponseHandler<MessageEntity<List<UICreditCardPaymentInfoEntity>>>(resultType) {
					@Override
					public void onStart() {
						super.onStart();
						showPageLoadingView();
						// While loading, the container is asked for full height and no background.
						requestContainerLayout(true, true);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// On failure the data listener gets a null list with the failure flag set,
						// then the error pane shows the error's description.
						callDataLoadedListener(null, true);
						showPageErrorView(getErrorDescption(error));
						requestContainerLayout(false, true);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// The one-argument form above is not called too, so the host is told once.
						super.onFailure(error);
						callDataLoadedListener(null, true);
						showPageErrorView(getErrorDescption(error));
						requestContainerLayout(false, true);
					}

					@Override
					public void onSuccess(
							MessageEntity<List<UICreditCardPaymentInfoEntity>> result) {
						super.onSuccess(result);
						// The content pane is shown first; an empty result then replaces it with
						// the empty pane.
						showPageContentView();
						// A null message, a null body and a zero-size body are all treated as no
						// cards on file.
						if (result == null || result.getBody() == null || result.getBody().size() <= 0) {
							showPageEmptyView("No payment type(es) on file.\nPress the \"+\" above to add one.");
							requestContainerLayout(false, true);
						} else {
							bindData(result.getBody());
							requestContainerLayout(false, false);
						}

						// The failure flag is false even for an empty list; a null result passes a
						// null list.
						callDataLoadedListener(result != null ? result.getBody() : null, false);
					}
				});
	}

	private void callDataLoadedListener(List<UICreditCardPaymentInfoEntity> result, boolean isFailure) {
		if (mPaymentTypeLoadedListener != null)
			mPaymentTypeLoadedListener.onDataLoaded(result, isFailure);
	}

	private void requestContainerLayout(boolean isLoading, boolean isEmpty) {
		if (mRequestLayoutListener != null)
			mRequestLayoutListener.onRequestLayout(isLoading, isEmpty);
	}

	/**
	 * With one card in select mode, that card is preselected whatever its default flag, and no
	 * original default is kept, so isNeedUpdateDefault returns true. Otherwise the last card
	 * flagged default becomes both the selection and the original. Each load starts with neither,
	 * so a card of an earlier load (deleted meanwhile, say) is not kept.
	 */
	private void bindData(List<UICreditCardPaymentInfoEntity> result)
	{
		mSelectePaymentType = null;
		mOriginCardPaymentInfoEntity = null;
		int resultSize = result.size();
		if (mIsSelectMode && resultSize == 1)
			mSelectePaymentType = result.get(0);
		else
		{
			for (int i = 0; i < resultSize; i++)
			{
				UICreditCardPaymentInfoEntity paymentTypeInfo = result.get(i);
				if (paymentTypeInfo != null && paymentTypeInfo.isDefault())
				{
					mSelectePaymentType = paymentTypeInfo;

					//keep the original default to check whether the selection has changed
					mOriginCardPaymentInfoEntity = paymentTypeInfo;
				}
			}
		}

		MyAdapter adapter = new MyAdapter(mActivity, result);
		if (getActivity() != null && mIsSelectMode)
		{
			// In select mode the list's layout params are computed by ListViewUtil from the
			// adapter before it is attached.
			mListView.setLayoutParams(ListViewUtil.getGroupListViewPara(adapter, mListView, getActivity(), 0));
		}
		mListView.setAdapter(adapter);
	}

	private void gotoPaymentDetailPage(UICreditCardPaymentInfoEntity creditCardPaymentInfoEntity)
	{
		Intent intent = new Intent(mActivity, PaymentTypeEditActivity.class);
		intent.putExtra(IS_SELECT_MODE, mIsSelectMode);
		intent.putExtra(PAYMENT_TYPE_SELECTED, creditCardPaymentInfoEntity);
		// Delete is offered only when more than one card is listed; with a single card the extra
		// is false.
		intent.putExtra(IS_DELETE_ITEM_ENABLED, mListView.getAdapter().getCount() > 1);
		if (mSelectePaymentType != null)
			intent.putExtra(IS_SELECTED_PAYMENT_TYPE_DEFAULT, creditCardPaymentInfoEntity.getCardNumber().equals(mSelectePaymentType.getCardNumber()));
		// In select mode the parent fragment starts the page and so receives the result; otherwise
		// this fragment's onActivityResult reloads the list.
		if (mIsSelectMode)
			getParentFragment().startActivityForResult(intent, REQUEST_CODE_DETAIL);
		else
			startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first stops the add item from being duplicated when the menu is rebuilt.
		menu.clear();
		inflater.inflate(R.menu.add, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem addMenuItem = menu.findItem(R.id.add);
		// The add item is hidden in select mode, so cards can be added only in plain list mode.
		addMenuItem.setVisible(!mIsSelectMode);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.add:
				gotoAddPaymentTypePage();
				break;
		}
		// The super result is returned even after handling add.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * go to editing page
	 */
	private void gotoAddPaymentTypePage()
	{
		// No card or flag is passed, unlike gotoPaymentDetailPage.
		Intent intent = new Intent(getActivity(), PaymentTypeEditActivity.class);
		startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}

	/**
	 * Builds one row per card and wires the selection and edit clicks; it reads and writes the
	 * fragment's selection directly.
	 */
	private class MyAdapter extends BaseAdapter
	{

		private LayoutInflater mLayoutInflater;
		private List<UICreditCardPaymentInfoEntity> mList;

		public MyAdapter(Context context, List<UICreditCardPaymentInfoEntity> list)
		{
			mLayoutInflater = LayoutInflater.from(context);
			mList = list;
		}

		@Override
		public int getCount()
		{
			// The list is the one passed to bindData, which is non-empty when it is bound.
			return mList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position is used as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// A recycled view without a holder tag is inflated again rather than reused.
			if (convertView == null || convertView.getTag() == null)
			{
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.paymenttype_list_item, null);
				holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.select_layout);
				holder.checkSelectButton = (RadioButton) convertView.findViewById(R.id.check_select);
				holder.iconImageView = (ImageView) convertView.findViewById(R.id.icon);
				holder.numberTextView = (TextView) convertView.findViewById(R.id.number);
				holder.expDateTextView = (TextView) convertView.findViewById(R.id.date);
				holder.defaultTagTextView = (TextView) convertView.findViewById(R.id.default_tag);
				holder.editLayout = (FrameLayout) convertView.findViewById(R.id.edit_layout);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The entity is not null-checked here; fillViewData dereferences it straight away.
			UICreditCardPaymentInfoEntity paymentInfoEntity = (UICreditCardPaymentInfoEntity) getItem(position);
			fillViewData(holder, paymentInfoEntity);
			return convertView;
		}

		private void fillViewData(ViewHolder holder,
				final UICreditCardPaymentInfoEntity paymentInfoEntity)
		{
			//set default view
			holder.defaultTagTextView.setVisibility(paymentInfoEntity.isDefault() ? View.VISIBLE : View.GONE);

			//set select view
			if (!mIsSelectMode)
			{
				// Rows outside select mode lose the radio button, row click and highlight
				// background.
				holder.checkSelectButton.setVisibility(View.GONE);
				holder.selectLayout.setOnClickListener(null);
				holder.selectLayout.setBackgroundResource(0);
			}
			else
			{
				holder.checkSelectButton.setVisibility(View.VISIBLE);
				// In select mode the radio button takes the place of the card icon.
				holder.iconImageView.setVisibility(View.GONE);

				// The check follows the transaction number, so a card object matches the selection
				// when its transaction number is equal. The old listener of a recycled row is
				// dropped first, so that setChecked does not fire it for another card.
				holder.checkSelectButton.setOnCheckedChangeListener(null);
				if (mSelectePaymentType != null && mSelectePaymentType.getTransactionNumber() == paymentInfoEntity.getTransactionNumber())
					holder.checkSelectButton.setChecked(true);
				else
					holder.checkSelectButton.setChecked(false);

				holder.checkSelectButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						// notifyDataSetChanged rebinds every row, so the radio of the previously
						// chosen card is unchecked.
						if (isChecked)
							mSelectePaymentType = paymentInfoEntity;
						//refresh the view.
						notifyDataSetChanged();
					}
				});

				//set item view's click event listener
				holder.selectLayout.setBackgroundResource(R.drawable.hyperlink_selector);
				// Tapping anywhere on the row selects the card, the same as checking its radio.
				holder.selectLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mSelectePaymentType = paymentInfoEntity;
						//refresh the view.
						notifyDataSetChanged();
					}
				});
			}

			// The first digit of the card number picks the icon: 3, 4, 5 or 6; any other digit
			// leaves 0, which clears the image.
			int cardIconImg = 0;
			String cardNumber = paymentInfoEntity.getCardNumber();
			if (cardNumber.startsWith("3"))
			{
				cardIconImg = R.drawable.amex;
			}
			else if (cardNumber.startsWith("4"))
			{
				cardIconImg = R.drawable.visa;
			}
			else if (cardNumber.startsWith("5"))
			{
				cardIconImg = R.drawable.master;
			}
			else if (cardNumber.startsWith("6"))
			{
				cardIconImg = R.drawable.discover;
			}
			holder.iconImageView.setImageResource(cardIconImg);
			holder.numberTextView.setText(paymentInfoEntity.getCardNumber());
			// The expiration date is shown as the entity returns it, with no formatting.
			holder.expDateTextView.setText("Exp.Date: " + paymentInfoEntity.getExpirationDate());

			//set item view's click event listener
			holder.editLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The edit area opens the detail page for this row's card.
					gotoPaymentDetailPage(paymentInfoEntity);
				}
			});
		}

		/**
		 * Caches the row's child views so that recycled rows skip findViewById.
		 */
		private final class ViewHolder
		{
			LinearLayout selectLayout;
			FrameLayout editLayout;
			RadioButton checkSelectButton;
			ImageView iconImageView;
			TextView numberTextView;
			TextView expDateTextView;
			TextView defaultTagTextView;
		}
	}

	/**
	 * Callback type carrying one chosen card.
	 */
	public interface OnItemSelectedListener
	{
		public void onItemSelected(UICreditCardPaymentInfoEntity creditCardPaymentInfo);
	}

}
