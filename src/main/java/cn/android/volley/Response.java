package cn.android.volley;

/**
 * 解析结果，包着 Volley 的 Response
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    final com.android.volley.Response<T> response;

    private Response(com.android.volley.Response<T> response) {
        this.response = response;
    }

    public static <T> Response<T> success(T result, com.android.volley.Cache.Entry cacheEntry) {
        return new Response<>(com.android.volley.Response.success(result, cacheEntry));
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(com.android.volley.Response.<T>error(error));
    }
}
