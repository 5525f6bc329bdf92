package com.meldazo.asmagravidanza.mycolor.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's single Volley request queue.
 */
public class VolleyUtils {

    private static RequestQueue requestQueue;

    /**
     * Called whenever the app sets itself up; the queue is created only the first time.
     */
    public static void init(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }
}
