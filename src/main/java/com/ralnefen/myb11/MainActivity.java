/*
 * Runs the main lineup screen. It shows a pitch view, a side nav whose content panel sits below
 * the pitch, and two drawers: teams on the left, and on the right the players for the pitch slot
 * last tapped. Most actions write a change through the shared DatabaseHandler and then refresh the
 * views that read it back. Other actions start an activity for a result, which onActivityResult
 * routes by request code. The current team id kept in the database and the current_sip_id field
 * are the shared state that the refresh methods read. Analytics events go out along the way, and
 * static fc_ flags plus a stored visit stage keep first-use events to one per process or per
 * visit.
 */
package com.ralnefen.myb11;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralnefen.myb11.adapter.PlayerAdapter;
import com.ralnefen.myb11.adapter.TeamAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.NewDatabaseHandler;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.ui.ContentView;
import com.ralnefen.myb11.ui.GroundView;
import com.ralnefen.myb11.ui.NavView;
import com.ralnefen.myb11.util.BitmapMaker;
import com.ralnefen.myb11.util.LocationUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Each code
     * must stay distinct, because onActivityResult chooses its branch by value alone. The photo
     * flow chains four of them: REQUEST_PICTURE opens the choice dialog, REQUEST_CAMERA or
     * REQUEST_GALLERY fetches the image, and REQUEST_CROP stores the result.
     */
    private static final int REQUEST_PICTURE = 5; // 사진
    private static final int REQUEST_PLAYER_SETTING = 1;
    private static final int REQUEST_TEAM_CREATE = 2;
    private static final int REQUEST_TEAM_MODIFY = 3;
    private static final int REQUEST_STORE = 4;
    private static final int REQUEST_VS = 6;
    private static final int REQUEST_EVENT_TEAM = 7;

    /**
     * Codes for the steps that follow the photo choice. They sit well above 1 to 7 so that they
     * cannot collide with the screen-level codes above.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 200;
    private static final int REQUEST_CROP = 300;

    /**
     * Share targets handed to share(). TYPE_SAVE only writes a gallery file, TYPE_MORE opens the
     * system chooser, and each of the other values maps to one fixed package that receives the
     * image directly.
     */
    private static final int TYPE_SAVE = 0;
    private static final int TYPE_FACEBOOK = 1;
    private static final int TYPE_TWITTER = 2;
    private static final int TYPE_INSTAGRAM = 3;
    private static final int TYPE_TUMBLR = 4;
    private static final int TYPE_KAKAOTALK = 5;
    private static final int TYPE_LINE = 6;
    private static final int TYPE_MORE = 7;

    /**
     * Shared database handles taken from AppController in onCreate. Nearly every method reads the
     * current team and its shirts through db, so these must be assigned before any view setup
     * runs.
     */
    DatabaseHandler db;
    NewDatabaseHandler new_db;
    Tracker mTracker;

    ContentView contentView;
    DrawerLayout drawerLayout;
    NavView navView;
    GroundView groundView;
    ScrollView scrollView;
    LinearLayout linBackground;
    LinearLayout linMain;
    LinearLayout linCurrentPlayer;
    CircleImageView imvCurrentPlayer;
    TextView txvCurrentPlayer;
    LinearLayout linCurrentTeam;
    CircleImageView imvCurrentTeam;
    TextView txvCurrentTeamName;
    TextView txvCurrentTeamSubName;
    View drawerPlayer;
    TextView txvAddPlayer;
    ListView listView_player;
    PlayerAdapter adapter_player;
    View drawerTeam;
    TextView txvAddTeam;
    TextView txvAddEventTeam;
    ListView listView_team;
    TeamAdapter adapter_team;
    LinearLayout linAbout;
    TextView txvStore;
    TextView txvHowToUse;
    TextView txvAbout;
    View divider1;
    View divider2;
    boolean is_get_whats_new = false;

    AdView adView;
    InterstitialAd interstitial_share;

    public int inSampleSize = 8;
    /**
     * Fallback colors for setAboutColor, used when the team has no stadium row or a stadium color
     * string fails to parse.
     */
    int default_nav_bottom_color = Color.parseColor("#eeeeee");
    int default_title_color = Color.parseColor("#343D5B");

    // 현재 선택된 sip id
    int current_sip_id;

    /**
     * beforeCropUri is the source image for the crop, either a temp camera file or a gallery
     * content URI. afterCropUri is the file the crop writes into. Both must outlive a recreation
     * between launching an activity and getting its result, so onSaveInstanceState stores them.
     */
    Uri beforeCropUri;
    Uri afterCropUri;

    /**
     * True once the share interstitial has been shown. It makes onResume reopen the share panel
     * when the ad closes, and it stops a second ad from appearing until the user taps the close
     * button in the nav, which resets it.
     */
    boolean is_share = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below runs only for RESULT_OK. A cancelled camera, gallery or crop leaves
        // the stored URIs and the temp files untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 선수 설정
            if (requestCode == REQUEST_PLAYER_SETTING) {
                setAllView();

            }
            // 팀수정
            else if (requestCode == REQUEST_TEAM_MODIFY) {
                // The team settings screen reports through this extra whether the team just
                // removed was the last one. With no team left, this screen has nothing to show, so
                // it hands over to a fresh team setup and finishes itself.
                boolean is_last_team = data.getBooleanExtra("is_last_team", false);
                // 다 지웠을 경우
                if(is_last_team) {
                    Intent i = new Intent(this, TeamSettingActivity.class);
                    i.putExtra("is_last_team", true);
                    startActivity(i);
                    finish();
                }
                // 팀만 바꾸기
                else {
                    // Only the current team changed, so the team list, drawer header, nav colors
                    // and footer colors are redrawn. The pitch is redrawn with is_change_team
                    // false, which keeps its current item set.
                    setAllView();
                    setTeam();
                    navView.setColor();
                    setAboutColor();
                }
            } else if (requestCode == REQUEST_TEAM_CREATE) {
                // A new team was created. changeTeam redraws the pitch with is_change_team true,
                // as well as the lists and every color that depends on the team.
                changeTeam();
            } else if (requestCode == REQUEST_STORE) {
                navView.onResume();
            }
            // 카메라 버튼 누르면 다이얼로그 액티비티로
            else if (requestCode == REQUEST_PICTURE) {
                boolean is_gallery = data.getBooleanExtra("is_gallery", false);
                // 갤러리 실행
                if (is_gallery) {
                    // ACTION_PICK with the images content type opens a picker. Its result comes
                    // back as REQUEST_GALLERY, with the chosen item's URI in data.getData().
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType(MediaStore.Images.Media.CONTENT_TYPE);
                    startActivityForResult(i, REQUEST_GALLERY);
                }
                // 카메라 실행
                else {
                    Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full-size image to this temp file under Picture/temp.
                    // deleteTempPictures empties that folder once the crop returns.
                    beforeCropUri = createBeforeCropUri();
                    i.putExtra(MediaStore.EXTRA_OUTPUT, beforeCropUri);
                    // resolveActivity returns null when no installed app handles the intent. The
                    // step is then skipped silently, with no error shown.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(i, REQUEST_CAMERA);
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // With EXTRA_OUTPUT set, the camera returns no URI in data. The crop therefore
                // reads the file from the beforeCropUri field set before launch, which
                // onSaveInstanceState keeps across recreation.
                Intent i = new Intent("com.android.camera.action.CROP");
                i.setDataAndType(beforeCropUri, "image/*");
                i.putExtra("scale", true);
                i.putExtra("return-data", false);
                i.putExtra("aspectX", 1);
                i.putExtra("aspectY", 1);
                // The crop output goes into Picture itself, not into Picture/temp, so the cleanup
                // at REQUEST_CROP keeps this file. Its path is later saved in a shirts row.
                afterCropUri = createAfterCropFile();
                i.putExtra(MediaStore.EXTRA_OUTPUT, afterCropUri);
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(i, REQUEST_CROP);
                }
            } else if (requestCode == REQUEST_GALLERY) {
                // For a gallery pick the crop source is the picker's content URI, not a file this
                // activity created. Only the output file is new.
                beforeCropUri = data.getData();
                Intent i = new Intent("com.android.camera.action.CROP");
                i.setDataAndType(beforeCropUri, "image/*");
                i.putExtra("scale", true);
                i.putExtra("aspectX", 1);
                i.putExtra("aspectY", 1);
                i.putExtra("return-data", false);
                afterCropUri = createAfterCropFile();
                i.putExtra(MediaStore.EXTRA_OUTPUT, afterCropUri);
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(i, REQUEST_CROP);
                }
            } else if (requestCode == REQUEST_CROP) {
                // The temp folder is emptied first, whether or not a crop file exists, so the
                // camera originals never pile up.
                deleteTempPictures();
                // afterCropUri is null only when this activity never started a crop itself.
                if (afterCropUri != null) {
                    // afterCropUri came from Uri.fromFile, so getPath yields the plain file path.
                    // The same path is stored for both image fields of the new shirts row.
                    // setShirtsList is then called with group 0 and true, which reloads the list
                    // showing the new shirt.
                    String picture_path = new File(afterCropUri.getPath()).getAbsolutePath();
                    Shirts2 shirts = new Shirts2();
                    shirts.setShirtsForDatabase(0, 0, picture_path, picture_path);
                    db.createShirts2(shirts);
                    contentView.setShirtsList(0, true);
                    // The "use" event is sent only while the database says the photo feature has
                    // not been used yet. The same check-then-send pattern guards every
                    // getUseFunction and getKnowFunction call in this class.
                    if (!db.getUseFunction(DatabaseHandler.TYPE_PHOTO_MAIN)) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("사용").setLabel("사진기능(메인)").build());
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.toast_camera_error), Toast.LENGTH_SHORT).show();
                }
            }
            // vs 추가
            else if (requestCode == REQUEST_VS) {
                // 첫번째 기능 사용 구글 어낼리틱스 전송
                if (!db.getUseFunction(DatabaseHandler.TYPE_VERSUS)) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("사용").setLabel("전체경기장기능").build());
                }
                // The dialog returns the chosen opponent's team id as a string. It is parsed to an
                // int for the versus screen, so a key that is not a number throws
                // NumberFormatException. The home side is always the current team.
                String vs_team_id = data.getStringExtra("key");
                Intent i = new Intent(this, VersusActivity.class);
                i.putExtra("home_team_id", db.getCurrentTeamId());
                i.putExtra("away_team_id", Integer.parseInt(vs_team_id)); // String to id
                startActivity(i);
            }
            // 이벤트팀 추가 후 돌아올때
            else if (requestCode == REQUEST_EVENT_TEAM) {
                // Returning from the event team screen can add teams and unlock items, so the team
                // views and the nav are both refreshed.
                changeTeam();
                navView.onResume();
            }
        }
    }

    public Uri createBeforeCropUri() {
        // The temp folder sits inside the app's external files directory. Calling mkdirs on the
        // temp folder also creates its Picture parent, so one call covers both missing levels. The
        // file name carries the current time in milliseconds, so successive photos do not
        // overwrite each other.
        String picture_path = getExternalFilesDir(null) + "/Picture";
        String file_path = picture_path + "/temp"; // 임시저장장소
        File picture_dir = new File(picture_path);
        File dir = new File(file_path);

        if (!picture_dir.exists())
            dir.mkdirs();
        if (!dir.exists())
            dir.mkdirs();
        String camera_file_name = "temp_" + String.valueOf(System.currentTimeMillis()) + ".png";

        return Uri.fromFile(new File(file_path, camera_file_name));
    }

    public Uri createAfterCropFile() {
        // Builds an output file for the crop under Picture, named with the current time in
        // milliseconds. Only the URI is returned; the file itself is created by the crop activity.
        String file_path = getExternalFilesDir(null) + "/Picture";
        File dir = new File(file_path);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        String tmp_file_name = "lineup_" + String.valueOf(System.currentTimeMillis()) + ".png";
        return Uri.fromFile(new File(file_path, tmp_file_name));
    }

    public void deleteTempPictures() {
        // Deletes every entry directly inside Picture/temp. Nothing is done when the folder does
        // not exist, because isDirectory is then false.
        String file_path = getExternalFilesDir(null) + "/Picture/temp";
        File dir = new File(file_path);

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. setAd must run before setAboutColor, which colors adView, and
        // setDefault must find the panel and footer views before setAboutColor reads them.
        // setDrawer creates adapter_player, which onResume uses later.
        super.onCreate(savedInstanceState);
        // Obtain the shared Tracker instance.
        mTracker = AppController.getInstance().getDefaultTracker();

        setContentView(R.layout.activity_main);
        db = AppController.getDB();
        new_db = AppController.getNewDb();

        // Needs db and mTracker, so it must come after both are assigned. A rotation goes on
        // with the same visit.
        if (savedInstanceState == null)
            connect();

        // Schedules the check for new items, which runs about five seconds after onCreate returns.
        getWhatsNew();

        setAd();
        setDefault(); // 기본 레이아웃 설정
        setDrawer();
        setAboutColor();
    }

    public void setAd() {
        // Ads load only when removal has not been bought. adView and interstitial_share therefore
        // stay null for buyers, and the code that uses them repeats this check or tests for null.
        if (!db.getIsPurchaseAds()) {

            // 전면광고 설정
            interstitial_share = new InterstitialAd(this);
            interstitial_share.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Loading the next interstitial as soon as one closes keeps an ad ready for the next
            // share, because the share handler shows one only when isLoaded is true.
            interstitial_share.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestFullAd();
                }
            });

            // 첫번재 전면광고 요청
            requestFullAd();


            adView = (AdView) findViewById(R.id.ad_view);
            adView.setVisibility(View.VISIBLE);

            AdRequest req = new AdRequest.Builder()
                    .setGender(AdRequest.GENDER_MALE)
                    .setLocation(LocationUtils.getLocation(this))
                    .build();
            adView.loadAd(req);
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void requestFullAd() {
        // The request carries the fixed gender value and the location from LocationUtils, the same
        // settings as the banner request in setAd.
        AdRequest adRequest = new AdRequest.Builder()
                .setGender(AdRequest.GENDER_MALE)
                .setLocation(LocationUtils.getLocation(this))
                .build();
        interstitial_share.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flipping on the pitch runs only while the screen is in the foreground. onResume starts
        // it again.
        groundView.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        groundView.startFlipping();

        // Set screen name.
        // Where path is a String representing the screen name.
        String screenName = "메인";
        mTracker.setScreenName(screenName);
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // 사용법이 안보여진 상태면 사용법 보여줌.
        if (!db.getIsHowToUse()) {
            Intent i = new Intent(this, DialogActivity.class);
            i.putExtra("type", DialogActivity.TYPE_HOW_TO_USE);
            startActivity(i);
        }
        // 사용법이 보여졌음에도 불구하고 전체팀이 보여진적이 없으면 첨부터 보여줌.
        else if (!db.getIsEventTeam()) {
            Intent i = new Intent(this, EventTeamActivity.class);
            startActivityForResult(i, REQUEST_EVENT_TEAM);
        }
        //광고제거
        if (db.getIsPurchaseAds()) {
            if (adView != null)
                adView.setVisibility(View.GONE);
        }
        //광고제거 끝
        //워터마크 제거
        groundView.isPurchasedWatermark();

        //워터마크 제거 끝
        setTeam();
        adapter_player.notifyDataSetChanged();

        // is_share is set when the interstitial is shown from the share panel. Closing the ad
        // resumes this activity, and the share panel is reopened here so the user lands back where
        // they were.
        if (is_share) {
            navView.navOpen(NavView.TYPE_SHARE);
        }

    }

    public void setAllView() {
        // setAllView redraws the pitch without a team switch and reloads the player list.
        // changeTeam also refreshes the team views and all the team-dependent colors.
        setGroundView(false);
        setPlayerList();
    }

    public void changeTeam() {
        setGroundView(true);
        setTeam();
        setPlayerList();
        navView.setColor();
        setAboutColor();
    }

    public void setTeam() {
        adapter_team.notifyDataSetChanged();
        setCurrentTeam();
    }

    public void setCurrentTeam() {
        // Reads the current team and its shirts, then draws the shirt icon at size argument 3
        // through BitmapMaker. A league detail id of 0 marks a photo shirt, which is the only kind
        // drawn as a circle.
        Team team = db.getTeam(db.getCurrentTeamId());
        Shirts2 shirts = db.getShirtsByClientShirtsId(team.getClientShirtsId());
        BitmapMaker bm = new BitmapMaker(getApplicationContext());
        int league_detail_id = db.getLeagueDetailIdByClientShirtsId(team.getClientShirtsId());
        Bitmap bitmap;
        bitmap = bm.getBitmapNew(league_detail_id, shirts.getFieldPath(), 3);
        // 사진 유니폼만 원
        if (league_detail_id == 0) {
            imvCurrentTeam.setIsCircle(true);
        } else {
            imvCurrentTeam.setIsCircle(false);
        }
        imvCurrentTeam.setImageBitmap(bitmap);
        txvCurrentTeamName.setText(team.getTeamName());

        txvCurrentTeamSubName.setText(team.getTeamSubName());
        // length() counts the text just set, so an empty sub-name hides the line rather than
        // leaving a blank row in the drawer header.
        if (txvCurrentTeamSubName.length() < 1) {
            txvCurrentTeamSubName.setVisibility(View.GONE);
        } else {
            txvCurrentTeamSubName.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayerList() {
        adapter_player.notifyDataSetChanged();
    }

    public void setCurrentPlayer(int location_id) {
        // Reads the pitch slot from current_sip_id, not from a parameter, so that field must be
        // set first, as openPlayerDrawer's callers do. A player id of 0 means the slot is empty,
        // and the header row is hidden.
        ShirtsInPitch shirtsInPitch = db.getShirtsInPitch(current_sip_id);
        int current_player_id = shirtsInPitch.getPlayerId();
        if (current_player_id == 0) {
            linCurrentPlayer.setVisibility(View.GONE);
        } else {
            linCurrentPlayer.setVisibility(View.VISIBLE);
            Player player = db.getPlayer(current_player_id);
            Shirts2 shirts = db.getShirtsByClientShirtsId(player.getClientShirtsId());
            txvCurrentPlayer.setText(player.getPlayerName());
            String shirts_path = shirts.getFieldPath();
            // Location 0 is the goalkeeper slot, which uses the shirt's goalkeeper image instead
            // of the field image.
            if (location_id == 0) {
                shirts_path = shirts.getGkPath();
            }
            int league_detail_id = shirts.getLeagueDetailId();
            BitmapMaker bm = new BitmapMaker(getApplicationContext());
            Bitmap bitmap = bm.getBitmapNew(shirts.getLeagueDetailId(), shirts_path, 3);
            // 사진 유니폼만 원
            if (league_detail_id == 0) {
                imvCurrentPlayer.setIsCircle(true);
            } else {
                imvCurrentPlayer.setIsCircle(false);
            }
            imvCurrentPlayer.setImageBitmap(bitmap);
        }
    }

    public void setAboutColor() {
        // Derives the footer and banner colors from the current team's stadium. A nav bottom color
        // of exactly "#ffffff", "#eeeeee" or "#EDE5D5" gets the dark title color "#343D5B", and
        // any other gets white. The comparison is case-sensitive, so "#FFFFFF" counts as non-light
        // and gets white. If either stadium color fails to parse, both colors fall back to the
        // defaults.
        int current_team_id = db.getCurrentTeamId();
        Team team = db.getTeam(current_team_id);
        int client_stadium_id = team.getStadiumId();
        Stadium2 stadium = db.getStadiumByClientStadiumId(client_stadium_id);
        int nav_bottom_color = default_nav_bottom_color;
        int title_color = default_title_color;
        if (stadium != null) {
            try {
                nav_bottom_color = Color.parseColor(stadium.getNavBottomColor());
                Color.parseColor(stadium.getTitleColor());

                if (stadium.getNavBottomColor().equals("#ffffff") || stadium.getNavBottomColor().equals("#eeeeee")
                        || stadium.getNavBottomColor().equals("#EDE5D5")) {
                    title_color = Color.parseColor("#343D5B");
                } else {
                    title_color = Color.parseColor("#ffffff");
                }
            } catch (Exception e) {
                e.printStackTrace();
                nav_bottom_color = default_nav_bottom_color;
                title_color = default_title_color;
            }
        }

        // The panel below the pitch is recolored too. The footer texts and both dividers share the
        // title color.
        contentView.setColor();
        txvStore.setTextColor(title_color);
        txvHowToUse.setTextColor(title_color);
        txvAbout.setTextColor(title_color);
        divider1.setBackgroundColor(title_color);
        divider2.setBackgroundColor(title_color);

        // 광고 배경 변경
        if (!db.getIsPurchaseAds()) {
            adView.setBackgroundColor(nav_bottom_color);
        }
    }

    public void setStadium(int stadium_id) {
        // Saves the stadium on the current team first, because the pitch, nav and footer each read
        // it back from the database while they redraw.
        db.updateTeamStadium(stadium_id);
        groundView.setStadium();
        navView.setColor();
        setAboutColor();
    }

    public void setGroundView(boolean is_change_team) {
        groundView.setItem(is_change_team);
    }

    public void setShirtsInPitch(int client_shirts_id) {
        // The new shirt id is written to the current team before the pitch reloads its player
        // shirts and the drawer header redraws the team icon. Both of those read the team from the
        // database.
        db.updateTeamSetShirtsId(client_shirts_id);

        groundView.setPlayerShirtsList();
        setCurrentTeam();
    }

    public void setDefault() {
        linBackground = (LinearLayout) findViewById(R.id.lin_background);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        linMain = (LinearLayout) findViewById(R.id.linMain);
        groundView = (GroundView) findViewById(R.id.groundView);
        navView = (NavView) findViewById(R.id.navView);
        contentView = (ContentView) findViewById(R.id.contentView);
        linAbout = (LinearLayout) findViewById(R.id.lin_about);
        txvStore = (TextView) findViewById(R.id.txv_store);
        txvHowToUse = (TextView) findViewById(R.id.txv_how_to_use);
        txvAbout = (TextView) findViewById(R.id.txv_about);
        divider1 = findViewById(R.id.divider_1);
        divider2 = findViewById(R.id.divider_2);

        // The panel starts on the close type, the same state as tapping the "my team" nav button.
        contentView.displayView(NavView.TYPE_CLOSE);

        groundView.setPlayerClickListener(new GroundView.PlayerClickListener() {
            @Override
            public void onClick(int type, int id) {
                // name is the analytics label for this tap. Branches that have their own first-use
                // event overwrite it, so the shared first-touch event at the end reports the last
                // label set.
                String name = "클릭";
                if (type == GroundView.TYPE_TEAM) {
                    // 팀 설정으로 이동
                    Intent i = new Intent(MainActivity.this, TeamSettingActivity.class);
                    i.putExtra("team_id", db.getCurrentTeamId());
                    startActivityForResult(i, REQUEST_TEAM_MODIFY);
                } else if (type == GroundView.TYPE_PLAYER) {
                    // A single tap on a player remembers the slot and opens the right drawer for
                    // it. The drawer's add and pick actions later use this same current_sip_id.
                    current_sip_id = id;
                    openPlayerDrawer();
                    if (db.getIsFirstConnect() && fc_click) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                        fc_click = false;
                    }
                }
                // 스토어 앱 페이지 열기
                else if (type == GroundView.TYPE_BOARD_LEFT) {
                    // The market URI is tried first. When no store app can handle it,
                    // ActivityNotFoundException falls back to the web page for the same package.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.promo")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo")));
                    }
                }
                // 스토어 앱 페이지 열기
                else if (type == GroundView.TYPE_BOARD_RIGHT) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.promo")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo")));
                    }
                } else if (type == GroundView.TYPE_DOUBLE_CLICK) {
                    // A double tap skips the drawer and opens player setup straight away, in add
                    // mode, for the tapped slot. The result comes back as REQUEST_PLAYER_SETTING,
                    // which triggers setAllView.
                    current_sip_id = id;
                    Intent i = new Intent(MainActivity.this, PlayerSettingActivity.class);
                    i.putExtra("type", Player.TYPE_IN_PITCH);
                    i.putExtra("is_add", true);
                    i.putExtra("sip_id", current_sip_id);
                    drawerLayout.closeDrawers();
                    startActivityForResult(i, REQUEST_PLAYER_SETTING);
                    name = "더블클릭";
                    if (db.getIsFirstConnect() && fc_double_click) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                        fc_double_click = false;
                    }
                } else if (type == GroundView.TYPE_VS) {
                    // The opponent is picked in a dialog. Its result, REQUEST_VS, starts the
                    // versus screen with the current team at home.
                    if (!db.getKnowFunction(DatabaseHandler.TYPE_VERSUS)) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("인지").setLabel("전체경기장기능").build());
                    }
                    Intent i = new Intent(MainActivity.this, DialogActivity.class);
                    i.putExtra("type", DialogActivity.TYPE_VS_TEAM);
                    startActivityForResult(i, REQUEST_VS);

                    name = "전체경기장";
                    if (db.getIsFirstConnect() && fc_vs) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                        fc_vs = false;
                    }
                } else if (type == GroundView.TYPE_MOVE) {
                    name = "이동";
                    if (db.getIsFirstConnect() && fc_move) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                        fc_move = false;
                    }
                }

                // 모든 클릭에 대해 발동
                if (db.getIsFirstClick() && db.getIsFirstConnect()) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("첫 터치").setLabel(name).build());
                    db.setIsFirstClick();
                }
            }
        });

        groundView.setOnGroundClickListener(new GroundView.OnGroundClickListener() {
            @Override
            public void onClick(int type, String value) {
                // The value's first character is dropped before it is added to a web search URL,
                // so "#Reds" searches for "Reds". An empty value throws
                // StringIndexOutOfBoundsException.
                String hash_tag = value.substring(1);
                Log.d("valuess", hash_tag);


                Intent i = new Intent(MainActivity.this, WebViewActivity.class);
                i.putExtra("url", "https://twitter.com/search?f=images&vertical=default&q=%23" + hash_tag + "&src=typd");
                startActivity(i);
            }
        });

        navView.setNavClickListener(new NavView.NavClickListener() {
            @Override
            public void onClick(int type) {
                String name = "사이드메뉴아이콘";

                // These four types switch the panel below the pitch. Close scrolls to the top and
                // shows the footer. Stadium, shirts and share scroll to the bottom, so the panel
                // is in view, and hide the footer.
                if (type == NavView.TYPE_CLOSE || type == NavView.TYPE_STADIUM || type == NavView.TYPE_SHIRTS || type == NavView.TYPE_SHARE) {
                    contentView.displayView(type);
                    // 나의 팀 클릭
                    if (type == NavView.TYPE_CLOSE) {
                        groundView.startFlipping();
                        groundView.setVsIconVisibility(true);
                        is_share = false;
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        linAbout.setVisibility(View.VISIBLE);
                    }
                    // 공유, 유니폼, 경기장이 클릭될 경우
                    else {
                        if (type == NavView.TYPE_SHARE) {
                            name = "공유";
                            if (!db.getKnowFunction(DatabaseHandler.TYPE_SHARE_MAIN)) {
                                mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("인지").setLabel("공유기능(메인)").build());
                            }
                            // The pitch is captured and the versus icon hidden before any ad
                            // appears, so the share image is prepared from the pitch as it looks
                            // now.
                            groundView.capture();
                            groundView.setVsIconVisibility(false);

                            if (!db.getIsPurchaseAds()) {
                                // The ad is shown only when one is loaded and none has been shown
                                // since the last close tap. If no ad is ready, is_share stays
                                // false, and onResume will not reopen the share panel.
                                if (!is_share) { // 멈춘 값 저장("is_share")
                                    if (interstitial_share.isLoaded()) {
                                        is_share = true;
                                        interstitial_share.show();
                                    }
                                }
                            }
                            if (db.getIsFirstConnect() && fc_share) {
                                mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                                fc_share = false;
                            }
                        } else if (type == NavView.TYPE_SHIRTS) {
                            name = "유니폼아이콘";
                            if (db.getIsFirstConnect() && fc_icon_uniform) {
                                mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                                fc_icon_uniform = false;
                            }
                        } else if (type == NavView.TYPE_STADIUM) {
                            name = "경기장아이콘";
                            if (db.getIsFirstConnect() && fc_icon_stadium) {
                                mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                                fc_icon_stadium = false;
                            }
                        }
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        linAbout.setVisibility(View.GONE);
                    }

                } else if (type == NavView.TYPE_TEAM) {
                    // The team drawer is locked closed by default, so it opens only through this
                    // call. The drawer listener then unlocks it so the user can swipe it shut.
                    drawerLayout.openDrawer(Gravity.START);

                    name = "사이드메뉴아이콘";
                    if (db.getIsFirstConnect() && fc_icon_team) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                        fc_icon_team = false;
                    }
                } else if (type == NavView.TYPE_SETTING) {
                    Intent i = new Intent(MainActivity.this, TeamSettingActivity.class);
                    i.putExtra("team_id", db.getCurrentTeamId());
                    startActivityForResult(i, REQUEST_TEAM_MODIFY);

                    name = "팀셋팅아이콘";
                    if (db.getIsFirstConnect() && fc_icon_team_setting) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                        fc_icon_team_setting = false;
                    }
                } else if (type == NavView.TYPE_STORE_SHIRTS) {
                    // Both store buttons open the same store screen, and the type extra selects
                    // the tab. REQUEST_STORE makes the nav refresh on return, which picks up any
                    // purchases.
                    Intent i = new Intent(MainActivity.this, StoreActivity2.class);
                    i.putExtra("type", "SHIRTS");
                    startActivityForResult(i, REQUEST_STORE);
                } else if (type == NavView.TYPE_STORE_STADIUM) {
                    Intent i = new Intent(MainActivity.this, StoreActivity2.class);
                    i.putExtra("type", "STADIUM");
                    startActivityForResult(i, REQUEST_STORE);
                } else if (type == NavView.TYPE_SQUAD) {
                    // The squad screen shares the player-setting request code, so returning from
                    // it also redraws the pitch and the player list.
                    Intent i = new Intent(MainActivity.this, SquadActivity.class);
                    startActivityForResult(i, REQUEST_PLAYER_SETTING);

                    name = "스쿼드아이콘";
                    if (db.getIsFirstConnect() && fc_icon_squad) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                        fc_icon_squad = false;
                    }
                }

                // 모든 클릭에 대해 발동
                if (db.getIsFirstClick() && db.getIsFirstConnect()) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("첫 터치").setLabel(name).build());
                    db.setIsFirstClick();
                }
            }
        });

        navView.setNavShirtsClickListener(new NavView.NavShirtsClickListener() {
            @Override
            public void onClick(int type, int group_id) {
                // 유니폼 리스트 출력
                if (type == NavView.TYPE_SHIRTS_SELECT) {
                    contentView.setShirtsList(group_id, false);
                }
                // 경기장 리스트 출력
                else if (type == NavView.TYPE_STADIUM_SELECT) {
                    contentView.setStadiumList(group_id);

                }
            }
        });

        contentView.setContentClickListener(new ContentView.ContentClickListener() {
            @Override
            public void onClick(int type, int client_id) {
                // The catch covers only ActivityNotFoundException, which one of the share targets
                // or activities can throw. It is logged and the tap is dropped.
                try {
                    // 경기장 변경일 경우
                    if (type == ContentView.TYPE_STADIUM) {
                        setStadium(client_id);

                        String name = "경기장변경";
                        Stadium2 stadium = db.getStadiumByClientStadiumId(client_id);
                        // The analytics label depends on the stadium group: -1, -2 and any other
                        // value each get their own label. Shirts below follow the same pattern
                        // with league detail ids -1, -2, 0 and any other.
                        int stadium_group_id = stadium.getStadiumGroupId();
                        if (stadium_group_id == -1) {
                            name = "기본경기장선택";

                        } else if (stadium_group_id == -2) {
                            name = "스포츠경기장선택";
                        } else {
                            name = "다운로드경기장선택";
                        }

                        mTracker.send(new HitBuilders.EventBuilder().setCategory("경기장").setAction("경기장변경").setLabel(name).build());

                        if (db.getIsFirstConnect() && fc_change_stadium) {
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel("경기장변경").build());
                            fc_change_stadium = false;
                        }
                    }
                    // 유니폼
                    else if (type == ContentView.TYPE_SHIRTS) {
                        //직접입력
                        if (client_id == 0) {
                            Intent i = new Intent(MainActivity.this, DialogActivity.class);
                            i.putExtra("type", DialogActivity.TYPE_PICTURE);
                            startActivityForResult(i, REQUEST_PICTURE);

                            if (!db.getKnowFunction(DatabaseHandler.TYPE_PHOTO_MAIN)) {
                                mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("인지").setLabel("사진기능(메인)").build());
                            }
                            String name = "사진기능";
                            if (db.getIsFirstConnect() && fc_photo) {
                                mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel(name).build());
                                fc_photo = false;
                            }
                        }
                        // 유니폼 선택
                        else {
                            setShirtsInPitch(client_id);
                            String name = "유니폼변경";
                            Shirts2 s = db.getShirtsByClientShirtsId(client_id);
                            int leagueDetailId = s.getLeagueDetailId();
                            if (leagueDetailId == -1) {
                                name = "기본유니폼선택";
                            } else if (leagueDetailId == -2) {
                                name = "조끼유니폼선택";
                            } else if (leagueDetailId == 0) { // 저장된 내 유니폼
                                name = "사진유니폼선택";
                                if (!db.getKnowFunction(DatabaseHandler.TYPE_PHOTO_MAIN)) {
                                    mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("인지").setLabel("사진기능(메인)").build());
                                }
                                if (!db.getUseFunction(DatabaseHandler.TYPE_PHOTO_MAIN)) {
                                    mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("사용").setLabel("사진기능(메인)").build());
                                }
                            } else {
                                name = "다운로드유니폼선택";
                            }
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("유니폼").setAction("유니폼변경").setLabel(name).build());
                            if (db.getIsFirstConnect() && fc_change_uniform) {
                                mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel("유니폼변경").build());
                                fc_change_uniform = false;
                            }
                        }
                    }
                    // 공유
                    else if (type == ContentView.TYPE_SHARE) {
                        if (!db.getUseFunction(DatabaseHandler.TYPE_SHARE_MAIN)) {
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("기능").setAction("사용").setLabel("공유기능(메인)").build());
                        }
                        if (client_id == ContentView.TYPE_SHARE_SAVE) {
                            share(TYPE_SAVE);
                        } else if (client_id == ContentView.TYPE_SHARE_FB) {
                            share(TYPE_FACEBOOK);
                        } else if (client_id == ContentView.TYPE_SHARE_TW) {
                            share(TYPE_TWITTER);
                        } else if (client_id == ContentView.TYPE_SHARE_INSTA) {
                            share(TYPE_INSTAGRAM);
                        } else if (client_id == ContentView.TYPE_SHARE_1) {
                            // The fifth share button depends on the device language: "ko" maps to
                            // TYPE_KAKAOTALK, "ja" to TYPE_LINE, and every other language to
                            // TYPE_TUMBLR.
                            String lan = Locale.getDefault().getLanguage().toString();
                            if (lan.equals("ko")) {
                                share(TYPE_KAKAOTALK);
                            } else if (lan.equals("ja")) {
                                share(TYPE_LINE);
                            } else {
                                share(TYPE_TUMBLR);
                            }
                        } else if (client_id == ContentView.TYPE_SHARE_MORE) {
                            share(TYPE_MORE);
                        }
                    }
                    // 유니폼 구매 클릭
                    else if (type == ContentView.TYPE_NEW) {
                        Intent i = new Intent(MainActivity.this, StoreActivity2.class);
                        i.putExtra("type", "SHIRTS");
                        startActivityForResult(i, REQUEST_STORE);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        txvHowToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, DialogActivity.class);
                i.putExtra("type", DialogActivity.TYPE_HOW_TO_USE);
                startActivity(i);
                // 모든 클릭에 대해 발동
                if (db.getIsFirstClick() && db.getIsFirstConnect()) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("첫 터치").setLabel("사용법").build());
                    db.setIsFirstClick();
                }
                if (db.getIsFirstConnect() && fc_how_to_use) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel("사용법").build());
                    fc_how_to_use = false;
                }
            }
        });

        txvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, StoreActivity2.class);
                i.putExtra("type", "SHIRTS");
                startActivityForResult(i, REQUEST_STORE);

                if (db.getIsFirstClick() && db.getIsFirstConnect()) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("첫 터치").setLabel("스토어").build());
                    db.setIsFirstClick();
                }
            }
        });

        txvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(i);
                if (db.getIsFirstClick() && db.getIsFirstConnect()) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("첫 터치").setLabel("소개").build());
                    db.setIsFirstClick();
                }

                if (db.getIsFirstConnect() && fc_about) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel("소개").build());
                    fc_about = false;
                }
            }
        });
    }

    public void setDrawer() {
        // Drawers
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both drawers are locked closed, so a swipe cannot open them. They open only from code,
        // and each drawer unlocks its own side once open so a swipe can close it. onDrawerClosed
        // locks both again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView.equals(drawerTeam)) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                } else if (drawerView.equals(drawerPlayer)) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        drawerTeam = findViewById(R.id.drawer_team);
        txvAddTeam = (TextView) findViewById(R.id.txv_add_team);
        txvAddEventTeam = (TextView) findViewById(R.id.txv_add_event_team);
        listView_team = (ListView) findViewById(R.id.listView_team);
        adapter_team = new TeamAdapter(getApplicationContext());
        listView_team.setAdapter(adapter_team);
        linCurrentTeam = (LinearLayout) findViewById(R.id.lin_current_team);
        imvCurrentTeam = (CircleImageView) findViewById(R.id.imv_current_team);
        txvCurrentTeamName = (TextView) findViewById(R.id.txv_current_team_name);
        txvCurrentTeamSubName = (TextView) findViewById(R.id.txv_current_team_sub_name);

        drawerPlayer = findViewById(R.id.drawer_player);
        txvAddPlayer = (TextView) findViewById(R.id.txv_add_player);
        linCurrentPlayer = (LinearLayout) findViewById(R.id.lin_current_player);
        imvCurrentPlayer = (CircleImageView) findViewById(R.id.imv_current_player);
        txvCurrentPlayer = (TextView) findViewById(R.id.txv_current_player);
        listView_player = (ListView) findViewById(R.id.listView_player);
        adapter_player = new PlayerAdapter(getApplicationContext());
        listView_player.setAdapter(adapter_player);

        adapter_team.setTeamClickListener(new TeamAdapter.TeamClickListener() {
            @Override
            public void onClick(int team_id) {
                drawerLayout.closeDrawers();
                // The picked team is stored as current before changeTeam, because every refresh
                // inside changeTeam reads the current team id from the database.
                db.setCurrentTeamId(team_id);
                // The label and value sent are the team count plus one. With three teams, for
                // example, the event carries "4" and 4, whichever team was picked.
                int teamCount = db.getTeamCount() + 1;
                String categoryName = "팀";
                String actionName = "팀변경";
                String labelName = "" + teamCount;
                long value = teamCount;
                // 현재 몇번째 팀으로 변경됬는지 체크
                mTracker.send(new HitBuilders.EventBuilder().setCategory(categoryName).setAction(actionName).setLabel(labelName).setValue(value).build());

                changeTeam();
            }
        });

        txvAddTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, TeamSettingActivity.class);
                startActivityForResult(i, REQUEST_TEAM_CREATE);
                drawerLayout.closeDrawers();
            }
        });

        txvAddEventTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, EventTeamActivity.class);
                startActivityForResult(i, REQUEST_EVENT_TEAM);
                drawerLayout.closeDrawers();
            }
        });

        txvAddPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, PlayerSettingActivity.class);
                i.putExtra("type", Player.TYPE_IN_PITCH);
                i.putExtra("is_add", true);
                i.putExtra("sip_id", current_sip_id);
                drawerLayout.closeDrawers();
                startActivityForResult(i, REQUEST_PLAYER_SETTING);
            }
        });

        adapter_player.setOnPlayerClickListener(new PlayerAdapter.OnPlayerClickListener() {
            @Override
            public void onClick(int player_id) {
                drawerLayout.closeDrawers();
                // Assigns the picked player to the slot tapped last, then redraws the pitch and
                // reloads the player list.
                db.updateShirtsInPitchSetPlayer(current_sip_id, player_id);
                setAllView();
            }
        });

        linCurrentPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the current slot's player for editing. Unlike the add button, this intent
                // carries no is_add extra.
                Intent i = new Intent(MainActivity.this, PlayerSettingActivity.class);
                i.putExtra("type", Player.TYPE_IN_PITCH);
                i.putExtra("sip_id", current_sip_id);
                startActivityForResult(i, REQUEST_PLAYER_SETTING);
                drawerLayout.closeDrawers();
            }
        });

        linCurrentTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, TeamSettingActivity.class);
                i.putExtra("team_id", db.getCurrentTeamId());
                startActivityForResult(i, REQUEST_TEAM_MODIFY);
                drawerLayout.closeDrawers();
            }
        });

        // Fills the team header once, at setup. Later changes redraw it through setTeam or
        // setShirtsInPitch.
        setCurrentTeam();
    }

    public void openPlayerDrawer() {
        // The slot's location decides whether the header shows the goalkeeper shirt, and it is
        // also passed to the adapter with the current player id so the list can be built for that
        // position.
        ShirtsInPitch sip = db.getShirtsInPitch(current_sip_id);
        setCurrentPlayer(sip.getLocationId());
        adapter_player.refresh(sip.getLocationId(), sip.getPlayerId()); // position 0 == gk , position_player != 0 == player
        drawerLayout.openDrawer(Gravity.END);
    }

    public void getWhatsNew() {
        Handler h = new Handler();
        // The request is delayed 5000 ms and runs on the handler of the thread that called this,
        // which is the main thread when called from onCreate.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = "http://app.example/api/common/whats_new";
                StringRequest req = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject o = new JSONObject(s);
                                    // A response without "code" or without result.league_detail_id
                                    // throws JSONException, which is logged and skips the update.
                                    // Network errors are ignored, so the marker simply stays off.
                                    o.getInt("code");
                                    int league_detail_id = o.getJSONObject("result").getInt("league_detail_id");

                                    // 저장된 leagueDetailId 와 다를 경우 처리
                                    if (league_detail_id != db.getLastLeagueDetailId()) {
                                        contentView.setNewItemVisible(true);
                                        db.setLastLeagueDetailId(league_detail_id);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
                AppController.getInstance().addToRequestQueue(req);
            }
        }, 5000);
    }

    private void share(final int type) {
        String package_name = null;
        String toast_name = null;
        // Only the app-target types set a package and a not-installed message. For TYPE_SAVE and
        // TYPE_MORE both stay null, and the branches for those types never read them.
        if (type == TYPE_FACEBOOK) { // 0 : 이미지 저장, 1 : 페이스북, 2 : 트위터, 3: 인스타

            package_name = "com.facebook.katana";
            toast_name = getResources().getString(R.string.toast_not_installed_facebook);
        } else if (type == TYPE_TWITTER) {

            package_name = "com.twitter.android";
            toast_name = getResources().getString(R.string.toast_not_installed_twitter);
        } else if (type == TYPE_INSTAGRAM) {
            package_name = "com.instagram.android";
            toast_name = getResources().getString(R.string.toast_not_installed_instagram);
        } else if (type == TYPE_TUMBLR) {
            package_name = "com.tumblr";
            toast_name = getResources().getString(R.string.toast_not_installed_share1);
        } else if (type == TYPE_KAKAOTALK) {
            package_name = "com.kakao.talk";
            toast_name = getResources().getString(R.string.toast_not_installed_share1);
        } else if (type == TYPE_LINE) {
            package_name = "jp.naver.line.android";
            toast_name = getResources().getString(R.string.toast_not_installed_share1);
        }

        final String packageName = package_name;

        // getSaveImage supplies the view that gets drawn into the shared image. Each branch posts
        // the draw to that view's queue, so it runs after the current click handling has finished.
        final View v = groundView.getSaveImage();
        if (type == TYPE_SAVE) {
            //갤러리 저장
            v.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = takeScreenShot(v);
                    if (bitmap != null) {
                        try {

                            // The toast appears only when the file was written, because
                            // saveScreenShot returns null on any failure.
                            if (saveScreenShot(bitmap) != null)
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_photo_saved), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else if (type == TYPE_MORE) {
            //모두보기
            v.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = takeScreenShot(v);
                    if (bitmap != null) {
                        try {
                            Uri uri = saveScreenShot(bitmap);
                            // TYPE_MORE sends the saved file through the system chooser as an
                            // image/png stream, with no text attached.
                            Intent send_img = new Intent(Intent.ACTION_SEND);
                            send_img.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                            send_img.setType("image/png");
                            startActivity(Intent.createChooser(send_img, getResources().getString(R.string.share)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else {
            // The package is checked before drawing, so when the target app is missing only the
            // toast is shown and no file is written.
            if (isPackageInstalled(packageName, getApplicationContext())) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = takeScreenShot(v);
                        if (bitmap != null) {
                            try {
                                Team team = new_db.getCreatedEventTeam(db.getCurrentTeamId());
                                String cup_name = "#EURO2016 ";
                                // Cup id 33 gets "#CopaAmerica" and every other cup gets
                                // "#EURO2016". Whitespace is stripped from the team name, so "Red
                                // Bulls" gives "#lineup11 #EURO2016 #MyRedBulls11". A team that is
                                // not an event team has no cup row: its name comes from the team
                                // table and it gets no cup hashtag.
                                if (!new_db.isCreatedEventTeam(db.getCurrentTeamId())) {
                                    team = db.getTeam(db.getCurrentTeamId());
                                    cup_name = "";
                                } else if(team.getCupId() == 33) {
                                    cup_name = "#CopaAmerica ";
                                }
                                String hash_tag = "#lineup11 " + cup_name + "#My" + team.getTeamName().replaceAll("\\s", "") + "11";
                                Log.d("hash_tag", hash_tag);
                                // setPackage sends the intent straight to the chosen app instead
                                // of a chooser. The hashtag goes along as EXTRA_TEXT and the image
                                // as EXTRA_STREAM.
                                Uri uri = saveScreenShot(bitmap);
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                i.setPackage(packageName);
                                i.putExtra(Intent.EXTRA_TEXT, hash_tag);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                Toast.makeText(this, toast_name, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Bitmap takeScreenShot(View v) {
        Bitmap bitmap = null;
        try {
            // The bitmap matches the view's measured size and the view is drawn into it. A width
            // or height of 0 makes createBitmap throw, which is caught, and null is returned.
            int width = v.getMeasuredWidth();
            int height = v.getMeasuredHeight();

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }



    private Uri saveScreenShot(Bitmap bitmap) {

        // Writes to a LINEUP11 folder in the shared public Pictures directory, with the current
        // time in milliseconds in the file name. The PNG is compressed into memory first, then
        // written in one go.
        String file_name = "LINEUP11" + Long.toString(System.currentTimeMillis()) + ".png";
        String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LINEUP11";
        File dir = new File(file_path);

        if (!dir.exists())
            dir.mkdirs();

        Uri uri;
        try {

            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
            File file = new File(file_path + "/" + file_name);
            file.createNewFile();
            uri = Uri.fromFile(file);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bao.toByteArray());
            }

            // The media scan broadcast makes the new file show up in gallery apps. Any exception
            // along the way is logged and turns the result into null.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }

        return uri;
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean ret = true;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only case that returns false.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            ret = false;
        }
        return ret;
    }

    // 앱이 깨어 있는지 확인용
    public static boolean active = false;

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        // A rotation is no end of the session, so the visit stage stays for the new instance.
        if (!isChangingConfigurations())
            disConnect();
    }

    @Override
    public void onBackPressed() {
        // Back closes whichever drawer is open first. Otherwise navView gets a chance to consume
        // it, and it reaches the default handling, which finishes the activity, only when
        // backPressed returns false.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            // SideMenu 살아 있으면 SideMenu 닫힘. 아니면 기본 뒤로가기
            if (!navView.backPressed())
                super.onBackPressed();
        }
    }

    private int dpToPx(int dpValue) {
        return (int) getResources().getDisplayMetrics().density * dpValue;
    }

    /**
     * Keeps is_share across recreation so that an ad closing after recreation still returns to the
     * share panel, and the crop files so that a camera or crop result after recreation finds them.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanecState) {
        savedInstanecState.putBoolean("is_share", is_share);
        savedInstanecState.putParcelable("before_crop_uri", beforeCropUri);
        savedInstanecState.putParcelable("after_crop_uri", afterCropUri);

        super.onSaveInstanceState(savedInstanecState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so these fields are filled in before any pending activity result
        // arrives in onActivityResult.
        is_share = savedInstanceState.getBoolean("is_share");
        beforeCropUri = savedInstanceState.getParcelable("before_crop_uri");
        afterCropUri = savedInstanceState.getParcelable("after_crop_uri");

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Static so they survive recreation of the activity. Each resets only with a new process. The
     * flags used in this class each guard a first-use event that is also limited to the first
     * visit by db.getIsFirstConnect, so each such event is sent at most once per process during
     * that visit.
     */
    public static boolean fc_move = true;
    public static boolean fc_click = true;
    public static boolean fc_add_player = true;
    public static boolean fc_icon_team = true;
    public static boolean fc_change_player_uniform = true;
    public static boolean fc_change_uniform = true;
    public static boolean fc_change_stadium = true;
    public static boolean fc_change_player_state = true;
    public static boolean fc_add_team = true;
    public static boolean fc_share = true;
    public static boolean fc_connect = true;
    public static boolean fc_run = true;
    public static boolean fc_icon_uniform = true;
    public static boolean fc_icon_squad = true;
    public static boolean fc_icon_stadium = true;
    public static boolean fc_store = true;
    public static boolean fc_icon_team_setting = true;
    public static boolean fc_double_click = true;
    public static boolean fc_vs = true;
    public static boolean fc_download = true;
    public static boolean fc_photo = true;
    public static boolean fc_how_to_use = true;
    public static boolean fc_about = true;

    /**
     * Runs once per visit and records one visit stage: first, second or third. disConnect
     * advances the stage when the activity is destroyed for good, so each stage covers one whole
     * session.
     */
    public void connect() {
        // 첫 접속
        if (db.getIsFirstConnect() && fc_connect) {
            // The first-visit branch also stores the time of this visit, which the later stages
            // use to work out how many days have passed.
            mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("사용기능").setLabel("접속").build());
            db.setFirstConnectTime();
            fc_connect = false;
        }
        // 재접속 : 첫 접속 후 앱을 시작한 경우
        else if (db.getIsSecondConnect()) {
            db.setSecondConnectTime();

            // 처음 접속으로부터 지난 일수
            long first_connect_time = db.getFirstConnectTime();
            long second_connect_time = db.getSecondConnectTime();
            // The days are counted by integer division of the millisecond gap. With a first visit
            // at 0 and a second at 172,800,000 ms the label is "2일", and a gap of 1.9 days is
            // truncated to "1일".
            int day = (int) ((second_connect_time - first_connect_time) / (24 * 60 * 60 * 1000));
            mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("재접속").setLabel(day + "일").build());

        }
        // 재재접속
        else if (db.getIsThirdConnect()) {
            db.setThirdConnectTime();

            long first_connect_time = db.getFirstConnectTime();
            long third_connect_time = db.getThirdConnectTime();
            int day = (int) ((third_connect_time - first_connect_time) / (24 * 60 * 60 * 1000));
            mTracker.send(new HitBuilders.EventBuilder().setCategory("신규고객(수정)").setAction("재재접속").setLabel(day + "일").build());

            db.setThirdConnectTime();
        }
    }

    public void disConnect() {
        // Clears only the first stage still pending, checked in the same order as connect's
        // if-chain. The next visit's connect then takes the following branch.
        if (db.getIsFirstConnect()) {
            db.setIsFirstConnect();
        }
        // 재접속 : 첫 접속 후 앱을 시작한 경우
        else if (db.getIsSecondConnect()) {
            db.setIsSecondConnect();
        }
        // 재재접속
        else if (db.getIsThirdConnect()) {
            db.setIsThirdConnect();
        }
    }
}
