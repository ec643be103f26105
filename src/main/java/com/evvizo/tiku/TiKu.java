/*
 * Application subclass that keeps a static reference to itself and owns the single Volley queue
 * that requests are added to. onCreate copies the device's ANDROID_ID into Constant.Udid and
 * builds the queue on an HTTP stack whose rewriter can send requests to another server.
 * onTerminate stops the queue. getInstance returns null until onCreate has run.
 */
package com.evvizo.tiku;

import android.app.Application;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.evvizo.tiku.constant.Constant;

public class TiKu extends Application {

    private static TiKu instance;
    private RequestQueue requestQueue;

    public static TiKu getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the secure setting is missing, Constant.Udid keeps its empty default.
        if (udid != null) {
            Constant.Udid = udid;
        }
        // The system property tiku.server (e.g. http://127.0.0.1:8089) sends every request to that
        // origin instead of the one in the URL; path and query are kept.
        requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // The property is read on every request, so setting or clearing it affects later
                // requests without rebuilding the queue.
                String server = System.getProperty("tiku.server");
                return server == null ? originalUrl : server + originalUrl.replaceFirst("^[a-z]+://[^/]+", "");
            }
        }));
    }

    @Override
    public void onTerminate() {
        requestQueue.stop();
        super.onTerminate();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
