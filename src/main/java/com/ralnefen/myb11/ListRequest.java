package com.ralnefen.myb11;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET of one of the server's lists, a reply {"result": [...]}, on the app's request queue.
 */
final class ListRequest {

    private static final String API_HOST = "http://app.example";

    /** Gets the list on the main thread, or why there is none. */
    interface Listener {
        void onResult(JSONArray result) throws JSONException;

        /** The request failed (a VolleyError) or the reply could not be read (a JSONException). */
        void onError(Exception e);
    }

    private ListRequest() {
    }

    /** Queues the GET of API_HOST + path; the caller may tag the returned request to cancel it. */
    static Request<String> get(String path, final Listener listener) {
        StringRequest req = new StringRequest(Request.Method.GET, API_HOST + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            listener.onResult(new JSONObject(s).getJSONArray("result"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError);
            }
        });
        AppController.getInstance().addToRequestQueue(req);
        return req;
    }
}
