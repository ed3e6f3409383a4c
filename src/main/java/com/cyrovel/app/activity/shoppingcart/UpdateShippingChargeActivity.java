/*
 * Screen where the user enters a zip code to refresh shipping charges for one order of the cart.
 * It receives that order's shipping methods and the current zip code through intent extras, checks
 * the input, writes the new zip code into the shared cart held by ShoppingCartManager, and posts
 * the whole cart to the server. The reply is searched for the order matching the first received
 * method, and that order's methods replace the list shown; if none matches, the screen closes. On
 * an error reply or a failed request, the shared cart's zip code is set back to the value received
 * at launch.
 */
package com.cyrovel.app.activity.shoppingcart;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingOrderInfoEntity;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartDataInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.ZipCodeView;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UpdateShippingChargeActivity extends BaseActivity {
    public static final String EXTRA_SELECTED_SHIPPING_METHOD = "EXTRA_SELECTED_SHIPPING_METHOD";
    public static final String EXTRA_UPDATED_CART_DATA = "EXTRA_UPDATED_CART_DATA";
    public static final int RESULT_DEFAULT_SHIPPING_METHOD_UPDATED = 1;
    public static final int RESULT_ZIP_CODE_UPDATED = 2;

    /**
     * Body of the last reply with code "000"; it is overwritten on each successful update.
     */
    private UIShoppingCartInfoEntity mUpdatedCartData;
    /**
     * Shipping methods of the order this screen was opened for; only its first element is used to
     * find that order again in a server reply.
     */
    private ArrayList<UIShippingMethodInfoEntity> mShippingMethodList;
    /**
     * Zip code the screen was opened with, used to restore the shared cart after a failed update.
     */
    private String mOriginalZipCode;
    private ZipCodeView mZipCodeEditText;
    private Button mUpdateZipCodeButton;
    private ShippingChargeListAdapter mAdapter;
    private ListView mShippingChargeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Shipping Charge");
        setContentView(R.layout.shopping_cart_update_shipping_charge);

        // The launching intent must carry extras, because getExtras() is read without a null
        // check; the list extra is cast unchecked.
        mShippingMethodList = (ArrayList<UIShippingMethodInfoEntity>) getIntent().getExtras().get(
                "EXTRA_CART_SHIPPING_METHOD_LIST");

        mOriginalZipCode = (String) getIntent().getExtras().get("EXTRA_CART_ZIP_CODE");

        mZipCodeEditText = (ZipCodeView) findViewById(R.id.shopping_cart_zipCode_editText);
        mUpdateZipCodeButton = (Button) findViewById(R.id.shopping_cart_update_shippingCharge_button);
        mShippingChargeListView = (ListView) findViewById(R.id.shopping_cart_shippingCharge_listView);

        mUpdateZipCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks for an empty value before checking the format, so an empty field shows
                // the empty-value message instead of the format error.
                String inputZipCode = mZipCodeEditText.getZipCode();
                if (StringUtil.isEmpty(inputZipCode)) {
                    mZipCodeEditText.setError(getResources().getString(R.string.shopping_cart_zipCode_empty_message));
                    mZipCodeEditText.requestFocus();
                } else if (!StringUtil.isZipCode(inputZipCode)) {
                    mZipCodeEditText.setError(getResources().getString(R.string.shopping_cart_zipCode_error_message));
                    mZipCodeEditText.requestFocus();
                } else {
                    // The zip code is written into the shared cart before the request. It is
                    // rolled back when the server returns an error or the request fails.
                    ShoppingCartManager.updateZipCode(inputZipCode);
                    // hide soft input

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mZipCodeEditText.getWindowToken(), 0);
                    // Sends the shared cart object itself, which already holds the new zip code at
                    // this point.
                    getShoppingCartData(ShoppingCartManager.getCartData());
                }
            }
        });

        // Without a starting zip code the list and its divider are hidden, and the keyboard is
        // requested 300 ms later for the zip field.
        if (StringUtil.isEmpty(mOriginalZipCode)) {
            setShippingMethodAdapter(null);
            mZipCodeEditText.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // show soft input
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mZipCodeEditText, 0);
                }
            }, 300);
        } else {
            // With a starting zip code, the received methods are shown at once and the field is
            // filled in.
            setShippingMethodAdapter(mShippingMethodList);
            mZipCodeEditText.setZipCode(mOriginalZipCode);
        }
    }

    /**
     * A null list hides the list and its divider; a non-null list gets a new adapter each time.
     */
    private void setShippingMethodAdapter(ArrayList<UIShippingMethodInfoEntity> list) {
        if (list != null) {
            mAdapter = new ShippingChargeListAdapter(UpdateShippingChargeActivity.this, list);
            mShippingChargeListView.setAdapter(mAdapter);
            mShippingChargeListView.setVisibility(View.VISIBLE);
            findViewById(R.id.shopping_cart_shippingCharge_listView_TopDivide).setVisibility(View.VISIBLE);
        } else {
            mShippingChargeListView.setVisibility(View.GONE);
            findViewById(R.id.shopping_cart_shippingCharge_listView_TopDivide).setVisibility(View.GONE);
        }
    }

    private void getShoppingCartData(UIShoppingCartDataInfoEntity cartData) {
        // The endpoint path is appended to the SSL host, and the reply is parsed as MessageEntity
        // wrapping UIShoppingCartInfoEntity.
        String url = HttpConfig.getSSLHost().appendPath("ShoppingCart.egg").build().toString();
        // Gson's TypeToken, as an anonymous subclass, keeps the full generic type that the
        // response handler needs to parse the reply.
        Type typeList = new TypeToken<MessageEntity<UIShoppingCartInfoEntity>>() {
        }.getType();

        NeweggHttpClient.getClient().postJson(url, cartData,
                new NeweggResponseHandler<MessageEntity<UIShoppingCartInfoEntity>>(typeList) {

                    @Override
                    public void onStart() {
                        // The progress dialog opened here is closed in onFinish.
                        showProgressDialog("Updating...");
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(MessageEntity<UIShoppingCartInfoEntity> result) {
                        super.onSuccess(result);
                        if (mZipCodeEditText != null) {
                            // A reply counts as a success only with code "000", matched ignoring
                            // case, and a non-null body; any other reply goes to the rollback
                            // branch.
                            if (result != null && result.getCode().equalsIgnoreCase("000") && result.getBody() != null) {

                                mUpdatedCartData = result.getBody();
                                UIShoppingOrderInfoEntity foundOrder = null;
                                // With no received methods the search is skipped, foundOrder stays
                                // null and the screen closes.
                                if (mShippingMethodList != null && mShippingMethodList.size() > 0) {
                                    for (UIShoppingOrderInfoEntity order : mUpdatedCartData.getOrderList()) {
                                        // The first method of the incoming list is the template
                                        // for finding the order. An order with a null seller id
                                        // matches only a method with none.
                                        UIShippingMethodInfoEntity firstMethod = mShippingMethodList.get(0);
                                        // An order matches on item type, the same three order
                                        // flags and seller id compared ignoring case.
                                        if (order.getOrderItemType() == firstMethod.getOrderItemType()
                                                && order.isEggSaverOrder() == firstMethod.isEggSaverOrder()
                                                && order.isMaunalMethod() == firstMethod.isMaunalMethod() &&
                                                order.isSameDayOrder() == firstMethod.isSamDayOrder() &&
                                                (order.getSellerId() == null ? firstMethod.getSellerId() == null :
                                                        order.getSellerId().equalsIgnoreCase(firstMethod.getSellerId()))) {
                                            foundOrder = order;
                                            break;
                                        }
                                    }
                                }

                                // The matching order's new methods replace the list in place, so
                                // the user sees charges for the new zip code.
                                if (foundOrder != null) {
                                    setShippingMethodAdapter(foundOrder.getShippingMethodList());
                                } else {
                                    // If the reply has no order matching the received methods, the
                                    // screen closes with no result set.
                                    finish();
                                }
                            } else {
                                // A failure without a description shows nothing.
                                if (result != null && !StringUtil.isEmpty(result.getDescription())) {
                                    // The server's description is shown and the method list is
                                    // hidden, since the old charges no longer fit the entered zip
                                    // code.
                                    DialogUtil.showMessage(UpdateShippingChargeActivity.this, result.getDescription());
                                    setShippingMethodAdapter(null);
                                }
                                // rollback zip code
                                ShoppingCartManager.updateZipCode(mOriginalZipCode);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failed request gets no message here, but the zip code is still
                        // restored.
                        super.onFailure(error);
                        // rollback zip code
                        ShoppingCartManager.updateZipCode(mOriginalZipCode);
                    }
                });
    }
}
