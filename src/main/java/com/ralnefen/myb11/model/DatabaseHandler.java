/*
 * Stores the app's teams, players, pitch slots, formations, player count layouts, shirts and
 * stadiums in one SQLite database. Its flags and current ids go in a private SharedPreferences
 * file of the same name. SQLiteOpenHelper creates the schema on first open and migrates it by
 * exact version pairs; each table method fetches the database when called and works through raw
 * queries, inserts and updates. Teams point at shirts, stadiums, formations and layouts by id,
 * players point at their team, and pitch slots tie a team's slot index and coordinates to a player
 * id, with 0 marking an empty slot. setCurrentTeamId stores the current team and stamps it with a
 * rising position counter, which later orders the team list. Legacy tables are read by
 * replaceShirts and replaceTeam to import old shirts and teams.
 */
package com.ralnefen.myb11.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.util.Resize;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * SQLite database handler class * @see SQLiteOpenHelper
 */

public class DatabaseHandler extends SQLiteOpenHelper {

    // database
    private static final int DATABASE_VERSION = 3001;
    /**
     * Names both the SQLite file opened by the superclass constructor and the private
     * SharedPreferences file opened in this constructor, so renaming it leaves the stored tables
     * and every stored flag and id behind at once.
     */
    private static final String DATABASE_NAME = "MyB11";

    // table new_team
    private static final String TABLE_TEAM = "new_table_team";
    /**
     * Rowid alias for team rows. createTeam, createTeam2 and createTeamByExist take their team id
     * from the value insert returns, and TABLE_PLAYER2, TABLE_SHIRTS_IN_PITCH and
     * TABLE_PLAYER_NAME reuse this column name to point back at a team.
     */
    private static final String TEAM_ID = "new_team_id";
    private static final String TEAM_NAME = "new_team_name";
    private static final String TEAM_SUB_NAME = "new_team_sub_name";
    /**
     * This column name means different things per table. It is the primary key of TABLE_SHIRTS and
     * a plain column in TABLE_SHIRTS2 and the old player table. In TABLE_TEAM it holds the client
     * shirts id that createTeam and updateTeamSetShirtsId write there.
     */
    private static final String SHIRTS_ID = "new_shirts_id";
    /**
     * Primary key of TABLE_STADIUM and a plain column of TABLE_STADIUM2 and TABLE_TEAM;
     * updateTeamStadium changes it only on the current team's row.
     */
    private static final String STADIUM_ID = "new_stadium_id";
    /**
     * Also used as the SharedPreferences key for the default formation id, written by
     * createFormation through setDefaultFormationId and read with a default of 1.
     */
    private static final String FORMATION_ID = "new_formation_id";
    /**
     * Refers to a TABLE_PLAYER_CNT row; createTeam and updateTeam2 read the value 1 as a request
     * for the formation's coordinates instead of a player count layout.
     */
    private static final String PLAYER_CNT_ID = "new_player_cnt_id";
    /**
     * Added to existing databases by the 3000-to-3001 step of onUpgrade, which spells out this
     * same column name as a literal, so both places must change together. Higher values mark teams
     * that were made current more recently.
     */
    private static final String TEAM_LIST_POSITION = "new_team_list_position_2";
    /**
     * Stored as an integer. getTeamList and the two list-without-current methods read any nonzero
     * value as true, while getTeam reads only 1 as true.
     */
    private static final String IS_GK = "new_is_gk";

    // table new_table_shirts_group
    private static final String TABLE_SHIRTS_GROUP = "new_table_shirts_group";
    /**
     * Old shirts tables: one group row per league detail id, with its shirts in TABLE_SHIRTS
     * linked by this generated group id; replaceShirts fills them from the legacy tables.
     */
    private static final String SHIRTS_GROUP_ID = "new_shirts_group_id";
    private static final String SHIRTS_GROUP_NAME = "new_shirts_group_name";
    private static final String SHIRTS_GROUP_PATH = "new_shirts_group_path";

    // table new_table_shirts
    private static final String TABLE_SHIRTS = "new_table_shirts";
    private static final String SHIRTS_PATH = "new_shirts_path";
    /**
     * Id carried over from the legacy table_shirts rows; replaceTeam turns a legacy team's shirts
     * reference into a local TABLE_SHIRTS id by looking this column up.
     */
    private static final String SERVER_SHIRTS_ID = "server_shirts_id";

    // table new_table_stadium_group
    private static final String TABLE_STADIUM_GROUP = "new_table_stadium_group";
    private static final String STADIUM_GROUP_ID = "new_stadium_group_id";
    private static final String STADIUM_GROUP_NAME = "new_stadium_group_name";
    private static final String STADIUM_GROUP_PATH = "new_stadium_group_path";
    private static final String STADIUM_STORE_ID = "new_stadium_store_id";

    // table new_table_stadium
    private static final String TABLE_STADIUM = "new_table_stadium";

    /**
     * Old stadium image path; getStadium and getStadiumList return it together with the group id.
     */
    private static final String STADIUM_PATH = "new_stadium_path";

    // table new_table_player
    private static final String TABLE_PLAYER = "new_table_player";
    private static final String PLAYER_ID = "new_player_id";
    private static final String PLAYER_NAME = "new_player_name";
    private static final String PLAYER_SUB_NAME = "new_player_sub_name";
    /**
     * Slot index shared by the old player table and TABLE_SHIRTS_IN_PITCH. Pitch slots use 0 to
     * 10, the position in the 11-entry coordinate arrays of a formation or player count layout.
     */
    private static final String LOCATION_ID = "new_location_id";
    /**
     * Slot coordinates are copied out of the layout when a slot is created or the layout changes.
     * A later edit to a formation row therefore does not move existing slots until updateTeam2
     * runs for the team.
     */
    private static final String LOCATION_X = "new_location_x";
    private static final String LOCATION_Y = "new_location_y";

    // table new_table_player_name
    private static final String TABLE_PLAYER_NAME = "new_table_player_name";

    // table new_table_team_name
    private static final String TABLE_TEAM_NAME = "new_table_team_name";

    // table new_table_league
    private static final String TABLE_LEAGUE = "new_table_league";

    // table new_table_league_detail
    private static final String TABLE_LEAGUE_DETAIL = "new_table_league_detail";
    /**
     * League and league detail ids come from the caller. TABLE_LEAGUE_DETAIL and TABLE_SHIRTS2 are
     * joined only through LEAGUE_DETAIL_ID, and createLeagueDetail and getLeagueDetailList handle
     * -1 and 0 specially.
     */
    private static final String LEAGUE_ID = "new_league_id";
    private static final String LEAGUE_NM = "new_league_nm";
    private static final String LEAGUE_GROUP_ID = "new_league_group_id";
    private static final String LEAGUE_DETAIL_ID = "new_league_detail_id";
    private static final String LEAGUE_DETAIL_NM = "new_league_detail_nm";
    private static final String ICON_PATH = "icon_path";
    private static final String ICON_URL = "icon_url";
    private static final String ICON_OVER_PATH = "icon_over_path";
    private static final String ICON_OVER_URL = "icon_over_url";
    private static final String SEASON = "season";
    /**
     * IS_POPUP through IS_HOW_TO_USE are SharedPreferences keys, not table columns; each has a
     * getter with its own default for when nothing is stored.
     */
    private static final String IS_POPUP = "new_is_popup";
    private static final String IS_EVENT_TEAM = "is_event_team";
    private static final String IS_SUBSCRIBE = "is_subscribe";
    private static final String IS_NEW_FORMATION = "is_new_formation";
    private static final String IS_EXIST_SHIRTS = "is_exist_shirts";
    private static final String LAST_LEAGUE_DETAIL_ID = "last_league_detail_id";
    private static final String IS_HOW_TO_USE = "is_how_to_use";


    /**
     * FORMATION_X and FORMATION_Y are prefixes: createFormation, updateFormation and the formation
     * getters append the 1-based slot number, so slot index 0 maps to new_formation_x1 and index
     * 10 to new_formation_x11.
     */
    private static final String FORMATION_X = "new_formation_x";
    private static final String FORMATION_Y = "new_formation_y";
    private static final String TABLE_FORMATION = "new_table_formation";
    /**
     * Formation names act as a natural key: existFormation, updateFormation, getFormationByName
     * and getFormationIdByFormationName all look rows up by this column.
     */
    private static final String FORMATION_NAME = "new_formation_name";

    /**
     * Player count layouts: each row stores a player total and 11 coordinate pairs, and
     * createPlayerCntList replaces the whole set.
     */
    private static final String TABLE_PLAYER_CNT = "new_table_player_cnt";
    private static final String PLAYER_CNT_CNT = "new_player_cnt_cnt";
    private static final String PLAYER_CNT_NAME = "new_player_cnt_name";
    /**
     * Prefixes in the same way as FORMATION_X: appending the slot number gives new_player_cnt_x1
     * to new_player_cnt_x11. onCreate also declares the bare prefix as a column of its own.
     */
    private static final String PLAYER_CNT_X = "new_player_cnt_x";
    private static final String PLAYER_CNT_Y = "new_player_cnt_y";

    /**
     * Spelled out one by one only in onCreate; every other access builds the same names from
     * FORMATION_X, so the numbering here and there must agree.
     */
    private static final String FORMATION_X1 = "new_formation_x1";
    private static final String FORMATION_X2 = "new_formation_x2";
    private static final String FORMATION_X3 = "new_formation_x3";
    private static final String FORMATION_X4 = "new_formation_x4";
    private static final String FORMATION_X5 = "new_formation_x5";
    private static final String FORMATION_X6 = "new_formation_x6";
    private static final String FORMATION_X7 = "new_formation_x7";
    private static final String FORMATION_X8 = "new_formation_x8";
    private static final String FORMATION_X9 = "new_formation_x9";
    private static final String FORMATION_X10 = "new_formation_x10";
    private static final String FORMATION_X11 = "new_formation_x11";

    /**
     * Numbered player count columns, listed only for the CREATE statement; createPlayerCnt and
     * getPlayerCnt reach them through the PLAYER_CNT_X prefix.
     */
    private static final String PLAYER_CNT_X1 = "new_player_cnt_x1";
    private static final String PLAYER_CNT_X2 = "new_player_cnt_x2";
    private static final String PLAYER_CNT_X3 = "new_player_cnt_x3";
    private static final String PLAYER_CNT_X4 = "new_player_cnt_x4";
    private static final String PLAYER_CNT_X5 = "new_player_cnt_x5";
    private static final String PLAYER_CNT_X6 = "new_player_cnt_x6";
    private static final String PLAYER_CNT_X7 = "new_player_cnt_x7";
    private static final String PLAYER_CNT_X8 = "new_player_cnt_x8";
    private static final String PLAYER_CNT_X9 = "new_player_cnt_x9";
    private static final String PLAYER_CNT_X10 = "new_player_cnt_x10";
    private static final String PLAYER_CNT_X11 = "new_player_cnt_x11";

    /**
     * Y counterparts of the formation columns above, built in code as FORMATION_Y plus the slot
     * number.
     */
    private static final String FORMATION_Y1 = "new_formation_y1";
    private static final String FORMATION_Y2 = "new_formation_y2";
    private static final String FORMATION_Y3 = "new_formation_y3";
    private static final String FORMATION_Y4 = "new_formation_y4";
    private static final String FORMATION_Y5 = "new_formation_y5";
    private static final String FORMATION_Y6 = "new_formation_y6";
    private static final String FORMATION_Y7 = "new_formation_y7";
    private static final String FORMATION_Y8 = "new_formation_y8";
    private static final String FORMATION_Y9 = "new_formation_y9";
    private static final String FORMATION_Y10 = "new_formation_y10";
    private static final String FORMATION_Y11 = "new_formation_y11";

    /**
     * Y counterparts of the player count columns, built in code as PLAYER_CNT_Y plus the slot
     * number.
     */
    private static final String PLAYER_CNT_Y1 = "new_player_cnt_y1";
    private static final String PLAYER_CNT_Y2 = "new_player_cnt_y2";
    private static final String PLAYER_CNT_Y3 = "new_player_cnt_y3";
    private static final String PLAYER_CNT_Y4 = "new_player_cnt_y4";
    private static final String PLAYER_CNT_Y5 = "new_player_cnt_y5";
    private static final String PLAYER_CNT_Y6 = "new_player_cnt_y6";
    private static final String PLAYER_CNT_Y7 = "new_player_cnt_y7";
    private static final String PLAYER_CNT_Y8 = "new_player_cnt_y8";
    private static final String PLAYER_CNT_Y9 = "new_player_cnt_y9";
    private static final String PLAYER_CNT_Y10 = "new_player_cnt_y10";
    private static final String PLAYER_CNT_Y11 = "new_player_cnt_y11";

    /**
     * Preference keys for the function types below. Each function has two flags: the key itself
     * marks the function as known, and the key with _use appended marks it as used.
     */
    private static final String MOVE_FUNCTION = "move_function";
    private static final String PHOTO_FUNCTION_MAIN = "photo_function_main";
    private static final String PHOTO_FUNCTION_PLAYER = "photo_function_player";
    private static final String SHARE_FUNCTION_MAIN = "share_function_main";
    private static final String SHARE_FUNCTION_VERSUS = "share_function_versus";
    private static final String CHANGE_UNIFORM_FUNCTION = "change_uniform_function";
    private static final String CHANGE_STADIUM_FUNCTION = "change_stadium_function";
    private static final String SQUAD_FUNCTION = "squad_function";
    private static final String VERSUS_FUNCTION = "versus_function";
    private static final String DOWNLOAD_FUNCTION = "download_function";


    /**
     * Context kept to open the preferences file in the constructor.
     */
    Context mContext;
    /**
     * pref and editor are created once in the constructor and shared by every getter and setter.
     * Each setter calls commit, which writes synchronously, so the new value is readable as soon
     * as the call returns.
     */
    SharedPreferences pref;
    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String IS_FIRST_LAUNCH = "new_is_first_launch";
    private static final String IS_REPLACE_PLAYER_NAME = "new_is_replace_player_name";
    /**
     * Id of the current team, 0 when nothing was stored. createTeam, createTeam2, deleteTeam and
     * createTeamByExist change it through setCurrentTeamId.
     */
    private static final String CURRENT_TEAM_ID = "new_current_team_id";
    /**
     * Running counter raised by one each time a team becomes current; its new value is written
     * into that team's list position column.
     */
    private static final String TEAM_CURRENT_POSITION = "team_current_position";
    SharedPreferences.Editor editor;

    /**
     * Key of the client shirts id used as fallback when a requested shirts row is missing; it
     * reads as 1 when unset.
     */
    private static final String DEFAULT_CLIENT_SHIRTS_ID = "default_client_shirts_id";
    /**
     * The click and connect flags start as true, and their setters store false, so each reads true
     * until its setter has run once.
     */
    private static final String IS_FIRST_CLICK = "is_first_click";
    private static final String IS_FIRST_CONNECT = "first_connect";
    private static final String IS_SECOND_CONNECT = "second_connect";
    private static final String IS_THIRD_CONNECT = "third_connect";
    /**
     * Connect times are System.currentTimeMillis values; a 0 from the getters means the matching
     * setter has not run.
     */
    private static final String FIRST_CONNECT_TIME = "first_connect_time";
    private static final String SECOND_CONNECT_TIME = "second_connect_time";
    private static final String THIRD_CONNECT_TIME = "third_connect_time";

    /**
     * Type codes accepted by setKnowFunction, getKnowFunction, setUseFunction and getUseFunction;
     * each code from 1 to 10 selects one of the function keys above.
     */
    public static final int TYPE_PHOTO_MAIN = 1;
    public static final int TYPE_PHOTO_PLAYER = 2;
    public static final int TYPE_SHARE_MAIN = 3;
    public static final int TYPE_SHARE_VERSUS = 4;
    public static final int TYPE_MOVE = 5;
    public static final int TYPE_CHANGE_UNIFORM = 6;
    public static final int TYPE_CHANGE_STADIUM = 7;
    public static final int TYPE_SQUAD = 8;
    public static final int TYPE_VERSUS = 9;
    public static final int TYPE_DOWNLOAD = 10;

    Resize re;
    /**
     * Screen size values are stored as the caller gives them; both getters return 0 until set.
     */
    private static final String DEVICE_WIDTH = "new_device_width";
    private static final String DEVICE_HEIGHT = "new_device_height";

    /**
     * Rowid alias of TABLE_SHIRTS_IN_PITCH; createShirtsInPitch returns it, and the slot update
     * methods match on it.
     */
    private static final String SHIRTS_IN_PITCH_ID = "shirts_in_pitch_id";
    private static final String IS_IMPORT_PLAYER_TUTORIAL = "is_import_player_tutorial";
    /**
     * Purchase flags are one-way: their setters store true, and their getters default to false.
     */
    private static final String IS_PURCHASE_ADS = "is_purchase_ads";
    private static final String IS_PURCHASE_WATERMARK = "is_purchase_watermark";
    private static final String IS_CHARGED = "is_charged";
    private static final String GOOGLE_INAPP_ID = "google_inapp_id";
    /**
     * Key of the stored push channel name, which getPushChannel creates on first use.
     */
    private static final String PUSH_CHANNEL = "push_channel";

