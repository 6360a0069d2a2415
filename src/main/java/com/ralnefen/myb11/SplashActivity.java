/*
 * Seeds default rows at startup and then hands off to the next screen. onCreate sets re, db and
 * linParent and starts TestTask, whose worker step runs setDefaultItem and whose UI-thread step
 * stores the parent layout height and then opens either MainActivity after a 2000 ms delay or
 * TeamSettingActivity for a result. The seeding builds formations and player-count layouts from
 * paired get…x/get…y arrays, which combine the coordinate fields slot by slot through re.size. It
 * also builds event cups, shirt groups and stadium groups from inline values. goMain and
 * onActivityResult both end in close, so this screen finishes after its one hand-off. Helpers for
 * file copying, renaming, image saving and moving old player rows sit alongside; the startup path
 * does not call them.
 */
package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.EventCup;
import com.ralnefen.myb11.model.Formation;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.NewDatabaseHandler;
import com.ralnefen.myb11.model.OldPlayer;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.PlayerCnt;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.Shirts;
import com.ralnefen.myb11.model.ShirtsGroup;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.loading.BallLoadingView;
import com.ralnefen.myb11.util.Resize;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Splash screen: loads default data in the background and then opens the
 * main screen or the team setup screen.
 */
public class SplashActivity extends Activity {

    /**
     * Chunk size in bytes for the buffer that copyToDirectory allocates on each call; one read
     * fills at most this many bytes before they are written out.
     */
    static final private int BUFFER = 2048;
    /**
     * Request code passed with startActivityForResult when TeamSettingActivity is opened;
     * onActivityResult matches it before starting MainActivity.
     */
    static final private int REQUEST_TEAM_CREATE = 1;
    /**
     * Taken from AppController in onCreate before TestTask starts, then read on the worker thread
     * by every seeding method and on the UI thread in onPostExecute.
     */
    DatabaseHandler db;
    /**
     * Created in onCreate; every coordinate getter passes each raw value through re.size, so it
     * must be set before setDefaultFormation runs on the worker thread.
     */
    Resize re;
    /**
     * Root layout found in onCreate; onPostExecute reads its height and passes it to
     * db.setDeviceHeight.
     */
    LinearLayout linParent;

    /**
     * Loop bound for the plain colour shirts in createDefaultShirtsAndStadium, which produces the
     * names color1_0 through color112_1.
     */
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
     * Three-back x offsets, shared by the 3-4-3, 3-5-2 and 3-6-1 getters; all three backs take the
     * single height df3_y.
     */
    int df3_1_x = -240, df3_2_x = 0, df3_3_x = 240, df3_y = 640;

    /**
     * Four-back line: the outer pair at x ±400 take df4_1_y (640) and the inner pair at ±160 take
     * df4_2_y (680), so in get442y slots 1 and 4 read df4_1_y and slots 2 and 3 read df4_2_y.
     */
    int df4_1_x = -400, df4_2_x = -160, df4_3_x = 160, df4_4_x = 400, df4_1_y = 640, df4_2_y = 680;

    /**
     * Five-back line for 5-3-2 and 5-4-1: the two outer backs take df5_1_y (600) and the middle
     * three take df5_2_y (680).
     */
    int df5_1_x = -400, df5_2_x = -200, df5_3_x = 0, df5_4_x = 200, df5_5_x = 400, df5_1_y = 600, df5_2_y = 680;

    /**
     * Slot 0 of every formation array, in both the x and the y getters, reads these two values.
     */
    int gk_x = 0, gk_y = 840;

    /**
     * Holding pair at x ±160; the getters choose between dmf2_y (440) and dmf2_y_2 (480). For
     * example, get4213y, get4231y and get424y read dmf2_y_2, while get433y reads dmf2_y.
     */
    int dmf2_1_x = -160, dmf2_2_x = 160, dmf2_y = 440, dmf2_y_2 = 480;

    /**
     * Single central slot at x 0; dmf1_1_y (560) is read by get4141y, get4123y, get4321y and
     * get442dy.
     */
    int dmf1_1_x = 0, dmf1_1_y = 560, dmf1_2_y = 520;

    /**
     * Single centred slot: amf1_1_y (400) is read by get4213y, get433y and get532y, and amf1_1_y_2
     * (360) only by get442dy.
     */
    int amf1_1_x = 0, amf1_1_y = 400, amf1_1_y_2 = 360;

    /**
     * Pair at x ±160 on amf2_y; only get4123x and get4123y read these.
     */
    int amf2_1_x = -160, amf2_2_x = 160, amf2_y = 400;

    /**
     * Three-across line for 3-5-2, 4-2-3-1, 4-3-2-1 and 4-5-1: the outer pair sit at x ±320 with y
     * 360 and the centre at x 0 with y 400.
     */
    int amf3_1_x = -320, amf3_2_x = 0, amf3_3_x = 320, amf3_1_y = 360, amf3_2_y = 400, amf3_3_y = 360;

    /**
     * Four-across line. The outer pair at ±360 with y 400 appear in 3-4-3, 3-6-1, 4-1-4-1, 4-2-4,
     * 4-4-2 and 5-4-1. The inner pair at ±160 has two heights: amf4_2_y and amf4_3_y (240) are
     * read by get361y, and the _2 variants (400) by get4141y.
     */
    int amf4_1_x = -360, amf4_2_x = -160, amf4_3_x = 160, amf4_4_x = 360, amf4_1_y = 400, amf4_2_y = 240, amf4_2_y_2 = 400, amf4_3_y = 240, amf4_3_y_2 = 400, amf4_4_y = 400;

    /**
     * Lone slot at x 0: fw1_y (200) serves most one-forward shapes, and fw1_y_2 (240) is read only
     * by get4141y.
     */
    int fw1_x = 0, fw1_y = 200, fw1_y_2 = 240;

