/*
 * Shows a short message in a custom toast layout built from the application context, centered with
 * no offset by default. One static Toast is kept. A new one is built and shown only when there is
 * none or its view is no longer on screen, so calls made while a toast is showing are dropped
 * rather than queued.
 */
package com.cyrovel.lib.framework.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovel.lib.R;
import com.cyrovel.lib.manager.ApplicationManager;

public class MyToast {

    private static Toast s_Toast;

    public static void show(Context context, String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public static void show(String msg, int duration) {
        show(msg, duration, Gravity.CENTER, 0, 0);
    }

    public static void show(String msg, int duration, int gravity, int xOffset, int yOffset) {
        if (s_Toast == null || s_Toast.getView() == null || (!s_Toast.getView().isShown())) {
        	Context context = ApplicationManager.getInstance().getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View viewContainer = inflater.inflate(R.layout.common_toast, null);
            TextView textView = (TextView) viewContainer.findViewById(R.id.common_toast_textview_message);
            textView.setText(msg);
            s_Toast = new Toast(context);
            s_Toast.setGravity(gravity, xOffset, yOffset);
            s_Toast.setView(viewContainer);
            s_Toast.setDuration(duration);
            s_Toast.show();
        }

    }
}
