/*
 * Process-wide holder of one Volley RequestQueue, created on the first getInstance call from the
 * application context of MainApplication.instance, which must already be set.
 */
package app.network.request;

import android.content.Context;

import clean.phone.titusclean.MainApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestManager {

    public static Context context;
    public static RequestManager instance;
    public RequestQueue requestQueue;

    public RequestManager() {
        context = MainApplication.instance.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls build only one manager.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null)
            instance = new RequestManager();
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            Context applicationContext = context.getApplicationContext();
            requestQueue = newRequestQueue(applicationContext, new HurlStack());
        }
        return requestQueue;
    }


    private static RequestQueue newRequestQueue(Context context, HurlStack stack) {

        BasicNetwork network = new BasicNetwork(stack);
        // Responses are cached on disk under a volley folder in the app cache directory.
        File cacheDir = new File(context.getCacheDir(), "volley");

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // start launches Volley's dispatcher threads; without it, queued requests would never run.
        queue.start();

        return queue;
    }


}
