/*
 * Fetches the day's deals from the web host and posts one notification for the first deal. Tapping
 * the notification opens either a product page or a campaign page. The HTTP call is asynchronous,
 * so the notification is built inside the success callback. No notification is posted when the
 * response is empty or the first deal has an unhandled type.
 */
package com.cyrovel.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.CampaignActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.home.Deal;
import com.cyrovel.lib.entity.home.TodayDeals;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;

public class TodayDealNotificationHandler {
    /**
     * A fixed ID means each new deal notification replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 999;
	private Context mContext;

	public TodayDealNotificationHandler(Context context) {
		mContext = context;
	}

	public void sendTodayDealNotification() {
        String todayDealUrl = HttpConfig.getWWWHost()
                .appendPath("TodayDeals").build().toString();
        // The response body is parsed into TodayDeals. Only onSuccess is overridden here, so a
        // failed request posts nothing.
        NeweggHttpClient.getClient().get(todayDealUrl, new NeweggResponseHandler<TodayDeals>(TodayDeals.class) {

            @Override
            public void onSuccess(TodayDeals result) {
                super.onSuccess(result);
                if (result != null && result.getDeals() != null && result.getDeals().size() > 0) {
                    // Only the first deal in the list is used.
                    Deal deal = result.getDeals().get(0);
                    String todayDealString = null;
                    Intent intent = new Intent();
                    if (deal.getItemType() == Deal.ITEM_TYPE_SINGLE_ITEM) {
                        // For example, a formatted price of "19.99" and the description "Mouse"
                        // produce "$19.99 for Mouse".
                        todayDealString = "$" + deal.getItem().getFormatFinalPrice() + " for " + deal.getItem().getDescription();
                        intent = new Intent(mContext, ProductActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING, deal.getItem().getItemNumber());
                        // The product page is told to skip its opening animation when it is
                        // launched from the notification.
                        bundle.putBoolean(ProductActivity.PARAM_PRODUCT_PAGE_ANIMATIN_KEY, false);
                        intent.putExtras(bundle);
                    } else if (deal.getItemType() == Deal.ITEM_TYPE_CAMPAIN) {
                        todayDealString = deal.getCampaign().getCampaignName();
                        intent = new Intent(mContext,
                                CampaignActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(CampaignActivity.CAMPAIGN_ID_KEY, deal.getCampaign().getCampaignId());
                        intent.putExtras(bundle);

                    }
                    // A deal of any other item type leaves the string null, so the empty default
                    // Intent is never used.
                    if (todayDealString != null) {
                        sendNotificationMessage(NOTIFICATION_ID, "Today's deals",
                                todayDealString, intent);
                    }
                }
            }
        });
	}

    private void sendNotificationMessage(int notificationID, String title, String message,
        Intent intent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        // The parent activities declared for the target component are added before it, so Back
        // from the opened page goes through them instead of leaving the app.
        stackBuilder.addParentStack(intent.getComponent());
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and overwrites its
        // extras, so a tap always opens the latest deal.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ico_logo).setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        NotificationManager notifyManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.notify(notificationID, builder.build());
    }
}
