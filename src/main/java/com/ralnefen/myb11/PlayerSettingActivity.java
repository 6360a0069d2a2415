/*
 * Lets the user create or edit one player: a name, a sub name, a shirt image and a status icon,
 * then saves it and returns to the caller. onCreate reads the intent to work out which player,
 * team and shirt to start from, and builds two infinite pagers: one for shirts (filtered by the
 * league chosen in a horizontal icon list) and one for status icons. Each pager has its own row of
 * page dots that its page listener keeps in sync. Choosing the photo entry starts a chain of
 * activity results (picture dialog, then camera or gallery, then crop) that ends by storing the
 * cropped file as a new shirt in league 0. The Done button in setting() writes the player to the
 * database.
 */
package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralnefen.myb11.adapter.ShirtsInPlayerPagerAdapter;
import com.ralnefen.myb11.adapter.ShirtsNavAdapter;
import com.ralnefen.myb11.adapter.StatusPagerAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.ui.HorizontalListView;
import com.ralnefen.myb11.ui.infiniteviewpager.InfinitePagerAdapter;
import com.ralnefen.myb11.ui.infiniteviewpager.InfiniteViewPager;
import com.ralnefen.myb11.util.BitmapMaker;
import com.ralnefen.myb11.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerSettingActivity extends Activity {

    TextView txvTitle;
    TextView txvDone;
    ScrollView scrollView;

    HorizontalListView listView;

    ShirtsNavAdapter adapter;
    /**
     * Shirt currently chosen for the player; it is saved on Done and changed by shirt clicks in
     * the pager.
     */
    int client_shirts_id;
    /**
     * League whose shirts the pager shows; 0 is the league that holds photo shirts, which are
     * drawn as circles.
     */
    int current_league_detail_id;
    /**
     * Page the shirt pager opens on, worked out in onCreate from where the player's shirt sits in
     * its league list.
     */
    int current_page_shirts = 0;
    /**
     * Index of the highlighted shirt dot, kept so the page listener can turn the old dot off
     * before lighting the new one.
     */
    int dotPosition_shirts = 0;
    int dotCnt_shirts = 0;
    int current_page_status = 0;
    int dotPosition_status = 0;
    int dotCnt_status = 0;

    int sip_id;
    int type;
    int player_id;
    /**
     * Status to save; -1 means no status, which keeps the status image hidden in setting(), and 0
     * means an empty status.
     */
    int player_status_id;
    int team_id;

    ShirtsInPitch shirtsInPitch;
    DatabaseHandler db;

    List<LeagueDetail> leagueDetailList;
    List<Shirts2> shirtsList;

    int currnet_page_position = 0;

    LinearLayout linParent;
    EditText edtTitle;
    EditText edtSubTitle;

    CircleImageView imvShirts;
    ImageView imvStatus;

    InfiniteViewPager pager;
    LinearLayout paging_shirts;
    LinearLayout paging_status;

    /**
     * True when the intent asks for a new player; the title text depends on it, and for the
     * in-pitch case it zeroes player_id so a new record is created.
     */
    boolean is_add = false;

    ShirtsInPlayerPagerAdapter adapter_pager;
    StatusPagerAdapter statusPagerAdapter;

    LinearLayout linShirts;
    LayoutInflater mInflater;

    TextView txvShirtsTitle;
    LinearLayout linStatus;
    TextView txvStatusTitle;
    InfiniteViewPager statusViewPager;

    Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_player_setting);

        db = AppController.getDB();
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mTracker = AppController.getInstance().getDefaultTracker();

        Intent intent = getIntent();
        // The type extra decides where ids come from: the in-pitch path reads them from a
        // ShirtsInPitch row, the setting path from extras and the current team.
        type = intent.getIntExtra("type", 0);
        is_add = intent.getBooleanExtra("is_add", false);
        if(type == Player.TYPE_IN_PITCH) {
            sip_id = intent.getIntExtra("sip_id", 0);
            shirtsInPitch = db.getShirtsInPitch(sip_id);
            team_id = shirtsInPitch.getTeamId();
            player_id = shirtsInPitch.getPlayerId();

            if(is_add) {
                // An add on a pitch slot ignores the slot's existing player, so the form starts
                // empty and Done saves a player with id 0.
                player_id = 0;
            }
        } else if(type == Player.TYPE_SETTING) {
            player_id = intent.getIntExtra("player_id", 0);
            team_id = db.getCurrentTeamId();
        }

        // With no player, the team's own shirt is the default and the status is -1 so no status
        // icon is shown; otherwise both come from the stored player.
        if (player_id == 0) {
            Team team = db.getTeam(team_id);
            client_shirts_id = team.getClientShirtsId();
            current_league_detail_id = db.getLeagueDetailIdByClientShirtsId(client_shirts_id);

            player_status_id = -1;
        } else {
            Player player = db.getPlayer(player_id);
            client_shirts_id = player.getClientShirtsId();
            current_league_detail_id = db.getLeagueDetailIdByClientShirtsId(client_shirts_id);

            player_status_id = player.getPlayerStatusId();
        }

        shirtsList = new ArrayList<>();

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        txvTitle = (TextView) findViewById(R.id.txv_title);
        imvShirts = (CircleImageView) findViewById(R.id.imv_shirts);
        imvStatus = (ImageView)findViewById(R.id.imv_status);
        edtTitle = (EditText) findViewById(R.id.edt_title);
        edtSubTitle = (EditText) findViewById(R.id.edt_sub_title);
        listView = (HorizontalListView)findViewById(R.id.listView);
        pager = (InfiniteViewPager) findViewById(R.id.viewPager_shirts);
        paging_shirts = (LinearLayout) findViewById(R.id.lin_paging_shirts);
        txvDone = (TextView) findViewById(R.id.txv_done);
        txvShirtsTitle = (TextView)findViewById(R.id.txv_shirts_select_title);
        linShirts = (LinearLayout)findViewById(R.id.lin_shirts);
        txvShirtsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                showShirtsList();
            }
        });

        txvStatusTitle = (TextView)findViewById(R.id.txv_status_select_title);
        linStatus = (LinearLayout)findViewById(R.id.lin_status);
        paging_status = (LinearLayout)findViewById(R.id.lin_paging_status);

        txvStatusTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                showStatusList();
            }
        });

        leagueDetailList = db.getLeagueDetailList();

        // Marks the league of the current shirt as selected in the nav list and loads its shirts,
        // so the pager starts in the right league.
        for(int i = 0; i <leagueDetailList.size();i++) {
            if(leagueDetailList.get(i).getLeagueDetailId() == current_league_detail_id) {
                leagueDetailList.get(i).setIsIconSelected(true);
                current_league_detail_id = leagueDetailList.get(i).getLeagueDetailId();
                shirtsList = db.getShirtsList2(current_league_detail_id);

                for(int ii = 0; ii <shirtsList.size();ii++) {
                    int s_id = shirtsList.get(ii).getClientShirtsId();

                    if(client_shirts_id == s_id) {
                        // Pages are counted in groups of eight shirts, so a shirt at index 17
                        // opens page 17/8 = 2.
                        current_page_shirts = ii/8;
                        break;
                    }
                }
            }
        }

        adapter = new ShirtsNavAdapter(getApplicationContext(),leagueDetailList);
        listView.setAdapter(adapter);

        adapter.setOnLeagueDetailIconClickListener(new ShirtsNavAdapter.OnLeagueDetailIconClickListener() {
            @Override
            public void onClick(int league_detail_id, int before_position, int position) {
                // The adapter passes the old and new positions, so only these two flags change
                // before the list is redrawn and the pager is reloaded for the new league.
                leagueDetailList.get(before_position).setIsIconSelected(false);
                leagueDetailList.get(position).setIsIconSelected(true);
                adapter.notifyDataSetChanged();
                setShirtsList(league_detail_id,false);
            }
        });

        adapter_pager = new ShirtsInPlayerPagerAdapter(getApplicationContext(),shirtsList,client_shirts_id);

        // The infinite wrapper lets the pager scroll round, so page numbers seen by the listener
        // can exceed the real count and have to be reduced with %.
        PagerAdapter adapter = new InfinitePagerAdapter(adapter_pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(current_page_shirts);

        adapter_pager.setOnShirtsClickListener(new ShirtsInPlayerPagerAdapter.OnShirtsClickListener() {
            @Override
            public void onClick(int s_id, Bitmap bitmap) {

                // Shirt id 0 is the entry for adding a photo; it opens DialogActivity, whose
                // result (gallery or camera) is handled in onActivityResult under REQUEST_PICTURE.
                if(s_id == 0) {
                    Intent i = new Intent(PlayerSettingActivity.this, DialogActivity.class);
                    i.putExtra("type",DialogActivity.TYPE_PICTURE);
                    startActivityForResult(i,REQUEST_PICTURE);

                    // The "recognize" event for the photo feature is sent only while
                    // getKnowFunction reports false for player photos.
                    if(!db.getKnowFunction(DatabaseHandler.TYPE_PHOTO_PLAYER)) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("기능")
                                .setAction("인지")
                                .setLabel("사진기능(선수)")
                                .build());
                    }
                } else {
                    client_shirts_id = s_id;

                    // League 0 holds photo shirts, which are shown cropped to a circle; shirts
                    // from other leagues are drawn without the circle.
                    if(current_league_detail_id == 0) {
                        imvShirts.setIsCircle(true);

                        if(!db.getKnowFunction(DatabaseHandler.TYPE_PHOTO_PLAYER)) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("기능")
                                    .setAction("인지")
                                    .setLabel("사진기능(선수)")
                                    .build());
                        }

                        if(!db.getUseFunction(DatabaseHandler.TYPE_PHOTO_PLAYER)) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("기능")
                                    .setAction("사용")
                                    .setLabel("사진기능(선수)")
                                    .build());
                        }
                    } else {
                        imvShirts.setIsCircle(false);
                    }
                    imvShirts.setImageBitmap(bitmap);
                }
            }
        });

        // One dot per real page of the shirt adapter, set after the adapter is filled so the count
        // matches the loaded list.
        dotCnt_shirts = adapter_pager.getCount();
        pager.setCurrentItem(current_page_shirts);
        dotPosition_shirts = current_page_shirts;
        initPageMarkShirts();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // The raw page from the infinite pager is folded back into the real range: with 3
                // pages, page 7 maps to dot 7 % 3 = 1.
                int position = page % adapter_pager.getCount();
                // The null check skips the dot update when the folded index has no dot view, such
                // as when the dot row is empty, though the position is still stored.
                if (paging_shirts.getChildAt(position) != null) {
                    paging_shirts.getChildAt(dotPosition_shirts).setBackgroundResource(R.drawable.img_slidedot_n);
                    paging_shirts.getChildAt(position).setBackgroundResource(R.drawable.img_slidedot_f);
                }
                dotPosition_shirts = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Boxes the constant icon array into a list, since the status adapter takes a List of
        // resource ids.
        List<Integer> status_icon_ids = new ArrayList<>();
        int[] status_icon_list = Constants.status_icon_list;

        for(int i = 0; i <status_icon_list.length; i++) {
            status_icon_ids.add(status_icon_list[i]);
        }


        statusViewPager = (InfiniteViewPager) findViewById(R.id.statusViewPager);
        statusPagerAdapter = new StatusPagerAdapter(getApplicationContext(), status_icon_ids);
        PagerAdapter infiniteStatusAdapter = new InfinitePagerAdapter(statusPagerAdapter);
        statusViewPager.setAdapter(infiniteStatusAdapter);

        // Status pages hold 21 icons each, so the dot count rounds up: 45 icons give ceil(45 /
        // 21.0) = 3 dots.
        dotCnt_status = (int) Math.ceil(Constants.status_icon_list.length/21.0);
        statusViewPager.setCurrentItem(0);
        dotPosition_status = 0;
        initPageMarkStatus();

        statusViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int p) {
                // Same folding as the shirt pager, using the status adapter's real page count.
                int position = p % statusPagerAdapter.getCount();
                if (paging_status.getChildAt(position) != null) {
                    paging_status.getChildAt(dotPosition_status).setBackgroundResource(R.drawable.img_slidedot_n);
                    paging_status.getChildAt(position).setBackgroundResource(R.drawable.img_slidedot_f);
                }
                dotPosition_status = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        statusPagerAdapter.setOnStatusClickListener(new StatusPagerAdapter.OnStatusClickListener() {
            @Override
            public void onClick(int status_id, int res_id) {
                // The chosen status is only stored here and shown as a preview; it reaches the
                // database when Done is pressed.
                player_status_id = status_id;
                if(player_status_id == 0) {
                    imvStatus.setImageDrawable(null);
                } else {
                    imvStatus.setImageResource(res_id);
                }

            }
        });

        // Focusing a field selects its whole text, so typing replaces the old name instead of
        // adding to it.
        edtTitle.setSelectAllOnFocus(true);
        edtSubTitle.setSelectAllOnFocus(true);
        // setting() needs client_shirts_id, current_league_detail_id and player_status_id, all of
        // which are set above.
        setting();
    }

    /**
     * Builds the file the camera writes its full picture to, under Picture/temp so that
     * deleteTempPictures can clear it after cropping.
     */
    public Uri createBeforeCropUri() {
        String picture_path = getExternalFilesDir(null) + "/Picture";

        //일괄 삭제를 위해 경로를 별도 빼둔다.
        String file_path = picture_path + "/temp";
        File picture_dir = new File(picture_path);
        File dir = new File(file_path);

        if(!picture_dir.exists()) {
            // mkdirs on the temp path also creates the missing Picture parent, so both folders
            // exist after this call.
            dir.mkdirs();
        }

        if(!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name, e.g. temp_<millis>.png.
        String camera_file_name = "temp_" + String.valueOf(System.currentTimeMillis()) + ".png";

        return Uri.fromFile(new File(file_path, camera_file_name));
    }

    /**
     * Builds the file the crop activity writes to; it lives directly in Picture, outside temp, so
     * it survives deleteTempPictures and can be stored as a shirt path.
     */
    public Uri createAfterCropFile() {
        String file_path = getExternalFilesDir(null) + "/Picture";
        File dir = new File(file_path);

        if(!dir.exists()) {
            dir.mkdirs();
        }

        String tmp_file_name = "lineup_" + String.valueOf(System.currentTimeMillis()) + ".png";

        return Uri.fromFile(new File(file_path, tmp_file_name));
    }

    /**
     * Deletes only the files directly inside Picture/temp, leaving the cropped lineup_ files in
     * Picture untouched.
     */
    public void deleteTempPictures() {

        String file_path = getExternalFilesDir(null) + "/Picture/temp";
        File dir = new File(file_path);
        if(dir.isDirectory()){
            String[] children = dir.list();
            for(int i=0; i < children.length; i++){
                new File(dir, children[i]).delete();
            }
        }

    }

    /**
     * Both uris span several activity results: beforeCropUri is set before the camera or from the
     * gallery pick, afterCropUri is set when the crop starts and read when it ends.
     */
    Uri beforeCropUri;
    Uri afterCropUri;

    /**
     * Keeps the crop files across recreation, so that a camera or crop result that comes back to
     * a new instance still finds them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("before_crop_uri", beforeCropUri);
        outState.putParcelable("after_crop_uri", afterCropUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        beforeCropUri = savedInstanceState.getParcelable("before_crop_uri");
        afterCropUri = savedInstanceState.getParcelable("after_crop_uri");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Request codes for the photo chain; each result below starts the next step under the next
     * code.
     */
    int REQUEST_PICTURE = 1;
    int REQUEST_CAMERA = 2;
    int REQUEST_GALLERY = 3;
    int REQUEST_CROP = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled camera or crop, end the chain
        // without any change.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_PICTURE) {
                // The picture dialog reports the choice through is_gallery: true opens the image
                // picker, false opens the camera.
                if(data.getBooleanExtra("is_gallery",false)) {
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType(MediaStore.Images.Media.CONTENT_TYPE);
                    startActivityForResult(i, REQUEST_GALLERY);
                } else {
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    beforeCropUri = createBeforeCropUri();

                    i.putExtra(MediaStore.EXTRA_OUTPUT, beforeCropUri);
                    // The camera and crop steps start only when some app can handle the intent; if
                    // none can, the chain stops without a message.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(i, REQUEST_CAMERA);
                    }
                }
            } else if(requestCode == REQUEST_CAMERA) {
                // The captured picture in beforeCropUri is sent to the system crop action with a
                // 1:1 aspect ratio, and the result is written to a new afterCropUri file rather
                // than returned as data.
                Intent i = new Intent("com.android.camera.action.CROP");
                i.setDataAndType(beforeCropUri, "image/*");
                i.putExtra("scale", true);
                i.putExtra("return-data", false);
                i.putExtra("aspectX", 1);
                i.putExtra("aspectY", 1);
                afterCropUri = createAfterCropFile();
                i.putExtra("output", afterCropUri);

                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(i, REQUEST_CROP);
                }
            } else if(requestCode == REQUEST_GALLERY) {
                // From the gallery the picked image's own uri is the crop input, so no temp file
                // is made for this path.
                beforeCropUri = data.getData();
                //이미지 크롭
                Intent i = new Intent("com.android.camera.action.CROP");
                i.setDataAndType(beforeCropUri, "image/*");
                i.putExtra("scale", true);
                i.putExtra("aspectX", 1);
                i.putExtra("aspectY", 1);
                i.putExtra("return-data", false);
                afterCropUri = createAfterCropFile();
                i.putExtra("output", afterCropUri);
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(i, REQUEST_CROP);
                }
            } else if(requestCode == REQUEST_CROP) {
                // Temp captures are no longer needed once the crop has returned.
                deleteTempPictures();

                // afterCropUri can be null when it was never set or was not restored, in which
                // case a camera error toast is shown instead.
                if(afterCropUri != null) {
                    String picture_path = new File(afterCropUri.getPath()).getAbsolutePath();

                    Shirts2 shirts = new Shirts2();
                    // The new shirt stores the cropped file path as both its paths.
                    shirts.setShirtsForDatabase(0, 0, picture_path,  picture_path);
                    db.createShirts2(shirts);

                    // Reloads league 0, where photo shirts live, and moves the pager to the last
                    // page.
                    setShirtsList(0,true);

                    if(!db.getUseFunction(DatabaseHandler.TYPE_PHOTO_PLAYER)) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("기능")
                                .setAction("사용")
                                .setLabel("사진기능(선수)")
                                .build());
                    }
                } else {
                    Toast.makeText(this,getResources().getString(R.string.toast_camera_error),Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();

        String screenName = "선수";
        mTracker.setScreenName(screenName);
        // A screen view hit is sent on every resume, not just on the first creation.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Fills the title, the existing player's fields and the shirt preview, and wires the Done
     * button that saves and finishes.
     */
    public void setting() {
        if(is_add) {
            txvTitle.setText(getResources().getString(R.string.new_player));
        } else {
            txvTitle.setText(getResources().getString(R.string.edit_player));
        }

        if(player_id != 0 && !is_add) {
            Player player = db.getPlayer(player_id);
            edtTitle.setText(player.getPlayerName());
            edtSubTitle.setText(player.getPlayerSubName());

            // -1 leaves the status image hidden; 0 shows it with no picture; any other value is
            // used as an index into Constants.status_icon_list.
            if(player_status_id >= 0) {
                imvStatus.setVisibility(View.VISIBLE);
                if(player_status_id != 0) {
                    imvStatus.setImageResource(Constants.status_icon_list[player.getPlayerStatusId()]);
                }
            }

            // For a player who already has a name, focus moves to the title and the keyboard is
            // kept hidden, so the screen does not open with the keyboard up.
            if(player.getPlayerName() != null && !player.getPlayerName().equals("")) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                txvTitle.setFocusable(true);
                txvTitle.setFocusableInTouchMode(true);
                txvTitle.requestFocus();
            }
        }


        txvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Player player = new Player();

                String player_name = edtTitle.getText().toString();
                String player_sub_name = edtSubTitle.getText().toString();

                // player_id is 0 for a new player and the stored id for an edit; the shirt and
                // status come from the current selections.
                player.setPlayer(player_id,team_id,player_name,player_sub_name,client_shirts_id,player_status_id);

                // The setting path saves the player alone; the in-pitch path also passes sip_id
                // for the pitch slot.
                if(type == Player.TYPE_SETTING) {
                    db.createPlayer(player);
                } else if(type == Player.TYPE_IN_PITCH) {
                    db.createPlayer(sip_id, player);
                }

                // The first-connect event is sent once, since the static flag in MainActivity is
                // cleared after sending.
                if(db.getIsFirstConnect() && MainActivity.fc_add_player) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("신규고객(수정)")
                            .setAction("사용기능")
                            .setLabel("선수추가")
                            .build());
                    MainActivity.fc_add_player = false;
                }

                Intent intent = new Intent();
                // The returned id is the field player_id, which this method does not change after
                // saving, so it is 0 when a new player was made.
                intent.putExtra("player_id", player_id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // The preview is drawn from the current shirt's field path and the current league; the
        // circle shape follows the same league 0 rule as shirt clicks.
        Shirts2 shirts = db.getShirtsByClientShirtsId(client_shirts_id);
        BitmapMaker bm = new BitmapMaker(getApplicationContext());
        Bitmap bitmap =  bm.getBitmapNew(current_league_detail_id, shirts.getFieldPath(), 42);

        if(current_league_detail_id == 0) {
            imvShirts.setIsCircle(true);
        } else {
            imvShirts.setIsCircle(false);
        }

        imvShirts.setImageBitmap(bitmap);
    }

    /**
     * Rebuilds the shirt dot row from dotCnt_shirts; a single page hides the row but keeps its
     * space, since INVISIBLE is used.
     */
    public void initPageMarkShirts() {

        if(paging_shirts.getChildCount() != 0) {
            paging_shirts.removeAllViews();
        }

        if(dotCnt_shirts < 2) {
            paging_shirts.setVisibility(View.INVISIBLE);
        } else {
            paging_shirts.setVisibility(View.VISIBLE);
        }
        ImageView imageView;

        for (int i = 0; i < dotCnt_shirts; i++) {
            imageView = new ImageView(this);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            // The dot of the pager's page is highlighted: every caller sets dotPosition_shirts to
            // the item it moved its pager to before rebuilding the dots.
            if (i == dotPosition_shirts) {
                imageView.setBackgroundResource(R.drawable.img_slidedot_f);
            } else {
                imageView.setBackgroundResource(R.drawable.img_slidedot_n);
            }
            paging_shirts.addView(imageView);
        }
    }

    /**
     * Rebuilds the status dots with the first dot lit and resets dotPosition_status to match, so
     * it is only correct when the status pager is on its first page.
     */
    public void initPageMarkStatus() {

        if(paging_status.getChildCount() != 0) {
            paging_status.removeAllViews();
        }

        if(dotCnt_status < 2) {
            paging_status.setVisibility(View.INVISIBLE);
        } else {
            paging_status.setVisibility(View.VISIBLE);
        }
        ImageView imageView;

        for (int i = 0; i < dotCnt_status; i++) {
            imageView = new ImageView(this);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.img_slidedot_f);
            } else {
                imageView.setBackgroundResource(R.drawable.img_slidedot_n);
            }
            paging_status.addView(imageView);
        }

        dotPosition_status = 0;
    }

    private void hideKeyboard() {
        // Only hide when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Loads a league's shirts into the pager, resets it to the first page with matching dots, and
     * for an add moves on to the last page; the is_add parameter shadows the field, so it does not
     * change the activity's add mode.
     */
    public void setShirtsList(int league_detail_id, boolean is_add) {
        current_league_detail_id = league_detail_id;
        shirtsList = db.getShirtsList2(league_detail_id);
        adapter_pager.refresh(shirtsList);

        pager.setCurrentItem(0);
        // The dot count is read after refresh so it reflects the new list's pages.
        dotCnt_shirts = adapter_pager.getCount();
        pager.setCurrentItem(0);
        dotPosition_shirts = 0;
        initPageMarkShirts();
        if(is_add) {
            // After an add, the pager moves to the last page, index dotCnt_shirts - 1, which
            // holds the newly added photo.
            pager.setCurrentItem(dotCnt_shirts - 1);
        }
    }

    /**
     * Toggles the status panel: hiding scrolls to the top first and removes the panel 300 ms
     * later, and showing it scrolls down after 300 ms and also hides the shirt panel, so at most
     * one panel stays open.
     */
    public void showStatusList() {
        if(linStatus.getVisibility() == View.VISIBLE) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            Handler h = new Handler();

            h.postDelayed(new Runnable() {
                public void run() {
                    linStatus.setVisibility(View.GONE);
                }
            }, 300L );
        } else {
            linStatus.setVisibility(View.VISIBLE);

            Handler h = new Handler();

            h.postDelayed(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    linShirts.setVisibility(View.GONE);
                }
            }, 300L );

            // Sent once per first connect, guarded and then cleared by the static MainActivity
            // flag.
            if(db.getIsFirstConnect() && MainActivity.fc_change_player_state) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("신규고객(수정)")
                        .setAction("사용기능")
                        .setLabel("선수상태변경")
                        .build());
                MainActivity.fc_change_player_state = false;
            }
        }
    }

    /**
     * Mirror of showStatusList for the shirt panel: opening it scrolls down after 300 ms and hides
     * the status panel.
     */
    public void showShirtsList() {
        if(linShirts.getVisibility() == View.VISIBLE) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            Handler h = new Handler();

            h.postDelayed(new Runnable() {
                public void run() {
                    linShirts.setVisibility(View.GONE);
                }
            }, 300L );
        } else {
            linShirts.setVisibility(View.VISIBLE);

            Handler h = new Handler();

            h.postDelayed(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    linStatus.setVisibility(View.GONE);
                }
            }, 300L );

            // Sent once per first connect, guarded and then cleared by its own MainActivity flag.
            if(db.getIsFirstConnect() && MainActivity.fc_change_player_uniform) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("신규고객(수정)")
                        .setAction("사용기능")
                        .setLabel("개별유니폼변경")
                        .build());
                MainActivity.fc_change_player_uniform = false;
            }
        }
    }
}
