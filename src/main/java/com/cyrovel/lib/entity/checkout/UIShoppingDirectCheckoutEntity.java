package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server reply for a direct checkout request.
 */
public class UIShoppingDirectCheckoutEntity implements Serializable {
	private static final long serialVersionUID = 6722007585196841458L;
	
	/**
	 * Indecate whether this order can be checked out directly.
	 */
	@SerializedName("IsDirectCheckout")
	private boolean isDirectCheckout;

	/**
	 * The session id of current order.
	 */
	@SerializedName("SessionID")
	private String sessionId;
	
	/**
	 * False when IsDirectCheckout is absent.
	 */
	public boolean isDirectCheckout() {
		return isDirectCheckout;
	}
	
	public void setDirectCheckout(boolean isDirectCheckout) {
		this.isDirectCheckout = isDirectCheckout;
	}
	
	/**
	 * Reads the same "SessionID" key as UICheckoutInfoEntity, but the accessor here is
	 * getSessionId rather than getSessionID.
	 */
	public String getSessionId() {
		return sessionId;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
