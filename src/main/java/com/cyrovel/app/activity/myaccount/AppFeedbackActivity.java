/*
 * Collects user feedback and posts it to the web service together with device details. The email,
 * message and anonymous flag live in the views and are copied into fields when state is saved,
 * when it is restored, or when a send starts; onSaveInstanceState, restoreState and
 * setControlState carry them across recreation. Pressing Done runs sendFeedBack, which validates
 * input, builds the request in getSendContent and hands it to requestService. The buttons stay
 * disabled and a progress spinner shows until the request finishes, and only a true response body
 * closes the screen.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.information.AppFeedBackConditionInfo;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.lib.manager.ApplicationManager;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class AppFeedbackActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String KEY_CONTENT = "KEY_CONTENT";

	private static final String KEY_ANONYMOUS = "KEY_ANONYMOUS";

	private static final String KEY_EMAIL = "KEY_EMAIL";

	private TextView mEmailTextView;

	private TextView mContentTextView;

	private CheckBox mIsAnonymousCheckBox;

	private View mCacelButton;

	private View mDoneButton;
	
	private String mContentString;

	private boolean mIsChecked;
	
	private String mEmail;


	/**
	 * Reads straight from the views, with null guards for views that were never found; a missing
	 * checkbox is saved as not anonymous.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(KEY_EMAIL,
				mEmailTextView == null ? null : mEmailTextView.getText()
						.toString());
		outState.putString(KEY_CONTENT,
				mContentTextView == null ? null : mContentTextView.getText()
						.toString());
		outState.putBoolean(KEY_ANONYMOUS, mIsAnonymousCheckBox == null ? false
				: mIsAnonymousCheckBox.isChecked());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Requests the progress-spinner window feature before super.onCreate and setContentView, since
	 * window features cannot be added once content is set; the spinner is then hidden until a send
	 * starts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// indeterminate progress feature
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		// show main view
		setContentView(R.layout.infomation_email_us);
		// hide progress
		setSupportProgressBarIndeterminateVisibility(false);
		// find views
		mEmailTextView = (TextView) findViewById(R.id.email);
		mContentTextView = (TextView) findViewById(R.id.message);
		mIsAnonymousCheckBox = (CheckBox) findViewById(R.id.anonymous);
		mCacelButton = findViewById(R.id.cancelDone_cancelButton);
		mDoneButton = findViewById(R.id.cancelDone_doneButton);
		
		mCacelButton.setOnClickListener(this);
		mDoneButton.setOnClickListener(this);

		// After recreation the saved values win, including a saved email that differs from the
		// login name; on a fresh start the email field is prefilled with the login name when a
		// logged-in customer has one.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
			setControlState();
		} else {
			UICustomerInfoEntity loginUserInfo = LoginManager.getInstance().getCustomerInfo();
			if (loginUserInfo != null && loginUserInfo.getLoginName() != null) {
				mEmail = loginUserInfo.getLoginName();
			}
			if (mEmailTextView != null && mEmail != null) {
				mEmailTextView.setText(mEmail);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the options menu be shown.
		return true;
	}

	private void setControlState() {
		mEmailTextView.setText(mEmail);
		mContentTextView.setText(mContentString);
		mIsAnonymousCheckBox.setChecked(mIsChecked);
	}

	private void restoreState(Bundle savedInstanceState) {
		mEmail = savedInstanceState.getString(KEY_EMAIL);
		mContentString = savedInstanceState.getString(KEY_CONTENT);
		mIsChecked = savedInstanceState.getBoolean(KEY_ANONYMOUS);
	}

	/**
	 * Validation stops at the first problem, showing an error on that field and focusing it. When
	 * anonymous is checked the email checks are skipped, but the trimmed email, possibly empty, is
	 * still sent; the message is required in every case. Example: anonymous on, email blank,
	 * message "Crash on start" passes and is sent with an empty email.
	 */
	private void sendFeedBack() {
		mEmail = mEmailTextView.getText().toString().trim();
		mContentString = mContentTextView.getText().toString().trim();
		
		// verify email unless anonymous
		boolean isAnonymous = mIsAnonymousCheckBox.isChecked();
		// email verification
		if (!isAnonymous) {
			// isEmpty
			if (StringUtil.isEmpty(mEmail)) {
				mEmailTextView.setError(getString(R.string.email_us_email_hint));
				mEmailTextView.requestFocus();
				return;
			}
			// verification
			if (!StringUtil.isEMail(mEmail)) {
				mEmailTextView.setError(getString(R.string.email_us_email_error));
				mEmailTextView.requestFocus();
				return;
			}
		}
		// isEmpty
		if (StringUtil.isEmpty(mContentString)) {
			mContentTextView
					.setError(getString(R.string.email_us_content_hint));
			mContentTextView.requestFocus();
			return;
		}

		requestService(getSendContent());
	}

	/**
	 * Builds the request body. The message text is a small device report followed by the user's
	 * text: a header line, a resolution line written as width*height (for example 480*800), a
	 * density line with the density name, then "Content= " and the trimmed message.
	 */
	private AppFeedBackConditionInfo getSendContent() {
		int width = ApplicationManager.getInstance().getResolutionWidth();
		int height = ApplicationManager.getInstance().getResolutionHeight();
		// Device Density (DPI,dpi,dip,dp).
		float density = ApplicationManager.getInstance().getDensity();
		String densityString;
		// The density value must equal one of these DisplayMetrics constants exactly; any other
		// value is reported as DENSITY_DEFAULT.
		if (density == DisplayMetrics.DENSITY_XHIGH) {
			densityString = "DENSITY_XHIGH";
		} else if (density == DisplayMetrics.DENSITY_HIGH) {
			densityString = "DENSITY_HIGH";
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			densityString = "DENSITY_MEDIUM";
		} else if (density == DisplayMetrics.DENSITY_LOW) {
			densityString = "DENSITY_LOW";
		} else {
			densityString = "DENSITY_DEFAULT";
		}
		
		StringBuffer sendBuffer = new StringBuffer();
		sendBuffer.append("FeedBackContent  \n ");
		sendBuffer.append("Resolution: " + width + "*" + height + " \n ");
		sendBuffer.append("Density: " + densityString + " \n ");
		sendBuffer.append("Content=" + " ");
		try {
			sendBuffer.append(mContentString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppFeedBackConditionInfo appFeedBackConditionInfo = new AppFeedBackConditionInfo();
		appFeedBackConditionInfo.setAppVersion(getCurrentVersion());
		appFeedBackConditionInfo.setCustomerEmail(mEmail);
		appFeedBackConditionInfo.setDeviceModel(getDevice());
		appFeedBackConditionInfo.setMessage(sendBuffer.toString());
		appFeedBackConditionInfo.setSSLServerName("");
		appFeedBackConditionInfo.setSupportMultiTask(false);
		appFeedBackConditionInfo.setSystemVersion("System: Android OS " + Build.VERSION.RELEASE);
		// Uses the configured service host name, or an empty string when no service host is
		// configured.
		appFeedBackConditionInfo.setWWWServerName(String.valueOf(AppConfigManager
				.getConfig().getServiceHost() != null ? AppConfigManager
				.getConfig().getServiceHost().getName() : ""));
		return appFeedBackConditionInfo;
	}

	/**
	 * Returns the app's versionName, or null if the package lookup fails.
	 */
	private String getCurrentVersion() {
		String clientVersion = null;
		try {
			clientVersion = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return clientVersion;
	}

	private String getDevice() {
		String devicesString = android.os.Build.MODEL;
		if (devicesString.equals("sdk")) {
			devicesString = "Android Simulator";
		}
		return devicesString;
	}

	/**
	 * Disables both buttons and shows the spinner so Done cannot resubmit and Cancel cannot close
	 * the screen while a request is pending; onFinish undoes this after either outcome. The reply
	 * is parsed as a MessageEntity wrapping a Boolean.
	 */
	private void requestService(AppFeedBackConditionInfo feedBack) {
		setSupportProgressBarIndeterminateVisibility(true);

		mCacelButton.setEnabled(false);
		mDoneButton.setEnabled(false);
		// type
		Type typeList = new TypeToken<MessageEntity<Boolean>>() {
		}.getType();
		// url
		String url = HttpConfig.getWWWHost().appendPath("feedback/SendFeedback")
				.build().toString();
		
		NeweggHttpClient.getClient().postJson(url,
				feedBack,
				new NeweggResponseHandler<MessageEntity<Boolean>>(typeList) {
					@Override
					public void onSuccess(MessageEntity<Boolean> result) {
						super.onSuccess(result);
						// A false body shows nothing and keeps the screen open, with the buttons
						// re-enabled by onFinish so the user can retry.
						if (result.getBody()) {
							MyToast.show(AppFeedbackActivity.this,getString(R.string.email_us_send_success));
							// clear content
							mContentTextView.setText("");
							AppFeedbackActivity.this.finish();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// hide progress
						setSupportProgressBarIndeterminateVisibility(false);
						// enable
						mCacelButton.setEnabled(true);
						mDoneButton.setEnabled(true);
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						MyToast.show(AppFeedbackActivity.this,getErrorDescption(e));
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Cancel closes the screen without sending anything.
		switch (v.getId()) {
		// cancel
		case R.id.cancelDone_cancelButton:
			finish();
			break;
		// done
		case R.id.cancelDone_doneButton:
			sendFeedBack();
			break;
		default:
			break;
		}

	}

}
