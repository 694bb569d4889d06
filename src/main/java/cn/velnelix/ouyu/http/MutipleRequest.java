/*
 * Volley request that sends a MultipartEntity as its body, takes its content type from that
 * entity, and turns the response text into a typed object with a shared Gson instance. Files are
 * added to the entity through DsetFile before the request is queued; getBody then writes the whole
 * entity into memory. Response parsing, the optional minimum-duration wait and the header merge
 * work as in GsonRequest, with responseType preferred over responseClass.
 */
package cn.velnelix.ouyu.http;

import android.util.Log;

import cn.android.volley.AuthFailureError;
import cn.android.volley.BaseGzipRequest;
import cn.android.volley.Cache;
import cn.android.volley.NetworkResponse;
import cn.android.volley.ParseError;
import cn.android.volley.Response;
import cn.android.volley.toolbox.HttpHeaderParser;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

public class MutipleRequest<T> extends BaseGzipRequest<T> {
    static final Gson gson = new Gson();
    private Class<T> responseClass;
    private Type responseType;
    private boolean shouldCache;
    private long mInitTime = 0;
    private boolean isCheckMinRequestTime = false;
    /**
     * Holds the parts of the body; created with the request and never replaced.
     */
    private MultipartEntity entity = new MultipartEntity();
    private Map<String, String> mExtraHeaders = null;
    public MutipleRequest(Class<T> responseClass, int method, String url, boolean shouldCache, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.responseClass = responseClass;
        this.shouldCache = shouldCache;
        mInitTime = System.currentTimeMillis();

    }

    public MutipleRequest(Type responseType, int method, String url, boolean shouldCache, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.responseType = responseType;
        this.shouldCache = shouldCache;
        mInitTime = System.currentTimeMillis();
    }

    public void setCheckMinRequestTime(boolean checkMinRequestTime) {
        isCheckMinRequestTime = checkMinRequestTime;
    }

    public void DsetFile(File Dfile) {
        // Adds the given file to the entity under the part name "file".
        entity.addPart("file", Dfile,true);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if(entity!=null){
            // The whole body, file contents included, is buffered in memory before it is sent.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                // On an IOException the trace is printed and the request fails.
                entity.writeTo(bos);
            } catch (IOException e) {
                e.printStackTrace();
                // getBody may only throw AuthFailureError, so the IOException travels as its
                // cause.
                throw (AuthFailureError) new AuthFailureError().initCause(e);
            }
            return bos.toByteArray();
        }else{
        return super.getBody();
        }
    }

    @Override
    public String getBodyContentType() {
        // Read from the same entity that writes the body, so header and body come from one source.
        return entity.getContentType().getValue();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T jsonObject = null;
            String json = getResponseString(response);
            Log.d("GsonRequest","返回的json///-->"+json);
            // responseType wins when set; a String target skips Gson and returns the raw text.
            if (responseType != null) {
                if (responseType == String.class) {
                    jsonObject = (T) json;
                } else {
                    jsonObject = (T) gson.fromJson(json, responseType);
                }
            } else {
                jsonObject = responseClass == String.class ? (T) json : gson.fromJson(json, responseClass);
            }
            if (isCheckMinRequestTime) {
                // Uses GsonRequest's 1000 ms floor: a response parsed 250 ms after construction
                // sleeps 750 ms.
                long delay = GsonRequest.MIN_REQUEST_TIME
                        - (System.currentTimeMillis() - mInitTime);
                if (delay > 0) {
                    Thread.sleep(delay);
                }
            }

            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception, an interrupted sleep included, is delivered to the error listener as
            // a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Replaces any extra headers set earlier; they are merged in getHeaders.
     */
    public void addHeader(Map<String, String> headers) {
        mExtraHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // A null base map is replaced by the extras; otherwise the extras overwrite matching base
        // keys in place.
        if (headers == null) {
            headers = mExtraHeaders;
        } else if (mExtraHeaders != null) {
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
