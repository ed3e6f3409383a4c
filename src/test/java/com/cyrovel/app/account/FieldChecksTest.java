/*
 * Goes through each account form's client-side checks by typing bad values and reading the error
 * set on the offending field. Views keep their text between calls on the same activity, so each
 * refused call changes only the fields it names and inherits the rest. After all the forms, the
 * server's request log is searched for any POST or manager request.
 */
package com.cyrovel.app.account;

import static com.cyrovel.app.account.Screens.open;
import static com.cyrovel.app.account.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.myaccount.AppFeedbackActivity;
import com.cyrovel.app.activity.myaccount.ChangeEmailAddressActivity;
import com.cyrovel.app.activity.myaccount.ChangePasswordActivity;
import com.cyrovel.app.activity.myaccount.ForgetPasswordActivity;
import com.cyrovel.app.activity.myaccount.ForgetUserIDActivity;
import com.cyrovel.app.activity.myaccount.LoginActivity;
import com.cyrovel.app.activity.myaccount.SignUpActivity;
import com.cyrovel.app.activity.myaccount.SubscribeActivity;
import com.cyrovel.test.ServerTest;

import org.junit.Test;

/** Each account form refuses an empty or malformed field with its message, and sends nothing. */
public class FieldChecksTest extends ServerTest {

    @Test
    public void formsRefuseEmptyOrMalformedFields() {
        // Signed in first, so that the account screens open directly instead of sending to log-in.
        logIn();
        LoginActivity login = open(LoginActivity.class);
        refused(login, R.id.btn_login, R.id.email, R.string.login_message_email, R.id.email, "", R.id.password, "secret1");
        // The password secret1 from the line above is still in place, so only the email format
        // fails.
        refused(login, R.id.btn_login, R.id.email, R.string.login_message_email_invalid, R.id.email, "jane");
        refused(login, R.id.btn_login, R.id.password, R.string.login_message_password, R.id.email, "jane@example.com", R.id.password, "");
        // A 31-character password gets the invalid-password message while the email from the line
        // above is valid.
        refused(login, R.id.btn_login, R.id.password, R.string.login_message_password_invalid, R.id.password,
                "0123456789012345678901234567890");
        // Five characters are refused on sign-up with a different message resource from the one
        // the log-in form uses.
        refused(open(SignUpActivity.class), R.id.btn_signup, R.id.password, R.string.login_message_password_invalid2,
                R.id.email, "new@example.com", R.id.password, "12345");
        refused(open(ForgetPasswordActivity.class), R.id.btn_submit, R.id.email, R.string.login_message_email_invalid,
                R.id.email, "jane@");

        ForgetUserIDActivity userId = open(ForgetUserIDActivity.class);
        refused(userId, R.id.btn_submit, R.id.phone_title, R.string.message_shippingPhone_is_empty, R.id.phone_districtcode, "");
        refused(userId, R.id.btn_submit, R.id.phone_title, R.string.message_shippingPhone_is_invalid,
                R.id.phone_districtcode, "062", R.id.phone_phone1, "555", R.id.phone_phone2, "0100");
        // phone_phone1 keeps 555 from the previous call, so only the three-digit last part makes
        // the number invalid; the error appears on phone_title, not on an input.
        refused(userId, R.id.btn_submit, R.id.phone_title, R.string.message_shippingPhone_is_invalid,
                R.id.phone_districtcode, "626", R.id.phone_phone2, "010");

        ChangeEmailAddressActivity email = open(ChangeEmailAddressActivity.class);
        refused(email, R.id.cancelDone_doneButton, R.id.password, R.string.login_message_password, R.id.password, "");
        refused(email, R.id.cancelDone_doneButton, R.id.new_email_address, R.string.login_message_email_invalid,
                R.id.password, "secret1", R.id.new_email_address, "jane");
        // Non-Latin characters in a new password get the same message as the five-character
        // sign-up password.
        refused(open(ChangePasswordActivity.class), R.id.cancelDone_doneButton, R.id.new_password,
                R.string.login_message_password_invalid2, R.id.current_password, "secret1", R.id.new_password, "密码密码密码");

        AppFeedbackActivity feedback = open(AppFeedbackActivity.class);
        refused(feedback, R.id.cancelDone_doneButton, R.id.email, R.string.email_us_email_error, R.id.email, "jane",
                R.id.message, "Hello");
        refused(feedback, R.id.cancelDone_doneButton, R.id.message, R.string.email_us_content_hint,
                R.id.email, "jane@example.com", R.id.message, "");

        SubscribeActivity subscribe = open(SubscribeActivity.class);
        press(subscribe, R.id.cancelDone_doneButton, R.id.subscribe_email, "jane@");
        // This form's message is compared as literal text rather than as a string resource.
        assertEquals("Please check your email address.", error(subscribe, R.id.subscribe_email));
        // The whole run's log is checked, so a submit from any form above would fail the test
        // here.
        assertFalse(server.requests().toString().contains("POST"));
        assertFalse(server.requests().toString().contains("manager"));
    }

    private static void refused(Activity a, int button, int field, int message, Object... idAndText) {
        press(a, button, idAndText);
        assertEquals(a.getString(message), error(a, field));
    }

    private static String error(Activity a, int field) {
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // assertEquals instead of throwing.
        return String.valueOf(((TextView) a.findViewById(field)).getError());
    }
}
