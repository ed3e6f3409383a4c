/*
 * A launcher screen whose buttons each open another screen. Home, login, shopping cart, product
 * and campaign are opened directly with startActivity. Shipping address, my account and payment
 * type go through LoginManager.checkLogin, which is given the target class instead of an Intent,
 * so that call decides how the screen is reached. The activity keeps no state of its own.
 */
package com.cyrovel.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.myaccount.LoginActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.MyAccountActivity;
import com.cyrovel.app.activity.myaccount.PaymentTypeListActivity;
import com.cyrovel.app.activity.myaccount.ShippingAddressListActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;

/**
 * 导读界面
 *
 */
public class StyleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, otherwise they return null
		// and the button casts and listener setup fail.
		setContentView(R.layout.style_demo);
		// 禁用actionBar
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// Both the up indicator and the home button are turned off, so the action bar offers no
		// back navigation from this entry screen.
		getSupportActionBar().setHomeButtonEnabled(false);

		((Button) findViewById(R.id.start_button))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转主界面
						startActivity(new Intent(StyleActivity.this,
								HomeActivity.class));
					}
				});
		// login
		((Button) findViewById(R.id.style_demo_Login))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转登录界面
						startActivity(new Intent(StyleActivity.this,LoginActivity.class));
					}
				});

		// ShoppingCart
		((Button) findViewById(R.id.style_demo_shoppingcart))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(StyleActivity.this,
								ShoppingCartActivity.class));
					}
				});
		// product
		((Button) findViewById(R.id.style_demo_product))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(StyleActivity.this,
								ProductActivity.class));
					}
				});
		// ShippingAddressListActivity
		((Button) findViewById(R.id.style_demo_shippingaddress))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the two checkLogin calls below, this one uses the four-argument
						// form with null and false; what the extra flag changes is decided inside
						// LoginManager.
						LoginManager.getInstance().checkLogin(StyleActivity.this,
								ShippingAddressListActivity.class,null,false);
					}
				});
		// Campaign
		((Button) findViewById(R.id.style_demo_campaign))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(StyleActivity.this,
								CampaignActivity.class));
					}
				});
		// MyAccount
		((Button) findViewById(R.id.style_demo_myaccount))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LoginManager.getInstance().checkLogin(StyleActivity.this,MyAccountActivity.class,null);
					}
				});
		// PaymentType
		((Button) findViewById(R.id.style_demo_payment_type))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LoginManager.getInstance().checkLogin(StyleActivity.this,PaymentTypeListActivity.class,null);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the superclass, so results from screens launched here get no handling
		// of their own in this class.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
