package cn.android.volley.toolbox;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import cn.android.volley.Response;
import cn.android.volley.VolleyError;

/**
 * 同步等待请求结果，交给 Volley 的 RequestFuture
 */
public class RequestFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {

    private final com.android.volley.toolbox.RequestFuture<T> mFuture = com.android.volley.toolbox.RequestFuture.newFuture();

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<>();
    }

    @Override
    public void onResponse(T response) {
        mFuture.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mFuture.onErrorResponse(error);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return mFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return mFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return mFuture.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }
}
