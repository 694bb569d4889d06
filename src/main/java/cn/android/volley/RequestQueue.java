package cn.android.volley;

/**
 * 请求队列，交给 Volley 的 RequestQueue
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> add(Request<T> request) {
        queue.add(request);
        return request;
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
