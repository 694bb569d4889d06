/*
 * Lazily created singleton that builds Volley requests from a RequestOption and adds them to the
 * queue obtained from OuYuClient.getVolley(). Synchronous calls refuse to run on the main thread
 * and block on a RequestFuture for up to 30 seconds; asynchronous calls build a GsonRequest and
 * report through ICallback. The list of in-flight URLs is shared state: a URL is added when an
 * async request is queued and removed in its success or error listener, and another request for
 * that URL is skipped meanwhile. Every request carries a tag, so cancelPendingRequests can cancel
 * groups of them.
 */
package cn.velnelix.ouyu.http;

import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import cn.android.volley.DefaultRetryPolicy;

import cn.android.volley.Request;
import cn.android.volley.RequestQueue;
import cn.android.volley.Response;
import cn.android.volley.VolleyError;
import cn.android.volley.toolbox.RequestFuture;
import cn.android.volley.toolbox.StringRequest;
import cn.velnelix.ouyu.OuYuClient;
import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.expcetion.OuYuNetworkException;
import cn.velnelix.ouyu.http.listener.ICallback;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Http请求类
 *
 */
public class HttpRequestUtils {
    /**
     * Aliases of Volley's method constants, for callers that build a RequestOption.
     */
    public static final int GET = Request.Method.GET;
    public static final int POST = Request.Method.POST;
    /**
     * Tag used when a request has no tag of its own.
     */
    public static final String TAG = "HttpRequestUtils";
    private static HttpRequestUtils instance;
    private RequestQueue requestQueue = null;
    /**
     * Plain ArrayList, so URLs are compared by equals and each lookup scans the list.
     */
    private List<String> mRequestingUrls = new ArrayList<String>();

    private HttpRequestUtils() {
        requestQueue = OuYuClient.getVolley();
    }

