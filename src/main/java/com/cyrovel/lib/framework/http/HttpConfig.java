/*
 * Holds the process-wide server base addresses and maps error categories to localized messages.
 * setServicType picks one of three address sets and records which one it chose. The host getters
 * turn those static strings into Uri builders that callers extend with paths and queries.
 * getServiceType lets other code, such as response logging, check which set is active.
 */
package com.cyrovel.lib.framework.http;

import android.content.Context;
import android.net.Uri;

import com.cyrovel.lib.R;

public abstract class HttpConfig {

    /**
     * All three host fields stay null until setServicType runs, so it must be called before any
     * host getter.
     */
    public static String HOST_WWW = null;
    public static String HOST_SSL = null;
    public static String HOST_WWW_NEWEGG = null;

    public static ServiceType CURRENT_SERVICE_TYPE;

    public enum ServiceType {
        LocalTest, ProductionTest, ProductionRelease
    }

    public enum ErrorType {
        WEB_IO_ERROR, JSON_ERROR, WEB_SERVER_ERROR, WEB_CLIENT_ERROR, UNKNOWN_ERROR
    }

    public static Uri.Builder getWWWNeweggHost() {
        return Uri.parse(HOST_WWW_NEWEGG).buildUpon();
    }

    public static Uri.Builder getWWWHost() {
        return Uri.parse(HOST_WWW).buildUpon();
    }

    public static Uri.Builder getSSLHost() {
        return Uri.parse(HOST_SSL).buildUpon();
    }

    /**
     * The type is recorded before the hosts are assigned. A null argument makes the switch throw
     * NullPointerException, and by then CURRENT_SERVICE_TYPE is already null.
     */
    public static void setServicType(ServiceType serviceType) {
        CURRENT_SERVICE_TYPE = serviceType;
        switch (serviceType) {
            case LocalTest:
                HOST_WWW = "http://10.16.50.226:10015/api/";
                HOST_SSL = "http://10.16.50.226:10012/api";
                HOST_WWW_NEWEGG = "http://www.store.example/";
                break;
            case ProductionTest:
                HOST_WWW = "http://wwwdemo.store.example/api";
                HOST_SSL = "https://ssldemo.store.example/api";
                HOST_WWW_NEWEGG = "http://www.store.example/";
                break;
            case ProductionRelease:
                HOST_WWW = "http://www.store.example/api/";
                HOST_SSL = "https://secure.store.example/api/";
                HOST_WWW_NEWEGG = "http://www.store.example/";
                break;
        }

    }

    public static ServiceType getServiceType() {
        return CURRENT_SERVICE_TYPE;
    }

    /**
     * Each category maps to one string resource. UNKNOWN_ERROR and any value the switch does not
     * list fall through to the generic unknown_error text.
     */
    public static String getErrorString(Context context, ErrorType type) {
        String message = null;
        switch (type) {
            case WEB_IO_ERROR:
                message = context.getString(R.string.web_io_error_message);
                break;
            case JSON_ERROR:
                message = context.getString(R.string.json_error_message);
                break;
            case WEB_SERVER_ERROR:
                message = context.getString(R.string.web_server_error_message);
                break;
            case WEB_CLIENT_ERROR:
                message = context.getString(R.string.web_client_error_message);
                break;
            case UNKNOWN_ERROR:
            default:
                message = context.getString(R.string.unknown_error);
                break;
        }
        return message;
    }
}
