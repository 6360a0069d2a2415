/*
 * Keeps four SQLite tables of event cups, event teams, event players and created event teams, and
 * offers insert, existence-check, update, delete and read methods over them. Cups and teams are
 * linked by league_detail_id. Teams and players are linked by team_id or event_team_id. Players
 * are also grouped by an event_cup_group_name string. None of these links is declared as a foreign
 * key. Each method gets the database through getReadableDatabase or getWritableDatabase itself,
 * closes its cursor before returning and leaves the database open. The cup and team create methods
 * look for an existing row first and return 0 instead of adding a duplicate, while player rows are
 * replaced per group as a whole.
 */
package com.ralnefen.myb11.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class NewDatabaseHandler extends SQLiteOpenHelper {

    // 데이터베이스 버전
    private static final int DATABASE_VERSION = 4;

    // 데이터베이스 이름
    private static final String DATABASE_NAME = "newDatabase";

    // 테이블 이름
    private static final String TABLE_EVENT_CUP = "table_event_cup";
    private static final String TABLE_EVENT_TEAM = "table_event_team";
    private static final String TABLE_EVENT_PLAYER = "table_event_player";
    /**
     * The table is stored under the value table_create_event_team, which differs from the
     * constant's name; onCreate and onUpgrade both go through this constant, so only the value
     * decides the table name on disk.
     */
    private static final String TABLE_CREATED_EVENT_TEAM = "table_create_event_team";

    // 테이블 콜롬
    /**
     * table_event_cup
     */
    private static final String EVENT_CUP_ID = "event_cup_id";
    /**
     * LEAGUE_DETAIL_ID is a column of both table_event_cup and table_event_team, and it is the
     * value that ties a team to a cup: getEventTeamListByEventCupId and
     * getEventTeamListByLeagueDetailId both match on it.
     */
    private static final String LEAGUE_DETAIL_ID = "league_detail_id";
    private static final String LEAGUE_DETAIL_NAME = "league_detail_name";
    /**
     * Holds 1 or 0 as written by openEventCup and clearEventCup; createEventCup inserts the row
     * without it and then calls openEventCup to set it to 1.
     */
    private static final String CUP_IS_OPEN = "cup_is_open";
    /**
     * table_event_team
     */
    private static final String EVENT_TEAM_ID = "event_team_id";
    /**
     * TEAM_ID is a column of table_event_team and table_event_player. EVENT_TEAM_ID is the primary
     * key of table_event_team but a plain column of table_event_player, so player rows can be
     * looked up by either value.
     */
    private static final String TEAM_ID = "team_id";
    private static final String TEAM_NAME = "team_name";
    private static final String CLUB_NAME = "club_name";
    private static final String TEAM_MEMO = "team_memo";
    private static final String FORMATION_NAME = "formation_name";
    /**
     * table_event_player
     */
    private static final String EVENT_PLAYER_ID = "event_player_id";
    /**
     * Player rows are replaced and counted as a set by this value in createEventPlayerList,
     * clearEventPlayer and getEventPlayerCountByGroupName.
     */
    private static final String EVENT_CUP_GROUP_NAME = "event_cup_group_name";
    private static final String PLAYER_FULL_NAME = "player_full_name";
    private static final String PLAYER_NAME = "player_name";
    private static final String PLAYER_POSITION = "player_position";
    private static final String PLAYER_BN = "player_bn";
    private static final String LOCATION_ID = "location_id";
    private static final String IS_CAPTAIN = "is_captain";

    /**
     * table_created_event_team
     */
    private static final String CREATED_EVENT_TEAM_ID = "created_event_team_id";
    /**
     * table_created_event_team is declared without a primary key, so repeated
     * createCreatedEventTeam calls for the same team add further rows rather than failing.
     */
    private static final String CREATED_EVENT_TEAM_NAME = "created_event_team_name";
    /**
     * createCreatedEventTeam fills this column with cup.getLeagueDetailId(), so it holds a league
     * detail id, and getCreatedEventTeam passes it to Team.setCupId.
     */
    private static final String CREATED_EVENT_CUP_ID = "created_event_cup_id";
    private static final String CREATED_EVENT_CUP_NAME = "created_event_cup_name";

    // 테이블 생성시 사용하는 sql
    /**
     * table_event_cup 생성
     */
    private static final String CREATE_TABLE_EVENT_CUP = "CREATE TABLE IF NOT EXISTS " + TABLE_EVENT_CUP +
            "(" + EVENT_CUP_ID + " INTEGER PRIMARY KEY" +
            "," + LEAGUE_DETAIL_ID + " INTEGER" +
            "," + LEAGUE_DETAIL_NAME + " TEXT" +
            "," + CUP_IS_OPEN + " INTEGER)";
    /**
     * table_event_team 생성
     */
    private static final String CREATE_TABLE_EVENT_TEAM = "CREATE TABLE IF NOT EXISTS " + TABLE_EVENT_TEAM +
            "(" + EVENT_TEAM_ID + " INTEGER PRIMARY KEY" +
            "," + LEAGUE_DETAIL_ID + " INTEGER" +
            "," + TEAM_ID + " INTEGER" +
            "," + TEAM_NAME + " TEXT" +
            "," + TEAM_MEMO + " TEXT" +
            "," + FORMATION_NAME + " TEXT)";
    /**
     * table_event_player 생성
     */
    private static final String CREATE_TABLE_EVENT_PLAYER = "CREATE TABLE IF NOT EXISTS " + TABLE_EVENT_PLAYER +
            "(" + EVENT_PLAYER_ID + " INTEGER PRIMARY KEY" +
            "," + EVENT_TEAM_ID + " INTEGER" +
            "," + EVENT_CUP_GROUP_NAME + " TEXT" +
            "," + TEAM_ID + " INTEGER" +
            "," + PLAYER_FULL_NAME + " TEXT" +
            "," + PLAYER_NAME + " TEXT" +
            "," + CLUB_NAME + " TEXT" +
            "," + PLAYER_POSITION + " TEXT" +
            "," + PLAYER_BN + " TEXT" +
            "," + LOCATION_ID + " INTEGER" +
            "," + IS_CAPTAIN + " INTEGER)";

    /**
     * table_created_event_team 생성
     */
    private static final String CREATE_TABLE_CREATED_EVENT = "CREATE TABLE IF NOT EXISTS " + TABLE_CREATED_EVENT_TEAM +
            "(" + CREATED_EVENT_TEAM_ID + " INTEGER" +
            "," + CREATED_EVENT_CUP_ID + " INTEGER" +
            "," + CREATED_EVENT_CUP_NAME + " TEXT" +
            "," + CREATED_EVENT_TEAM_NAME + " TEXT)";

    /**
     * 데이타베이스 핸들러 생성자
     */
    public NewDatabaseHandler(Context context) {
        // SQLiteOpenHelper calls onCreate when no database named DATABASE_NAME exists and
        // onUpgrade when the stored version is lower than DATABASE_VERSION, so raising the
        // constant from 4 empties all four tables on the next open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 데이타베이스가 생성되면서 필요로 하는 테이블을 생성
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        db.execSQL(CREATE_TABLE_EVENT_CUP);
        // The statements use CREATE TABLE IF NOT EXISTS, which lets onUpgrade call this method
        // after its drops; the four tables do not depend on each other, so their order is free.
        db.execSQL(CREATE_TABLE_EVENT_TEAM);
        db.execSQL(CREATE_TABLE_EVENT_PLAYER);
        db.execSQL(CREATE_TABLE_CREATED_EVENT);
    }

    /**
     * 임무는 지웠다 다시 생성하는것
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops all four tables whatever oldVersion and newVersion are,
        // losing stored cups, teams, players and created team records; the drops must come before
        // onCreate, whose IF NOT EXISTS statements would otherwise keep the old layouts.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT_CUP);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT_TEAM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT_PLAYER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CREATED_EVENT_TEAM);
        // 테이블 재생성
        onCreate(db);
    }

    /**
     * Inserts a cup only when no row has its league detail id, then marks the new row open.
     * Returns the new event_cup_id, or 0 when the cup exists already; for example a second call
     * with league detail id 7 finds the first row and returns 0 without changing it. A failed
     * insert gives -1, and openEventCup(-1) then matches no row.
     */
    public int createEventCup(EventCup cup) {
        int cup_id = 0;
        if (!isExistEventCup(cup.getLeagueDetailId())) {
            // insert
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(LEAGUE_DETAIL_ID, cup.getLeagueDetailId());
            values.put(LEAGUE_DETAIL_NAME, cup.getLeagueDetailName());
            // insert row
            cup_id = (int) db.insert(TABLE_EVENT_CUP, null, values);
            // open event cup
            openEventCup(cup_id);
        }
        return cup_id;
    }

    /**
     * True when one or more cup rows carry this league detail id, decided by the row count of the
     * query.
     */
    public boolean isExistEventCup(int league_detail_id) {
        boolean is_exist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_CUP + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            is_exist = true;
        }
        cursor.close();
        return is_exist;
    }

    /**
     * The update has no WHERE clause, so every cup row gets cup_is_open 0; the column is named
     * here by a literal that has to stay equal to CUP_IS_OPEN.
     */
    public void clearEventCup() {
        // Close All Event Cup
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cup_is_open", 0);
        db.update(TABLE_EVENT_CUP, values, null, null);
    }

    /**
     * Sets cup_is_open to 1 only on the row with this event_cup_id; other cups keep their flag, so
     * leaving exactly one cup open takes a clearEventCup call before this one.
     */
    public void openEventCup(int event_cup_id) {
        // Open Event Cup
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CUP_IS_OPEN, 1);
        db.update(TABLE_EVENT_CUP, values, EVENT_CUP_ID + " = ?", new String[]{String.valueOf(event_cup_id)});
    }

    /**
     * Returns every cup row, or an empty list when moveToFirst finds none; cup_is_open is not read
     * into the EventCup objects.
     */
    public List<EventCup> getEventCupList() {
        List<EventCup> cupList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_CUP;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int event_cup_id = cursor.getInt(cursor.getColumnIndex(EVENT_CUP_ID));
                int league_detail_id = cursor.getInt(cursor.getColumnIndex(LEAGUE_DETAIL_ID));
                String league_detail_name = cursor.getString(cursor.getColumnIndex(LEAGUE_DETAIL_NAME));
                EventCup cup = new EventCup();
                cup.setEventCup(event_cup_id, league_detail_id, league_detail_name);
                cupList.add(cup);
            } while (cursor.moveToNext());
        }
        // close cursor
        cursor.close();
        return cupList;
    }

    /**
     * Returns an EventCup filled from the first row with this league detail id, or an EventCup
     * left unset when none matches, never null. The league detail id put on the result is the
     * argument, not a value read from the row.
     */
    public EventCup getEventCupByLeagueDetailId(int league_detail_id) {
        EventCup cup = new EventCup();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_CUP + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        // With a count of 0 the cursor has no current row, so the column reads are skipped.
        if (cursor.getCount() > 0) {
            int event_cup_id = cursor.getInt(cursor.getColumnIndex(EVENT_CUP_ID));
            String league_detail_name = cursor.getString(cursor.getColumnIndex(LEAGUE_DETAIL_NAME));
            // set cup
            cup.setEventCup(event_cup_id, league_detail_id, league_detail_name);
        }
        cursor.close();

        return cup;
    }

    /**
     * Inserts only when isExistEventTeam reports no row for this league detail id and team id.
     * Returns the new row id, or 0 when the team was already stored for that league.
     */
    public int createEventTeam(EventTeam team) {
        int event_team_id = 0;
        if (!isExistEventTeam(team.getLeagueDetailId(), team.getTeamId())) {
            // insert
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(LEAGUE_DETAIL_ID, team.getLeagueDetailId());
            values.put(TEAM_ID, team.getTeamId());
            values.put(TEAM_NAME, team.getTeamName());
            values.put(TEAM_MEMO, team.getTeamMemo());
            values.put(FORMATION_NAME, team.getFormationName());
            // insert row
            event_team_id = (int) db.insert(TABLE_EVENT_TEAM, null, values);
        }
        return event_team_id;
    }

    /**
     * Matches the pair of league detail id and team id, so one team id may be stored once per
     * league. The values are bound as strings, which SQLite compares as numbers because both
     * columns have INTEGER affinity.
     */
    public boolean isExistEventTeam(int league_detail_id, int team_id) {
        boolean is_exist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_TEAM + " WHERE " + LEAGUE_DETAIL_ID + " = ? AND " + TEAM_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(league_detail_id), String.valueOf(team_id)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            is_exist = true;
        }
        cursor.close();
        return is_exist;
    }

    /**
     * Returns the teams of one cup, or an empty list. table_event_team keeps the cup's league
     * detail id, not its event_cup_id, so the cup row is looked up by its id to find it.
     */
    public List<EventTeam> getEventTeamListByEventCupId(int event_cup_id) {
        List<EventTeam> teamList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // If no cup has this id the subquery yields NULL, and a comparison with NULL matches
        // nothing, so the list comes back empty.
        String query = "SELECT * FROM " + TABLE_EVENT_TEAM + " WHERE " + LEAGUE_DETAIL_ID + " = (SELECT " + LEAGUE_DETAIL_ID + " FROM " + TABLE_EVENT_CUP + " WHERE " + EVENT_CUP_ID + " = ?)";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(event_cup_id)});
        if (cursor.moveToFirst()) {
            do {
                int event_team_id = cursor.getInt(cursor.getColumnIndex(EVENT_TEAM_ID));
                int league_detail_id = cursor.getInt(cursor.getColumnIndex(LEAGUE_DETAIL_ID));
                int team_id = cursor.getInt(cursor.getColumnIndex(TEAM_ID));
                String team_name = cursor.getString(cursor.getColumnIndex(TEAM_NAME));
                String team_memo = cursor.getString(cursor.getColumnIndex(TEAM_MEMO));
                String formation_name = cursor.getString(cursor.getColumnIndex(FORMATION_NAME));
                EventTeam team = new EventTeam();
                team.setEventTeam(event_team_id, league_detail_id, team_id, team_name, team_memo, formation_name);
                teamList.add(team);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return teamList;

    }

    /**
     * Gives the same rows as getEventTeamListByEventCupId but keyed directly on the league detail
     * id, which it copies into each EventTeam instead of reading the column.
     */
    public List<EventTeam> getEventTeamListByLeagueDetailId(int league_detail_id) {
        List<EventTeam> teamList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_TEAM + " WHERE " + LEAGUE_DETAIL_ID + " = " + league_detail_id;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int event_team_id = cursor.getInt(cursor.getColumnIndex(EVENT_TEAM_ID));
                int team_id = cursor.getInt(cursor.getColumnIndex(TEAM_ID));
                String team_name = cursor.getString(cursor.getColumnIndex(TEAM_NAME));
                String team_memo = cursor.getString(cursor.getColumnIndex(TEAM_MEMO));
                String formation_name = cursor.getString(cursor.getColumnIndex(FORMATION_NAME));
                EventTeam team = new EventTeam();
                team.setEventTeam(event_team_id, league_detail_id, team_id, team_name, team_memo, formation_name);
                teamList.add(team);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return teamList;
    }

    /**
     * Searches team_id across all leagues. When createEventTeam has stored the same team id under
     * several league detail ids, only the first row the query returns is used. A team id with no
     * row yields an unset EventTeam.
     */
    public EventTeam getTeamByTeamId(int team_id) {
        EventTeam team = new EventTeam();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_TEAM + " WHERE " + TEAM_ID + " = " + team_id;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            int event_team_id = cursor.getInt(cursor.getColumnIndex(EVENT_TEAM_ID));
            String team_name = cursor.getString(cursor.getColumnIndex(TEAM_NAME));
            int league_detail_id = cursor.getInt(cursor.getColumnIndex(LEAGUE_DETAIL_ID));
            String team_memo = cursor.getString(cursor.getColumnIndex(TEAM_MEMO));
            String formation_name = cursor.getString(cursor.getColumnIndex(FORMATION_NAME));
            team.setEventTeam(event_team_id, league_detail_id, team_id, team_name, team_memo, formation_name);
        }
        cursor.close();
        return team;
    }

    /**
     * Returns the name from the first row with this team id, or null when there is none; like
     * getTeamByTeamId it does not filter by league.
     */
    public String getTeamNameByTeamId(int team_id) {
        String team_name = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_TEAM + " WHERE " + TEAM_ID + " = " + team_id;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            team_name = cursor.getString(cursor.getColumnIndex(TEAM_NAME));
        }
        cursor.close();
        return team_name;
    }

    /**
     * Deletes a group's player rows and inserts the list only when the stored row count differs
     * from the list size. For example 11 stored rows and an 11-player list leave the table
     * unchanged even if the names differ, while 11 stored and 12 passed deletes the 11 and inserts
     * 12. An empty list against stored rows deletes them and inserts nothing.
     */
    public void createEventPlayerList(String group_name, List<EventPlayer> playerList) {
        int exist_to_player_cnt = getEventPlayerCountByGroupName(group_name);
        int update_to_player_cnt = playerList.size();
        if (exist_to_player_cnt != update_to_player_cnt) {
            // Deleting before inserting keeps the group from ending up with old and new rows
            // together.
            clearEventPlayer(group_name); // clear player
            // update player list
            for (int i = 0; i < playerList.size(); i++) {
                createEventPlayer(group_name, playerList.get(i));
            }
        }
    }

    /**
     * Deletes every player row whose group name equals the argument. String.valueOf turns a null
     * name into the text "null", which matches only rows stored with that text, not rows whose
     * group is NULL.
     */
    public void clearEventPlayer(String group_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EVENT_PLAYER, EVENT_CUP_GROUP_NAME + " =?", new String[]{String.valueOf(group_name)});
    }

    /**
     * Inserts one player row under group_name without any duplicate check. Returns the new
     * event_player_id, which SQLite assigns because that INTEGER PRIMARY KEY column is left out of
     * the values, or -1 if the insert fails.
     */
    public int createEventPlayer(String group_name, EventPlayer player) {
        // insert
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put(TEAM_ID, player.getTeamId());
        values.put(EVENT_TEAM_ID, player.getEventTeamId());
        values.put(EVENT_CUP_GROUP_NAME, group_name);
        values.put(PLAYER_FULL_NAME, player.getPlayerFullName());
        values.put(PLAYER_NAME, player.getPlayerName());
        values.put(CLUB_NAME, player.getClubName());
        values.put(PLAYER_POSITION, player.getPlayerPosition());
        values.put(PLAYER_BN, player.getPlayerBN());
        values.put(LOCATION_ID, player.getLocationId());
        values.put(IS_CAPTAIN, player.getIsCaptain());
        int event_player_id = (int) db.insert(TABLE_EVENT_PLAYER, null, values);
        return event_player_id;
    }

    /**
     * Counts player rows with this team id across every group, as the getCount of a SELECT *
     * cursor.
     */
    public int getEventPlayerCount(int team_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_PLAYER + " WHERE " + TEAM_ID + " = " + team_id;
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * createEventPlayerList compares this count with the new list size to decide whether to
     * rewrite the group.
     */
    public int getEventPlayerCountByGroupName(String group_name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_PLAYER + " WHERE " + EVENT_CUP_GROUP_NAME + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(group_name)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns all player rows with this team id in any group, or an empty list. The team id set on
     * each player is the argument, and the group name column is not read.
     */
    public List<EventPlayer> getEventPlayerListByTeamId(int team_id) {
        List<EventPlayer> playerList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_PLAYER + " WHERE " + TEAM_ID + " = " + team_id;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int event_player_id = cursor.getInt(cursor.getColumnIndex(EVENT_PLAYER_ID));
                int event_team_id = cursor.getInt(cursor.getColumnIndex(EVENT_TEAM_ID));
                String player_full_name = cursor.getString(cursor.getColumnIndex(PLAYER_FULL_NAME));
                String player_name = cursor.getString(cursor.getColumnIndex(PLAYER_NAME));
                String club_name = cursor.getString(cursor.getColumnIndex(CLUB_NAME));
                String player_position = cursor.getString(cursor.getColumnIndex(PLAYER_POSITION));
                String player_bn = cursor.getString(cursor.getColumnIndex(PLAYER_BN));
                int location_id = cursor.getInt(cursor.getColumnIndex(LOCATION_ID));
                int is_captain = cursor.getInt(cursor.getColumnIndex(IS_CAPTAIN));
                EventPlayer player = new EventPlayer();
                player.setEventPlayer(event_player_id, event_team_id, team_id, player_full_name, player_name, club_name, player_position, player_bn, location_id, is_captain);
                playerList.add(player);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return playerList;
    }

    /**
     * Filters on event_team_id, the value createEventPlayer copies from
     * EventPlayer.getEventTeamId, and sets each player's event team id from the argument.
     */
    public List<EventPlayer> getEventPlayerListByEventTeamId(int event_team_id) {
        List<EventPlayer> playerList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_EVENT_PLAYER + " WHERE " + EVENT_TEAM_ID + " = " + event_team_id;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int event_player_id = cursor.getInt(cursor.getColumnIndex(EVENT_PLAYER_ID));
                int team_id = cursor.getInt(cursor.getColumnIndex(TEAM_ID));
                String player_full_name = cursor.getString(cursor.getColumnIndex(PLAYER_FULL_NAME));
                String player_name = cursor.getString(cursor.getColumnIndex(PLAYER_NAME));
                String club_name = cursor.getString(cursor.getColumnIndex(CLUB_NAME));
                String player_position = cursor.getString(cursor.getColumnIndex(PLAYER_POSITION));
                String player_bn = cursor.getString(cursor.getColumnIndex(PLAYER_BN));
                int location_id = cursor.getInt(cursor.getColumnIndex(LOCATION_ID));
                int is_captain = cursor.getInt(cursor.getColumnIndex(IS_CAPTAIN));
                EventPlayer player = new EventPlayer();
                player.setEventPlayer(event_player_id, event_team_id, team_id, player_full_name, player_name, club_name, player_position, player_bn, location_id, is_captain);
                playerList.add(player);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return playerList;
    }

    /**
     * Stores the team's id and name with the cup's league detail id and name. It always inserts,
     * so two calls for one team leave two rows, which isCreatedEventTeam still reports as a single
     * true.
     */
    public void createCreatedEventTeam(EventCup cup, Team team) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CREATED_EVENT_TEAM_ID, team.getTeamId());
        values.put(CREATED_EVENT_TEAM_NAME, team.getTeamName());
        values.put(CREATED_EVENT_CUP_ID, cup.getLeagueDetailId());
        values.put(CREATED_EVENT_CUP_NAME, cup.getLeagueDetailName());
        db.insert(TABLE_CREATED_EVENT_TEAM, null, values);
    }

    /**
     * True when any row carries this team id, whatever cup it was stored with.
     */
    public boolean isCreatedEventTeam(int created_event_team_id) {
        boolean is_created_event_team = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_CREATED_EVENT_TEAM + " WHERE " + CREATED_EVENT_TEAM_ID + " = " + created_event_team_id;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.getCount() > 0) {
            is_created_event_team = true;
        }
        cursor.close();
        return is_created_event_team;
    }

    /**
     * Each loop pass overwrites the same three fields, so with several rows the last one the query
     * returns wins, and with no row the Team comes back unset. The team id is not set on the
     * result.
     */
    public Team getCreatedEventTeam(int created_event_team_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_CREATED_EVENT_TEAM + " WHERE " + CREATED_EVENT_TEAM_ID + " = " + created_event_team_id;
        Cursor cursor = db.rawQuery(query, null);
        Team team = new Team();

        if (cursor.moveToFirst()) {
            do {
                team.setTeamName(cursor.getString(cursor.getColumnIndex(CREATED_EVENT_TEAM_NAME)));
                team.setCupName(cursor.getString(cursor.getColumnIndex(CREATED_EVENT_CUP_NAME)));
                team.setCupId(cursor.getInt(cursor.getColumnIndex(CREATED_EVENT_CUP_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return team;
    }

}
