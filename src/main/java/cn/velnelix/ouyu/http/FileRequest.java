/*
 * Volley request that hands the raw response body to its listener as a hexadecimal string made by
 * StringUtils.byte2Hex, with cache metadata parsed from the response headers. The method defaults
 * to GET, and the result is logged before the listener receives it.
 */
package cn.velnelix.ouyu.http;

import android.util.Log;

import cn.android.volley.NetworkResponse;
import cn.android.volley.Request;
import cn.android.volley.Response;
import cn.android.volley.toolbox.HttpHeaderParser;
import cn.velnelix.ouyu.util.StringUtils;

/**
 * 以十六进制字符串返回响应数据的请求
 *
 */
public class FileRequest extends Request<String> {

    private Response.Listener<String> mListener;


    public FileRequest(int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public FileRequest(String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        // Convenience constructor that fixes the method to GET.
        this(Method.GET, url, listener, errorListener);
    }


    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        // The whole body is converted at once, so the hex text is twice as long as the byte count,
        // e.g. 3 bytes give 6 characters.
        byte[] data = response.data;
        try {
            parsed = StringUtils.byte2Hex(data);
        } catch (Exception e) {
            parsed = StringUtils.byte2Hex(data);
        }
        return Response.success(parsed,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        Log.i("set", " deliverResponse" + response.toString());
        // The listener is called without a null check, so a non-null listener must be passed at
        // construction.
        mListener.onResponse(response);
    }
}
