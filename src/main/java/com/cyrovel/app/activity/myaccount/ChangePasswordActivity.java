/*
 * Lets a logged-in customer change their password, with a checkbox that toggles both password
 * fields between masked and plain text. Done, or the keyboard's Done action on the new-password
 * field, runs changePassword, which validates both fields, shows a progress dialog and posts the
 * customer number, current login name, current password and new password to the SSL host. A "000"
 * reply code reports success, updates the stored password only when the user chose to remember it,
 * and returns to MyAccountActivity. Other codes and transport failures keep the user here with a
 * message.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.login.UILoginAssistanceEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class ChangePasswordActivity extends BaseActivity {

	private EditText mCurrentPasswordEditText;

	private EditText mNewPasswordEditText;

	private CheckBox mShowPasswordCheckBox;

	private View mCancelButton;

	private View mDoneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		getSupportActionBar().setTitle("Change Your Password");
		findViews();
		bindData();
	}

	private void findViews() {
		mCurrentPasswordEditText = (EditText) findViewById(R.id.current_password);
		mNewPasswordEditText = (EditText) findViewById(R.id.new_password);
		mShowPasswordCheckBox = (CheckBox) findViewById(R.id.show_password);
		mCancelButton = (View) findViewById(R.id.cancelDone_cancelButton);
		mDoneButton = (View) findViewById(R.id.cancelDone_doneButton);
	}

	/**
	 * Checked shows both fields in plain text through HideReturnsTransformationMethod; unchecked
	 * masks them again with PasswordTransformationMethod. Only the new-password field submits on
	 * the keyboard's Done action.
	 */
	private void bindData() {
		mShowPasswordCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mCurrentPasswordEditText
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
							mNewPasswordEditText
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							mCurrentPasswordEditText
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
							mNewPasswordEditText
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
					}
				});
		mNewPasswordEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							changePassword();
						}
						// Returning false leaves the Done event unconsumed so default editor
						// handling still runs.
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
				changePassword();
			}
		});
	}

	/**
	 * The current password is checked before the new one and && short-circuits, so only the first
	 * failing field is flagged and focused.
	 */
	private boolean validateParams() {
		return validatePassword() && validateNewPassword();
	}

	/**
	 * The current password is only checked for being non-empty and at most 30 characters after
	 * trimming, not against the new-password rules.
	 */
	private boolean validatePassword() {
		String password = mCurrentPasswordEditText.getText().toString().trim();

		// Password
		if (StringUtil.isEmpty(password)) {
			mCurrentPasswordEditText.setError(getResources().getString(
					R.string.login_message_password));
			mCurrentPasswordEditText.requestFocus();
			return false;
		}
		if (password.length() > 30) {
			mCurrentPasswordEditText.setError(getResources().getString(
					R.string.login_message_password_invalid));
			mCurrentPasswordEditText.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * The new password must be 6 to 30 characters after trimming and pass
	 * StringUtil.isExcludeChineseChars. Example: "abc12" fails at 5 characters, "abc123" passes
	 * the length test, and a 31-character entry fails.
	 */
	private boolean validateNewPassword() {
		String password = mNewPasswordEditText.getText().toString().trim();

		// Password
		if (StringUtil.isEmpty(password)) {
			mNewPasswordEditText.setError(getResources().getString(
					R.string.login_message_password));
			mNewPasswordEditText.requestFocus();
			return false;
		}

		// password verification
		if (password.length() < 6 || password.length() > 30
				|| !StringUtil.isExcludeChineseChars(password)) {
			mNewPasswordEditText.setError(getResources().getString(
					R.string.login_message_password_invalid2));
			mNewPasswordEditText.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Identity comes from the LoginManager session, so this requires a logged-in customer; both
	 * passwords are sent trimmed, matching what was validated.
	 */
	private UILoginAssistanceEntity buildParams() {
		UILoginAssistanceEntity params = new UILoginAssistanceEntity();
		params.setCutomerNumber(LoginManager.getInstance().getCustomerInfo()
				.getCustomerNumber());
		params.setExistingLoginName(LoginManager.getInstance()
				.getCustomerInfo().getLoginName());
		params.setExistingPassword(mCurrentPasswordEditText.getText()
				.toString().trim());
		params.setNewPassword(mNewPasswordEditText.getText().toString().trim());
		return params;
	}

	/**
	 * The progress dialog opened here is closed in onSuccess and in both onFailure overloads.
	 */
	private void changePassword() {
		if (!validateParams()) {
			return;
		}
		showProgressDialog();
		String url = HttpConfig.getSSLHost()
				.appendPath("/customer/accountsetting.egg/modifyPassword")
				.build().toString();
		Type type = new TypeToken<MessageEntity<String>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url, buildParams(),
				new NeweggResponseHandler<MessageEntity<String>>(type) {
					@Override
					public void onSuccess(MessageEntity<String> result) {
						super.onSuccess(result);

						hideProgressDialog();
						// Only the exact code "000" is success; any other code shows the server's
						// description, or "Submit failure" when it is empty.
						if (result.getCode().equals("000")) {
							MyToast.show(ChangePasswordActivity.this,
									"Your password has been successfully updated.");
							// The saved password is replaced only when remember-password is on, so
							// a stored credential stays in step with the server without storing
							// one the user did not ask to keep.
							if (LoginManager.getInstance().isRememberPassword())
								LoginManager
										.getInstance()
										.saveUserPassword(
												mNewPasswordEditText.getText()
														.toString().trim());

							// Returns to MyAccountActivity and finishes this screen so Back does
							// not reopen the submitted form.
							Intent intent = new Intent(
									ChangePasswordActivity.this,
									MyAccountActivity.class);
							startActivity(intent);
							ChangePasswordActivity.this.finish();
						} else {
							if (!StringUtil.isEmpty(result.getDescription())) {
								DialogUtil.showMessage(
										ChangePasswordActivity.this,
										result.getDescription());
							} else
								DialogUtil.showMessage(
										ChangePasswordActivity.this,
										"Submit failure");
						}
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						hideProgressDialog();
						MyToast.show(ChangePasswordActivity.this,
								getErrorDescption(e));
					}

					// Both failure overloads do the same cleanup, covering whichever one the
					// handler invokes.
					@Override
					public void onFailure(Throwable e, String content) {
						super.onFailure(e, content);
						hideProgressDialog();
						MyToast.show(ChangePasswordActivity.this,
								getErrorDescption(e));
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

}