    /**
     * Pair at x ±120 on fw2_y, read by 3-5-2, 4-2-4, 4-4-2, 4-4-2(D) and 5-3-2.
     */
    int fw2_1_x = -120, fw2_2_x = 120, fw2_y = 200;

    /**
     * Front three: the outer pair at ±240 sit at y 240 and the centre at 200; read by 3-4-3,
     * 4-1-2-3, 4-2-1-3 and 4-3-3.
     */
    int fw3_1_x = -240, fw3_2_x = 0, fw3_3_x = 240, fw3_1_y = 240, fw3_2_y = 200, fw3_3_y = 240;

    int dmf_with_two_x = 160, dmf_with_two_y = 440;

    int amf_with_three_x = 360, amf_with_three_y = 360;

    int fw_with_two_x = 120, fw_with_two_y = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that findViewById below can find lin_parent.
        setContentView(R.layout.activity_splash);

        // re and db are set here, before the task starts, because both the worker step and the
        // UI-thread step of TestTask read them.
        re = new Resize();
        db = AppController.getDB();
        linParent = (LinearLayout) findViewById(R.id.lin_parent);

        // A new task is created on each call of onCreate, so setDefaultItem runs on every launch
        // of this screen, not only the first.
        TestTask tt = new TestTask();
        tt.execute();
    }

    /**
     * One-shot AsyncTask with no parameters, progress or result: the worker step seeds default
     * rows and the UI-thread step picks the next screen, so that choice is made only after every
     * seeding call has returned.
     */
    public class TestTask extends AsyncTask<Void, Void, Void> {

        /** The system calls this to perform work in a worker thread and
         * delivers it the parameters given to AsyncTask.execute() */
        protected Void doInBackground(Void... params) {
            // Every seeding step runs here, off the UI thread; nothing is returned, so
            // onPostExecute receives null.
            setDefaultItem();

            return null;
        }

        /** The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground() */
        protected void onPostExecute(Void result) {
            // The parent layout's height is read on the UI thread and stored through
            // db.setDeviceHeight before either branch opens a new screen.
            db.setDeviceHeight(linParent.getHeight());
            // With a team present, goMain opens the main screen after its delay. Otherwise team
            // setup is started for a result, and onActivityResult later finishes this screen.
            if(db.isExistTeam()) {
                // 게임화면으로 이동
                goMain();
            }
            else {
                // 팀 설정 화면으로 이동
                Intent i = new Intent(SplashActivity.this, TeamSettingActivity.class);
                // This activity stays open while team setup runs; REQUEST_TEAM_CREATE lets
                // onActivityResult recognise the return.
                startActivityForResult(i, REQUEST_TEAM_CREATE);
            }
        }
    }

    /**
     * Runs on TestTask's worker thread and calls its steps in a fixed order. The steps pass no
     * values to each other: each builds its own objects and writes them itself.
     */
    public void setDefaultItem() {
        // 디폴트로 필요한 데이터들 테이블에 넣기
        setDefaultPlayerCnt();
        setDefaultFormation();
        createEventCup();
        setDefaultShirtsAndStadium();
        setDefaultPicture();
        createDefaultSportsStadium();
    }


    /**
     * For each team from db.getTeamList, reads its OldPlayer rows and rewrites each one as a
     * ShirtsInPitch row. When the player has a name, it also writes a Player row linked to that
     * slot. Location id, x and y go to the slot; name, sub name and shirts id go to the player.
     */
    public void movePlayerToPlayer2(){
        //각 팀의 기존 선수 정보(위치, 선수이름, 등번호)를 ShirtsInPitch와 Player로 옮김
        try {
            List<Team> team_list = db.getTeamList();

            for (int i = 0; i < team_list.size(); i++) {   //각각의 팀별로
                int team_id = team_list.get(i).getTeamId();
                List<OldPlayer> old_player_list = db.getOldPlayerList(team_id);
                // A null list from getOldPlayerList skips the team; an empty list loops zero
                // times.
                if (old_player_list != null) {

                    for (int i2 = 0; i2 < old_player_list.size(); i2++) {  //불러온 OldPalyer리스트에서 하나씩 옮깁니다.
                        OldPlayer the_old_palyer = old_player_list.get(i2);
                        int sip_id = 0;
                        int loc_id = the_old_palyer.getLocationId();
                        int loc_x = the_old_palyer.getLocationX();
                        int loc_y = the_old_palyer.getLocationY();
                        String player_name = the_old_palyer.getPlayerName();
                        String player_sub_name = the_old_palyer.getPlayerSubName();
                        int client_shirts_id = the_old_palyer.getShirtsId();
                        // player_id 0 goes to both setShirtsInPitch and setPlayer, and every
                        // migrated player gets status -1.
                        int player_id = 0;
                        int player_status_id = -1;

                        ShirtsInPitch sip = new ShirtsInPitch();
                        sip.setShirtsInPitch(sip_id, loc_id, loc_x, loc_y, team_id, player_id);
                        // The id returned here replaces sip_id (0 until now) and is what
                        // createPlayer receives below, so the slot row must be written before its
                        // player.
                        sip_id = db.createShirtsInPitch(sip);


                        // An empty name leaves a pitch slot with no Player row; a player named ""
                        // yields only the ShirtsInPitch row.
                        if (player_name.length() > 0) {
                            Player the_palyer = new Player();

                            the_palyer.setPlayer(player_id, team_id, player_name, player_sub_name, client_shirts_id, player_status_id);
                            db.createPlayer(sip_id, the_palyer);
                        }
                    }
                }
            }

        }catch (SQLiteException e){
            // The catch wraps both loops, so an SQLiteException ends the whole pass at that player
            // and the teams after it are not visited; this method does not undo rows already
            // written.
            e.printStackTrace();
        }
    }

    /**
     * setDefaultItem reaches createDefaultShirtsAndStadium only through this wrapper.
     */
    public void setDefaultShirtsAndStadium(){
        createDefaultShirtsAndStadium();
    }

    /**
     * Builds a LeagueDetail from the group's league detail id and its two icon paths, and one
     * Shirts2 for each Shirts of that group with both image paths moved under new_group_path. Each
     * new shirt keeps the old server shirts id.
     */
    public void copyToDatabase(ShirtsGroup shirts_group ,String new_group_path){
        LeagueDetail new_league_detail = new LeagueDetail();
        List<Shirts2> new_shirts_list = new ArrayList<>();
        new_league_detail.setLeagueDetailForDatabase(0, shirts_group.getLeagueDetailId(), shirts_group.getIconPathN(), shirts_group.getIconPathS());
        List<Shirts> old_shirts_list = db.getShirtsList(shirts_group.getShirtsGroupId());
        for( int i = 0 ; i < old_shirts_list.size() ; i++ ){
            Shirts old_shirts = old_shirts_list.get(i);

            String old_field_path = old_shirts.getFieldPath();
            String old_gk_path = old_shirts.getGkPath();

            // Only the last "/" segment of each old path is kept, and ".png" is appended. Old
            // field path "x/y/home" with group path "/g" becomes "/g/home.png". A path with no
            // slash keeps its whole text as the name.
            String[] field_folder_name = old_field_path.split("/");
            String[] gk_folder_name = old_gk_path.split("/");

            String field_name = field_folder_name[field_folder_name.length-1];
            String gk_name = gk_folder_name[gk_folder_name.length-1];

            String new_field_path = new_group_path+"/"+field_name+".png";
            String new_gk_path = new_group_path+"/"+gk_name+".png";

            Shirts2 new_shirts = new Shirts2();
            // The new shirt takes the group's league detail id, so all shirts built here belong to
            // the league detail passed to createLeagueDetail below.
            new_shirts.setShirtsForDatabase(old_shirts.getServerShirtsId(), shirts_group.getLeagueDetailId(), new_field_path, new_gk_path);

            new_shirts_list.add(new_shirts);
        }
        // The league detail and its shirt list go to db only when getLeagueDetailId() is non-zero;
        // otherwise the built list is dropped.
        if( new_league_detail.getLeagueDetailId() != 0 ){
            db.createLeagueDetail(new_league_detail, new_shirts_list);
        }
    }

    /**
     * Builds three default groups and writes them at the end: league detail -1 with 112 colour
     * shirts, league detail -2 with 13 bibs, and stadium group -1 with one Stadium2 per entry of
     * the inline JSON array. The writes follow the try block, so after a JSONException both shirt
     * groups are still written. The stadium group is then written with only the stadiums parsed
     * before the failure, or none if the array itself failed to parse.
     */
    public void createDefaultShirtsAndStadium(){
        LeagueDetail color_league_detail = new LeagueDetail();
        color_league_detail.setLeagueDetailForDatabase(0, -1, "color_icon_n", "color_icon_a");
        LeagueDetail bibs_league_detail = new LeagueDetail();
        bibs_league_detail.setLeagueDetailForDatabase(0, -2, "bibs_icon_n", "bibs_icon_a");
        StadiumGroup2 stadium_group = new StadiumGroup2();
        stadium_group.setStadiumGroupForDatabase(-1, "default", "stadium_basic_icon_n", "stadium_basic_icon_a");

        List<Shirts2> color_shirts_list = new ArrayList<>();
        List<Shirts2> bibs_shirts_list = new ArrayList<>();
        List<Stadium2> stadium_list = new ArrayList<>();

        // i1 runs from 0 to 111 and the names are 1-based: i1 0 gives color1_0 and color1_1, and
        // i1 111 gives color112_0 and color112_1. Every shirt has id 0 and league detail -1.
        for( int i1 = 0 ; i1 < default_shirts_size ; i1++ ){

            Shirts2 shirts = new Shirts2();
                    shirts.setShirtsForDatabase(0, -1, "color"+Integer.toString(i1+1)+"_0", "color"+Integer.toString(i1+1)+"_1");
            color_shirts_list.add(shirts);
        }
        // Thirteen bibs under league detail -2, named bibs1_0/bibs1_1 through bibs13_0/bibs13_1.
        for( int i2 = 0 ; i2 < 13 ; i2++ ){

            Shirts2 shirts = new Shirts2();
            shirts.setShirtsForDatabase(0, -2, "bibs"+Integer.toString(i2+1)+"_0", "bibs"+Integer.toString(i2+1)+"_1");
            bibs_shirts_list.add(shirts);
        }

        try{
            // Eight inline objects, each with the same nine keys read below. A missing key or a
            // value of the wrong type makes getString or getInt throw JSONException, which ends
            // the loop at that entry.
            JSONArray ja = new JSONArray("[" +
                    "{\"title_color\":\"#32405e\",\"name_color\":\"#ffffff\",\"nav_color\":\"#ffffff\",\"nav_bottom_color\":\"#eeeeee\",\"share_color\":\"#d9433c\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#343D5B\",\"logo_type\":1}," +
                    "\n{\"title_color\":\"#32405e\",\"name_color\":\"#ffffff\",\"nav_color\":\"#ffffff\",\"nav_bottom_color\":\"#eeeeee\",\"share_color\":\"#d9433c\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#343D5B\",\"logo_type\":1}," +
                    "\n{\"title_color\":\"#32405e\",\"name_color\":\"#ffffff\",\"nav_color\":\"#ffffff\",\"nav_bottom_color\":\"#eeeeee\",\"share_color\":\"#d9433c\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#343D5B\",\"logo_type\":2}," +
                    "\n{\"title_color\":\"#8D3939\",\"name_color\":\"#ffffff\",\"nav_color\":\"#ffffff\",\"nav_bottom_color\":\"#eeeeee\",\"share_color\":\"#d9433c\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#343D5B\",\"logo_type\":2}," +
                    "\n{\"title_color\":\"#ffffff\",\"name_color\":\"#ffffff\",\"nav_color\":\"#ffffff\",\"nav_bottom_color\":\"#eeeeee\",\"share_color\":\"#d9433c\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#343D5B\",\"logo_type\":1}," +
                    "\n{\"title_color\":\"#ffffff\",\"name_color\":\"#ffffff\",\"nav_color\":\"#ffffff\",\"nav_bottom_color\":\"#eeeeee\",\"share_color\":\"#d9433c\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#343D5B\",\"logo_type\":1}," +
                    "\n{\"title_color\":\"#ffffff\",\"name_color\":\"#ffffff\",\"nav_color\":\"#1A3442\",\"nav_bottom_color\":\"#1F4053\",\"share_color\":\"#d9433c\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#ffffff\",\"logo_type\":1}," +
                    "\n{\"title_color\":\"#344455\",\"name_color\":\"#ffffff\",\"nav_color\":\"#ffffff\",\"nav_bottom_color\":\"#EDE5D5\",\"share_color\":\"#B59767\",\"share_txt\":\"#ffffff\",\"Aboard_type\":1,\"icon_color\":\"#344455\",\"logo_type\":1}" +
                    "]");
            // The array position sets the picture name: i 0 gives stadium_basic1 and i 7 gives
            // stadium_basic8. Every stadium gets group id -1 to match stadium_group; aboard_type2
            // is fixed at 101, while Aboard_type comes from the JSON.
            for(int i = 0; i < ja.length(); i++){
                JSONObject c = ja.getJSONObject(i);
                String title_color = c.getString("title_color");
                String name_color = c.getString("name_color");
                String nav_color = c.getString("nav_color");
                String nav_bottom_color = c.getString("nav_bottom_color");
                String share_color = c.getString("share_color");
                String share_txt_color = c.getString("share_txt");
                int aboard_type = c.getInt("Aboard_type");
                String icon_color = c.getString("icon_color");
                int logo_type = c.getInt("logo_type");
                int stadium_group_id = -1;
                String pic_path = "stadium_basic"+Integer.toString(i+1);
                int aboard_type2 = 101;
                Stadium2 stadium = new Stadium2();
                stadium.setStadiumForDatabase(0, title_color, name_color, nav_color, nav_bottom_color, share_color, share_txt_color, aboard_type, icon_color, logo_type, stadium_group_id, pic_path, aboard_type2);
                stadium_list.add(stadium);

            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        // Written in this order, each group with its own list; colour shirts and bibs go through
        // the same createLeagueDetail call.
        db.createLeagueDetail(color_league_detail, color_shirts_list);
        db.createLeagueDetail(bibs_league_detail, bibs_shirts_list);
        db.createStadiumGroup2(stadium_group, stadium_list);
    }

    /**
     * Writes stadium group -2, named "sports", with eight Stadium2 rows whose colours and type
     * numbers are spelled out per index. Unlike the basic set, the last argument is 0 and the
     * Aboard_type argument is 3 for all eight.
     */
    public void createDefaultSportsStadium(){
        StadiumGroup2 stadium_group = new StadiumGroup2();
        stadium_group.setStadiumGroupForDatabase(-2, "sports", "ic_stadium_sports_n", "ic_stadium_sports_f");
        List<Stadium2> stadium_list = new ArrayList<>();

        // Each i from 0 to 7 hits exactly one branch, so no stadium is left unset. The picture
        // name puts a fixed "0" before i+1, giving stadium_sports_01 through stadium_sports_08,
        // which stays two digits only while i+1 is below 10.
        for( int i = 0 ; i < 8 ; i ++ ){
            Stadium2 stadium = new Stadium2();
            if( i == 0 ){
                stadium.setStadiumForDatabase(0, "#ffffff", "#ffffff", "#47b65e", "#435943", "#f9d253", "#435943", 3, "#ffffff", 2, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }else if( i == 1 ){
                stadium.setStadiumForDatabase(0, "#ffffff", "#ffffff", "#47b65e", "#eeeeee", "#f9d253", "#343D5B", 3, "#343D5B", 2, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }else if( i == 2 ) {
                stadium.setStadiumForDatabase(0, "#ffffff", "#343D5B", "#ffffff", "#eeeeee", "#AA4453", "#ffffff", 3, "#343D5B", 2, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }else if( i == 3 ) {
                stadium.setStadiumForDatabase(0, "#ffffff", "#343D5B", "#D9433C", "#1C3852", "#ffffff", "#D9433C", 3, "#ffffff", 3, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }else if( i == 4 ) {
                stadium.setStadiumForDatabase(0, "#ffffff", "#ffffff", "#2F497D", "#eeeeee", "#f9d253", "#2F497D", 3, "#ffffff", 1, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }else if( i == 5 ) {
                stadium.setStadiumForDatabase(0, "#ffffff", "#ffffff", "#E8C164", "#eeeeee", "#DA5D57", "#ffffff", 3, "#ffffff", 1, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }else if( i == 6 ) {
                stadium.setStadiumForDatabase(0, "#ffffff", "#ffffff", "#213E61", "#eeeeee", "#F9D253", "#213E61", 3, "#ffffff", 1, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }else if( i == 7 ) {
                stadium.setStadiumForDatabase(0, "#ffffff", "#383838", "#383838", "#eeeeee", "#ffffff", "#383838", 3, "#ffffff", 3, -2, "stadium_sports_0"+Integer.toString(i+1), 0);
            }
            stadium_list.add(stadium);
        }

        db.createStadiumGroup2(stadium_group, stadium_list);
    }

    /**
     * Writes league detail 0 with a single Shirts2 whose id and league detail are 0 and whose two
     * image paths are both img_addphoto.
     */
    public void setDefaultPicture(){
        LeagueDetail league_detail = new LeagueDetail();
        List<Shirts2> shirts_list = new ArrayList<>();

        league_detail.setLeagueDetailForDatabase(0, 0, "ic_shirts_photo_n", "ic_shirts_photo_f");

        Shirts2 shirts = new Shirts2();

        shirts.setShirtsForDatabase(0, 0, "img_addphoto", "img_addphoto");
        shirts_list.add(shirts);

        db.createLeagueDetail(league_detail, shirts_list);

    }

    public void setDefaultPlayerCnt(){
    }

    /**
     * Reads each coordinate pair from its getter, builds fifteen named Formation objects and ten
     * PlayerCnt objects for 2 to 11 players, and writes both. Every getter returns eleven values,
     * one per slot, with x and y for a slot at the same index. In the PlayerCnt arrays, the slots
     * beyond the count hold re.size(0). The 11-player PlayerCnt reuses the 4-4-2 arrays.
     */
    public void setDefaultFormation(){
        int[] x1, x2, x12, x22, x23, x312, x322, x341, x441, x442
                , x4141, x4123, x4213, x4231
                , x424, x4321, x433, x442d, x451, x532, x541
        ,x352,x343,x361;

        int[] y1, y2, y12, y22, y23, y312, y322, y341, y441, y442
                , y4141, y4123, y4213, y4231
        , y424, y4321, y433, y442d, y451, y532, y541
        ,y352,y343,y361;

        x1 = get1x(); y1 = get1y();
        x2 = get2x(); y2 = get2y();
        x12 = get12x(); y12= get12y();
        x22 = get22x(); y22 = get22y();
        x23 = get23x(); y23 = get23y();
        x312 = get312x(); y312 = get312y();
        x322 = get322x(); y322 = get322y();
        x341 = get341x(); y341 = get341y();
        x441 = get441x(); y441 = get441y();

        x352 = get352x();
        y352 = get352y();
        x343 = get343x();
        y343 = get343y();
        x361 = get361x();
        y361 = get361y();

        x442 = get442x();
        y442 = get442y();

        x4141 = get4141x();
        y4141 = get4141y();
        x4123 = get4123x();
        y4123 = get4123y();
        x4213 = get4213x();
        y4213 = get4213y();
        x4231 = get4231x();
        y4231 = get4231y();
        x424 = get424x();
        y424 = get424y();
        x4321 = get4321x();
        y4321 = get4321y();
        x433 = get433x();
        y433 = get433y();
        x442d = get442dx();
        y442d = get442dy();
        x451 = get451x();
        y451 = get451y();
        x532 = get532x();
        y532 = get532y();
        x541 = get541x();
        y541 = get541y();


        Formation f352 = new Formation(0, "3-5-2", x352, y352);
        Formation f343 = new Formation(0, "3-4-3", x343, y343);
        Formation f361 = new Formation(0, "3-6-1", x361, y361);
        Formation f4141 = new Formation(0, "4-1-4-1", x4141, y4141);
        Formation f4123 = new Formation(0, "4-1-2-3", x4123, y4123);
        Formation f4213 = new Formation(0, "4-2-1-3", x4213, y4213);
        Formation f4231 = new Formation(0, "4-2-3-1", x4231, y4231);
        Formation f424 = new Formation(0, "4-2-4", x424, y424);
        Formation f4321 = new Formation(0, "4-3-2-1", x4321, y4321);
        Formation f433 = new Formation(0, "4-3-3", x433, y433);
        Formation f442 = new Formation(0, "4-4-2", x442, y442);
        Formation f442d = new Formation(0, "4-4-2(D)", x442d, y442d);
        Formation f451 = new Formation(0, "4-5-1", x451, y451);
        Formation f532 = new Formation(0, "5-3-2", x532, y532);
        Formation f541 = new Formation(0, "5-4-1", x541, y541);

        // The label is the count followed by this string resource, so p1 gets "2" plus that text;
        // the third constructor argument carries the same count as a number.
        String players   = getResources().getString(R.string.players);
        PlayerCnt p1 = new PlayerCnt(0, "2"+players, 2, x1, y1);
        PlayerCnt p2 = new PlayerCnt(0, "3"+players, 3, x2, y2);
        PlayerCnt p12 = new PlayerCnt(0, "4"+players, 4, x12, y12);
        PlayerCnt p22 = new PlayerCnt(0, "5"+players, 5, x22, y22);
        PlayerCnt p23 = new PlayerCnt(0, "6"+players, 6, x23, y23);
        PlayerCnt p312 = new PlayerCnt(0, "7"+players, 7, x312, y312);
        PlayerCnt p322 = new PlayerCnt(0, "8"+players, 8, x322, y322);
        PlayerCnt p341 = new PlayerCnt(0, "9"+players, 9, x341, y341);
        PlayerCnt p441 = new PlayerCnt(0, "10"+players, 10, x441, y441);
        PlayerCnt p442 = new PlayerCnt(0, "11"+players, 11, x442, y442);

        // The list runs from eleven players down to two.
        List<PlayerCnt> player_cnt_list = new ArrayList<>();
        player_cnt_list.add(p442); player_cnt_list.add(p441); player_cnt_list.add(p341); player_cnt_list.add(p322); player_cnt_list.add(p312);
        player_cnt_list.add(p23); player_cnt_list.add(p22); player_cnt_list.add(p12); player_cnt_list.add(p2); player_cnt_list.add(p1);

        List<Formation> formation_list = new ArrayList<>();
        formation_list.add(f352); formation_list.add(f343); formation_list.add(f361);
        formation_list.add(f4141); formation_list.add(f4123); formation_list.add(f4213); formation_list.add(f4231);
        formation_list.add(f424); formation_list.add(f4321);
        formation_list.add(f433); formation_list.add(f442); formation_list.add(f442d);
        formation_list.add(f451);
        formation_list.add(f532);
        formation_list.add(f541);

        // Formations are written as one list; the player counts are then written one call each, in
        // the same eleven-to-two order as player_cnt_list.
        db.createFormationList(formation_list);


        db.createPlayerCnt(p442); db.createPlayerCnt(p441); db.createPlayerCnt(p341); db.createPlayerCnt(p322); db.createPlayerCnt(p312);
        db.createPlayerCnt(p23); db.createPlayerCnt(p22); db.createPlayerCnt(p12);  db.createPlayerCnt(p2); db.createPlayerCnt(p1);

        // createPlayerCntList is called only when getPlayerCntList() returns more than ten
        // entries; with ten or fewer it is skipped.
        if( db.getPlayerCntList().size() > 10 ){
            db.createPlayerCntList(player_cnt_list);
        }
    }

    /**
     * Writes bm as f_name + ".png" inside file_path, first creating the directory chain with
     * mkdirs. If the output file cannot be opened, the method logs and returns before compressing.
     * A failure in flush or close is only logged.
     */
    public void saveImage(String file_path, String f_name, Bitmap bm){
        String file_name = f_name+".png";

        File directory = null;

        directory = new File(file_path);
        if( !directory.exists() ) {
            directory.mkdirs();
        }

        File f = new File(directory, file_name);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // PNG is lossless, so the quality argument 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File ff = new File(file_path+"/"+file_name);
        Uri.fromFile(ff);

    }

    /**
     * Two-player layout: every x is re.size(0), so both used slots sit at x 0; get1y places them
     * at 845 and 410.
     */
    public int[] get1x(){
         int[] player_cnt_list = {re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    public int[] get1y(){
         int[] player_cnt_list = {re.size(845), re.size(410), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    /**
     * Three players: slot 0 at x 0, with slots 1 and 2 at -270 and 270, both at y 400 according to
     * get2y.
     */
    public int[] get2x(){
         int[] player_cnt_list = {re.size(0), re.size(-270), re.size(270), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    public int[] get2y(){
         int[] player_cnt_list = {re.size(845), re.size(400), re.size(400), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    /**
     * Four players: slot 1 stays centred at y 530, while slots 2 and 3 split to ±270 at y 360.
     */
    public int[] get12x(){
         int[] player_cnt_list = {re.size(0), re.size(0), re.size(-270), re.size(270), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0) };
        return player_cnt_list;
    }

    public int[] get12y(){
         int[] player_cnt_list = {re.size(845), re.size(530), re.size(360), re.size(360), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }




    /**
     * Five players: two pairs at x ±200, the first at y 560 and the second at y 200 per get22y;
     * slots 5 to 10 stay zero.
     */
    public int[] get22x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-200),
                re.size(200),

                re.size(-200 ),
                re.size(200 ),

                re.size(0),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get22y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(560),
                re.size(560),

                re.size(200 ),
                re.size(200 ),

                re.size(0),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Six players: pairs at ±160 and ±270, while slot 5 keeps x 0; get23y gives that slot y 270.
     */
    public int[] get23x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-160),
                re.size(160),

                re.size(-270 ),
                re.size(270 ),

                re.size(0),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get23y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(610),

                re.size(360 ),
                re.size(360 ),

                re.size(270),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Seven players: three across at -320, 0 and 320, then slot 4 centred and a pair at ±170.
     * get312y gives 610/640/610, then 430, then 200 for the pair.
     */
    public int[] get312x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-320),
                re.size(0),
                re.size(320),

                re.size(0),

                re.size(-170 ),
                re.size(170 ),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get312y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(640),
                re.size(610 ),
                re.size(430 ),

                re.size(200),
                re.size(200),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Eight players: two rows of three at -320, 0 and 320, plus slot 7 centred. get322y gives
     * 610/640/610, then 360/400/360, then 170.
     */
    public int[] get322x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-320),
                re.size(0),
                re.size(320),

                re.size(-320),
                re.size(0 ),
                re.size(320 ),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get322y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(640),
                re.size(610 ),
                re.size(360 ),

                re.size(400),
                re.size(360),

                re.size(170),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Nine players: three across, an inner pair at ±140 with y 440, an outer pair at ±360 with y
     * 360, and slot 8 centred at y 200.
     */
    public int[] get341x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-320),
                re.size(0),
                re.size(320),

                re.size(-140 ),
                re.size(140 ),

                re.size(-360),
                re.size(360),

                re.size(0),
                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get341y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(640),
                re.size(610 ),
                re.size(440 ),

                re.size(440),
                re.size(360),

                re.size(360),
                re.size(200),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Ten players: four across at ±400 and ±160, whose outer pair has a smaller y (600) than the
     * inner pair (680). Then come a pair at ±170 (y 460), a pair at ±280 (y 280), and slot 9
     * centred at y 150. Only slot 10 is zero.
     */
    public int[] get441x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-400),
                re.size(-160),
                re.size(160),
                re.size(400 ),
                re.size(-170 ),

                re.size(170 ),
                re.size(-280),
                re.size(280),

                re.size(0),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get441y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(600),
                re.size(680),
                re.size(680 ),
                re.size(600 ),
                re.size(460 ),

                re.size(460),
                re.size(280),
                re.size(280),

                re.size(150 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Eleven slots built from the shared position fields: gk, the three backs, the outer amf4 pair
     * around the dmf2 pair, and then the front three. get343y lists the matching fields in the
     * same slot order, so each index pairs one x with its y.
     */
    public int[] get343x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df3_1_x),
                re.size(df3_2_x),
                re.size(df3_3_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get343y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    /**
     * After gk and the three backs, slots 4 to 8 interleave amf3 and dmf2 so that x runs -320,
     * -160, 0, 160, 320, with the striker pair after them.
     */
    public int[] get352x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df3_1_x),
                re.size(df3_2_x),
                re.size(df3_3_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get352y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(amf3_1_y),
                re.size(dmf2_y),
                re.size(amf3_2_y),
                re.size(dmf2_y),
                re.size(amf3_1_y),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }

    /**
     * After gk and the three backs, six slots run -360, -160, -160, 160, 160, 360 in x. get361y
     * separates the repeated x values by height: 240 for amf4_2 and amf4_3, against 440 for the
     * dmf2 pair.
     */
    public int[] get361x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df3_1_x),
                re.size(df3_2_x),
                re.size(df3_3_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(amf4_2_x),
                re.size(amf4_3_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get361y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(amf4_2_y),
                re.size(amf4_3_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw1_y) };
        return formation_list;
    }
    /**
     * Four backs, then amf4_1, amf4_2, dmf1_1, amf4_3 and amf4_4, so x runs -360, -160, 0, 160,
     * 360; get4141y puts the inner pair at the _2 height 400 and dmf1_1 at 560.
     */
    public int[] get4141x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf4_1_x),
                re.size(amf4_2_x),
                re.size(dmf1_1_x),
                re.size(amf4_3_x),
                re.size(amf4_4_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get4141y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf4_1_y),
                re.size(amf4_2_y_2),
                re.size(dmf1_1_y),
                re.size(amf4_3_y_2),
                re.size(amf4_4_y),
                re.size(fw1_y_2) };
        return formation_list;
    }
    /**
     * Middle slots are amf2_1, dmf1_1 and amf2_2 (x -160, 0, 160). The outer two take amf2_y 400
     * and the centre dmf1_1_y 560, followed by the front three.
     */
    public int[] get4123x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf2_1_x),
                re.size(dmf1_1_x),
                re.size(amf2_2_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get4123y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf2_y),
                re.size(dmf1_1_y),
                re.size(amf2_y),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    /**
     * The dmf2 pair sits around amf1_1 (x -160, 0, 160); get4213y gives the pair dmf2_y_2 480 and
     * the centre amf1_1_y 400.
     */
    public int[] get4213x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(amf1_1_x),
                re.size(dmf2_2_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get4213y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y_2),
                re.size(amf1_1_y),
                re.size(dmf2_y_2),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    /**
     * Slots 5 to 9 interleave amf3 and dmf2 by x from -320 to 320, ending with the lone fw1 slot;
     * get4231y puts the dmf2 pair at dmf2_y_2 480.
     */
    public int[] get4231x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get4231y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf3_1_y),
                re.size(dmf2_y_2),
                re.size(amf3_2_y),
                re.size(dmf2_y_2),
                re.size(amf3_3_y),
                re.size(fw1_y) };
        return formation_list;
    }
    /**
     * Slots are the four backs, the dmf2 pair, then amf4_1, the striker pair and amf4_4, so the
     * last four run -360, 120… in x order -360, -120, 120, 360.
     */
    public int[] get424x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_1_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x),
                re.size(amf4_4_x) };
        return formation_list;
    }
    public int[] get424y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y_2),
                re.size(dmf2_y_2),
                re.size(amf4_1_y),
                re.size(fw2_y),
                re.size(fw2_y),
                re.size(amf4_4_y) };
        return formation_list;
    }
    /**
     * The x slots match get4231x; get4321y gives the dmf2 pair dmf2_y 440 and slot 7 dmf1_1_y 560.
     */
    public int[] get4321x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get4321y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf3_1_y),
                re.size(dmf2_y),
                re.size(dmf1_1_y),
                re.size(dmf2_y),
                re.size(amf3_3_y),
                re.size(fw1_y) };
        return formation_list;
    }
    /**
     * Same x slots as get4213x; get433y uses dmf2_y 440 for the pair, where get4213y uses 480.
     */
    public int[] get433x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(amf1_1_x),
                re.size(dmf2_2_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get433y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y),
                re.size(amf1_1_y),
                re.size(dmf2_y),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    /**
     * Slots 5 to 8 are dmf2_1, dmf1_1, dmf2_2 and amf1_1: three across at -160, 0 and 160, then a
     * centred slot at amf1_1_y_2 360, followed by the striker pair.
     */
    public int[] get442dx(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(dmf1_1_x),
                re.size(dmf2_2_x),
                re.size(amf1_1_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get442dy(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y),
                re.size(dmf1_1_y),
                re.size(dmf2_y),
                re.size(amf1_1_y_2),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }
    /**
     * The middle four are ordered amf4_1, dmf2_1, dmf2_2, amf4_4 (x -360, -160, 160, 360); get442y
     * gives the outer pair 400 and the inner pair 440.
     */
    public int[] get442x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get442y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }
    /**
     * Same x slots as get4231x; get451y uses dmf2_y 440 for the pair and the amf3 heights for the
     * rest.
     */
    public int[] get451x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get451y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf3_1_y),
                re.size(dmf2_y),
                re.size(amf3_2_y),
                re.size(dmf2_y),
                re.size(amf3_3_y),
                re.size(fw1_y) };
        return formation_list;
    }
    /**
     * Five backs fill slots 1 to 5, then dmf2_1, amf1_1 and dmf2_2, then the striker pair; get532y
     * gives the outer two backs 600 and the middle three 680.
     */
    public int[] get532x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df5_1_x),
                re.size(df5_2_x),
                re.size(df5_3_x),
                re.size(df5_4_x),
                re.size(df5_5_x),
                re.size(dmf2_1_x),
                re.size(amf1_1_x),
                re.size(dmf2_2_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get532y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df5_1_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_1_y),
                re.size(dmf2_y),
                re.size(amf1_1_y),
                re.size(dmf2_y),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }
    /**
     * Five backs, then amf4_1, the dmf2 pair and amf4_4 (x -360, -160, 160, 360), then the lone
     * fw1 slot at x 0.
     */
    public int[] get541x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df5_1_x),
                re.size(df5_2_x),
                re.size(df5_3_x),
                re.size(df5_4_x),
                re.size(df5_5_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get541y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df5_1_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_1_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw1_y) };
        return formation_list;
    }


    // 스플래시 화면에서는 뒤로 가기를 막는다.
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from team setup opens MainActivity. Any other result still finishes the
        // splash through the close() below, so a cancelled team setup leaves the app without
        // opening the main screen.
        if(resultCode==RESULT_OK){
            switch(requestCode) {
                case REQUEST_TEAM_CREATE:
                    // MainActivity is started before this screen finishes. REQUEST_TEAM_CREATE is
                    // the only code handled, so any other request code goes straight to the final
                    // close().
                    Intent i = new Intent(SplashActivity.this,
                            MainActivity.class);
                    startActivity(i);
                    close();
                    break;
            }

        }
        // Reached on every result, including after the team-setup branch already called close().
        close();



    }

    /**
     * Renames or moves the file at old_name to new_name through File.renameTo; the boolean it
     * returns is not passed on to the caller.
     */
    public void reName(String old_name, String new_name)
    {
        File file_old_name = new File(old_name);
        File file_new_name = new File(new_name);
        file_old_name.renameTo(file_new_name);
    }

    /**
     * 지정한 파일(또는 디렉토리)을 지정한 디렉토리 아래에 같은 이름으로 복사한다.
     * 디렉토리는 하위 항목까지 재귀적으로 복사한다.
     * @param oldPath 복사할 원본 파일 경로명
     * @param newPath 원본 파일을 복사할 대상 디렉토리 경로명
     * @return 성공 시 0, 실패 시 -1
     */
    public int copyToDirectory(String oldPath, String newPath) {
        // Three cases: a regular file copied into a writable directory byte for byte, a directory
        // recreated in a writable directory and filled by recursion, and anything else, which
        // returns -1.
        File f_old_name = new File(oldPath);
        File f_new_dir = new File(newPath);
        byte[] buffer = new byte[BUFFER]; /* 한번에 읽어올 바이트만큼의 배열을 생성한다. */
        int len = 0; /* 임시저장값 */

        if( (f_old_name.isFile() == true) && (f_new_dir.isDirectory() == true) && (f_new_dir.canWrite() == true) ) {

            /* 원본 파일명을 추출한다. */
            String fileName = oldPath.substring( oldPath.lastIndexOf("/"), oldPath.length() );

            // The extracted name keeps its leading slash, so newPath needs no trailing one:
            // oldPath "/a/b.txt" with newPath "/c" gives "/c/b.txt".
            File f_copy = new File(newPath + fileName);

            try (BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(f_copy) );
                 BufferedInputStream bis = new BufferedInputStream( new FileInputStream(f_old_name) )) {

                while(true) {
                    // Each read returns up to BUFFER bytes, and only len of them are written, so a
                    // short last chunk is copied without leftover bytes from the previous read.
                    len = bis.read(buffer, 0, buffer.length);
                    if(len == -1) { break; } /* 파일 끝에 도달하면 복사를 마친다. */
                    else { bos.write(buffer, 0, len); }
                }

                // The output is flushed before closing so buffered bytes reach the file. Both
                // streams are closed on leaving the block, also when a read or write fails.
                bos.flush();

            } catch(FileNotFoundException e) {
                Log.e("FileNotFoundException", e.getMessage());
                return -1;
            } catch(IOException e) {
                Log.e("IOException", e.getMessage());
                return -1;
            }

        } else if( (f_old_name.isDirectory() == true) && (f_new_dir.isDirectory() == true) && (f_new_dir.canWrite() == true) ) {

            /* 원본 디렉토리의 항목 목록을 가져온다. */
            String[] fileName = f_old_name.list();
            // Same name extraction as for files: "/a/dir" copied to "/c" yields "/c/dir".
            String dirName = newPath + oldPath.substring( oldPath.lastIndexOf("/"), oldPath.length() );
            int dirCount = fileName.length;

            // mkdir returns false when the target already exists or its parent is missing, so
            // copying onto a directory of the same name returns -1 before any child is copied.
            if( (new File(dirName).mkdir() == false ) ) {
                return -1;
            }

            /* 하위 항목을 재귀적으로 복사한다. */
            for(int i = 0; i < dirCount; i++) {
                // Each child is copied into the new directory; the first child that fails stops
                // the loop with -1, and copies made before it stay in place.
                if (copyToDirectory(oldPath + "/" + fileName[i], dirName) == -1) {
                    return -1;
                }
            }

        } else {
            // Neither copy branch matched: the source is missing, or the target is no writable
            // directory. Nothing was copied.
            return -1;
        }

        return 0;
    }



    /**
     * Posts the move to MainActivity with a 2000 ms delay. It is called from onPostExecute on the
     * UI thread, so the Handler binds to that thread's looper and run() executes there as well.
     */
    public void goMain(){

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                BallLoadingView blv = (BallLoadingView)findViewById(R.id.loadingView);

                Intent i = new Intent(SplashActivity.this,
                        MainActivity.class);

                startActivity(i);
                // Finishing after MainActivity starts removes this screen, so going back from the
                // main screen does not return here.
                close();
                return;

            }
        }, 2000);
    }


    /**
     * goMain and onActivityResult call this after starting MainActivity, and onActivityResult also
     * calls it for every other result.
     */
    public void close(){
        finish();
    }

    /**
     * Seeds the two event cups, keyed by their league detail ids: 32 for EURO 2016 and 33 for the
     * Copa America. createEventCup inserts a cup only once, so later starts change nothing.
     */
    public void createEventCup(){
        // Event cups are written through the handler from AppController.getNewDb, not through db.
        NewDatabaseHandler new_db = AppController.getNewDb();
        EventCup euro = new EventCup();
        euro.setEventCup(0, 32, "EURO 2016");
        new_db.createEventCup(euro);
        EventCup copa = new EventCup();
        copa.setEventCup(0, 33, "Copa America");
        new_db.createEventCup(copa);
    }

}
