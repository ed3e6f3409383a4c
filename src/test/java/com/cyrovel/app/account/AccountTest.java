package com.cyrovel.app.account;

import static com.cyrovel.app.account.Screens.awaitMessage;
import static com.cyrovel.app.account.Screens.dialog;
import static com.cyrovel.app.account.Screens.next;
import static com.cyrovel.app.account.Screens.nextScreen;
import static com.cyrovel.app.account.Screens.open;
import static com.cyrovel.app.account.Screens.press;
import static com.cyrovel.app.account.Screens.text;
import static com.cyrovel.app.account.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.myaccount.AccountSettingActivity;
import com.cyrovel.app.activity.myaccount.AppFeedbackActivity;
import com.cyrovel.app.activity.myaccount.ChangeEmailAddressActivity;
import com.cyrovel.app.activity.myaccount.ChangePasswordActivity;
import com.cyrovel.app.activity.myaccount.ForgetPasswordActivity;
import com.cyrovel.app.activity.myaccount.ForgetUserIDActivity;
import com.cyrovel.app.activity.myaccount.LoginActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.MyAccountActivity;
import com.cyrovel.app.activity.myaccount.OrderListActivity;
import com.cyrovel.app.activity.myaccount.PaymentTypeListActivity;
import com.cyrovel.app.activity.myaccount.ShippingAddressListActivity;
import com.cyrovel.app.activity.myaccount.SubscribeActivity;
import com.cyrovel.stub.AccountApi;
import com.cyrovel.stub.HomeApi;
import com.cyrovel.test.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** J15-J21: recover the email or password, My Account, account settings, newsletter, feedback. */
public class AccountTest extends ServerTest {

