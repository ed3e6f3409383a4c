/*
 * Collects the user's email, one or more friend addresses and a message, validates them and posts
 * them as an EmailToFriend JSON body to the SSL host's emailInvitefriend path.
 * checkEmailAndContent fills the three string fields that inviteFriends sends, so validation has
 * to run first; the send button calls them in that order. While the request runs, the inputs are
 * disabled and a spinner shows; the response handler re-enables them and toasts the outcome. The
 * sender field is prefilled from LoginManager's customer info on each resume.
 */
package com.cyrovel.app.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.Window;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.home.EmailToFriend;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class InviteFriendActivity extends BaseActivity {
	private EditText mEmailEditText;
	private EditText mEmailsEditText;
	private EditText mContentEditText;
	private Button mSendButton;

	/**
	 * Customer refreshed in onResume; null when none is available, in which case no customer
	 * number is sent.
	 */
	private UICustomerInfoEntity mCustomerInfoEntity;

	/**
	 * Trimmed sender and friend addresses and the untrimmed message, written only by
	 * checkEmailAndContent and read by inviteFriends.
	 */
	private String mEmailString;
	private String mFriendEmailString;
	private String mContentString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Indeterminate progress has to be requested before setContentView so the spinner can be
		// toggled during the send.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home_invite_friend);
		setTitle(getString(R.string.home_invite_friend_title));
		mEmailEditText = (EditText) findViewById(R.id.invite_usr_email);
		mEmailsEditText = (EditText) findViewById(R.id.invite_friend_email);
		mContentEditText = (EditText) findViewById(R.id.invite_friend_content);
		mSendButton = (Button) findViewById(R.id.invite_friend_send);

		mEmailEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clears the validation error as soon as the user edits the field.
				mEmailEditText.setError(null);
			}
		});

		mEmailsEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mEmailsEditText.setError(null);
			}
		});

		mSendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// if email and content is ready, then invite
				if (checkEmailAndContent()) {
					inviteFriends();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCustomerInfoEntity = LoginManager.getInstance().getCustomerInfo();
		// Runs on every resume, so a sender address typed by the user is overwritten whenever the
		// screen returns while customer info exists.
		if (mCustomerInfoEntity != null) {
			String emailString = mCustomerInfoEntity.getLoginName();
			mEmailEditText.setText(emailString == null ? "" : emailString);
		}
	}

	/**
	 * Checks sender, then friends, then content; the first failure puts an error and focus on that
	 * field and returns false. Java's split drops trailing empty pieces, so a friend list ending
	 * in a semicolon is checked without an empty last entry.
	 */
	private boolean checkEmailAndContent() {
		boolean isReady = false;
		mEmailString = mEmailEditText.getText().toString().trim();
		mFriendEmailString = mEmailsEditText.getText().toString().trim();
		mContentString = mContentEditText.getText().toString();
		if (StringUtil.isEmpty(mEmailString) || !StringUtil.isEMail(mEmailString)) {
			mEmailEditText.setError(getString(R.string.home_invite_friend_email_null));
			mEmailEditText.requestFocus();
		} else {
			if (StringUtil.isEmpty(mFriendEmailString)) {
				mEmailsEditText.setError(getString(R.string.home_invite_friend_emails_invalid));
				mEmailsEditText.requestFocus();
			} else {
				// A value with no semicolon must itself be a valid address; one with a semicolon
				// goes on to the per-piece check below, where every piece must be valid.
				if(!StringUtil.isEMail(mFriendEmailString) && !mFriendEmailString.contains(";")) {
					mEmailsEditText.setError(getString(R.string.home_invite_friend_emails_invalid));
					mEmailsEditText.requestFocus();
				} else {
					if(mFriendEmailString.contains(";")) {
						String [] emailStrings = mFriendEmailString.split(";");
						for (String emailString : emailStrings) {
							if(!StringUtil.isEMail(emailString)) {
								mEmailsEditText.setError(getString(R.string.home_invite_friend_emails_invalid));
								mEmailsEditText.requestFocus();
								return isReady;
							}
						}
					}
						
					// The message is not trimmed before this emptiness test.
					if (StringUtil.isEmpty(mContentString)) {
						mContentEditText.setError(getString(R.string.home_invite_friend_content_empty));
						mContentEditText.requestFocus();
					} else {
						isReady = true;
					}
				}
			}
		}
		return isReady;
	}

	private void inviteFriends() {
		// Disabling the inputs first keeps the user from editing or sending again until onFinish
		// re-enables them.
		controlView(false);
		setSupportProgressBarIndeterminateVisibility(true);
		// create email entity
		EmailToFriend emailToFriend = new EmailToFriend();

		emailToFriend.setAllowEmailDisplay(true);
		emailToFriend.setCustomerComment(mContentString);
		emailToFriend.setCustomerEmailAddress(mEmailString);
		if (mCustomerInfoEntity != null) {
			emailToFriend.setCustomerNumber(mCustomerInfoEntity
					.getCustomerNumber());
		}
		// Friend addresses go out as the validated raw string, semicolons included.
		emailToFriend.setReceiveEmailAddress(mFriendEmailString);

		String url = HttpConfig.getSSLHost().appendPath("emailInvitefriend")
				.build().toString();
		// The TypeToken keeps the generic MessageEntity<Boolean> type so the handler can parse the
		// response into it.
		Type typeList = new TypeToken<MessageEntity<Boolean>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url, emailToFriend,
				new NeweggResponseHandler<MessageEntity<Boolean>>(typeList) {

					// Runs after the request ends, hiding the spinner and restoring the inputs.
					@Override
					public void onFinish() {
						setSupportProgressBarIndeterminateVisibility(false);
						controlView(true);
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						MyToast.show(InviteFriendActivity.this, getErrorDescption(e));
					}

					@Override
					public void onSuccess(MessageEntity<Boolean> result) {
						super.onSuccess(result);
						// Only the response code "000" counts as success; a null result or any
						// other code shows the failure message.
						if (result != null
								&& result.getCode().equals(
										"000")) {
							MyToast.show(InviteFriendActivity.this, getString(R.string.home_invite_friend_success));
						} else {
							MyToast.show(InviteFriendActivity.this, getString(R.string.home_invite_friend_failed));
						}
					}

				});
	}

	/**
	 * Toggles the three fields and the send button together; the button only stops handling clicks
	 * and keeps its enabled look.
	 */
	private void controlView(boolean enable) {
		// enable or disable input views
		mEmailEditText.setEnabled(enable);
		mEmailsEditText.setEnabled(enable);
		mContentEditText.setEnabled(enable);
		mSendButton.setClickable(enable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding items leaves the options menu empty.
		return true;
	}
}
