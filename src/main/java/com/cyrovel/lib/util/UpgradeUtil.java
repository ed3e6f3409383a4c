/*
 * Fetches the client config from the server, caches it, and decides whether the running app
 * version must be upgraded. getVersion stores the context and listener, then either requests the
 * config or reuses the cached one, and both paths go through handleVersionResult. That method
 * skips the check on non-production service types and otherwise calls checkVersion. checkVersion
 * compares the app version with the minimum client version and the list of accepted versions, then
 * either notifies the listener or shows a non-cancelable dialog that opens the market page or ends
 * the process. All state is static, so getVersion must run before any dialog path reads mContext.
 */
package com.cyrovel.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.cyrovel.lib.R;
import com.cyrovel.lib.app.CyroVelBaseApp;
import com.cyrovel.lib.entity.common.ClientConfig;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.manager.AppConfigManager;

import java.util.List;

public class UpgradeUtil {

    /**
     * Built once when the class loads, from the app's package name, and opened by both upgrade
     * buttons as a view intent.
     */
    static String MARKET_URL = "market://details?id=" + CyroVelBaseApp.getAppPackageName();

    /**
     * true: debug mean pass check version
     * false: release mean check version
     */
    private static boolean DEBUG_TAG = true;
    /**
     * Kept so that a repeated check while the required-upgrade dialog is still showing does not
     * stack a second dialog.
     */
    private static AlertDialog mDialog;
    /**
     * Set by getVersion; quitApp casts it to Activity, so callers are expected to pass an
     * Activity.
     */
    static Context mContext;


    /**
     * Cached server config; once it holds non-null version control, later getVersion calls reuse
     * it without a network request.
     */
    private static ClientConfig mClientConfig;
    private static OnConfigListener mListener;

    public interface OnConfigListener {
        void onFinish();
    }

    static {
        // Version checks are enabled only for the production release service type; every other
        // type leaves DEBUG_TAG true and skips them.
        if (HttpConfig.getServiceType() == HttpConfig.ServiceType.ProductionRelease) {
            DEBUG_TAG = false;
        }
    }

    /**
     * Only replaces the listener; nothing is fired here, and getVersion overwrites it again.
     */
    public static void setOnConfigListener(OnConfigListener onConfigListener) {
        mListener = onConfigListener;
    }


    public static void getVersion(Context context, OnConfigListener listener) {
        mContext = context;
        mListener = listener;
        // A cached config without version control is treated as missing and fetched again.
        if (mClientConfig == null || mClientConfig.getVersionControl() == null) {
            String url = HttpConfig.getWWWHost().appendPath("config").build().toString();
            NeweggHttpClient.getClient().get(
                    url,
                    new NeweggResponseHandler<ClientConfig>(ClientConfig.class) {
                        @Override
                        public void onSuccess(ClientConfig content) {
                            super.onSuccess(content);
                            // Cached and handed to AppConfigManager before the version check, so a
                            // dialog shown by the check does not affect the stored config.
                            mClientConfig = content;
                            AppConfigManager.setConfig(content);
                            handleVersionResult(content);
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            // On a failed request the listener still fires, so the caller is never
                            // blocked by a network error.
                            triggerListener();
                            super.onFailure(error, content);
                        }
                    }
            );
        } else {
            handleVersionResult(mClientConfig);
        }
    }

