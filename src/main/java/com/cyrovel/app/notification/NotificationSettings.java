/*
 * Stores app flags in one private SharedPreferences file and schedules or cancels a repeating
 * daily alarm for the deal notification. Turning the deal flag on or off always commits the value
 * first and then schedules or cancels the alarm. Every setter commits synchronously with commit(),
 * so a read made right after a write sees the new value.
 */
package com.cyrovel.app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.TimeZone;

public class NotificationSettings {
	/**
	 * The alarm intent carries this action, and NotificationActionReceiver matches on it to tell
	 * the alarm apart from connectivity broadcasts.
	 */
	public static final String INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER =
			"com.cyrovel.app.service.intent.action.notificationreceiver";
	public static final String APP_SETTING_CONFIG_TODAY_DEAL = "APP_SETTING_CONFIG_TODAY_DEAL";
	public static final String APP_SETTING_CONFIG = "app setting config";
	public static final String APP_SETTING_CONFIG_CONFIRM_EXIT_APP = "APP_SETTING_CONFIG_CONFIRM_EXIT_APP";
	public static final String APP_SETTING_IS_CONFIRM_USER = "APP_SETTING_IS_CONFIRM_USER";
	
	

	private Context mContext;
	private SharedPreferences mNotificationConfigPrefs;

	public NotificationSettings(Context context) {
		mContext = context;
		mNotificationConfigPrefs = mContext.getSharedPreferences(APP_SETTING_CONFIG, Context.MODE_PRIVATE);
	}
	
	public boolean isExitConfirmed() {
		return mNotificationConfigPrefs.getBoolean(APP_SETTING_CONFIG_CONFIRM_EXIT_APP, false);
	}
	
	public void setExitConfirmed(boolean isEnabled) {
		mNotificationConfigPrefs.edit().putBoolean(APP_SETTING_CONFIG_CONFIRM_EXIT_APP, isEnabled).commit();
	}
	
	public boolean isConfirmUser() {
		return mNotificationConfigPrefs.getBoolean(APP_SETTING_IS_CONFIRM_USER, false);
	}
	
	public void setIsConfirmUser(boolean isEnabled) {
		mNotificationConfigPrefs.edit().putBoolean(APP_SETTING_IS_CONFIRM_USER, isEnabled).commit();
	}

	public boolean isTodayDealNotifyEnabled() {
		return mNotificationConfigPrefs
				.getBoolean(APP_SETTING_CONFIG_TODAY_DEAL, false);
	}

	public void setTodayDealNotifyEnabled(boolean isEnabled) {
		mNotificationConfigPrefs.edit()
				.putBoolean(APP_SETTING_CONFIG_TODAY_DEAL, isEnabled).commit();
		// The flag is stored before the alarm is changed, so the receiver's later
		// isTodayDealNotifyEnabled checks agree with the alarm's state.
		setupTodayDealNotification(isEnabled);
	}

	public void setupTodayDealNotification(boolean todayDealNotifyEnable) {
			Intent intent = new Intent(mContext, NotificationActionReceiver.class).setAction(
					NotificationSettings.INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER);
			// Request code 0, the same action and the same component make this PendingIntent match
			// the one registered earlier. FLAG_CANCEL_CURRENT drops the old one, and cancel() in
			// the else branch can find it.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			if (todayDealNotifyEnable) {
				TimeZone timeZone = TimeZone.getTimeZone("America/Los_Angeles");
				Calendar laCalendar = Calendar.getInstance(timeZone);
				// laCalendar is moved to the target time, while this second instance keeps the
				// current moment to compare against.
				Calendar calendar = Calendar.getInstance(timeZone);
				int year = laCalendar.get(Calendar.YEAR);
				int month = laCalendar.get(Calendar.MONTH);
				int day = laCalendar.get(Calendar.DATE);
				// Fire daily at 9:05 Los Angeles time, starting tomorrow if that time has passed today
				laCalendar.set(year, month, day, 9, 5, 0);
				// For example, at 10:00 Los Angeles time the target of 9:05 today has already
				// passed, so it moves to 9:05 tomorrow. At 8:00 it stays at 9:05 today.
				if(calendar.getTimeInMillis() > laCalendar.getTimeInMillis()) {
					laCalendar.add(Calendar.DATE, 1);
				}
				// RTC_WAKEUP fires on wall-clock time even when the device is asleep, and
				// INTERVAL_DAY repeats the alarm every 24 hours after the first trigger.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						laCalendar.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, pendingIntent);
			} else {
				alarmManager.cancel(pendingIntent);
			}
	}
}
