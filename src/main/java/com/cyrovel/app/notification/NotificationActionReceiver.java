/*
 * Handles two broadcasts. The first is the daily alarm, which fetches and posts the deal
 * notification. The second is a connectivity change, which schedules the daily alarm again once a
 * network is up. Both branches check the same stored preference through NotificationSettings, so
 * turning it off stops both.
 */
package com.cyrovel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NotificationActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationSettings notificationSettings = new NotificationSettings(context);
		// The action matched here is the one set on the alarm intent in
		// NotificationSettings.setupTodayDealNotification, and the comparison ignores case.
		if (intent.getAction().equalsIgnoreCase(
				NotificationSettings.INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER)) {
			boolean todayDealNotifyEnable = notificationSettings.isTodayDealNotifyEnabled();
			if (todayDealNotifyEnable) {
				TodayDealNotificationHandler todayDealNotificationHandler = new TodayDealNotificationHandler(context);
				todayDealNotificationHandler.sendTodayDealNotification();
			}
		}else if(intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager =
					(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// This returns null when no network is active, so the null check below must come
			// before isConnectedOrConnecting.
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				if(notificationSettings.isTodayDealNotifyEnabled()) {
					// Calling this again is harmless: FLAG_CANCEL_CURRENT replaces the previously
					// registered alarm rather than adding a second one.
					notificationSettings.setupTodayDealNotification(true);
				}
			}
		}
	}

}
