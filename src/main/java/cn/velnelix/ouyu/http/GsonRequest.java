/*
 * Volley request that sends its parameters as a multipart/form-data body and turns the response
 * text into a typed object with one shared Gson instance. The body, its content type and the
 * headers all read per-instance state that must be set before the request is queued: the random
 * boundary, extra headers from addHeader and the minimum-duration flag. Parsing prefers
 * responseType over responseClass, returns the raw text when the target is String, and turns any
 * exception into a ParseError.
 */
package cn.velnelix.ouyu.http;

import cn.android.volley.AuthFailureError;
import cn.android.volley.BaseGzipRequest;
import cn.android.volley.Cache;
import cn.android.volley.NetworkResponse;
import cn.android.volley.ParseError;
import cn.android.volley.Response;
import cn.android.volley.toolbox.HttpHeaderParser;
import cn.velnelix.ouyu.util.LogUtil;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;

public class GsonRequest<T> extends BaseGzipRequest<T> {
    /**
     * Minimum time in milliseconds from construction to a parsed response when the check is on;
     * parsing sleeps off whatever remains.
     */
    public static final int     MIN_REQUEST_TIME = 1000;
    /**
     * Key under which JsonObjectMap stores its single value.
     */
    public static final String KEY_LIST_MAP = "list_map";
    /**
     * Random per request instance; getBody and getBodyContentType read the same value, so the
     * header names the boundary the body uses.
     */
    private final String BOUNDARY = "------"+ UUID.randomUUID().toString();
    private final String NEW_LINE = "\r\n";

    static final Gson gson = new Gson();
    private final String MULTIPART_FORM_DATA = "multipart/form-data";
    private Class<T> responseClass;
    private Type responseType;
    private boolean shouldCache;
    private String charSet = "utf-8";    //http请求编码
    /**
     * Set in the constructor, so the minimum-time check counts from creation, not from when the
     * request is actually sent.
     */
    private long mInitTime = 0;
    private boolean isCheckMinRequestTime = false;
    private Map<String, String> mExtraHeaders = null;

    public GsonRequest(Class<T> responseClass, int method, String url, boolean shouldCache, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.responseClass = responseClass;
        this.shouldCache = shouldCache;
        mInitTime = System.currentTimeMillis();
    }

    public GsonRequest(Type responseType, int method, String url, boolean shouldCache, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.responseType = responseType;
        this.shouldCache = shouldCache;
        mInitTime = System.currentTimeMillis();
    }

    public void setCheckMinRequestTime(boolean checkMinRequestTime){
        isCheckMinRequestTime = checkMinRequestTime;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Parameters come from the base class; when there are none, or the map is empty, the base
        // body is used instead.
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // Each parameter becomes one part: boundary line, Content-Disposition line, blank
            // line, the value as text, CRLF. For params {a=1} the body is --B, the disposition
            // line naming "a", an empty line, 1, then the closing --B--.
            for (String key : params.keySet()) {
                Object value = params.get(key);
                stringBuffer.append("--" + BOUNDARY);
                stringBuffer.append(NEW_LINE);
                stringBuffer.append("Content-Disposition: form-data; name=\"");
                stringBuffer.append(key);
                stringBuffer.append("\"");
                stringBuffer.append(NEW_LINE);
                stringBuffer.append(NEW_LINE);
                stringBuffer.append(value);
                stringBuffer.append(NEW_LINE);
            }
            stringBuffer.append("--" + BOUNDARY+"--");
            stringBuffer.append(NEW_LINE);
            LogUtil.d(stringBuffer.toString());
            try {
                // Encoded with charSet, utf-8; if that name were unsupported the platform default
                // encoding is used instead.
                return stringBuffer.toString().getBytes(charSet);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return stringBuffer.toString().getBytes();
            }
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        // The multipart type is declared even when getBody falls back to the base body.
        return this.MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T jsonObject = null;
            String json = getResponseString(response);
            LogUtil.d("返回的json///-->"+json);
            // With both set, responseType wins; a String target skips Gson and hands back the raw
            // text. With neither set, null is returned instead of a Response.
            if (responseType != null) {
                if (responseType == String.class){
                    jsonObject = (T) json;
                }else{
                    jsonObject = (T) gson.fromJson(json, responseType);
                }
            } else if (responseClass != null) {
                jsonObject = responseClass == String.class ? (T) json : gson.fromJson(json, responseClass);
            } else {
                return null;
            }
            if (isCheckMinRequestTime) {
                // Example: parsed 300 ms after construction gives 1000 - 300 = 700 ms of sleep on
                // the parsing thread; at 1000 ms or later the delay is zero or negative and
                // nothing waits.
                long delay = MIN_REQUEST_TIME - (System.currentTimeMillis() - mInitTime);
                if (delay > 0) {
                    Thread.sleep(delay);
                }
            }
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Replaces any extra headers set earlier rather than merging them; the merge with the base
     * headers happens in getHeaders.
     */
    public void addHeader(Map<String, String> headers){
        mExtraHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // A null base map is replaced by the extra map itself; otherwise the extras overwrite
        // matching keys in the base map.
        if (headers == null){
            headers = mExtraHeaders;
        } else if(mExtraHeaders != null){
            headers.putAll(mExtraHeaders);
        }

        return headers;
    }

    private Cache.Entry forceCache(NetworkResponse networkResponse) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = networkResponse.data;
        entry.ttl = Long.MAX_VALUE;
        entry.softTtl = entry.ttl;
        return entry;
    }
}
