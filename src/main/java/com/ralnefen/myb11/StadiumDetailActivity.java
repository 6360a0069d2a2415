package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralnefen.myb11.adapter.StadiumDetailAdapter;
import com.ralnefen.myb11.inapp.BillingProcessor;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one stadium group (extra "stadiumGroup") and a button that gets the pack: free
 * packs and bought ones are downloaded by DownloadActivity, unbought paid ones stay locked. Opened
 * from a notification (extra "is_notification"), Back and done lead to MainActivity.
 */
public class StadiumDetailActivity extends Activity {

    private static final int REQUEST_DOWNLOAD = 1;

    private static final String API_HOST = "http://app.example";
    private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    StadiumGroup2 stadiumGroup;
    boolean is_notification;

    DatabaseHandler db;
    BillingProcessor bp;

    TextView txvTitle;
    GridView gridView;
    TextView txvGet;

    List<Stadium2> stadiumList = new ArrayList<Stadium2>();
    StadiumDetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_stadium_detail);

        db = AppController.getDB();

        Intent intent = getIntent();
        stadiumGroup = (StadiumGroup2) intent.getSerializableExtra("stadiumGroup");
        is_notification = intent.getBooleanExtra("is_notification", false);

        bp = new BillingProcessor(this, LICENSE_KEY, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId) {
                startDownload();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Toast.makeText(StadiumDetailActivity.this, R.string.store_locked, Toast.LENGTH_SHORT).show();
            }
        });

        txvTitle = (TextView) findViewById(R.id.txv_title);
        gridView = (GridView) findViewById(R.id.gridView);
        txvGet = (TextView) findViewById(R.id.txv_get);

        txvTitle.setText(stadiumGroup.getStadiumGroupName());

        adapter = new StadiumDetailAdapter(this, stadiumList);
        gridView.setAdapter(adapter);

        txvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStadiumGroup();
            }
        });

        getStadiumList();
    }

    void getStadiumGroup() {
        String google_inapp_id = stadiumGroup.getGoogleInAppId();
        if (db.isExistStadiumGroup(stadiumGroup.getStadiumGroupId())) {
            Toast.makeText(this, R.string.store_installed, Toast.LENGTH_SHORT).show();
        } else if (google_inapp_id == null || google_inapp_id.length() == 0 || google_inapp_id.equals("null")) {
            startDownload();
        } else if (bp.isPurchased(google_inapp_id)) {
            startDownload();
        } else {
            // The answer comes through the handler: purchased -> download, error -> locked.
            bp.purchase(this, google_inapp_id);
        }
    }

    void startDownload() {
        Intent i = new Intent(this, DownloadActivity.class);
        i.putExtra("stadiumGroup", stadiumGroup);
        startActivityForResult(i, REQUEST_DOWNLOAD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed download has already said why (DownloadActivity's toast); the screen stays.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == RESULT_OK) {
            if (is_notification) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (is_notification) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    void getStadiumList() {
        String url = API_HOST + "/api/stadium/stadium_list?stadium_group_id=" + stadiumGroup.getStadiumGroupId();
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONArray arr = new JSONObject(s).getJSONArray("result");
                            stadiumList.clear();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject o = arr.getJSONObject(i);
                                Stadium2 stadium = new Stadium2();
                                stadium.setStadium(o.getInt("stadium_group_id"), o.getString("pic_url"));
                                stadiumList.add(stadium);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showLoadError();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    void showLoadError() {
        Toast.makeText(this, R.string.store_load_failed, Toast.LENGTH_SHORT).show();
    }
}
