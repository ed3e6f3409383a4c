package com.cyrovel.lib.framework.http;

import com.cyrovel.lib.util.DotNetDateSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.entity.StringEntity;

import java.util.Date;

/**
 * The app's one HTTP client. Answers reach the handler on the thread that made the request.
 */
public class NeweggHttpClient {

    private static final String CONTENT_TYPE_JSON = "application/json";

    private static NeweggHttpClient sClient = new NeweggHttpClient();

    private static Gson sGson = new GsonBuilder().registerTypeAdapter(Date.class, new DotNetDateSerializer()).create();

    private AsyncHttpClient mClient = new AsyncHttpClient();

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
