package com.cyrovel.app.activity.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.entity.login.UILoginResultBodyInfoEntity;
import com.cyrovel.lib.manager.ApplicationManager;
import com.cyrovel.lib.util.EncryptData;
import com.cyrovel.lib.util.StringUtil;

import java.io.IOException;

/**
 * Process-wide singleton. It keeps login state in memory and persists it in two preference files,
 * customer info and login result.
 */
public class LoginManager {

	public static final String LOGIN_SUCCESS_CALLBACK = "login success callback";
	public static final String LOGIN_SUCCESS_CALLBACK_PARAMS = "login success callback_params";

	private static final String USER_NAME = "user name";
	private static final String USER_PASSWORD = "user password";
	private static final String USER_PASSWORD_KEY = "user password key";
	private static final String REMEMBER_PASSWORD = "remember password";
	private static final String LOGIN_RESULT = "login result";

	private static final String PREFS_CUSTOMER_INFO = "customer info prefs";
	private static final String PREFS_LOGIN_RESULT = "login result prefs";
	/**
	 * Static but assigned only in the constructor, so both are set once getInstance() has run.
	 */
	private static SharedPreferences sCustomInfoPrefs;
	private static SharedPreferences sLoginResultPrefs;

	private static LoginManager instance;

	private UICustomerInfoEntity mCustomerInfo;
	private Class<?> mTargetPageCls;
	/**
	 * checkLogin only ever sets this to true. checkLoginForResult overwrites it either way, and
	 * setIsShoppingLogin sets it directly.
	 */
	private boolean mIsShoppingLogin = false;

