/*
 * Sends string requests through one lazily built Volley queue shared by the whole process, and
 * hands each answer or error to the caller's callback as text. GetRequest sends a plain request,
 * and LoginRequest adds name and mobile as form parameters. The queue's network stack rewrites
 * each URL when it is sent: if the API_PROPERTY system property is set, the request's path and
 * query are appended to that origin instead of the request's own.
 */
package com.cyneto.morningteer.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    // When set (e.g. http://127.0.0.1:8080), every request goes to this origin with its own path
    public static final String API_PROPERTY = "morningteer.api";

    /**
     * Built by the first send and reused afterwards; send being static synchronized guards both
     * its creation and its use.
     */
    private static RequestQueue requestQueue;

    public interface VolleyCallback {
        void onSuccessResponse(String result);

        void onErrorResponse(String result);
    }

    public void GetRequest(Context context, int method, String url, final VolleyCallback callback) {
        send(context, new StringRequest(method, url, listener(callback), errorListener(callback)));
    }

    public void LoginRequest(Context context, int method, String url, final String name, final String mobile,
                             final VolleyCallback callback) {
        send(context, new StringRequest(method, url, listener(callback), errorListener(callback)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("mobile", mobile);
                return params;
            }
        });
    }

    /**
     * Synchronized so that two first calls cannot each build a queue. The application context
     * keeps the queue from holding the activity that made the first call.
     */
    private static synchronized void send(Context context, StringRequest request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // Read on every request, not when the queue is built, so setting or clearing
                    // the property later still affects a queue built earlier.
                    String api = System.getProperty(API_PROPERTY);
                    if (api == null) {
                        return originalUrl;
                    }
                    try {
                        // getFile keeps path and query but drops scheme, host and port; a URL with
                        // path /results?day=1 and the property set to origin O becomes
                        // O/results?day=1. A URL that cannot be parsed falls back to the unchanged
                        // original.
                        return api + new URL(originalUrl).getFile();
                    } catch (Exception e) {
                        return originalUrl;
                    }
                }
            }));
        }
        requestQueue.add(request);
    }

    private static Response.Listener<String> listener(final VolleyCallback callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccessResponse(response);
            }
        };
    }

    private static Response.ErrorListener errorListener(final VolleyCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The callback takes only text, so the error arrives as its toString;
                // String.valueOf turns a null error into the text null.
                callback.onErrorResponse(String.valueOf(error));
            }
        };
    }
}
