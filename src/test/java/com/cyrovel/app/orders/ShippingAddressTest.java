/*
 * Checks adding, editing and deleting shipping addresses in My Account, and the address form's
 * validation, reusing WalletTest's list and form helpers. List tests pass openList() the click
 * that opens ShippingAddressEditActivity, then fill or change the form and submit it. They compare
 * the wallet's stored addresses from addresses() with the reloaded rows and the toast. One test
 * empties the stored addresses mid-edit to see the server's error shown in a dialog. The last
 * opens the form directly and checks each field error and that no add request was made.
 */
package com.cyrovel.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.myaccount.ShippingAddressEditActivity;
import com.cyrovel.app.activity.myaccount.ShippingAddressListActivity;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.stub.StoreServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** My Account's shipping addresses (J27) against the stand-in's stored addresses. */
public class ShippingAddressTest extends WalletTest {

    @Test
    public void addAddress() throws Exception {
        Activity edit = openList(() -> shadowOf(list).clickMenuItem(R.id.add));
        // fill() supplies a fixed street, city and middle phone part; only the names, zip and the
        // outer phone parts vary.
        fill(edit, "John", "Smith", "78701", "512", "0123");
        ((Spinner) edit.findViewById(R.id.state)).setSelection(
                Arrays.asList(edit.getResources().getStringArray(R.array.AddressStateValue)).indexOf("TX"));
        // The state spinner was set just above to the index of TX in the state values array;
        // marking this address default should move the default tag to it.
        edit.findViewById(R.id.set_default).performClick();
        done(edit);
        finishAndReload(edit);

        assertEquals("Add Shipping Address Successfully.", toast());
        UIAddressInfoEntity added = addresses().get(1);
        // First and last names are stored joined by one space.
        assertEquals("John Smith", added.getContactWith());
        // The phone parts are joined with hyphens: 512, 555 and 0123 give 512-555-0123.
        assertEquals("512-555-0123", added.getPhone());
        assertEquals("Austin, TX 78701", text(1, R.id.city_state_zipcode));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.default_tag).getVisibility());
        // The old default row keeps its space but hides the tag (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.default_tag).getVisibility());
    }

    @Test
    public void editAddress() throws Exception {
        Activity edit = openList(() -> row(0).findViewById(R.id.edit_layout).performClick());
        // The form is prefilled from stored address row 0.
        assertEquals("Doe", ((EditText) edit.findViewById(R.id.last_name)).getText().toString());
        assertEquals("626", ((EditText) edit.findViewById(R.id.phone_districtcode)).getText().toString());
        assertFalse(deleteItem(edit).isVisible());
        ((EditText) edit.findViewById(R.id.city)).setText("Pomona");
        // rotate() recreates the activity and returns the new one; the city typed before must
        // survive the recreation.
        edit = rotate(edit);
        EditText ext = edit.findViewById(R.id.phone_ext);
        ext.setText("12");
        // The Done action on the extension field submits the form by itself, so done() is not
        // called.
        ext.onEditorAction(EditorInfo.IME_ACTION_DONE);
        finishAndReload(edit);

        // An extension is appended to the phone after EXT.
        assertEquals("626-555-0100EXT12", addresses().get(0).getPhone());
        assertEquals("Pomona, CA 91748", text(0, R.id.city_state_zipcode));
    }

    @Test
    public void deleteAddress() throws Exception {
        // A second address is added directly so row 1 exists and can be deleted.
        addresses().add(StoreServer.GSON.fromJson("{Id: 99, ContactWith: 'Al Bo'}", UIAddressInfoEntity.class));
        Activity edit = openList(() -> row(1).findViewById(R.id.edit_layout).performClick());
        assertTrue(deleteItem(edit).isVisible());
        deleteAndConfirm(edit);
        finishAndReload(edit);

        assertEquals("Delete Shipping Address Successfully.", toast());
        assertEquals(1, addresses().size());
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void addressNoLongerOnFileShowsTheServersReason() throws Exception {
        Activity edit = openList(() -> row(0).findViewById(R.id.edit_layout).performClick());
        // Emptying the store after the form opened means the server no longer knows the address
        // when the form is submitted.
        addresses().clear();
        done(edit);
        // A ProgressDialog is shown while the request runs; the wait ends when a different dialog
        // replaces it.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("This address is not on file.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the error the edit screen stays open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void nameLengthZipAndPhoneChecks() throws Exception {
        logIn();
        Activity edit = Robolectric.buildActivity(ShippingAddressEditActivity.class).setup().get();
        // This first and last name pair is too long, and the error lands on the first name field.
        fill(edit, "Christopher", "Montgomery Wellington", "78701", "512", "0123");
        assertEquals(edit.getString(R.string.message_contactWith_is_over), errorAfterDone(edit, R.id.first_name));
        fill(edit, "John", "Smith", "7870", "512", "0123");
        // A four-digit zip is rejected; view1 is the zip field's id, as fill() shows.
        assertEquals(edit.getString(R.string.message_zip_is_error), errorAfterDone(edit, R.id.view1));
        fill(edit, "John", "Smith", "78701", "012", "0123");
        // An area code starting with 0 and, next, a three-digit line number both give the
        // invalid-phone error.
        assertEquals(edit.getString(R.string.message_shippingPhone_is_invalid), errorAfterDone(edit, R.id.phone));
        fill(edit, "John", "Smith", "78701", "512", "123");
        assertEquals(edit.getString(R.string.message_shippingPhone_is_invalid), errorAfterDone(edit, R.id.phone));
        // No add request was sent for any rejected form.
        assertFalse(server.requests().toString().contains("ShippingAddresses.egg/add"));
    }

    private Activity openList(Runnable action) throws Exception {
        return open(ShippingAddressListActivity.class, R.id.shippingaddress_listview, ShippingAddressEditActivity.class, action);
    }

    private static void fill(Activity edit, String first, String last, String zip, String area, String line) {
        // Values line up with fields by index; both arrays hold eight entries.
        String[] values = {first, last, "5 Elm St", "Austin", zip, area, "555", line};
        int[] fields = {R.id.first_name, R.id.last_name, R.id.address1, R.id.city, R.id.view1,
                R.id.phone_districtcode, R.id.phone_phone1, R.id.phone_phone2};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) edit.findViewById(fields[i])).setText(values[i]);
        }
    }

    private static List<UIAddressInfoEntity> addresses() {
        return wallet().addresses(1001);
    }
}
