package com.cyrovel.app.activity.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;

import java.util.ArrayList;

/**
 * Shipping methods of one order, the default one checked. Tapping a row returns that method to the
 * host's caller as result RESULT_DEFAULT_SHIPPING_METHOD_UPDATED under
 * EXTRA_SELECTED_SHIPPING_METHOD and closes the host. A null list shows no rows.
 */
public class ShippingChargeListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<UIShippingMethodInfoEntity> mShippingMethodList;

    public ShippingChargeListAdapter(Activity activity, ArrayList<UIShippingMethodInfoEntity> shippingMethodList) {
        mActivity = activity;
        mShippingMethodList = shippingMethodList;
    }

    @Override
    public int getCount() {
        return mShippingMethodList == null ? 0 : mShippingMethodList.size();
    }

    @Override
    public UIShippingMethodInfoEntity getItem(int position) {
        return mShippingMethodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.shopping_cart_shipping_charge_item, parent, false);
        }
        final UIShippingMethodInfoEntity method = getItem(position);
        RadioButton nameRadioButton = (RadioButton) convertView.findViewById(R.id.shopping_cart_shippingCharge_item_radioButton);
        nameRadioButton.setText(method.getName());
        nameRadioButton.setChecked(method.isDefault());
        ((TextView) convertView.findViewById(R.id.shopping_cart_shippingCharge_item_charge_textView)).setText(method.getShippingChargeInfo());

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(UpdateShippingChargeActivity.EXTRA_SELECTED_SHIPPING_METHOD, method);
                mActivity.setResult(UpdateShippingChargeActivity.RESULT_DEFAULT_SHIPPING_METHOD_UPDATED, intent);
                mActivity.finish();
            }
        });
        return convertView;
    }
}
