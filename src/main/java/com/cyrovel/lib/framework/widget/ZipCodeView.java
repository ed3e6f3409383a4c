/*
 * Splits a ZIP code entry into two text fields in one horizontal row: a five-digit part and a
 * four-digit extension. Focus moves from the first field to the second when the first reaches five
 * characters or fires an editor action. getZipCode joins the two parts with a hyphen, and
 * setZipCode splits a validated string back into them.
 */
package com.cyrovel.lib.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovel.lib.R;
import com.cyrovel.lib.manager.ApplicationManager;
import com.cyrovel.lib.util.StringUtil;

public class ZipCodeView extends LinearLayout {

    private View mContainer;

    private EditText mFiveDigitView;
    private EditText mFourDigitView;

    public ZipCodeView(Context context) {
        super(context);
        init(context);
    }

    public ZipCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public ZipCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout root's own XML layout params, so the
        // container gets explicit MATCH_PARENT params when it is added at the end of init.
        mContainer = inflater.inflate(R.layout.zipcode_view, null);

        mFiveDigitView = (EditText) mContainer.findViewById(R.id.view1);
        LayoutParams layoutParams;
        // The cast expects LinearLayout params from the inflated layout; each field is then sized
        // to half the width reported by ApplicationManager, so the two fields together span that
        // full width.
        layoutParams = (LayoutParams)mFiveDigitView.getLayoutParams();
        layoutParams.width = ApplicationManager.getInstance().getResolutionWidth() / 2;
        mFiveDigitView.setLayoutParams(layoutParams);

        mFourDigitView = (EditText)mContainer.findViewById(R.id.view2);
        layoutParams = (LayoutParams)mFourDigitView.getLayoutParams();
        layoutParams.width = ApplicationManager.getInstance().getResolutionWidth() / 2;
        mFourDigitView.setLayoutParams(layoutParams);

        mFiveDigitView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                mFourDigitView.requestFocus();
                // Returning false leaves the event unconsumed, so the default editor action still
                // runs after focus moves.
                return false;
            }
        });

        // Move to the second field once the five-digit part is complete
        mFiveDigitView.addTextChangedListener(new TextWatcher() {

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
                // Checks the exact length, so text that jumps straight past five characters, as by
                // a paste, does not move focus.
                if (s.length() == 5) {
                    mFourDigitView.requestFocus();
                }
            }
        });

        setGravity(Gravity.CENTER_VERTICAL);

        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getZipCode() {
		String zipcode1 = mFiveDigitView.getText().toString().trim();
		String zipcode2 = mFourDigitView.getText().toString().trim();
		StringBuffer buffer = new StringBuffer();
		// The extension is only appended after a non-empty first part, so "12345" and "6789" give
		// "12345-6789", while an empty first field yields "" whatever the second holds.
		if (!StringUtil.isEmpty(zipcode1)) {
			buffer.append(zipcode1);
			if (!StringUtil.isEmpty(zipcode2)) {
				buffer.append("-");
				buffer.append(zipcode2);
			}
		}
		return buffer.toString();
	}

	public void setZipCode(String zipcode) {
		if (!StringUtil.isEmpty(zipcode)) {
			if (StringUtil.isZipCode(zipcode)) {
				if (zipcode.length() > 5) {
					mFiveDigitView.setText(zipcode.substring(0, 5));
					// The extension starts at index 6, skipping the character at index 5:
					// "12345-6789" fills the fields with "12345" and "6789".
					mFourDigitView.setText(zipcode.substring(6, zipcode.length()));
				}
				else {
					mFiveDigitView.setText(zipcode.substring(0, zipcode.length()));
					mFourDigitView.setText("");
				}
			}
		}
	}

	public void setError(String errorMsg) {
	    mFiveDigitView.setError(errorMsg);
	}

	public void requestViewFocus() {
	    mFiveDigitView.requestFocus();
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
	    mFourDigitView.setOnEditorActionListener(listener);
	}
}
