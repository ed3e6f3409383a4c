package com.cyrovel.app.activity.myaccount;

public interface onRequestLayoutListener {

    public void onRequestLayout(boolean edit, boolean isEdited);
}
