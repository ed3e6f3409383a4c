/*
 * Runs the secure sign-in screen: it prefills the saved e-mail and, when "remember me" was set,
 * the saved password, checks the input, and posts it to one of two login endpoints. The
 * LoginManager singleton supplies the stored credentials, the shopping-login flag and the target
 * page set by its checkLogin methods, and it receives the login result. After a successful login,
 * handleCallBack opens the target page or calls the parcelable listener from the intent, then sets
 * RESULT_OK and finishes. The sign-up page receives the same listener and extras.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.entity.login.UILoginInputInfoEntity;
import com.cyrovel.lib.entity.login.UILoginResultBodyInfoEntity;
import com.cyrovel.lib.entity.login.UIShoppingLoginResultInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class LoginActivity extends BaseActivity {

	private ScrollView mViewContainer;
	private EditText mEmailEditText;
	private EditText mPasswordEditText;
	private CheckBox mRememberMeBox;
	private TextView mForgetPasswordTextView;
	private Button mLoginButton;
	
	/**
	 * Process-wide singleton; its target page and shopping flag are set by LoginManager.checkLogin
	 * before this activity is started.
	 */
	private LoginManager mLoginManager;
	/**
	 * All extras of the starting intent; they are forwarded to the target page, the listener or
	 * the sign-up page.
	 */
	private Bundle mExtraParams;
	private LoginManager.OnCheckLoginListener mOnCheckLoginListener;
	/**
	 * Read once in init, so a later change in the manager does not affect this screen.
	 */
	private Class<?> mTargetPageCls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Order matters: bindData needs the manager from init and the views from findViews.
		init();
		findViews();
		bindData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.login, menu);

		MenuItem item = menu.findItem(R.id.sign_up);
		// When the item has no action view, no touch listener is set and gotoSignUpPage is not
		// reached from the menu.
		if (item.getActionView() != null) {
			item.getActionView().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						gotoSignUpPage();
					}
					// Returning false lets the action view still handle the touch itself.
					return false;
				}
			});
		}
		return true;
	}

	/**
	 * init data about this activity, include manager, callback, target page etc.
	 */
	private void init() {
		mLoginManager = LoginManager.getInstance();
		mTargetPageCls = mLoginManager.getTargetPageCls();
		
		if (getIntent() != null) {
			mExtraParams = getIntent().getExtras();
			// Null when the caller put no listener in the intent; handleCallBack and
			// gotoSignUpPage check for that.
			mOnCheckLoginListener = getIntent()
					.getParcelableExtra(LoginManager.LOGIN_SUCCESS_CALLBACK);
		}
		
		getSupportActionBar().setTitle("Secure Login");
	}

	private void findViews() {

		mViewContainer = (ScrollView) findViewById(R.id.container);
		mEmailEditText = (EditText) mViewContainer.findViewById(R.id.email);
		mPasswordEditText = (EditText) mViewContainer
				.findViewById(R.id.password);
		mRememberMeBox = (CheckBox) mViewContainer
				.findViewById(R.id.rememberme);
		mForgetPasswordTextView = (TextView) mViewContainer
				.findViewById(R.id.forgetpassword);
		mLoginButton = (Button) mViewContainer
				.findViewById(R.id.btn_login);
	}

	private void bindData() {
		
		// A drag over the form removes any error popup on the focused field and clears focus;
		// returning false keeps scrolling working.
		mViewContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					View focusView = getCurrentFocus();
					if (focusView instanceof EditText) {
						((EditText) focusView).setError(null);
					}
					mViewContainer.clearFocus(); 
				}
				
				return false;
			}
		});
		
		// The manager Base64-decodes the stored name and returns null if decoding fails, which the
		// isEmpty check covers.
		String email = mLoginManager.getUserName();
		if (!StringUtil.isEmpty(email)) {
			mEmailEditText.setText(email);
		}
		
		boolean isRememberMe = mLoginManager.isRememberPassword();
		mRememberMeBox.setChecked(isRememberMe);
		if (isRememberMe) {
			String password = mLoginManager.getUserPassword();
			if (!StringUtil.isEmpty(password)) {
				mPasswordEditText.setText(password);
				
				// The soft keyboard starts hidden only when both fields are prefilled, because
				// then the user can sign in right away.
				if(!StringUtil.isEmpty(email))
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
		
		mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_ACTION_DONE on the password field works like the login button; returning
				// false leaves the default editor action in place.
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{
					login();
				}
				return false;
			}
		});
		
		mLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
		
		// The text is trimmed first so the underline span runs from 0 to the end of the shown
		// text.
		String text = mForgetPasswordTextView.getText().toString().trim();
		SpannableString styledString = new SpannableString(text);   
		styledString.setSpan(new UnderlineSpan(), 0, text.length(), 
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		mForgetPasswordTextView.setText(styledString);
		
		mForgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoForgetPassword();
			}
		});
		
	}

	private boolean validateParams() {
		// The && stops at the first failure, so the password is checked only after the e-mail
		// passes and only one field shows an error.
		return validateEmail() && validatePassword();
	}
	
	private boolean validateEmail()
	{
		String email = mEmailEditText.getText().toString().trim();
		if (StringUtil.isEmpty(email)) {
			mEmailEditText.setError(getResources().getString(
					R.string.login_message_email));
			mEmailEditText.requestFocus();
			return false;
		}
		
		if(!StringUtil.isEMail(email))
		{
			mEmailEditText.setError(getResources().getString(
					R.string.login_message_email_invalid));
			mEmailEditText.requestFocus();
			return false;
		}
		
		return true;
	}
	
	private boolean validatePassword()
	{
		String password = mPasswordEditText.getText().toString().trim();
		if (StringUtil.isEmpty(password)) {
			mPasswordEditText.setError(getResources().getString(
					R.string.login_message_password));
			mPasswordEditText.requestFocus();
			return false;
		}

		// Counts the trimmed text: 30 characters pass, 31 fail.
		if (password.length() > 30) {
			mPasswordEditText.setError(getResources().getString(
					R.string.login_message_password_invalid));
			mPasswordEditText.requestFocus();
			return false;
		}
		
		return true;
	}
	
	private UILoginInputInfoEntity buildParams()
	{
		String email = mEmailEditText.getText().toString().trim();
		// Trimmed just as in validation, so the sent values are the ones that were checked.
		String password = mPasswordEditText.getText().toString().trim();

		UILoginInputInfoEntity params = new UILoginInputInfoEntity();
		params.setLoginName(email);
		params.setPassword(password);
		
		return params;
	}
	
	private void login() {
		if (validateParams()) {
			// Each callback of both requests hides this dialog again.
			showProgressDialog();

			// The flag is set only by checkLogin with isShoppingLogin true, by
			// checkLoginForResult, or by setIsShoppingLogin; it picks the endpoint and the result
			// type.
			if (mLoginManager.isShoppingLogin()) {
				String url = HttpConfig.getSSLHost()
						.appendPath("ShoppingLogin.egg").build().toString();
				// The anonymous TypeToken subclass keeps the generic type so the handler can build
				// MessageEntity<UIShoppingLoginResultInfoEntity>.
				Type type = new TypeToken<MessageEntity<UIShoppingLoginResultInfoEntity>>(){}.getType();
				NeweggHttpClient
						.getClient()
						.postJson(
								url,
								buildParams(),
								"application/x-www-form-urlencoded",
								new NeweggResponseHandler<MessageEntity<UIShoppingLoginResultInfoEntity>>(type) {

									@Override
									public void onSuccess(
											MessageEntity<UIShoppingLoginResultInfoEntity> result) {
										super.onSuccess(result);

										hideProgressDialog();
										
										// A code of "000" takes the branch that stores the login
										// and continues; any other code shows the server
										// description, or "Login failure" when it is empty.
										if (result.getCode().equals("000")) {
											saveShoppingLoginData(result.getBody());
											handleCallBack(result.getBody().getCustomerInfoEntity());
										} else {
											if (!StringUtil.isEmpty(result
													.getDescription()))
												DialogUtil
														.showMessage(
																LoginActivity.this,
																result
																		.getDescription());
											else
												DialogUtil.showMessage(
														LoginActivity.this,
														"Login failure");
										}
									}

									@Override
									public void onFailure(Throwable e) {
										super.onFailure(e);
										hideProgressDialog();
										// Both onFailure overloads do the same, so the dialog is
										// hidden whichever one the handler calls.
										MyToast.show(LoginActivity.this, getErrorDescption(e));
									}

									@Override
									public void onFailure(Throwable e,
											String content) {
										super.onFailure(e, content);
										hideProgressDialog();
										MyToast.show(LoginActivity.this, getErrorDescption(e));
									}

								});
				
			} else {		
				String url = HttpConfig.getSSLHost().appendPath("Login.egg").build().toString();
				Type type = new TypeToken<MessageEntity<UILoginResultBodyInfoEntity>>(){}.getType();
				NeweggHttpClient
						.getClient()
						.postJson(
								url,
								buildParams(),
								"application/x-www-form-urlencoded",
								new NeweggResponseHandler<MessageEntity<UILoginResultBodyInfoEntity>>(type) {

									@Override
									public void onSuccess(
											MessageEntity<UILoginResultBodyInfoEntity> result) {
										super.onSuccess(result);

										hideProgressDialog();
										
										// Same handling as the shopping branch, except that only
										// the common login data is saved.
										if (result.getCode().equals("000")) {										
											saveLoginData(result.getBody());
											handleCallBack(result.getBody().getCustomerInfoEntity());
										} else {
											if (!StringUtil.isEmpty(result
													.getDescription()))
												DialogUtil
														.showMessage(
																LoginActivity.this,
																result
																		.getDescription());
											else
												DialogUtil.showMessage(
														LoginActivity.this,
														"Login failure");
										}
									}

									@Override
									public void onFailure(Throwable e) {
										super.onFailure(e);
										hideProgressDialog();
										MyToast.show(LoginActivity.this, getErrorDescption(e));
									}

									@Override
									public void onFailure(Throwable e,
											String content) {
										super.onFailure(e, content);
										hideProgressDialog();
										MyToast.show(LoginActivity.this, getErrorDescption(e));
									}

								});
			}

		}
	}
	
	/**
	 * The name is saved on every successful login, the password only when "remember me" is
	 * checked; otherwise a password saved before is removed. The checkbox value also decides
	 * whether bindData prefills the password next time.
	 */
	private void saveLoginData(UILoginResultBodyInfoEntity loginResultInfoEntity)
	{
		// save username and password;
		mLoginManager.saveUserName(mEmailEditText.getText().toString()
				.trim());
		// The checkbox state at the moment the reply arrives decides this, not its state when the
		// request was sent.
		if (mRememberMeBox.isChecked())
			mLoginManager.saveUserPassword(mPasswordEditText.getText().toString()
					.trim());
		else
			mLoginManager.removeUserPassword();
		// Stored last so that bindData next time restores the checkbox, e.g. checked means the
		// password is decrypted and prefilled.
		mLoginManager.saveRememberPassword(mRememberMeBox.isChecked());

		// save user customer info.
		mLoginManager.saveLoginResult(loginResultInfoEntity);
		
		// clear target page.
		mLoginManager.setTargetPageCls(null);	}

	/**
	 * Calls saveLoginData with the shopping entity, so it must be a UILoginResultBodyInfoEntity;
	 * the three address and card flags are then stored next to the credentials.
	 */
	private void saveShoppingLoginData(UIShoppingLoginResultInfoEntity loginResultInfoEntity)
	{
		// save username, password, user customer info, is login etc;
		saveLoginData(loginResultInfoEntity);
		
		// save is has billing or shipping address or credit card;
		mLoginManager.setHasBillingAddress(loginResultInfoEntity.isHasBillingAddress());
		mLoginManager.setHasCreditCard(loginResultInfoEntity.isHasCreditCard());
		mLoginManager.setHasShippingAddress(loginResultInfoEntity.isHasShippingAddress());
	}
	
	/**
	 * handle call back and coming page data
	 */
	private void handleCallBack(UICustomerInfoEntity customerInfo)
	{			
		// One intent serves both as the start intent for the target page and as the result data.
		Intent intent = new Intent();
		
		// save extras data.
		if(mExtraParams != null)
		{
			intent.putExtras(mExtraParams);
		}
		
		// A target page wins; the listener is called only when there is none, and then gets the
		// same extras.
		if(mTargetPageCls != null)
		{
			intent.setComponent(new ComponentName(this, mTargetPageCls));
			startActivity(intent);
		}
		else if(mOnCheckLoginListener != null)
		{
			mOnCheckLoginListener.onLogined(customerInfo, mExtraParams);
		}

		// Set in every case, so a caller started through checkLoginForResult gets RESULT_OK with
		// the forwarded extras.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void gotoForgetPassword() {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		startActivity(intent);
	}

	private void gotoSignUpPage()
	{
		Intent intent = new Intent(this, SignUpActivity.class);
		// The listener is passed on under the same key, so SignUpActivity can finish the same
		// flow.
		if (mOnCheckLoginListener != null) {
			intent.putExtra(LoginManager.LOGIN_SUCCESS_CALLBACK, mOnCheckLoginListener);
		}

		if (mExtraParams != null) {
			intent.putExtras(mExtraParams);
		}
		
		startActivity(intent);
		// The login screen closes here, so the user goes back past it from sign-up.
		finish();
	}
}