	/**
	 * Uses the application context, so the preference files do not depend on any activity.
	 */
	private LoginManager() {
		Context context = ApplicationManager.getInstance()
				.getContext();
		sCustomInfoPrefs = context.getSharedPreferences(PREFS_CUSTOMER_INFO,
				Context.MODE_PRIVATE);
		sLoginResultPrefs = context.getSharedPreferences(PREFS_LOGIN_RESULT,
				Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * Check if login or not. if not, enter login page, otherwise enter target
	 * direct.
	 * 
	 * @param activity
	 * @param targetPageCls
	 * @param extraData
	 */
	public void checkLogin(Activity activity, Class<?> targetPageCls,
			Bundle extraData) {
		checkLogin(activity, targetPageCls, extraData, false);
	}
	
	public void checkLogin(Activity activity, Class<?> targetPageCls,
			Bundle extraData, boolean isShoppingLogin) {
		if (activity != null) {
			Intent intent;			
			// A shopping login always shows the login page, even when a session already exists.
			if (isShoppingLogin) {
				mIsShoppingLogin = isShoppingLogin;
				mTargetPageCls = targetPageCls;
				intent = new Intent(activity, LoginActivity.class);
			} else if (!isLogin()) {
				mTargetPageCls = targetPageCls;
				intent = new Intent(activity, LoginActivity.class);
			} else {
				// Already logged in, so the target opens directly and no target is stored.
				intent = new Intent(activity, targetPageCls);
			}

			if (extraData != null) {
				intent.putExtras(extraData);
			}
			
			activity.startActivity(intent);
		}
	}
	
	public void checkLoginForResult(Activity activity, Class<?> targetPageCls, int requestCode,
			Bundle extraData, boolean isShoppingLogin)
	{
		if (activity != null) {
			mIsShoppingLogin = isShoppingLogin;
			Intent intent;
			if (!isLogin()) {
				mTargetPageCls = targetPageCls;
				intent = new Intent(activity, LoginActivity.class);
			} else {
				intent = new Intent(activity, targetPageCls);
			}

			if (extraData != null) {
				intent.putExtras(extraData);
			}
			
			// Either the login page or the target answers this request code. LoginActivity replies
			// with RESULT_OK.
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * save user name to preferences.
	 * 
	 * @param userName
	 */
	public void saveUserName(String userName) {
		// Stored Base64-encoded under USER_NAME in the customer info file.
		String encodedUserName = StringUtil.encodeBase64(userName);
		sCustomInfoPrefs.edit().putString(USER_NAME, encodedUserName).commit();
	}

	/**
	 * get last user name.
	 * 
	 * @return
	 */
	public String getUserName() {
		String encodedUserName = sCustomInfoPrefs.getString(USER_NAME, "");
		String userName = null;
		try {
			// A missing entry decodes from "". If decoding throws, null is returned.
			userName = StringUtil.decodeBase64(encodedUserName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userName;
	}

	/**
	 * remove current user name.
	 */
	public void removeUserName() {
		sCustomInfoPrefs.edit().remove(USER_NAME).commit();
	}
	
	public boolean saveUserPassword(String password) {
		boolean saved = false;
		
		// The key is created on the first save and reused afterwards. If creating or saving it
		// fails, false is returned and no password is written.
		String key = getEncryptKey();
		if(key == null)
		{
			try {
				key = EncryptData.generateEncryptKey();
				saveEncryptKey(key);
			} catch (Exception e) {
				e.printStackTrace();
				return saved;
			}
		}
			
		try {
			// Any encryption or write failure leaves the result false.
			String encryptedPassword = EncryptData.encrypt(password, key);
			sCustomInfoPrefs.edit()
					.putString(USER_PASSWORD, encryptedPassword)
					.commit();
			saved = true;
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return saved;
	}
	
	private void saveEncryptKey(String key)
	{
		sCustomInfoPrefs.edit().putString(USER_PASSWORD_KEY, key).commit();
	}
	
	private String getEncryptKey()
	{
		return sCustomInfoPrefs.getString(USER_PASSWORD_KEY, null);
	}
	
	/**
	 * get current user password.
	 * 
	 * @return
	 */
	public String getUserPassword() {
		String password = null;

		try {
			String encryptedPassword = sCustomInfoPrefs.getString(USER_PASSWORD, "");
			// Any failure, such as a missing key or entry, is swallowed and yields null.
			password = EncryptData.decrypt(encryptedPassword, getEncryptKey());
		} catch (Exception e) {
		}

		return password;
	}

	/**
	 * remove current user password.
	 */
	public void removeUserPassword() {
		sCustomInfoPrefs.edit().remove(USER_PASSWORD).commit();
	}

	/**
	 * save is remember current user password.
	 * 
	 * @param isRememberMe
	 */
	public void saveRememberPassword(boolean isRememberMe) {
		sCustomInfoPrefs.edit().putBoolean(REMEMBER_PASSWORD, isRememberMe)
				.commit();
	}

	/**
	 * last time password is remembered or not.
	 * 
	 * @return
	 */
	public boolean isRememberPassword() {
		return sCustomInfoPrefs.getBoolean(REMEMBER_PASSWORD, false);
	}

	/**
	 * remove remember password from preferences.
	 */
	public void removeRememberPassword() {
		sCustomInfoPrefs.edit().remove(REMEMBER_PASSWORD).commit();
	}

	/**
	 * clear customer info prefs, remove all data from preferences.
	 */
	public void clearCustomerInfo() {
		// Wipes the whole customer info file: name, password, key, remember flag and shopping
		// flags.
		sCustomInfoPrefs.edit().clear().commit();
	}

	/**
	 * check user is login or not.
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// Held only in memory, so after a process restart this is false until restoreLoginResult()
		// or saveLoginResult() sets it.
		return mCustomerInfo != null;
	}

	/**
	 * check user is login for shopping or not.
	 * 
	 * @return
	 */
	public boolean isShoppingLogin() {
		return mIsShoppingLogin;
	}

	/**
	 * set whether user logs in for shopping.
	 * 
	 * @param isShoppingLogin
	 */
	public void setIsShoppingLogin(boolean isShoppingLogin) {
		mIsShoppingLogin = isShoppingLogin;
	}
	
	public void saveLoginResult(UILoginResultBodyInfoEntity loginResultInfoEntity) {
		// Stored as JSON. restoreLoginResult and getLoginResult read it back as
		// UILoginResultBodyInfoEntity.
		String jsonString = new Gson().toJson(loginResultInfoEntity);
		sLoginResultPrefs.edit().putString(LOGIN_RESULT, jsonString).commit();

		mCustomerInfo = loginResultInfoEntity.getCustomerInfoEntity();
	}
	
	/**
	 * restore sign in customer info from preference to manager.
	 */
	public void restoreLoginResult() {
		String jsonString = sLoginResultPrefs.getString(LOGIN_RESULT, "");

		if (!StringUtil.isEmpty(jsonString)) {
			try {
				UILoginResultBodyInfoEntity loginResultInfoEntity = new Gson()
						.fromJson(jsonString, UILoginResultBodyInfoEntity.class);

				// A parse failure leaves the current customer info unchanged.
				mCustomerInfo = loginResultInfoEntity.getCustomerInfoEntity();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * get login result from preference.
	 * 
	 * @return
	 */
	public UILoginResultBodyInfoEntity getLoginResult() {
		UILoginResultBodyInfoEntity loginResultInfoEntity = null;
		String jsonString = sLoginResultPrefs.getString(LOGIN_RESULT, "");

		if (!StringUtil.isEmpty(jsonString)) {
			try {
				loginResultInfoEntity = new Gson().fromJson(jsonString,
						UILoginResultBodyInfoEntity.class);
			} catch (Exception e) {
			}
		}
		return loginResultInfoEntity;
	}

	/**
	 * clear login customer info from preferences.
	 */
	public void clearLoginResult() {
		sLoginResultPrefs.edit().clear().commit();
	}
	
	public void logOut()
	{
		// The name is read before the clears and written back afterwards, so only the user name
		// survives logout.
		String name = getUserName();
		mCustomerInfo = null;
		clearLoginResult();
		clearCustomerInfo();
		saveUserName(name);
	}
	
	public UICustomerInfoEntity getCustomerInfo() {
		return mCustomerInfo;
	}

	public void setCustomerInfo(UICustomerInfoEntity mCustomerInfo) {
		this.mCustomerInfo = mCustomerInfo;
	}

	/**
	 * get shopping has shipping address info.
	 * 
	 * @return
	 */
	public boolean hasShippingAddress() {
		// These flags live in the customer info file, so logOut() resets them to false.
		return sCustomInfoPrefs.getBoolean("hasShippingAddress", false);
	}

	/**
	 * set has shipping address to preferences.
	 */
	public void setHasShippingAddress(boolean hasShippingAddress) {
		sCustomInfoPrefs.edit()
				.putBoolean("hasShippingAddress", hasShippingAddress).commit();
	}

	/**
	 * get shopping has billing address info.
	 * 
	 * @return
	 */
	public boolean hasBillingAddress() {
		return sCustomInfoPrefs.getBoolean("hasBillingAddress", false);
	}

	/**
	 * set has billing address to preferences.
	 */
	public void setHasBillingAddress(boolean hasBillingAddress) {
		sCustomInfoPrefs.edit()
				.putBoolean("hasBillingAddress", hasBillingAddress).commit();
	}

	/**
	 * get shopping has credit card info.
	 * 
	 * @return
	 */
	public boolean hasCreditCard() {
		return sCustomInfoPrefs.getBoolean("hasCreditCard", false);
	}

	/**
	 * set has credit card to preferences.
	 */
	public void setHasCreditCard(boolean hasCreditCard) {
		sCustomInfoPrefs.edit().putBoolean("hasCreditCard", hasCreditCard)
				.commit();
	}

	/**
	 * get last save target page class.
	 * 
	 * @return
	 */
	public Class<?> getTargetPageCls() {
		return mTargetPageCls;
	}

	/**
	 * set Target page class to current manager.
	 * 
	 * @param targetPageCls
	 */
	public void setTargetPageCls(Class<?> targetPageCls) {
		mTargetPageCls = targetPageCls;
	}

	/**
	 * login success call back interface.
	 * 
	 */
	public static interface OnCheckLoginListener extends Parcelable {
		public void onLogined(UICustomerInfoEntity customerInfo, Bundle params);
	}
}
