package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.util.Resize;

/*
 * Splash screen: loads default data in the background and then opens the
 * main screen or the team setup screen.
 */
public class SplashActivity extends Activity {

    static final private int BUFFER = 2048;
    static final private int REQUEST_TEAM_CREATE = 1;
    DatabaseHandler db;
    Resize re;
    LinearLayout linParent;

    int default_shirts_size = 112;
    int default_stadium_size = 8;

    int lb_in_fourback = 0, rb_in_fourback = 0;

    int lcb_in_fourback = 0, rcb_in_fourback = 0;

    int lcb_in_threeback = 0, rcb_in_threeback = 0, ccb_in_threeback = 0;

    int lb_in_fiveback = 0, rb_in_fiveback = 0;
    int lcb_in_fiveback = 0, rcb_in_fiveback = 0, ccb_in_fiveback = 0;

    int side_in_fourback = 360, center_in_fourback = 160;

    int sb_with_three_x = 240, sb_with_three_y = 640;

    /**
     * The x values are signed offsets from the pitch centre, with each line mirrored (-240/0/240).
     */
    int df3_1_x = -240, df3_2_x = 0, df3_3_x = 240, df3_y = 640;

    int df4_1_x = -400, df4_2_x = -160, df4_3_x = 160, df4_4_x = 400, df4_1_y = 640, df4_2_y = 680;

    int df5_1_x = -400, df5_2_x = -200, df5_3_x = 0, df5_4_x = 200, df5_5_x = 400, df5_1_y = 600, df5_2_y = 680;

    /**
     * The y values grow toward the own goal, so the keeper at 840 is deepest and forwards near 200
     * are highest.
     */
    int gk_x = 0, gk_y = 840;

    int dmf2_1_x = -160, dmf2_2_x = 160, dmf2_y = 440, dmf2_y_2 = 480;

    int dmf1_1_x = 0, dmf1_1_y = 560, dmf1_2_y = 520;

    int amf1_1_x = 0, amf1_1_y = 400, amf1_1_y_2 = 360;

    int amf2_1_x = -160, amf2_2_x = 160, amf2_y = 400;

    int amf3_1_x = -320, amf3_2_x = 0, amf3_3_x = 320, amf3_1_y = 360, amf3_2_y = 400, amf3_3_y = 360;

    int amf4_1_x = -360, amf4_2_x = -160, amf4_3_x = 160, amf4_4_x = 360, amf4_1_y = 400, amf4_2_y = 240, amf4_2_y_2 = 400, amf4_3_y = 240, amf4_3_y_2 = 400, amf4_4_y = 400;

    int fw1_x = 0, fw1_y = 200, fw1_y_2 = 240;

    int fw2_1_x = -120, fw2_2_x = 120, fw2_y = 200;

    int fw3_1_x = -240, fw3_2_x = 0, fw3_3_x = 240, fw3_1_y = 240, fw3_2_y = 200, fw3_3_y = 240;

    int dmf_with_two_x = 160, dmf_with_two_y = 440;

    int amf_with_three_x = 360, amf_with_three_y = 360;

    int fw_with_two_x = 120, fw_with_two_y = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        re = new Resize();
        db = AppController.getDB();
        // This view must be set before the task starts, because onPostExecute reads its height.
        linParent = (LinearLayout) findViewById(R.id.lin_parent);

        // An AsyncTask instance can be executed only once, so a new one is built on each onCreate.
        TestTask tt = new TestTask();
        tt.execute();
    }

    public class TestTask extends AsyncTask<Void, Void, Void> {

        /** The system calls this to perform work in a worker thread and
         * delivers it the parameters given to AsyncTask.execute() */
        protected Void doInBackground(Void... urls) {
            // This runs on a worker thread, so setDefaultItem and everything it calls must not
            // touch views.
            setDefaultItem();

            return null;
        }

        /** The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground() */
        protected void onPostExecute(Void a) {
            // This runs on the UI thread after the background work, and the height is read here
            // rather than in onCreate because getHeight returns 0 before the first layout pass.
            db.setDeviceHeight(linParent.getHeight());
            if(db.isExistTeam()) {
                // 게임화면으로 이동
                goMain();
            }
            else {
                // 팀 설정 화면으로 이동
                Intent i = new Intent(SplashActivity.this, TeamSettingActivity.class);
                // The request code marks the result coming back from team setup.
                startActivityForResult(i, REQUEST_TEAM_CREATE);
            }
        }
    }

    public void setDefaultItem() {
        // 디폴트로 필요한 데이터들 테이블에 넣기
        setDefaultPlayerCnt();
        setDefaultFormation();
        createEventCup();
        setDefault3();
        setDefaultPicture();
        createDefaultSportsStadium();
    }

}
