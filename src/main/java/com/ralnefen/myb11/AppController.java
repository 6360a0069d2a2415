/*
 * Created once per process before any screen, onCreate stores the instance, sets up Resize, opens
 * both database handlers and starts Parse, subscribing to the stored push channel only when the
 * database says the user subscribed. Activities reach the databases through the static getters and
 * the network through getInstance. The request queue, image loader and tracker are each built on
 * their first call and reused after. The image loader sends its fetches through the same request
 * queue and keeps bitmaps in an in-memory cache sized from the heap.
 */
package com.ralnefen.myb11;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParsePush;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.NewDatabaseHandler;
import com.ralnefen.myb11.util.Resize;

/**
 * The application: holds the shared databases, the Volley queue and image loader and the
 * analytics tracker, and stores the device width before any screen is drawn.
 */
public class AppController extends Application {

    private static final String PARSE_APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
    private static final String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
    private static final String GA_TRACKING_ID = "UA-00000000-0";

    private static AppController mInstance;
    private static DatabaseHandler db;
    private static NewDatabaseHandler new_db;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object to anything that runs later, including the
        // code below.
        mInstance = this;
        new Resize(this);
        db = new DatabaseHandler(this);
        new_db = new NewDatabaseHandler(this);

        Parse.initialize(this, PARSE_APPLICATION_ID, PARSE_CLIENT_KEY);
        // Runs after Parse.initialize, which the subscription needs.
        if (db.getIsSubscribe()) {
            ParsePush.subscribeInBackground(db.getPushChannel());
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static DatabaseHandler getDB() {
        return db;
    }

    public static NewDatabaseHandler getNewDb() {
        return new_db;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return mTracker;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The application context keeps the queue from holding on to any one activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // The cache limit is an eighth of the heap in kilobytes: a 64 MB heap gives 67108864 /
            // 1024 / 8 = 8192 KB.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
                    (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes are counted in kilobytes to match the limit; a 200x200 ARGB_8888
                    // bitmap is 160000 bytes, counted as 156.
                    return bitmap.getByteCount() / 1024;
                }
            };
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
