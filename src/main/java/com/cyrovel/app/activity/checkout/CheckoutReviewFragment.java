/*
 * Runs the final review step of checkout and submits the order. onCreateView binds the views and
 * takes the request entity from the host CheckoutActivity. getCheckoutData posts that request and
 * keeps the reply in mCheckoutResultData, shows a dialog for notes and removed items, then calls
 * buildUI to fill the addresses, payment, per-shipment item lists and fee summary. Changing a
 * shipping method goes out to CheckoutUpdateShippingChargeActivity, and its result rewrites the
 * request's default methods before the data is fetched again. sumbitOrder copies the shown zip and
 * payterms into the request, checks the CVV2 for cards, and posts the order. Most helpers read
 * mCheckoutResultData, so they need a fetched result first.
 */
package com.cyrovel.app.activity.checkout;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.CyroVelApp;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.information.HtmlActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.paypal.PayPalManager;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.app.activity.shoppingcart.UpdateShippingChargeActivity;
import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.checkout.UICheckoutInfoEntity;
import com.cyrovel.lib.entity.checkout.UICheckoutResultEntity;
import com.cyrovel.lib.entity.checkout.UINoteItemInfoEntity;
import com.cyrovel.lib.entity.checkout.UIOrderDefaultShippingMethodInfoEntity;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.cyrovel.lib.entity.common.UIOrderInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MPEMessageDetailInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.common.ssl.PaymentCodeEntity;
import com.cyrovel.lib.entity.order.UIOrderItemInfoEntity;
import com.cyrovel.lib.entity.order.UIProhibitedInfoEntity;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Review page of checkout. It is built from the server's checkout result and edits the shared
 * request entity in place before each post.
 */
public class CheckoutReviewFragment extends CheckoutBaseFragment {
    /**
     * Request code for the shipping charge screen, started from setOrderShippingCharge and matched
     * again in onActivityResult.
     */
    public static final int REQUEST_CODE_SHIPPING_SHARGE = 10;
    /**
     * Intent extra key that carries one order's shipping-method list to the shipping charge
     * screen.
     */
    public static final String EXTRA_CHECKOUT_SHIPPING_METHOD_LIST = "EXTRA_CHECKOUT_SHIPPING_METHOD_LIST";
    /**
     * Host activity, cast in onCreateView. It handles step navigation and owns the request entity,
     * and the network callbacks check it for null before using it.
     */
    private CheckoutActivity mActivity;
    private View mContainer;
    private ViewGroup mShippingContainer;
    private TextView mNoteTextView;
    private ImageView mNoteImageView;
    private TextView mShipToTextView;
    private ImageView mShipToEditImageView;
    private TextView mShipToTitleTextView;
    private CheckBox mAdultMessageCheckBox;
    private CheckBox mAcceptTermsCheckBox;
    private TextView mAcceptTermsTextView;
    private TextView mBillToTextView;
    private ImageView mBillToEditImageView;
    private TextView mBillToTitleTextView;

    private TextView mSubTotalTitleTextView;
    private TextView mSubTotalPriceTextView;
    private TextView mShippingChargeTextView;
    private TextView mTaxTextView;
    private TextView mTotalPriceTextView;
    private TextView mEwraTextView;
    private TextView mFlashCashTextView;

    private ImageView mFlashCashEditImageView;
    private View mFlashCashLayout;

    private EditText mCvv2EditText;
    private View mCvv2Layout;
    private TextView mPaymentTextView;
    private TextView mPaymentTitleTextView;
    private ImageView mEditImageView;

    private TextView mOrderSummaryTextView;

    private View mShipToView;
    private View mBillToView;
    private View mPaymentView;
    private View mNoteView;


    private Typeface mOpensansFont;
    private LayoutInflater mInflater;
    /**
     * Modal spinner shown only while an order is being submitted.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Shared action button supplied by the host through setButton. It can be null before that
     * call, so every use checks for null first.
     */
    private Button mButton;

    /**
     * Request entity from the host activity. Zip code, payterms, CVV2 and default shipping methods
     * are written into it before it is posted.
     */
    private UICheckoutDataForIpadEntity mCheckoutRequestData;
    /**
     * Last checkout result from the server. It stays null until the first successful fetch, and
     * isFirstLoadData depends on that.
     */
    private UICheckoutInfoEntity mCheckoutResultData;

