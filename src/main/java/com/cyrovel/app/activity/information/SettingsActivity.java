/*
 * Shows the push-notification settings and keeps the today-deals toggle in step with
 * NotificationSettings. onCreate reads the stored flag into the toggle before it attaches the
 * change listener, and each later change is written back through setTodayDealNotifyEnabled. The
 * section title uses a font loaded from the app's assets.
 */
package com.cyrovel.app.activity.information;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.notification.NotificationSettings;

/**
 * The settings page to display all the settings.
 */
public class SettingsActivity extends BaseActivity {

    private TextView mPushNotificationTitleTextView;
    private Typeface mOpensansFont;
    private NotificationSettings mSettings;
    private ToggleButton mTodayDealsToggleButton;
    

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.settings_page_name);
		
		setContentView(R.layout.settings);
		
		mSettings = new NotificationSettings(getBaseContext());
		
		// The font path is relative to the app's assets folder.
		mOpensansFont = Typeface.createFromAsset(getAssets(), "font/opensans-condlight.ttf");
		
		mPushNotificationTitleTextView = (TextView)findViewById(R.id.settings_push_notification_title);
		mTodayDealsToggleButton = (ToggleButton)findViewById(R.id.settings_push_notification_today_deals_togglebtn);
		
		mPushNotificationTitleTextView.setTypeface(mOpensansFont);
		
		// The checked state is set before the listener is attached, so this initial load does not
		// call setTodayDealNotifyEnabled with the value it just read.
		mTodayDealsToggleButton.setChecked(mSettings.isTodayDealNotifyEnabled());
				
		mTodayDealsToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Runs on every later change of the toggle, whether from a user tap or from a
				// setChecked call in code.
				mSettings.setTodayDealNotifyEnabled(isChecked);
			}
		});
		
		
	}
}
