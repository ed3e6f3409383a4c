/*
 * Runs a PayPal Express Checkout inside an activity. onCreate reads the order total, session id
 * and checkout data from the intent, then posts a set-express-checkout request to get a token. It
 * then loads PayPal's mobile checkout page with that token in a WebView. The WebView client
 * watches page starts for the cancel and return URLs named in the token request; a return URL
 * yields a payer id, which is posted with the token to fetch checkout details. Subclasses supply
 * navigation back, the customer number, the cancel call and what follows a successful detail fetch
 * or address save, while mInvisble (set in onPause, cleared in onResume) holds back dialogs and
 * detail responses.
 */
package com.cyrovel.app.activity.paypal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.common.ssl.UICustomerShippingEntity;
import com.cyrovel.lib.entity.common.ssl.UIPaypalEntity;
import com.cyrovel.lib.entity.payment.UIExpressCheckoutDetailRequestEntity;
import com.cyrovel.lib.entity.payment.UIExpressCheckoutDetailResponseEntity;
import com.cyrovel.lib.entity.payment.UISetExpressCheckoutRequestEntity;
import com.cyrovel.lib.entity.payment.UISetExpressCheckoutResponseEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.SSLMessageUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public abstract class PayPalActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String BUNDLE_STRING_SHIPPINGS_JSON = "BUNDLE_STRING_SHIPPINGS_JSON";
	/**
	 * Keys read by getExtras; the checkout data itself is read under the literal key
	 * "EXTRA_CHECK_OUT_DATA" instead.
	 */
	public static final String BUNDLE_FLOAT_ORDER_TOTAL_PRICE = "BUNDLE_FLOAT_ORDER_TOTAL_PRICE";
	public static final String BUNDLE_STRING_SESSION_ID = "BUNDLE_STRING_SESSION_ID";

	/**
	 * Relative paths appended to HttpConfig.HOST_SSL by requestToken and requestCheckoutDetail.
	 */
	public static final String REQUEST_TOKEN_URL = "PaymentService.egg/PaypalSetExpressCheckout?bizunit=USA";
	public static final String REQUEST_CHECKOUT_DETAIL = "PaymentService.egg/PaypalGetCheckoutDetail?bizunit=USA";

	/**
	 * Fallback message used when a response carries no description or the request fails outright.
	 */
	public static final String ERROR_DESCRIPTION = "Thank you for visiting Newegg. We are truly sorry for any inconvenience but we are currently experiencing problems on our servers when processing this request. Please try again at a later time.";

	protected UICheckoutDataForIpadEntity checkoutData;

	protected String defaultShippingMethodInfos;

	/**
	 * Set only when onPayPalCheckoutButtonClick finds a non-empty payer id alongside a token;
	 * visible to subclasses.
	 */
	protected String payPalPayerId = null;

	protected String sessionId;

	/**
	 * Stays 0 when the intent has no extras; sent as both the SO amount and the currency SO amount
	 * in the token request.
	 */
	private float totalPrice = 0f;

	/**
	 * Filled from the token response, then appended to the PayPal page URL and later sent with the
	 * payer id in the detail request.
	 */
	protected String token;

	private View loaddingView;

	private View containerView;

	private WebView payPalWebView = null;

	/**
	 * Lets onPageFinished hide the loading view only after the first PayPal page, so later page
	 * loads inside PayPal do not toggle it.
	 */
	private boolean isFirstLoading = true;

	private boolean mInvisble = false;

	/**
	 * These two URLs must match the ones generateSetExpressCheckoutRequestEntity sends, because
	 * PayPal redirects the WebView to them and this client recognises the redirect only by
	 * substring match.
	 */
	private WebViewClient webViewClient = new WebViewClient() {
		public String cancelUrl = HttpConfig.HOST_WWW
				+ "Paypal/PaypalCancel.aspx";
		public String returnUrl = HttpConfig.HOST_WWW
				+ "Paypal/PaypalReturn.aspx";

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// contains() lets a redirect with a query string still match, e.g.
			// "...Paypal/PaypalReturn.aspx?token=T&PayerID=P" takes the return branch with the
			// full URL; the cancel URL is checked first.
			if (url.contains(cancelUrl)) {
				onPayPalCancelButtonClick();
			} else if (url.contains(returnUrl)) {
				onPayPalCheckoutButtonClick(url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (isFirstLoading) {
				hideLoading();
				isFirstLoading = false;
			}
			super.onPageFinished(view, url);
			// The close button is hidden in onCreate and made visible after every finished page,
			// so it appears once PayPal content has loaded.
			layoutCloseButton(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paypal);
		loaddingView = findViewById(R.id.loading_layout);
		containerView = findViewById(R.id.container);
		setTitle(getString(R.string.paypal));
		layoutCloseButton(View.GONE);
		// getExtras must run before requestToken, since the request entity reads totalPrice and
		// sessionId; RESULT_CANCELED is the default until the token response's shipping branch
		// sets RESULT_OK.
		getExtras();
		requestToken();
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mInvisble = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mInvisble = false;
	}

	private void getExtras() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			totalPrice = bundle.getFloat(BUNDLE_FLOAT_ORDER_TOTAL_PRICE);
			sessionId = bundle.getString(BUNDLE_STRING_SESSION_ID);
			checkoutData = (UICheckoutDataForIpadEntity) bundle
					.getSerializable("EXTRA_CHECK_OUT_DATA");
		} else {
			// onCreate still continues into requestToken after this, with totalPrice 0 and
			// sessionId null.
			onBackButtonClick();
		}
	}

	private void requestToken() {
		showLoading();
		String url = HttpConfig.HOST_SSL + REQUEST_TOKEN_URL;
		Type typeList = new TypeToken<MessageEntity<UISetExpressCheckoutResponseEntity>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url,
				generateSetExpressCheckoutRequestEntity(),
				new NeweggResponseHandler<MessageEntity<UISetExpressCheckoutResponseEntity>>(
						typeList) {

					@Override
					public void onSuccess(
							MessageEntity<UISetExpressCheckoutResponseEntity> result) {
						hideLoading();
						// checkMessageEntity sorts the response into SUCCESS, FAIL or any other
						// outcome, each handled below.
						switch (SSLMessageUtil.checkMessageEntity(result)) {
						case SUCCESS:
							// A token means PayPal must be shown: loading is shown again while the
							// WebView loads its first page, and the early return skips
							// super.onSuccess. A customer shipping entity without a token finishes
							// at once with RESULT_OK.
							if (result.getBody().getToken() != null) {
								token = result.getBody().getToken();
								showLoading();
								layoutPayPalWebView();
								return;
							} else if (result.getBody().getCustomerShipping() != null) {
								setResult(Activity.RESULT_OK);
								finish();
							} else {
								String errorMsg = StringUtil.isEmpty(result
										.getDescription()) ? ERROR_DESCRIPTION
										: result.getDescription();
								showWarningDialog(errorMsg);
							}
							break;
						case FAIL:
							showWarningDialog(result.getDescription());
							break;
						default:
							showWarningDialog(ERROR_DESCRIPTION);
							break;
						}
						// Reached on every path except the token and RESULT_OK branches, which
						// return or finish before it.
						super.onSuccess(result);
					}

					@Override
					public void onFailure(Throwable error) {
						hideLoading();
						showWarningDialog(ERROR_DESCRIPTION);
						super.onFailure(error);
					}
				});
	}

	/**
	 * Called only from onPayPalCheckoutButtonClick once both payer id and token are known; its
	 * success result is handed to the subclass through onPaypalGetCheckoutDetailWebSerciceSuccess.
	 */
	private void requestCheckoutDetail(String payerID, String token) {
		showLoading();
		UIExpressCheckoutDetailRequestEntity postEntity = generateCheckoutDetailRequestInfo(
				sessionId, payerID, token);

		String url = HttpConfig.HOST_SSL + REQUEST_CHECKOUT_DETAIL;
		Type typeList = new TypeToken<MessageEntity<UIExpressCheckoutDetailResponseEntity>>() {
		}.getType();

		NeweggHttpClient
				.getClient()
				.postJson(
						url,
						postEntity,
						new NeweggResponseHandler<MessageEntity<UIExpressCheckoutDetailResponseEntity>>(
								typeList) {

							@Override
							public void onSuccess(
									MessageEntity<UIExpressCheckoutDetailResponseEntity> result) {
								// mInvisble is set in onPause and cleared in onResume. A response
								// that arrives while the screen is paused is dropped entirely,
								// including hideLoading.
								if (!mInvisble) {
									hideLoading();
									switch (SSLMessageUtil
											.checkMessageEntity(result)) {
									case SUCCESS:
										UIPaypalEntity paypalEntity = result
												.getBody().getPaypalInfo();
										if (paypalEntity != null) {
											onPaypalGetCheckoutDetailWebSerciceSuccess(paypalEntity);
										} else {
											String errorMsg = StringUtil
													.isEmpty(result.getBody()
															.getCheckoutErrorMessage()) ? ERROR_DESCRIPTION
													: result.getBody()
															.getCheckoutErrorMessage();
											// Every failure to obtain PayPal info cancels the
											// checkout and swaps the screen for the error layout
											// rather than showing a dialog.
											requestCancelCheckout();
											layoutErrorView(errorMsg);
										}
										break;
									case FAIL:
										requestCancelCheckout();
										layoutErrorView(result.getDescription());
										break;
									default:
										requestCancelCheckout();
										layoutErrorView(ERROR_DESCRIPTION);
										break;
									}
									super.onSuccess(result);
								}
							}

							@Override
							public void onFailure(Throwable error) {
								// Unlike onSuccess this is not gated on mInvisble here, but
								// showWarningDialog checks the flag itself.
								hideLoading();
								requestCancelCheckout();
								showWarningDialog(ERROR_DESCRIPTION);
								super.onFailure(error);
							}
						});
	}

	/**
	 * Saves the PayPal-derived address to the logged-in customer's shipping addresses, so
	 * LoginManager must already hold customer info; addressInfo is final so the same entity
	 * reaches onAddShippingAddressWebServiceSuccess.
	 */
	protected void updatePayPalShippingAddress(
			UICustomerShippingEntity customerShipping) {
		showLoading();
		final int customerNumber = LoginManager.getInstance()
				.getCustomerInfo().getCustomerNumber();
		final UIAddressInfoEntity addressInfo = PayPalManager.getInstance()
				.geneartePayPalAddressInfo(customerShipping);

		String url = HttpConfig.HOST_SSL + "customers/" + customerNumber
				+ "/shippingaddresses.egg/add/";

		Type typeList = new TypeToken<MessageEntity<Boolean>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url, addressInfo,
				new NeweggResponseHandler<MessageEntity<Boolean>>(typeList) {

					@Override
					public void onSuccess(MessageEntity<Boolean> result) {
						hideLoading();
						switch (SSLMessageUtil.checkMessageEntity(result)) {
						case SUCCESS:
							// The body is a Boolean that is unboxed here; true means the address
							// was added, and the return skips super.onSuccess.
							if (result.getBody()) {
								onAddShippingAddressWebServiceSuccess(addressInfo);
								return;
							} else {
								String errorMsg = result.getDescription();
								if (StringUtil.isEmpty(errorMsg)) {
									// Only this branch substitutes a generic message for an empty
									// description; the FAIL branch shows the description as given.
									errorMsg = "A server error has occurred. Please try again later.";
								}
								requestCancelCheckout();
								showWarningDialog(errorMsg);
							}
							break;
						case FAIL:
							String errorMsg = result.getDescription();
							requestCancelCheckout();
							showWarningDialog(errorMsg);
							break;
						default:
							requestCancelCheckout();
							showWarningDialog(HttpConfig
									.getErrorString(PayPalActivity.this,
											HttpConfig.ErrorType.WEB_SERVER_ERROR));
							break;
						}
						super.onSuccess(result);
					}

					@Override
					public void onFailure(Throwable error) {
						hideLoading();
						requestCancelCheckout();
						showWarningDialog(ERROR_DESCRIPTION);
						super.onFailure(error);
					}
				});
	}

	private void layoutPayPalWebView() {
		StringBuilder stringBuilder = new StringBuilder();
		// The base URL already carries "?cmd=...", so the token is added with "&", e.g.
		// "...cmd=_express-checkout-mobile&token=ABC".
		stringBuilder.append(getCheckoutURL()).append("&token=").append(token);
		String urlString = stringBuilder.toString();
		payPalWebView = (WebView) findViewById(R.id.paypal_payPalWebView);
		// If the current layout has no WebView nothing is loaded and the loading view shown by
		// requestToken stays up.
		if (payPalWebView != null) {
			WebSettings webSettings = payPalWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			payPalWebView.setWebViewClient(webViewClient);
			payPalWebView.loadUrl(urlString);
			payPalWebView.requestFocus(View.FOCUS_DOWN);
		}
	}

	/**
	 * Replaces the whole content view with the error layout and turns a raw server message into a
	 * title plus an HTML body.
	 */
	private void layoutErrorView(String errorMessage) {
		setContentView(R.layout.paypal_error);
		setTitle(R.string.paypal_title);
		TextView errorTitleTextView = (TextView) findViewById(R.id.paypalError_title);
		TextView errorMessageTextView = (TextView) findViewById(R.id.paypalError_message);
		if (!StringUtil.isEmpty(errorMessage)) {
			String errorTitle = null;
			errorMessage = errorMessage.replace(
					"#NeweggDomainName#", "Newegg.com");
			int indexString = errorMessage
					.indexOf("Newegg.com offers a variety of");
			// The text is cut at the marker phrase only when it occurs after position 0, so a
			// message starting with it is kept whole.
			if (indexString > 0) {
				errorMessage = errorMessage.substring(0, indexString);
			}
			String[] stringListTemp = StringUtil.stringToken(errorMessage,
					"\n");
			StringBuffer stringBuffer = new StringBuffer();
			// The first line becomes the title; later lines are trimmed and joined, with "<br>"
			// after a line ending in "." and a space otherwise, and nothing after the last. For
			// "Error\nLine one.\nLine two" the title is "Error" and the body "Line one.<br>Line
			// two".
			for (int i = 0, len = stringListTemp.length; i < len; i++) {
				String stringTemp = stringListTemp[i];
				stringTemp = stringTemp.trim();
				if (i == 0) {
					errorTitle = stringTemp.replace("\r", "");
				} else {
					stringBuffer.append(stringTemp);
					if (i < len - 1) {
						if (stringTemp.endsWith(".")) {
							stringBuffer.append("<br>");
						} else {
							stringBuffer.append(" ");
						}
					}
				}
			}
			errorMessage = stringBuffer.toString();
			errorTitleTextView.setText(errorTitle);
			// Html.fromHtml turns the inserted "<br>" tags into line breaks.
			errorMessageTextView.setText(Html.fromHtml(errorMessage));
		} else {
			// With no message only the default title is set; the message view keeps whatever the
			// layout defines.
			errorTitleTextView.setText(R.string.paypal_error_title);
		}
		Button buttonBackToCart = (Button) findViewById(R.id.paypalError_backToCart);
		buttonBackToCart.setText(getBackButtonText());
		buttonBackToCart.setOnClickListener(this);
	}

	/**
	 * style is a View visibility constant; the call does nothing when the current layout has no
	 * close button.
	 */
	private void layoutCloseButton(int style) {
		View closeButton = findViewById(R.id.paypal_palPalCloseButton);
		if (closeButton != null) {
			closeButton.setVisibility(style);
			closeButton.setOnClickListener(this);
		}
	}

	private String getCheckoutURL() {
		String checkoutUrl = "";
		// Only the ProductionRelease service type uses live PayPal; every other type goes to the
		// sandbox.
		switch (HttpConfig.getServiceType()) {
		case ProductionRelease:
			checkoutUrl = "https://www.paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile";
			break;
		default:
			checkoutUrl = "https://www.sandbox.paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile";
			break;
		}
		return checkoutUrl;
	}

	private UISetExpressCheckoutRequestEntity generateSetExpressCheckoutRequestEntity() {
		UISetExpressCheckoutRequestEntity checkoutRequest = new UISetExpressCheckoutRequestEntity();
		String cancelURL = HttpConfig.HOST_WWW + "Paypal/PaypalCancel.aspx";
		String returnURL = HttpConfig.HOST_WWW + "Paypal/PaypalReturn.aspx";
		String neweggLogoImageURL = HttpConfig.HOST_WWW
				+ "WebResource/Themes/2005/Nest/logo.gif";

		// The token request always sends customer number -1, while the detail request uses
		// getCustomerNumber().
		checkoutRequest.setCustomerNumber(-1);
		UIPaypalEntity payPal = new UIPaypalEntity();
		payPal.setCancelUrl(cancelURL);
		payPal.setReturnUrl(returnURL);
		payPal.setNeweggLogoImage(neweggLogoImageURL);
		// The same total is sent as both amounts.
		payPal.setCurrencySOAmount(totalPrice);
		payPal.setSoAmount(totalPrice);
		payPal.setSessionID(sessionId);
		checkoutRequest.setPaypalInfo(payPal);
		return checkoutRequest;
	}

	protected UIExpressCheckoutDetailRequestEntity generateCheckoutDetailRequestInfo(
			String sessionID, String payerID, String token) {
		UIExpressCheckoutDetailRequestEntity checkoutDetailRequestInfo = new UIExpressCheckoutDetailRequestEntity();
		checkoutDetailRequestInfo.setCustomerNumber(getCustomerNumber());
		checkoutDetailRequestInfo.setSessionID(sessionID);
		checkoutDetailRequestInfo.setToken(token);
		checkoutDetailRequestInfo.setPayerId(payerID);
		return checkoutDetailRequestInfo;
	}

	public void showWarningDialog(final String errorMessage) {
		// Dialogs are suppressed while the screen is paused. Both OK and dismissing the dialog
		// leave through onBackButtonClick.
		if (this != null && !mInvisble) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Warning");
			builder.setMessage(errorMessage);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackButtonClick();
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					onBackButtonClick();
				}
			});

			builder.create();
			builder.show();
		}
	}

	/**
	 * The back key calls onBackButtonClick and is still passed to super, so the default back
	 * handling runs as well.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBackButtonClick();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// The close button cancels the checkout before leaving; the error screen's button does
		// not, since every path that shows that screen has already called requestCancelCheckout.
		case R.id.paypal_palPalCloseButton:
			requestCancelCheckout();
			onBackButtonClick();
			break;
		case R.id.paypalError_backToCart:
			onBackButtonClick();
			break;
		default:
			break;
		}
	}

	private void onPayPalCheckoutButtonClick(String url) {
		// With no '?' indexOf returns -1, so substring(0) treats the whole URL as the query.
		String queryString = url.substring(url.indexOf('?') + 1);
		String payerID = null;
		if (!StringUtil.isEmpty(queryString)) {
			payerID = StringUtil.getQueryParams(queryString).get("payerid");
		}
		// The WebView is hidden whether or not a payer id was found; without both payer id and
		// token nothing further is requested.
		payPalWebView.setVisibility(View.GONE);
		if (!StringUtil.isEmpty(payerID) && !StringUtil.isEmpty(token)) {
			payPalPayerId = payerID;
			requestCheckoutDetail(payerID, token);
		}
	}

	private void onPayPalCancelButtonClick() {
		requestCancelCheckout();
		onBackButtonClick();
	}

	protected abstract void onBackButtonClick();

	/**
	 * showLoading and hideLoading swap the loading view and the container, and do nothing if
	 * either view was not found.
	 */
	protected void showLoading() {
		if (null != loaddingView && null != containerView) {
			loaddingView.setVisibility(View.VISIBLE);
			containerView.setVisibility(View.GONE);
		}
	}

	protected void hideLoading() {
		if (null != loaddingView && null != containerView) {
			loaddingView.setVisibility(View.GONE);
			containerView.setVisibility(View.VISIBLE);
		}
	}

	public abstract void onAddShippingAddressWebServiceSuccess(
			UIAddressInfoEntity addressInfo);

	public abstract void onPaypalGetCheckoutDetailWebSerciceSuccess(
			UIPaypalEntity paypalEntity);

	protected abstract int getCustomerNumber();

	protected abstract String getBackButtonText();

	/**
	 * Called on every cancel and error path after the token stage; failures of the token request
	 * itself do not call it.
	 */
	protected abstract void requestCancelCheckout();
}
