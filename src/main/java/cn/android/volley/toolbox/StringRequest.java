package cn.android.volley.toolbox;

import java.io.IOException;
import java.util.Map;

import cn.android.volley.BaseGzipRequest;
import cn.android.volley.NetworkResponse;
import cn.android.volley.ParseError;
import cn.android.volley.Response;

/**
 * 以表单提交 params、以字符串返回应答的请求
 */
public class StringRequest extends BaseGzipRequest<String> {

    public StringRequest(int method, String url, Map<String, Object> params, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setParams(params);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(getResponseString(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }
}
