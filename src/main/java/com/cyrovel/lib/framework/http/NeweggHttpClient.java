package com.cyrovel.lib.framework.http;

import android.content.Context;

import com.cyrovel.lib.util.DotNetDateSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.Date;

/**
 * The app's one HTTP client. Answers reach the handler on the thread that made the request.
 */
public class NeweggHttpClient {

    private static final String CONTENT_TYPE_JSON = "application/json";

    private static NeweggHttpClient sClient = new NeweggHttpClient();

    private static Gson sGson = new GsonBuilder().registerTypeAdapter(Date.class, new DotNetDateSerializer()).create();

    /**
     * Each request gets a context of its own: the client's one shared context holds the connection
     * in use, which requests running at once would otherwise take from each other.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient() {
        @Override
        protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request,
                String contentType, AsyncHttpResponseHandler handler, Context context) {
            super.sendRequest(client, new BasicHttpContext(httpContext), request, contentType, handler, context);
        }
    };

    public static NeweggHttpClient getClient() {
        return sClient;
    }

    public void get(String url, NeweggResponseHandler<?> handler) {
        mClient.get(url, handler);
    }

    /**
     * Posts the body as JSON; a null body sends a post with no body.
     */
    public void postJson(String url, Object body, NeweggResponseHandler<?> handler) {
        postJson(url, body, CONTENT_TYPE_JSON, handler);
    }

    /**
     * Posts the body as JSON text under the given content type.
     */
    public void postJson(String url, Object body, String contentType, NeweggResponseHandler<?> handler) {
        StringEntity entity = body == null ? null : new StringEntity(sGson.toJson(body), "UTF-8");
        mClient.post(null, url, entity, contentType, handler);
    }
}
