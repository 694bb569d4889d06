package cn.android.volley.toolbox;

import android.content.Context;

import cn.android.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
    }
}
