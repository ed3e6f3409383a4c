package com.cyrovel.app.activity.checkout;

import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Base of the checkout steps. CheckoutActivity owns one button below the steps and hands it to
 * each step before the step is shown. The step sets the button's label and what a click does.
 */
public abstract class CheckoutBaseFragment extends SherlockFragment {

    public abstract void setButton(Button button);
}
