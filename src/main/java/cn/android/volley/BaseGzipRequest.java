package cn.android.volley;

import cn.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 可能是 gzip 压缩的应答；请求参数、超时、Content-Type 可以在发出前设置
 */
public abstract class BaseGzipRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    private Map<String, Object> mParams;
    private String mContentType;

    public BaseGzipRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /** 超时，秒；不重试 */
    public void setTimeout(int seconds) {
        setRetryPolicy(new DefaultRetryPolicy(seconds * 1000, 0, 1f));
    }

    public void setParams(Map<String, Object> params) {
        mParams = params;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    protected Map<String, String> getParams() {
        if (mParams == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    @Override
    public String getBodyContentType() {
        return mContentType == null ? super.getBodyContentType() : mContentType;
    }

    /** 应答正文，Content-Encoding 为 gzip 时先解压 */
    protected String getResponseString(NetworkResponse response) throws IOException {
        byte[] data = response.data;
        String encoding = response.headers == null ? null : response.headers.get("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding)) {
            try (InputStream is = new GZIPInputStream(new ByteArrayInputStream(data))) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                data = bos.toByteArray();
            }
        }
        return new String(data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