    @Override
    public void setButton(Button button) {
        this.mButton = button;
        mButton.setText(R.string.checkout_submit_order);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumbitOrder();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflated without a parent and returned as the fragment's view. The network handler also
        // gets it so it can find the loading and error views.
        mContainer = inflater.inflate(R.layout.checkout_review_fragment, null);
        // The condensed font is loaded from assets each time the view is created and is applied to
        // the section titles in buildUI.
        mOpensansFont = Typeface.createFromAsset(getActivity().getAssets(), "font/opensans-condlight.ttf");
        mActivity = (CheckoutActivity) getActivity();
        // Taken from the activity rather than created here, so edits made on this page go into the
        // request the activity holds.
        mCheckoutRequestData = mActivity.getCheckoutRequestData();
        mShippingContainer = (ViewGroup) mContainer.findViewById(R.id.checkout_review_fragemnt_shipping_container);

        mShipToView = mContainer.findViewById(R.id.checkout_review_fragment_ship_to);
        mBillToView = mContainer.findViewById(R.id.checkout_review_fragment_bill_to);
        mPaymentView = mContainer.findViewById(R.id.checkout_review_fragment_payment);
        mNoteView = mContainer.findViewById(R.id.checkout_review_fragment_note_layout);

        mNoteTextView = (TextView) mNoteView.findViewById(R.id.checkout_review_fragment_note_TextView);
        mNoteImageView = (ImageView) mNoteView.findViewById(R.id.checkout_review_fragment_note_imageView);

        // The ship-to and bill-to blocks reuse one address cell layout, so the same view IDs are
        // looked up under two different parent views.
        mShipToTextView = (TextView) mShipToView.findViewById(R.id.checkout_review_fragment_address_cell_address);
        mShipToTitleTextView = (TextView) mShipToView.findViewById(R.id.checkout_review_fragment_address_cell_title);
        mShipToEditImageView = (ImageView) mShipToView.findViewById(R.id.checkout_review_fragment_address_cell_edit);

        mBillToTextView = (TextView) mBillToView.findViewById(R.id.checkout_review_fragment_address_cell_address);
        mBillToTitleTextView = (TextView) mBillToView.findViewById(R.id.checkout_review_fragment_address_cell_title);
        mBillToEditImageView = (ImageView) mBillToView.findViewById(R.id.checkout_review_fragment_address_cell_edit);

        mPaymentTextView = (TextView) mPaymentView.findViewById(R.id.checkout_review_fragment_payment_cell_content);
        mPaymentTitleTextView = (TextView) mPaymentView.findViewById(R.id.checkout_review_fragment_payment_cell_title);
        mEditImageView = (ImageView) mPaymentView.findViewById(R.id.checkout_review_fragment_payment_cell_edit);
        mCvv2EditText = (EditText) mPaymentView.findViewById(R.id.checkout_review_fragment_payment_cell_cvv2);
        mCvv2Layout = mPaymentView.findViewById(R.id.checkout_review_fragment_payment_cell_cvv2_layout);
        mOrderSummaryTextView = (TextView) mContainer.findViewById(R.id.checkout_review_fragemnt_order_summary);
        mSubTotalTitleTextView = (TextView) mContainer.findViewById(R.id.shopping_cart_subTotal_tilte);
        mSubTotalPriceTextView = (TextView) mContainer.findViewById(R.id.shopping_cart_subTotal_price);
        mShippingChargeTextView = (TextView) mContainer.findViewById(R.id.shopping_cart_shipping_charge_price);
        mTaxTextView = (TextView) mContainer.findViewById(R.id.shopping_cart_tax_price);
        mTotalPriceTextView = (TextView) mContainer.findViewById(R.id.shopping_cart_total_price);
        mEwraTextView = (TextView) mContainer.findViewById(R.id.shopping_cart_ewra_price);
        mFlashCashTextView = (TextView) mContainer.findViewById(R.id.shopping_cart_flashCash_price_textView);
        mFlashCashEditImageView = (ImageView) mContainer.findViewById(R.id.shopping_cart_flashCash_edit);
        mFlashCashLayout = mContainer.findViewById(R.id.shopping_cart_flashCash_price_row);

        mAdultMessageCheckBox = (CheckBox) mContainer.findViewById(R.id.checkout_review_fragemnt_AdultMessage_checkbox);

        mAcceptTermsCheckBox = (CheckBox) mContainer.findViewById(R.id.checkout_review_fragemnt_Agree_checkbox);
        mAcceptTermsTextView = (TextView) mContainer.findViewById(R.id.checkout_review_fragemnt_Agree_textView);

        // The dialog cannot be cancelled by the back key or by touching outside, so it stays up
        // until onFinish of the order post dismisses it.
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Submitting...");


        // The terms text and its two links do not depend on server data, so they are set once per
        // view creation.
        setAcceptTerms();
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only while attached to an activity.
        if (getSherlockActivity() != null && isAdded()) {
            // If a result is already cached from an earlier view, the screen is rebuilt from it at
            // once. The server is asked again either way.
            if (!isFirstLoadData()) {
                buildUI(mCheckoutResultData);
            }
            getCheckoutData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the updated result from the shipping charge screen is handled. Any other result
        // code leaves the page as it is.
        if (requestCode == REQUEST_CODE_SHIPPING_SHARGE && resultCode == UpdateShippingChargeActivity.RESULT_DEFAULT_SHIPPING_METHOD_UPDATED) {
            // The chosen method comes back as an extra under "EXTRA_SELECTED_SHIPPING_METHOD".
            UIShippingMethodInfoEntity selectedShippingMethod = (UIShippingMethodInfoEntity) data.getExtras().get("EXTRA_SELECTED_SHIPPING_METHOD");
            // Marks the chosen method as default in the cached result and writes the default list
            // into the request. The refetch after it then has the server recompute charges and
            // totals.
            updateDefaultShippingMethod(selectedShippingMethod);
            getCheckoutData();
        }
    }

    /**
     * Posts the request to the checkoutforipad endpoint and parses the reply as a message wrapping
     * a checkout info body. The handler gets the container, loading-layout and error-view IDs
     * along with the root view.
     */
    private void getCheckoutData() {
        String url = HttpConfig.getSSLHost().appendPath("checkoutforipad.egg").build().toString();
        Type typeList = new TypeToken<MessageEntity<UICheckoutInfoEntity>>() {
        }.getType();
        NeweggHttpClient.getClient().postJson(url, mCheckoutRequestData, new NeweggResponseHandler<MessageEntity<UICheckoutInfoEntity>>(typeList, R.id.container, R.id.loading_layout, R.id.error_view, mContainer) {
            @Override
            public void onStart() {
                if (mActivity != null) {
                    // On the first load the handler's own start behaviour runs. On later loads
                    // only the action-bar spinner turns on, so the current content stays on
                    // screen.
                    if (isFirstLoadData()) {
                        super.onStart();
                    } else {
                        mActivity.setSupportProgressBarIndeterminateVisibility(true);
                    }
                    if (mButton != null) {
                        // The submit button stays disabled while data loads. After a successful
                        // build, setSubmitButton in buildUI sets it again.
                        mButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onSuccess(MessageEntity<UICheckoutInfoEntity> data) {
                super.onSuccess(data);
                if (mActivity != null) {
                    if (data != null && data.getBody() != null) {
                        // Stored before the dialog and the UI build, because setGobalError changes
                        // this object's orders and buildUI reads it.
                        mCheckoutResultData = data.getBody();
                        // Runs before buildUI so that removed items are already gone from the
                        // cached orders. The item count and the lists then leave them out.
                        setGobalError(data);
                        buildUI(mCheckoutResultData);
                        // The cart's stored zip code follows the default shipping address, but
                        // only when that address has a non-empty zip.
                        if (mCheckoutResultData.getDefaultShippingAddress() != null && !StringUtil.isEmpty(mCheckoutResultData.getDefaultShippingAddress().getZipCode())) {
                            ShoppingCartManager.updateZipCode(mCheckoutResultData.getDefaultShippingAddress().getZipCode());
                        }

                    } else if (data != null && !StringUtil.isEmpty(data.getDescription())) {
                        DialogUtil.showMessage(mActivity, data.getDescription());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mActivity != null) {
                    mActivity.setSupportProgressBarIndeterminateVisibility(false);
                }
            }

            @Override
            public void onRetryClickedListener() {
                // Retry repeats the same fetch with the current request.
                getCheckoutData();
            }
        });
    }

    /**
     * Zip code and payterms code are copied from the latest checkout result when it has them, so
     * the order uses what was shown on screen. Card payments must pass the CVV2 check first. PayPal
     * sends an empty CVV2.
     */
    private void sumbitOrder() {
        // Both values are copied only when the result has the matching object. Otherwise the
        // request keeps whatever it already held.
        if (mCheckoutResultData.getDefaultShippingAddress() != null) {
            mCheckoutRequestData.setZipCode(mCheckoutResultData.getDefaultShippingAddress().getZipCode());
        }
        if (mCheckoutResultData.getPaymentInfo() != null) {
            mCheckoutRequestData.setPaytermsCode(mCheckoutResultData.getPaymentInfo().getPaytermsCode());
        }
        // checkCCV2 shows its own error message. On failure the field gets focus, the soft
        // keyboard opens, and nothing is posted.
        if (!isPaypalCheckout()) {
            String cvv2 = mCvv2EditText.getText().toString().trim();
            if (checkCCV2(cvv2)) {
                mCheckoutRequestData.setcVV2Code(cvv2);
            } else {
                mCvv2EditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mCvv2EditText, 0);
                return;
            }
        }else{
            mCheckoutRequestData.setcVV2Code("");
        }
        // The same request entity is posted to the orders endpoint, with the CVV2 and the copied
        // zip and payterms values.
        String url = HttpConfig.getSSLHost().appendPath("ordersForIpad.egg").build().toString();
        Type typeList = new TypeToken<MessageEntity<UICheckoutResultEntity>>() {
        }.getType();
        // This handler is built with only the type, without view IDs. Progress here shows through
        // the modal dialog.
        NeweggHttpClient.getClient().postJson(url, mCheckoutRequestData, new NeweggResponseHandler<MessageEntity<UICheckoutResultEntity>>(typeList) {
            @Override
            public void onStart() {
                super.onStart();
                if (mButton != null) {
                    mButton.setEnabled(false);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(MessageEntity<UICheckoutResultEntity> data) {
                super.onSuccess(data);
                if (mActivity != null) {

                    if (data != null && data.getBody() != null) {
                        // A reply with a body counts as a placed order, and the activity moves to
                        // checkout step index 3.
                        mActivity.fragmentNavigation(3);
                    } else if (data != null && !StringUtil.isEmpty(data.getDescription())) {
                        DialogUtil.showMessage(mActivity, data.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failed request shows the handler's description of the error. onFinish still
                // runs afterwards.
                DialogUtil.showMessage(mActivity, getErrorDescption(error));
            }

            @Override
            public void onFinish() {
                // After every outcome, the dialog is dismissed and the button is enabled again so
                // the user can try once more.
                super.onFinish();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (mButton != null) {
                    mButton.setEnabled(true);
                }
            }

            @Override
            public void onRetryClickedListener() {
                // Retry runs the whole submit again, including the CVV2 check.
                sumbitOrder();
            }
        });
    }


    /**
     * Fills every section from the result in a fixed order. The two checkbox setters run before
     * setSubmitButton because it reads their visibility and checked state.
     */
    private void buildUI(UICheckoutInfoEntity data) {
        if (getItemQty() > 0) {
            setNoteInfo(data);
            setShipTo(data);
            setBillto(data);
            setPayment(data);
            setOrderList(mShippingContainer, data.getOrders());
            setPriceSummery(data);
            setAcceptTermsCheckBox(data);
            setAdultMessage(data);
            setSubmitButton(data);
            mContainer.setVisibility(View.VISIBLE);
        } else {
            // With zero units left, for example after every item was removed, the whole page is
            // hidden. Closing the error dialog then leads to the cart.
            mContainer.setVisibility(View.GONE);
        }

    }

    /**
     * The button is enabled only when the server allows the order and each visible checkbox is
     * checked. Hidden checkboxes are ignored. For example, if canPlaceOrder is true and terms are
     * checked but the adult box is visible and unchecked, the button is disabled.
     */
    private void setSubmitButton(final UICheckoutInfoEntity data) {
        if (mButton != null) {
            boolean acceptTerms = true;
            if (mAcceptTermsCheckBox.getVisibility() == View.VISIBLE) {
                if (!mAcceptTermsCheckBox.isChecked()) {
                    acceptTerms = false;
                }
            }
            if (mAdultMessageCheckBox.getVisibility() == View.VISIBLE) {
                if (!mAdultMessageCheckBox.isChecked()) {
                    acceptTerms = false;
                }
            }
            mButton.setEnabled(data.isCanPlaceOrder() && acceptTerms);
        }
    }

    private void setAcceptTermsCheckBox(final UICheckoutInfoEntity data) {
        // The box is checked again on every rebuild. The listener is set again too, so it holds
        // the latest result.
        mAcceptTermsCheckBox.setChecked(true);
        mAcceptTermsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking disables the button at once. Checking runs the full test again, so
                // the adult box still counts.
                if (isChecked) {
                    setSubmitButton(data);
                } else {
                    if (mButton != null) {
                        mButton.setEnabled(false);
                    }
                }
            }
        });
    }

    private void setAdultMessage(final UICheckoutInfoEntity data) {
        // The adult confirmation shows only when the server sends message text. The text becomes
        // the checkbox label, and the box starts checked.
        if (!StringUtil.isEmpty(data.getAmAdultMessage())) {
            mAdultMessageCheckBox.setText(data.getAmAdultMessage());
            mAdultMessageCheckBox.setChecked(true);
            mAdultMessageCheckBox.setVisibility(View.VISIBLE);
            mAdultMessageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setSubmitButton(data);
                    } else {
                        if (mButton != null) {
                            mButton.setEnabled(false);
                        }
                    }
                }
            });
        } else {
            mAdultMessageCheckBox.setVisibility(View.GONE);
        }
    }

    private void setNoteInfo(UICheckoutInfoEntity data) {
        if (data.getPaymentInfo() != null) {
            // A note with a logo shows only for the MasterCard and Visa payterms codes. Any other
            // code, or no payment info, hides the note.
            if (data.getPaymentInfo().getPaytermsCode().equalsIgnoreCase(PaymentCodeEntity.PAYTERMS_CODE_MASTERCARD)) {
                mNoteTextView.setText(CyroVelApp.getContext().getString(R.string.checkout_masterCard_note));
                mNoteImageView.setImageResource(R.drawable.mastercard_secure);
                mNoteView.setVisibility(View.VISIBLE);
            } else if (data.getPaymentInfo().getPaytermsCode().equalsIgnoreCase(PaymentCodeEntity.PAYTERMS_CODE_VISA)) {
                mNoteTextView.setText(CyroVelApp.getContext().getString(R.string.checkout_visa_note));
                mNoteImageView.setImageResource(R.drawable.verified_by_visa);
                mNoteView.setVisibility(View.VISIBLE);
            } else {
                mNoteView.setVisibility(View.GONE);
            }
        } else {
            mNoteView.setVisibility(View.GONE);
        }

    }

    private void setShipTo(UICheckoutInfoEntity data) {
        mShipToTitleTextView.setTypeface(mOpensansFont);
        // Section titles are set in code in upper case, with the condensed font.
        mShipToTitleTextView.setText("SHIP TO");

        // A PayPal checkout hides the ship-to edit icon. For cards the icon goes to step 0 with
        // the second argument set to true.
        if (isPaypalCheckout()) {
            mShipToEditImageView.setVisibility(View.GONE);
        } else {
            mShipToEditImageView.setVisibility(View.VISIBLE);
            mShipToEditImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mActivity.fragmentNavigation(0, true);
                }
            });
        }