    /**
     * Player status is stored and returned as a plain integer; this class gives its values no
     * meaning.
     */
    private static final String PLAYER_STATUS_ID = "new_player_status_id";
    private static final String CREATE_TABLE_PLAYER2 = "CREATE TABLE IF NOT EXISTS new_table_player2(new_player_id INTEGER PRIMARY KEY,new_team_id INTEGER,new_player_name TEXT,new_player_sub_name TEXT,new_client_shirts_id INTEGER,new_player_status_id INTEGER)";
    /**
     * Current player table; within this class the old TABLE_PLAYER is read by getOldPlayerList
     * alone.
     */
    private static final String TABLE_PLAYER2 = "new_table_player2";
    /**
     * Client shirts id stored on each player row; updateTeamSetShirtsId overwrites it for every
     * player of the current team.
     */
    private static final String CLIENT_SHIRTS_ID = "new_client_shirts_id";

    /**
     * Current shirts table, keyed by CLIENT_SHIRTS_ID, a rowid alias generated on insert; the
     * SHIRTS_ID column beside it holds the id supplied in the Shirts2 object.
     */
    private static final String TABLE_SHIRTS2 = "new_table_shirts2";
    private static final String CLIENT_LEAGUE_ID = "new_client_league_id";
    private static final String FIELD_URL = "new_field_url";
    private static final String FIELD_PATH = "new_field_path";
    private static final String GK_PATH = "new_gk_path";
    private static final String GK_URL = "new_gk_url";
    /**
     * Rowid alias of TABLE_LEAGUE_DETAIL. Lookups use LEAGUE_DETAIL_ID instead, so this key serves
     * only as row identity.
     */
    private static final String CLIENT_LEAGUE_DETAIL_ID = "new_client_league_detail_id";
    private static final String CLIENT_STADIUM_GROUP_ID = "client_stadium_group_id";
    /**
     * Current stadium groups, keyed by a generated client id and looked up by STADIUM_GROUP_ID;
     * getStadiumGroupList2 moves groups -1 and -2 to the front.
     */
    private static final String TABLE_STADIUM_GROUP2 = "new_table_stadium_group2";

    private static final String TABLE_STADIUM2 = "new_table_stadium2";
    /**
     * Rowid alias of TABLE_STADIUM2; updateStadium2, getStadiumByClientStadiumId and
     * getClientStadiumIdByPicPath use it to address a single stadium.
     */
    private static final String CLIENT_STADIUM_ID = "client_stadium_id";
    /**
     * Colour values are stored as text, exactly as the Stadium2 getters return them; this class
     * does not parse them.
     */
    private static final String TITLE_COLOR = "title_color";
    private static final String NAME_COLOR = "name_color";
    private static final String NAV_COLOR = "nav_color";
    private static final String NAV_BOTTOM_COLOR = "nav_bottom_color";
    private static final String SHARE_COLOR = "share_color";
    private static final String SHARE_TXT_COLOR = "share_txt_color";
    private static final String ABOARD_TYPE = "aboard_type";
    private static final String ICON_COLOR = "icon_color";
    private static final String LOGO_TYPE = "logo_type";
    private static final String PIC_PATH = "pic_path";
    private static final String ABOARD_TYPE2 = "aboard_type2";

    /**
     * Pitch slots: one row per position of a team, holding the slot index, its coordinates and the
     * player id, with 0 for an empty slot.
     */
    private static final String TABLE_SHIRTS_IN_PITCH = "table_shirts_in_pitch";

    /**
     * Constructing the helper does not open the database; SQLiteOpenHelper runs onCreate or
     * onUpgrade on the first getReadableDatabase or getWritableDatabase call made by any method
     * below.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        pref = mContext.getSharedPreferences(DATABASE_NAME, PRIVATE_MODE);
        editor = pref.edit();
        re = new Resize();
    }

    /**
     * Runs only when the database file does not exist yet. The IF NOT EXISTS statements repeat
     * word for word in onUpgrade, so a schema change to those tables must be made in both methods.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table declares a foreign key; links between tables exist only in the ids that the
        // methods below write and look up.
        String CREATE_TABLE_SHIRTS_GROUP = "CREATE TABLE " + TABLE_SHIRTS_GROUP + "("
                + SHIRTS_GROUP_ID + " INTEGER PRIMARY KEY," + SHIRTS_GROUP_NAME + " TEXT,"
                + SHIRTS_GROUP_PATH + " TEXT," + LEAGUE_ID + " INTEGER," + LEAGUE_DETAIL_ID + " INTEGER)";

        String CREATE_TABLE_SHIRTS = "CREATE TABLE " + TABLE_SHIRTS + "("
                + SHIRTS_ID + " INTEGER PRIMARY KEY," + SERVER_SHIRTS_ID + " INTEGER,"
                + SHIRTS_GROUP_ID + " INTEGER," + SHIRTS_PATH + " TEXT)";

        String CREATE_TABLE_STADIUM_GROUP = "CREATE TABLE " + TABLE_STADIUM_GROUP + "("
                + STADIUM_GROUP_ID + " INTEGER PRIMARY KEY," + STADIUM_GROUP_NAME + " TEXT,"
                + STADIUM_GROUP_PATH + " TEXT," + STADIUM_STORE_ID + " INTEGER)";

        String CREATE_TABLE_STADIUM = "CREATE TABLE " + TABLE_STADIUM + "("
                + STADIUM_ID + " INTEGER PRIMARY KEY," + STADIUM_GROUP_ID + " INTEGER,"
                + STADIUM_PATH + " TEXT)";

        // One column per slot and axis, 22 coordinate columns in all, for a fixed 11-player
        // layout.
        String CREATE_TABLE_FORMATION = "CREATE TABLE " + TABLE_FORMATION + "("
                + FORMATION_ID + " INTEGER PRIMARY KEY," + FORMATION_NAME + " TEXT,"
                + FORMATION_X1 + " INTEGER," + FORMATION_X2 + " INTEGER," + FORMATION_X3 + " INTEGER,"
                + FORMATION_X4 + " INTEGER," + FORMATION_X5 + " INTEGER," + FORMATION_X6 + " INTEGER,"
                + FORMATION_X7 + " INTEGER," + FORMATION_X8 + " INTEGER," + FORMATION_X9 + " INTEGER,"
                + FORMATION_X10 + " INTEGER," + FORMATION_X11 + " INTEGER,"
                + FORMATION_Y1 + " INTEGER," + FORMATION_Y2 + " INTEGER," + FORMATION_Y3 + " INTEGER,"
                + FORMATION_Y4 + " INTEGER," + FORMATION_Y5 + " INTEGER," + FORMATION_Y6 + " INTEGER,"
                + FORMATION_Y7 + " INTEGER," + FORMATION_Y8 + " INTEGER," + FORMATION_Y9 + " INTEGER,"
                + FORMATION_Y10 + " INTEGER," + FORMATION_Y11 + " INTEGER)";

        // TEAM_LIST_POSITION is part of the fresh schema, so only databases created before 3001
        // get it through ALTER TABLE.
        String CREATE_TABLE_TEAM = "CREATE TABLE " + TABLE_TEAM + "("
                + TEAM_ID + " INTEGER PRIMARY KEY," + TEAM_NAME + " TEXT,"
                + TEAM_SUB_NAME + " TEXT," + SHIRTS_ID + " INTEGER,"
                + STADIUM_ID + " INTEGER," + FORMATION_ID + " INTEGER,"
                + PLAYER_CNT_ID + " INTEGER," + TEAM_LIST_POSITION + " INTEGER,"
                + IS_GK + " INTEGER)";

        // Old player table with one location per player; getOldPlayerList reads it, and dropPlayer
        // removes it.
        String CREATE_TABLE_PLAYER = "CREATE TABLE " + TABLE_PLAYER + "("
                + PLAYER_ID + " INTEGER PRIMARY KEY," + TEAM_ID + " INTEGER,"
                + PLAYER_NAME + " TEXT," + PLAYER_SUB_NAME + " TEXT,"
                + SHIRTS_GROUP_ID + " INTEGER," + SHIRTS_ID + " INTEGER,"
                + LOCATION_ID + " INTEGER," + LOCATION_X + " INTEGER," + LOCATION_Y + " INTEGER)";

        String CREATE_TABLE_PLAYER_NAME = "CREATE TABLE " + TABLE_PLAYER_NAME + "("
                + TEAM_ID + " INTEGER," + PLAYER_NAME + " TEXT)";

        // Single-column list of remembered team names. createTeamName keeps duplicates out, not a
        // constraint.
        String CREATE_TABLE_TEAM_NAME = "CREATE TABLE " + TABLE_TEAM_NAME + "("
                + TEAM_NAME + " TEXT)";

        // PLAYER_CNT_X and PLAYER_CNT_Y appear here as columns of their own, besides the 11
        // numbered pairs.
        String CREATE_TABLE_PLAYER_CNT = "CREATE TABLE " + TABLE_PLAYER_CNT + "("
                + PLAYER_CNT_ID + " INTEGER PRIMARY KEY," + PLAYER_CNT_CNT + " INTEGER," + PLAYER_CNT_NAME + " TEXT,"
                + PLAYER_CNT_X + " INTEGER," + PLAYER_CNT_X1 + " INTEGER," + PLAYER_CNT_X2 + " INTEGER,"
                + PLAYER_CNT_X3 + " INTEGER," + PLAYER_CNT_X4 + " INTEGER," + PLAYER_CNT_X5 + " INTEGER,"
                + PLAYER_CNT_X6 + " INTEGER," + PLAYER_CNT_X7 + " INTEGER," + PLAYER_CNT_X8 + " INTEGER,"
                + PLAYER_CNT_X9 + " INTEGER," + PLAYER_CNT_X10 + " INTEGER," + PLAYER_CNT_X11 + " INTEGER,"
                + PLAYER_CNT_Y + " INTEGER,"
                + PLAYER_CNT_Y1 + " INTEGER," + PLAYER_CNT_Y2 + " INTEGER," + PLAYER_CNT_Y3 + " INTEGER,"
                + PLAYER_CNT_Y4 + " INTEGER," + PLAYER_CNT_Y5 + " INTEGER," + PLAYER_CNT_Y6 + " INTEGER,"
                + PLAYER_CNT_Y7 + " INTEGER," + PLAYER_CNT_Y8 + " INTEGER," + PLAYER_CNT_Y9 + " INTEGER,"
                + PLAYER_CNT_Y10 + " INTEGER," + PLAYER_CNT_Y11 + " INTEGER)";


        // The tables from here on use IF NOT EXISTS, like their copies in onUpgrade.
        String CREATE_TABLE_LEAGUE_DETAIL = "CREATE TABLE IF NOT EXISTS " + TABLE_LEAGUE_DETAIL + "("
                + CLIENT_LEAGUE_DETAIL_ID + " INTEGER PRIMARY KEY," + LEAGUE_ID + " INTEGER," + LEAGUE_DETAIL_ID + " INTEGER,"
                + ICON_PATH + " TEXT," + ICON_OVER_PATH + " TEXT)";

        // CLIENT_SHIRTS_ID as INTEGER PRIMARY KEY aliases the rowid, so db.insert returns the new
        // client shirts id directly.
        String CREATE_TABLE_SHIRTS2 = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIRTS2 + "("
                + CLIENT_SHIRTS_ID + " INTEGER PRIMARY KEY," + SHIRTS_ID + " INTEGER,"
                + LEAGUE_DETAIL_ID + " INTEGER," + FIELD_PATH + " TEXT," + GK_PATH + " TEXT)";

        String CREATE_TABLE_STADIUM_GROUP2 = "CREATE TABLE IF NOT EXISTS " + TABLE_STADIUM_GROUP2 + "("
                + CLIENT_STADIUM_GROUP_ID + " INTEGER PRIMARY KEY," + STADIUM_GROUP_ID + " INTEGER,"
                + STADIUM_GROUP_NAME + " TEXT," + ICON_PATH + " TEXT," + ICON_OVER_PATH + " TEXT)";

        String CREATE_TABLE_STADIUM2 = "CREATE TABLE IF NOT EXISTS " + TABLE_STADIUM2 + "("
                + CLIENT_STADIUM_ID + " INTEGER PRIMARY KEY," + STADIUM_ID + " INTEGER,"
                + STADIUM_GROUP_ID + " INTEGER," + TITLE_COLOR + " TEXT," + NAME_COLOR + " TEXT,"
                + NAV_COLOR + " TEXT," + NAV_BOTTOM_COLOR + " TEXT," + SHARE_COLOR + " TEXT,"
                + SHARE_TXT_COLOR + " TEXT," + ABOARD_TYPE + " INTEGER," + ICON_COLOR + " TEXT,"
                + LOGO_TYPE + " INTEGER," + ABOARD_TYPE2 + " INTEGER," + PIC_PATH + " TEXT)";

        // Each slot row belongs to one team through TEAM_ID and points at one player row through
        // PLAYER_ID.
        String CREATE_TABLE_SHIRTS_IN_PITCH = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIRTS_IN_PITCH + "("
                + SHIRTS_IN_PITCH_ID + " INTEGER PRIMARY KEY," + LOCATION_ID + " INTEGER,"
                + LOCATION_X + " INTEGER," + LOCATION_Y + " INTEGER," + TEAM_ID + " INTEGER,"
                + PLAYER_ID + " INTEGER)";

        String CREATE_TABLE_PLAYER2 = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYER2 + "("
                + PLAYER_ID + " INTEGER PRIMARY KEY," + TEAM_ID + " INTEGER,"
                + PLAYER_NAME + " TEXT," + PLAYER_SUB_NAME + " TEXT,"
                + CLIENT_SHIRTS_ID + " INTEGER," + PLAYER_STATUS_ID + " INTEGER)";

        // Without foreign keys, the creation order carries no dependency; each statement stands
        // alone.
        db.execSQL(CREATE_TABLE_SHIRTS_GROUP);
        db.execSQL(CREATE_TABLE_SHIRTS);
        db.execSQL(CREATE_TABLE_STADIUM_GROUP);
        db.execSQL(CREATE_TABLE_STADIUM);
        db.execSQL(CREATE_TABLE_FORMATION);
        db.execSQL(CREATE_TABLE_TEAM);
        db.execSQL(CREATE_TABLE_PLAYER);
        db.execSQL(CREATE_TABLE_PLAYER_NAME);
        db.execSQL(CREATE_TABLE_TEAM_NAME);
        db.execSQL(CREATE_TABLE_PLAYER_CNT);
        db.execSQL(CREATE_TABLE_LEAGUE_DETAIL);
        db.execSQL(CREATE_TABLE_SHIRTS2);
        db.execSQL(CREATE_TABLE_STADIUM_GROUP2);
        db.execSQL(CREATE_TABLE_STADIUM2);
        db.execSQL(CREATE_TABLE_SHIRTS_IN_PITCH);
        db.execSQL(CREATE_TABLE_PLAYER2);
    }

    /**
     * Branches match exact version numbers and the first match wins; steps are not chained, except
     * that 1018 and 2000 reach 3001 through the 3000 branch and then the 3000-to-3001 step. A new
     * DATABASE_VERSION needs its own branch here, or it falls into the last branch, which drops
     * every table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only 1017 to 1018 lands here, and it recreates the player name table empty. Any other
        // old version going to 1018 reaches the last branch and loses every table.
        if (oldVersion == 1017 && newVersion == 1018) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYER_NAME);
            String CREATE_TABLE_PLAYER_NAME = "CREATE TABLE " + TABLE_PLAYER_NAME + "("
                    + TEAM_ID + " INTEGER," + PLAYER_NAME + " TEXT)";
            db.execSQL(CREATE_TABLE_PLAYER_NAME);
        } else if (newVersion == 2000) {
            // Any upgrade whose target is 2000 lands here, whatever the old version. These four
            // tables lose their rows and are rebuilt empty, while the other tables are kept.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEAGUE_DETAIL);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIRTS2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STADIUM_GROUP2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STADIUM2);

            String CREATE_TABLE_LEAGUE_DETAIL = "CREATE TABLE IF NOT EXISTS " + TABLE_LEAGUE_DETAIL + "("
                    + CLIENT_LEAGUE_DETAIL_ID + " INTEGER PRIMARY KEY," + LEAGUE_ID + " INTEGER," + LEAGUE_DETAIL_ID + " INTEGER,"
                    + ICON_PATH + " TEXT," + ICON_OVER_PATH + " TEXT)";

            String CREATE_TABLE_SHIRTS2 = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIRTS2 + "("
                    + CLIENT_SHIRTS_ID + " INTEGER PRIMARY KEY," + SHIRTS_ID + " INTEGER,"
                    + LEAGUE_DETAIL_ID + " INTEGER," + FIELD_PATH + " TEXT," + GK_PATH + " TEXT)";

            String CREATE_TABLE_STADIUM_GROUP2 = "CREATE TABLE IF NOT EXISTS " + TABLE_STADIUM_GROUP2 + "("
                    + CLIENT_STADIUM_GROUP_ID + " INTEGER PRIMARY KEY," + STADIUM_GROUP_ID + " INTEGER,"
                    + STADIUM_GROUP_NAME + " TEXT," + ICON_PATH + " TEXT," + ICON_OVER_PATH + " TEXT)";

            String CREATE_TABLE_STADIUM2 = "CREATE TABLE IF NOT EXISTS " + TABLE_STADIUM2 + "("
                    + CLIENT_STADIUM_ID + " INTEGER PRIMARY KEY," + STADIUM_ID + " INTEGER,"
                    + STADIUM_GROUP_ID + " INTEGER," + TITLE_COLOR + " TEXT," + NAME_COLOR + " TEXT,"
                    + NAV_COLOR + " TEXT," + NAV_BOTTOM_COLOR + " TEXT," + SHARE_COLOR + " TEXT,"
                    + SHARE_TXT_COLOR + " TEXT," + ABOARD_TYPE + " INTEGER," + ICON_COLOR + " TEXT,"
                    + LOGO_TYPE + " INTEGER," + ABOARD_TYPE2 + " INTEGER," + PIC_PATH + " TEXT)";

            db.execSQL(CREATE_TABLE_LEAGUE_DETAIL);
            db.execSQL(CREATE_TABLE_SHIRTS2);
            db.execSQL(CREATE_TABLE_STADIUM_GROUP2);
            db.execSQL(CREATE_TABLE_STADIUM2);
        } else if (newVersion == 3000 || (oldVersion == 1018 || oldVersion == 2000) && newVersion == 3001) {
            // Target 3000, and 3001 from 1018 or 2000, drops nothing and creates with IF NOT EXISTS,
            // so rows already in these tables survive. Only the tables that are missing get added.
            String CREATE_TABLE_LEAGUE_DETAIL = "CREATE TABLE IF NOT EXISTS " + TABLE_LEAGUE_DETAIL + "("
                    + CLIENT_LEAGUE_DETAIL_ID + " INTEGER PRIMARY KEY," + LEAGUE_ID + " INTEGER," + LEAGUE_DETAIL_ID + " INTEGER,"
                    + ICON_PATH + " TEXT," + ICON_OVER_PATH + " TEXT)";

            String CREATE_TABLE_SHIRTS2 = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIRTS2 + "("
                    + CLIENT_SHIRTS_ID + " INTEGER PRIMARY KEY," + SHIRTS_ID + " INTEGER,"
                    + LEAGUE_DETAIL_ID + " INTEGER," + FIELD_PATH + " TEXT," + GK_PATH + " TEXT)";

            String CREATE_TABLE_STADIUM_GROUP2 = "CREATE TABLE IF NOT EXISTS " + TABLE_STADIUM_GROUP2 + "("
                    + CLIENT_STADIUM_GROUP_ID + " INTEGER PRIMARY KEY," + STADIUM_GROUP_ID + " INTEGER,"
                    + STADIUM_GROUP_NAME + " TEXT," + ICON_PATH + " TEXT," + ICON_OVER_PATH + " TEXT)";

            String CREATE_TABLE_STADIUM2 = "CREATE TABLE IF NOT EXISTS " + TABLE_STADIUM2 + "("
                    + CLIENT_STADIUM_ID + " INTEGER PRIMARY KEY," + STADIUM_ID + " INTEGER,"
                    + STADIUM_GROUP_ID + " INTEGER," + TITLE_COLOR + " TEXT," + NAME_COLOR + " TEXT,"
                    + NAV_COLOR + " TEXT," + NAV_BOTTOM_COLOR + " TEXT," + SHARE_COLOR + " TEXT,"
                    + SHARE_TXT_COLOR + " TEXT," + ABOARD_TYPE + " INTEGER," + ICON_COLOR + " TEXT,"
                    + LOGO_TYPE + " INTEGER," + ABOARD_TYPE2 + " INTEGER," + PIC_PATH + " TEXT)";

            String CREATE_TABLE_SHIRTS_IN_PITCH = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIRTS_IN_PITCH + "("
                    + SHIRTS_IN_PITCH_ID + " INTEGER PRIMARY KEY," + LOCATION_ID + " INTEGER,"
                    + LOCATION_X + " INTEGER," + LOCATION_Y + " INTEGER," + TEAM_ID + " INTEGER,"
                    + PLAYER_ID + " INTEGER)";

            String CREATE_TABLE_PLAYER2 = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYER2 + "("
                    + PLAYER_ID + " INTEGER PRIMARY KEY," + TEAM_ID + " INTEGER,"
                    + PLAYER_NAME + " TEXT," + PLAYER_SUB_NAME + " TEXT,"
                    + CLIENT_SHIRTS_ID + " INTEGER," + PLAYER_STATUS_ID + " INTEGER)";

            db.execSQL(CREATE_TABLE_LEAGUE_DETAIL);
            db.execSQL(CREATE_TABLE_SHIRTS2);
            db.execSQL(CREATE_TABLE_STADIUM_GROUP2);
            db.execSQL(CREATE_TABLE_STADIUM2);
            db.execSQL(CREATE_TABLE_SHIRTS_IN_PITCH);
            db.execSQL(CREATE_TABLE_PLAYER2);
            // The recursive call passes 3000 as the old version. That fails this branch's test and
            // lands in the next one, so the list position column is added too: 1018 or 2000 to
            // 3001 runs both steps.
            if (newVersion == 3001) onUpgrade(db, 3000, newVersion);
        } else if (oldVersion == 3000 && newVersion == 3001) {

            // The query only reads column metadata: even on an empty table, the cursor reports the
            // table's column names.
            String q = "SELECT * FROM " + TABLE_TEAM;
            Cursor cursor = db.rawQuery(q, null);
            // getColumnIndex returns -1 when the column is absent, so a database that already has
            // it is left untouched, and the step can run twice safely.
            int listPositionColumnIndex = cursor.getColumnIndex("new_team_list_position_2");
            cursor.close();
            if (listPositionColumnIndex < 0) {
                // DEFAULT 0 gives every existing team list position 0. When lists sort by position
                // descending, those teams come after any team made current later.
                String alterQuery = "ALTER TABLE " + TABLE_TEAM + " ADD COLUMN " + "new_team_list_position_2" + " INTEGER DEFAULT 0";
                db.execSQL(alterQuery);
            }
        } else if (newVersion != 3001) {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIRTS_GROUP);
            // Reached when the target is not 3001 and no earlier branch matched. A jump to 3001
            // from any version other than 1018, 2000 or 3000 matches no branch and leaves the
            // schema as it was.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIRTS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STADIUM_GROUP);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STADIUM);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FORMATION);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEAM);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYER);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYER_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEAM_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYER_CNT);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEAGUE_DETAIL);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIRTS2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STADIUM_GROUP2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STADIUM2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIRTS_IN_PITCH);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYER2);
            // onCreate rebuilds the full current schema, so after this branch every table exists
            // but holds no rows.
            onCreate(db);
        }
    }

    /** NEW Shirts */

