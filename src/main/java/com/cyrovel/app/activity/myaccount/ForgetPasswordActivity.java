/*
 * Lets a user request a password reset by email. The email field is prefilled from the login
 * manager's stored user name. On submit the field must be a non-empty, well-formed email, which is
 * posted as the condition of a login-assistance entity to the password lookup path on the SSL
 * host. onCreate must run init, findViews and bindData in that order, because bindData uses the
 * view fields that findViews assigns. A "000" response code shows a confirmation dialog that leads
 * to the home screen, and any other code shows the server-mapped message or a generic failure.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.login.UILoginAssistanceEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class ForgetPasswordActivity extends BaseActivity {
	private ScrollView mViewContainer;
	private EditText mEmailEditText;
	private TextView mForgetUseIDTextView;
	private Button mSubmitButton;
	
	/**
	 * Returning true without adding any items means the action bar shows no menu entries for this
	 * screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		init();
		findViews();
		bindData();
	}

	private void init() {
		getSupportActionBar().setTitle("Forgot Password");		
	}
	private void findViews() {
		mViewContainer = (ScrollView) findViewById(R.id.container);
		mEmailEditText = (EditText) mViewContainer.findViewById(R.id.email);
		mForgetUseIDTextView = (TextView) mViewContainer.findViewById(R.id.forget_userid);
		mSubmitButton = (Button) mViewContainer.findViewById(R.id.btn_submit);
	}
	private void bindData() {
		// A drag on the scroll view clears the focused field's error bubble and drops focus, so a
		// stale error does not float over moved content. Returning false lets the ScrollView still
		// perform the scroll itself.
		mViewContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					View view = getCurrentFocus();
					if (view instanceof EditText) {
						((EditText) view).setError(null);
					}
					mViewContainer.clearFocus();
				}
				return false;
			}
		});

		// The stored user name is only a starting value; it goes through the same email validation
		// as typed text when submitted.
		String userName = LoginManager.getInstance().getUserName();
		mEmailEditText.setText(userName);
		// Only the Done action submits. Returning false keeps the default Done handling, such as
		// hiding the keyboard.
		mEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							submit();
						}
						return false;
					}
				});
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
		// The label is trimmed and given an underline across its whole length so it reads as a
		// link. A 17-character label, for example, gets a span over [0, 17).
		String textContents = mForgetUseIDTextView.getText().toString().trim();
		SpannableString spannableString = new SpannableString(textContents);  
		spannableString.setSpan(new UnderlineSpan(), 0, textContents.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mForgetUseIDTextView.setText(spannableString);
		mForgetUseIDTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoForgetUserID();
			}
		});

	}
	private boolean validateParams() {
		return validateEmail();
	}
	/**
	 * The empty check runs before the format check so an empty field gets its own message. On
	 * either failure the error is set on the field, focus moves there and false is returned.
	 */
	private boolean validateEmail() {
		boolean result = false;
		String Email = mEmailEditText.getText().toString().trim();
		if (StringUtil.isEmpty(Email)) {
			mEmailEditText.setError(this.getResources().getString(R.string.login_message_email));
			mEmailEditText.requestFocus();
		} else if (!StringUtil.isEMail(Email)) {
			mEmailEditText.setError(this.getResources().getString(R.string.login_message_email_invalid));
			mEmailEditText.requestFocus();
		} else {
			result = true;
		}
		return result;
	}
	/**
	 * The field is read again here rather than reusing the validated value. The trim keeps the
	 * submitted text identical to what validateEmail accepted.
	 */
	private UILoginAssistanceEntity buildParams() {
		String Email = mEmailEditText.getText().toString().trim();
		UILoginAssistanceEntity entity = new UILoginAssistanceEntity();
		entity.setCondition(Email);
		entity.setNeedValidationCode(false);
		return entity;
	}

	/**
	 * A validation failure returns before the progress dialog opens, and every response callback
	 * below hides it again.
	 */
	private void submit() {
		if (!validateParams()) {
			return;
		}
		showProgressDialog();
		String url = HttpConfig.getSSLHost().appendPath("customer/password/lookup.egg").build().toString();
		// The anonymous TypeToken subclass keeps the generic type, so the handler parses the body
		// as MessageEntity<String>.
		Type type = new TypeToken<MessageEntity<String>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url, buildParams(),
				new NeweggResponseHandler<MessageEntity<String>>(type) {
					@Override
					public void onSuccess(MessageEntity<String> msgEntity) {
						super.onSuccess(msgEntity);
						hideProgressDialog();
						if (msgEntity.getCode().equals("000")) {
							// The echoed address is read from the field when the response arrives.
							String message = "The email address you've submitted is:" + mEmailEditText.getText().toString().trim() 
									+ ".If the email address you provided is associated with a CyroVelID," +
											"you will be emailed within 5-10 minutes with a link that will allow you to" +
											" reset your password.If you do not receive the password reset email within " +
											"5-10 minutes,please double check to make sure the email address is valid associated with your cyrovel.com account.";
							// Confirming opens the home screen and finishes this activity, so Back
							// does not return to the form.
							DialogUtil.getConfirmAlertDialog(ForgetPasswordActivity.this, "Tips", message, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(ForgetPasswordActivity.this, HomeActivity.class);
									startActivity(intent);
									finish();

								}
							}).show();
						} else {
							// The description is mapped to a user message. If the mapping is
							// empty, the generic "Submit failure" text is shown instead.
							if (!StringUtil.isEmpty(UILoginAssistanceEntity.GetLoginAssitanceMessage(msgEntity.getDescription()))) {
								DialogUtil.showMessage(ForgetPasswordActivity.this, UILoginAssistanceEntity.GetLoginAssitanceMessage(msgEntity.getDescription()));
							} else {
								DialogUtil.showMessage(ForgetPasswordActivity.this, "Submit failure");
							}
						}

					}
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						hideProgressDialog();
						MyToast.show(ForgetPasswordActivity.this, getErrorDescption(error));
					}

					// Both failure overloads hide the dialog and toast the same error description;
					// the response content is not shown.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						hideProgressDialog();
						MyToast.show(ForgetPasswordActivity.this, getErrorDescption(error));

					}
				});

	}	
	
	/**
	 * This activity finishes as the user-ID screen opens, so Back from there skips the password
	 * form.
	 */
	private void gotoForgetUserID() {
		Intent intent = new Intent(ForgetPasswordActivity.this, ForgetUserIDActivity.class);
		startActivity(intent);	
		ForgetPasswordActivity.this.finish();
	}
}
