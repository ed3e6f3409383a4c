/*
 * Describes a login-assistance exchange. It records whether a validation code is needed, plus the
 * customer number, existing and new login names and passwords, a condition string, and a
 * validation transaction number and code, all bound by Gson to the JSON keys in their annotations.
 * Alongside the data, a static helper turns an error code string into a user-facing message. It
 * appends the same contact sentence to every recognized code, so callers can show the text
 * directly.
 */
package com.cyrovel.lib.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UILoginAssistanceEntity implements Serializable {
	private static final long serialVersionUID = -2627026119969464445L;
	@SerializedName("IsNeedValidationCode")
	private boolean isNeedValidationCode;
	@SerializedName("CustomerNumber")
	private int cutomerNumber;
	@SerializedName("ExistingLoginName")
	private String existingLoginName;
	@SerializedName("NewLoginName")
	private String newLoginName;
	@SerializedName("ExistingPassword")
	private String existingPassword;
	@SerializedName("NewPassword")
	private String newPassword;
	@SerializedName("Condition")
	private String condition;
	@SerializedName("ValidationTransNo")
	private String validationTransNo;
	@SerializedName("ValidationCode")
	private String validationCode;
	public boolean isNeedValidationCode() {
		return isNeedValidationCode;
	}
	public void setNeedValidationCode(boolean isNeedValidationCode) {
		this.isNeedValidationCode = isNeedValidationCode;
	}
	public int getCutomerNumber() {
		return cutomerNumber;
	}
	public void setCutomerNumber(int cutomerNumber) {
		this.cutomerNumber = cutomerNumber;
	}
	public String getExistingLoginName() {
		return existingLoginName;
	}
	public void setExistingLoginName(String existingLoginName) {
		this.existingLoginName = existingLoginName;
	}
	public String getNewLoginName() {
		return newLoginName;
	}
	public void setNewLoginName(String newLoginName) {
		this.newLoginName = newLoginName;
	}
	public String getExistingPassword() {
		return existingPassword;
	}
	public void setExistingPassword(String existingPassword) {
		this.existingPassword = existingPassword;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getValidationTransNo() {
		return validationTransNo;
	}
	public void setValidationTransNo(String validationTransNo) {
		this.validationTransNo = validationTransNo;
	}
	public String getValidationCode() {
		return validationCode;
	}
	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}
	
	/**
	 * Maps an error code to display text by comparing it case-insensitively against fixed code
	 * strings, in the order written; the first match wins. Example: "107403" hits the first branch
	 * and returns the invalid-email sentence followed by the contact sentence. A code with no
	 * branch, such as "107404", falls through and returns the empty string, so callers should
	 * treat an empty result as no specific message. errorCode must not be null, because
	 * equalsIgnoreCase is invoked on it.
	 */
	public static String GetLoginAssitanceMessage(String errorCode)
	{
		String errorText="";
		// Shared suffix concatenated onto every matched message; edit it here to change the
		// contact line for all codes at once.
		String EmailPasswordReset_ErrorContactInfo="For further assistance, you can also use Call us at (800) 555-0100 for help.";
		// Four distinct codes share the invalid-email message, so another code with that meaning
		// belongs in this condition rather than in a new branch.
		if(errorCode.equalsIgnoreCase("107401") 
				|| errorCode.equalsIgnoreCase("107403") 
				|| errorCode.equalsIgnoreCase("107407") 
				|| errorCode.equalsIgnoreCase("107423")
				)
		{
			errorText="Sorry, the email address you entered is invalid. Please try it again.".concat(EmailPasswordReset_ErrorContactInfo);
		}
		else if(errorCode.equalsIgnoreCase("107405"))
		{
			errorText="We apologize for the inconvenience, but the phone number you entered could not be found in our records. If you think you might be receiving this message in error, please check the phone number you entered and re-submit.".concat(EmailPasswordReset_ErrorContactInfo);
		}
		else if(errorCode.equalsIgnoreCase("107406"))
		{
			errorText="We apologize for the inconvenience, but this automated feature cannot be used because the phone number you entered is associated with multiple ExampleShop accounts.".concat(EmailPasswordReset_ErrorContactInfo);
		}
		else if(errorCode.equalsIgnoreCase("107409"))
		{
			errorText="Sorry, you have failed to input valid email address too many times. Please try again later.".concat(EmailPasswordReset_ErrorContactInfo);
		}
		else if(errorCode.equalsIgnoreCase("107408"))
		{
			errorText="You can't login from non-exampleshop.example.Please login through exampleshop.example.".concat(EmailPasswordReset_ErrorContactInfo);
		}
		else if(errorCode.equalsIgnoreCase("107402"))
		{
			errorText="Sorry, the phone number you entered is invalid. Please try it again.".concat(EmailPasswordReset_ErrorContactInfo);
		}
		else if(errorCode.equalsIgnoreCase("107410"))
		{
			errorText="Sorry! some parameters are invalid.".concat(EmailPasswordReset_ErrorContactInfo);
		}
		else if(errorCode.equalsIgnoreCase("107522"))
		{
			errorText="Validation text you entered is incorrect. Please try again.".concat(EmailPasswordReset_ErrorContactInfo);

		}
		return errorText;
	}
}
