/*
 * Keeps PayPal state in a lazily created singleton. Per-login PayPal accounts live in private
 * SharedPreferences, with the login name and the account both Base64-encoded. The PayPal address,
 * account, cart amount and session id live only in memory. startUpdateShippingAndCustomerInfo runs
 * a two-request chain: it posts the stored PayPal address as a new default shipping address for
 * the logged-in customer, and only if that succeeds it calls PaypalUpdateCustomerNumber with the
 * session id. The listener gets one success callback only when both requests succeed; every other
 * outcome gives one fail callback. setPayPalAddress must be called, and a customer logged in,
 * before the chain starts.
 */
package com.cyrovel.app.activity.paypal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.common.ssl.UICustomerShippingEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.manager.ApplicationManager;
import com.cyrovel.lib.util.SSLMessageUtil;
import com.cyrovel.lib.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class PayPalManager {

	private final String PAYPAL_SHARED_PREFERENCES = "PAYPAL_SHARED_PREFERENCES";
	private String sessionId;
	private String payPalAccount;
	private static PayPalManager instance;
	/**
	 * This field is static but is assigned in the constructor, so it is usable only after
	 * getInstance has run once.
	 */
	private static SharedPreferences payPalInfoSharedPreference;
	private UICustomerShippingEntity payPalAddress;
	private String amount;

	/**
	 * ApplicationManager must already hold a context when getInstance is first called.
	 */
	private PayPalManager() {
		payPalInfoSharedPreference = ApplicationManager.getInstance()
				.getContext()
				.getSharedPreferences(PAYPAL_SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static PayPalManager getInstance() {
		if (instance == null) {
			instance = new PayPalManager();
		}
		return instance;
	}

	/**
	 * Get the payPal account of certain customer
	 * 
	 * @param loginName
	 *            the login name of certain customer
	 * @return payPalAccount
	 */
	public String getPayPalAccount(String loginName) {
		// The result stays null when loginName is empty or when decoding throws.
		String payPalAccount = null;
		if (!StringUtil.isEmpty(loginName)) {
			try {
				// The key is the Base64 form of the login name, matching what setPayPalAccount
				// writes.
				payPalAccount = StringUtil.decodeBase64(payPalInfoSharedPreference
						.getString(StringUtil.encodeBase64(loginName), null));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return payPalAccount;
	}

	/**
	 * Set PayPal account of certain customer
	 * 
	 * @param loginName
	 *            the login name of certain customer
	 * @param payPalAccount
	 *            payPalAccount
	 */
	public void setPayPalAccount(String loginName, String payPalAccount) {
		// Nothing is written unless both values are non-empty, so any earlier stored account is
		// kept. commit writes synchronously.
		if (!(StringUtil.isEmpty(loginName) || StringUtil
				.isEmpty(payPalAccount))) {
			payPalInfoSharedPreference
					.edit()
					.putString(StringUtil.encodeBase64(loginName),
							StringUtil.encodeBase64(payPalAccount)).commit();
		}
	}

	public UICustomerShippingEntity getPayPalAddress() {
		return payPalAddress;
	}

	public void setPayPalAddress(UICustomerShippingEntity payPalAddress) {
		this.payPalAddress = payPalAddress;
	}

	/**
	 * @return the payPalAccount
	 */
	public String getPayPalAccount() {
		// This returns the in-memory account from the one-argument setter, not the value stored
		// per login.
		return payPalAccount;
	}

	/**
	 * @param payPalAccount
	 *            the payPalAccount to set
	 */
	public void setPayPalAccount(String payPalAccount) {
		this.payPalAccount = payPalAccount;
	}

	public void setShoppingCartAmount(String amount) {
		this.amount = amount;
	}

	public String getShoppingCartAmount() {
		return this.amount;
	}

	/**
	 * updateShippingAndCustomerInfo
	 * 
	 * @param checkoutData
	 * @param listener
	 */
	public void startUpdateShippingAndCustomerInfo(
			UICheckoutDataForIpadEntity checkoutData,
			UpdateShippingAndCustomerInfoListener listener) {
		// The session id is kept in a field because the second request,
		// updatePayPalCustomerNumber, reads it.
		this.sessionId = checkoutData.getSessionID();
		updatePayPalShippingAddress(listener);
	}

	public interface UpdateShippingAndCustomerInfoListener {
		public void onUpdateShippingAndCustomerInfoSuccessListener();

		public void onUpdateShippingAndCustomerInfoFailListener();
	}

	/**
	 * addShippingAddress
	 * 
	 * @param listener
	 */
	private void updatePayPalShippingAddress(
			final UpdateShippingAndCustomerInfoListener listener) {
		int customerNumber = LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber();
		// The address comes from the payPalAddress field, so setPayPalAddress must have been
		// called first.
		final UIAddressInfoEntity entity = geneartePayPalAddressInfo(payPalAddress);

		// For example, customer 12345 gives HOST_SSL +
		// "customers/12345/shippingaddresses.egg/add/".
		String url = HttpConfig.HOST_SSL + "customers/" + customerNumber
				+ "/shippingaddresses.egg/add/";
		Type type = new TypeToken<MessageEntity<Boolean>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url, entity,
				new NeweggResponseHandler<MessageEntity<Boolean>>(type) {

					@Override
					public void onSuccess(MessageEntity<Boolean> messageEntity) {
						switch (SSLMessageUtil.checkMessageEntity(messageEntity)) {
						case SUCCESS:
							// Only a true body continues the chain. The return skips
							// super.onSuccess, so the base handler runs only on the fail paths.
							if (messageEntity.getBody()) {
								updatePayPalCustomerNumber(listener);
								return;
							}
							listener.onUpdateShippingAndCustomerInfoFailListener();
							break;

						case FAIL:
							listener.onUpdateShippingAndCustomerInfoFailListener();
							break;
						default:
							listener.onUpdateShippingAndCustomerInfoFailListener();
							break;
						}
						super.onSuccess(messageEntity);
					}

					@Override
					public void onFailure(Throwable e) {
						// The listener is told before the base failure handler runs.
						listener.onUpdateShippingAndCustomerInfoFailListener();
						super.onFailure(e);
					}
				});

	}

	private void updatePayPalCustomerNumber(
			final UpdateShippingAndCustomerInfoListener listener) {
		// Both flags are set before the request is sent, so they stay true even if the update
		// later fails.
		LoginManager.getInstance().setHasBillingAddress(true);
		LoginManager.getInstance().setHasShippingAddress(true);
		int customerNumber = LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber();
		// For example, customer 12345 with session id abc gives
		// ...PaypalUpdateCustomerNumber?CustomerNumber=12345&SessionID=abc; the session id is
		// appended as is.
		String url = HttpConfig.HOST_SSL
				+ "PaymentService.egg/PaypalUpdateCustomerNumber?CustomerNumber="
				+ customerNumber + "&SessionID=" + sessionId;

		Type type = new TypeToken<MessageEntity<Boolean>>() {
		}.getType();

		NeweggHttpClient.getClient().get(url,
				new NeweggResponseHandler<MessageEntity<Boolean>>(type) {

					@Override
					public void onSuccess(MessageEntity<Boolean> messageEntity) {
						switch (SSLMessageUtil.checkMessageEntity(messageEntity)) {
						case SUCCESS:
							// This is the final step: a true body gives the single success
							// callback, and the return again skips the base handler.
							if (messageEntity.getBody()) {
								listener.onUpdateShippingAndCustomerInfoSuccessListener();
								return;
							}
							listener.onUpdateShippingAndCustomerInfoFailListener();
							break;
						case FAIL:
							listener.onUpdateShippingAndCustomerInfoFailListener();
							break;
						default:
							listener.onUpdateShippingAndCustomerInfoFailListener();
							break;
						}
						super.onSuccess(messageEntity);
					}

					@Override
					public void onFailure(Throwable e) {
						listener.onUpdateShippingAndCustomerInfoFailListener();
						super.onFailure(e);
					}

				});
	}

	/**
	 * Builds a default shipping address entity from the PayPal shipping info.
	 * 
	 * @param customerShippingInfo
	 * @return the address entity to add
	 */
	public UIAddressInfoEntity geneartePayPalAddressInfo(
			UICustomerShippingEntity customerShippingInfo) {
		UIAddressInfoEntity addressInfo = new UIAddressInfoEntity();
		// The login name is filled in only for a logged-in customer.
		if (LoginManager.getInstance().isLogin()) {
			addressInfo.setLoginName(LoginManager.getInstance()
					.getCustomerInfo().getLoginName());
		}
		String contactWithString = customerShippingInfo.getContactWith()
				.trim();
		String[] nameString = StringUtil.stringToken(contactWithString, " ");
		// A one-word contact gets a placeholder last name; for example, "Alice" becomes "Alice
		// n/a", while "Alice Smith" is unchanged.
		if (nameString != null && nameString.length == 1) {
			contactWithString += " n/a";
		}
		addressInfo.setContactWith(contactWithString);
		addressInfo.setAddress1(customerShippingInfo.getAddress1());
		addressInfo.setAddress2(customerShippingInfo.getAddress2());
		addressInfo.setCity(customerShippingInfo.getCity());
		addressInfo.setState(customerShippingInfo.getState());
		addressInfo
				.setZipCode(StringUtil.resetZipCode(customerShippingInfo.getZipCode()));
		addressInfo.setPhone(customerShippingInfo.getPhone());
		// The address is sent as the new default shipping address, labelled as coming from PayPal
		// and not used for billing.
		addressInfo.setDefault(true);
		addressInfo.setAddressLabel("PayPal Address");
		addressInfo.setAddressSource("PayPal");
		addressInfo.setAlsoBillingAddress(false);
		return addressInfo;
	}
}
