/*
 * Covers logging in through the different ways the app asks for it, and signing up.
 * LoginManager.checkLogin, or a screen that needs a customer, starts LoginActivity. The logIn
 * helper fills the form, sets remember-me and waits for the screen to finish, after which the test
 * reads the next started intent, the activity result, the shared preferences the manager writes or
 * the server's records. restartApp clears the manager singleton and runs the application's
 * onCreate again, to show what survives a process restart.
 */
package com.cyrovel.app.account;

import static com.cyrovel.app.account.Screens.next;
import static com.cyrovel.app.account.Screens.open;
import static com.cyrovel.app.account.Screens.text;
import static com.cyrovel.app.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.cyrovel.app.CyroVelApp;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.information.HtmlActivity;
import com.cyrovel.app.activity.myaccount.LoginActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.MyAccountActivity;
import com.cyrovel.app.activity.myaccount.SignUpActivity;
import com.cyrovel.app.activity.myaccount.SubscribeActivity;
import com.cyrovel.lib.util.EncryptData;
import com.cyrovel.stub.AccountApi;
import com.cyrovel.stub.HomeApi;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** J13 log in (target page, for-result caller, shopping login, restart) and J14 sign up. */
public class LoginTest extends ServerTest {

    @Test
    public void logInGoesOnToTheTargetAndLastsAfterRestart() throws Exception {
        Activity caller = open(Activity.class);
        Bundle extras = new Bundle();
        extras.putString("asked by", "test");
        // When signed out, checkLogin starts LoginActivity, and the target class and its extras
        // travel on to the screen opened after log-in.
        LoginManager.getInstance().checkLogin(caller, MyAccountActivity.class, extras);
        LoginActivity login = next(caller, LoginActivity.class);
        logIn(login, "jane@example.com", "secret1", true);

        Intent target = shadowOf(login).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("test", target.getStringExtra("asked by"));
        // The login screen also sets RESULT_OK, so a caller that started it for a result hears
        // back.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The name is kept Base64-encoded, the password encrypted with the key stored beside it.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("customer info prefs", 0);
        assertEquals("jane@example.com", new String(Base64.decode(prefs.getString("user name", ""), 0), "UTF-8"));
        assertNotEquals("secret1", prefs.getString("user password", ""));
        assertEquals("secret1", EncryptData.decrypt(prefs.getString("user password", ""),
                prefs.getString("user password key", "")));

        restartApp();
        // No log-in runs after the restart, so the customer number can only come from what was
        // stored.
        assertEquals(1001, LoginManager.getInstance().getCustomerInfo().getCustomerNumber());
        LoginActivity again = open(LoginActivity.class);
        assertEquals("jane@example.com", text(again, R.id.email));
        // Remember-me was on, so the form is prefilled with the email and the decrypted password.
        assertEquals("secret1", text(again, R.id.password));
    }

    @Test
    public void callerWaitingForResultGetsItAfterLogIn() throws Exception {
        server.api(HomeApi.class).setSubscribed("jane@example.com", true);
        SubscribeActivity subscribe = open(SubscribeActivity.class);
        // The request's intent is kept so that the login result can be handed back to it below.
        ShadowActivity.IntentForResult asked = shadowOf(subscribe).getNextStartedActivityForResult();
        LoginActivity login = next(subscribe, LoginActivity.class);
        logIn(login, "jane@example.com", "secret1", false);
        // Not to be remembered: no password kept on the device.
        assertFalse(customerPrefs().contains("user password"));

        // Without a target class the login screen starts nothing and only returns its result.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Robolectric does not carry results between activities built separately, so the result is
        // delivered by hand.
        shadowOf(subscribe).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("jane@example.com", text(subscribe, R.id.subscribe_email));
        RadioGroup choice = (RadioGroup) subscribe.findViewById(R.id.subscribe_enable);
        // The subscribed flag set on the server at the start appears once the screen reloads for
        // the signed-in customer.
        waitUntil(() -> choice.getCheckedRadioButtonId() == R.id.subscribe_check);
    }

    @Test
    public void shoppingLogInKeepsWhatTheCustomerHas() throws Exception {
        Activity caller = open(Activity.class);
        // The fourth argument true makes this the shopping log-in, which calls the ShoppingLogin
        // endpoint and sets the customer's card and address flags.
        LoginManager.getInstance().checkLogin(caller, MyAccountActivity.class, null, true);
        logIn(next(caller, LoginActivity.class), "jane@example.com", "secret1", false);

        assertTrue(server.requests().contains("POST /api/ShoppingLogin.egg"));
        assertTrue(LoginManager.getInstance().hasCreditCard());
        assertTrue(LoginManager.getInstance().hasShippingAddress());
    }

    @Test
    public void signUpFromLogInThenLogInAgain() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The sign-up entry is found by its text anywhere in the window, action bar included, and
        // reacts to a touch-down alone.
        Screens.withText(login.getWindow().getDecorView(), login.getString(R.string.account_sign_up))
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        SignUpActivity signUp = next(login, SignUpActivity.class);
        assertTrue(login.isFinishing());

        // The privacy link opens HtmlActivity titled with the policy page string.
        signUp.findViewById(R.id.register_tip_policy2).performClick();
        assertEquals(signUp.getString(R.string.privacy_policy_page_title),
                next(signUp, HtmlActivity.class).getTitle().toString());

        type(signUp, R.id.email, "new@example.com", R.id.password, "newpass1");
        signUp.findViewById(R.id.btn_signup).performClick();
        waitUntil(signUp::isFinishing);
        // Sign-up keeps no password on the device.
        assertFalse(customerPrefs().contains("user password"));
        AccountApi.Customer customer = server.api(AccountApi.class).customer("new@example.com");
        assertEquals(customer.getCustomerNumber(), LoginManager.getInstance().getCustomerInfo().getCustomerNumber());
        // A new account is also subscribed to the newsletter on the server.
        assertTrue(server.api(HomeApi.class).isSubscribed("new@example.com"));

        LoginManager.getInstance().logOut();
        LoginActivity again = open(LoginActivity.class);
        // After logOut the login form still offers the email that signed up.
        assertEquals("new@example.com", text(again, R.id.email));
        logIn(again, "new@example.com", "newpass1", false);
        assertEquals(customer.getCustomerNumber(), LoginManager.getInstance().getCustomerInfo().getCustomerNumber());
    }

    private static void logIn(LoginActivity login, String email, String password, boolean remember) throws Exception {
        // Remember-me is set explicitly on every call, so no test depends on the box's earlier
        // state.
        type(login, R.id.email, email, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.rememberme)).setChecked(remember);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
    }

    private static SharedPreferences customerPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("customer info prefs", 0);
    }

    /** As after the process restarts: the login manager made anew, then the app's start. */
    private static void restartApp() throws Exception {
        // Clears the private static singleton by reflection so that getInstance builds a new
        // manager, as a new process would.
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((CyroVelApp) RuntimeEnvironment.getApplication()).onCreate();
    }
}
