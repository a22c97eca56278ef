package com.android.volley.extra;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torrenex.sdk.util.LogUtils;
import com.torrenex.sdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Wrap {@link Request} to provide a simple interface for building Volley request.</P>
 *
 */
public class VolleyRequest extends Request<VolleyResponse> {

    private static final String TAG = "http";

    private String strURL;
    private Map<String, String> params;
    private byte[] payload;
    private String contentType;
    private final Response.Listener<VolleyResponse> listener;
    private boolean backgroundMode;

    /**
     * Levels are 1, 2 and 3. Shift binds tighter than |, so LEVEL_LOW is (1 << 1) | 1 = 3.
     */
    public static final int LEVEL_HIGH = 1;
    public static final int LEVEL_MEDIUM = 1 << 1;
    public static final int LEVEL_LOW = 1 << 1 | 1;

    /**
     * Create a POST request; the first argument becomes the request ID.
     */
    public VolleyRequest(int method, Response.Listener<VolleyResponse> listener) {
        // Defaults to LEVEL_LOW, the 30 second timeout.
        this(method, listener, LEVEL_LOW);
    }

    /**
     * Using {@link #LEVEL_HIGH} to set timeout 5 seconds, other set 20 or 30 second timeout.
     */
    public VolleyRequest(int method, Response.Listener<VolleyResponse> listener, int tryNums) {
        // Always POST, whatever is passed as the first argument. That argument only becomes the
        // ID. The URL is null here because getUrl() supplies it.
        super(Method.POST, null, null);
        this.listener = listener;
        setShouldCache(false);
        // getID() casts the tag back to Integer. Replacing the tag with a non-Integer makes
        // getID() throw ClassCastException.
        setTag(Integer.valueOf(method));
        // Each policy allows one retry, and the 1.0 backoff doubles the timeout for it (5000 ms,
        // then 10000 ms). Any other level keeps the Volley default policy.
        switch (tryNums) {
            case LEVEL_HIGH:
                setRetryPolicy(new DefaultRetryPolicy(5000, 1,
                        1.0F));
                break;
            case LEVEL_MEDIUM:
                setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                        1.0F));
                break;
            case LEVEL_LOW:
                setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                        1.0F));
                break;
        }
    }

    @Override
    protected Response<VolleyResponse> parseNetworkResponse(NetworkResponse response) {
        Response<VolleyResponse> result = null;
        try {
            String resString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            LogUtils.info(TAG, "response <== seq=%d,id=%d,response=%s", getSequence(), getID(), resString);
            result = Response.success(new VolleyResponse(resString, this),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A failed parse goes to deliverError, so the listener still gets a response, flagged
            // isError().
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(VolleyResponse response) {
        // Responses for canceled requests are dropped silently.
        if (listener != null && !isCanceled())
            listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Errors reach the same onResponse callback as successes. Listeners must check isError().
        if (listener != null && !isCanceled()) {
            VolleyResponse vs = new VolleyResponse(error, this);
            listener.onResponse(vs);
        }
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // May be null when no param was added, and then the inherited body is empty.
        return this.params;
    }

    @Override
    public String getUrl() {
        // The URL is built once and cached. Params added after the first call are not added to it.
        if (strURL != null)
            return strURL;
        strURL = nativeUrl();
        // With a raw payload as body, the params go into the query string.
        if (params != null && payload != null) {
            strURL = Utils.urlBuildQuery(strURL, params, getParamsEncoding());
        }
        LogUtils.debug(TAG, "request  ==> seq=%d,id=%d,url=%s",
                getSequence(),getID(), strURL);
        return strURL;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A raw payload replaces the form-encoded params as the body.
        return payload != null ? payload : super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return contentType != null ? contentType : super.getBodyContentType();
    }

    /**
     * Get request ID.<p>
     * 
     * 
     * @return the unique ID of the request.
     */
    public int getID() {
        return (Integer) getTag();
    }

    /**
     * Set up the task to run in the background. 
     */
    public void setBackgroundMode(boolean ok) {
        backgroundMode = ok;
    }

    /**
     * Is a background task.
     */
    public boolean isBackgroundMode() {
        return backgroundMode;
    }

    public void addParam(String name, String value) {
        // Pairs with an empty name or value are ignored. A repeated name overwrites the earlier
        // value.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            if (params == null)
                params = new HashMap<String, String>();
            params.put(name, value);
        }
    }

    public void addParam(Map<String, String> param) {
        if (param != null && !param.isEmpty()) {
            // The first map is kept by reference, not copied. Later addParam calls write into the
            // caller's map.
            if (this.params == null)
                this.params = param;
            else
                this.params.putAll(param);
        }
    }

    /**
     * Set raw data send to server.
     */
    public void setPayload(byte[] data) {
        // Once set, this becomes the body, and the params move into the query string.
        payload = data;
    }

    /**
     * Set the raw http Content-Type with Body. 
     * 
     * @param type  the raw http Content-Type.
     * 
     * @see #setPayload(byte[] data)
     */
    public void setContentType(String type) {
        contentType = type;
    }

    /**
     * Builds the URL with the params appended as query string, if not built yet.
     */
    public void buildQuery() {
        // Does nothing once the URL exists, including after getUrl(). Unlike getUrl(), it appends
        // params even when no payload is set.
        if (strURL == null) {
            strURL = nativeUrl();
            if (params != null && !params.isEmpty()) {
                strURL = Utils.urlBuildQuery(strURL, params, getParamsEncoding());
            }
        }
    }

    /**
     * The base URL comes from native code.
     */
    private native String nativeUrl();
}
