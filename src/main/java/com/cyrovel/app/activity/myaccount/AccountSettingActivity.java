/*
 * Account settings screen that only routes the user onward: tapping the change-email row opens
 * ChangeEmailAddressActivity and tapping the change-password row opens ChangePasswordActivity,
 * each started on top of this one so Back returns here.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;

public class AccountSettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_settings);
		getSupportActionBar().setTitle("Account Settings");
		findViewById(R.id.change_email_address).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoChangeEmailAddressPage();
			}
		});
		findViewById(R.id.change_password).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoChangePasswordPage();
			}
		});
	}

	private void gotoChangeEmailAddressPage() {
		Intent intent = new Intent(this, ChangeEmailAddressActivity.class);
		startActivity(intent);
	}

	private void gotoChangePasswordPage() {
		Intent intent = new Intent(this, ChangePasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * Returning false keeps any options menu off the action bar on this screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

}
