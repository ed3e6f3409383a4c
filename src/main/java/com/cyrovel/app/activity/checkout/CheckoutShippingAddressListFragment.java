/*
 * Runs the shipping-address step of checkout in a child container and drives the activity's shared
 * bottom button. If LoginManager reports saved addresses, it shows a ShippingAddressListFragment
 * in select mode, and the button moves to the next page, first posting the selection as the new
 * default when the list asks for that. Otherwise it shows an edit form set to save as default, and
 * the button submits that form. Both paths move on through CheckoutActivity.fragmentNavigation(1):
 * after a successful default change, a plain selection, or a successful save.
 */
package com.cyrovel.app.activity.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.ShippingAddressEditActivity;
import com.cyrovel.app.activity.myaccount.ShippingAddressEditFragment;
import com.cyrovel.app.activity.myaccount.ShippingAddressListFragment;
import com.cyrovel.app.activity.myaccount.onShippingAddressLoadedListener;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;

import java.lang.reflect.Type;
import java.util.List;

public class CheckoutShippingAddressListFragment extends CheckoutBaseFragment implements
        View.OnClickListener, onShippingAddressLoadedListener, ShippingAddressEditFragment.OnActionCompleteListener {

    /**
     * This is the add-address row, shown only in list mode.
     */
    private FrameLayout mAddLayout;
    private ShippingAddressListFragment mShippingAddressListFragment;
    private Button mButton;
    private ShippingAddressEditFragment mAddressEditFragment;
    /**
     * Read from LoginManager in onActivityCreated and set after a successful save; it decides
     * whether the button moves on from the list or submits the form.
     */
    private boolean mHasShippingAddress;

    @Override
    public void setButton(Button button) {
        mButton = button;
        if (mButton != null) {
            mButton.setText(R.string.checkout_continue_to_billing);
            mButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks that arrive while the fragment is detached are ignored.
                    if (getActivity() != null && isAdded()) {
                        if (mHasShippingAddress) {
                            UIAddressInfoEntity uiAddressInfoEntity = mShippingAddressListFragment.getSelectedShippingAddress();
                            // With nothing selected, the user sees a message and the button stays
                            // usable.
                            if (uiAddressInfoEntity == null) {
                                MyToast.show(getActivity(), getString(R.string.checkout_shipping_address_error));
                                mButton.setEnabled(true);
                                return;
                            }                                              
                            // When the selection must first become the default on the server, the
                            // button stays disabled and the spinner runs until that request
                            // finishes; the page changes only on success.
                            if (mShippingAddressListFragment.isNeedUpdateDefault()) {                    
                                mButton.setEnabled(false);
                                getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
                                changeDefaultShippingAddress(mShippingAddressListFragment.getSelectedShippingAddress());   
                            } else {    
                                // Here no request is made, so the button is disabled and enabled
                                // again right around the navigation call.
                                mButton.setEnabled(false);              
                                ((CheckoutActivity) CheckoutShippingAddressListFragment.this.getSherlockActivity()).fragmentNavigation(1);
                                mButton.setEnabled(true);
                            }
                        } else {
                            // Without saved addresses, the button submits the form, and the result
                            // comes back through onActionComplete.
                            mAddressEditFragment.addOrEditAddress();
                        }
                    }

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkout_shippingaddress_frag, container, false);
        LinearLayout fragmentLayout = (LinearLayout) view.findViewById(R.id.shipping_addresses_frag);
        // This makes the child container fill its parent, whatever size the layout file gives it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        fragmentLayout.setLayoutParams(layoutParams);
        mAddLayout = (FrameLayout) view.findViewById(R.id.add_shipping_address);
        mAddLayout.setOnClickListener(this);
        return view;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In list mode the button stays disabled until onDataLoaded; the form path enables it
        // right away.
        if (mButton != null) {
            mButton.setEnabled(false);
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        Bundle bundle = new Bundle();
        // The login state, not any existing child fragment, decides whether the list or the form
        // is shown.
        mHasShippingAddress = LoginManager.getInstance().hasShippingAddress();

        if (mHasShippingAddress) {
            // The list fragment is created only while the field is null, so a later
            // onActivityCreated on this instance reuses it.
            if (mShippingAddressListFragment == null) {
                bundle.putBoolean("is in select mode", true);
                mShippingAddressListFragment = new ShippingAddressListFragment();
                mShippingAddressListFragment.setArguments(bundle);
                mShippingAddressListFragment.setAddressLoadedListener(this);
                Log.i("sly", "Replace" + R.id.shipping_addresses_frag);
                // The list is added to the child back stack under the tag "shipping address"; the
                // form below replaces the container with no back-stack entry.
                fragmentTransaction.addToBackStack("shipping address");
                fragmentTransaction.replace(R.id.shipping_addresses_frag,
                        mShippingAddressListFragment, "shipping address");
                fragmentTransaction.commit();
            }
            mAddLayout.setVisibility(View.VISIBLE);
        } else {
            // The form is told to save the new address as the default.
            bundle.putBoolean("set as default", true);
            mAddressEditFragment = new ShippingAddressEditFragment();
            mAddressEditFragment.setOnActionCompleteListener(this);
            mAddressEditFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.shipping_addresses_frag, mAddressEditFragment);
            fragmentTransaction.commit();
            mButton.setEnabled(true);
            mAddLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only after a successful return from the add screen started with
        // REQUEST_CODE_DETAIL, and only while the list fragment is attached.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ShippingAddressListFragment.REQUEST_CODE_DETAIL
                    && mShippingAddressListFragment != null && mShippingAddressListFragment.isAdded()) {
                mShippingAddressListFragment.requestServiceData();
            }
        }
    }

    /**
     * Posts an empty JSON body to the default-address path on the SSL host; for example, customer
     * 42 and address 7 give customers/42/ShippingAddresses.egg/default/7.
     */
    private void changeDefaultShippingAddress(final UIAddressInfoEntity addressParams) {
        int customerNumber = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
        String service = HttpConfig.getSSLHost()
                .appendPath(
                        "customers/" + customerNumber + "/ShippingAddresses.egg/default/"
                                + addressParams.getId()).build().toString();
        Type type = new TypeToken<MessageEntity<Boolean>>() {
        }.getType();
        NeweggHttpClient.getClient().postJson(service, null,
                new NeweggResponseHandler<MessageEntity<Boolean>>(type) {

                    @Override
                    public void onSuccess(MessageEntity<Boolean> message) {
                        super.onSuccess(message);
                        // The page changes only while the fragment still has an activity.
                        if (getSherlockActivity() != null) {
                            ((CheckoutActivity) CheckoutShippingAddressListFragment.this
                                    .getSherlockActivity()).fragmentNavigation(1);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getSherlockActivity() != null) {
                            mButton.setEnabled(true);
                            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (getActivity() != null) {
                            MyToast.show(
                                    getActivity(),
                                    getString(R.string.checkout_shippingaddress_edit_false));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_shipping_address:
            // The add action works only in list mode; the add screen's result is handled in
            // onActivityResult.
            if (getActivity() != null && isAdded() && mShippingAddressListFragment != null
                    && mShippingAddressListFragment.isAdded()) {
                Intent addIntent = new Intent(getActivity(), ShippingAddressEditActivity.class);
                startActivityForResult(addIntent, ShippingAddressListFragment.REQUEST_CODE_DETAIL);
            }
            break;
        default:
            break;
        }
    }

    /**
     * After a successful save, the page moves on and LoginManager records that the customer now
     * has an address, so the next onActivityCreated shows the list.
     */
    @Override
    public void onActionComplete(boolean isSuccess) {
        // A failed save has told the user and stays on the form.
        if (!isSuccess) {
            return;
        }
        CheckoutActivity activity = (CheckoutActivity) getSherlockActivity();
        activity.fragmentNavigation(1);
        mHasShippingAddress = true;
        LoginManager.getInstance().setHasShippingAddress(mHasShippingAddress);
    }

    @Override
    public void onDataLoaded(List<UIAddressInfoEntity> data) {
        if (mButton != null) {
            mButton.setEnabled(true);
        }
    }

}
