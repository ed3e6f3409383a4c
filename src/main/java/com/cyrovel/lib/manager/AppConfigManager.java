/*
 * Holds one process-wide ClientConfig in a static field. getConfig lazily builds a default on
 * first call (almost-gone quantity 5, forced login and PayPal enabled) unless setConfig stored one
 * first; setConfig replaces it, and passing null makes the next getConfig rebuild the defaults.
 */
package com.cyrovel.lib.manager;

import com.cyrovel.lib.entity.common.ClientConfig;
import com.cyrovel.lib.entity.common.Paypal;

public class AppConfigManager {

    public static final int DEFAULT_ALMOST_GONE_QTY = 5;

    public static final boolean DEFAULT_IS_ENABLE_PAYPAL = true;

    public static final boolean DEFAULT_IS_ENABLE_FORCE_LOGIN = true;

    private static ClientConfig mConfig;

    public static ClientConfig getConfig() {
        if (mConfig == null) {
            mConfig = new ClientConfig();
            mConfig.setAlmostGoneQty(DEFAULT_ALMOST_GONE_QTY);
            mConfig.setEnableForceLogin(DEFAULT_IS_ENABLE_FORCE_LOGIN);

            Paypal paypal = new Paypal();
            paypal.setEnable(DEFAULT_IS_ENABLE_PAYPAL);
            mConfig.setPaypal(paypal);
        }
        return mConfig;
    }

    public static void setConfig(ClientConfig config) {
        mConfig = config;
    }
}
