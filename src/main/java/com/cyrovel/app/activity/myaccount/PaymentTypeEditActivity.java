/*
 * Hosts a PaymentTypeEditFragment that adds a new payment type, or edits or deletes the one passed
 * in the intent. init copies the intent extras into the fragment's arguments, reuses a fragment
 * restored under the same tag, and registers this activity as its listener. The Done button, the
 * Cancel button and the delete menu item then drive the fragment. Its completion callbacks close
 * the screen with RESULT_OK on success.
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
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;

public class PaymentTypeEditActivity extends BaseActivity implements PaymentTypeEditFragment.onPaymentTypeActionListener{
	private PaymentTypeEditFragment mPaymentTypeEditFragment;
	private UICreditCardPaymentInfoEntity mSelectedPaymentInfoEntity;
	/**
	 * Read from "is select mode"; when set, the delete item is hidden.
	 */
	private boolean mIsSelectMode;
	private boolean mIsDefaultPayment;
	/**
	 * Used only to show or hide the delete menu item; it is not passed to the fragment.
	 */
	private boolean mIsDeleteItemEnabled;
	private View mDoneButton;
	private View mCancelButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymenttype_edit_container);
		init();
		findViews();
		setActions();
		// Rebuilds the menu now that init has set the fields the menu callbacks read.
		invalidateOptionsMenu();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The delete item exists only when editing an existing payment type; in add mode the menu
		// has no items.
		if(mSelectedPaymentInfoEntity != null){
			getSupportMenuInflater().inflate(R.menu.delete, menu);
		}
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This null check matches onCreateOptionsMenu, so findItem runs only when the delete item
		// was inflated.
		if(mSelectedPaymentInfoEntity != null){
			MenuItem item = menu.findItem(R.id.delete);
			item.setVisible(!mIsSelectMode && mIsDeleteItemEnabled);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The neutral OK button starts the delete in the fragment; Cancel has no listener and
			// only dismisses the dialog.
			builder.setMessage("Delete This Payment Type?").setTitle("Tips").setNegativeButton("Cancel", null).setNeutralButton("OK", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mPaymentTypeEditFragment.deletePaymentType();
				}
			});
			builder.create().show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void init(){
		if (getIntent() != null) {
			this.mIsSelectMode = (getIntent().getBooleanExtra(
					"is select mode", false));
			// When the extra is absent the field stays null, which selects add mode for the title,
			// the menu and the fragment.
			if(getIntent().getSerializableExtra("selected payment type item")!=null){
				this.mSelectedPaymentInfoEntity = (UICreditCardPaymentInfoEntity) getIntent()
						.getSerializableExtra("selected payment type item");
			}
			this.mIsDefaultPayment = getIntent().getBooleanExtra("is the selected item sames as the default one", false);
			this.mIsDeleteItemEnabled = getIntent().getBooleanExtra("is delete item enabled", false);
		}
		if(mSelectedPaymentInfoEntity!=null){
			getSupportActionBar().setTitle("Edit Payment Type");
		}else{
			getSupportActionBar().setTitle("Add Payment Type");
		}
		
		Bundle bundle = new Bundle();
		if(getIntent()!=null)
		{
			bundle.putBoolean("is select mode", mIsSelectMode);
			bundle.putSerializable("selected payment type item", mSelectedPaymentInfoEntity);
			bundle.putBoolean("is the selected item sames as the default one", mIsDefaultPayment);
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A fragment restored after the activity was recreated holds the user's unsaved input, so
		// it is kept rather than replaced by a fresh one.
		mPaymentTypeEditFragment = (PaymentTypeEditFragment) fragmentManager.findFragmentByTag(PaymentTypeListFragment.class.getName());
		// The listener is set again because this activity instance is new. The fragment keeps the
		// arguments from its first creation, so the bundle built above goes unused.
		if(mPaymentTypeEditFragment != null){
			mPaymentTypeEditFragment.setOnActionCompleteListener(this);
			return;
		}
		mPaymentTypeEditFragment = new PaymentTypeEditFragment();
		mPaymentTypeEditFragment.setArguments(bundle);
		mPaymentTypeEditFragment.setOnActionCompleteListener(this);
		
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// This tag must match the findFragmentByTag lookup above, or a restored fragment would not
		// be found.
		fragmentTransaction.replace(R.id.container, mPaymentTypeEditFragment,
				PaymentTypeListFragment.class.getName());
		fragmentTransaction.commit();
	}
	
	private void findViews(){
		mDoneButton = findViewById(R.id.cancelDone_doneButton);
		mCancelButton = findViewById(R.id.cancelDone_cancelButton);
	}
	
	private void setActions(){
		mDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving happens in the fragment, which reports back through the completion
				// callbacks below.
				mPaymentTypeEditFragment.addOrEditPaymentType();
			}
		});
		
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PaymentTypeEditActivity.this.finish();
			}
		});
	}

	@Override
	public void onRemoveCompleted(boolean isSucess) {
		if(isSucess){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onEditCompleted(boolean isSucess) {
		if(isSucess){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onAddCompleted(boolean isSucess,
			UICreditCardPaymentInfoEntity item) {
		if(isSucess){
			setResult(RESULT_OK);
			finish();
		}
	}
}
