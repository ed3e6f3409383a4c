/*
 * Shows the order confirmation at the end of checkout. When its view is built, it reads the
 * session ID from the hosting CheckoutActivity's checkout data and requests the thank-you info. A
 * response with a body empties and saves the shopping cart, then fills the order-number and
 * listing views. A response without a body only shows its description as a toast. The shared
 * bottom button is disabled while the request runs; it then finishes checkout and opens
 * HomeActivity.
 */
package com.cyrovel.app.activity.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.checkout.UIThankyouInfoEntity;
import com.cyrovel.lib.entity.common.UIOrderInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

public class CheckoutConfirmationFragment extends CheckoutBaseFragment {

    private View mContainer = null;
    private Button mButton;
    private UICheckoutDataForIpadEntity mCheckoutRequestData;
    private CheckoutActivity mActivity;
    private TextView mOrderNumberTextView;
    private TextView mContextTextView;

    /**
     * The host passes in its shared bottom button, and this fragment relabels it and replaces its
     * click listener.
     */
    @Override
    public void setButton(Button button) {
        mButton = button;
        if (mButton != null) {
            mButton.setText(R.string.checkout_continue_shopping);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the checkout activity before starting HomeActivity leaves no
                    // checkout screen behind the home screen.
                    CheckoutConfirmationFragment.this.getActivity().finish();
                    CheckoutConfirmationFragment.this.startActivity(new Intent(
                            CheckoutConfirmationFragment.this.getActivity(), HomeActivity.class));
                }
            });
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContainer = inflater.inflate(R.layout.checkout_confirmation_fragment, container, false);
        // The fragment must be hosted by CheckoutActivity, and that activity's checkout data must
        // be non-null, because the session ID is read from it at once.
        mActivity = (CheckoutActivity) CheckoutConfirmationFragment.this.getActivity();
        mCheckoutRequestData = mActivity.getCheckoutRequestData();
        
        mOrderNumberTextView = (TextView) mContainer.findViewById(R.id.checkout_confirmation_fragment_order_number);
        mContextTextView = (TextView) mContainer.findViewById(R.id.checkout_confirmation_fragment_content);
        
        getThankyouInfo(mCheckoutRequestData.getSessionID());
        
        return mContainer;
    }

    /**
     * Sends a GET to checkout.egg/thankyou?sessionID=… on the SSL host; the handler gets the
     * container, loading and error view IDs plus the root view to search them in.
     */
    private void getThankyouInfo(final String sessionID) {
        String url = HttpConfig.getSSLHost().appendEncodedPath("checkout.egg/thankyou")
                .appendQueryParameter("sessionID", sessionID)
                .build().toString();
        
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // parse the nested thank-you body.
        Type typeList = new TypeToken<MessageEntity<UIThankyouInfoEntity>>(){}.getType();
        NeweggHttpClient.getClient().get(url,
                new NeweggResponseHandler<MessageEntity<UIThankyouInfoEntity>>(typeList, 
                        R.id.container, R.id.loading_layout, R.id.error_view, mContainer) {

            @Override
            public void onStart() {
                super.onStart();
                if(mButton != null){
                    mButton.setEnabled(false);
                }
            }

            @Override
            public void onSuccess(final MessageEntity<UIThankyouInfoEntity> result) {
                super.onSuccess(result);
                if(mActivity != null){
                    if(mButton != null){
                        mButton.setEnabled(true);
                    }
                    // Without a body the cart is left as it is, and a toast appears only if the
                    // server sent a non-empty description.
                    if (result == null || result.getBody() == null) {
                        if (result != null && !StringUtil.isEmpty(result.getDescription())) {
                            MyToast.show(result.getDescription(), Toast.LENGTH_LONG);
                        }
                    } else {
                        // The cart is emptied and saved only after the thank-you body arrives, so
                        // the copy on disk matches the emptied cart.
                        ShoppingCartManager.clearCart();
                        ShoppingCartManager.saveToDisk();
                        buildUI(result.getBody());
                    }
                }
            }

            @Override
            public void onRetryClickedListener() {
                // A retry repeats the request with the same captured session ID.
                getThankyouInfo(sessionID);
            }
        });
    }
    
    /**
     * For orders 101 and 102 the loop builds "Order#: 101, 102," and the substring drops the last
     * comma; CRLF and the submitted date follow. The order text is set only when the list exists.
     */
    private void buildUI(UIThankyouInfoEntity body) {
        String strOrderInfo = "Order#:";
        if(body.getOrderInfoList() != null){
            for(UIOrderInfoEntity info : body.getOrderInfoList()){
                strOrderInfo += " "+info.getSoNumber() +",";
            }
            strOrderInfo = strOrderInfo.substring(0, strOrderInfo.length()-1);
            strOrderInfo += "\r\n" + body.getSubmittedDate();
            mOrderNumberTextView.setText(strOrderInfo);
        }
        
        // The listing text is set only when present; otherwise the layout's own text stays.
        if(body.getSeeListing() != null){
            mContextTextView.setText(body.getSeeListing());
        }
        
    }

}
