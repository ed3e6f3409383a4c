package com.cyrovel.lib.manager;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps the application context and the screen metrics for code that has no Activity at hand.
 * The application calls init once when it starts.
 */
public class ApplicationManager {

    private static final ApplicationManager sInstance = new ApplicationManager();

    private Context mContext;

    public static ApplicationManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public int getResolutionWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getResolutionHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Dots per inch, comparable with DisplayMetrics.DENSITY_LOW ... DENSITY_XHIGH.
     */
    public float getDensity() {
        return getDisplayMetrics().densityDpi;
    }

    private DisplayMetrics getDisplayMetrics() {
        return mContext.getResources().getDisplayMetrics();
    }
}
