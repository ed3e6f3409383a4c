/*
 * Registers a new customer from an email and password form and, on success, signs them in locally
 * before moving on. onCreate runs init, findViews and bindData in that order, because bindData
 * wires listeners onto the views that findViews looks up. The sign-up button and the keyboard Done
 * action both call signup, which checks the fields, posts them over SSL, and on a "000" reply
 * stores the login through LoginManager. handleCallBack then opens the stored target page or
 * notifies the login listener, and finishes. The action bar login item hands the same listener and
 * extras to LoginActivity.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.information.HtmlActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.entity.login.UICustomerRegisterInfoEntity;
import com.cyrovel.lib.entity.login.UILoginResultBodyInfoEntity;
import com.cyrovel.lib.entity.login.UIShoppingLoginResultInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class SignUpActivity extends BaseActivity {

    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private CheckBox mShowPasswordBox;
    private CheckBox mSubscribeBox;
    private TextView mPolicyTextView;
    private Button mSignupButton;
    private ScrollView mViewContainer;
    /**
     * Shared singleton that stores the login state and gives the page to open after login.
     */
    private LoginManager mLoginManager;
    /**
     * Callback that arrives as a parcelable extra under LoginManager.LOGIN_SUCCESS_CALLBACK. It is
     * called only when no target page is set, and gotoLoginPage forwards it.
     */
    private LoginManager.OnCheckLoginListener mOnCheckLoginListener;
    /**
     * All extras of the starting intent. They are passed on to the target page, to the listener
     * and to LoginActivity.
     */
    private Bundle mExtraParams;
    /**
     * Copied from LoginManager in init. saveLoginData later clears the manager's copy, but this
     * field keeps the class for handleCallBack.
     */
    private Class<?> mTargetPageCls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        this.init();
        this.findViews();
        this.bindData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.signup, menu);

        // Login button in the action bar
        MenuItem loginItem = menu.findItem(R.id.login);
        if (loginItem.getActionView() != null) {
            // Fires on ACTION_DOWN rather than on a click. Returning false leaves the event
            // unconsumed, so the rest of the touch still reaches the view.
            loginItem.getActionView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        gotoLoginPage();
                    }
                    return false;
                }
            });
        }
        return true;
    }

    private void init() {
        mLoginManager = LoginManager.getInstance();
        mTargetPageCls = mLoginManager.getTargetPageCls();

        if (getIntent() != null) {
            mExtraParams = getIntent().getExtras();
            // Stays null when the intent carries no callback, and handleCallBack checks for that.
            mOnCheckLoginListener = getIntent().getParcelableExtra(LoginManager.LOGIN_SUCCESS_CALLBACK);
        }

        getSupportActionBar().setTitle("New Customer Sign-Up");
    }

    private void findViews() {
        mViewContainer = (ScrollView) this.findViewById(R.id.container);
        mEmailEditText = (EditText) mViewContainer.findViewById(R.id.email);
        mPasswordEditText = (EditText) mViewContainer.findViewById(R.id.password);
        mShowPasswordBox = (CheckBox) mViewContainer.findViewById(R.id.showpassword);
        mSubscribeBox = (CheckBox) mViewContainer.findViewById(R.id.subscribe);
        mSignupButton = (Button) mViewContainer.findViewById(R.id.btn_signup);
        mPolicyTextView = (TextView) mViewContainer.findViewById(R.id.register_tip_policy2);
    }

    private void bindData() {
        mViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any drag on the form clears the error popup of the focused field and drops
                // focus. Returning false lets the ScrollView still scroll.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    View focusView = getCurrentFocus();
                    if (focusView instanceof EditText) {
                        ((EditText) focusView).setError(null);
                    }
                    mViewContainer.clearFocus();
                }
                return false;
            }
        });

        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done from the password keyboard submits the form. Returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signup();
                }
                return false;
            }
        });

        mShowPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Shows the password as plain text, and unchecking masks it again.
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Newsletter opt-in starts checked, so buildParams sends true unless the user clears it.
        mSubscribeBox.setChecked(true);

        mSignupButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                signup();
            }
        });

        String policyText = mPolicyTextView.getText().toString().trim();
        SpannableString ss = new SpannableString(policyText);
        // Underlines the whole trimmed text. The view is then given the trimmed version, so any
        // surrounding whitespace from the layout is dropped.
        ss.setSpan(new UnderlineSpan(), 0, policyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPolicyTextView.setText(ss);
        mPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gotoPolicyPage();
            }
        });
    }

    private boolean validateParams() {
        // The && short-circuits, so only the first bad field gets an error and focus. With an
        // empty email, the password is not checked at all.
        return this.validateEmail() && this.validatePassword();
    }

    private boolean validateEmail() {
        boolean isValid = false;
        String email = mEmailEditText.getText().toString().trim();
        // Email is trimmed first, so a value of only spaces counts as empty and gets the "missing"
        // message rather than the "invalid" one.
        if (StringUtil.isEmpty(email)) {
            mEmailEditText.setError(getResources().getString(R.string.login_message_email));
            mEmailEditText.requestFocus();
        }
        else if (!StringUtil.isEMail(email)) {
            mEmailEditText.setError(getResources().getString(R.string.login_message_email_invalid));
            mEmailEditText.requestFocus();
        }
        else {
            isValid = true;
        }
        return isValid;
    }

    private boolean validatePassword() {
        boolean isValid = false;
        String password = mPasswordEditText.getText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            mPasswordEditText.setError(getResources().getString(R.string.login_message_password));
            mPasswordEditText.requestFocus();
        }
        else if (password.length() < 6 || password.length() > 30) {
            mPasswordEditText.setError(getResources().getString(R.string.login_message_password_invalid2));
            mPasswordEditText.requestFocus();
        }
        else {
            isValid = true;
        }
        return isValid;
    }

    private UICustomerRegisterInfoEntity buildParams() {
        // Trims exactly as the validators do, so the values sent are the ones that were checked.
        String email = mEmailEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString().trim();
        boolean allowNewsLetter = mSubscribeBox.isChecked();
        UICustomerRegisterInfoEntity params = new UICustomerRegisterInfoEntity();
        params.setLoginName(email);
        params.setPassword(password);
        params.setAllowNewsLetter(allowNewsLetter);
        return params;
    }

    private void signup() {
        if (validateParams()) {
            // The dialog is hidden on every handled outcome: success and both onFailure overloads.
            showProgressDialog();
            String url = HttpConfig.getSSLHost().appendPath("register.egg/quick").build().toString();
            Type type = new TypeToken<MessageEntity<UIShoppingLoginResultInfoEntity>>(){}.getType();
            NeweggHttpClient.getClient().postJson(url, buildParams(), "application/x-www-form-urlencoded",
                    new NeweggResponseHandler<MessageEntity<UIShoppingLoginResultInfoEntity>>(type) {
                        @Override
                        public void onSuccess(MessageEntity<UIShoppingLoginResultInfoEntity> result) {
                            super.onSuccess(result);
                            hideProgressDialog();
                            // "000" in any letter case means the account was created. Otherwise
                            // the server's description is shown, or a fixed message when that is
                            // empty.
                            if (result.getCode().equalsIgnoreCase("000")) {
                                // Login data must be saved before handleCallBack, so the target
                                // page or listener sees the new session.
                                saveShoppingLoginData(result.getBody());
                                handleCallBack(result.getBody().getCustomerInfoEntity());
                            }
                            else if (!StringUtil.isEmpty(result.getDescription())) {
                                DialogUtil.showMessage(SignUpActivity.this, result.getDescription());
                            }
                            else {
                                DialogUtil.showMessage(SignUpActivity.this, "Register failure");
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            hideProgressDialog();
                            MyToast.show(SignUpActivity.this, getErrorDescption(error));
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            hideProgressDialog();
                            MyToast.show(SignUpActivity.this, getErrorDescption(error));
                        }
                    });
        }
    }

    /**
     * Stores the typed email as the user name and the server's login result in LoginManager. The
     * target page is then cleared there, so it is not reused by a later login.
     */
    private void saveLoginData(UILoginResultBodyInfoEntity loginResultInfoEntity) {
        mLoginManager.saveUserName(mEmailEditText.getText().toString().trim());
        // As on a password change, the password is kept only while "remember me" is on.
        if (mLoginManager.isRememberPassword())
            mLoginManager.saveUserPassword(mPasswordEditText.getText().toString().trim());
        mLoginManager.saveLoginResult(loginResultInfoEntity);
        mLoginManager.setTargetPageCls(null);
    }

    private void saveShoppingLoginData(UIShoppingLoginResultInfoEntity loginResultInfoEntity) {
        // The shopping result is stored through the shared login path, together with whether the
        // account already has a billing address, a credit card and a shipping address.
        this.saveLoginData(loginResultInfoEntity);
        mLoginManager.setHasBillingAddress(loginResultInfoEntity.isHasBillingAddress());
        mLoginManager.setHasCreditCard(loginResultInfoEntity.isHasCreditCard());
        mLoginManager.setHasShippingAddress(loginResultInfoEntity.isHasShippingAddress());
    }

    private void handleCallBack(UICustomerInfoEntity customerInfo) {
        // The target page wins over the listener, so when both are set only the page is opened.
        // Either way the result is RESULT_OK and the activity finishes.
        if (mTargetPageCls != null) {
            // Redirect to the target Activity
            Intent intent = new Intent(this, mTargetPageCls);
            if (mExtraParams != null) {
                intent.putExtras(mExtraParams);
            }
            startActivity(intent);
        }
        else if (mOnCheckLoginListener != null) {
            mOnCheckLoginListener.onLogined(customerInfo, mExtraParams);
        }
        setResult(RESULT_OK);
        finish();
    }

    private void gotoPolicyPage() {
        // Opens the privacy policy from a bundled asset file, titled with the policy string
        // resource.
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("INTENT_KEY_PAGE_NAME", this.getString(R.string.privacy_policy_page_title));
        intent.putExtra("INTENT_KEY_URL", "file:///android_asset/privacy_policy.html");
        startActivity(intent);
    }

    private void gotoLoginPage() {
        // Forwards the callback and extras so LoginActivity finishes the same flow. Sign-up then
        // finishes itself and does not stay on the back stack.
        Intent intent = new Intent(this, LoginActivity.class);
        if (mOnCheckLoginListener != null) {
            intent.putExtra(LoginManager.LOGIN_SUCCESS_CALLBACK, mOnCheckLoginListener);
        }
        if (mExtraParams != null) {
            intent.putExtras(mExtraParams);
        }
        startActivity(intent);
        finish();
    }

}
