package cn.android.volley;

public interface Cache extends com.android.volley.Cache {
    class Entry extends com.android.volley.Cache.Entry {
    }
}
