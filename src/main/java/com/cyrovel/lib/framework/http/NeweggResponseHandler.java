/*
 * Extends the async HTTP handler so that a successful response body is parsed into a typed object
 * with Gson, and a screen is switched between loading, content and error states. A body arrives in
 * sendSuccessMessage, is parsed against either a Class or a reflective Type, and is packed into a
 * message. handleMessage unpacks that message and calls onSuccess, or calls onFailure when parsing
 * failed. onStart, onSuccess and onFailure drive the three show methods, which touch views only
 * when validateView passes.
 */
package com.cyrovel.lib.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrovel.lib.R;
import com.cyrovel.lib.manager.ApplicationManager;
import com.cyrovel.lib.util.DotNetDateDeserializer;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.Date;

import org.apache.http.HttpStatus;

@SuppressWarnings("unused")
public abstract class NeweggResponseHandler<T> extends AsyncHttpResponseHandler {

    /**
     * These are message codes for handleMessage. The success message carries an Object array of
     * status code and parsed object, while the failure message carries nothing.
     */
    protected static final int SUCCESS_JSON_MESSAGE = 100;
    protected static final int FAIL_JSON_MESSAGE = 101;
    /**
     * This is the parsing target. sendSuccessMessage tries clazz first and falls back to type;
     * with neither set, the parsed object stays null.
     */
    private Type type;
    private Class<?> clazz;

    /**
     * The static block at the bottom runs after this initializer and replaces it, so all parsing
     * uses the instance with DotNetDateDeserializer registered for Date.
     */
    private static Gson sGson = new Gson();

    private View loadingView;
    private View errorView;
    private View containerView;

    private SherlockFragmentActivity mSherlockFragmentActivity;

    @SuppressWarnings("unused")
    private NeweggResponseHandler() {
    }

    /**
     * Looks up the three views under rootView. Any id that is not found leaves its field null, and
     * validateView then disables all view toggling.
     */
    public NeweggResponseHandler(Type type, int containerViewId, int loadingViewId, int errorViewId, View rootView) {

        this.loadingView = rootView.findViewById(loadingViewId);
        this.errorView = rootView.findViewById(errorViewId);
        this.containerView = rootView.findViewById(containerViewId);

        this.type = type;
    }

    public NeweggResponseHandler(Class<?> clazz, int containerViewId, int loadingViewId, int errorViewId, View rootView) {

        this.loadingView = rootView.findViewById(loadingViewId);
        this.errorView = rootView.findViewById(errorViewId);
        this.containerView = rootView.findViewById(containerViewId);

        this.clazz = clazz;
    }

    /**
     * Uses the activity's progress indicator instead of a loading view, and treats rootView itself
     * as the content view.
     */
    public NeweggResponseHandler(Type type, View rootView, SherlockFragmentActivity fragmentActivity, View errorView) {
        this.mSherlockFragmentActivity = fragmentActivity;
        this.errorView = errorView;
        this.containerView = rootView;

        this.type = type;
    }

    /**
     * With no views set, validateView fails, so this handler only parses and forwards results.
     */
    public NeweggResponseHandler(Class<?> clazz) {
        this.clazz = clazz;
    }

    public NeweggResponseHandler(Type type) {
        this.type = type;
    }

    @Override
    public void onStart() {
        showLoading();
        super.onStart();
    }

    /**
     * The base version only reveals the content, so an override that skips super leaves the view
     * state unchanged.
     */
    public void onSuccess(T jsonObject) {
        showContainer();
    }

    @Override
    public void onFailure(Throwable e) {
        showError(getErrorDescption(e));
    }