    private static void triggerListener() {
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * The listener fires unless a real version check runs; checkVersion then decides whether it
     * fires.
     */
    public static void handleVersionResult(ClientConfig result) {
        if (DEBUG_TAG) {
            triggerListener();
        } else if (result == null || result.getVersionControl() == null) {
            triggerListener();
        } else {
            checkVersion(result);
        }
    }

    protected static void checkVersion(ClientConfig result) {
        // True only when the app version is strictly lower than the server's client version.
        boolean required = verifyClientVersion(result);
        if (required) {
            List<String> availableList = result.getVersionControl().getAvailableVersions();
            boolean isEqual = false;
            String strVersion = CyroVelBaseApp.getAppVersion();
            // An outdated app is still accepted if it matches any listed version; for example,
            // "2.1" matches "2.1.0" because missing parts count as zero.
            for (String eachVersion : availableList) {
                if (areEqualVersion(strVersion, eachVersion)) {
                    isEqual = true;
                    break;
                }
            }
            if (isEqual) {
                triggerListener();
            } else {
                if (!StringUtil.isEmpty(MARKET_URL)) {
                    popRequiredUpgradeDialog(result);
                } else {
                    quitApp();
                }
            }
        } else {
            triggerListener();
        }
    }

    private static void popRequiredUpgradeDialog(ClientConfig result) {
        String describe = result.getVersionControl().getDescription();
        if (StringUtil.isEmpty(describe)) {
            describe = mContext.getString(R.string.found_new_version);
        }

        // A new dialog is built only when none exists or the previous one is no longer showing.
        if (mDialog == null || (mDialog != null && !mDialog.isShowing())) {
            LayoutInflater factory = LayoutInflater.from(mContext);
            View view = factory.inflate(R.layout.upgrade_dialog_content, null);
            WebView webView = (WebView) view.findViewById(R.id.upgrade_info_webview);
            // The server description is rendered as HTML; when it is empty, the localized fallback
            // string from above is shown.
            webView.loadData(describe, "text/html", "utf-8");

            mDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.update_title))
                    .setView(view)
                    .setPositiveButton(
                            mContext.getString(R.string.confirm_update),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    // A missing market app shows a toast and then quits; any other
                                    // failure while starting the intent quits immediately.
                                    try {
                                        Intent intent = new Intent(
                                                "android.intent.action.VIEW");
                                        intent.setData(Uri.parse(MARKET_URL));
                                        mContext.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(mContext, mContext.getString(R.string.no_market), Toast.LENGTH_LONG).show();
                                        // The one-second delay lets the toast appear before the
                                        // process is killed; the Handler binds to the looper of
                                        // the click thread.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                quitApp();
                                            }
                                        }, 1000);
                                    } catch (Exception e) {
                                        quitApp();
                                    }
                                }
                            }).create();
            // The dialog cannot be dismissed by touching outside or pressing back; the back key is
            // instead routed to quitApp by the key listener.
            mDialog.setCancelable(false);
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode==KeyEvent.KEYCODE_BACK)
                    {
                        quitApp();
                    }
                    // Returning false leaves the key unconsumed, but quitApp has already ended the
                    // process for the back key.
                    return false;
                }
            });
            mDialog.show();
        }
    }

    //exit
    static void quitApp(){
        ((Activity)mContext).moveTaskToBack(true);
        // The process is killed after the task is moved to the back; System.exit with status 10
        // follows as a second exit path.
        android.os.Process.killProcess(android.os.Process.myPid());//del process
        System.exit(10);
    }

    /**
     * Cancelable variant with a cancel button that only dismisses the dialog; no listener is
     * called from either button.
     */
    private static void popOptionalUpgradeDialog(ClientConfig result) {
        String describe = result.getVersionControl().getDescription();
        if (StringUtil.isEmpty(describe)) {
            describe = mContext.getString(R.string.found_new_version);
        }

        LayoutInflater factory = LayoutInflater.from(mContext);
        View view = factory.inflate(R.layout.upgrade_dialog_content, null);
        WebView webView = (WebView) view.findViewById(R.id.upgrade_info_webview);
        webView.loadData(describe, "text/html", "utf-8");

        final Dialog dlg = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.update_title))
                .setView(webView)
                .setPositiveButton(
                        mContext.getString(R.string.confirm_update),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                try {
                                    Intent intent = new Intent(
                                            "android.intent.action.VIEW");
                                    intent.setData(Uri.parse(MARKET_URL));
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(mContext, mContext.getString(R.string.no_market), Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                .setNegativeButton(
                        mContext.getString(R.string.cancel_update),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                dialog.cancel();
                            }
                        }).create();

        dlg.setCancelable(true);
        dlg.show();
    }


    /**
     * !!!!! just for format like 1.0.1 or 1.0.0.1, don't support 1.0.12a etc.
     */
    private static boolean areEqualVersion(String strVersion1, String strVersion2) {
        boolean equal = false;

        // Only purely numeric dot-separated parts are supported; a part such as "12a" makes
        // Integer.parseInt throw NumberFormatException.
        String[] version1 = strVersion1.split("\\.");
        String[] version2 = strVersion2.split("\\.");

        // Loops over the longer version, treating missing parts of the shorter one as zero, so
        // "1.0" and "1.0.0" compare equal.
        int lengthLowerVersion = Math.max(version1.length, version2.length);

        int v1 = 0;
        int v2 = 0;
        for (int x = 0; x < lengthLowerVersion; x++) {
            if (x + 1 <= version1.length) {
                v1 = Integer.parseInt(version1[x]);
            } else {
                v1 = 0;
            }
            if (x + 1 <= version2.length) {
                v2 = Integer.parseInt(version2[x]);
            } else {
                v2 = 0;
            }

            // The first differing part decides the result; the versions are equal only if every
            // part matches.
            if (v1 != v2) {
                return equal;
            }
        }

        equal = true;

        return equal;
    }

    /**
     * Compares part by part from the left, with missing parts as zero: app "1.2.3" against "1.3"
     * ties at 1, then 2 < 3 gives true. Equal versions, or an empty version on either side, give
     * false.
     */
    private static boolean verifyClientVersion(ClientConfig result) {
        boolean verify = false;
        String appVersion = CyroVelBaseApp.getAppVersion();
        String verifyVersion = result.getVersionControl().getClientVersion();
        if(StringUtil.isEmpty(appVersion) || StringUtil.isEmpty(verifyVersion)) {
            return verify;
        }
        String[] verifyVer = verifyVersion.split("\\.");
        String[] appVer = appVersion.split("\\.");
        int x;
        int length = Math.max(appVer.length, verifyVer.length);
        int v1 = 0;
        int v2 = 0;
        for (x = 0; x < length; x++) {
            if (x + 1 <= appVer.length) {
                v1 = Integer.parseInt(appVer[x]);
            } else {
                v1 = 0;
            }
            if (x + 1 <= verifyVer.length) {
                v2 = Integer.parseInt(verifyVer[x]);
            } else {
                v2 = 0;
            }

            // A higher app part returns false at once, so later parts never matter; for example,
            // "2.0" against "1.9" stops at 2 > 1.
            if(v1 < v2) {
                return true;
            } else if(v1 > v2) {
                return false;
            }
        }

        return verify;
    }
}
