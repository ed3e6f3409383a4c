/*
 * Lets a logged-in customer change the email used as login name. Done, or the keyboard's Done
 * action on the new-email field, runs changeEmail, which validates the form, shows a progress
 * dialog and posts the customer number, current login name, current password and new email to the
 * SSL host. A "000" reply code updates the stored user name, the in-memory customer info and any
 * saved login result, then returns to MyAccountActivity. Other codes and transport failures leave
 * the user on this screen with a message.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.login.UILoginAssistanceEntity;
import com.cyrovel.lib.entity.login.UILoginResultBodyInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class ChangeEmailAddressActivity extends BaseActivity {

	private TextView mCurrentEmailTextView;

	private EditText mPasswordEditText;

	private EditText mNewEmailEditText;

	private View mCancelButton;

	private View mDoneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_email_address);
		getSupportActionBar().setTitle("Change Your Email Address");
		findViews();
		bindData();
	}

	private void findViews() {
		mCurrentEmailTextView = (TextView) findViewById(R.id.current_email);
		mPasswordEditText = (EditText) findViewById(R.id.password);
		mNewEmailEditText = (EditText) findViewById(R.id.new_email_address);
		mCancelButton = (View) findViewById(R.id.cancelDone_cancelButton);
		mDoneButton = (View) findViewById(R.id.cancelDone_doneButton);
	}

	/**
	 * Expects a logged-in customer, since getCustomerInfo() is dereferenced directly to label the
	 * current email.
	 */
	private void bindData() {
		mCurrentEmailTextView.setText("Current Email:"
				+ LoginManager.getInstance().getCustomerInfo().getLoginName());
		mNewEmailEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							changeEmail();
						}
						// Returning false leaves the Done event unconsumed so the editor's default
						// handling still runs after the submit attempt.
						return false;
					}
				});
		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mDoneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeEmail();
			}
		});
	}

	/**
	 * Password is checked first and && short-circuits, so only the first failing field gets an
	 * error and focus.
	 */
	private boolean validateParams() {
		return validatePassword() && validateEmail();
	}

	private boolean validateEmail() {
		String email = mNewEmailEditText.getText().toString().trim();

		// Email Address
		if (StringUtil.isEmpty(email)) {
			mNewEmailEditText.setError(getResources().getString(
					R.string.login_message_email));
			mNewEmailEditText.requestFocus();
			return false;
		}

		// Email Address verification
		if (!StringUtil.isEMail(email)) {
			mNewEmailEditText.setError(getResources().getString(
					R.string.login_message_email_invalid));
			mNewEmailEditText.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * The current password only needs to be non-empty after trimming and at most 30 characters;
	 * for example a 31-character entry is rejected with the invalid-password message.
	 */
	private boolean validatePassword() {
		String password = mPasswordEditText.getText().toString().trim();

		// Password
		if (StringUtil.isEmpty(password)) {
			mPasswordEditText.setError(getResources().getString(
					R.string.login_message_password));
			mPasswordEditText.requestFocus();
			return false;
		}
		if (password.length() > 30) {
			mPasswordEditText.setError(getResources().getString(
					R.string.login_message_password_invalid));
			mPasswordEditText.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Both existing values come from the LoginManager session rather than from the form, and the
	 * request asks the server not to require a validation code.
	 */
	private UILoginAssistanceEntity buildParams() {
		UILoginAssistanceEntity params = new UILoginAssistanceEntity();
		params.setCutomerNumber(LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber());
		params.setExistingLoginName(LoginManager.getInstance()
				.getCustomerInfo().getLoginName());
		params.setExistingPassword(mPasswordEditText.getText().toString()
				.trim());
		params.setNewLoginName(mNewEmailEditText.getText().toString().trim());
		params.setNeedValidationCode(false);
		return params;
	}

	/**
	 * Nothing is sent until every field passes; the progress dialog opened here is closed in
	 * onSuccess and in both onFailure overloads.
	 */
	private void changeEmail() {
		if (!validateParams()) {
			return;
		}
		showProgressDialog();
		String url = HttpConfig.getSSLHost()
				.appendPath("/customer/accountsetting.egg/modifyLoginName")
				.build().toString();
		Type type = new TypeToken<MessageEntity<String>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url, buildParams(),
				new NeweggResponseHandler<MessageEntity<String>>(type) {
					@Override
					public void onSuccess(MessageEntity<String> result) {
						super.onSuccess(result);

						hideProgressDialog();
						// Only the exact code "000" counts as success; a reply with any other code
						// shows the server's description, or "Submit failure" when it is empty.
						if (result.getCode().equals("000")) {
							MyToast.show(
									ChangeEmailAddressActivity.this,
									"Your CyroVel Account Login(email address) has been successfully updated");
							String username = mNewEmailEditText.getText()
									.toString().trim();
							// The new login name is written to each cached copy: the saved user
							// name, the current customer info and, when one exists, the stored
							// login result, so later screens see the new email.
							LoginManager.getInstance().saveUserName(username);
							LoginManager.getInstance().getCustomerInfo()
									.setLoginName(username);
							if (LoginManager.getInstance().getLoginResult() != null) {
								UILoginResultBodyInfoEntity loginResultBodyInfoEntity = LoginManager
										.getInstance().getLoginResult();
								loginResultBodyInfoEntity.getCustomerInfoEntity().setLoginName(username);
								LoginManager.getInstance().saveLoginResult(loginResultBodyInfoEntity);
							}

							// MyAccountActivity is started and this screen finished so Back does
							// not return to the completed form.
							Intent intent = new Intent(
									ChangeEmailAddressActivity.this,
									MyAccountActivity.class);
							startActivity(intent);
							ChangeEmailAddressActivity.this.finish();
						} else {
							if (!StringUtil.isEmpty(result.getDescription())) {
								DialogUtil.showMessage(
										ChangeEmailAddressActivity.this,
										result.getDescription());
							} else
								DialogUtil.showMessage(
										ChangeEmailAddressActivity.this,
										"Submit failure");
						}
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						hideProgressDialog();
						MyToast.show(ChangeEmailAddressActivity.this,
								getErrorDescption(e));
					}

					// Both failure overloads do the same cleanup, covering whichever one the
					// handler invokes.
					@Override
					public void onFailure(Throwable e, String content) {
						super.onFailure(e, content);
						hideProgressDialog();
						MyToast.show(ChangeEmailAddressActivity.this,
								getErrorDescption(e));
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

}
