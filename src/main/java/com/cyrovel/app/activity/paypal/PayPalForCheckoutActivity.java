/*
 * Provides the PayPal screen used from secure checkout, built on PayPalActivity's hooks. The
 * customer number comes from the logged-in customer, and the back button simply closes the screen.
 * Cancelling posts the inherited session id, payer id and token to the PaypalCancelCheckout
 * service and routes the reply to three hooks, which are empty here. When the checkout details
 * arrive, the PayPal email is stored under the login name and the PayPal address goes on to
 * updatePayPalShippingAddress. Once the address is added, the screen returns RESULT_OK.
 */
package com.cyrovel.app.activity.paypal;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.common.ssl.UIPaypalEntity;
import com.cyrovel.lib.entity.payment.UIExpressCheckoutDetailRequestEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.SSLMessageUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class PayPalForCheckoutActivity extends PayPalActivity {

	@Override
	protected int getCustomerNumber() {
		return LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
	}

	@Override
	protected String getBackButtonText() {
		return "Back To Secure Checkout";
	}

	@Override
	protected void onBackButtonClick() {
		finish();
	}
	
	@Override
	protected void requestCancelCheckout() {
		
		// The request is built from the inherited sessionId, payPalPayerId and token fields, so
		// those must be set before a cancel is requested.
		final UIExpressCheckoutDetailRequestEntity entity =
				generateCheckoutDetailRequestInfo(sessionId, payPalPayerId, token);

		String url = HttpConfig.HOST_SSL +
				"PaymentService.egg/PaypalCancelCheckout?bizunit=USA";

		Type type =  new TypeToken<MessageEntity<Boolean>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url, entity,
				new NeweggResponseHandler<MessageEntity<Boolean>>(type) {
					@Override
					public void onSuccess(MessageEntity<Boolean> messageEntity) {
						String tipMessage;
						// A SUCCESS status with a true body calls the success hook. SUCCESS with a
						// false body falls back to ERROR_DESCRIPTION when the description is
						// empty. FAIL passes the description through unchanged, even if empty. Any
						// other status uses ERROR_DESCRIPTION.
						switch (SSLMessageUtil.checkMessageEntity(messageEntity)) {
							case SUCCESS:
								if (messageEntity.getBody()) {
									onPaypalCancelCheckoutWebSerciceSuccess();
								} else {
									tipMessage = StringUtil.isEmpty(messageEntity
											.getDescription()) ? ERROR_DESCRIPTION
											: messageEntity.getDescription();

									onPaypalCancelCheckoutWebServiceFailWithDescription(tipMessage);
								}

								break;

							case FAIL:
								tipMessage = messageEntity.getDescription();

								onPaypalCancelCheckoutWebServiceFailWithDescription(tipMessage);

								break;

							default:
								tipMessage = ERROR_DESCRIPTION;

								onPaypalCancelCheckoutWebServiceFailWithDescription(tipMessage);

								break;
						}
						// The base handler runs after the hook, on every status path.
						super.onSuccess(messageEntity);
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						// Transport failures are all reported as WEB_SERVER_ERROR, after the base
						// handler has run.
						onPaypalCancelCheckoutWebServiceError(HttpConfig.ErrorType.WEB_SERVER_ERROR);
					}
				});
	}

	/**
	 * The three hooks do nothing here; a subclass overrides them to react to the cancel result.
	 */
	public void onPaypalCancelCheckoutWebServiceError(HttpConfig.ErrorType errorType) {
	}

	public void onPaypalCancelCheckoutWebSerciceSuccess() {
	}

	public void onPaypalCancelCheckoutWebServiceFailWithDescription(
			String description) {
	}

	@Override
	public void onPaypalGetCheckoutDetailWebSerciceSuccess(
			UIPaypalEntity entity) {
		
		// This is persisted per login through PayPalManager's preferences and is silently skipped
		// when either the login name or the email is empty.
		PayPalManager.getInstance().setPayPalAccount(LoginManager.getInstance().getCustomerInfo().getLoginName(),
				entity.getPayPalEmail());

		updatePayPalShippingAddress(entity.getPayPalAddress());
		
	}

	@Override
	public void onAddShippingAddressWebServiceSuccess(
			UIAddressInfoEntity inputEntity) {
		
		// RESULT_OK tells the calling checkout screen that the PayPal address was added as a
		// shipping address.
		setResult(RESULT_OK);
		finish();
	}
}
