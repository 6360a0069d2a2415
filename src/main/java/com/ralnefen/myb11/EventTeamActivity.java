package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnefen.myb11.adapter.EventTeamAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.EventCup;
import com.ralnefen.myb11.model.EventPlayer;
import com.ralnefen.myb11.model.EventTeam;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.NewDatabaseHandler;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.Team;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the teams of the event cups and makes the tapped one a new team of the user, with its
 * kit and its squad on the pitch. Finishes RESULT_OK once the team is created and current; Back
 * leaves it with RESULT_CANCELED.
 */
public class EventTeamActivity extends Activity {

    private static final int REQUEST_DOWNLOAD = 1;
    private static final String TAG = "EventTeamActivity";

    DatabaseHandler db;
    NewDatabaseHandler new_db;

    GridView grdEventTeam;
    ProgressBar pbLoading;

    EventTeamAdapter adapter;
    List<Shirts2> shirtsList = new ArrayList<Shirts2>();
    // Team fields a Shirts2 does not hold (memo, formation), by team id.
    HashMap<Integer, EventTeam> eventTeamMap = new HashMap<Integer, EventTeam>();
    List<EventCup> cupList;

    // The team whose kit set DownloadActivity is installing.
    Shirts2 selectedShirts;
    // True while a tapped team is being made, so a second tap does not make it twice.
    boolean is_busy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_team);

        db = AppController.getDB();
        new_db = AppController.getNewDb();
        // Shown once is enough, also when the user leaves with Back: MainActivity reopens this
        // screen on every resume until the flag is set.
        db.setIsEventTeam();

        grdEventTeam = (GridView) findViewById(R.id.grd_event_team);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);

        adapter = new EventTeamAdapter(this, shirtsList);
        adapter.setOnEventShirtsClickListener(new EventTeamAdapter.OnEventShirtsClickListener() {
            @Override
            public void onClick(Shirts2 shirts) {
                selectTeam(shirts);
            }
        });
        grdEventTeam.setAdapter(adapter);

        cupList = new_db.getEventCupList();
        loadEventTeamList(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply arriving after Back must not create a team.
        AppController.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Loads the teams of the cup at cup_index, then those of the next cup, so the list keeps the
     * order of the cups.
     */
    public void loadEventTeamList(final int cup_index) {
        if (cup_index >= cupList.size()) {
            pbLoading.setVisibility(View.GONE);
            return;
        }
        final int league_detail_id = cupList.get(cup_index).getLeagueDetailId();
        ListRequest.get("/api/event/team_list?league_detail_id=" + league_detail_id, new ListRequest.Listener() {
            @Override
            public void onResult(JSONArray result) throws JSONException {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject o = result.getJSONObject(i);
                    int team_id = o.getInt("team_id");

                    Shirts2 shirts = new Shirts2();
                    shirts.setShirtsForEventTeam(o.getInt("league_detail_id"), o.getInt("shirts_id"),
                            o.getString("field_url"), o.getString("gk_url"), team_id, o.getString("season"),
                            o.getString("icon_url"), o.getString("icon_over_url"), o.getString("google_inapp_id"));
                    shirts.setTeamName(o.getString("team_name"));
                    shirtsList.add(shirts);

                    EventTeam eventTeam = new EventTeam();
                    eventTeam.setEventTeam(o.getInt("event_team_id"), o.getInt("league_detail_id"), team_id,
                            o.getString("team_name"), o.getString("team_memo"), o.getString("formation_name"));
                    eventTeamMap.put(team_id, eventTeam);
                }
                adapter.notifyDataSetChanged();
                loadEventTeamList(cup_index + 1);
            }

            @Override
            public void onError(Exception e) {
                // Only a failed request is told; an unreadable reply skips the cup quietly.
                if (e instanceof VolleyError) {
                    Toast.makeText(EventTeamActivity.this, R.string.event_team_error, Toast.LENGTH_SHORT).show();
                }
                loadEventTeamList(cup_index + 1);
            }
        }).setTag(TAG);
    }

    /**
     * Installs the team's kit set first when it is missing (a paid set stays locked), then makes
     * the team.
     */
    public void selectTeam(Shirts2 shirts) {
        if (is_busy) return;

        int league_detail_id = shirts.getLeagueDetailId();
        if (db.isExistLeagueDetail(league_detail_id)) {
            loadPlayerList(shirts);
            return;
        }

        String google_inapp_id = shirts.getGoogleInAppId();
        if (google_inapp_id != null && google_inapp_id.length() > 0 && !google_inapp_id.equals("null")) {
            Toast.makeText(this, R.string.event_team_locked, Toast.LENGTH_SHORT).show();
            return;
        }

        // The team list does not carry the set's league id; nothing reads it back, so 0 is stored.
        EventCup cup = new_db.getEventCupByLeagueDetailId(league_detail_id);
        LeagueDetail leagueDetail = new LeagueDetail();
        leagueDetail.setLeagueDetail(0, league_detail_id, cup.getLeagueDetailName(), shirts.getSeason(),
                shirts.getIconUrl(), shirts.getIconOverUrl(), shirts.getFieldUrl(), 0, 1, google_inapp_id, "");

        is_busy = true;
        selectedShirts = shirts;
        Intent i = new Intent(this, DownloadActivity.class);
        i.putExtra("leagueDetail", leagueDetail);
        startActivityForResult(i, REQUEST_DOWNLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DOWNLOAD) {
            is_busy = false;
            // A failed download has already shown its message (DownloadActivity); the list stays.
            if (resultCode == RESULT_OK && selectedShirts != null) {
                loadPlayerList(selectedShirts);
            }
        }
    }

    /**
     * Fetches the team's players, then creates the team and returns OK.
     */
    public void loadPlayerList(final Shirts2 shirts) {
        is_busy = true;
        pbLoading.setVisibility(View.VISIBLE);

        ListRequest.get("/api/event/player_list?team_id=" + shirts.getTeamId(), new ListRequest.Listener() {
            @Override
            public void onResult(JSONArray result) throws JSONException {
                List<EventPlayer> eventPlayerList = new ArrayList<EventPlayer>();
                for (int i = 0; i < result.length(); i++) {
                    JSONObject o = result.getJSONObject(i);
                    EventPlayer player = new EventPlayer();
                    player.setEventPlayer(o.getInt("event_player_id"), o.getInt("event_team_id"), o.getInt("team_id"),
                            o.getString("player_full_name"), o.getString("player_name"), o.getString("club_name"),
                            o.getString("player_position"), o.getString("player_bn"), o.getInt("location_id"),
                            o.getInt("is_captain"));
                    eventPlayerList.add(player);
                }
                createEventTeam(shirts, eventPlayerList);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        }).setTag(TAG);
    }

    public void showError() {
        is_busy = false;
        pbLoading.setVisibility(View.GONE);
        Toast.makeText(this, R.string.event_team_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the event team and its players, then creates the user's team in the team's kit with
     * the players on their slots (location 1..11, 0 = bench). The new team becomes current.
     */
    public void createEventTeam(Shirts2 shirts, List<EventPlayer> eventPlayerList) {
        int league_detail_id = shirts.getLeagueDetailId();
        EventTeam eventTeam = eventTeamMap.get(shirts.getTeamId());
        new_db.createEventTeam(eventTeam);
        // One group per team, so storing a team's squad leaves the other teams' players alone.
        new_db.createEventPlayerList(league_detail_id + "_" + shirts.getTeamId(), eventPlayerList);

        // The team's kit in the installed set: the server names it by shirts id, the team row
        // keeps its client id.
        int client_shirts_id = 0;
        List<Shirts2> kitList = db.getShirtsList2(league_detail_id);
        for (int i = 0; i < kitList.size(); i++) {
            if (kitList.get(i).getShirtsId() == shirts.getShirtsId()) {
                client_shirts_id = kitList.get(i).getClientShirtsId();
                break;
            }
        }

        // First stadium of the built-in "default" group; player count 1 = 11 players from the
        // formation; with a goalkeeper.
        int client_stadium_id = db.getStadiumList2(-1).get(0).getClientStadiumId();
        int formation_id = db.getFormationIdByFormationName(eventTeam.getFormationName());
        Team team = new Team(0, eventTeam.getTeamName(), eventTeam.getTeamMemo(), client_shirts_id,
                client_stadium_id, formation_id, 1, true);

        List<Player> playerList = new ArrayList<Player>();
        for (int i = 0; i < eventPlayerList.size(); i++) {
            EventPlayer eventPlayer = eventPlayerList.get(i);
            Player player = new Player();
            // New players (id 0) in the team's kit, name and shirt number, status never set.
            player.setPlayer(0, 0, eventPlayer.getPlayerName(), eventPlayer.getPlayerBN(), client_shirts_id, -1);
            player.setLocationId(eventPlayer.getLocationId());
            playerList.add(player);
        }

        db.createTeam(new_db.getEventCupByLeagueDetailId(league_detail_id), team, playerList);
    }
}
