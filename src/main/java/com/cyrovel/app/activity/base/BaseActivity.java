package com.cyrovel.app.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.information.InformationActivity;
import com.cyrovel.app.activity.information.SettingsActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.MyAccountActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;

/**
 * Base of the app's screens: Up navigation, the "more" menu, the progress dialog and the empty
 * text.
 */
public class BaseActivity extends SherlockFragmentActivity {

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.base, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.more_ShoppingCart:
			startActivity(new Intent(this, ShoppingCartActivity.class));
			return true;
		case R.id.more_MyAccount:
			LoginManager.getInstance().checkLogin(this, MyAccountActivity.class, null);
			return true;
		case R.id.more_Information:
			startActivity(new Intent(this, InformationActivity.class));
			return true;
		case R.id.more_Settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void showProgressDialog() {
		showProgressDialog(getString(R.string.loading));
	}

	protected void showProgressDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	protected void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Shows the text in the layout's empty view (R.id.empty_layout).
	 */
	protected void showEmptyTextView(String text) {
		View emptyView = findViewById(R.id.empty_layout);
		((TextView) emptyView.findViewById(R.id.empty_textview)).setText(text);
		emptyView.setVisibility(View.VISIBLE);
	}

	protected void showEmptyTextView(int resId) {
		showEmptyTextView(getString(resId));
	}
}
