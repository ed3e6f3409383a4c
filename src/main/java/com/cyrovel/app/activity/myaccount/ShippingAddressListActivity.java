/*
 * Hosts the shipping address list fragment in the layout's container and passes it the select-mode
 * flag and the default selected address from the launching intent. It then resizes and restyles
 * that container whenever the fragment reports its loading or empty state through onRequestLayout.
 */
package com.cyrovel.app.activity.myaccount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;

public class ShippingAddressListActivity extends BaseActivity implements onRequestLayoutListener {
	
	private ShippingAddressListFragment mShippingAddressListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shippingaddress_list_container);

        getSupportActionBar().setTitle("Shipping Addresses");

        // Pass the select mode flag and the default selected address to the shipping list fragment
        Bundle arguments = new Bundle();
        // With no intent the bundle stays empty, and the fragment then treats select mode as
        // false.
        if (getIntent() != null) {
            arguments.putBoolean(ShippingAddressListFragment.IS_SELECT_MODE,
                    getIntent().getBooleanExtra(ShippingAddressListFragment.IS_SELECT_MODE, false));
            // The default address is copied only when present, so the fragment never receives a
            // null serializable under that key.
            if (getIntent().getSerializableExtra(ShippingAddressListFragment.SHIPPING_ADDRESS_SELECTED_DEFAULT) != null) {
                arguments.putSerializable(ShippingAddressListFragment.SHIPPING_ADDRESS_SELECTED_DEFAULT,
                        getIntent().getSerializableExtra(ShippingAddressListFragment.SHIPPING_ADDRESS_SELECTED_DEFAULT));
            }
        }

        mShippingAddressListFragment = new ShippingAddressListFragment();
        mShippingAddressListFragment.setArguments(arguments);
        // The listener is registered before the commit so that the fragment's first onStart
        // callback can already resize the container.
        mShippingAddressListFragment.setRequestLayoutListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container, so each onCreate leaves exactly
        // one list fragment there.
        ft.replace(R.id.container, mShippingAddressListFragment, ShippingAddressListFragment.class.getName());
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items of its own so the menu is shown; the fragment inflates the
        // add item through setHasOptionsMenu.
        return true;
    }

    @Override
    public void onRequestLayout(boolean isPageLoading, boolean isDataEmpty) {
        View containerView = findViewById(R.id.container);
        if (containerView != null) {
            // The cast requires the container's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
            // The fragment passes isDataEmpty true for loading, error and empty states, so only a
            // populated list wraps its content. A null background (0) is used only while loading.
            layoutParams.height = isDataEmpty ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
            containerView.setBackgroundResource(isPageLoading ? 0 : R.drawable.block_bg);
            containerView.setLayoutParams(layoutParams);
            containerView.requestLayout();
        }
    }
}
