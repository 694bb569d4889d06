/*
 * Stand-in for retrofit 2.4.0's OkHttpCall (the served jar's is final and has no accessors): the IM
 * module patched Retrofit so that its SocketCall can extend this call and read the service method,
 * the arguments and the request. This replaces only that class (and ServiceMethod beside it); the
 * rest of the served Retrofit is used as it is.
 */
package retrofit2;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.Request;
import okhttp3.ResponseBody;

/** A Retrofit call carried out by OkHttp. */
public class OkHttpCall<T> implements Call<T> {
    private final ServiceMethod<T, ?> serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private okhttp3.Call rawCall;
    private boolean executed;

    OkHttpCall(ServiceMethod<T, ?> serviceMethod, @Nullable Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args == null ? new Object[0] : args;
    }

    ServiceMethod<T, ?> getServiceMethod() {
        return serviceMethod;
    }

    Object[] getArgs() {
        return args;
    }

    /** The HTTP request the arguments make. */
    Request getRequest() throws IOException {
        return serviceMethod.toRequest(args);
    }

    @Override
    public OkHttpCall<T> clone() {
        return new OkHttpCall<>(serviceMethod, args);
    }

    @Override
    public synchronized Request request() {
        try {
            return getRequest();
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }

    private synchronized okhttp3.Call start() throws IOException {
        if (executed) throw new IllegalStateException("Already executed.");
        executed = true;
        rawCall = serviceMethod.toCall(args);
        return rawCall;
    }

    @Override
    public Response<T> execute() throws IOException {
        okhttp3.Call call = start();
        if (canceled) call.cancel();
        return parseResponse(call.execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        okhttp3.Call call;
        try {
            call = start();
        } catch (Throwable t) {
            callback.onFailure(this, t);
            return;
        }
        if (canceled) call.cancel();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response raw) {
                Response<T> response;
                try {
                    response = parseResponse(raw);
                } catch (Throwable t) {
                    callback.onFailure(OkHttpCall.this, t);
                    return;
                }
                callback.onResponse(OkHttpCall.this, response);
            }

            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(OkHttpCall.this, e);
            }
        });
    }

    /** 2xx bodies go through the response converter; others are kept as the error body. */
    Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            ResponseBody errorBody = rawBody == null ? ResponseBody.create(null, new byte[0])
                    : ResponseBody.create(rawBody.contentType(), rawBody.bytes());
            return Response.error(errorBody, rawResponse);
        }
        if (code == 204 || code == 205 || rawBody == null) {
            if (rawBody != null) rawBody.close();
            return Response.success(null, rawResponse);
        }
        return Response.success(serviceMethod.toResponse(rawBody), rawResponse);
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        synchronized (this) {
            if (rawCall != null) rawCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        if (canceled) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }
}
