package com.cyrovel.app.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.stub.WalletApi;
import com.cyrovel.test.ServerTest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The list and edit screens of cards and addresses, driven as the user does. */
abstract class WalletTest extends ServerTest {

    Activity list;
    ListView rows;
    private Intent intent;

    /** Signs in, opens the list, waits for its rows, then opens the edit screen that the action starts. */
    Activity open(Class<? extends Activity> listScreen, int listView, Class<? extends Activity> editScreen, Runnable action)
            throws Exception {
        logIn();
        list = Robolectric.buildActivity(listScreen).setup().get();
        rows = list.findViewById(listView);
        waitUntil(() -> rows.getAdapter() != null);
        action.run();
        intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(editScreen, intent).setup().get();
    }

    /** Waits for the edit screen to close and hands its result to the list, which reloads. */
    void finishAndReload(Activity edit) throws Exception {
        waitUntil(edit::isFinishing);
        Object before = rows.getAdapter();
        shadowOf(list).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        waitUntil(() -> rows.getAdapter() != before);
    }

    /** The screen made anew from its saved state, as after a rotation. */
    static Activity rotate(Activity a) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        return Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(state).get();
    }

    View row(int i) {
        return rows.getAdapter().getView(i, null, rows);
    }

    String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }

    static WalletApi wallet() {
        return server.api(WalletApi.class);
    }

    /** The delete item of the menu the screen builds for its action bar. */
    static MenuItem deleteItem(Activity edit) {
        Menu menu = new RoboMenu(edit);
        edit.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        edit.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu.findItem(R.id.delete);
    }

    static void deleteAndConfirm(Activity edit) {
        shadowOf(edit).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    }

    static void done(Activity edit) {
        edit.findViewById(R.id.cancelDone_doneButton).performClick();
    }

    static String errorAfterDone(Activity edit, int field) {
        done(edit);
        return ((TextView) edit.findViewById(field)).getError().toString();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_textview_message))
                .getText().toString();
    }
}