        // The address text is set only when the result has a default shipping address. Otherwise
        // the view keeps its previous text.
        if (data.getDefaultShippingAddress() != null) {
            mShipToTextView.setText(formatAddressInfo(data.getDefaultShippingAddress()));
        }


    }

    private void setBillto(UICheckoutInfoEntity data) {
        mBillToTitleTextView.setTypeface(mOpensansFont);
        mBillToTitleTextView.setText("BILL TO");

        // PayPal bills to the PayPal account, so there is no address to edit. A card checkout with
        // no billing address leaves both views unchanged.
        if (isPaypalCheckout()) {
            mBillToTextView.setText(foramtPaypalInfo());
            mBillToEditImageView.setVisibility(View.GONE);
        } else {
            if (data.getDefaultBillingAddress() != null) {
                mBillToTextView.setText(formatAddressInfo(data.getDefaultBillingAddress()));
                mBillToEditImageView.setVisibility(View.VISIBLE);
                mBillToEditImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Editing the billing address goes to step 1.
                        mActivity.fragmentNavigation(1, true);
                    }
                });
            }

        }

    }

    private void setPayment(UICheckoutInfoEntity data) {
        mPaymentTitleTextView.setTypeface(mOpensansFont);

        // The CVV2 entry shows only for card payments, and sumbitOrder reads it only in that case.
        if (isPaypalCheckout()) {
            mPaymentTextView.setText(foramtPaypalInfo());
            mCvv2Layout.setVisibility(View.GONE);
        } else {
            if (data.getDefaultCreditCard() != null) {
                mPaymentTextView.setText(formatPaymentInfo(data.getDefaultCreditCard()));
                mCvv2Layout.setVisibility(View.VISIBLE);
            }
        }

        // The payment edit target depends on the payment type: PayPal goes to step 0 and cards go
        // to step 1.
        mEditImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isPaypalCheckout()) {
                    mActivity.fragmentNavigation(0, true);
                } else {
                    mActivity.fragmentNavigation(1, true);
                }
            }
        });
    }


    private void setPriceSummery(UICheckoutInfoEntity data) {
        mOrderSummaryTextView.setTypeface(mOpensansFont);
        // The subtotal label counts units, not lines. For 3 units it reads "Subtotal (<b>3</b>
        // items)". For 1 unit it ends in "item)".
        String subTotalDesc = "Subtotal (<b>" + getItemQty() + "</b>" + ((getItemQty() > 1) ? " items)" : " item)");
        mSubTotalTitleTextView.setText(Html.fromHtml(subTotalDesc));
        // Every amount is a display string from the server and is shown exactly as received.
        mSubTotalPriceTextView.setText(data.getCheckoutDisplayFeeInfo().getSubTotalAmount());
        mShippingChargeTextView.setText(data.getCheckoutDisplayFeeInfo().getShippingChargeTotalAmount());
        mTaxTextView.setText(data.getCheckoutDisplayFeeInfo().getTaxTotalAmount());
        mTotalPriceTextView.setText(data.getCheckoutDisplayFeeInfo().getTotalAmount());
        // The row for this amount is shown only when the server sends a non-empty value.
        if (!StringUtil.isEmpty(data.getCheckoutDisplayFeeInfo().getEwraTotalAmount())) {
            mEwraTextView.setText(data.getCheckoutDisplayFeeInfo().getEwraTotalAmount());
            mContainer.findViewById(R.id.shopping_cart_ewra_price_layout).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.shopping_cart_ewra_price_layout).setVisibility(View.GONE);
        }

        mFlashCashTextView.setText(data.getCheckoutDisplayFeeInfo().getPromotionCodeAmount());
        // The promotion row's edit icon is always hidden on this page.
        mFlashCashEditImageView.setVisibility(View.GONE);
        // The promotion row shows only when the amount is non-empty and not exactly "$0.00". A
        // value such as "-$5.00" shows it.
        if(!StringUtil.isEmpty(data.getCheckoutDisplayFeeInfo().getPromotionCodeAmount())&&!"$0.00".equals(data.getCheckoutDisplayFeeInfo().getPromotionCodeAmount())){
            mFlashCashLayout.setVisibility(View.VISIBLE);
        }else{
            mFlashCashLayout.setVisibility(View.GONE);
        }


    }

    private Spanned formatAddressInfo(UIAddressInfoEntity info) {
        String desc = "<b>" + info.getContactWith() + "</b><br>"
                + info.getAddress1() + (StringUtil.isEmpty(info.getAddress2()) ? "" : "<br>" + info.getAddress2()) + "<br>"
                + info.getCity() + " " + info.getState() + " " + info.getZipCode() + "<br>"
                + info.getExPhone();

        return Html.fromHtml(desc);
    }

    private Spanned foramtPaypalInfo() {
        // The PayPal account is looked up by the logged-in customer's login name and shown in
        // bold.
        String desc = "Paypal Account<br><b>" + PayPalManager.getInstance().getPayPalAccount(LoginManager.getInstance().getCustomerInfo().getLoginName()) + "</b>";
        return Html.fromHtml(desc);
    }

    /**
     * Card number and expiry, followed by a grey CVV2 label that sits above the CVV2 input in the
     * payment cell.
     */
    private Spanned formatPaymentInfo(UICreditCardPaymentInfoEntity info) {
        String desc = info.getCardNumber()
                + "<br>Exp.Date: " + info.getExpirationDate()
                + "<br><font color='#7F7F7F'>Security Code (CVV2) *</font>";
        return Html.fromHtml(desc);
    }

    /**
     * A null order list leaves the existing views in place. Otherwise every shipment cell is
     * rebuilt from scratch, so refetches do not add duplicates.
     */
    private void setOrderList(ViewGroup root, List<UIOrderInfoEntity> orders) {
        if (orders != null) {
            root.removeAllViews();
            int i = 0;
            for (final UIOrderInfoEntity order : orders) {
                i++;
                ViewGroup shippingView = (ViewGroup) mInflater.inflate(R.layout.checkout_review_fragment_shipping_cell, root, false);
                LinearLayout orderItemsLayout = (LinearLayout) shippingView.findViewById(R.id.checkout_shipping_items_layout);

                ImageView editImageView = (ImageView) shippingView.findViewById(R.id.checkout_shipping_edit);
                editImageView.setClickable(true);
                editImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing a shipment leaves checkout and goes back to the cart.
                        goToShoppingCart();
                    }
                });
                TextView titleTextView = (TextView) shippingView.findViewById(R.id.checkout_shipping_title);

                titleTextView.setTypeface(mOpensansFont);
                // With 2 orders the titles are "SHIPPING 1 OF 2" and "SHIPPING 2 OF 2". A single
                // order is titled "SHIPPING 1".
                if (orders.size() > 1) {
                    titleTextView.setText("SHIPPING " + i + " OF " + orders.size());
                } else {
                    titleTextView.setText("SHIPPING 1");
                }
                for (UIOrderItemInfoEntity product : order.getOrderItemInfoList()) {
                    setOrderItem(orderItemsLayout, product);
                }

                setOrderShippingCharge(shippingView, order);
                root.addView(shippingView);
            }
        }
    }

    /**
     * Shows the shipping method flagged as default for this order and lets the user pick another.
     * An order with no methods hides the row.
     */
    private void setOrderShippingCharge(final ViewGroup root, final UIOrderInfoEntity order) {
        View shippingChargeLayout = root.findViewById(R.id.checkout_shipping_shipingCharge_layout);
        if (order.getShippingMethodInfoList() != null && order.getShippingMethodInfoList().size() > 0) {
            UIShippingMethodInfoEntity defaultMethod = null;
            // The first method flagged as default is used. If none is flagged, the name line is
            // hidden and the charge text keeps its layout value.
            for (UIShippingMethodInfoEntity method : order.getShippingMethodInfoList()) {
                if (method.isDefault()) {
                    defaultMethod = method;
                    break;
                }
            }
            TextView shippingChargeView = (TextView) root.findViewById(R.id.checkout_shipping_shipingCharge);
            TextView shippingChargeDescView = (TextView) root.findViewById(R.id.checkout_shipping_shipingCharge_desc);
            if (defaultMethod != null) {
                shippingChargeView.setText(defaultMethod.getShippingChargeInfo());
                shippingChargeDescView.setText(defaultMethod.getName());
                shippingChargeDescView.setVisibility(View.VISIBLE);
            } else {
                shippingChargeDescView.setVisibility(View.GONE);
            }


            // Tapping opens the chooser with this order's full method list. The pick comes back
            // through onActivityResult.
            shippingChargeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mActivity, CheckoutUpdateShippingChargeActivity.class);
                    intent.putExtra(EXTRA_CHECKOUT_SHIPPING_METHOD_LIST, order.getShippingMethodInfoList());
                    startActivityForResult(intent, REQUEST_CODE_SHIPPING_SHARGE);
                }
            });


        } else {
            shippingChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one item row and adds it to the shipment's item list. It holds the image, an
     * optional sale-ends line, title, properties, notes, quantity, prices and any prohibited
     * warning.
     */
    private void setOrderItem(ViewGroup root, UIOrderItemInfoEntity product) {

        View orderItemView = mInflater.inflate(R.layout.checkout_review_fragment_shipping_cell_item, root, false);
        ImageView productImageView = (ImageView) orderItemView.findViewById(R.id.checkout_product_ImageView);
        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(product.getItemImage(), ImageUrlUtil.ImageSize.size_125dp), productImageView);

        final View saleEndsView = orderItemView.findViewById(R.id.checkout_sale_ends_layout);
        if (!StringUtil.isEmpty(product.getSaleEndsIn())) {
            saleEndsView.setVisibility(View.VISIBLE);
            TextView saleEndsTextView = (TextView) orderItemView.findViewById(R.id.checkout_sale_ends_desc);
            saleEndsTextView.setText(product.getSaleEndsIn());

        } else {
            saleEndsView.setVisibility(View.GONE);
        }


        TextView productNameTextView = (TextView) orderItemView.findViewById(R.id.checkout_item_product_name);

        // The title is trimmed of surrounding whitespace before display.
        productNameTextView.setText(product.getTitle().trim());


        LinearLayout productPropertyLayout = (LinearLayout) orderItemView.findViewById(R.id.checkout_item_property);
        if (!StringUtil.isEmpty(product.getPropertyValues())) {
            productPropertyLayout.setVisibility(View.VISIBLE);
            setProductProperty(productPropertyLayout, product.getPropertyValues());
        } else {
            productPropertyLayout.setVisibility(View.GONE);
        }


        LinearLayout productNoteLayout = (LinearLayout) orderItemView.findViewById(R.id.checkout_item_note);
        if (product.getNotes() != null && product.getNotes().size() > 0) {
            productNoteLayout.setVisibility(View.VISIBLE);
            setProductNote(productNoteLayout, product.getNotes());
        } else {
            productNoteLayout.setVisibility(View.GONE);
        }

        TextView productQtyTextView = (TextView) orderItemView.findViewById(R.id.checkout_item_product_Qty);
        productQtyTextView.setText(String.valueOf(product.getQuantity()));

        TextView productExtendPriceTextView = (TextView) orderItemView.findViewById(R.id.checkout_item_product_extend_price);
        // The extended price is always shown.
        productExtendPriceTextView.setText(product.getExtendPriceInfo());

        TextView productUnitPriceTextView = (TextView) orderItemView.findViewById(R.id.checkout_item_product_unit_price);
        // The unit price shows only for quantities above 1, for example quantity 2 shows both
        // prices.
        if (product.getQuantity() > 1) {
            productUnitPriceTextView.setVisibility(View.VISIBLE);
            productUnitPriceTextView.setText(product.getUnitPriceInfo());
        } else {
            productUnitPriceTextView.setVisibility(View.GONE);
        }

        setProhibitedInfo(orderItemView, product.getProhibitedInfo());


        root.addView(orderItemView);
    }

    private void setProhibitedInfo(View orderItemView, final UIProhibitedInfoEntity uiProhibitedInfoEntity) {
        View errorView = orderItemView.findViewById(R.id.checkout_product_unit_error_layout);
        TextView errorTextView = (TextView) orderItemView.findViewById(R.id.checkout_product_unit_error_textView);
        // The warning block shows when the item has prohibited info with non-null warning content.
        if (uiProhibitedInfoEntity != null && uiProhibitedInfoEntity.getWarningContent() != null) {
            errorView.setVisibility(View.VISIBLE);
            errorTextView.setText(uiProhibitedInfoEntity.getWarningContent());
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Splits "Color:Red,Size:L" into two rows, "Color: Red" and "Size: L". The key and its colon,
     * which is length + 1 characters, are grey. An entry with no colon is skipped, and "a:b:c"
     * shows only "a: b".
     */
    private void setProductProperty(ViewGroup viewGroup, String propertyValues) {
        String[] propertyArray = propertyValues.split(",");
        if (propertyArray != null && propertyArray.length > 0) {
            for (String property : propertyArray) {
                View view = mInflater.inflate(R.layout.shopping_cart_shipping_cell_item_property, null);
                TextView keyTextView = (TextView) view.findViewById(R.id.property_textView);
                String[] keyValue = property.split(":");
                if (keyValue.length > 1) {
                    SpannableString ss = new SpannableString(keyValue[0] + ": " + keyValue[1]);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 0, keyValue[0].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    keyTextView.setText(ss);
                    viewGroup.addView(view);
                }
            }
        }
    }

    /**
     * Adds one grey TextView per note, with the text "Note: " followed by its summary.
     */
    private void setProductNote(ViewGroup viewGroup, List<UINoteItemInfoEntity> notes) {
        for (UINoteItemInfoEntity note : notes) {
            TextView noteTextView = new TextView(getActivity());
            noteTextView.setTextColor(getResources().getColor(R.color.text_gray));
            noteTextView.setText("Note: " + note.getSummary());
            viewGroup.addView(noteTextView);
        }
    }

    /**
     * Collects the body's note summaries, the response description once for each detail message
     * that has either of the two codes, and the promotion-code message. It also handles the items
     * the server removed.
     */
    private void setGobalError(MessageEntity<UICheckoutInfoEntity> data) {
        List<UIOrderItemInfoEntity> removedList = data.getBody().getRemovedItems();
        List<String> errorList = new ArrayList<String>();

        if (data.getBody().getNotes() != null) {
            for (UINoteItemInfoEntity note : data.getBody().getNotes()) {
                errorList.add(note.getSummary());
            }
        }

        if (data.getMessageInfo() != null && data.getMessageInfo().getDetailMessages() != null) {
            for (MPEMessageDetailInfoEntity detail : data.getMessageInfo().getDetailMessages()) {
                if (detail.getMessageCode().equalsIgnoreCase("301224")) {
                    if (data.getDescription() != null) {
                        errorList.add(data.getDescription());
                    }
                } else if(detail.getMessageCode().equalsIgnoreCase("301219")){
                    if (data.getDescription() != null) {
                        errorList.add(data.getDescription());
                    }
                }
            }
        }

        if(!StringUtil.isEmpty(data.getBody().getPCodeRelateMessage())){
            errorList.add( data.getBody().getPCodeRelateMessage());
        }

        // Shows a dialog only if there are removed items or collected messages. Otherwise nothing
        // is shown.
        boolean hasRemovedItemError = false;
        if (removedList != null && removedList.size() > 0) {
            hasRemovedItemError = true;
        }
        boolean hasGlobalError = false;
        if (errorList != null && errorList.size() > 0) {
            hasGlobalError = true;
        }

        if (hasRemovedItemError || hasGlobalError) {
            LinearLayout layoutView = (LinearLayout) mInflater.inflate(R.layout.shopping_cart_global_error, null);

            if (hasRemovedItemError) {
                View outOfStockErrorView = layoutView.findViewById(R.id.shopping_cart_global_error_outOfStock_layout);
                outOfStockErrorView.setVisibility(View.VISIBLE);
                LinearLayout productListView = (LinearLayout) layoutView.findViewById(R.id.shopping_cart_global_error_productList_layout);

                // Each removed item is listed, then taken out of the cached orders and out of the
                // stored cart. The cart is saved to disk after each removal.
                for (UIOrderItemInfoEntity removedItem : removedList) {
                    LinearLayout productView = (LinearLayout) mInflater.inflate(R.layout.shopping_cart_global_error_cell, null);
                    ImageView productImageView = (ImageView) productView.findViewById(R.id.shopping_cart_global_error_cell_product_image);
                    TextView productNameTextView = (TextView) productView.findViewById(R.id.shopping_cart_global_error_cell_product_name);

                    ImageLoaderUtil.displayImage(removedItem.getImageUrl(), productImageView);
                    productNameTextView.setText(Html.fromHtml(removedItem.getTitle()));
                    productListView.addView(productView);
                    removeItem(removedItem.getItemNumber());
                    ShoppingCartManager.removeItem(removedItem.getItemNumber());
                    ShoppingCartManager.saveToDisk();
                }
            }

            if (hasGlobalError) {
                View topErrorView = layoutView.findViewById(R.id.shopping_cart_global_error_layout);
                TextView topErrorTextView = (TextView) topErrorView.findViewById(R.id.shopping_cart_global_error_content);
                topErrorView.setVisibility(View.VISIBLE);
                String errors = "";
                for (String error : errorList) {
                    // Messages are joined with line breaks, including one after the last, and
                    // rendered as HTML.
                    errors += error + "<br>";
                }
                topErrorTextView.setText(Html.fromHtml(errors));
            }
            // The divider shows only when both the removed-items section and the message section
            // are visible.
            if (hasRemovedItemError && hasGlobalError) {
                layoutView.findViewById(R.id.shopping_cart_global_error_divide_line).setVisibility(View.VISIBLE);
            } else {
                layoutView.findViewById(R.id.shopping_cart_global_error_divide_line).setVisibility(View.GONE);
            }

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutView);

            Button closeButton = (Button) layoutView.findViewById(R.id.shopping_cart_global_error_close_button);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // If no units are left after the removals, closing the dialog goes to the
                    // cart, since the hidden page has nothing to show.
                    if (getItemQty() == 0) {
                        goToShoppingCart();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * The two link ranges are computed from the lengths of the joined pieces. Changing any piece
     * keeps the spans on the right words. Each link opens HtmlActivity with a page title and a
     * bundled asset page.
     */
    private void setAcceptTerms() {
        final String start = "I agree to CyroVel's ";
        final String terms = "Terms and Conditions";
        final String and = " and ";
        final String privacyPolicy = "Privacy Policy";
        SpannableString ss = new SpannableString(start + terms + and + privacyPolicy);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, HtmlActivity.class);
                intent.putExtra("INTENT_KEY_PAGE_NAME", getString(R.string.term_conditions_page_title));
                intent.putExtra("INTENT_KEY_URL", "file:///android_asset/terms_conditions.html");
                startActivity(intent);
            }
        }, start.length(), (start + terms).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, HtmlActivity.class);
                intent.putExtra("INTENT_KEY_PAGE_NAME", getString(R.string.privacy_policy_page_title));
                intent.putExtra("INTENT_KEY_URL", "file:///android_asset/privacy_policy.html");
                startActivity(intent);
            }
        }, (start + terms + and).length(), (start + terms + and + privacyPolicy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAcceptTermsTextView.setClickable(true);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        mAcceptTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mAcceptTermsTextView.setText(ss);
    }

    /**
     * In each order, only the first item whose number matches is removed, ignoring case. The break
     * stops the loop right after the list it is iterating has been changed.
     */
    private void removeItem(String itemNumber) {
        for (UIOrderInfoEntity order : mCheckoutResultData.getOrders() == null
                ? new ArrayList<UIOrderInfoEntity>() : mCheckoutResultData.getOrders()) {
            for (UIOrderItemInfoEntity item : order.getOrderItemInfoList()) {
                if (item.getItemNumber().equalsIgnoreCase(itemNumber)) {
                    order.getOrderItemInfoList().remove(item);
                    break;
                }
            }
        }
    }


    /**
     * Counts units, not lines. Items with quantities 2 and 1, in one order or two, give 3; no
     * orders give 0. It reads mCheckoutResultData directly, so it must only be called after a
     * checkout result has arrived.
     */
    private int getItemQty() {
        int count = 0;
        for (UIOrderInfoEntity order : mCheckoutResultData.getOrders() == null
                ? new ArrayList<UIOrderInfoEntity>() : mCheckoutResultData.getOrders()) {
            for (UIOrderItemInfoEntity item : order.getOrderItemInfoList()) {
                count += item.getQuantity();
            }
        }
        return count;
    }

    /**
     * True until a fetch has succeeded. It chooses between the full loading state and the
     * action-bar spinner.
     */
    private boolean isFirstLoadData() {
        return mCheckoutResultData == null;
    }

    // Payterms code "020" marks a PayPal checkout
    private boolean isPaypalCheckout() {
        return mCheckoutRequestData.getPaytermsCode() != null && mCheckoutRequestData.getPaytermsCode().equalsIgnoreCase(PaymentCodeEntity.PAYTERMS_CODE_PAYPAL);
    }

    // Codes 001-003 take a 3-digit CVV2, code 004 takes 3 or 4 digits
    private boolean checkCCV2(String cvv2) {
        boolean result = false;
        // Empty input shows the empty message. Non-numeric input, a wrong length, or a payterms
        // code not listed below falls through to the invalid message. For example, "1234" passes
        // for American Express and fails for Visa.
        if (StringUtil.isEmpty(cvv2)) {
            DialogUtil.showMessage(mActivity, CyroVelApp.getContext().getString(R.string.checkout_cvv2_empty));
            return result;
        }
        if (StringUtil.isNumber(cvv2)) {
            String paytermsCode = mCheckoutRequestData.getPaytermsCode();
            if (paytermsCode.equalsIgnoreCase(PaymentCodeEntity.PAYTERMS_CODE_VISA)
                    || paytermsCode.equalsIgnoreCase(PaymentCodeEntity.PAYTERMS_CODE_MASTERCARD)
                    || paytermsCode.equalsIgnoreCase(PaymentCodeEntity.PAYTERMS_CODE_DISCOVER)) {
                if (cvv2.length() == 3) {
                    return true;
                }
            } else if(paytermsCode.equalsIgnoreCase(PaymentCodeEntity.PAYTERMS_CODE_AMERICAN_EXPRESS)){
                if (cvv2.length() == 3 || cvv2.length() == 4) {
                    return true;
                }
            }
        }

        DialogUtil.showMessage(mActivity, CyroVelApp.getContext().getString(R.string.checkout_cvv2_invalid));
        return result;
    }

    /**
     * Marks the picked method as default in the cached orders, then writes one default-method
     * entry per order into the request for the next fetch.
     */
    private void updateDefaultShippingMethod(UIShippingMethodInfoEntity selectedItem) {
        for (UIOrderInfoEntity order : mCheckoutResultData.getOrders()) {
            if (order.getShippingMethodInfoList() != null) {
                for (UIShippingMethodInfoEntity method : order.getShippingMethodInfoList()) {
                    // A method matches on code, order item type and charge text, ignoring case.
                    // Only the order that holds the match has its defaults cleared, so each order
                    // keeps at most one default.
                    if (selectedItem.getCode().equalsIgnoreCase(method.getCode())
                            && selectedItem.getOrderItemType() == method.getOrderItemType()
                            && selectedItem.getShippingChargeInfo().equalsIgnoreCase(method.getShippingChargeInfo())) {
                        for (UIShippingMethodInfoEntity entity : order.getShippingMethodInfoList()) {
                            entity.setDefault(false);
                        }
                        method.setDefault(true);
                        break;
                    }
                }
            }
        }

        List<UIOrderDefaultShippingMethodInfoEntity> shippingMethodList = new ArrayList<UIOrderDefaultShippingMethodInfoEntity>();
        // Each order adds the first method flagged as default, so two orders with defaults give
        // two entries. An order with no default adds none.
        for (UIOrderInfoEntity order : mCheckoutResultData.getOrders()) {
            if (order.getShippingMethodInfoList() != null) {
                for (UIShippingMethodInfoEntity method : order.getShippingMethodInfoList()) {
                    if (method.isDefault()) {
                        UIOrderDefaultShippingMethodInfoEntity defaultMethodInfo = new UIOrderDefaultShippingMethodInfoEntity();
                        defaultMethodInfo.setDefaultShippingMethod(method.getCode());
                        defaultMethodInfo.setOrderItemType(method.getOrderItemType());
                        defaultMethodInfo.setMaunalMethod(method.isMaunalMethod());
                        defaultMethodInfo.setEggSaverOrder(method.isEggSaverOrder());
                        defaultMethodInfo.setSamDayOrder(method.isSamDayOrder());
                        defaultMethodInfo.setSellerId(method.getSellerId());
                        shippingMethodList.add(defaultMethodInfo);
                        break;
                    }
                }
            }
        }
        // Replaces the request's previous default-method list. The server sees it on the
        // getCheckoutData call that follows.
        mCheckoutRequestData.setOrderDefaultShippingMethodInfoList(shippingMethodList);
    }

    /**
     * Opens the cart and finishes the checkout activity, so Back does not return to this page.
     */
    private void goToShoppingCart() {
        if (mActivity != null) {
            startActivity(new Intent(mActivity, ShoppingCartActivity.class));
            mActivity.finish();
        }
    }

}
