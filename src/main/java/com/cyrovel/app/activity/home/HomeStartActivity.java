/*
 * Splash screen that waits for UpgradeUtil.getVersion to report completion, then after a further
 * 500 ms opens HomeActivity and finishes itself so back does not return here.
 */
package com.cyrovel.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.util.UpgradeUtil;

public class HomeStartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_start);
		UpgradeUtil.getVersion(this, new UpgradeUtil.OnConfigListener() {
			@Override
			public void onFinish() {
				sleep();
			}
		});
	}

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
	 * that has one.
	 */
	public void sleep() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startHomeActivity();
			}
		}, 500);
	}

	private void startHomeActivity() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		this.finish();
	}
}