    public void createLeagueDetail(LeagueDetail leagueDetail, List<Shirts2> shirtsList) {
        // The first call for a league detail id inserts its row and all its shirts. Later calls
        // with the same id skip the detail row, and they touch shirts only when the id is -1.
        if (!isExistLeagueDetail(leagueDetail.getLeagueDetailId())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(LEAGUE_ID, leagueDetail.getLeagueId());
            values.put(LEAGUE_DETAIL_ID, leagueDetail.getLeagueDetailId());
            values.put(ICON_PATH, leagueDetail.getIconPath());
            values.put(ICON_OVER_PATH, leagueDetail.getIconOverPath());
            db.insert(TABLE_LEAGUE_DETAIL, null, values);

            // Shirts rows are inserted in list order, so their generated client shirts ids rise in
            // the same order.
            for (int i = 0; i < shirtsList.size(); i++) {
                Shirts2 shirts = shirtsList.get(i);
                // For league detail -1, the first entry's generated client id is also stored as
                // the default client shirts id. Example: in an empty table, entry 0 gets client id
                // 1 and becomes the default, while entries 1 and 2 get ids 2 and 3.
                if (leagueDetail.getLeagueDetailId() == -1 && i == 0) {
                    int default_client_shirts_id = createShirtsForDefaultClientShirtsId(shirts);
                    setDefaultClientShirtsId(default_client_shirts_id);
                } else {
                    createShirts2(shirts);
                }
            }
        } else {
            if (leagueDetail.getLeagueDetailId() == -1) { //-1的時候 更新shirts
                int count = getShirtsListSize(-1);
                if (count < 112) { //不足112个时才更新
                    // Each entry is inserted only when its field path is not stored yet, so
                    // repeating a list adds nothing. The count is checked once, before the loop:
                    // with 110 stored and 5 new paths, all 5 are added and the count reaches 115.
                    for (int i = 0; i < shirtsList.size(); i++) {
                        Shirts2 s = shirtsList.get(i);
                        createShirtsByFieldPath(s);
                    }
                }
            }
        }
    }

