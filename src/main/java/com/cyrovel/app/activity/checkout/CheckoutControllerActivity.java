/*
 * Runs a checkout step without its own screen, chosen by an intent extra, and reports back only
 * through its activity result. For CHECKOUT_TYPE_PAY_PAL it stores the logged-in customer's login
 * name with the current account, then asks the manager to update shipping and customer info for
 * the checkout data. On success it returns that data with its payterms code set. Secure checkout,
 * unknown types, a failed update and Back each end with RESULT_CANCELED.
 */
package com.cyrovel.app.activity.checkout;

import android.content.Intent;
import android.os.Bundle;

import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.paypal.PayPalManager;
import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.common.ssl.PaymentCodeEntity;

public class CheckoutControllerActivity extends BaseActivity{

    public static final String PARAM_CHECKOUT_TYPE = "PARAM_CHECKOUT_TYPE";
    public static final int CHECKOUT_CONTROLLER_REQUEST_CODE = 1;
    public static final int CHECKOUT_TYPE_SECURE_CHECKOUT = 0;
    public static final int CHECKOUT_TYPE_PAY_PAL = 1;
    
    private UICheckoutDataForIpadEntity mCheckoutData;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This is set first, so any finish before a callback sets a result, including the
        // immediate ones below, reports a cancellation.
        setResult(RESULT_CANCELED);
        
        // The launching intent must carry extras; the checkout data is read under
        // EXTRA_CHECK_OUT_DATA, the same key the success result uses.
        mCheckoutData = (UICheckoutDataForIpadEntity) getIntent().getExtras().get("EXTRA_CHECK_OUT_DATA");
        // Secure checkout and unknown types have nothing to run here: the activity finishes at
        // once, its result cancelled.
        int checkoutType = getIntent().getIntExtra(PARAM_CHECKOUT_TYPE, CHECKOUT_TYPE_SECURE_CHECKOUT);
        switch (checkoutType) {
        case CHECKOUT_TYPE_SECURE_CHECKOUT:
            finish();
            break;
        case CHECKOUT_TYPE_PAY_PAL:
            updateShippingAndCustomerInfo();
            break;

        default:
            finish();
            break;
        }
    }
    
    private void updateShippingAndCustomerInfo(){
        // A logged-in customer is required, because getCustomerInfo() is dereferenced; the current
        // account value is passed back unchanged with the login name.
        PayPalManager.getInstance().setPayPalAccount(LoginManager.getInstance().getCustomerInfo().getLoginName(), PayPalManager.getInstance().getPayPalAccount());
        PayPalManager.getInstance().startUpdateShippingAndCustomerInfo(mCheckoutData, new PayPalManager.UpdateShippingAndCustomerInfoListener() {
            
            @Override
            public void onUpdateShippingAndCustomerInfoSuccessListener() {
                Intent intent = new Intent();
                // The caller gets the updated checkout data marked with PAYTERMS_CODE_PAYPAL under
                // the same extra key.
                mCheckoutData.setPaytermsCode(PaymentCodeEntity.PAYTERMS_CODE_PAYPAL);
                intent.putExtra("EXTRA_CHECK_OUT_DATA", mCheckoutData);
                setResult(RESULT_OK, intent);
                CheckoutControllerActivity.this.finish();
            }
            
            @Override
            public void onUpdateShippingAndCustomerInfoFailListener() {
                CheckoutControllerActivity.this.setResult(RESULT_CANCELED);
                CheckoutControllerActivity.this.finish();
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

}