    @Test
    public void forgotPasswordLooksTheEmailUp() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The link only starts ForgetPasswordActivity; next builds that screen from the intent
        // that was queued.
        login.findViewById(R.id.forgetpassword).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);

        // An address the server does not know gets the invalid-address dialog; a known one gets a
        // dialog that names the address.
        press(forget, R.id.btn_submit, R.id.email, "nobody@example.com");
        assertTrue(awaitMessage().startsWith("Sorry, the email address you entered is invalid."));
        press(forget, R.id.btn_submit, R.id.email, "jane@example.com");
        assertTrue(awaitMessage().contains("jane@example.com"));
        confirmTips(forget);
    }

    @Test
    public void forgotUserIdLooksThePhoneUp() throws Exception {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        forget.findViewById(R.id.forget_userid).performClick();
        ForgetUserIDActivity lookup = next(forget, ForgetUserIDActivity.class);
        // Going on to the user ID lookup closes the password screen behind it.
        assertTrue(forget.isFinishing());

        // The first number is expected to be unknown to the server, so the lookup reports it
        // missing.
        press(lookup, R.id.btn_submit, R.id.phone_districtcode, "626", R.id.phone_phone1, "555",
                R.id.phone_phone2, "0199");
        assertTrue(awaitMessage().contains("could not be found in our records"));
        // press sets only the fields it is given, so 626 and 555 stay from before and the number
        // becomes 626-555-0100.
        press(lookup, R.id.btn_submit, R.id.phone_phone2, "0100");
        assertTrue(awaitMessage().contains("jane@example.com"));
        confirmTips(lookup);
    }

    @Test
    public void myAccountOpensItsPagesAndLogsOut() throws Exception {
        logIn();
        // The greeting reads the saved user name, so the name is saved before the screen opens.
        LoginManager.getInstance().saveUserName("jane@example.com");
        MyAccountActivity account = open(MyAccountActivity.class);
        assertEquals("Hi, jane@example.com", text(account, R.id.account_tip));
        // buttons and pages are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.orders, R.id.shippingaddresses, R.id.paymenttypes, R.id.accountsettings,
                R.id.subscribeblast, R.id.appfeedback};
        Class<?>[] pages = {OrderListActivity.class, ShippingAddressListActivity.class, PaymentTypeListActivity.class,
                AccountSettingActivity.class, SubscribeActivity.class, AppFeedbackActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            account.findViewById(buttons[i]).performClick();
            // nextScreen takes the started intent off the queue, so each pass sees only the screen
            // its own click started.
            assertEquals(pages[i].getName(), nextScreen(account));
        }

        account.findViewById(R.id.logout).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(account));
        assertTrue(account.isFinishing());
        // Logging out clears the login flag and result but keeps the user name for the next
        // log-in.
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(LoginManager.getInstance().getLoginResult());
        assertEquals("jane@example.com", LoginManager.getInstance().getUserName());
    }

    @Test
    public void changeEmailAddress() throws Exception {
        logIn();
        AccountSettingActivity settings = open(AccountSettingActivity.class);
        settings.findViewById(R.id.change_email_address).performClick();
        ChangeEmailAddressActivity change = next(settings, ChangeEmailAddressActivity.class);
        assertEquals("Current Email:jane@example.com", text(change, R.id.current_email));

        // A wrong password fails before anything changes; the second press keeps the new address
        // typed here.
        press(change, R.id.cancelDone_doneButton, R.id.password, "wrong1", R.id.new_email_address, "jane@mail.example");
        assertEquals("The password you entered is incorrect.", awaitMessage());
        press(change, R.id.cancelDone_doneButton, R.id.password, "secret1");
        waitUntil(change::isFinishing);
        assertEquals(MyAccountActivity.class.getName(), nextScreen(change));
        // The new name must reach the server's record and both places where LoginManager keeps it.
        assertEquals("jane@mail.example", server.api(AccountApi.class).customer(1001).getLoginName());
        assertEquals("jane@mail.example", LoginManager.getInstance().getUserName());
        assertEquals("jane@mail.example", LoginManager.getInstance().getLoginResult().getCustomerInfoEntity().getLoginName());
    }

    @Test
    public void changePasswordAndTheOldOneStopsWorking() throws Exception {
        logIn();
        // With remember-password on, the stored password has to follow the change, which is
        // asserted below.
        LoginManager.getInstance().saveRememberPassword(true);
        AccountSettingActivity settings = open(AccountSettingActivity.class);
        settings.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);

        press(change, R.id.cancelDone_doneButton, R.id.current_password, "secret1", R.id.new_password, "newpass1");
        waitUntil(change::isFinishing);
        assertEquals(MyAccountActivity.class.getName(), nextScreen(change));
        assertEquals("newpass1", LoginManager.getInstance().getUserPassword());

        LoginActivity login = open(LoginActivity.class);
        // The old password is refused now; the second press reuses the email that is already
        // typed.
        press(login, R.id.btn_login, R.id.email, "jane@example.com", R.id.password, "secret1");
        assertEquals("The email address or password you entered is incorrect.", awaitMessage());
        press(login, R.id.btn_login, R.id.password, "newpass1");
        waitUntil(login::isFinishing);
    }

    @Test
    public void subscribeToTheNewsletter() throws Exception {
        logIn();
        SubscribeActivity subscribe = open(SubscribeActivity.class);
        RadioGroup choice = (RadioGroup) subscribe.findViewById(R.id.subscribe_enable);
        // Waits until the screen shows the server's current state, unsubscribed, before changing
        // it.
        waitUntil(() -> choice.getCheckedRadioButtonId() == R.id.unsubscribe_check);
        assertEquals("jane@example.com", text(subscribe, R.id.subscribe_email));

        choice.check(R.id.subscribe_check);
        subscribe.findViewById(R.id.cancelDone_doneButton).performClick();
        waitUntil(subscribe::isFinishing);
        assertEquals("Subscribe successfully", toast());
        assertTrue(server.api(HomeApi.class).isSubscribed("jane@example.com"));
    }

    @Test
    public void sendFeedbackWithAndWithoutEmail() throws Exception {
        logIn();
        AppFeedbackActivity feedback = open(AppFeedbackActivity.class);
        assertEquals("jane@example.com", text(feedback, R.id.email));
        press(feedback, R.id.cancelDone_doneButton, R.id.message, "Nice app");
        waitUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.email_us_send_success), toast());

        AppFeedbackActivity anonymous = open(AppFeedbackActivity.class);
        ((CheckBox) anonymous.findViewById(R.id.anonymous)).setChecked(true);
        // With the anonymous box checked and the email cleared, the message is still sent, with an
        // empty CustomerEmail.
        press(anonymous, R.id.cancelDone_doneButton, R.id.email, "", R.id.message, "No name");
        waitUntil(anonymous::isFinishing);

        // The server keeps feedback in arrival order: index 0 is the first send and index 1 the
        // anonymous one.
        List<JsonObject> sent = server.api(AccountApi.class).feedback();
        assertEquals("jane@example.com", sent.get(0).get("CustomerEmail").getAsString());
        // The server receives the message inside a longer text, so only its ending is compared.
        assertTrue(sent.get(0).get("Message").getAsString().endsWith("Content= Nice app"));
        assertEquals("", sent.get(1).get("CustomerEmail").getAsString());
    }

    /** The lookup's answer is a "Tips" dialog whose OK leads to Home. */
    private static void confirmTips(Activity a) {
        assertEquals("Tips", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the OK click posted to the main looper, so Home's start is queued
        // before nextScreen reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), nextScreen(a));
        assertTrue(a.isFinishing());
    }
}
