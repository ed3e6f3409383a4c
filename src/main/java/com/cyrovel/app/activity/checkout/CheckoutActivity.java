package com.cyrovel.app.activity.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Button;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.common.ssl.PaymentCodeEntity;

/**
 * Hosts the checkout steps: 0 shipping address, 1 billing, 2 review, 3 confirmation. It holds the
 * request the steps fill in and one button below them, handed to each step in turn. Each new step
 * goes on the back stack, so Back shows the step before as the user left it.
 */
public class CheckoutActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Request code of PayPalForCheckoutActivity, started by the billing step.
     */
    public static final int REQUEST_CODE_PAY_PAL = 20;

    private UICheckoutDataForIpadEntity mCheckoutRequestData;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps show their requests in the action bar's progress indicator.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setTitle("Secure Checkout");
        setContentView(R.layout.checkout);
        setSupportProgressBarIndeterminateVisibility(false);
        mButton = (Button) findViewById(R.id.checkout_button);
        mCheckoutRequestData = (UICheckoutDataForIpadEntity) getIntent().getSerializableExtra(
                ShoppingCartActivity.EXTRA_CHECK_OUT_DATA);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        fragmentNavigation(0);

        // PayPal chosen in the cart: the PayPal address and session are attached to the customer
        // who has just logged in, then the review is shown.
        if (PaymentCodeEntity.PAYTERMS_CODE_PAYPAL.equals(mCheckoutRequestData.getPaytermsCode())) {
            Intent intent = new Intent(this, CheckoutControllerActivity.class);
            intent.putExtra(CheckoutControllerActivity.PARAM_CHECKOUT_TYPE, CheckoutControllerActivity.CHECKOUT_TYPE_PAY_PAL);
            intent.putExtra(ShoppingCartActivity.EXTRA_CHECK_OUT_DATA, mCheckoutRequestData);
            startActivityForResult(intent, CheckoutControllerActivity.CHECKOUT_CONTROLLER_REQUEST_CODE);
        }
    }

    public UICheckoutDataForIpadEntity getCheckoutRequestData() {
        return mCheckoutRequestData;
    }

    public void fragmentNavigation(int step) {
        fragmentNavigation(step, false);
    }

    /**
     * Shows the step. With isBack, an earlier step still on the back stack is shown again as the
     * user left it; otherwise, and when it is not there, the step starts anew.
     */
    public void fragmentNavigation(int step, boolean isBack) {
        FragmentManager fm = getSupportFragmentManager();
        // Each back stack entry is named after the step it left.
        if (isBack && fm.popBackStackImmediate(String.valueOf(step), FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
            return;
        }
        CheckoutBaseFragment fragment;
        switch (step) {
        case 0:
            fragment = new CheckoutShippingAddressListFragment();
            break;
        case 1:
            fragment = new CheckoutBillingFragment();
            break;
        case 2:
            fragment = new CheckoutReviewFragment();
            break;
        default:
            fragment = new CheckoutConfirmationFragment();
            break;
        }
        // The step uses the button as soon as it is created.
        fragment.setButton(mButton);
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment current = fm.findFragmentById(R.id.checkout_fragment_container);
        if (current != null) {
            transaction.addToBackStack(current.getTag());
        }
        transaction.replace(R.id.checkout_fragment_container, fragment, String.valueOf(step)).commit();
    }

    /**
     * A step shown again by Back takes the button back from the step that had it.
     */
    @Override
    public void onBackStackChanged() {
        ((CheckoutBaseFragment) getSupportFragmentManager().findFragmentById(R.id.checkout_fragment_container))
                .setButton(mButton);
    }

    /**
     * Once the order is placed, Back leaves the checkout instead of showing the earlier steps.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.checkout_fragment_container) instanceof CheckoutConfirmationFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The steps' own requests (10, 16, 18, 187) reach them through super.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CheckoutControllerActivity.CHECKOUT_CONTROLLER_REQUEST_CODE) {
                mCheckoutRequestData = (UICheckoutDataForIpadEntity) data.getSerializableExtra(
                        ShoppingCartActivity.EXTRA_CHECK_OUT_DATA);
                fragmentNavigation(2);
            } else if (requestCode == REQUEST_CODE_PAY_PAL) {
                // The PayPal address is now the default shipping address. "020" marks PayPal.
                mCheckoutRequestData.setPaytermsCode(PaymentCodeEntity.PAYTERMS_CODE_PAYPAL);
                fragmentNavigation(2);
            }
        }
    }
}
