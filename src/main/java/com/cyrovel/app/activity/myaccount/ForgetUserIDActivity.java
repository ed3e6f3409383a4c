/*
 * Lets a user recover their account ID (an email address) from a phone number entered as a 3-digit
 * area code, a 3-digit part, a 4-digit part and an optional extension. Typing or IME actions move
 * focus through the fields in that order, and any edit to the required fields clears the single
 * error shown on the phone title label. submit validates the three required parts, joins them into
 * a dashed string and posts it as a login-assistance condition to the login-name lookup path on
 * the SSL host. On code "000" the response description holds the email, which is shown in a dialog
 * that leads to the home screen. Other codes show a mapped or generic message, and transport
 * errors show a toast.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class ForgetUserIDActivity extends BaseActivity {
	private ScrollView mViewContainer;

	private EditText mAreaCodeEditText;
	private EditText mPhone1EditText;
	private EditText mPhone2EditText;
	private EditText mExtEditText;
	/**
	 * This label holds the one error message for all phone fields, so validation writes here
	 * rather than on the individual EditTexts.
	 */
	private TextView mPhoneTitleTextView;
	private Button  mSubmitButton;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_userid);
		init();
		findViews();
		bindData();
	}

	private void init() {
		getSupportActionBar().setTitle("Forgot User ID");		
	}

	private void findViews() {
		mViewContainer = (ScrollView) findViewById(R.id.container);
		mPhoneTitleTextView = (TextView) mViewContainer.findViewById(R.id.phone_title);
		mAreaCodeEditText = (EditText) mViewContainer.findViewById(R.id.phone_districtcode);
		mPhone1EditText = (EditText) mViewContainer.findViewById(R.id.phone_phone1);
		mPhone2EditText = (EditText) mViewContainer.findViewById(R.id.phone_phone2);
		mExtEditText = (EditText) mViewContainer.findViewById(R.id.phone_ext);
		mSubmitButton = (Button) mViewContainer.findViewById(R.id.btn_submit);
	}

	private void bindData() {
		// A drag clears the focused field's error and drops focus. Returning false still lets the
		// ScrollView scroll.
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

		// Each required field's watcher clears the shared error on any change and moves focus on
		// once the field reaches its full length (3, 3, then 4). Typing "2125551234" in sequence
		// therefore fills all three fields without tapping. Focus moves only when the length is
		// exactly equal, so text that jumps past the limit stays in place.
		mAreaCodeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mPhoneTitleTextView.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 3) {
					mPhone1EditText.requestFocus();
				}
			}
		});

		mPhone1EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					mPhoneTitleTextView.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 3) {
					mPhone2EditText.requestFocus();
				}
			}
		});

		mPhone2EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mPhoneTitleTextView.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 4) {
					mExtEditText.requestFocus();
				}
			}
		});

		// In the first three fields any editor action moves focus to the next field whatever the
		// actionId. Returning false keeps the default IME handling.
		mAreaCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						mPhone1EditText.requestFocus();
						return false;
					}
				});

		mPhone1EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						mPhone2EditText.requestFocus();
						return false;
					}
				});

		mPhone2EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						mExtEditText.requestFocus();
						return false;
					}
				});

		// Only Done on the extension field submits, which keeps the other actions from sending the
		// form.
		mExtEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
	}
	
	private boolean validateParams() {
		return validatePhone();
	}
	/**
	 * Validation runs in two passes. First, the area code, first part and second part are checked
	 * for emptiness in that order, and focus goes to the first empty one. Only when all three are
	 * filled are the digits and lengths checked. The extension is not validated.
	 */
	private boolean validatePhone() {
		boolean result = false;
		String areaCode = mAreaCodeEditText.getText().toString().trim();
		String phone1 = mPhone1EditText.getText().toString().trim();
		String phone2 = mPhone2EditText.getText().toString().trim();
		mExtEditText.getText().toString().trim();

		if (StringUtil.isEmpty(areaCode)) {
			mPhoneTitleTextView.setError(this.getResources().getString(R.string.message_shippingPhone_is_empty));
			mAreaCodeEditText.requestFocus();
		} else if (StringUtil.isEmpty(phone1)) {
			mPhoneTitleTextView.setError(this.getResources().getString(R.string.message_shippingPhone_is_empty));
			mPhone1EditText.requestFocus();
		} else if (StringUtil.isEmpty(phone2)) {
			mPhoneTitleTextView.setError(this.getResources().getString(R.string.message_shippingPhone_is_empty));
			mPhone2EditText.requestFocus();
		}  else {

			// The area code must be 3 digits and must not start with 0. For example "012" fails on
			// the leading zero, "21" fails on length, and "212" passes.
			if (!StringUtil.isNumber(areaCode) || areaCode.length() != 3 || areaCode.startsWith("0")) {
				mPhoneTitleTextView.setError(this.getResources().getString(R.string.message_shippingPhone_is_invalid));
				mAreaCodeEditText.requestFocus();
			} else if (!StringUtil.isNumber(phone1) || phone1.length() != 3) {
				mPhoneTitleTextView.setError(this.getResources().getString(R.string.message_shippingPhone_is_invalid));
				mPhone1EditText.requestFocus();
			} else if (!StringUtil.isNumber(phone2) || phone2.length() != 4) {
				mPhoneTitleTextView.setError(this.getResources().getString(R.string.message_shippingPhone_is_invalid));
				mPhone2EditText.requestFocus();
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Joins the parts with dashes and appends the extension only when it is non-empty, with no
	 * separator before "EXT". For example ("212","555","1234","") gives "212-555-1234", and the
	 * extension "9" gives "212-555-1234EXT9".
	 */
	private String getFullPhoneNumber(String areaCode, String phone1, String phone2, String ext) {
		StringBuilder builder = new StringBuilder();
		builder.append(areaCode).append("-").append(phone1).append("-").append(phone2);
		if (!StringUtil.isEmpty(ext)) {
			builder.append("EXT").append(ext);
		}
		return builder.toString();
	}

	/**
	 * The fields are re-read and trimmed the same way validatePhone reads them, so the posted
	 * number matches what passed validation.
	 */
	private UILoginAssistanceEntity buildParams() {
		String areaCode = mAreaCodeEditText.getText().toString().trim();
		String phone1 = mPhone1EditText.getText().toString().trim();
		String phone2 = mPhone2EditText.getText().toString().trim();
		String ext = mExtEditText.getText().toString().trim();
		
		String telPhone = getFullPhoneNumber(areaCode, phone1, phone2, ext);
		UILoginAssistanceEntity entity = new UILoginAssistanceEntity();
		entity.setCondition(telPhone);
		entity.setNeedValidationCode(false);
		return entity;
	}

	/**
	 * A validation failure returns before the progress dialog opens. Every callback below closes
	 * it.
	 */
	private void submit() {
		if (!validateParams()) {
			return;
		}
		showProgressDialog();
		String url = HttpConfig.getSSLHost().appendPath("customer/loginname/lookup.egg").build().toString();
		Type type = new TypeToken<MessageEntity<String>>() {}.getType();
		NeweggHttpClient.getClient().postJson(url, buildParams(), new NeweggResponseHandler<MessageEntity<String>>(type) {
			@Override
			public void onSuccess(MessageEntity<String> msgEntity) {
				super.onSuccess(msgEntity);
				hideProgressDialog();
				// Only on code "000" is the description treated as the found email address; on any
				// other code it is passed to the message mapping instead.
				if (msgEntity.getCode().equals("000")) {
					String Email = msgEntity.getDescription();
					String message = "The CyroVelID (email address) associated with the phone number you've submitted is:" + Email + ".";
					DialogUtil.getConfirmAlertDialog(ForgetUserIDActivity.this, "Tips", message,	
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Confirming opens the home screen and finishes this activity,
									// so Back does not come back to the form.
									Intent intent = new Intent(
											ForgetUserIDActivity.this, HomeActivity.class);
									startActivity(intent);
									finish();

								}
							}).show();
				} else {
					// If the mapped message for the description is empty, the generic "Submit
					// failure" text is shown.
					if (!StringUtil.isEmpty(UILoginAssistanceEntity.GetLoginAssitanceMessage(msgEntity.getDescription()))) {
						DialogUtil.showMessage(ForgetUserIDActivity.this, UILoginAssistanceEntity.GetLoginAssitanceMessage(msgEntity.getDescription()));
					}else{
						DialogUtil.showMessage(ForgetUserIDActivity.this, "Submit failure");
					}
				}

			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				hideProgressDialog();
				MyToast.show(ForgetUserIDActivity.this, getErrorDescption(error));				
			}

			// Both failure overloads hide the progress dialog and toast the error's description,
			// leaving the response content unused.
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				hideProgressDialog();
				MyToast.show(ForgetUserIDActivity.this, getErrorDescption(error));
			}
		});

	}	
}
