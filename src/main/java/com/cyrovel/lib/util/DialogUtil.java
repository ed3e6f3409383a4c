package com.cyrovel.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * Shows the message with an OK button that only closes it.
     */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * OK runs the listener; Cancel only closes the dialog. The caller shows it.
     */
    public static AlertDialog getConfirmAlertDialog(Activity activity, String title, String message,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", listener).setNegativeButton("Cancel", null).create();
    }
}
