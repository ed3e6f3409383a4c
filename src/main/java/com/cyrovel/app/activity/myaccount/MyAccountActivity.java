/*
 * Shows the signed-in customer's account menu and sends each tap to a destination screen. onCreate
 * inflates the layout, then findViews looks up the views and points them all at one shared click
 * listener, and bindData fills in the background and greeting; findViews must run first because
 * bindData writes into the fields it sets. onResume checks whether a fixed external package is
 * installed and shows a download row only when it is absent. Most destinations go through
 * LoginManager's checkLogin, while feedback and the store link start activities directly, and
 * logout returns to the home screen.
 */
package com.cyrovel.app.activity.myaccount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.StringUtil;

public class MyAccountActivity extends BaseActivity {
    private ImageView mBackgroundImageView;

    private TextView mAccountTipTextView;
    private LinearLayout mLogoutLayout;

    private Button mOrdersButton, mShippingAddressButton, mPaymentTypesButton, mAccountSettingsButton, mSubscribeButton, mAppFeedBackButton;
    private LinearLayout mDownloadAppLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myaccount);

        findViews();
        bindData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs again on every resume rather than once in onCreate, so coming back from
        // the store after installing the package hides the row.
        if (!checkApkExist(this, "com.newegg.app")) {
            mDownloadAppLayout.setVisibility(View.VISIBLE);
            mDownloadAppLayout.setOnClickListener(mOnClickListener);
        } else {
            mDownloadAppLayout.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        getSupportActionBar().setTitle("My Account");

        mBackgroundImageView = (ImageView) findViewById(R.id.background);

        mAccountTipTextView = (TextView) findViewById(R.id.account_tip);
        mLogoutLayout = (LinearLayout) findViewById(R.id.logout);

        mOrdersButton = (Button) findViewById(R.id.orders);
        mShippingAddressButton = (Button) findViewById(R.id.shippingaddresses);
        mPaymentTypesButton = (Button) findViewById(R.id.paymenttypes);
        mAccountSettingsButton = (Button) findViewById(R.id.accountsettings);
        mSubscribeButton = (Button) findViewById(R.id.subscribeblast);
        mAppFeedBackButton = (Button) findViewById(R.id.appfeedback);

        mDownloadAppLayout = (LinearLayout) findViewById(R.id.download_app);

        // Every clickable view shares mOnClickListener, which dispatches on the view id, so a new
        // button needs both a registration here and a case in the switch.
        mLogoutLayout.setOnClickListener(mOnClickListener);

        mOrdersButton.setOnClickListener(mOnClickListener);
        mShippingAddressButton.setOnClickListener(mOnClickListener);
        mPaymentTypesButton.setOnClickListener(mOnClickListener);
        mAccountSettingsButton.setOnClickListener(mOnClickListener);
        mSubscribeButton.setOnClickListener(mOnClickListener);
        mAppFeedBackButton.setOnClickListener(mOnClickListener);


        mDownloadAppLayout.setOnClickListener(mOnClickListener);

    }

    private void bindData() {
        mBackgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_account_bg));

        // Without customer info the greeting keeps the layout's own text; with it, a login name of
        // "user1" gives "Hi, user1".
        if (LoginManager.getInstance().getCustomerInfo() != null) {
            String accountTip = "Hi, " + LoginManager.getInstance().getCustomerInfo().getLoginName();
            mAccountTipTextView.setText(accountTip);
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An id with no matching case is ignored, so a view registered above but missing here
            // does nothing when tapped.
            switch (v.getId()) {
                case R.id.orders:
                    gotoOrders();
                    break;
                case R.id.accountsettings:
                    gotoAccountSetting();
                    break;
                case R.id.shippingaddresses:
                    gotoShippingAddresses();
                    break;
                case R.id.subscribeblast:
                    gotoSubscribe();
                    break;
                case R.id.paymenttypes:
                    gotoPaymentTypes();
                    break;
                case R.id.appfeedback:
                    gotoAppFeedback();
                    break;
                case R.id.download_app:
                    gotoDownloadApp();
                    break;
                case R.id.logout:
                    logOut();
                    break;
            }
        }
    };

    /**
     * Returns true only when the package manager resolves the package. A name that StringUtil
     * reports empty skips the lookup and gives false, and any exception from the lookup, such as
     * the package not being found, also leaves false.
     */
    private boolean checkApkExist(Context context, String packageName) {  //Check App is installed?
        boolean isInstalled = false;
        if (!StringUtil.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, 0);
                isInstalled = true;
            } catch (Exception e) {
            }
        }
        return isInstalled;
    }

    private void logOut() {
        // Clears the greeting, then starts the home screen and finishes this activity so that
        // pressing back does not return to the account menu.
        LoginManager.getInstance().logOut();
        mAccountTipTextView.setText("");
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoOrders() {
        // Passes the target class and optional extras, null here, to checkLogin instead of
        // starting the activity directly.
        LoginManager.getInstance().checkLogin(this, OrderListActivity.class, null);
    }

    private void gotoShippingAddresses() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is in select mode", false);
        LoginManager.getInstance().checkLogin(this, ShippingAddressListActivity.class, bundle);
    }

    private void gotoPaymentTypes() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is select mode", false);
        LoginManager.getInstance().checkLogin(this, PaymentTypeListActivity.class, bundle);
    }

    private void gotoAccountSetting() {
        LoginManager.getInstance().checkLogin(this, AccountSettingActivity.class, null);
    }

    private void gotoSubscribe() {
        LoginManager.getInstance().checkLogin(this, SubscribeActivity.class, null);
    }

    private void gotoAppFeedback() {
        // Starts feedback directly, without checkLogin, so it opens whether or not a customer is
        // signed in.
        startActivity(new Intent(MyAccountActivity.this, AppFeedbackActivity.class));
    }

    private void gotoDownloadApp() {
        try {
            // A market: URI is handled by an installed app store. If none can resolve it,
            // startActivity throws, and the catch below shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + "com.newegg.app");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (Exception e) {
            MyToast.show(this, "No App market found.please install google play store or other app store.");
        }
    }

}
