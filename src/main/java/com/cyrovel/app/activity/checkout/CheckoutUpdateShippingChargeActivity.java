/*
 * Shows the shipping methods passed in the intent under EXTRA_CHECKOUT_SHIPPING_METHOD_LIST as a
 * list, drawn by ShippingChargeListAdapter under the title "Shipping Charge".
 */
package com.cyrovel.app.activity.checkout;

import android.os.Bundle;
import android.widget.ListView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.shoppingcart.ShippingChargeListAdapter;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;

import java.util.ArrayList;

public class CheckoutUpdateShippingChargeActivity extends BaseActivity{

    public static final String EXTRA_SELECTED_SHIPPING_METHOD = "EXTRA_SELECTED_SHIPPING_METHOD";
    private ArrayList<UIShippingMethodInfoEntity> mShippingMethodList;
    private ListView mShippingChargeListView;
    private ShippingChargeListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle("Shipping Charge");
        setContentView(R.layout.checkout_update_shipping_charge);
        
        // The launching intent must carry extras, and the value under this key is cast to an
        // ArrayList of shipping methods before it goes to the adapter.
        mShippingMethodList = (ArrayList<UIShippingMethodInfoEntity>)getIntent().getExtras().get("EXTRA_CHECKOUT_SHIPPING_METHOD_LIST");
        
        mShippingChargeListView = (ListView) findViewById(R.id.shopping_cart_shippingCharge_listView);
        mAdapter = new ShippingChargeListAdapter(this, mShippingMethodList);
        mShippingChargeListView.setAdapter(mAdapter);
    }
    
}