    /**
     * The Throwable is not inspected. With an active network that is connected or connecting, the
     * server-error text is returned, otherwise the client-error text. So a JSON parse failure on a
     * working connection also reads as a server error.
     */
    public String getErrorDescption(Throwable e) {
        Context context = ApplicationManager.getInstance().getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return context.getString(R.string.web_server_error_message);
        }
        return context.getString(R.string.web_client_error_message);
    }

    private void showContainer() {
        if (validateView()) {
            this.errorView.setVisibility(View.GONE);
            this.containerView.setVisibility(View.VISIBLE);
            if (mSherlockFragmentActivity != null) {
                mSherlockFragmentActivity.setSupportProgressBarIndeterminateVisibility(false);
            } else if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In activity mode the content stays visible under the progress indicator. Only a separate
     * loading view hides the content.
     */
    private void showLoading() {
        if (validateView()) {
            this.errorView.setVisibility(View.GONE);
            if (mSherlockFragmentActivity != null) {
                mSherlockFragmentActivity.setSupportProgressBarIndeterminateVisibility(true);
            } else if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                this.containerView.setVisibility(View.GONE);
            }

        }
    }

    private void showError(String msg) {
        if (validateView()) {
            this.errorView.setVisibility(View.VISIBLE);
            this.containerView.setVisibility(View.GONE);
            if (mSherlockFragmentActivity != null) {
                mSherlockFragmentActivity.setSupportProgressBarIndeterminateVisibility(false);
            } else if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            TextView textView = (TextView) this.errorView.findViewById(R.id.error_textview);
            // A null or empty message keeps whatever text the layout already shows.
            if (textView != null && !StringUtil.isEmpty(msg)) {
                textView.setText(msg);
            }

            // The listener is set again on every error. A click only calls the overridable
            // onRetryClickedListener hook, which does nothing here.
            Button retryButton = (Button) this.errorView.findViewById(R.id.retry);
            if (retryButton != null) {
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetryClickedListener();
                    }
                });
            }
        }
    }


    /**
     * The views can only be toggled when error and container views exist and
     * there is either a loading view or an activity progress indicator.
     */
    private boolean validateView() {
        return errorView != null && containerView != null && (loadingView != null || mSherlockFragmentActivity != null);
    }

    public void onRetryClickedListener() {
    }

    @Override
    protected void sendSuccessMessage(int statusCode, String responseBody) {
        // The base class still sends its own success message first. handleMessage passes every
        // code other than the two JSON ones on to super.
        super.sendSuccessMessage(statusCode, responseBody);
        // This also logs when no service type was ever set, since null is not ProductionRelease.
        if (HttpConfig.getServiceType() != HttpConfig.ServiceType.ProductionRelease) {
            Log.i("responseBody", String.valueOf(responseBody));
        }

        Object jsonObj = null;
        // A 204 reply has no body to parse, so success is delivered with a null object.
        if (statusCode == HttpStatus.SC_NO_CONTENT) {
            sendMessage(obtainMessage(SUCCESS_JSON_MESSAGE, new Object[] { statusCode, jsonObj }));
        } else {

            try {
                if (clazz != null) {
                    jsonObj = sGson.fromJson(responseBody, clazz);
                } else if (type != null) {
                    jsonObj = sGson.fromJson(responseBody, type);
                }
            } catch (JsonParseException e) {
                // On a parse failure no success message is sent, and the failure reaches onFailure
                // through handleMessage.
                Message msg = new Message();
                msg.what = FAIL_JSON_MESSAGE;
                sendMessage(msg);
                return;
            }
            sendMessage(obtainMessage(SUCCESS_JSON_MESSAGE, new Object[] { statusCode, jsonObj }));
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS_JSON_MESSAGE:
                Object[] response = (Object[]) msg.obj;
                handleSuccessJsonMessage((Integer) response[0], response[1]);
                break;
            case FAIL_JSON_MESSAGE:
                onFailure(new JsonParseException("Json parse failed"));
                break;
            default:
                super.handleMessage(msg);
        }
    }

    @SuppressWarnings("unchecked")
    protected void handleSuccessJsonMessage(int statusCode, Object jsonResponse) {
        // This is an unchecked cast, so an object that is not a T fails only where an override
        // uses it as T.
        onSuccess((T) jsonResponse);
    }

    static {
        sGson = new GsonBuilder().registerTypeAdapter(Date.class, new DotNetDateDeserializer()).create();
    }

}
