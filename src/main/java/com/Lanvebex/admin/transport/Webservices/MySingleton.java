/*
 * Builds the one instance on the first getInstance call and keeps it in a static field, so
 * requests from every caller share one queue through addToRequestQueue.
 */
package com.Lanvebex.admin.transport.Webservices;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley RequestQueue for the whole app, made on the application context.
 */
public class MySingleton {
    private static MySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private MySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads making the first call together cannot build two queues; once the
     * instance exists, the context argument is ignored.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
