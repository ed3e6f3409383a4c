/*
 * Shows a screen for adding a new shipping address or editing an existing one, with the choice
 * made by whether the launching intent carries an address. The work is done by a hosted edit
 * fragment: the Done button asks it to save, the delete menu item asks it to delete after a
 * confirmation, and it reports back through onActionComplete. A successful save sets RESULT_OK and
 * closes the screen, so the caller can reload.
 */
package com.cyrovel.app.activity.myaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;

public class ShippingAddressEditActivity extends BaseActivity implements ShippingAddressEditFragment.OnActionCompleteListener
{

	private ShippingAddressEditFragment mShippingAddressEditFragment;
	private View mDoneButton;
	private View mCancelButton;

	private boolean mIsSelectMode;
	private boolean mIsDeleteItemEnabled;
	private UIAddressInfoEntity mSelectedAddressInfoEntity; //non-null means edit mode while null means add mode
	private boolean mIsDefaultShippingAddress; //whether the address is the default shipping address

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shippingaddress_edit_container);

		// init must run before the menu is rebuilt, since the menu methods read the mode and
		// address it sets.
		init();
		findViews();
		setActions();
		//Force the OS to recreate the menu.
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Delete is inflated only in edit mode; an added address has nothing to delete.
		if (mSelectedAddressInfoEntity != null)
			getSupportMenuInflater().inflate(R.menu.delete, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// The guard is needed because in add mode findItem finds no delete item and would return
		// null.
		if (mSelectedAddressInfoEntity != null)
		{
			MenuItem deleteMenuItem = menu.findItem(R.id.delete);
			// Even in edit mode delete stays hidden in select mode or when the caller did not
			// enable it.
			deleteMenuItem.setVisible(!mIsSelectMode && mIsDeleteItemEnabled);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.delete:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// OK is the neutral button; Cancel has no listener and just dismisses the dialog.
				builder.setMessage("Delete This Address?")
						.setTitle("Tips")
						.setNegativeButton("Cancel", null)
						.setNeutralButton("OK", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											// The fragment performs the delete and reports through
											// onActionComplete.
											mShippingAddressEditFragment.deleteShippingAddress();
										}
									});
				builder.create().show();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void init()
	{
		if (getIntent() != null)
		{
			// The keys are string literals; two of them equal the delete-enabled and
			// selected-default key constants of the payment list fragment.
			mIsSelectMode = getIntent().getBooleanExtra("is in select mode", false);
			if (getIntent().getSerializableExtra("selected shipping address item") != null)
				mSelectedAddressInfoEntity = (UIAddressInfoEntity) getIntent().getSerializableExtra("selected shipping address item");
			mIsDefaultShippingAddress = getIntent().getBooleanExtra("is the selected item sames as the default one", false);
			mIsDeleteItemEnabled = getIntent().getBooleanExtra("is delete item enabled", false);
		}

		// The title follows the same rule as the menu: a passed address means edit mode.
		if (mSelectedAddressInfoEntity != null)
			getSupportActionBar().setTitle("Edit Address");
		else
			getSupportActionBar().setTitle("Add New Address");

		Bundle arguments = new Bundle();
		if (getIntent() != null)
		{
			arguments.putBoolean("is in select mode", mIsSelectMode);
			arguments.putSerializable("selected shipping address item", mSelectedAddressInfoEntity);
			arguments.putBoolean("is the selected item sames as the default one", mIsDefaultShippingAddress);
		}
		FragmentManager supportFM = getSupportFragmentManager();
		// After the activity is recreated (a rotation, for one) the restored fragment holds the
		// user's unsaved input, so it is kept rather than replaced by a fresh one.
		mShippingAddressEditFragment = (ShippingAddressEditFragment) supportFM.findFragmentByTag(ShippingAddressEditFragment.class.getName());
		if (mShippingAddressEditFragment != null)
		{
			// A recreated activity is a new object, so it must register itself again as the
			// restored fragment's listener.
			mShippingAddressEditFragment.setOnActionCompleteListener(this);
			return;
		}
		mShippingAddressEditFragment = new ShippingAddressEditFragment();
		mShippingAddressEditFragment.setArguments(arguments);
		mShippingAddressEditFragment.setOnActionCompleteListener(this);

		FragmentTransaction fragmentTransaction = supportFM.beginTransaction();
		fragmentTransaction.replace(R.id.container, mShippingAddressEditFragment, ShippingAddressEditFragment.class.getName());
		fragmentTransaction.commit();
	}

	private void findViews()
	{
		mDoneButton = findViewById(R.id.cancelDone_doneButton);
		mCancelButton = findViewById(R.id.cancelDone_cancelButton);
	}

	private void setActions()
	{
		mDoneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Done starts the fragment's save, and closing waits for onActionComplete.
				mShippingAddressEditFragment.addOrEditAddress();
			}
		});

		mCancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel closes without setting a result, so the caller gets RESULT_CANCELED and
				// does not reload.
				finish();
			}
		});
	}

	@Override
	public void onActionComplete(boolean isSaveSusccess)
	{
		// A failed save keeps the screen open so the input can be corrected.
		if (isSaveSusccess)
		{
			setResult(RESULT_OK);
			finish();
		}
	}

}
