/*
 * Shows and changes the newsletter subscription of the signed-in customer. With customer info
 * present, onCreate fills in the email and calls getSubscribeInfo to pick the matching radio
 * button. Otherwise it starts login for result, and onActivityResult repeats that setup after a
 * successful login. getSubscribeInfo and requestService both disable the controls and show the
 * window's progress spinner until their onFinish re-enables them. Done checks the email and sends
 * the chosen status, and the activity closes only when the server confirms.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.Menu;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the login started from onCreate, matched again in onActivityResult.
     */
    public static final int LOGININ_RESULT_CODE = 456;
    
    private EditText mEmailEditText;
    private RadioGroup mRadioGroup;
    private String mEmailString;
    private View mCancelButton;
    private View mDoneButton;
    private UICustomerInfoEntity mCustomerInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The indeterminate progress feature is requested before super.onCreate and
        // setContentView, because window features must be requested before content is set.
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myaccount_subscribe);
        setTitle(getString(R.string.myaccount_subscribe_title));
        mEmailEditText = (EditText) findViewById(R.id.subscribe_email);
        mRadioGroup = (RadioGroup) findViewById(R.id.subscribe_enable);
        mCancelButton = findViewById(R.id.cancelDone_cancelButton);
        mDoneButton = findViewById(R.id.cancelDone_doneButton);

        mCancelButton.setOnClickListener(this);
        mDoneButton.setOnClickListener(this);
        
        mCustomerInfoEntity = LoginManager.getInstance().getCustomerInfo();
        if(mCustomerInfoEntity != null){
            // A null login name shows as empty text instead of the string "null".
            mEmailEditText.setText(mCustomerInfoEntity.getLoginName() == null?"":mCustomerInfoEntity.getLoginName());
            getSubscribeInfo(mCustomerInfoEntity);
        }else{
            LoginManager.getInstance().checkLoginForResult(this, null, LOGININ_RESULT_CODE, null, false);
        }
    }
    
    private void getSubscribeInfo(UICustomerInfoEntity customerInfoEntity){
        controlView(false);
        setSupportProgressBarIndeterminateVisibility(true);
        // The query carries both the customer number and the login name.
        String url = HttpConfig.getSSLHost().appendPath("customers/Subscript/Detail").appendQueryParameter("customerNumber", String.valueOf(customerInfoEntity.getCustomerNumber())).appendQueryParameter("loginname", customerInfoEntity.getLoginName()).build().toString();
        Type typeList = new TypeToken<MessageEntity<Boolean>>() {}.getType();
        NeweggHttpClient.getClient().get(url, new NeweggResponseHandler<MessageEntity<Boolean>>(typeList) {
            
            @Override
            public void onFinish() {
                super.onFinish();
                controlView(true);
                setSupportProgressBarIndeterminateVisibility(false);
            }
            
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MyToast.show(SubscribeActivity.this, getErrorDescption(error));
            }
            
            @Override
            public void onSuccess(MessageEntity<Boolean> result) {
                super.onSuccess(result);
                // Only a body of TRUE selects "subscribed". A false or null body selects
                // "unsubscribed".
                if(Boolean.TRUE.equals(result.getBody())){
                    mRadioGroup.check(R.id.subscribe_check);
                }else{
                    mRadioGroup.check(R.id.unsubscribe_check);
                }
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled login, leaves the email empty and the status
        // unset.
        if (LOGININ_RESULT_CODE == requestCode && resultCode == RESULT_OK) {
            mCustomerInfoEntity = LoginManager.getInstance().getCustomerInfo();
            mEmailEditText.setText(mCustomerInfoEntity.getLoginName() == null?"":mCustomerInfoEntity.getLoginName());
            getSubscribeInfo(mCustomerInfoEntity);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu for this screen.
        return false;
    }

    private void controlView(boolean enable) {
        mRadioGroup.setEnabled(enable);
        // A disabled group still lets its buttons be checked, so each button follows it.
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setEnabled(enable);
        }
        // The Done and Cancel views are made unclickable rather than disabled, which keeps taps
        // from starting a second request while one is running.
        mDoneButton.setClickable(enable);
        mCancelButton.setClickable(enable);
    }

    private void requestService(String email, final boolean isSubscribed) {
        controlView(false);
        setSupportProgressBarIndeterminateVisibility(true);
        // The status goes into the query as the text "true" or "false".
        String url = HttpConfig.getSSLHost().appendPath("customers/Subscript/manager").appendQueryParameter("loginname", email).appendQueryParameter("subscriptStatus", String.valueOf(isSubscribed)).build().toString();
        Type typeList = new TypeToken<MessageEntity<Boolean>>() {}.getType();
        NeweggHttpClient.getClient().get(url, new NeweggResponseHandler<MessageEntity<Boolean>>(typeList) {
            
            @Override
            public void onFinish() {
                super.onFinish();
                controlView(true);
                setSupportProgressBarIndeterminateVisibility(false);
            }
            
            @Override
            public void onSuccess(MessageEntity<Boolean> result) {
                super.onSuccess(result);
                // Only a TRUE body counts as success and closes the screen. A false or null body
                // shows the failure toast and keeps the form open.
                if(Boolean.TRUE.equals(result.getBody())){
                    MyToast.show(SubscribeActivity.this, isSubscribed ? "Subscribe successfully" : "Unsubscribe successfully");
                    finish();
                }else{
                    MyToast.show(SubscribeActivity.this, isSubscribed ? "Subscribe failing" : "Unsubscribe failing");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MyToast.show(SubscribeActivity.this, getErrorDescption(error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelDone_cancelButton:
                finish();
                break;

            case R.id.cancelDone_doneButton:
                // Unlike sign-up, the email is not trimmed here, so surrounding spaces are sent as
                // typed if isEMail accepts them.
                mEmailString = mEmailEditText.getText().toString();
                if (StringUtil.isEmpty(mEmailString) || !StringUtil.isEMail(mEmailString)) {
                    mEmailEditText.setError("Please check your email address.");
                    mEmailEditText.requestFocus();
                }
                else {
                    // Subscribe is sent only when the subscribe button is checked. Any other
                    // checked id, or none, sends false.
                    requestService(mEmailString, mRadioGroup.getCheckedRadioButtonId() == R.id.subscribe_check);
                }
                break;

            default:
                break;
        }
    }

}
