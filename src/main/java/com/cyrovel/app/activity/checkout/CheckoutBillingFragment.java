/*
 * Runs the billing step of checkout: the user picks credit card or PayPal, and for a card picks a
 * saved card (or fills in a new one) and a billing address, taken either from the shipping address
 * list or from the default shipping address. Loading uses mRequestResultCount to tally three
 * results: the server's default billing address, the payment list (or the card form), and the
 * shipping list. When the tally reaches 3, checkDataLoadedState enables the host's button and
 * preselects the billing address. Continue, through continueToReview, posts the chosen card and
 * billing address in parallel and reuses the same tally; checkRequestResult moves to the next
 * checkout page at 2 and re-enables the button on any error. The host must call setButton before
 * onActivityCreated, so the button exists to be disabled while loading.
 */
package com.cyrovel.app.activity.checkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.PaymentTypeEditActivity;
import com.cyrovel.app.activity.myaccount.PaymentTypeEditFragment;
import com.cyrovel.app.activity.myaccount.PaymentTypeListFragment;
import com.cyrovel.app.activity.myaccount.ShippingAddressEditActivity;
import com.cyrovel.app.activity.myaccount.ShippingAddressListFragment;
import com.cyrovel.app.activity.myaccount.onPaymentTypeLoadedListener;
import com.cyrovel.app.activity.myaccount.onShippingAddressLoadedListener;
import com.cyrovel.app.activity.paypal.PayPalForCheckoutActivity;
import com.cyrovel.app.activity.paypal.PayPalManager;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.myaccount.MyAccountViewDataEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

