/*
 * Lets the shopper add and remove FlashCash promotion codes on the shopping cart and shows the
 * codes the server accepted, with their discounts and the total. onCreate takes the last cart
 * result from the intent and the cart request data from ShoppingCartManager, stamping the
 * logged-in customer on it. Adding or removing a code edits the request's promotion code list and
 * posts the whole cart to the server. A successful reply replaces the stored result, redraws the
 * list unless the reply carries a message, and syncs the cart. Leaving by back or home returns the
 * latest result to the caller.
 */
package com.cyrovel.app.activity.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.lib.entity.common.UIShoppingCartPromotionCodeInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartDataInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartInfoEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FlashCashActivity extends BaseActivity {
	public static final String EXTRA_UPDATED_CART_DATA = "EXTRA_UPDATED_CART_DATA";
    private final int MAX_PROMO_QTY = 10;
	private Button mApplayCodeButton;
	private Typeface mOpensansFont;
	private EditText mPromoCodeEditText;
	private TextView mTitleTextView;
	private TextView mTotalPriceTextView;
	private ViewGroup mPCodeViewGroup;
	private UIShoppingCartInfoEntity mShoppingCartResultInfo;
	private UIShoppingCartDataInfoEntity mShoppingCartData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("FlashCash");
		setContentView(R.layout.flash_cash);
		mOpensansFont = Typeface.createFromAsset(getAssets(), "font/opensans-condlight.ttf");

		mShoppingCartResultInfo = (UIShoppingCartInfoEntity) this.getIntent().getExtras().get("EXTRA_CART_RESULT_INFO");
		mShoppingCartData = ShoppingCartManager.getCartData();
		// When no customer is logged in, the cart data keeps whatever customer number and login
		// name it already had.
		if (LoginManager.getInstance().getCustomerInfo() != null) {
			mShoppingCartData.setCustomerNumber(LoginManager.getInstance().getCustomerInfo().getCustomerNumber());
			mShoppingCartData.setLoginName(LoginManager.getInstance().getCustomerInfo().getLoginName());
		}

		mTitleTextView = (TextView) findViewById(R.id.flash_cash_title_textView);
		mTotalPriceTextView = (TextView) findViewById(R.id.flash_cash_total_price_textView);
		mPromoCodeEditText = (EditText) findViewById(R.id.flash_cash_code_editText);
		mApplayCodeButton = (Button) findViewById(R.id.flash_cash_apply_button);
		mPCodeViewGroup = (ViewGroup) findViewById(R.id.flash_cash_code_list_layout);

		mTitleTextView.setTypeface(mOpensansFont);

		mApplayCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pCode = mPromoCodeEditText.getText().toString();
				if (!StringUtil.isEmpty(pCode)) {
					List<String> promoList = mShoppingCartData.getPromotionCodeList();
					if (promoList == null) {
						promoList = new ArrayList<String>();
					}
					// Checked before the code is normalised or looked up, so with 10 codes already
					// in the list the dialog appears even for a code that is already applied.
					if (promoList.size() == MAX_PROMO_QTY) {
						DialogUtil.showMessage(FlashCashActivity.this,
								String.format("Sorry, you may insert only up to %s FlashCash at a time.", MAX_PROMO_QTY));
					} else {
						// Codes are stored upper-cased and trimmed, so " ab12" becomes "AB12"; a
						// code already in the list is not added twice, but the cart is still
						// posted.
						pCode = pCode.toUpperCase().trim();
						if (!promoList.contains(pCode))
							promoList.add(pCode);
						mShoppingCartData.setPromotionCodeList(promoList);
						getShoppingCartData(mShoppingCartData);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mPromoCodeEditText.getWindowToken(), 0);
					}
				}
			}
		});
		buildUI(this.mShoppingCartResultInfo);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goBack();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_UPDATED_CART_DATA, this.mShoppingCartResultInfo);
		// Result code 101 carries the latest cart result; back and home both come here, so the
		// caller gets the result however the screen is left.
		this.setResult(101, intent);
		finish();
	}

	private void buildUI(UIShoppingCartInfoEntity shoppingCartResultInfo) {
		// Rows are rebuilt from scratch on every call, so the list mirrors only the result passed
		// in.
		mPCodeViewGroup.removeAllViews();
		if (shoppingCartResultInfo.getShoppingCartPromotionCodeInfoList() != null) {
			/*
			 * SuccessfulApplied "true" promo code only can be display
			 */
			for (final UIShoppingCartPromotionCodeInfoEntity info : shoppingCartResultInfo.getShoppingCartPromotionCodeInfoList()) {
				if (info.isSuccessfulApplied()) {
					View pCodeItemView = LayoutInflater.from(this).inflate(R.layout.flash_cash_pcode_item, mPCodeViewGroup, false);
					final TextView pCodeTextView = (TextView) pCodeItemView.findViewById(R.id.flash_cash_pCode_textView);
					TextView descTextView = (TextView) pCodeItemView.findViewById(R.id.flash_cash_desc_textView);
					TextView discountTextView = (TextView) pCodeItemView.findViewById(R.id.flash_cash_discount_textView);
					ImageView removeImageView = (ImageView) pCodeItemView.findViewById(R.id.flash_cash_remove_imageView);
					pCodeTextView.setText(info.getPromotionCode());
					if (!info.isHidePromoCodeDiscount()) {
						descTextView.setText(info.getPromotionType());
						descTextView.setVisibility(View.VISIBLE);
						// A zero discount is shown as is and any other gets a minus sign, so
						// "$5.00" appears as "-$5.00".
						if (info.getDiscount().equalsIgnoreCase("$0.00")) {
							discountTextView.setText(info.getDiscount());
						} else {
							discountTextView.setText("-" + info.getDiscount());
						}
					} else {
						descTextView.setVisibility(View.GONE);
						// With the discount hidden, the row shows "apply" in place of an amount
						// and drops the description.
						discountTextView.setText("apply");
					}
					removeImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Matches the row's displayed code ignoring case and removes only the
							// first match, leaving the loop right after the removal.
							for (String code : mShoppingCartData.getPromotionCodeList()) {
								if (code.equalsIgnoreCase(pCodeTextView.getText().toString())) {
									mShoppingCartData.getPromotionCodeList().remove(code);
									break;
								}
							}
							// Posts even if no code matched, so the screen is still refreshed from
							// the server's reply.
							getShoppingCartData(mShoppingCartData);
						}
					});
					mPCodeViewGroup.addView(pCodeItemView);
				}
			}
		}

		// The total comes from the result's promotion amount, not from summing the rows.
		mTotalPriceTextView.setText(shoppingCartResultInfo.getPromotionAmount());
		
	}
	private void getShoppingCartData(final UIShoppingCartDataInfoEntity cartData) {

		String url = HttpConfig.getSSLHost().appendPath("ShoppingCart.egg").build().toString();


		// The TypeToken keeps the generic type so the response handler can parse the JSON reply
		// into a MessageEntity wrapping the cart result.
		Type typeList = new TypeToken<MessageEntity<UIShoppingCartInfoEntity>>() {
		}.getType();
		NeweggHttpClient.getClient().postJson(url,
				cartData,
				new NeweggResponseHandler<MessageEntity<UIShoppingCartInfoEntity>>(typeList) {

					@Override
					public void onStart() {
						// The progress dialog opened here is closed in onFinish.
						showProgressDialog("Updating...");
						super.onStart();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						if (mApplayCodeButton != null) {
							DialogUtil.showMessage(FlashCashActivity.this, this.getErrorDescption(e));
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (mApplayCodeButton != null) {
							hideProgressDialog();
						}
					}

					@Override
					public void onSuccess(MessageEntity<UIShoppingCartInfoEntity> result) {
						super.onSuccess(result);
						if (mApplayCodeButton != null && result.getBody() != null) {
							mPromoCodeEditText.setText("");
							// The body becomes the stored result in both branches below, so goBack
							// and the sync use it even when the list is not redrawn.
							mShoppingCartResultInfo = result.getBody();
							if (StringUtil.isEmpty(result.getBody().getpCodeRelateMessage())) {
								buildUI(mShoppingCartResultInfo);
							} else {
								DialogUtil.showMessage(FlashCashActivity.this, result.getBody().getpCodeRelateMessage());
								// mShoppingCartResultInfo refers to this same body, so the message
								// is also cleared on the result that is synced next and later
								// returned by goBack.
								result.getBody().setpCodeRelateMessage("");
							}
							ShoppingCartManager.syncShoppingCart(mShoppingCartResultInfo);
						}
					}
				});
	}
}
