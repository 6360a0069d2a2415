package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnefen.myb11.inapp.BillingProcessor;
import com.ralnefen.myb11.model.DatabaseHandler;

/**
 * A store item's detail screen (ShirtsDetailActivity, StadiumDetailActivity): its pictures in a
 * grid and a button that gets the item. Free items and bought ones are downloaded by
 * DownloadActivity, unbought paid ones stay locked. Opened from a notification (extra
 * "is_notification"), Back and done lead to MainActivity; else done returns RESULT_OK.
 */
abstract class ItemDetailActivity extends Activity {

    private static final int REQUEST_DOWNLOAD = 1;

    private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    private final int layout;

    boolean is_notification;

    DatabaseHandler db;
    BillingProcessor bp;

    TextView txvTitle;
    GridView gridView;
    TextView txvGet;

    /** layout holds txv_title, gridView and txv_get. */
    ItemDetailActivity(int layout) {
        this.layout = layout;
    }

    /** True when the item is already stored. */
    abstract boolean isInstalled();

    /** The item's in-app product id; none (null, "" or "null") for a free item. */
    abstract String getGoogleInappId();

    /** Puts the item into DownloadActivity's intent. */
    abstract void putItem(Intent download);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);

        db = AppController.getDB();
        is_notification = getIntent().getBooleanExtra("is_notification", false);

        bp = new BillingProcessor(this, LICENSE_KEY, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId) {
                startDownload();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Toast.makeText(ItemDetailActivity.this, R.string.store_locked, Toast.LENGTH_SHORT).show();
            }
        });

        txvTitle = (TextView) findViewById(R.id.txv_title);
        gridView = (GridView) findViewById(R.id.gridView);
        txvGet = (TextView) findViewById(R.id.txv_get);

        txvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItem();
            }
        });
    }

    void getItem() {
        String google_inapp_id = getGoogleInappId();
        if (isInstalled()) {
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
        putItem(i);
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

    void showLoadError() {
        Toast.makeText(this, R.string.store_load_failed, Toast.LENGTH_SHORT).show();
    }
}
