/*
 * Posts a runnable to run on the view's next animation frame, using an API 16 call.
 */
package com.cyrovel.lib.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * SDK16 Api for photoview
 */
@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
