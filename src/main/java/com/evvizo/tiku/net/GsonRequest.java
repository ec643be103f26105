/*
 * Volley turns the reply into clazz with one shared Gson in parseNetworkResponse, then calls
 * deliverResponse or deliverError. Both delivery paths finish by calling the optional
 * RequestCallback. Callers can therefore use that callback to learn that a request ended, whether
 * it succeeded or failed.
 */
package com.evvizo.tiku.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A POST of the params map (null sends no body) whose JSON answer is parsed into clazz.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * Gson instances are thread-safe, so one static instance serves every request.
     */
    private static final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final ApiListeners.RequestCallback requestCallback;
    private final Map<String, String> params;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback,
                       Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.requestCallback = requestCallback;
        this.params = params;
        // Volley caches by URL only, and many different POSTs share one URL.
        setShouldCache(false);
    }

    /** timeout in milliseconds. */
    public void setTimeout(int timeout) {
        // Zero retries, so a timeout goes straight to the error side instead of resending the
        // POST.
        setRetryPolicy(new DefaultRetryPolicy(timeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // When Content-Type names no charset, Volley's parseCharset falls back to ISO-8859-1.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Malformed JSON becomes a ParseError, which Volley passes to deliverError, so the
            // error listener and the end callback still run.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed, and the end callback still runs after it.
        if (listener != null) {
            listener.onResponse(response);
        }
        ended();
    }

    @Override
    public void deliverError(VolleyError error) {
        // super hands the error to the error listener given to the constructor, if there is one,
        // before the end callback fires.
        super.deliverError(error);
        ended();
    }

    private void ended() {
        if (requestCallback != null) {
            requestCallback.onRequestEnd();
        }
    }
}