public class CheckoutBillingFragment extends CheckoutBaseFragment implements
		onShippingAddressLoadedListener, onPaymentTypeLoadedListener,
		PaymentTypeEditFragment.onPaymentTypeActionListener {

	private LinearLayout mShippingAddressLinearLayout, mCreditCardLayout,
			mPaypalLayout, mBillingLayout,mAddNewCardLayout;

	/**
	 * Values of mCheckoutType: the tab listener sets them and the Continue button branches on
	 * them.
	 */
	private static final int CHECKOUT_TYPE_CREDIT_CARD = 1;
	private static final int CHECKOUT_TYPE_PAY_PAL = 2;
	/**
	 * Marks a failed request in the tally. With at most two more increments the count stays
	 * negative (-10 + 2 = -8), so neither 2 nor 3 can be reached and checkRequestResult sees a
	 * value below 0.
	 */
	private static final int SERVICE_REQUEST_ERROR_CODE = -10;

	/**
	 * Tags for the child placed in the R.id.payment_method container; each onActivityCreated adds
	 * at most one of the two, the list or the form.
	 */
	private static final String CHECKOUT_BILLING_PAYMENT_TYPE_TAG = "payment type";
	private static final String CHECKOUT_BILLING_PAYMENT_TYPE_ADD_TAG = "payment type add";

	private Button mButton;
	private CheckBox mBillingAddressCheckBox;

	private TextView mShippingAddressTextView;
	/**
	 * Tally shared by both phases. Loading counts up to 3 and submission up to 2; it is reset to 0
	 * at the start of each phase and set to SERVICE_REQUEST_ERROR_CODE on failure.
	 */
	private int mRequestResultCount;
	private int mCheckoutType = CHECKOUT_TYPE_CREDIT_CARD;
	private PaymentTypeListFragment mPaymentTypeListFragment;
	private ShippingAddressListFragment mShippingAddressListFragment;
	private PaymentTypeEditFragment mPaymentTypeEditFragment;
	private FrameLayout mAddLayout;
	/**
	 * Default billing address from the server. It stays null when none is returned or the request
	 * fails, and checkShippingAddress may swap it for the equal entry of mAddressInfoEntities.
	 */
	private UIAddressInfoEntity mDefaultBillingAddress;
	/**
	 * Kept only when the shipping list holds other than exactly one address, so with a single
	 * address checkShippingAddress has nothing to match against.
	 */
	private List<UIAddressInfoEntity> mAddressInfoEntities;

	// 将默认的付款方式存储起来
	private UICreditCardPaymentInfoEntity mDefaultCardPaymentInfoEntity;
	/**
	 * Request code for the Add New Card screen; on RESULT_OK for this code, onActivityResult
	 * reloads the payment list.
	 */
	private static final int BILLING_REQUEST_PAYMENT_TYPE_CODE = 187;

	/**
	 * The host supplies the shared bottom button, and its click branches on mCheckoutType. A user
	 * with no card first saves one through the form; the form's onAddCompleted then calls
	 * continueToReview, so both card paths end there.
	 */
	@Override
	public void setButton(Button button) {
		mButton = button;
		if (mButton != null) {
			mButton.setText(R.string.checkout_continue_to_review);
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (mCheckoutType) {
					case CHECKOUT_TYPE_CREDIT_CARD:
						// 如果用户已经有credit card就直接go to review
						if (LoginManager.getInstance().hasCreditCard()) {
							continueToReview();
						} else {
							// 如果用户没有credit card就调用PaymentTypeEditFragment的添加CreditCard方法
							if (mPaymentTypeEditFragment != null) {
								mPaymentTypeEditFragment
										.addOrEditPaymentType();
							}
						}
						break;
					case CHECKOUT_TYPE_PAY_PAL:
						startPayPalForCheckout();
						break;
					default:
						break;
					}
				}
			});
		}
	}

	/**
	 * Caches the views that the listeners toggle and wires one TabCheckedListener to both tabs and
	 * the billing checkbox. The child fragments are added later, in onActivityCreated, not here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.checkout_billing_frag, container,
				false);
		mCreditCardLayout = (LinearLayout) view
				.findViewById(R.id.credit_card_layout);
		mPaypalLayout = (LinearLayout) view.findViewById(R.id.paypal_layout);
		mBillingLayout = (LinearLayout) view.findViewById(R.id.billing_layout);
		mShippingAddressLinearLayout = (LinearLayout) view
				.findViewById(R.id.billing_shipping_address_list);
		mBillingAddressCheckBox = (CheckBox) view
				.findViewById(R.id.billing_address_checkbox);
		mShippingAddressTextView = (TextView) mBillingLayout
				.findViewById(R.id.billing_default_address);

		RadioButton creditCardRadioButton = (RadioButton) view
				.findViewById(R.id.credit_card_tab);
		RadioButton paypalRadioButton = (RadioButton) view
				.findViewById(R.id.paypal_tab);
		
		mAddNewCardLayout = (LinearLayout) view.findViewById(R.id.checkout_add_new_card);
		//如果没有获取到Paypal的配置则将该选项卡隐藏
		if (!AppConfigManager.getConfig().getPaypal().getEnable()) {
			paypalRadioButton.setVisibility(View.GONE);
		} else {
			paypalRadioButton.setVisibility(View.VISIBLE);
		}

		TextView paymentTitleTextView = (TextView) view
				.findViewById(R.id.payment_method_title);
		TextView billingAddressTextView = (TextView) view
				.findViewById(R.id.billing_addres_title);
		// The font is loaded from the assets each time the view is created and is applied only to
		// the two section titles.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"font/opensans-condlight.ttf");

		paymentTitleTextView.setTypeface(typeface);
		billingAddressTextView.setTypeface(typeface);

		mAddLayout = (FrameLayout) view.findViewById(R.id.add_shipping_address);
		mAddLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.add_shipping_address:
					// The edit screen is started from the child list fragment, using the list's
					// own request code; onActivityResult here also handles that code by reloading
					// the list on RESULT_OK.
					if (getActivity() != null && isAdded()) {
						if (mShippingAddressListFragment != null
								&& mShippingAddressListFragment.isAdded()) {
							mShippingAddressListFragment.startActivityForResult(
									new Intent(getActivity(),
											ShippingAddressEditActivity.class),
									ShippingAddressListFragment.REQUEST_CODE_DETAIL);
						}
					}
					break;
				default:
					break;
				}
			}
		});
		TabCheckedListener tabCheckedListener = new TabCheckedListener();
		creditCardRadioButton.setOnCheckedChangeListener(tabCheckedListener);
		paypalRadioButton.setOnCheckedChangeListener(tabCheckedListener);
		mBillingAddressCheckBox
				.setOnCheckedChangeListener(tabCheckedListener);
		mAddNewCardLayout.setOnClickListener(new BillingClickListener());
		return view;
	}

	/**
	 * Opens the card editor as a separate activity. Only the Add New Card layout uses this
	 * listener, and onActivityCreated shows that layout only when the user already has a card.
	 */
	private class BillingClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
				if (getActivity() != null) {
					switch (v.getId()) {
					
					case R.id.checkout_add_new_card:
						startActivityForResult(new Intent(getActivity(), PaymentTypeEditActivity.class),BILLING_REQUEST_PAYMENT_TYPE_CODE);
						break;
					default:
						break;
					}
				}
		
		}

	} 
	
	/**
	 * Starts the loading phase: the button is disabled and the tally reset before the billing
	 * address request is sent. The shipping list is always added, plus either the payment list or,
	 * for a user with no card, the card form. Each child is created only when its field is null,
	 * so a repeated call does not add it again.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		if (mButton != null) {
			mButton.setEnabled(false);
		}

		mRequestResultCount = 0;
		getDefaultBillingAddress();

		FragmentManager fragmentManager = getChildFragmentManager();
		Bundle bundle = new Bundle();
		// 为收货地址列表添加fragment
		if (mShippingAddressListFragment == null) {
			bundle.putBoolean(
					"is in select mode",
					true);

			mShippingAddressListFragment = new ShippingAddressListFragment();
			mShippingAddressListFragment.setArguments(bundle);
			mShippingAddressListFragment.setAddressLoadedListener(this);
			fragmentManager
					.beginTransaction()
					.replace(R.id.billing_shipping_address_list,
							mShippingAddressListFragment,
							"shipping address").commit();

		}

		Bundle paymentTypeListFragmentBundle = new Bundle();
		boolean hasCreditCard = LoginManager.getInstance().hasCreditCard();
		//如果已经有CreditCard就显示“Add New Card”
		mAddNewCardLayout.setVisibility(hasCreditCard?View.VISIBLE:View.GONE);
		if (hasCreditCard) {

			// 有账目信息的时候添加PaymentTypeListFragment
			if (mPaymentTypeListFragment == null) {
				paymentTypeListFragmentBundle.putBoolean(
						"is select mode",
						true);

				mPaymentTypeListFragment = new PaymentTypeListFragment();
				mPaymentTypeListFragment
						.setPaymentTypeLoadedListener(this);
				mPaymentTypeListFragment
						.setArguments(paymentTypeListFragmentBundle);
				fragmentManager
						.beginTransaction()
						.replace(R.id.payment_method, mPaymentTypeListFragment,
								CHECKOUT_BILLING_PAYMENT_TYPE_TAG).commit();
			}
		} else {

			// 没账目的时候添加PaymentTypeEditFragment
			if (mPaymentTypeEditFragment == null) {
				paymentTypeListFragmentBundle
						.putBoolean(
								"payment type set as default",
								true);
				mPaymentTypeEditFragment = new PaymentTypeEditFragment();
				mPaymentTypeEditFragment.setOnActionCompleteListener(this);
				mPaymentTypeEditFragment
						.setArguments(paymentTypeListFragmentBundle);
				fragmentManager.beginTransaction()
						.replace(R.id.payment_method, mPaymentTypeEditFragment,
								CHECKOUT_BILLING_PAYMENT_TYPE_ADD_TAG).commit();
			}
			// The card form has nothing to load, so it takes its place among the three results at
			// once; the tally then reaches 3 when the billing address and the shipping list have
			// both been counted.
			++mRequestResultCount;
			checkDataLoadedState();
		}
	}

	/**
	 * Each request code reloads the matching child list after a successful edit; results that
	 * arrive once the fragment is detached are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getActivity() != null && isAdded()) {
			switch (requestCode) {
			case PaymentTypeListFragment.REQUEST_CODE_DETAIL:
				if (resultCode == Activity.RESULT_OK) {
					if (mPaymentTypeListFragment != null
							&& mPaymentTypeListFragment.isAdded()) {
						mPaymentTypeListFragment.requestServiceData();
					}
				}
				break;

			case ShippingAddressListFragment.REQUEST_CODE_DETAIL:
				if (resultCode == Activity.RESULT_OK) {
					if (mShippingAddressListFragment != null
							&& mShippingAddressListFragment.isAdded()) {
						mShippingAddressListFragment.requestServiceData();
					}
				}
				break;
			// Treated like PaymentTypeListFragment.REQUEST_CODE_DETAIL: a card added from this
			// screen reloads the payment list.
			case BILLING_REQUEST_PAYMENT_TYPE_CODE:
				if (requestCode == BILLING_REQUEST_PAYMENT_TYPE_CODE) {
					if (resultCode == Activity.RESULT_OK) {
						if (mPaymentTypeListFragment != null
								&& mPaymentTypeListFragment.isAdded()) {
							mPaymentTypeListFragment.requestServiceData();
						}
					}
				}
				break;

				
			default:
				break;
			}

		}
	}

	/**
	 * Checks that a card and a billing address are chosen, showing a toast for the first one
	 * missing, then starts the submission phase.
	 */
	private void continueToReview() {
		if (getActivity() != null && isAdded() && getResources() != null) {

			UICreditCardPaymentInfoEntity defaultTypeEntity;
			boolean hasCredit = LoginManager.getInstance().hasCreditCard();
			// A card added on this step has no list to choose from: the card kept from its adding is used.
			if (hasCredit && mPaymentTypeListFragment != null) {
				defaultTypeEntity = mPaymentTypeListFragment
						.getDefaultPaymentType();
			} else {
				defaultTypeEntity = mDefaultCardPaymentInfoEntity;
			}
			if (defaultTypeEntity == null) {
				MyToast.show(
						getActivity(),
						getString(R.string.checkout_billing_payment_type_error));
			} else {
				UIAddressInfoEntity selectedAddress;
				// Checked means bill to the default shipping address; unchecked means the entry
				// picked in the list.
				if (mBillingAddressCheckBox.isChecked()) {
					selectedAddress = mShippingAddressListFragment
							.getOriginalDefaultShippingAddress();
				} else {
					selectedAddress = mShippingAddressListFragment
							.getSelectedShippingAddress();
				}
				if (selectedAddress == null) {
					MyToast.show(
							getActivity(),
							getString(R.string.checkout_billing_billing_address_error));
				} else {
					// 将付款方式和收货地址发送给服务器设置为默认方式
					getSherlockActivity()
							.setSupportProgressBarIndeterminateVisibility(true);
					mButton.setEnabled(false);
					// Reset before the two posts so that their two successes make exactly 2 for
					// checkRequestResult.
					mRequestResultCount = 0;

					// The two posts run in parallel and may finish in either order. The local card
					// and billing flags below are set when the posts are sent, not when they
					// succeed.
					setDefaultPaymentType(defaultTypeEntity);
					setDefaultBillingAddress(selectedAddress);

					// 标记用户已有付款方式
					if (!LoginManager.getInstance().hasCreditCard()) {
						LoginManager.getInstance().setHasCreditCard(true);
					}
					// 同步本地的是否有填写账单地址的标志
					if (!LoginManager.getInstance().hasBillingAddress()) {
						LoginManager.getInstance().setHasBillingAddress(true);
					}
				}
			}
		}
	}

	// 获取默认的账单地址
	private void getDefaultBillingAddress() {

		// Fetches the account data and keeps only its default billing address; a success is one of
		// the three loading results.
		int customerNumber = LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber();

		String url = HttpConfig.getSSLHost()
				.appendPath(
						"customers/" + customerNumber
								+ "/accountcenter.egg/").build().toString();

		Type returnType = new TypeToken<MessageEntity<MyAccountViewDataEntity>>() {

		}.getType();

		NeweggHttpClient.getClient().get(url,
				new NeweggResponseHandler<MessageEntity<MyAccountViewDataEntity>>(
						returnType) {
					@Override
					public void onSuccess(
							MessageEntity<MyAccountViewDataEntity> messageEntity) {
						super.onSuccess(messageEntity);
						if (getActivity() != null) {

							// A code other than "000", an empty body or no default address leaves
							// mDefaultBillingAddress null, and checkDataLoadedState then falls
							// back to the default shipping address.
							if (messageEntity.getCode().equals(
									"000")
									&& messageEntity.getBody() != null
									&& messageEntity.getBody()
											.getDefaultBillingAddress() != null) {
								mDefaultBillingAddress = messageEntity
										.getBody().getDefaultBillingAddress();
								setupSelectedBillingAddress(mDefaultBillingAddress);

							} else {
								// 没有默认账单地址时显示地址列表
								mShippingAddressLinearLayout
										.setVisibility(View.VISIBLE);
							}
							// The add-address button follows the list's visibility, so it shows
							// only together with the list.
							mAddLayout
									.setVisibility(mShippingAddressLinearLayout
											.getVisibility());

							// The success is counted only while attached; onFinish runs
							// checkDataLoadedState after both success and failure, and after a
							// failure the count is negative and cannot reach 3.
							++mRequestResultCount;
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						checkDataLoadedState();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						mRequestResultCount = SERVICE_REQUEST_ERROR_CODE;
						// The count cannot reach 3 now: Continue comes on here, with the address
						// list to choose the billing address from.
						mShippingAddressLinearLayout.setVisibility(View.VISIBLE);
						mAddLayout.setVisibility(View.VISIBLE);
						mButton.setEnabled(true);
					}
				});

	}

	/**
	 * Evaluates the submission tally each time a post finishes. A negative count means a post
	 * failed: the count goes back to 0 and the button is re-enabled for another try. For example,
	 * card fails (-10, reset to 0), then address succeeds (1): no navigation. At 2 the card's
	 * payterms code goes into the checkout request data and the host moves to page 2.
	 */
	private synchronized void checkRequestResult() {

		if (getSherlockActivity() != null) {
			if (mRequestResultCount < 0) {
				mRequestResultCount = 0;
				mButton.setEnabled(true);
				getSherlockActivity()
						.setSupportProgressBarIndeterminateVisibility(false);
			} else if (mRequestResultCount == 2) {
				mRequestResultCount = 0;
				getSherlockActivity()
						.setSupportProgressBarIndeterminateVisibility(false);
				if (getActivity() != null) {
					((CheckoutActivity) getActivity())
							.getCheckoutRequestData().setPaytermsCode(
									mDefaultCardPaymentInfoEntity
											.getPaytermsCode());
				}
				((CheckoutActivity) getSherlockActivity())
						.fragmentNavigation(2);

			}
		}
	}

	/**
	 * Marks the chosen card as the account default by posting its transaction number in the URL
	 * with no body; only the code "000" counts as success.
	 */
	private void setDefaultPaymentType(
			UICreditCardPaymentInfoEntity defaultCardPaymentInfoEntity) {

		// Stored before the request because checkRequestResult reads its payterms code once both
		// posts succeed.
		mDefaultCardPaymentInfoEntity = defaultCardPaymentInfoEntity;

		int customerNumber = LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber();

		String url = HttpConfig.getSSLHost()
				.appendPath(
						"customers/"
								+ customerNumber
								+ "/creditcards.egg/"
								+ "default/"
								+ defaultCardPaymentInfoEntity
										.getTransactionNumber()).build()
				.toString();
		Type returnType = new TypeToken<MessageEntity<Boolean>>() {

		}.getType();

		NeweggHttpClient.getClient().postJson(url, null,
				new NeweggResponseHandler<MessageEntity<Boolean>>(returnType) {
					@Override
					public void onSuccess(MessageEntity<Boolean> messageEntity) {
						super.onSuccess(messageEntity);
						if (getActivity() != null) {

							// Any other code counts as failure and shows the server's own
							// description.
							if (!messageEntity.getCode().equals(
									"000")) {

								MyToast.show(getActivity(),
										messageEntity.getDescription());
								mRequestResultCount = SERVICE_REQUEST_ERROR_CODE;
							} else {
								++mRequestResultCount;
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						checkRequestResult();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (getActivity() != null) {
							MyToast.show(
									getActivity(),
									getString(R.string.checkout_billing_set_payment_type_error));
							mRequestResultCount = SERVICE_REQUEST_ERROR_CODE;
						}
					}
				});

	}

	/**
	 * Posts the chosen address as the account's billing address; success is judged by the boolean
	 * body, not by the code. The login name and phone are written into the passed entity itself
	 * before posting.
	 */
	private void setDefaultBillingAddress(
			UIAddressInfoEntity defaultShippingAddress) {
		defaultShippingAddress.setLoginName(LoginManager.getInstance()
				.getCustomerInfo().getLoginName());

		int customerNumber = LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber();

		// When the text after "EXT" is longer than 3 characters, one character is dropped from the
		// end of the whole phone: "5551234EXT1234" becomes "5551234EXT123". Only one character is
		// dropped, so "EXT12345" becomes "EXT1234".
		int indexOfExt = defaultShippingAddress.getPhone().indexOf("EXT");
		if (indexOfExt > -1
				&& defaultShippingAddress
						.getPhone()
						.substring(indexOfExt + "EXT".length(),
								defaultShippingAddress.getPhone().length())
						.length() > 3) {
			defaultShippingAddress.setPhone(defaultShippingAddress.getPhone()
					.substring(0, defaultShippingAddress.getPhone().length() - 1));
		}

		String url = HttpConfig.getSSLHost()
				.appendPath("customers/" + customerNumber + "/BillingAddress.egg/")
				.build().toString();
		Type returnType = new TypeToken<MessageEntity<Boolean>>() {
		}.getType();

		NeweggHttpClient.getClient().postJson(url, defaultShippingAddress,
				new NeweggResponseHandler<MessageEntity<Boolean>>(returnType) {
					@Override
					public void onSuccess(MessageEntity<Boolean> messageEntity) {
						super.onSuccess(messageEntity);
						if (getActivity() != null) {
							if (!messageEntity.getBody()) {
								MyToast.show(getActivity(),
										messageEntity.getDescription());
								mRequestResultCount = SERVICE_REQUEST_ERROR_CODE;
							} else {
								++mRequestResultCount;
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						checkRequestResult();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (getActivity() != null) {
							MyToast.show(
									getActivity(),
									getString(R.string.checkout_billing_set_billing_address_error));
							mRequestResultCount = SERVICE_REQUEST_ERROR_CODE;
						}
					}
				});

	}

	private void setupSelectedBillingAddress(
			UIAddressInfoEntity defaultShippingAddress) {

		mShippingAddressTextView
				.setText(formatAddressInfo(defaultShippingAddress));
	}

	@SuppressWarnings("deprecation")
	private Spanned formatAddressInfo(UIAddressInfoEntity
			addressInfo) {

		StringBuilder shippingAddressBuilder = new StringBuilder();

		shippingAddressBuilder.append("<b>");
		shippingAddressBuilder.append(addressInfo.getContactWith());
		shippingAddressBuilder.append("</b><br>");

		shippingAddressBuilder.append(addressInfo.getAddress1());
		shippingAddressBuilder.append(StringUtil.isEmpty(addressInfo
				.getAddress2()) ? "" : "<br>" + addressInfo.getAddress2());
		shippingAddressBuilder.append("<br>");

		shippingAddressBuilder.append(addressInfo.getCity());
		shippingAddressBuilder.append(" ");
		shippingAddressBuilder.append(addressInfo.getState());
		shippingAddressBuilder.append(" ");
		shippingAddressBuilder.append(addressInfo
				.getZipCode());

		shippingAddressBuilder.append("<br>");
		shippingAddressBuilder.append(addressInfo.getExPhone());


		return Html.fromHtml(shippingAddressBuilder.toString());
	}

	/**
	 * Shared by both tabs and the billing checkbox. For the tabs only the newly checked one acts,
	 * since unchecking the other also fires; the PayPal tab hides both the card and billing
	 * sections.
	 */
	private class TabCheckedListener implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			switch (buttonView.getId()) {
			case R.id.credit_card_tab:
				if (isChecked) {
					mCheckoutType = CHECKOUT_TYPE_CREDIT_CARD;
					mCreditCardLayout.setVisibility(View.VISIBLE);
					mPaypalLayout.setVisibility(View.GONE);
					mBillingLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.paypal_tab:
				if (isChecked) {
					mCheckoutType = CHECKOUT_TYPE_PAY_PAL;
					mCreditCardLayout.setVisibility(View.GONE);
					mPaypalLayout.setVisibility(View.VISIBLE);
					mBillingLayout.setVisibility(View.GONE);
				}
				break;
			// Checked means bill to the default shipping address, so the picker list and its add
			// button are hidden.
			case R.id.billing_address_checkbox:
				mShippingAddressLinearLayout.setVisibility(isChecked ? View.GONE
						: View.VISIBLE);
				mAddLayout.setVisibility(mShippingAddressLinearLayout
						.getVisibility());
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Called by the payment list once loaded. The list container is hidden only when no cards came
	 * back and there was no error; on error it stays visible. The call counts toward the loading
	 * tally either way.
	 */
	@Override
	public void onDataLoaded(
			List<UICreditCardPaymentInfoEntity> paymentTypeList,
			boolean hasError) {
		if (getActivity() != null || isAdded()) {

			boolean showAddNewCard;
			showAddNewCard = (paymentTypeList != null && paymentTypeList
					.size() != 0) ? false : true;
			LinearLayout listFr = (LinearLayout)mCreditCardLayout.findViewById(R.id.payment_method);
			if (showAddNewCard && !hasError) {
				listFr.setVisibility(View.GONE);
			}else{
				listFr.setVisibility(View.VISIBLE);
			}
			++mRequestResultCount;
			checkDataLoadedState();
		}
	}

	/**
	 * Only a non-null list shows the billing section (for the card tab) and counts toward the
	 * loading tally.
	 */
	@Override
	public void onDataLoaded(List<UIAddressInfoEntity> shippingAddressList) {
		if (getActivity() != null && isAdded()) {

			if (shippingAddressList != null) {

				mBillingLayout
						.setVisibility(mCheckoutType == CHECKOUT_TYPE_CREDIT_CARD ? View.VISIBLE
								: View.GONE);

				// With a single address there is nothing to choose, so the box is checked and the
				// list hidden; the list is not kept, and checkShippingAddress will not match
				// against it.
				if (shippingAddressList.size() == 1) {
					mBillingAddressCheckBox.setChecked(true);
					mShippingAddressLinearLayout
							.setVisibility(mBillingAddressCheckBox.isChecked() ? View.GONE
									: View.VISIBLE);
					mAddLayout.setVisibility(mShippingAddressLinearLayout
							.getVisibility());
				} else {
					mAddressInfoEntities = shippingAddressList;
				}

				++mRequestResultCount;
				checkDataLoadedState();
			}

		}

	}

	/**
	 * Ends the loading phase once all three results are in, in any order: for example billing
	 * address 1, payment list 2, shipping list 3. A server default billing address that equals a
	 * shipping entry selects that entry in the list. With no default, the box is checked and the
	 * default shipping address is shown as the billing address.
	 */
	private void checkDataLoadedState() {
		if (mRequestResultCount == 3) {
			mButton.setEnabled(true);
			mRequestResultCount = 0;
			// With a default that matches no entry, nothing is selected; the text view already
			// shows it from the request's success handler.
			if (mDefaultBillingAddress != null) {
				if (checkShippingAddress()) {
					mShippingAddressListFragment
							.setSelectedShippingAddress(mDefaultBillingAddress);
				}
			} else {
				mBillingAddressCheckBox.setChecked(true);
				mShippingAddressLinearLayout
						.setVisibility(mBillingAddressCheckBox.isChecked() ? View.GONE
								: View.VISIBLE);
				mAddLayout.setVisibility(mShippingAddressLinearLayout
						.getVisibility());
				setupSelectedBillingAddress(mShippingAddressListFragment
						.getOriginalDefaultShippingAddress());
			}

		}
	}

	/**
	 * 检查默认账单地址是否与某个收货地址相同
	 */
	private boolean checkShippingAddress() {

		// Returns false when the list fragment is not added or no list was kept. On the first
		// equal entry, mDefaultBillingAddress is replaced by the list's own object before it is
		// passed to setSelectedShippingAddress.
		if (mShippingAddressListFragment != null
				&& mShippingAddressListFragment.isAdded()
				&& (mAddressInfoEntities != null && mAddressInfoEntities.size() > 0)) {
			int length = mAddressInfoEntities.size();

			for (int i = 0; i < length; i++) {
				if (checkBillingAddressSameToShippingAddress(
						mDefaultBillingAddress, mAddressInfoEntities.get(i))) {

					mDefaultBillingAddress = mAddressInfoEntities.get(i);
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * 判断BillingAddressInfo和DefaultShippingAddress是否相同
	 */
	public boolean checkBillingAddressSameToShippingAddress(
			UIAddressInfoEntity addressInfo,
			UIAddressInfoEntity defaultShippingAddress) {
		// Returns false when either argument is null.
		boolean hasSame = false;
		if (addressInfo != null && defaultShippingAddress != null) {
			// Fax and phone are normalized, and the second one loses its last character when
			// longer: "123 EXT 45" gives "12345", and "123EXT456" gives "123456", trimmed to
			// "12345", a match. Only one character is trimmed, so a gap of two or more never
			// matches.
			String cFax = getFormatFaxString(addressInfo.getFax());
			String fax = getFormatFaxString(defaultShippingAddress.getFax());
			if (fax.length() > cFax.length()) {
				fax = fax.substring(0, fax.length() - 1);
			}

			String cPhone = getFormatFaxString(addressInfo.getPhone());
			String phone = getFormatFaxString(defaultShippingAddress.getPhone());
			if (phone.length() > cPhone.length()) {
				phone = phone.substring(0, phone.length() - 1);
			}

			// Every other field must match exactly through equals called on the first argument's
			// values, so each of those values must be non-null.
			if (cFax.equals(fax)
					&& cPhone.equals(phone)
					&& addressInfo.getAddress1().equals(
							defaultShippingAddress.getAddress1())
					&& addressInfo.getAddress2().equals(
							defaultShippingAddress.getAddress2())
					&& addressInfo.getCity().equals(
							defaultShippingAddress.getCity())
					&& addressInfo.getCompanyName().equals(
							defaultShippingAddress.getCompanyName())
					&& addressInfo.getContactWith().equals(
							defaultShippingAddress.getContactWith())
					&& addressInfo.getCountry().equals(
							defaultShippingAddress.getCountry())
					&& addressInfo.getLoginName().equals(
							defaultShippingAddress.getLoginName())
					&& addressInfo.getShippingContactWith().equals(
							defaultShippingAddress.getShippingContactWith())
					&& addressInfo.getState().equals(
							defaultShippingAddress.getState())
					&& addressInfo.getZipCode().equals(
							defaultShippingAddress.getZipCode())) {
				hasSame = true;
			}
		}
		return hasSame;
	}

	/**
	 * Also used for phones: null or empty gives "", otherwise "EXT" and all spaces are removed, so
	 * "555 0100 EXT 12" gives "555010012".
	 */
	private String getFormatFaxString(String orginFax) {
		if (StringUtil.isEmpty(orginFax)) {
			orginFax = "";
		} else if (orginFax.contains("EXT")) {
			orginFax = orginFax.replace("EXT", "");
		}
		return orginFax.replace(" ", "");
	}

	/**
	 * The cart total, which PayPalManager keeps as a string, is parsed to a float and sent along
	 * with the cart session ID. The activity is started from the host activity with its request
	 * code, so the result goes to CheckoutActivity, not to this fragment.
	 */
	protected void startPayPalForCheckout() {
		// 将购物车总价转化为float类型
		String totalAmount = PayPalManager.getInstance()
				.getShoppingCartAmount();
		float myCartTotalPrice = StringUtil.stringToPrice(totalAmount);

		Bundle extras = new Bundle();
		extras.putFloat("BUNDLE_FLOAT_ORDER_TOTAL_PRICE",
				myCartTotalPrice);
		extras.putString("BUNDLE_STRING_SESSION_ID",
				ShoppingCartManager.getCartData().getSessionID());

		Intent intent = new Intent(getActivity(),
				PayPalForCheckoutActivity.class);
		intent.putExtras(extras);
		getActivity().startActivityForResult(intent,
				CheckoutActivity.REQUEST_CODE_PAY_PAL);

	}

	/**
	 * Called by the card form after it saves a new card. The card is kept because continueToReview
	 * uses it when there is no payment list; a failed add does nothing and leaves the form for
	 * another try.
	 */
	@Override
	public void onAddCompleted(boolean isSucess,
			UICreditCardPaymentInfoEntity entity) {
		if (isSucess) {
			mDefaultCardPaymentInfoEntity = entity;
			continueToReview();
		}
	}

	@Override
	public void onRemoveCompleted(boolean isSucess) {
		// 当前页面不会出现PaymentTypeEditFragment的删除事件
	}

	@Override
	public void onEditCompleted(boolean isSucess) {
		// 当前页面不会出现PaymentTypeEditFragment的编辑事件
	}

}
