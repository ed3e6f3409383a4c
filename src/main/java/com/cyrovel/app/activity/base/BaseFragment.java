package com.cyrovel.app.activity.base;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.cyrovel.app.R;

/**
 * Base of the app's fragments: the progress dialog and the empty text.
 */
public class BaseFragment extends SherlockFragment {

	private ProgressDialog mProgressDialog;

	private View mEmptyView;

	protected void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(getString(R.string.loading));
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.show();
	}

	protected void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Shows the text in the empty view (R.id.empty_layout) of the given container.
	 */
	protected void showEmptyView(String text, View container) {
		mEmptyView = container.findViewById(R.id.empty_layout);
		((TextView) mEmptyView.findViewById(R.id.empty_textview)).setText(text);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	protected void hideEmptyTextView() {
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.GONE);
		}
	}
}
