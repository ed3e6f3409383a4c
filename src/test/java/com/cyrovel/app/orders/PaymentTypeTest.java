/*
 * Checks adding, editing and deleting stored cards from My Account, and the card form's
 * validation, using helpers and fields inherited from WalletTest. Each list test passes openList()
 * the action that starts the edit screen, then fills or changes the form and submits it with
 * done(). After finishAndReload() it compares the wallet's stored cards from cards() with the
 * reloaded list rows. Validation tests open PaymentTypeEditActivity directly after logIn(), check
 * the field error or toast, and then check that no add request was recorded.
 */
package com.cyrovel.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.myaccount.PaymentTypeEditActivity;
import com.cyrovel.app.activity.myaccount.PaymentTypeListActivity;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.cyrovel.stub.StoreServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

/** My Account's payment types (J26) against the stand-in's stored cards. */
public class PaymentTypeTest extends WalletTest {

    @Test
    public void addCard() throws Exception {
        // The add menu item opens an empty form; fill() then sets the holder, the number and the
        // year spinner's entry 1.
        Activity edit = openList(() -> shadowOf(list).clickMenuItem(R.id.add));
        fill(edit, "Jane Doe", "5555555555554444");
        done(edit);
        finishAndReload(edit);

        // The new card lands after the one card already on file, at index 1.
        UICreditCardPaymentInfoEntity card = cards().get(1);
        assertEquals("5555555555554444", card.getCardNumber());
        assertEquals("002", card.getPaytermsCode());
        // The list masks the middle eight digits: 5555555555554444 shows as 5555********4444.
        assertEquals("5555********4444", text(1, R.id.number));
    }

    @Test
    public void editCard() throws Exception {
        Activity edit = openList(() -> row(0).findViewById(R.id.edit_layout).performClick());
        // The edit form shows the stored number in groups of four, with the middle eight digits
        // masked.
        assertEquals("4111 **** **** 1111", ((EditText) edit.findViewById(R.id.number)).getText().toString());
        assertFalse(deleteItem(edit).isVisible());
        ((Spinner) edit.findViewById(R.id.date_month)).setSelection(0);
        ((Spinner) edit.findViewById(R.id.date_year)).setSelection(3);
        done(edit);
        finishAndReload(edit);

        // Year spinner entry 3 is expected to be three years after the current year, written as
        // its last two digits after the month 01 from entry 0.
        String expiry = "01/" + (Calendar.getInstance().get(Calendar.YEAR) + 3) % 100;
        // Saving an edit keeps the full stored number, not the masked text the form showed.
        assertEquals("4111111111111111", cards().get(0).getCardNumber());
        assertEquals(expiry, cards().get(0).getExpirationDate());
        assertEquals("Exp.Date: " + expiry, text(0, R.id.date));
    }

    @Test
    public void deleteCard() throws Exception {
        // A second card is added straight to the wallet so there is a row besides row 0.
        cards().add(StoreServer.GSON.fromJson("{TransactionNumber: 99, CardNumber: '378282246310005', ExpirationDate: '01/30'}",
                UICreditCardPaymentInfoEntity.class));
        Activity edit = openList(() -> row(1).findViewById(R.id.edit_layout).performClick());
        // For this second card the delete item is visible, unlike the edit of row 0 above.
        assertTrue(deleteItem(edit).isVisible());
        deleteAndConfirm(edit);
        finishAndReload(edit);

        assertEquals(1, cards().size());
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void cardNumberAndHolderChecks() throws Exception {
        logIn();
        Activity edit = Robolectric.buildActivity(PaymentTypeEditActivity.class).setup().get();
        fill(edit, "张 Doe", "4111111111111111");
        // A holder name with non-English characters is rejected on the name field.
        assertEquals(edit.getString(R.string.message_english_chars_only), errorAfterDone(edit, R.id.name));
        // Each case pairs a number with the error expected on the number field: a 16-digit number
        // that fails the check, a 15-digit number starting with 4 (16 digits needed) and a
        // 16-digit number starting with 37 (15 needed).
        Object[][] cases = {
                {"4111111111111112", R.string.message_credit_number_is_invalid},
                {"411111111111116", R.string.message_credit_must_16_digits},
                {"3782822463100052", R.string.message_credit_must_15_digits}};
        for (Object[] c : cases) {
            fill(edit, "Jane Doe", (String) c[0]);
            assertEquals((String) c[0], edit.getString((Integer) c[1]), errorAfterDone(edit, R.id.number));
        }
        // None of the rejected forms reached the add call on the server.
        assertFalse(server.requests().toString().contains("addV2"));
    }

    @Test
    public void cardIsValidThroughItsExpiryMonth() throws Exception {
        // Calendar.MONTH is zero-based: in March it is 2, so month entry 1 is February and entry 2
        // is March; the test relies on the month spinner starting at January and year entry 0
        // being this year.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        logIn();
        Activity edit = Robolectric.buildActivity(PaymentTypeEditActivity.class).setup().get();
        fill(edit, "Jane Doe", "4111111111111111");
        ((Spinner) edit.findViewById(R.id.date_year)).setSelection(0);
        if (month > 0) { // in January no month of this year is past
            ((Spinner) edit.findViewById(R.id.date_month)).setSelection(month - 1);
            done(edit);
            assertEquals(edit.getString(R.string.message_credit_is_expired), toast());
            assertFalse(server.requests().toString().contains("addV2"));
        }
        ((Spinner) edit.findViewById(R.id.date_month)).setSelection(month);
        done(edit);
        // The current month is still valid, so the form submits and the screen finishes.
        waitUntil(edit::isFinishing);
    }

    private Activity openList(Runnable action) throws Exception {
        return open(PaymentTypeListActivity.class, R.id.paymenttype_listview, PaymentTypeEditActivity.class, action);
    }

    private static void fill(Activity edit, String holder, String number) {
        ((EditText) edit.findViewById(R.id.name)).setText(holder);
        ((EditText) edit.findViewById(R.id.number)).setText(number);
        ((Spinner) edit.findViewById(R.id.date_year)).setSelection(1);
    }

    private static List<UICreditCardPaymentInfoEntity> cards() {
        return wallet().cards(1001);
    }
}
