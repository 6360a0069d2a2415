package com.ralnefen.myb11;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Plain screen with the app's name and version. The version is read from the package, so it
 * follows the manifest's versionName.
 */
public class AboutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView txvVersion = (TextView) findViewById(R.id.txv_version);

        String version_name = "";
        try {
            version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txvVersion.setText(getString(R.string.about_version, version_name));
    }
}