    /**
     * Double-checked creation; the first call also fixes the request queue for the life of the
     * instance.
     */
    public static HttpRequestUtils getInstance() {
        if (instance == null) {
            synchronized (HttpRequestUtils.class) {
                if (instance == null) {
                    instance = new HttpRequestUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized response data
     */
    public <T> T requestSync(RequestOption requestOption) throws RuntimeException {
        // Waiting on the future from the main thread would freeze the UI, so the call fails at
        // once with the platform's NetworkOnMainThreadException.
        if (Utils.isMainThread()) {
            throw new NetworkOnMainThreadException();
        }
        // Without connectivity nothing is queued; a RuntimeException wrapping OuYuNetworkException
        // is thrown instead.
        if (!(NetUtil.isNetworkOK(OuYuSDK.getContext()))) {
            OuYuNetworkException ex = new OuYuNetworkException("请检查网络是否可用!");
            throw new RuntimeException(ex);
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        // Always a POST string request, whatever method the option names; the future serves as
        // both the success and the error listener.
        StringRequest request = new StringRequest(Request.Method.POST, requestOption.getUrl(),
                requestOption.getDatas(), future, future);
        addToRequestQueue(request, false, requestOption.getTag());
        try {
            // Waits at most 30 seconds. Interruption, a Volley error (raised as
            // ExecutionException) or a timeout is printed and ends in a null return, so callers
            // must handle null.
            String response = future.get(30, TimeUnit.SECONDS);
            // Unchecked cast: T has to be String or a supertype, otherwise the caller gets a
            // ClassCastException where the result is used.
            return (T) response;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T requestDownloadSync(RequestOption requestOption) throws RuntimeException {
        if (Utils.isMainThread()) {
            throw new NetworkOnMainThreadException();
        }
        if (!(NetUtil.isNetworkOK(OuYuSDK.getContext()))) {
            OuYuNetworkException ex = new OuYuNetworkException("请检查网络是否可用!");
            throw new RuntimeException(ex);
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        // FileRequest defaults to GET and delivers the body as hex text; the timeout and the
        // null-on-failure handling match requestSync.
        FileRequest request = new FileRequest(requestOption.getUrl(),
                future, future);
        addToRequestQueue(request, false, requestOption.getTag());
        try {
            String response = future.get(30, TimeUnit.SECONDS);
            return (T) response;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asynchronous access data
     */
    public <T, K> void requestAsync(final RequestOption requestOption, final ICallback<T> callback) {
        // A URL already in flight is only logged; the callback hears nothing at all.
        if (!mRequestingUrls.contains(requestOption.getUrl())) {
            if (callback != null) {
                // onStart runs before the network check, so onError can follow straight away
                // without any request being queued.
                callback.onStart();
            }
            if (!(NetUtil.isNetworkOK(OuYuSDK.getContext()))) {
                if (callback != null) {
                    callback.onError(new OuYuNetworkException("请检查网络是否可用!"));
                }
                return;
            }
            final String url = requestOption.getUrl();
            // The option's response type is String.class when unset, so by default the callback
            // receives raw text.
            GsonRequest<T> request = new GsonRequest<T>(requestOption.getResponseType(),
                    requestOption.getMethod(), url, false, new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    // The URL is released before the callback, so the callback may issue the same
                    // request again. Like onStart, these calls are null-checked.
                    removeRequestingUrl(url);
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeRequestingUrl(url);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
            // Marked as in flight just before queuing; the success and error listeners undo this.
            mRequestingUrls.add(url);
            LogUtil.d(url);
            request.addHeader(requestOption.getHeaders());
            request.setTimeout(60);
            request.setParams(requestOption.getDatas());
            request.setContentType("application/json");
            // 30 s timeout, zero retries, backoff multiplier 1.0: the first failed attempt goes
            // straight to the error listener.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
            request.setCheckMinRequestTime(requestOption.isCheckMinTime());
            // Caching is off; the tag comes from the option, falling back to TAG.
            addToRequestQueue(request, false, requestOption.getTag());
        } else {
            LogUtil.d("is submiting...");
        }
    }

    /**
     * Asynchronous file upload
     */
    private <T, K> void uploadFile(final RequestOption requestOption, final ICallback<T> callback) {
        if (!mRequestingUrls.contains(requestOption.getUrl())) {
            if (callback != null) {
                callback.onStart();
            }
            if (!(NetUtil.isNetworkOK(OuYuSDK.getContext()))) {
                if (callback != null) {
                    callback.onError(new OuYuNetworkException("请检查网络是否可用!"));
                }
                return;
            }
            final String url = requestOption.getUrl();
            MutipleRequest<T> request = new MutipleRequest<T>(requestOption.getResponseType(),
                    requestOption.getMethod(), url, false, new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    // Here the callback runs before the URL is released, so a request for the same
                    // URL made inside the callback is still treated as in flight.
                    callback.onSuccess(response);
                    removeRequestingUrl(url);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError(error);
                    removeRequestingUrl(url);
                }
            });
            mRequestingUrls.add(url);
            LogUtil.d(url);
            request.addHeader(requestOption.getHeaders());
            request.setTimeout(60);
            request.setContentType("application/json");
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
            addToRequestQueue(request, false, requestOption.getTag());
        } else {
            LogUtil.d("is submiting...");
        }
    }

    private void removeRequestingUrl(String url) {
        // Removes the first equal entry; an absent URL leaves the list unchanged.
        if (mRequestingUrls.contains(url)) {
            mRequestingUrls.remove(url);
        }
    }

    private <T> void addToRequestQueue(Request<T> req, boolean shouldCache, String tag) {
        // A null or empty tag falls back to TAG, although RequestOption already defaults the tag
        // to the URL.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(shouldCache);
        requestQueue.add(req);
    }

    private <T> void addToRequestQueue(boolean shouldCache, Request<T> req) {
        req.setTag(TAG);
        req.setShouldCache(shouldCache);
        requestQueue.add(req);
    }

    /**
     * Cancels every request in the queue whose tag equals the argument, e.g. a URL used as the
     * default tag.
     */
    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
