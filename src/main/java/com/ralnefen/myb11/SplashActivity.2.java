package com.ralnefen.myb11;

import android.app.Activity;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Formation;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.OldPlayer;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.PlayerCnt;
import com.ralnefen.myb11.model.Shirts;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.ShirtsGroup;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.util.Resize;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    DatabaseHandler db;
    Resize re;
    /**
     * Number of default colour shirts created under league detail -1.
     */
    int default_shirts_size = 112;

    /**
     * Moves each team's old player rows into the newer layout. Every OldPlayer becomes one
     * ShirtsInPitch row (its location and team), plus a Player row linked to it when the old row
     * has a name.
     */
    public void movePlayerToPlayer2(){
        //각 팀의 기존 선수 정보(위치, 선수이름, 등번호)를 ShirtsInPitch와 Player로 옮김
        try {
            List<Team> team_list = db.getTeamList();

            for (int i = 0; i < team_list.size(); i++) {   //각각의 팀별로
                int team_id = team_list.get(i).getTeamId();
                List<OldPlayer> old_player_list = db.getOldPlayerList(team_id);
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
                        int player_id = 0;
                        int player_status_id = -1;

                        ShirtsInPitch sip = new ShirtsInPitch();
                        sip.setShirtsInPitch(sip_id, loc_id, loc_x, loc_y, team_id, player_id);
                        // The 0 set above is overwritten with the id that createShirtsInPitch
                        // returns, so the Player created below is tied to the row just inserted.
                        sip_id = db.createShirtsInPitch(sip);


                        // An empty name still keeps its pitch position but gets no Player row.
                        if (player_name.length() > 0) {
                            Player the_palyer = new Player();

                            the_palyer.setPlayer(player_id, team_id, player_name, player_sub_name, client_shirts_id, player_status_id);
                            db.createPlayer(sip_id, the_palyer);
                        }
                    }
                }
            }

        }catch (SQLiteException e){
            e.printStackTrace();
        }
    }

    public void setDefault3(){
        createDefaultShirtsAndStadium();
    }

    /**
     * Copies one shirts group into the newer tables. The paths keep each old file's base name but
     * point into new_group_path with a ".png" suffix.
     */
    public void copyToDatabase(ShirtsGroup shirts_group ,String new_group_path){
        LeagueDetail l = new LeagueDetail();
        List<Shirts2> new_shirts_list = new ArrayList<>();
        l.setLeagueDetailForDatabase(0, shirts_group.getLeagueDetailId(), shirts_group.getIconPathN(), shirts_group.getIconPathS());
        List<Shirts> old_shirts_list = db.getShirtsList(shirts_group.getShirtsGroupId());
        for( int i = 0 ; i < old_shirts_list.size() ; i++ ){
            Shirts old_shirts = old_shirts_list.get(i);

            String old_field_path = old_shirts.getFieldPath();
            String old_gk_path = old_shirts.getGkPath();

            // The last "/" segment of each stored path is taken as the file name, e.g.
            // "a/b/shirt7" gives "shirt7" and then new_group_path + "/shirt7.png". A path with no
            // "/" is used whole.
            String[] field_folder_name = old_field_path.split("/");
            String[] gk_folder_name = old_gk_path.split("/");

            String field_name = field_folder_name[field_folder_name.length-1];
            String gk_name = gk_folder_name[gk_folder_name.length-1];

            String new_field_path = new_group_path+"/"+field_name+".png";
            String new_gk_path = new_group_path+"/"+gk_name+".png";

            Shirts2 new_shirts = new Shirts2();
            new_shirts.setShirtsForDatabase(old_shirts.getServerShirtsId(), shirts_group.getLeagueDetailId(), new_field_path, new_gk_path);

            new_shirts_list.add(new_shirts);
        }
        // Nothing is written when getLeagueDetailId() is 0; the shirts list built above is then
        // dropped.
        if( l.getLeagueDetailId() != 0 ){
            db.createLeagueDetail(l, new_shirts_list);
        }
    }

    /**
     * Seeds the default colour shirts (-1), the bibs (-2) and the default stadium group (-1) with
     * its 8 colour themes.
     */
    public void createDefaultShirtsAndStadium(){
        LeagueDetail l1 = new LeagueDetail();
        // The second argument, -1 or -2, is the same value each Shirts2 in the matching list
        // carries, which links the shirts to their league detail.
        l1.setLeagueDetailForDatabase(0, -1, "color_icon_n", "color_icon_a");
        LeagueDetail l2 = new LeagueDetail();
        l2.setLeagueDetailForDatabase(0, -2, "bibs_icon_n", "bibs_icon_a");
        StadiumGroup2 stadium_group = new StadiumGroup2();
        // -1 here matches stadium_group_id in every default stadium built below.
        stadium_group.setStadiumGroupForDatabase(-1, "default", "stadium_basic_icon_n", "stadium_basic_icon_a");

        List<Shirts2> shirts_list1 = new ArrayList<>();
        List<Shirts2> shirts_list2 = new ArrayList<>();
        List<Stadium2> stadium_list = new ArrayList<>();

        for( int i1 = 0 ; i1 < default_shirts_size ; i1++ ){

            Shirts2 shirts = new Shirts2();
                    // With default_shirts_size at 112, this gives pairs from "color1_0"/"color1_1"
                    // to "color112_0"/"color112_1".
                    shirts.setShirtsForDatabase(0, -1, "color"+Integer.toString(i1+1)+"_0", "color"+Integer.toString(i1+1)+"_1");
            shirts_list1.add(shirts);
        }
        for( int i2 = 0 ; i2 < 13 ; i2++ ){

            Shirts2 shirts = new Shirts2();
            // 13 bib pairs, "bibs1_0"/"bibs1_1" through "bibs13_0"/"bibs13_1".
            shirts.setShirtsForDatabase(0, -2, "bibs"+Integer.toString(i2+1)+"_0", "bibs"+Integer.toString(i2+1)+"_1");
            shirts_list2.add(shirts);
        }

        try{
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
                // There is one picture per JSON entry in array order, so the 8 entries map to
                // "stadium_basic1" through "stadium_basic8". Adding an entry needs a matching
                // image name.
                String pic_path = "stadium_basic"+Integer.toString(i+1);
                int aboard_type2 = 101;
                Stadium2 stadium = new Stadium2();
                stadium.setStadiumForDatabase(0, title_color, name_color, nav_color, nav_bottom_color, share_color, share_txt_color, aboard_type, icon_color, logo_type, stadium_group_id, pic_path, aboard_type2);
                stadium_list.add(stadium);

            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        // All three writes run even if the JSON above failed to parse.
        db.createLeagueDetail(l1, shirts_list1);
        db.createLeagueDetail(l2, shirts_list2);
        db.createStadiumGroup2(stadium_group, stadium_list);
    }

    /**
     * Seeds stadium group -2 with 8 fixed colour themes.
     */
    public void createDefaultSportsStadium(){
        StadiumGroup2 stadium_group = new StadiumGroup2();
        stadium_group.setStadiumGroupForDatabase(-2, "sports", "ic_stadium_sports_n", "ic_stadium_sports_f");
        List<Stadium2> stadium_list = new ArrayList<>();

        // The bound must match the number of branches below. An index with no branch would add a
        // Stadium2 whose fields were never set.
        for( int i = 0 ; i < 8 ; i ++ ){
            Stadium2 stadium = new Stadium2();
            if( i == 0 ){
                // The fixed "0" prefix gives "stadium_sports_01" to "stadium_sports_08". It only
                // holds for single-digit numbers; a tenth entry would become "stadium_sports_010".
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
     * Seeds league detail 0 with a single entry that uses the same image for field and goalkeeper.
     */
    public void setDefaultPicture(){
        LeagueDetail l = new LeagueDetail();
        List<Shirts2> shirts_list = new ArrayList<>();

        l.setLeagueDetailForDatabase(0, 0, "ic_shirts_photo_n", "ic_shirts_photo_f");

        Shirts2 shirts = new Shirts2();

        shirts.setShirtsForDatabase(0, 0, "img_addphoto", "img_addphoto");
        shirts_list.add(shirts);

        db.createLeagueDetail(l, shirts_list);

    }

    public void setDefaultPlayerCnt(){
    }

    /**
     * Seeds the formation list and the player-count list. Each entry pairs an x array with a y
     * array of positions.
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

        // The array names do not follow the player count: x1/y1 feed the 2-player entry, x2/y2 the
        // 3-player one, and so on up to x442/y442.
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

        // x442/y442 are shared by the 11-player count and the "4-4-2" formation.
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

        // The label is the count plus the localized word, e.g. "11" + players.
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

        List<PlayerCnt> player_cnt_list = new ArrayList<>();
        // The order runs from 11 players down to 2.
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

        db.createFormationList(formation_list);


        db.createPlayerCnt(p442); db.createPlayerCnt(p441); db.createPlayerCnt(p341); db.createPlayerCnt(p322); db.createPlayerCnt(p312);
        db.createPlayerCnt(p23); db.createPlayerCnt(p22); db.createPlayerCnt(p12);  db.createPlayerCnt(p2); db.createPlayerCnt(p1);

        if( db.getPlayerCntList().size() > 10 ){
            db.createPlayerCntList(player_cnt_list);
        }
    }

    /**
     * Writes bm as file_path/f_name.png and creates the folder first if needed. PNG is lossless,
     * so the quality of 100 has no effect.
     */
    public void saveImage(String file_path, String f_name, Bitmap bm){
        String file_name = f_name+".png";

        File directory = null;

        directory = new File(file_path);
        if( !directory.exists() ) {
            directory.mkdirs();
        }

        File f = new File(directory, file_name);

        FileOutputStream outt = null;
        try {
            outt = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bm.compress(Bitmap.CompressFormat.PNG, 100, outt);
        try {
            outt.flush();
            outt.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File ff = new File(file_path+"/"+file_name);
        Uri.fromFile(ff);

    }

    /**
     * Every position array has 11 entries whatever the player count, and unused slots hold
     * re.size(0). Each value goes through re.size before it is stored.
     */
    public int[] get1x(){
         int[] player_cnt_list = {re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    public int[] get1y(){
         // For 2 players, the first sits at 845 and the second at 410 on the y axis, both centred
         // on x.
         int[] player_cnt_list = {re.size(845), re.size(410), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    public int[] get2x(){
         // The two outfield players are mirrored at -270 and 270.
         int[] player_cnt_list = {re.size(0), re.size(-270), re.size(270), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    public int[] get2y(){
         int[] player_cnt_list = {re.size(845), re.size(400), re.size(400), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

    public int[] get12x(){
         int[] player_cnt_list = {re.size(0), re.size(0), re.size(-270), re.size(270), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0) };
        return player_cnt_list;
    }

    public int[] get12y(){
         int[] player_cnt_list = {re.size(845), re.size(530), re.size(360), re.size(360), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0), re.size(0)};
        return player_cnt_list;
    }

}