    /**
     * insert returns the new rowid, which is the client shirts id because that column is the
     * INTEGER PRIMARY KEY. On failure insert returns -1, the cast keeps it -1, and
     * createLeagueDetail would then store -1 as the default.
     */
    public int createShirtsForDefaultClientShirtsId(Shirts2 shirts) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SHIRTS_ID, shirts.getShirtsId());
        values.put(LEAGUE_DETAIL_ID, shirts.getLeagueDetailId());
        values.put(FIELD_PATH, shirts.getFieldPath());
        values.put(GK_PATH, shirts.getGkPath());
        int client_shirts_id = (int) db.insert(TABLE_SHIRTS2, null, values);

        return  client_shirts_id;
    }

    /**
     * Any client shirts id in the object is ignored; SQLite assigns a new one, and this method
     * discards it.
     */
    public void createShirts2(Shirts2 shirts) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SHIRTS_ID, shirts.getShirtsId());
        values.put(LEAGUE_DETAIL_ID, shirts.getLeagueDetailId());
        values.put(FIELD_PATH, shirts.getFieldPath());
        values.put(GK_PATH, shirts.getGkPath());
        db.insert(TABLE_SHIRTS2, null, values);
    }

    /**
     * Returns the client id of the first row with this shirts id; when several rows share it,
     * SQLite decides which is first. With no row, moveToFirst fails and getInt throws
     * CursorIndexOutOfBoundsException.
     */
    public int getClientShirtsIdByShirtsId(int shirts_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();

        String q = "SELECT * FROM " + TABLE_SHIRTS2
                + " WHERE " + SHIRTS_ID + " = " + shirts_id ;
        Cursor c = db.rawQuery(q, null);
        if (c != null) c.moveToFirst();

        int client_shirts_id = c.getInt(c.getColumnIndex(CLIENT_SHIRTS_ID));
        c.close();

        return client_shirts_id;
    }

    /**
     * The duplicate check uses the field path, not the shirts id, so two entries with the same
     * shirts id but different paths both get rows.
     */
    public void createShirtsByFieldPath(Shirts2 shirts) {
        if (!isExistShirts(shirts.getFieldPath())) {
            createShirts2(shirts);
        }
    }

    /**
     * The path is bound as a query argument. String.valueOf turns a null path into the text null,
     * so a null argument matches rows whose path is that text.
     */
    public boolean isExistShirts(String field_path) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_SHIRTS2
                + " WHERE " + FIELD_PATH + " = ?";
        Cursor c = db.rawQuery(q, new String[] { String.valueOf(field_path) });

        boolean is_exist = false;
        if (c.getCount() > 0) is_exist = true;
        c.close();

        return is_exist;
    }

    public void updateShirts2(Shirts2 shirts) {

    }

    /**
     * Builds one LeagueDetail per stored row in table order, with its league id, league detail id
     * and both icon paths.
     */
    public List<LeagueDetail> getLeagueDetailList() {
        List<LeagueDetail> leagueDetailList = new ArrayList<LeagueDetail>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_LEAGUE_DETAIL;
        Cursor c = db.rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                int league_id = c.getInt(c.getColumnIndex(LEAGUE_ID));
                int league_detail_id = c.getInt(c.getColumnIndex(LEAGUE_DETAIL_ID));
                String icon_path = c.getString(c.getColumnIndex(ICON_PATH));
                String icon_over_path = c.getString(c.getColumnIndex(ICON_OVER_PATH));

                LeagueDetail leagueDetail = new LeagueDetail();
                leagueDetail.setLeagueDetailForDatabase(league_id, league_detail_id, icon_path, icon_over_path);
                // League detail 0 is placed third, at index 2, whatever its place in the table. At
                // least two rows must already be in the list when its row is read; with fewer,
                // ArrayList.add throws IndexOutOfBoundsException.
                if (league_detail_id == 0) {
                    leagueDetailList.add(2, leagueDetail);
                } else {
                    leagueDetailList.add(leagueDetail);
                }

            } while (c.moveToNext());
        }

        c.close();

        return leagueDetailList;
    }

    /**
     * Each object gets the league detail id passed in rather than a value read from the row; an
     * empty list comes back when no row matches.
     */
    public List<Shirts2> getShirtsList2(int league_detail_id) {
        List<Shirts2> shirtsList = new ArrayList<Shirts2>();
        String query = "SELECT * FROM " + TABLE_SHIRTS2 + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor c = this.getReadableDatabase().rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                int client_shirts_id = c.getInt(c.getColumnIndex(CLIENT_SHIRTS_ID));
                int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
                String field_path = c.getString(c.getColumnIndex(FIELD_PATH));
                String gk_path = c.getString(c.getColumnIndex(GK_PATH));
                Shirts2 shirts = new Shirts2();
                shirts.setShirtsForDatabase(client_shirts_id, shirts_id, league_detail_id, field_path, gk_path);
                shirtsList.add(shirts);
            }
            while (c.moveToNext());
        }

        c.close();

        return shirtsList;
    }

    /**
     * Counts by fetching the matching rows and reading the cursor count; createLeagueDetail uses
     * it for the 112-row check on league detail -1.
     */
    public int getShirtsListSize(int league_detail_id) {
        String query = "SELECT * FROM " + TABLE_SHIRTS2 + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor c = this.getReadableDatabase().rawQuery(query, null);
        int count = c.getCount();

        c.close();

        return count;
    }

    /**
     * A direct hit returns the requested id with that row's fields; the fallback below runs only
     * on a miss.
     */
    public Shirts2 getShirtsByClientShirtsId(int client_shirts_id) {
        Shirts2 shirts = new Shirts2();
        String selectQuery = "SELECT * FROM " + TABLE_SHIRTS2 + " WHERE " + CLIENT_SHIRTS_ID + " = " + client_shirts_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) c.moveToFirst();

        if (c.getCount() < 1) {
            // When the client shirts id has no row, the preference default is used. A stored value
            // of 1 is also the unset default, so in that case the client shirts id of the first -1
            // shirts is taken instead, and that list must not be empty. The returned object carries
            // the substituted id.
            int default_client_shirts_id = getDefaultClientShirtsId();
            if (default_client_shirts_id == 1) {
                List<Shirts2> shirtsList = getShirtsList2(-1);
                Shirts2 s = shirtsList.get(0);
                client_shirts_id = s.getClientShirtsId();
            } else {
                client_shirts_id = default_client_shirts_id;
            }

            String query = "SELECT * FROM " + TABLE_SHIRTS2 + " WHERE " + CLIENT_SHIRTS_ID + " = ?";
            c.close();
            c = db.rawQuery(query, new String[]{String.valueOf(client_shirts_id)});
            if (c != null) c.moveToFirst();
        }

        // Reads whichever row the cursor now holds, the direct hit or the fallback. If the
        // fallback id has no row either, getInt throws CursorIndexOutOfBoundsException.
        int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
        int league_detail_id = c.getInt(c.getColumnIndex(LEAGUE_DETAIL_ID));
        String field_path = c.getString(c.getColumnIndex(FIELD_PATH));
        String gk_path = c.getString(c.getColumnIndex(GK_PATH));
        shirts.setShirtsForDatabase(client_shirts_id, shirts_id, league_detail_id, field_path, gk_path);
        c.close();

        return shirts;
    }

    /**
     * Checks by league detail id, the value createLeagueDetail uses to decide between a full
     * insert and a shirts top-up.
     */
    public boolean isExistLeagueDetail(int league_detail_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_LEAGUE_DETAIL + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor c = db.rawQuery(query, null);

        boolean isExist = false;
        if (c.getCount() > 0) {
            isExist = true;
        }
        c.close();

        return isExist;
    }

    /**
     * Deletes every shirts row of one league detail. Teams and players that stored those client
     * ids keep them, and getShirtsByClientShirtsId falls back to the default when asked for one.
     */
    public void clearShirtsList(int league_detail_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SHIRTS2, LEAGUE_DETAIL_ID + " = ?" ,
                new String[] { String.valueOf(league_detail_id) });
    }

    /** NEW Stadium */

    public void createStadiumGroup2(StadiumGroup2 stadiumGroup, List<Stadium2> stadiumList) {
        // A new group id inserts the group row and each stadium. For a stored id the group row
        // itself is not updated, so its name and icons stay as first stored.
        if (!isExistStadiumGroup(stadiumGroup.getStadiumGroupId())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STADIUM_GROUP_ID, stadiumGroup.getStadiumGroupId());
            values.put(STADIUM_GROUP_NAME, stadiumGroup.getStadiumGroupName());
            values.put(ICON_PATH, stadiumGroup.getIconPath());
            values.put(ICON_OVER_PATH, stadiumGroup.getIconOverPath());
            db.insert(TABLE_STADIUM_GROUP2, null, values);

            for (int i = 0; i < stadiumList.size(); i++) {
                Stadium2 stadium = stadiumList.get(i);
                createStadium2(stadium);
            }
        } else {
            // Stored stadiums are overwritten in place, pairing the i-th stored row with the i-th
            // incoming one. Stored rows past the end of the incoming list are left as they are.
            List<Stadium2> beforeList = getStadiumList2(stadiumGroup.getStadiumGroupId());
            for (int i = 0; i < beforeList.size() && i < stadiumList.size(); i++) {
                Stadium2 before = beforeList.get(i);
                int client_stadium_id = before.getClientStadiumId();
                Stadium2 updateStadium = stadiumList.get(i);
                updateStadium2(client_stadium_id, updateStadium);
            }

            // For group -1, at most one stadium is appended per call: the incoming entry whose
            // index equals the stored count, if the list has one. With 5 stored and 8 incoming,
            // this call adds entry 5, and the next two calls add entries 6 and 7.
            if (stadiumGroup.getStadiumGroupId() == -1 && beforeList.size() == 5 && stadiumList.size() > 5) {
                createStadium2(stadiumList.get(5));
            } else if (stadiumGroup.getStadiumGroupId() == -1 && beforeList.size() == 6 && stadiumList.size() > 6) {
                createStadium2(stadiumList.get(6));
            } else if (stadiumGroup.getStadiumGroupId() == -1 && beforeList.size() == 7 && stadiumList.size() > 7) {
                createStadium2(stadiumList.get(7));
            }
        }
    }

    /**
     * STADIUM_GROUP_ID comes from the Stadium2 object, not from the group passed to
     * createStadiumGroup2, so each stadium must already carry its group id.
     */
    public void createStadium2(Stadium2 stadium) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STADIUM_ID, stadium.getStadiumId());
        values.put(STADIUM_GROUP_ID, stadium.getStadiumGroupId());
        values.put(TITLE_COLOR, stadium.getTitleColor());
        values.put(NAME_COLOR, stadium.getNameColor());
        values.put(NAV_COLOR, stadium.getNavColor());
        values.put(NAV_BOTTOM_COLOR, stadium.getNavBottomColor());
        values.put(SHARE_COLOR, stadium.getShareColor());
        values.put(SHARE_TXT_COLOR, stadium.getShareTextColor());
        values.put(ABOARD_TYPE, stadium.getAboardType());
        values.put(ICON_COLOR, stadium.getIconColor());
        values.put(LOGO_TYPE, stadium.getLogoType());
        values.put(ABOARD_TYPE2, stadium.getAboardType2());
        values.put(PIC_PATH, stadium.getPicPath());

        db.insert(TABLE_STADIUM2, null, values);
    }

    /**
     * Matches by client stadium id and rewrites every field except STADIUM_GROUP_ID, so an update
     * cannot move a stadium to another group.
     */
    public void updateStadium2(int client_stadium_id, Stadium2 stadium) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STADIUM_ID, stadium.getStadiumId());
        values.put(TITLE_COLOR, stadium.getTitleColor());
        values.put(NAME_COLOR, stadium.getNameColor());
        values.put(NAV_COLOR, stadium.getNavColor());
        values.put(NAV_BOTTOM_COLOR, stadium.getNavBottomColor());
        values.put(SHARE_COLOR, stadium.getShareColor());
        values.put(SHARE_TXT_COLOR, stadium.getShareTextColor());
        values.put(ABOARD_TYPE, stadium.getAboardType());
        values.put(ICON_COLOR, stadium.getIconColor());
        values.put(LOGO_TYPE, stadium.getLogoType());
        values.put(ABOARD_TYPE2, stadium.getAboardType2());
        values.put(PIC_PATH, stadium.getPicPath());

        db.update(TABLE_STADIUM2, values, CLIENT_STADIUM_ID + " = ?", new String[] { String.valueOf(client_stadium_id) });
    }

    /**
     * Rows come in table order. Group -1 is moved to the front and group -2 to index 1, which
     * needs at least one entry in the list when -2 is read. Example: table order 3, -1, -2, 5
     * gives -1, -2, 3, 5.
     */
    public List<StadiumGroup2> getStadiumGroupList2() {
        List<StadiumGroup2> stadiumGroupList = new ArrayList<StadiumGroup2>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_STADIUM_GROUP2;

        Cursor c = db.rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                int stadium_group_id = c.getInt(c.getColumnIndex(STADIUM_GROUP_ID));
                String stadium_group_nm = c.getString(c.getColumnIndex(STADIUM_GROUP_NAME));
                String icon_path = c.getString(c.getColumnIndex(ICON_PATH));
                String icon_over_path = c.getString(c.getColumnIndex(ICON_OVER_PATH));

                StadiumGroup2 stadiumGroup = new StadiumGroup2();
                stadiumGroup.setStadiumGroupForDatabase(stadium_group_id, stadium_group_nm, icon_path, icon_over_path);
                if (stadium_group_id == -1) {
                    stadiumGroupList.add(0, stadiumGroup);
                } else if (stadium_group_id == -2) {
                    stadiumGroupList.add(1, stadiumGroup);
                } else {
                    stadiumGroupList.add(stadiumGroup);
                }

            }
            while (c.moveToNext());
        }

        c.close();

        return stadiumGroupList;
    }

    /**
     * Returns one group's stadiums in table order; createStadiumGroup2 relies on this order to
     * pair stored rows with incoming ones by index. Each object gets the group id passed in.
     */
    public List<Stadium2> getStadiumList2(int stadium_group_id) {
        List<Stadium2> stadiumList = new ArrayList<Stadium2>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_STADIUM2 + " WHERE " + STADIUM_GROUP_ID + " = " + stadium_group_id;

        Cursor c = db.rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                int client_stadium_id = c.getInt(c.getColumnIndex(CLIENT_STADIUM_ID));
                int stadium_id = c.getInt(c.getColumnIndex(STADIUM_ID));
                String title_color = c.getString(c.getColumnIndex(TITLE_COLOR));
                String name_color = c.getString(c.getColumnIndex(NAME_COLOR));
                String nav_color = c.getString(c.getColumnIndex(NAV_COLOR));
                String nav_bottom_color = c.getString(c.getColumnIndex(NAV_BOTTOM_COLOR));
                String share_color = c.getString(c.getColumnIndex(SHARE_COLOR));
                String share_txt_color = c.getString(c.getColumnIndex(SHARE_TXT_COLOR));
                int aboard_type = c.getInt(c.getColumnIndex(ABOARD_TYPE));
                String icon_color = c.getString(c.getColumnIndex(ICON_COLOR));
                int logo_type = c.getInt(c.getColumnIndex(LOGO_TYPE));
                int aboard_type2 = c.getInt(c.getColumnIndex(ABOARD_TYPE2));
                String pic_path = c.getString(c.getColumnIndex(PIC_PATH));
                Log.d("getStadiumList2", pic_path);

                Stadium2 stadium = new Stadium2();
                stadium.setStadiumForDatabase(client_stadium_id,stadium_id, title_color, name_color, nav_color,
                        nav_bottom_color, share_color, share_txt_color, aboard_type, icon_color, logo_type,
                        stadium_group_id, pic_path, aboard_type2);

                stadiumList.add(stadium);
            }
            while (c.moveToNext());
        }

        c.close();

        return stadiumList;
    }

    /**
     * The row must exist: with no match, getInt throws CursorIndexOutOfBoundsException.
     */
    public Stadium2 getStadiumByClientStadiumId(int client_stadium_id) {
        Stadium2 stadium = new Stadium2();
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM2 + " WHERE " + CLIENT_STADIUM_ID + " = " + client_stadium_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) c.moveToFirst();

        int stadium_id = c.getInt(c.getColumnIndex(STADIUM_ID));
        String title_color = c.getString(c.getColumnIndex(TITLE_COLOR));
        String name_color = c.getString(c.getColumnIndex(NAME_COLOR));
        String nav_color = c.getString(c.getColumnIndex(NAV_COLOR));
        String nav_bottom_color = c.getString(c.getColumnIndex(NAV_BOTTOM_COLOR));
        String share_color = c.getString(c.getColumnIndex(SHARE_COLOR));
        String share_txt_color = c.getString(c.getColumnIndex(SHARE_TXT_COLOR));
        int aboard_type = c.getInt(c.getColumnIndex(ABOARD_TYPE));
        String icon_color = c.getString(c.getColumnIndex(ICON_COLOR));
        int logo_type = c.getInt(c.getColumnIndex(LOGO_TYPE));
        int stadium_group_id = c.getInt(c.getColumnIndex(STADIUM_GROUP_ID));
        String pic_path = c.getString(c.getColumnIndex(PIC_PATH));
        int aboard_type2 = c.getInt(c.getColumnIndex(ABOARD_TYPE2));

        stadium.setStadiumForDatabase(client_stadium_id,stadium_id, title_color, name_color, nav_color,
                nav_bottom_color, share_color, share_txt_color, aboard_type, icon_color, logo_type,
                stadium_group_id, pic_path, aboard_type2);

        return stadium;
    }

    /**
     * Returns the client id of the first stadium with this picture path; with no match, getInt
     * throws.
     */
    public int getClientStadiumIdByPicPath(String pic_path) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_STADIUM2
                + " WHERE " + PIC_PATH + " = ?";
        Cursor c = db.rawQuery(q, new String[] { String.valueOf(pic_path) });
        if (c != null) c.moveToFirst();

        return c.getInt(c.getColumnIndex(CLIENT_STADIUM_ID));
    }

    /**
     * createStadiumGroup2 uses this test to choose between inserting a group and updating its
     * stadiums.
     */
    public boolean isExistStadiumGroup(int stadium_group_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_STADIUM_GROUP2 + " WHERE " + STADIUM_GROUP_ID + " = " + stadium_group_id;
        Cursor c = db.rawQuery(query, null);

        boolean is_exist = false;
        if (c.getCount() > 0) {
            is_exist = true;
        }

        c.close();

        return is_exist;
    }

    /** NEW Team */

    public void createTeam(EventCup cup, Team team, List<Player> playerList) {
        // Inserts the team, makes it current, and passes the cup and team to
        // NewDatabaseHandler.createCreatedEventTeam. It then stores the players, and those with a
        // location also get a pitch slot.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEAM_NAME, team.getTeamName());
        values.put(TEAM_SUB_NAME, team.getTeamSubName());
        values.put(SHIRTS_ID, team.getClientShirtsId());
        values.put(STADIUM_ID, team.getStadiumId());
        values.put(FORMATION_ID, team.getFormationId());
        values.put(PLAYER_CNT_ID, team.getPlayerCntId());
        values.put(IS_GK, team.getIsGk());

        // insert returns the new rowid, which is the team id since TEAM_ID is the INTEGER PRIMARY
        // KEY; the value is -1 if the insert fails.
        int team_id = (int) db.insert(TABLE_TEAM, null, values);

        int[] xList;
        int[] yList;

        // Player count id 1 means the formation's coordinates are used; any other id takes the
        // coordinates of that player count layout. Both arrays have 11 entries.
        if (team.getPlayerCntId() != 1) {
            PlayerCnt p = getPlayerCnt(team.getPlayerCntId());
            xList = p.getXList();
            yList = p.getYList();
        } else {
            Formation f = getFormation(team.getFormationId());
            xList = f.getXList();
            yList = f.getYList();
        }

        // setCurrentTeamId also raises the position counter and writes it to this team, so the new
        // team has the highest list position so far.
        setCurrentTeamId(team_id);
        // The generated id is copied into the Team before createCreatedEventTeam receives it, so
        // that call sees the stored team id.
        team.setTeamId(team_id);
        NewDatabaseHandler new_db = AppController.getNewDb();
        new_db.createCreatedEventTeam(cup, team);

        for (int i = 0; i < playerList.size(); i++) {
            Player player = playerList.get(i);
            int l_id = player.getLocationId();
            // Location 0 marks a bench player with no slot. Locations 1 to 11 are 1-based:
            // location 4 becomes slot index 3 and takes xList[3] and yList[3]. Values above 11 run
            // past the arrays and throw ArrayIndexOutOfBoundsException.
            if (l_id == 0) {
                createPlayer(playerList.get(i), team_id);
            } else {
                int shirts_in_pitch = 0;
                int location_id = l_id - 1;
                int location_x = xList[location_id];
                int location_y = yList[location_id];
                int player_id = 0;

                // The slot is stored first, with player 0. createPlayer then inserts the player
                // and writes its new id into that slot.
                ShirtsInPitch sip = new ShirtsInPitch();
                sip.setShirtsInPitch(shirts_in_pitch, location_id, location_x, location_y, team_id, player_id);
                int sip_id = createShirtsInPitch(sip);
                createPlayer(team_id, sip_id, playerList.get(i));
            }

        }
    }

    /**
     * Same steps as the overload above, without the event cup call; here the Team object does not
     * receive the generated id.
     */
    public void createTeam(Team team, List<Player> playerList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEAM_NAME, team.getTeamName());
        values.put(TEAM_SUB_NAME, team.getTeamSubName());
        values.put(SHIRTS_ID, team.getClientShirtsId());
        values.put(STADIUM_ID, team.getStadiumId());
        values.put(FORMATION_ID, team.getFormationId());
        values.put(PLAYER_CNT_ID, team.getPlayerCntId());
        values.put(IS_GK, team.getIsGk());

        int team_id = (int) db.insert(TABLE_TEAM, null, values);

        int[] xList;
        int[] yList;

        if (team.getPlayerCntId() != 1) {
            PlayerCnt p = getPlayerCnt(team.getPlayerCntId());
            xList = p.getXList();
            yList = p.getYList();
        } else {
            Formation f = getFormation(team.getFormationId());
            xList = f.getXList();
            yList = f.getYList();
        }

        setCurrentTeamId(team_id);

        for (int i = 0; i < playerList.size(); i++) {
            Player player = playerList.get(i);
            int l_id = player.getLocationId();
            if (l_id == 0) {
                createPlayer(playerList.get(i), team_id);
            } else {
                int shirts_in_pitch = 0;
                int location_id = l_id - 1;
                int location_x = xList[location_id];
                int location_y = yList[location_id];
                int player_id = 0;

                ShirtsInPitch sip = new ShirtsInPitch();
                sip.setShirtsInPitch(shirts_in_pitch, location_id, location_x, location_y, team_id, player_id);
                int sip_id = createShirtsInPitch(sip);
                createPlayer(team_id, sip_id, playerList.get(i));
            }

        }
    }

    /**
     * Inserts a team only when its id is not stored, otherwise delegates to updateTeam2. A new
     * team gets all 11 slots, empty, unlike createTeam, which makes slots only for placed players.
     */
    public void createTeam2(Team team) {
        if (!isExistTeam(team.getTeamId())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TEAM_NAME, team.getTeamName());
            values.put(TEAM_SUB_NAME, team.getTeamSubName());
            values.put(SHIRTS_ID, team.getClientShirtsId());
            values.put(STADIUM_ID, team.getStadiumId());
            // Ids of 0 become 1 before the insert, and the Team object itself is changed, so the
            // caller sees the substituted ids. With player count 1, the formation's coordinates
            // are used below.
            if (team.getFormationId() == 0) {
                team.setFormationId(1);
            }
            if (team.getPlayerCntId() == 0) {
                team.setPlayerCntId(1);
            }
            values.put(FORMATION_ID, team.getFormationId());
            values.put(PLAYER_CNT_ID, team.getPlayerCntId());
            values.put(IS_GK, team.getIsGk());

            int team_id = (int) db.insert(TABLE_TEAM, null, values);

            int[] xList;
            int[] yList;

            if (team.getPlayerCntId() != 1) {
                PlayerCnt p = getPlayerCnt(team.getPlayerCntId());
                xList = p.getXList();
                yList = p.getYList();
            } else {
                Formation f = getFormation(team.getFormationId());
                xList = f.getXList();
                yList = f.getYList();
            }

            setCurrentTeamId(team_id);

            // Exactly 11 slots, with location ids 0 to 10, are created, each with player 0. The
            // layout arrays from getFormation and getPlayerCnt have 11 entries, matching this
            // bound.
            for (int i = 0; i < 11; i++) {
                int shirts_in_pitch = 0;
                int location_id = i;
                int location_x = xList[i];
                int location_y = yList[i];
                int player_id = 0;

                ShirtsInPitch sip = new ShirtsInPitch();
                sip.setShirtsInPitch(shirts_in_pitch, location_id, location_x, location_y, team_id, player_id);
                createShirtsInPitch(sip);
            }
        } else {
            updateTeam2(team);
        }


    }

    /**
     * True when a team row with this id exists; createTeam2 uses it to choose between insert and
     * update.
     */
    public boolean isExistTeam(int team_id) {
        String countQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE " + TEAM_ID + " = " + team_id;
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = c.getCount();

        boolean exist = false;
        if (count > 0) {
            exist = true;
        }

        c.close();

        return exist;
    }

    /**
     * True when at least one team row exists.
     */
    public boolean isExistTeam() {
        String countQuery = "SELECT * FROM " + TABLE_TEAM;
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = c.getCount();

        boolean exist = false;
        if (count > 0) {
            exist = true;
        }

        c.close();

        return exist;
    }

    /**
     * Name, sub name, shirts, stadium and goalkeeper flag are overwritten. Formation and player
     * count ids are written only when nonzero, so 0 keeps the stored value.
     */
    public void updateTeam2(Team team) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEAM_NAME, team.getTeamName());
        values.put(TEAM_SUB_NAME, team.getTeamSubName());
        values.put(SHIRTS_ID, team.getClientShirtsId());
        values.put(STADIUM_ID, team.getStadiumId());

        if (team.getFormationId() != 0) {
            values.put(FORMATION_ID, team.getFormationId());
        }

        if (team.getPlayerCntId() != 0) {
            values.put(PLAYER_CNT_ID, team.getPlayerCntId());
        }

        values.put(IS_GK, team.getIsGk());

        db.update(TABLE_TEAM, values, TEAM_ID + " = ?", new String[] { String.valueOf(team.getTeamId()) });

        List<ShirtsInPitch> sipList;

        // With player count 1, every slot moves to the formation's coordinates and keeps its
        // player; formation 0 skips this branch.
        if (team.getPlayerCntId() == 1 && team.getFormationId() != 0) { // Select Formation
            Formation formation = getFormation(team.getFormationId());
            sipList = getShirtsInPitchList(team.getTeamId());

            for (int i = 0; i < sipList.size(); i++) {
                ShirtsInPitch sip = sipList.get(i);
                int loc_x = formation.getXList()[sip.getLocationId()];
                int loc_y = formation.getYList()[sip.getLocationId()];
                sip.setLocationX(loc_x);
                sip.setLocationY(loc_y);
                updateShirtsInPitchSetLocation(sip);
            }
        } else if (team.getPlayerCntId() != 0) { // Select Player Cnt
            // Reached with any nonzero player count other than 1, or with player count 1 and
            // formation 0; in that second case, layout 1 of the player count table is used.
            PlayerCnt p = getPlayerCnt(team.getPlayerCntId());

            sipList = getShirtsInPitchList(team.getTeamId());

            for (int i = 0; i < sipList.size(); i++) {
                ShirtsInPitch sip = sipList.get(i);
                int loc_x = p.getXList()[sip.getLocationId()];
                int loc_y = p.getYList()[sip.getLocationId()];
                sip.setLocationX(loc_x);
                sip.setLocationY(loc_y);
                updateShirtsInPitchSetLocation(sip);

                // Slots past the chosen player count keep their new coordinates but lose their
                // player. With a count of 7, the slots at location 7 to 10 are set to player 0.
                if (sip.getLocationId() >= p.getPlayerCntCnt()) {
                    updateShirtsInPitchSetPlayer(sip.getShirtsInPitchId(), 0);
                }
            }
        } else if (team.getFormationId() != 0) { // Edit Formation
            // Reached only when the player count id is 0 and the formation id is not; when both
            // ids are 0, no slot moves.
            Formation formation = getFormation(team.getFormationId());
            sipList = getShirtsInPitchList(team.getTeamId());

            for (int i = 0; i < sipList.size(); i++) {
                ShirtsInPitch sip = sipList.get(i);
                int loc_x = formation.getXList()[sip.getLocationId()];
                int loc_y = formation.getYList()[sip.getLocationId()];
                sip.setLocationX(loc_x);
                sip.setLocationY(loc_y);
                updateShirtsInPitchSetLocation(sip);
            }
        }
    }

    /**
     * Works on the current team from preferences: the team's shirts column and every player of
     * that team get the same client shirts id, with one update per player.
     */
    public void updateTeamSetShirtsId(int client_shirts_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SHIRTS_ID, client_shirts_id);
        db.update(TABLE_TEAM, values, TEAM_ID + " = ?", new String[] { String.valueOf(getCurrentTeamId()) });

        List<Player> playerList = getPlayerList(getCurrentTeamId());
        for (int i = 0; i < playerList.size(); i++) {
            Player player = playerList.get(i);
            player.setClientShirtsId(client_shirts_id);
            updatePlayer(player);
        }
    }

    /**
     * Returns true when the removed team was the only one, and the stored current team id is then
     * left as it was. Otherwise the first remaining team becomes current. In both cases the team's
     * players and slots are deleted afterwards.
     */
    public boolean deleteTeam(int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        boolean is_last_team = false;

        // The count is taken before the delete, so 1 means the table is empty afterwards when
        // team_id is that one team.
        if (getTeamCount() == 1) {
            is_last_team = true;
            db.delete(TABLE_TEAM, TEAM_ID + " = ?" ,
                    new String[] { String.valueOf(team_id) });
        } else {
            db.delete(TABLE_TEAM, TEAM_ID + " = ?" ,
                    new String[] { String.valueOf(team_id) });

            String selectQuery = "SELECT * FROM " + TABLE_TEAM;
            Cursor c = db.rawQuery(selectQuery, null);
            // With more than one team before the delete, at least one row is left here, so
            // moveToFirst finds the team that becomes current; SQLite decides which row comes
            // first.
            c.moveToFirst();

            setCurrentTeamId(c.getInt(c.getColumnIndex(TEAM_ID)));
            c.close();
        }

        deletePlayerList(team_id);
        deleteShirtsInPitch(team_id);

        return is_last_team;
    }

    public int getTeamCount() {
        String countQuery = "SELECT * FROM " + TABLE_TEAM;
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = c.getCount();

        c.close();

        return count;
    }

    /**
     * Copies every player of the given team into the current team. Zeroing the id makes
     * createPlayer insert a new row rather than update the source player. Copies go to the bench,
     * with no slot.
     */
    public void importPlayerList(int team_id) {
       List<Player> playerList = getPlayerList(team_id);

        int current_team_id = getCurrentTeamId();

        for (int i = 0; i < playerList.size(); i++) {
            Player player = playerList.get(i);
            player.setPlayerId(0);
            player.setTeamId(current_team_id);
            createPlayer(player);
        }
    }

    /**
     * Insert-or-update keyed on the player id. The insert takes the team id from the player
     * object, and the update leaves the stored team id unchanged.
     */
    public void createPlayer(Player player) {
        if (!isExistPlayer(player.getPlayerId())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TEAM_ID, player.getTeamId());
            values.put(PLAYER_NAME, player.getPlayerName());
            values.put(PLAYER_SUB_NAME, player.getPlayerSubName());
            values.put(CLIENT_SHIRTS_ID, player.getClientShirtsId());
            values.put(PLAYER_STATUS_ID, player.getPlayerStatusId());
            db.insert(TABLE_PLAYER2, null, values);
        } else {
            updatePlayer(player);
        }
    }

    /**
     * Inserts unconditionally, using the team id from the argument, and returns the new player id,
     * or -1 on failure.
     */
    public int createPlayer(Player player, int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEAM_ID, team_id);
        values.put(PLAYER_NAME, player.getPlayerName());
        values.put(PLAYER_SUB_NAME, player.getPlayerSubName());
        values.put(CLIENT_SHIRTS_ID, player.getClientShirtsId());
        values.put(PLAYER_STATUS_ID, player.getPlayerStatusId());
        int player_id = (int) db.insert(TABLE_PLAYER2, null, values);

        return player_id;
    }

    /**
     * Insert-or-update like createPlayer(Player), but it also links slot sip_id to the player: to
     * the new id after an insert, or to the existing id after an update.
     */
    public void createPlayer(int team_id, int sip_id, Player player) {
        if (!isExistPlayer(player.getPlayerId())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TEAM_ID, team_id);
            values.put(PLAYER_NAME, player.getPlayerName());
            values.put(PLAYER_SUB_NAME, player.getPlayerSubName());
            values.put(CLIENT_SHIRTS_ID, player.getClientShirtsId());
            values.put(PLAYER_STATUS_ID, player.getPlayerStatusId());
            int player_id = (int) db.insert(TABLE_PLAYER2, null, values);

            updateShirtsInPitchSetPlayer(sip_id, player_id);
        } else {
            updatePlayer(sip_id, player);
        }

    }

    /**
     * Same as the overload above, except that the team id comes from the player object instead of
     * an argument.
     */
    public void createPlayer(int sip_id, Player player) {
        if (!isExistPlayer(player.getPlayerId())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TEAM_ID,  player.getTeamId());
            values.put(PLAYER_NAME, player.getPlayerName());
            values.put(PLAYER_SUB_NAME, player.getPlayerSubName());
            values.put(CLIENT_SHIRTS_ID, player.getClientShirtsId());
            values.put(PLAYER_STATUS_ID, player.getPlayerStatusId());
            int player_id = (int) db.insert(TABLE_PLAYER2, null, values);

            updateShirtsInPitchSetPlayer(sip_id, player_id);
        } else {
            updatePlayer(sip_id, player);
        }
    }

    /**
     * Matches on player id and rewrites name, sub name, shirts and status; the team id and any
     * slot link stay unchanged.
     */
    public void updatePlayer(Player player) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PLAYER_NAME, player.getPlayerName());
        values.put(PLAYER_SUB_NAME, player.getPlayerSubName());
        values.put(CLIENT_SHIRTS_ID, player.getClientShirtsId());
        values.put(PLAYER_STATUS_ID, player.getPlayerStatusId());

        db.update(TABLE_PLAYER2, values, PLAYER_ID + " = ? ", new String[] { String.valueOf(player.getPlayerId()) });
    }

    /**
     * After the row update, the slot is pointed at this player; a player already in another slot
     * is not removed from it here.
     */
    public void updatePlayer(int sip_id, Player player) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PLAYER_NAME, player.getPlayerName());
        values.put(PLAYER_SUB_NAME, player.getPlayerSubName());
        values.put(CLIENT_SHIRTS_ID, player.getClientShirtsId());
        values.put(PLAYER_STATUS_ID, player.getPlayerStatusId());
        db.update(TABLE_PLAYER2, values, PLAYER_ID + " = ? ", new String[] { String.valueOf(player.getPlayerId()) });

        updateShirtsInPitchSetPlayer(sip_id, player.getPlayerId());
    }

    /**
     * Builds the team's players from TABLE_PLAYER2, flags those found in one of the team's slots
     * as on the pitch, and sorts the list by name.
     */
    public List<Player> getPlayerList(int team_id) {
        List<ShirtsInPitch> shirtsInPitchList = getShirtsInPitchList(team_id);
        List<Player> playerList = new ArrayList<Player>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_PLAYER2 + " WHERE " + TEAM_ID + " = " + team_id;

        Cursor c = db.rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                int player_id = c.getInt(c.getColumnIndex(PLAYER_ID));
                String player_name = c.getString(c.getColumnIndex(PLAYER_NAME));
                String player_sub_name = c.getString(c.getColumnIndex(PLAYER_SUB_NAME));
                int client_shirts_id = c.getInt(c.getColumnIndex(CLIENT_SHIRTS_ID));
                int player_status_id = c.getInt(c.getColumnIndex(PLAYER_STATUS_ID));

                Player player = new Player();
                player.setPlayer(player_id, team_id, player_name, player_sub_name, client_shirts_id, player_status_id);

                // Each player is compared with every slot of the team, and a player id found in
                // any slot marks the player as on the pitch; the cost grows with players times
                // slots.
                for (int i = 0; i < shirtsInPitchList.size(); i++) {
                    ShirtsInPitch sip = shirtsInPitchList.get(i);
                    if (player_id == sip.player_id) {
                        player.setIsInPitch(true);
                        break;
                    }
                }

                playerList.add(player);
            }
            while (c.moveToNext());
        }

        // Sorting happens after all rows are read, so the result does not depend on the table's
        // row order.
        Collections.sort(playerList, playerComparator);
        c.close();

        return playerList;
    }

    /**
     * Orders players by name with locale-sensitive Collator rules instead of String.compareTo, so
     * case and accents sort as the default locale expects.
     */
    private static final Comparator<Player> playerComparator = new Comparator<Player>() {

        // The Collator is taken once, when the class is initialised, so it follows the default
        // locale of that moment.
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(Player object1, Player object2) {
            return collator.compare(object1.getPlayerName(), object2.getPlayerName());
        }
    };

    /**
     * Same as getPlayerList with one player id left out. Every player is still checked against the
     * full slot list, including the excluded player's slot.
     */
    public List<Player> getPlayerListWithoutCurrentPlayer(int team_id, int current_player_id) {
        List<ShirtsInPitch> shirtsInPitchList = getShirtsInPitchList(team_id);
        List<Player> playerList = new ArrayList<Player>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_PLAYER2 + " WHERE " + TEAM_ID + " = " + team_id;

        Cursor c = db.rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                int player_id = c.getInt(c.getColumnIndex(PLAYER_ID));

                if (player_id != current_player_id) {
                    String player_name = c.getString(c.getColumnIndex(PLAYER_NAME));
                    String player_sub_name = c.getString(c.getColumnIndex(PLAYER_SUB_NAME));
                    int client_shirts_id = c.getInt(c.getColumnIndex(CLIENT_SHIRTS_ID));
                    int player_status_id = c.getInt(c.getColumnIndex(PLAYER_STATUS_ID));

                    Player player = new Player();
                    player.setPlayer(player_id, team_id, player_name, player_sub_name, client_shirts_id, player_status_id);

                    for (int i = 0; i < shirtsInPitchList.size(); i++) {
                        ShirtsInPitch sip = shirtsInPitchList.get(i);
                        if (player_id == sip.player_id) {
                            player.setIsInPitch(true);
                            break;
                        }
                    }

                    playerList.add(player);
                }
            }
            while (c.moveToNext());
        }

        Collections.sort(playerList, playerComparator);
        c.close();

        return playerList;
    }

    /**
     * Returns the team's slotted players in the order SQLite yields slot rows, skipping empty
     * slots with player 0. Unlike getPlayerList, it neither sorts by name nor sets the in-pitch
     * flag, and each player costs one extra query.
     */
    public List<Player> getPlayerListInPitch(int team_id) {
        List<Player> playerList = new ArrayList<Player>();
        String selectQuery = "SELECT * FROM " + TABLE_SHIRTS_IN_PITCH + " WHERE " + TEAM_ID + " = " + team_id;
        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                int player_id = c.getInt(c.getColumnIndex(PLAYER_ID));

                if (player_id != 0) {
                    Player player = getPlayer(player_id);
                    playerList.add(player);
                }
            }
            while (c.moveToNext());
        }

        c.close();

        return playerList;
    }

    /**
     * The row must exist: with no match, getInt throws CursorIndexOutOfBoundsException. The
     * in-pitch flag is not set here.
     */
    public Player getPlayer(int player_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_PLAYER2 + " WHERE " + PLAYER_ID + " = " + player_id;
        Cursor c = db.rawQuery(query, null);
        if (c != null) c.moveToFirst();

        int team_id = c.getInt(c.getColumnIndex(TEAM_ID));
        String player_name = c.getString(c.getColumnIndex(PLAYER_NAME));
        String player_sub_name = c.getString(c.getColumnIndex(PLAYER_SUB_NAME));
        int client_shirts_id = c.getInt(c.getColumnIndex(CLIENT_SHIRTS_ID));
        int player_status_id = c.getInt(c.getColumnIndex(PLAYER_STATUS_ID));

        Player player = new Player();
        player.setPlayer(player_id, team_id, player_name, player_sub_name, client_shirts_id, player_status_id);
        c.close();

        return player;
    }

    /**
     * Removes the player row, then clears every slot that referenced it, so those slots are
     * emptied rather than deleted.
     */
    public void deletePlayer(int player_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_PLAYER2, PLAYER_ID + " = ?" ,
                new String[] { String.valueOf(player_id) });
        clearPlayerId(player_id);
    }

    /**
     * Deletes only the team's player rows, and slots keep their player ids; that is why deleteTeam
     * calls deleteShirtsInPitch right after.
     */
    public void deletePlayerList(int team_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_PLAYER2, TEAM_ID + " = ?",
                new String[] { String.valueOf(team_id) });
    }

    /**
     * Generated player ids start at 1, so id 0 matches no row; callers rely on this to force an
     * insert by zeroing the id.
     */
    public boolean isExistPlayer(int player_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_PLAYER2 + " WHERE " + PLAYER_ID + " = " + player_id;
        Cursor c = db.rawQuery(query, null);
        boolean is_exist = false;
        if (c.getCount() > 0) {
            is_exist = true;
        }
        c.close();

        return is_exist;
    }

    /**
     * The shirts in pitch id inside the object is ignored. SQLite assigns one, which is returned,
     * or -1 if the insert fails.
     */
    public int createShirtsInPitch(ShirtsInPitch sip) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, sip.getLocationId());
        values.put(LOCATION_X, sip.getLocationX());
        values.put(LOCATION_Y, sip.getLocationY());
        values.put(TEAM_ID, sip.getTeamId());
        values.put(PLAYER_ID, sip.getPlayerId());
        int sip_id = (int) db.insert(TABLE_SHIRTS_IN_PITCH, null, values);
        return sip_id;
    }

    /**
     * Points one slot at a player; player id 0 empties the slot without deleting it.
     */
    public void updateShirtsInPitchSetPlayer(int sip_id, int player_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PLAYER_ID, player_id);

        db.update(TABLE_SHIRTS_IN_PITCH, values, SHIRTS_IN_PITCH_ID + " = ? ", new String[] { String.valueOf(sip_id) });
    }

    /**
     * Matches on player id across every team, so any slot holding this player becomes empty.
     */
    public void clearPlayerId(int player_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PLAYER_ID, 0);

        db.update(TABLE_SHIRTS_IN_PITCH, values, PLAYER_ID + " = ?", new String[] { "" + player_id });

    }

    /**
     * Writes only the coordinates; the slot's location id and player stay as stored.
     */
    public void updateShirtsInPitchSetLocation(ShirtsInPitch sip) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LOCATION_X, sip.getLocationX());
        values.put(LOCATION_Y, sip.getLocationY());

        db.update(TABLE_SHIRTS_IN_PITCH, values, SHIRTS_IN_PITCH_ID + " = ? ", new String[] { String.valueOf(sip.getShirtsInPitchId()) });
    }

    public List<ShirtsInPitch> getShirtsInPitchList(int team_id) {
        List<ShirtsInPitch> shirtsInPitchList = new ArrayList<ShirtsInPitch>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Rows come in location order. A team made by createTeam has rows only for its occupied
        // slots, so list index i need not be location i; updateTeam2 pairs each slot with the
        // coordinate at its own location id.
        String query = "SELECT * FROM " + TABLE_SHIRTS_IN_PITCH + " WHERE " + TEAM_ID + " = " + team_id + " ORDER BY " + LOCATION_ID + " ASC";

        Cursor c = db.rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                int shirts_in_pitch_id = c.getInt(c.getColumnIndex(SHIRTS_IN_PITCH_ID));
                int location_id = c.getInt(c.getColumnIndex(LOCATION_ID));
                int location_x = c.getInt(c.getColumnIndex(LOCATION_X));
                int location_y = c.getInt(c.getColumnIndex(LOCATION_Y));
                int player_id = c.getInt(c.getColumnIndex(PLAYER_ID));

                ShirtsInPitch sip = new ShirtsInPitch();
                sip.setShirtsInPitch(shirts_in_pitch_id, location_id, location_x, location_y, team_id, player_id);
                shirtsInPitchList.add(sip);
            }
            while (c.moveToNext());
        }

        c.close();

        return shirtsInPitchList;
    }

    /**
     * The row must exist: with no match, getInt throws CursorIndexOutOfBoundsException.
     */
    public ShirtsInPitch getShirtsInPitch(int sip_id) {
        ShirtsInPitch sip = new ShirtsInPitch();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_SHIRTS_IN_PITCH + " WHERE " + SHIRTS_IN_PITCH_ID + " = " + sip_id;

        Cursor c = db.rawQuery(query, null);

        if (c != null) c.moveToFirst();

        int shirts_in_pitch_id = c.getInt(c.getColumnIndex(SHIRTS_IN_PITCH_ID));
        int location_id = c.getInt(c.getColumnIndex(LOCATION_ID));
        int location_x = c.getInt(c.getColumnIndex(LOCATION_X));
        int location_y = c.getInt(c.getColumnIndex(LOCATION_Y));
        int team_id = c.getInt(c.getColumnIndex(TEAM_ID));
        int player_id = c.getInt(c.getColumnIndex(PLAYER_ID));

        sip.setShirtsInPitch(shirts_in_pitch_id, location_id, location_x, location_y, team_id, player_id);

        return sip;
    }

    /**
     * Removes every slot of the team, occupied or empty.
     */
    public void deleteShirtsInPitch(int team_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SHIRTS_IN_PITCH, TEAM_ID + " = ?",
                new String[] { String.valueOf(team_id) });
    }

    /** OLD Stadium */

    public boolean isDefaultStadiumGroup() {
        // Looks in the old stadium group table for a group whose trimmed name equals this fixed
        // name; one or more matches count as true.
        String group_name = "stadium_basic";

        String countQuery = "SELECT * FROM " + TABLE_STADIUM_GROUP + " WHERE TRIM(" + STADIUM_GROUP_NAME + ") = '" + group_name.trim() + "'";
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = c.getCount();

        boolean is_default = false;
        if (count > 0) {
            is_default = true;
        }

        c.close();

        return is_default;
    }

    /**
     * Old stadium tables: the generated group id links each inserted stadium to the new group,
     * whatever group id the Stadium objects carry.
     */
    public void createStadiumGroup(StadiumGroup stadiumGroup, List<Stadium> stadiumList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STADIUM_GROUP_NAME, stadiumGroup.getStadiumGroupName());
        values.put(STADIUM_GROUP_PATH, stadiumGroup.getStadiumGroupPath());
        values.put(STADIUM_STORE_ID, stadiumGroup.getStadiumStoreId());

        int stadium_group_id = (int) db.insert(TABLE_STADIUM_GROUP, null, values);

        for (int i = 0; i < stadiumList.size(); i++) {
            Stadium stadium = stadiumList.get(i);
            createStadium(stadium_group_id, stadium);
        }

    }

    /**
     * STADIUM_ID is left to SQLite, so any id inside the Stadium object is ignored.
     */
    public void createStadium(int stadium_group_id, Stadium stadium) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STADIUM_GROUP_ID, stadium_group_id);
        values.put(STADIUM_PATH, stadium.getStadiumPath());

        db.insert(TABLE_STADIUM, null, values);
    }

    /**
     * Returns every old stadium group in table order, with name and path.
     */
    public List<StadiumGroup> getStadiumGroupList() {
        List<StadiumGroup> stadiumGroupList = new ArrayList<StadiumGroup>();
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM_GROUP;

        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int stadium_group_id = c.getInt(c.getColumnIndex(STADIUM_GROUP_ID));
                String stadium_group_name = c.getString(c.getColumnIndex(STADIUM_GROUP_NAME));
                String stadium_group_path = c.getString(c.getColumnIndex(STADIUM_GROUP_PATH));

                StadiumGroup stadiumGroup = new StadiumGroup();
                stadiumGroup.setStadiumGroup(stadium_group_id, stadium_group_name, stadium_group_path);
                stadiumGroupList.add(stadiumGroup);
            }
            while (c.moveToNext());
        }

        c.close();

        return stadiumGroupList;
    }

    /**
     * Returns one old group's stadiums in table order; each object gets the group id passed in.
     */
    public List<Stadium> getStadiumList(int stadium_group_id) {
        List<Stadium> stadiumList = new ArrayList<Stadium>();
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM + " WHERE "
                + STADIUM_GROUP_ID + " = " + stadium_group_id;

        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int stadium_id = c.getInt(c.getColumnIndex(STADIUM_ID));
                String stadium_path = c.getString(c.getColumnIndex(STADIUM_PATH));

                Stadium stadium = new Stadium();
                stadium.setStadium(stadium_id, stadium_group_id, stadium_path);
                stadiumList.add(stadium);
            }
            while (c.moveToNext());
        }

        c.close();

        return stadiumList;
    }

    /**
     * The row must exist: with no match, getInt throws CursorIndexOutOfBoundsException.
     */
    public Stadium getStadium(int stadium_id) {
        Stadium stadium = new Stadium();
        String selectQuery = "SELECT * FROM " + TABLE_STADIUM + " WHERE "
                + STADIUM_ID + " = " + stadium_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) c.moveToFirst();

        int stadium_group_id = c.getInt(c.getColumnIndex(STADIUM_GROUP_ID));
        String stadium_path = c.getString(c.getColumnIndex(STADIUM_PATH));
        stadium.setStadium(stadium_id, stadium_group_id, stadium_path);

        return stadium;
    }

    /** OLD Shirts */

    public boolean isDefaultShirtsGroup() {
        // Counts rows whose trimmed name is either of the two fixed names, and is true only for
        // exactly two matches. One of each gives 2 and true, as do two rows of one name; a third
        // match gives 3 and false.
        String color_group_name = "color";
        String bibs_group_name = "bibs";

        String countQuery = "SELECT * FROM " + TABLE_SHIRTS_GROUP + " WHERE TRIM(" + SHIRTS_GROUP_NAME + ") = '" + color_group_name.trim() + "'"
                + " OR TRIM(" + SHIRTS_GROUP_NAME + ") = '" + bibs_group_name.trim() + "'";
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = c.getCount();

        boolean is_default = false;
        if (count == 2) {
            is_default = true;
        }

        c.close();

        return is_default;
    }

    /**
     * True when at least one old shirts group carries this league detail id.
     */
    public boolean existShirtsGroup(int league_detail_id) {
        String countQuery = "SELECT * FROM " + TABLE_SHIRTS_GROUP + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = c.getCount();

        boolean exist = false;
        if (count > 0) {
            exist = true;
        }

        c.close();

        return exist;
    }

    /**
     * When a group is already stored for this league detail, a nonzero league id replaces it
     * through removeShirtsGroup, while league id 0 adds another group row for the same league
     * detail. Without one, the group and its shirts are inserted.
     */
    public void createShirtsGroup(ShirtsGroup shirtsGroup, List<Shirts> shirtsList) {
        if (existShirtsGroup(shirtsGroup.getLeagueDetailId())) {
            if (shirtsGroup.getLeagueId() != 0) {
                removeShirtsGroup(shirtsGroup, shirtsList);
            } else { // insert 시
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(SHIRTS_GROUP_NAME, shirtsGroup.getShirtsGroupName());
                values.put(SHIRTS_GROUP_PATH, shirtsGroup.getShirtsGroupPath());
                values.put(LEAGUE_ID, shirtsGroup.getLeagueId());
                values.put(LEAGUE_DETAIL_ID, shirtsGroup.getLeagueDetailId());

                int shirts_group_id = (int) db.insert(TABLE_SHIRTS_GROUP, null, values);

                for (int i = 0; i < shirtsList.size(); i++) {
                    Shirts shirts = shirtsList.get(i);
                    createShirts(shirts_group_id, shirts);
                }
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(SHIRTS_GROUP_NAME, shirtsGroup.getShirtsGroupName());
            values.put(SHIRTS_GROUP_PATH, shirtsGroup.getShirtsGroupPath());
            values.put(LEAGUE_ID, shirtsGroup.getLeagueId());
            values.put(LEAGUE_DETAIL_ID, shirtsGroup.getLeagueDetailId());

            int shirts_group_id = (int) db.insert(TABLE_SHIRTS_GROUP, null, values);

            for (int i = 0; i < shirtsList.size(); i++) {
                Shirts shirts = shirtsList.get(i);
                createShirts(shirts_group_id, shirts);
            }
        }

    }

    /**
     * These three methods drop old tables outright. onCreate runs only for a new database file, so
     * a later query on a dropped table fails until the table exists again.
     */
    public void dropShirtsGroup() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIRTS_GROUP);
    }

    public void dropStadiumGroup() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STADIUM_GROUP);
    }

    public void dropPlayer() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYER);
    }

    /**
     * Deletes the shirts of the first group found for this league detail, then every group row of
     * that league detail, then inserts the new group and its shirts under a fresh group id.
     */
    public void removeShirtsGroup(ShirtsGroup shirtsGroup, List<Shirts> shirtsList) {
        SQLiteDatabase db = this.getWritableDatabase();
        int old_shirts_group_id = getShirtsGroupIdByLeagueDetailId(shirtsGroup.getLeagueDetailId());

        db.delete(TABLE_SHIRTS, SHIRTS_GROUP_ID + " = ?" ,
                new String[] { String.valueOf(old_shirts_group_id) });
        db.delete(TABLE_SHIRTS_GROUP, LEAGUE_DETAIL_ID + " = ?" ,
                new String[] { String.valueOf(shirtsGroup.getLeagueDetailId()) });

        ContentValues values = new ContentValues();
        values.put(SHIRTS_GROUP_NAME, shirtsGroup.getShirtsGroupName());
        values.put(SHIRTS_GROUP_PATH, shirtsGroup.getShirtsGroupPath());
        values.put(LEAGUE_ID, shirtsGroup.getLeagueId());
        values.put(LEAGUE_DETAIL_ID, shirtsGroup.getLeagueDetailId());

        int shirts_group_id = (int) db.insert(TABLE_SHIRTS_GROUP, null, values);

        for (int i = 0; i < shirtsList.size(); i++) {
            Shirts shirts = shirtsList.get(i);
            createShirts(shirts_group_id, shirts);
        }
    }

    /**
     * Returns the group id of the first matching row; with no match, getInt throws
     * CursorIndexOutOfBoundsException.
     */
    public int getShirtsGroupIdByLeagueDetailId(int league_detail_id) {
        String q = "SELECT * FROM " + TABLE_SHIRTS_GROUP
                + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor c = this.getReadableDatabase().rawQuery(q, null);
        if (c != null) c.moveToFirst();

        return c.getInt(c.getColumnIndex(SHIRTS_GROUP_ID));
    }

    /**
     * The group id comes from the argument, and the shirts id is generated; the object's own
     * shirts and group ids are not stored.
     */
    public void createShirts(int shirts_group_id, Shirts shirts) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SHIRTS_GROUP_ID, shirts_group_id);
        values.put(SERVER_SHIRTS_ID, shirts.getServerShirtsId());
        values.put(SHIRTS_PATH, shirts.getShirtsPath());

        db.insert(TABLE_SHIRTS, null, values);
    }

    /**
     * Falls back to the first row of TABLE_SHIRTS2 when the client id is unknown; if that table is
     * empty too, getInt throws.
     */
    public int getLeagueDetailIdByClientShirtsId(int client_shirts_id) {

        String q = "SELECT * FROM " + TABLE_SHIRTS2
                        + " WHERE " + CLIENT_SHIRTS_ID + " = " + client_shirts_id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(q, null);
        if (c != null) c.moveToFirst();

        if (c.getCount() == 0) {
            String query = "SELECT * FROM " + TABLE_SHIRTS2;
            c = db.rawQuery(query, null);
            if (c != null) c.moveToFirst();
        }

        return c.getInt(c.getColumnIndex(LEAGUE_DETAIL_ID));
    }

    /**
     * Returns every old shirts group in table order, each with its league detail id set.
     */
    public List<ShirtsGroup> getShirtsGroupList() {
        List<ShirtsGroup> shirtsGroupList = new ArrayList<ShirtsGroup>();
        String selectQuery = "SELECT * FROM " + TABLE_SHIRTS_GROUP;

        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int shirts_group_id = c.getInt(c.getColumnIndex(SHIRTS_GROUP_ID));
                String shirts_group_name = c.getString(c.getColumnIndex(SHIRTS_GROUP_NAME));
                String shirts_group_path = c.getString(c.getColumnIndex(SHIRTS_GROUP_PATH));
                int league_detail_id = c.getInt(c.getColumnIndex(LEAGUE_DETAIL_ID));

                ShirtsGroup shirtsGroup = new ShirtsGroup();
                shirtsGroup.setShirtsGroupForList(shirts_group_id, shirts_group_name, shirts_group_path);
                shirtsGroup.setLeagueDetailId(league_detail_id);
                shirtsGroupList.add(shirtsGroup);
            }
            while (c.moveToNext());
        }

        c.close();

        return shirtsGroupList;
    }

    /**
     * Returns one old group's shirts in table order; each object gets the group id passed in.
     */
    public List<Shirts> getShirtsList(int shirts_group_id) {
        List<Shirts> shirtsList = new ArrayList<Shirts>();
        String selectQuery = "SELECT * FROM " + TABLE_SHIRTS + " WHERE "
                + SHIRTS_GROUP_ID + " = " + shirts_group_id;

        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
                int server_shirts_id = c.getInt(c.getColumnIndex(SERVER_SHIRTS_ID));
                String shirts_path = c.getString(c.getColumnIndex(SHIRTS_PATH));

                Shirts shirts = new Shirts();
                shirts.setShirts(shirts_id, server_shirts_id, shirts_group_id, shirts_path);
                shirtsList.add(shirts);
            }
            while (c.moveToNext());
        }

        c.close();

        return shirtsList;
    }

    /**
     * On a miss, falls back to the first shirts of old group 1, and the returned object carries
     * that shirts id; group 1 must then hold at least one shirts, or get(0) throws.
     */
    public Shirts getShirts(int shirts_id) {
        Shirts shirts = new Shirts();
        String selectQuery = "SELECT * FROM " + TABLE_SHIRTS + " WHERE "
                + SHIRTS_ID + " = " + shirts_id;

        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (c != null) c.moveToFirst();

        if (c.getCount() < 1) {
            List<Shirts> shirtsList = getShirtsList(1);
            Shirts shirts_first = shirtsList.get(0);
            shirts_id = shirts_first.getShirtsId();

            String query = "SELECT * FROM " + TABLE_SHIRTS + " WHERE "
                    + SHIRTS_ID + " = " + shirts_id;
            c.close();
            c = this.getReadableDatabase().rawQuery(query, null);
            if (c != null) c.moveToFirst();
        }

        int shirts_group_id = c.getInt(c.getColumnIndex(SHIRTS_GROUP_ID));
        int server_shirts_id = c.getInt(c.getColumnIndex(SERVER_SHIRTS_ID));
        String shirts_path = c.getString(c.getColumnIndex(SHIRTS_PATH));
        shirts.setShirts(shirts_id, server_shirts_id, shirts_group_id, shirts_path);
        c.close();

        return shirts;
    }

    /** OLD formation */

    public boolean existPlayerCnt(String player_cnt_name) {
        // Trims both the stored and the given name before comparing, so a name with extra spaces
        // counts as an existing one.
        String countQuery = "SELECT * FROM " + TABLE_PLAYER_CNT + " WHERE TRIM(" + PLAYER_CNT_NAME + ") = ?";
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, new String[] { player_cnt_name.trim() });
        int count = c.getCount();

        boolean exist = false;
        if (count > 0) {
            exist = true;
        }

        c.close();

        return exist;
    }

    /**
     * Clears the table before inserting, so the stored layouts become the new list minus names
     * repeated within it. Without AUTOINCREMENT, the emptied table hands out rowids from 1 again,
     * so the first layout gets id 1, which createTeam and updateTeam2 read as formation mode.
     */
    public void createPlayerCntList(List<PlayerCnt> playerCntList) {
        removePlayerCntList();
        for (int i = 0; i < playerCntList.size(); i++) {
            createPlayerCnt(playerCntList.get(i));
        }
    }

    /**
     * Skips a name already stored. The coordinates fill the numbered columns from 1 up to the
     * array length, so arrays of 11 entries fill every slot.
     */
    public void createPlayerCnt(PlayerCnt playerCnt) {

        if (!existPlayerCnt(playerCnt.getPlayerCntName())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(PLAYER_CNT_NAME, playerCnt.getPlayerCntName());
            values.put(PLAYER_CNT_CNT, playerCnt.getPlayerCntCnt());

            for (int i = 0; i < playerCnt.getXList().length; i++) {
                values.put(PLAYER_CNT_X + Integer.toString(i + 1), playerCnt.getXList()[i]);
                values.put(PLAYER_CNT_Y + Integer.toString(i + 1), playerCnt.getYList()[i]);
            }

            db.insert(TABLE_PLAYER_CNT, null, values);
        }

    }

    /**
     * Returns layouts without coordinates: both coordinate arrays are passed as null, so callers
     * needing positions use getPlayerCnt.
     */
    public List<PlayerCnt> getPlayerCntList() {

        List<PlayerCnt> playerCntList = new ArrayList<PlayerCnt>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_PLAYER_CNT;

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int player_cnt_id = c.getInt(c.getColumnIndex(PLAYER_CNT_ID));
                String player_cnt_name = c.getString(c.getColumnIndex(PLAYER_CNT_NAME));
                int player_cnt_cnt = c.getInt(c.getColumnIndex(PLAYER_CNT_CNT));

                PlayerCnt playerCnt = new PlayerCnt(player_cnt_id, player_cnt_name, player_cnt_cnt, null, null);
                playerCntList.add(playerCnt);

            }
            while (c.moveToNext());
        }

        c.close();

        return playerCntList;
    }

    /**
     * Builds 11-entry coordinate arrays from the numbered columns, and a column stored as NULL
     * reads as 0. With no matching row, getString throws CursorIndexOutOfBoundsException.
     */
    public PlayerCnt getPlayerCnt(int player_cnt_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_PLAYER_CNT + " WHERE "
                + PLAYER_CNT_ID + " = " + player_cnt_id;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) c.moveToFirst();

        String player_cnt_name = c.getString(c.getColumnIndex(PLAYER_CNT_NAME));
        int player_cnt_cnt = c.getInt(c.getColumnIndex(PLAYER_CNT_CNT));
        int[] xList = new int[11];
        int[] yList = new int[11];
        for (int i = 0; i < xList.length; i++) {
            xList[i] = c.getInt(c.getColumnIndex(PLAYER_CNT_X + Integer.toString(i + 1)));
            yList[i] = c.getInt(c.getColumnIndex(PLAYER_CNT_Y + Integer.toString(i + 1)));
        }
        PlayerCnt playerCnt = new PlayerCnt(player_cnt_id, player_cnt_name, player_cnt_cnt, xList, yList);
        c.close();

        return playerCnt;
    }

    /**
     * Deletes every layout row. Teams keep their player count ids, which may refer to a different
     * layout after createPlayerCntList refills the table.
     */
    public void removePlayerCntList() {
        SQLiteDatabase db = this.getWritableDatabase();

        String deleteQuery = "DELETE FROM " + TABLE_PLAYER_CNT;
        db.execSQL(deleteQuery);
    }

    /**
     * Same trimmed-name check as existPlayerCnt, on the formation table.
     */
    public boolean existFormation(String formation_name) {
        String countQuery = "SELECT * FROM " + TABLE_FORMATION + " WHERE TRIM(" + FORMATION_NAME + ") = ?";
        Cursor c = this.getReadableDatabase().rawQuery(countQuery, new String[] { formation_name.trim() });
        int count = c.getCount();

        boolean exist = false;
        if (count > 0) {
            exist = true;
        }

        c.close();

        return exist;
    }

    /**
     * The loop runs only while the new-formation flag is unset; after the first run, later calls
     * change nothing, even with a different list.
     */
    public void createFormationList(List<Formation> formationList) {
        if (!isNewFormation()) {
            for (int i = 0; i < formationList.size(); i++) {
                createFormation(formationList.get(i));
            }
            setIsNewFormation();
        }

    }

    /**
     * Rewrites only the coordinates of the row whose name equals the given one; the name and id
     * stay.
     */
    public void updateFormation(Formation f) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v = new ContentValues();
        for (int i = 0; i < f.getXList().length; i++) {
            v.put(FORMATION_X + Integer.toString(i + 1), f.getXList()[i]);
            v.put(FORMATION_Y + Integer.toString(i + 1), f.getYList()[i]);
        }

        db.update(TABLE_FORMATION, v, FORMATION_NAME + " = ?" ,
                new String[] { f.getFormationName() });

    }

    /**
     * Inserts a new name or updates the coordinates of an existing one. Only an insert of the name
     * 4-1-4-1 sets the default formation id, so updating that formation keeps the stored default.
     */
    public void createFormation(Formation f) {

        if (!existFormation(f.getFormationName())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FORMATION_NAME, f.getFormationName());

            for (int i = 0; i < f.getXList().length; i++) {
                values.put(FORMATION_X + Integer.toString(i + 1), f.getXList()[i]);
                values.put(FORMATION_Y + Integer.toString(i + 1), f.getYList()[i]);
            }

            int formation_id = (int) db.insert(TABLE_FORMATION, null, values);
            if (f.getFormationName().equals("4-1-4-1")) {
                setDefaultFormationId(formation_id);
            }
        } else {
            updateFormation(f);
        }
    }

    /**
     * Returns formations sorted by name, without coordinates; getFormation gives the full layout.
     */
    public List<Formation> getFormationList() {

        List<Formation> formationList = new ArrayList<Formation>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_FORMATION + " ORDER BY "  + FORMATION_NAME + " ASC";

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int formation_id = c.getInt(c.getColumnIndex(FORMATION_ID));
                String formation_name = c.getString(c.getColumnIndex(FORMATION_NAME));

                Formation f = new Formation(formation_id, formation_name, null, null);
                formationList.add(f);

            }
            while (c.moveToNext());
        }

        c.close();

        return formationList;
    }

    /**
     * Same layout read as getPlayerCnt, on the formation table; the row must exist, or getString
     * throws.
     */
    public Formation getFormation(int formation_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_FORMATION + " WHERE "
                + FORMATION_ID + " = " + formation_id;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) c.moveToFirst();

        String formation_name = c.getString(c.getColumnIndex(FORMATION_NAME));
        int[] xList = new int[11];
        int[] yList = new int[11];
        for (int i = 0; i < xList.length; i++) {
            xList[i] = c.getInt(c.getColumnIndex(FORMATION_X + Integer.toString(i + 1)));
            yList[i] = c.getInt(c.getColumnIndex(FORMATION_Y + Integer.toString(i + 1)));
        }
        Formation f = new Formation(formation_id, formation_name, xList, yList);
        c.close();

        return f;
    }

    /**
     * Looks up by exact name, with no trimming, and requires a match; when names repeat, the first
     * row wins.
     */
    public Formation getFormationByName(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_FORMATION + " WHERE " + FORMATION_NAME + " = ?";
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });
        if (c != null) c.moveToFirst();

        int formation_id = c.getInt(c.getColumnIndex(FORMATION_ID));
        String formation_name = c.getString(c.getColumnIndex(FORMATION_NAME));
        int[] xList = new int[11];
        int[] yList = new int[11];
        for (int i = 0; i < xList.length; i++) {
            xList[i] = c.getInt(c.getColumnIndex(FORMATION_X + Integer.toString(i + 1)));
            yList[i] = c.getInt(c.getColumnIndex(FORMATION_Y + Integer.toString(i + 1)));
        }

        c.close();
        return new Formation(formation_id, formation_name, xList, yList);
    }

    /**
     * Returns the id of the first formation with this exact name; with none, getInt throws.
     */
    public int getFormationIdByFormationName(String name) {
        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_FORMATION + " WHERE " + FORMATION_NAME + " = ?";
        Cursor c = db.rawQuery(q, new String[] { String.valueOf(name) });
        if (c != null) c.moveToFirst();

        int formation_id = c.getInt(c.getColumnIndex(FORMATION_ID));

        c.close();

        return formation_id;
    }

    /* save team name */

    public void createTeamName(String team_name) {
        // Keeps duplicates out by loading every stored name and testing with List.contains, an
        // exact, case-sensitive comparison.
        List<String> teamNameList = getTeamNameList();
        if (!teamNameList.contains(team_name)) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TEAM_NAME, team_name);
            db.insert(TABLE_TEAM_NAME, null, values);
        }
    }

    /**
     * Returns all stored team names in table order.
     */
    public ArrayList<String> getTeamNameList() {
        ArrayList<String> teamNameList = new ArrayList<String>();
        String q = "SELECT * FROM " + TABLE_TEAM_NAME;

        Cursor c = this.getReadableDatabase().rawQuery(q, null);

        if (c.moveToFirst()) {
            do {
                String team_name = c.getString(c.getColumnIndex(TEAM_NAME));
                teamNameList.add(team_name);
            }
            while (c.moveToNext());
        }

        c.close();

        return teamNameList;
    }

    /**
     * Deletes every row with exactly this name.
     */
    public void removeTeamName(String team_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TEAM_NAME, TEAM_NAME + " = ?" ,
                new String[] { String.valueOf(team_name) });
    }

    /** OLD team */

    public void updateTeamPosition(int current_team_id, int current_team_position) {
        // Writes the given list position into one team row; setCurrentTeamId calls it with the
        // freshly raised counter.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEAM_LIST_POSITION, current_team_position);
        db.update(TABLE_TEAM, values, TEAM_ID + " = ?", new String[] { String.valueOf(current_team_id) });
    }

    /**
     * Changes the stadium of the current team from preferences only.
     */
    public void updateTeamStadium(int stadium_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STADIUM_ID, stadium_id);
        db.update(TABLE_TEAM, values, TEAM_ID + " = ?", new String[] { String.valueOf(getCurrentTeamId()) });
    }

    /**
     * Returns every team in table order; the goalkeeper flag is true for any nonzero value.
     */
    public List<Team> getTeamList() {
        List<Team> teamList = new ArrayList<Team>();
        String selectQuery = "SELECT * FROM " + TABLE_TEAM;
        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int team_id = c.getInt(c.getColumnIndex(TEAM_ID));
                String team_name = c.getString(c.getColumnIndex(TEAM_NAME));
                String team_sub_name = c.getString(c.getColumnIndex(TEAM_SUB_NAME));
                int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
                int stadium_id = c.getInt(c.getColumnIndex(STADIUM_ID));
                int formation_id = c.getInt(c.getColumnIndex(FORMATION_ID));
                int player_cnt_id = c.getInt(c.getColumnIndex(PLAYER_CNT_ID));
                int gk = c.getInt(c.getColumnIndex(IS_GK));
                boolean is_gk = true;
                if (gk ==0) is_gk = false;

                Team team = new Team(team_id, team_name, team_sub_name, shirts_id, stadium_id, formation_id, player_cnt_id, is_gk);
                teamList.add(team);
            }
            while (c.moveToNext());
        }

        c.close();

        return teamList;
    }

    /**
     * getCurrentTeamId is read from preferences once per row, and the list position is not loaded
     * into these Team objects.
     */
    public List<Team> getTeamListWithoutCurrentTeam() {
        List<Team> teamList = new ArrayList<Team>();
        String selectQuery = "SELECT * FROM " + TABLE_TEAM;

        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int team_id = c.getInt(c.getColumnIndex(TEAM_ID));

                if (team_id != getCurrentTeamId()) {
                    String team_name = c.getString(c.getColumnIndex(TEAM_NAME));
                    String team_sub_name = c.getString(c.getColumnIndex(TEAM_SUB_NAME));
                    int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
                    int stadium_id = c.getInt(c.getColumnIndex(STADIUM_ID));
                    int formation_id = c.getInt(c.getColumnIndex(FORMATION_ID));
                    int player_cnt_id = c.getInt(c.getColumnIndex(PLAYER_CNT_ID));
                    int gk = c.getInt(c.getColumnIndex(IS_GK));
                    boolean is_gk = true;
                    if (gk ==0) is_gk = false;

                    Team team = new Team(team_id, team_name, team_sub_name, shirts_id, stadium_id, formation_id, player_cnt_id, is_gk);
                    teamList.add(team);
                }


            }
            while (c.moveToNext());
        }

        c.close();

        return teamList;
    }

    /**
     * Sorted by list position from high to low, so teams made current more recently come first.
     * Rows with equal positions, such as upgraded teams at 0, come in an order SQLite chooses.
     */
    public List<Team> getTeamListWithOutCurrentTeamVersionTwo() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Team> teamList = new ArrayList<Team>();
        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " ORDER BY " + TEAM_LIST_POSITION + " DESC";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                int team_id = c.getInt(c.getColumnIndex(TEAM_ID));
                if (team_id != getCurrentTeamId()) {
                    String team_name = c.getString(c.getColumnIndex(TEAM_NAME));
                    String team_sub_name = c.getString(c.getColumnIndex(TEAM_SUB_NAME));
                    int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
                    int stadium_id = c.getInt(c.getColumnIndex(STADIUM_ID));
                    int formation_id = c.getInt(c.getColumnIndex(FORMATION_ID));
                    int player_cnt_id = c.getInt(c.getColumnIndex(PLAYER_CNT_ID));
                    int gk = c.getInt(c.getColumnIndex(IS_GK));
                    int team_list_position = c.getInt(c.getColumnIndex(TEAM_LIST_POSITION));
                    boolean is_gk = true;
                    if (gk ==0) is_gk = false;

                    Team team = new Team(team_id, team_name, team_sub_name, shirts_id, stadium_id, formation_id, player_cnt_id, is_gk);
                    team.setTeamListPosition(team_list_position);
                    teamList.add(team);
                }
            }
            while (c.moveToNext());
        }

        c.close();

        return teamList;
    }

    /**
     * An unknown id falls back to the first team row, yet the returned Team still carries the
     * requested id; with no teams at all, getString throws.
     */
    public Team getTeam(int team_id) {
        String selectQuery = "SELECT * FROM " + TABLE_TEAM + " WHERE " + TEAM_ID + " = " + team_id;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) c.moveToFirst();

        if (c.getCount() == 0) {
            String q = "SELECT * FROM " + TABLE_TEAM;
            c.close();
            c = db.rawQuery(q, null);
            if (c != null) c.moveToFirst();
        }

        String team_name = c.getString(c.getColumnIndex(TEAM_NAME));
        String team_sub_name = c.getString(c.getColumnIndex(TEAM_SUB_NAME));
        int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
        int stadium_id = c.getInt(c.getColumnIndex(STADIUM_ID));
        int formation_id = c.getInt(c.getColumnIndex(FORMATION_ID));
        int player_cnt_id = c.getInt(c.getColumnIndex(PLAYER_CNT_ID));
        // Only the value 1 reads as a goalkeeper here, unlike getTeamList, which accepts any
        // nonzero value.
        boolean is_gk = false;
        int gk = c.getInt(c.getColumnIndex(IS_GK));
        if (gk == 1) is_gk = true;
        c.close();

        return new Team(team_id, team_name, team_sub_name, shirts_id, stadium_id, formation_id, player_cnt_id, is_gk);
    }

    /**
     * Returns null, not an empty list, when the team has no rows in the old player table, so
     * callers must test for null.
     */
    public List<OldPlayer> getOldPlayerList(int team_id) {
        List<OldPlayer> playerList = new ArrayList<OldPlayer>();
        String selectQuery = "SELECT * FROM " + TABLE_PLAYER + " WHERE " + TEAM_ID + " = " + team_id;
        Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

        if (c.getCount() == 0) {
            playerList = null;
        } else {
            if (c.moveToFirst()) {
                do {
                    int player_id = c.getInt(c.getColumnIndex(PLAYER_ID));
                    String player_name = c.getString(c.getColumnIndex(PLAYER_NAME));
                    String player_sub_name = c.getString(c.getColumnIndex(PLAYER_SUB_NAME));
                    int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
                    int loc_id = c.getInt(c.getColumnIndex(LOCATION_ID));
                    int loc_x = c.getInt(c.getColumnIndex(LOCATION_X));
                    int loc_y = c.getInt(c.getColumnIndex(LOCATION_Y));

                    OldPlayer player = new OldPlayer();
                    player.setOldPlayer(player_id, team_id, player_name, player_sub_name, shirts_id, loc_id, loc_x, loc_y);
                    playerList.add(player);
                }
                while (c.moveToNext());
            }
        }

        c.close();
        return playerList;
    }

    /**
     * createFormationList sets this flag after its first run; it reads false until then.
     */
    public boolean isNewFormation() {
        return pref.getBoolean(IS_NEW_FORMATION, false);
    }

    public void setIsNewFormation() {
        editor.putBoolean(IS_NEW_FORMATION,true);
        editor.commit();
    }

    public boolean isExistColorShirts() {
        return pref.getBoolean(IS_EXIST_SHIRTS, false);
    }

    public void setExistColorShirts() {
        editor.putBoolean(IS_EXIST_SHIRTS,true);
        editor.commit();
    }

    /**
     * createLeagueDetail stores this for the first shirts of league detail -1, and
     * getShirtsByClientShirtsId falls back to it.
     */
    public void setDefaultClientShirtsId(int client_shirts_id) {

        editor.putInt(DEFAULT_CLIENT_SHIRTS_ID, client_shirts_id);
        editor.commit();
    }

    /**
     * Returns 1 when nothing is stored; getShirtsByClientShirtsId treats 1 as unset and uses the
     * first shirts of league detail -1 instead.
     */
    public int getDefaultClientShirtsId() {
        return pref.getInt(DEFAULT_CLIENT_SHIRTS_ID, 1);
    }

    /**
     * Stores false, so getIsFirstClick reads true only before the first call.
     */
    public void setIsFirstClick() {
        editor.putBoolean(IS_FIRST_CLICK, false);
        editor.commit();
    }

    public boolean getIsFirstClick() {
        return pref.getBoolean(IS_FIRST_CLICK, true);
    }

    public void setIsFirstConnect() {
        editor.putBoolean(IS_FIRST_CONNECT, false);
        editor.commit();
    }

    public boolean getIsFirstConnect() {
        return pref.getBoolean(IS_FIRST_CONNECT, true);
    }

    public void setIsSecondConnect() {
        editor.putBoolean(IS_SECOND_CONNECT, false);
        editor.commit();
    }

    public boolean getIsSecondConnect() {
        return pref.getBoolean(IS_SECOND_CONNECT, true);
    }

    public void setIsThirdConnect() {
        editor.putBoolean(IS_THIRD_CONNECT, false);
        editor.commit();
    }

    public boolean getIsThirdConnect() {
        return pref.getBoolean(IS_THIRD_CONNECT, true);
    }

    /**
     * Stores the current wall-clock time in milliseconds since the epoch; the second and third
     * setters below work the same way.
     */
    public void setFirstConnectTime() {
        editor.putLong(FIRST_CONNECT_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public long getFirstConnectTime() {
        return pref.getLong(FIRST_CONNECT_TIME, 0);
    }

    public void setSecondConnectTime() {
        editor.putLong(SECOND_CONNECT_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public long getSecondConnectTime() {
        return pref.getLong(SECOND_CONNECT_TIME, 0);
    }

    public void setThirdConnectTime() {
        editor.putLong(THIRD_CONNECT_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public long getThirdConnectTime() {
        return pref.getLong(THIRD_CONNECT_TIME, 0);
    }


    /**
     * Maps the type code to its function key and marks it known. This method and the three after
     * it share the same chain of comparisons, so a new type must be added to all four.
     */
    public void setKnowFunction(int type) {
        String functionName = "";
        if (type == TYPE_CHANGE_STADIUM)
            functionName = CHANGE_STADIUM_FUNCTION;
        else if (type == TYPE_CHANGE_UNIFORM)
            functionName = CHANGE_UNIFORM_FUNCTION;
        else if (type == TYPE_DOWNLOAD)
            functionName = DOWNLOAD_FUNCTION;
        else if (type == TYPE_MOVE)
            functionName = MOVE_FUNCTION;
        else if (type == TYPE_PHOTO_MAIN)
            functionName = PHOTO_FUNCTION_MAIN;
        else if (type == TYPE_PHOTO_PLAYER)
            functionName = PHOTO_FUNCTION_PLAYER;
        else if (type == TYPE_SHARE_MAIN)
            functionName = SHARE_FUNCTION_MAIN;
        else if (type == TYPE_SHARE_VERSUS)
            functionName = SHARE_FUNCTION_VERSUS;
        else if (type == TYPE_SQUAD)
            functionName = SQUAD_FUNCTION;
        else if (type == TYPE_VERSUS)
            functionName = VERSUS_FUNCTION;

        editor.putBoolean(functionName, true);
        editor.commit();
    }

    /**
     * Returns the flag as it was and marks it known, so the first call for a type returns false
     * and every later call returns true.
     */
    public boolean getKnowFunction(int type) {
        String functionName = "";
        if (type == TYPE_CHANGE_STADIUM)
            functionName = CHANGE_STADIUM_FUNCTION;
        else if (type == TYPE_CHANGE_UNIFORM)
            functionName = CHANGE_UNIFORM_FUNCTION;
        else if (type == TYPE_DOWNLOAD)
            functionName = DOWNLOAD_FUNCTION;
        else if (type == TYPE_MOVE)
            functionName = MOVE_FUNCTION;
        else if (type == TYPE_PHOTO_MAIN)
            functionName = PHOTO_FUNCTION_MAIN;
        else if (type == TYPE_PHOTO_PLAYER)
            functionName = PHOTO_FUNCTION_PLAYER;
        else if (type == TYPE_SHARE_MAIN)
            functionName = SHARE_FUNCTION_MAIN;
        else if (type == TYPE_SHARE_VERSUS)
            functionName = SHARE_FUNCTION_VERSUS;
        else if (type == TYPE_SQUAD)
            functionName = SQUAD_FUNCTION;
        else if (type == TYPE_VERSUS)
            functionName = VERSUS_FUNCTION;

        boolean is_know_function = pref.getBoolean(functionName, false);

        if (!is_know_function) {
            setKnowFunction(type);
        }

        return is_know_function;
    }

    /**
     * Uses the same key as setKnowFunction with _use appended, so TYPE_MOVE writes
     * move_function_use.
     */
    public void setUseFunction(int type) {
        String functionName = "";
        if (type == TYPE_CHANGE_STADIUM)
            functionName = CHANGE_STADIUM_FUNCTION;
        else if (type == TYPE_CHANGE_UNIFORM)
            functionName = CHANGE_UNIFORM_FUNCTION;
        else if (type == TYPE_DOWNLOAD)
            functionName = DOWNLOAD_FUNCTION;
        else if (type == TYPE_MOVE)
            functionName = MOVE_FUNCTION;
        else if (type == TYPE_PHOTO_MAIN)
            functionName = PHOTO_FUNCTION_MAIN;
        else if (type == TYPE_PHOTO_PLAYER)
            functionName = PHOTO_FUNCTION_PLAYER;
        else if (type == TYPE_SHARE_MAIN)
            functionName = SHARE_FUNCTION_MAIN;
        else if (type == TYPE_SHARE_VERSUS)
            functionName = SHARE_FUNCTION_VERSUS;
        else if (type == TYPE_SQUAD)
            functionName = SQUAD_FUNCTION;
        else if (type == TYPE_VERSUS)
            functionName = VERSUS_FUNCTION;

        editor.putBoolean(functionName + "_use", true);
        editor.commit();
    }

    /**
     * Read-and-set like getKnowFunction: false on the first call for a type, true afterwards.
     */
    public boolean getUseFunction(int type) {
        String functionName = "";
        if (type == TYPE_CHANGE_STADIUM)
            functionName = CHANGE_STADIUM_FUNCTION;
        else if (type == TYPE_CHANGE_UNIFORM)
            functionName = CHANGE_UNIFORM_FUNCTION;
        else if (type == TYPE_DOWNLOAD)
            functionName = DOWNLOAD_FUNCTION;
        else if (type == TYPE_MOVE)
            functionName = MOVE_FUNCTION;
        else if (type == TYPE_PHOTO_MAIN)
            functionName = PHOTO_FUNCTION_MAIN;
        else if (type == TYPE_PHOTO_PLAYER)
            functionName = PHOTO_FUNCTION_PLAYER;
        else if (type == TYPE_SHARE_MAIN)
            functionName = SHARE_FUNCTION_MAIN;
        else if (type == TYPE_SHARE_VERSUS)
            functionName = SHARE_FUNCTION_VERSUS;
        else if (type == TYPE_SQUAD)
            functionName = SQUAD_FUNCTION;
        else if (type == TYPE_VERSUS)
            functionName = VERSUS_FUNCTION;

        boolean is_use_function = pref.getBoolean(functionName + "_use", false);

        if (!is_use_function) {
            setUseFunction(type);
        }

        return is_use_function;
    }

    /**
     * Picks one of ten channels on first use and stores it, so later calls return the same name.
     * Example: Math.random() giving 0.73 becomes 7.3, cast to 7, and the channel is ch_new_item_7.
     */
    public String getPushChannel() {
        String channel = pref.getString(PUSH_CHANNEL, null);
        if (channel == null) {
            channel = "ch_new_item_" + ((int) (Math.random() * 10));
            setPushChannel(channel);
        }
        return channel;
    }

    public void setPushChannel(String channel) {
        this.editor.putString(PUSH_CHANNEL, channel);
        this.editor.commit();
    }

    /**
     * Subscription is stored as the caller gives it and reads true when never set.
     */
    public void setIsSubscribe(boolean is_subscribe) {
        editor.putBoolean(IS_SUBSCRIBE, is_subscribe);
        editor.commit();
    }

    public boolean getIsSubscribe() {
        return pref.getBoolean(IS_SUBSCRIBE, true);
    }

    /**
     * Tutorial flag, set once and read as false until then.
     */
    public void setIsImportPlayerTutorial() {
        editor.putBoolean(IS_IMPORT_PLAYER_TUTORIAL,true);
        editor.commit();
    }

    public boolean getIsImportPlayerTutorial() {
        return pref.getBoolean(IS_IMPORT_PLAYER_TUTORIAL, false);
    }

    public void setIsPurchaseAds() {
        editor.putBoolean(IS_PURCHASE_ADS,true);
        editor.commit();
    }

    public boolean getIsPurchaseAds() {
        return pref.getBoolean(IS_PURCHASE_ADS, false);
    }

    public void setIsPurchaseWatermark() {
        editor.putBoolean(IS_PURCHASE_WATERMARK,true);
        editor.commit();
    }

    public boolean getIsPurchaseWaterMark() {
        return pref.getBoolean(IS_PURCHASE_WATERMARK, false);
    }

    /**
     * Remembers a league detail id; 0 comes back when none was stored.
     */
    public void setLastLeagueDetailId(int league_detail_id) {
        editor.putInt(LAST_LEAGUE_DETAIL_ID, league_detail_id);
        editor.commit();
    }

    public int getLastLeagueDetailId() {
        return pref.getInt(LAST_LEAGUE_DETAIL_ID, 0);
    }

    /**
     * One-way how-to-use flag, false until its setter runs.
     */
    public void setIsHowToUse() {
        editor.putBoolean(IS_HOW_TO_USE, true);
        editor.commit();
    }

    public boolean getIsHowToUse() {
        return pref.getBoolean(IS_HOW_TO_USE, false);
    }

    /**
     * One-way event team flag, false until its setter runs.
     */
    public void setIsEventTeam() {
        editor.putBoolean(IS_EVENT_TEAM, true);
        editor.commit();
    }

    public boolean getIsEventTeam() {
        return pref.getBoolean(IS_EVENT_TEAM, false);
    }

    /**
     * Order matters: the id is stored, then the counter is raised, then the new counter value is
     * written into the team's row. Example: with the counter at 4, the team gets list position 5,
     * and the counter stays at 5.
     */
    public void setCurrentTeamId(int current_team_id) {
        editor.putInt(CURRENT_TEAM_ID, current_team_id);
        editor.commit();
        setCurrentPosition();
        updateTeamPosition(current_team_id, getCurrentPosition());
    }

    /**
     * Shares its key with the FORMATION_ID column name, but the value lives only in preferences.
     */
    public void setDefaultFormationId(int formationId) {
        editor.putInt(FORMATION_ID, formationId);
        editor.commit();
    }

    /**
     * Returns 1 until createFormation stores the id of 4-1-4-1.
     */
    public int getDefaultFormationId() {
        return pref.getInt(FORMATION_ID, 1);
    }

    /**
     * Returns 0 when no team has been made current yet.
     */
    public int getCurrentTeamId() {
        return pref.getInt(CURRENT_TEAM_ID, 0);
    }

    /**
     * Raises the stored counter by one, starting from 0, so the first team made current gets
     * position 1.
     */
    public void setCurrentPosition() {
        editor.putInt(TEAM_CURRENT_POSITION, getCurrentPosition() + 1);
        editor.commit();
    }

    public int getCurrentPosition() {
        return pref.getInt(TEAM_CURRENT_POSITION, 0);
    }

    /**
     * Popup flag, stored as the caller gives it and false when never set.
     */
    public void setIsPopupShow(boolean is_popup) {
        editor.putBoolean(IS_POPUP,is_popup);
        editor.commit();
    }

    public boolean getIsPopupShow() {
        return pref.getBoolean(IS_POPUP, false);
    }

    /**
     * True when nothing is stored under the key.
     */
    public boolean getIsFirstLaunch() {
        return pref.getBoolean(IS_FIRST_LAUNCH, true);
    }

    /**
     * Stored as the caller gives it and false when never set.
     */
    public void setIsReplacePlayerName(boolean is_replace_player_name) {
        editor.putBoolean(IS_REPLACE_PLAYER_NAME,is_replace_player_name);
        editor.commit();
    }

    public boolean getIsReplacePlayerName() {
        return pref.getBoolean(IS_REPLACE_PLAYER_NAME, false);
    }

    /**
     * Stores the value as given; getDeviceWidth returns 0 until set.
     */
    public void setDeviceWidth(int device_width) {
        editor.putInt(DEVICE_WIDTH, device_width);
        editor.commit();
    }

    public void setDeviceHeight(int device_height) {
        editor.putInt(DEVICE_HEIGHT, device_height);
        editor.commit();
    }

    public int getDeviceWidth() {
        return pref.getInt(DEVICE_WIDTH, 0);
    }

    public int getDeviceHeight() {
        return pref.getInt(DEVICE_HEIGHT, 0);
    }

    public void setTest(String test) {
        editor.putString("test", test);
        editor.commit();
    }

    public String getTest() {
        // The default is the four-letter text null, not a null reference.
        return pref.getString("test", "null");
    }

    /**
     * Imports from the legacy tables table_league and table_shirts, which onCreate does not
     * create. Any exception, such as a missing table, ends the import silently at that point,
     * before replaceTeam runs.
     */
    public void replaceShirts() {
        try {
            String q = "SELECT * FROM " + "table_league";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(q, null);

            if (c.moveToFirst()) {
                do {
                    String shirts_group_name = c.getString(c.getColumnIndex("league_name"));
                    String shirts_group_path = c.getString(c.getColumnIndex("league_path"));
                    // League ids are stored as text in the legacy table and parsed here; a value
                    // that is not a number throws and stops the whole import.
                    int league_id = Integer.parseInt(c.getString(c.getColumnIndex("league_id")));
                    int league_detail_id = Integer.parseInt(c.getString(c.getColumnIndex("league_detail_id")));

                    // Rows with these two league ids are skipped and get no shirts group.
                    if (league_id != 1000000 && league_id != 1000001) {
                        ShirtsGroup shirtsGroup = new ShirtsGroup();
                        shirtsGroup.setShirtsGroupForReplace(shirts_group_name, shirts_group_path, league_id, league_detail_id);

                        String q_s = "SELECT * FROM " + "table_shirts"
                                + " WHERE " + "league_id" + " = " + league_id;

                        Cursor c_s = db.rawQuery(q_s, null);

                        final int count = c_s.getCount();
                        List<Shirts> shirtsList = new ArrayList<Shirts>();

                        if (c_s.moveToFirst()) {
                            int p = 0;
                            do {
                                int server_shirts_id = c_s.getInt(c_s.getColumnIndex("shirts_id"));
                                Shirts shirts = new Shirts();
                                // The image path is built from the group path, a slash, the group
                                // name and the row index: path a, name b and the third row give
                                // a/b2.
                                shirts.setShirts(0, server_shirts_id, 0, shirts_group_path + "/"
                                        + shirts_group_name +  Integer.toString(p));
                                shirtsList.add(shirts);
                                p++;
                            } while (c_s.moveToNext());
                        }

                        // With a nonzero league id, createShirtsGroup replaces any group already
                        // stored for this league detail, so running the import again does not
                        // duplicate that group.
                        createShirtsGroup(shirtsGroup, shirtsList);
                    }

                } while (c.moveToNext());

            }
            // Runs after the shirts import, so replaceTeam can map legacy shirts ids to the new
            // TABLE_SHIRTS rows.
            replaceTeam();
        } catch (Exception e) {
        }
    }

    /**
     * Imports each legacy team from table_my_team as a new team, then drops table_league; an
     * exception on any row stops the import there and leaves table_league in place.
     */
    public void replaceTeam() {
        try {
            // 내팀
            String q = "SELECT * FROM " + "table_my_team";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(q, null);

            if (c.moveToFirst()) {
                do {
                    int team_id = c.getInt(c.getColumnIndex("my_team_id"));
                    String team_name = c.getString(c.getColumnIndex("my_team_name"));
                    // The legacy shirts id is mapped to the local id through SERVER_SHIRTS_ID; a
                    // legacy id with no imported shirts throws and ends the import.
                    int shirts_id = getShirtsIdByServerShirtsId(c.getInt(c.getColumnIndex("shirts_id")));
                    int stadium_id =  c.getInt(c.getColumnIndex("stadium_id"));
                    // Stadium 0 is replaced by 1, and each legacy team gets formation 1, player
                    // count 1 and the goalkeeper flag set.
                    if (stadium_id == 0) stadium_id = 1;

                    Team team = new Team(0, team_name, "", shirts_id, stadium_id, 1, 1, true);
                    createTeamByExist(team_id, team);
                } while (c.moveToNext());
            }
            c.close();
            db = this.getWritableDatabase();
            // Only table_league is dropped, while table_my_team and table_shirts stay. A later
            // replaceShirts call then fails on its first query and imports nothing twice.
            db.execSQL("DROP TABLE IF EXISTS " + "table_league");

        } catch (Exception e) {}
    }

    /**
     * Returns the first local shirts id with this legacy id; with no match, getInt throws
     * CursorIndexOutOfBoundsException.
     */
    public int getShirtsIdByServerShirtsId(int server_shirts_id) {
        String q = "SELECT * FROM " + TABLE_SHIRTS
                + " WHERE " + SERVER_SHIRTS_ID + " = " + server_shirts_id;
        Cursor c = this.getReadableDatabase().rawQuery(q, null);
        if (c != null) c.moveToFirst();

        int shirts_id = c.getInt(c.getColumnIndex(SHIRTS_ID));
        c.close();
        return shirts_id;
    }

    /**
     * Inserts the team with no sub name, players or slots, remembers its name, and makes it
     * current. Since it runs once per legacy team, the last team imported ends up current, with
     * the highest list position.
     */
    public void createTeamByExist(int old_team_id, Team team) {
        SQLiteDatabase db_write = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEAM_NAME, team.getTeamName());
        values.put(SHIRTS_ID, team.getClientShirtsId());
        values.put(STADIUM_ID, team.getStadiumId());
        values.put(FORMATION_ID, team.getFormationId());
        values.put(PLAYER_CNT_ID, team.getPlayerCntId());
        values.put(IS_GK, team.getIsGk());
        int team_id = (int) db_write.insert(TABLE_TEAM, null, values);

        createTeamName(team.getTeamName());
        setCurrentTeamId(team_id);
    }
}
