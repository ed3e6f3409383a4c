/*
 * Callback asking the listener to redo its layout for the loading and empty states.
 */
package com.cyrovel.app.activity.myaccount;

public interface onRequestLayoutListener {

    public void onRequestLayout(boolean isLoading, boolean isEmpty);
}
