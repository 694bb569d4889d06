package cn.android.volley;

/**
 * 请求基类：在 Volley 的 Request 上把回调与解析换成本包的 Response、NetworkResponse、VolleyError
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, final Response.ErrorListener listener) {
        super(method, url, listener == null ? null : error -> listener.onErrorResponse(VolleyError.from(error)));
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return super.getBody();
        } catch (com.android.volley.AuthFailureError e) {
            throw AuthFailureError.from(e);
        }
    }

    @Override
    public java.util.Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return super.getHeaders();
        } catch (com.android.volley.AuthFailureError e) {
            throw AuthFailureError.from(e);
        }
    }

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> parsed = parseNetworkResponse(new NetworkResponse(response));
        return parsed == null ? com.android.volley.Response.<T>error(new ParseError(null)) : parsed.response;
    }
}
