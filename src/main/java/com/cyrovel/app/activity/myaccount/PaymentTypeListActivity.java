/*
 * Hosts the payment type list fragment in a container view and resizes that container whenever the
 * fragment asks. The fragment is given this activity as its layout listener, and calls back when
 * its list is loading, empty or filled.
 */
package com.cyrovel.app.activity.myaccount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;

public class PaymentTypeListActivity extends BaseActivity implements onRequestLayoutListener
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paymenttype_list_container);
		getSupportActionBar().setTitle("Payment Types");

		// The select-mode flag is copied from the launching intent into the fragment's arguments,
		// and is false when the extra is absent.
		Bundle arguments = new Bundle();
		if (getIntent() != null)
			arguments.putBoolean(PaymentTypeListFragment.IS_SELECT_MODE, getIntent().getBooleanExtra(PaymentTypeListFragment.IS_SELECT_MODE, false));
		PaymentTypeListFragment paymentTypeListFragment = new PaymentTypeListFragment();
		paymentTypeListFragment.setArguments(arguments);
		// Registering the activity lets the fragment's load callbacks reach onRequestLayout below.
		paymentTypeListFragment.setRequestLayoutListener(this);

		FragmentManager supportFM = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = supportFM.beginTransaction();
		fragmentTransaction.replace(R.id.container, paymentTypeListFragment, PaymentTypeListFragment.class.getName());
		fragmentTransaction.commit();

	}

	@Override
	public void onRequestLayout(boolean isLoading, boolean isEmpty) {
		View containerView = findViewById(R.id.container);
		if (containerView != null) {
			// The cast needs the container's parent to be a LinearLayout, or it throws
			// ClassCastException.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
			// An empty list or a load in progress fills the screen; a filled list shrinks to its
			// rows.
			layoutParams.height = isEmpty ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
			// Resource 0 removes the background, so the block background shows only once loading
			// has ended.
			containerView.setBackgroundResource(isLoading ? 0 : R.drawable.block_bg);
			containerView.setLayoutParams(layoutParams);
			containerView.requestLayout();
		}
	}

}
