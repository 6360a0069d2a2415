package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnefen.myb11.adapter.ShirtsInPlayerPagerAdapter;
import com.ralnefen.myb11.adapter.ShirtsNavAdapter;
import com.ralnefen.myb11.adapter.StadiumGridPagerAdapter;
import com.ralnefen.myb11.adapter.StadiumNavAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Formation;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.PlayerCnt;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.ui.HorizontalListView;
import com.ralnefen.myb11.util.BitmapMaker;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates, edits and deletes a team.
 * - Create (no extras): from the splash on the first start and from the team drawer. The new team
 *   becomes the current team (createTeam2) and the result is RESULT_OK.
 * - Modify (int "team_id"): OK always carries an Intent whose boolean "is_last_team" is true only
 *   when the user deleted the only team.
 * - Last team (boolean "is_last_team"): MainActivity has finished and no team exists, so Back
 *   cannot leave, and after saving this screen starts MainActivity itself.
 */
public class TeamSettingActivity extends Activity {

    /** Player-count id 1 is "11 players": the slots then come from the formation. */
    private static final int PLAYER_CNT_FORMATION = 1;
    private static final int STADIUM_COLUMNS = 4;

    DatabaseHandler db;

    int team_id; // 0 = a new team
    boolean is_last_team;

    int client_shirts_id;
    int client_stadium_id;
    int formation_id;
    int player_cnt_id;
    // The edited team's stored layout, to tell whether the user changed it.
    int old_formation_id;
    int old_player_cnt_id;

    TextView txvTitle;
    TextView txvDone;
    TextView txvDelete;
    EditText edtTeamName;
    EditText edtTeamSubName;
    CircleImageView imvShirts;
    HorizontalListView listViewShirts;
    ViewPager pagerShirts;
    ImageView imvStadium;
    HorizontalListView listViewStadium;
    GridView gridStadium;
    Spinner spnPlayerCnt;
    Spinner spnFormation;
    CheckBox chkGk;

    List<LeagueDetail> leagueDetailList;
    ShirtsNavAdapter shirtsNavAdapter;
    ShirtsInPlayerPagerAdapter shirtsPagerAdapter;
    List<StadiumGroup2> stadiumGroupList;
    StadiumNavAdapter stadiumNavAdapter;
    StadiumGridPagerAdapter stadiumGridAdapter;
    List<PlayerCnt> playerCntList;
    List<Formation> formationList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_setting);

        db = AppController.getDB();

        Intent intent = getIntent();
        team_id = intent.getIntExtra("team_id", 0);
        is_last_team = intent.getBooleanExtra("is_last_team", false);

        txvTitle = (TextView) findViewById(R.id.txv_title);
        txvDone = (TextView) findViewById(R.id.txv_done);
        txvDelete = (TextView) findViewById(R.id.txv_delete);
        edtTeamName = (EditText) findViewById(R.id.edt_team_name);
        edtTeamSubName = (EditText) findViewById(R.id.edt_team_sub_name);
        imvShirts = (CircleImageView) findViewById(R.id.imv_shirts);
        listViewShirts = (HorizontalListView) findViewById(R.id.listView_shirts);
        pagerShirts = (ViewPager) findViewById(R.id.viewPager_shirts);
        imvStadium = (ImageView) findViewById(R.id.imv_stadium);
        listViewStadium = (HorizontalListView) findViewById(R.id.listView_stadium);
        gridStadium = (GridView) findViewById(R.id.grid_stadium);
        spnPlayerCnt = (Spinner) findViewById(R.id.spn_player_cnt);
        spnFormation = (Spinner) findViewById(R.id.spn_formation);
        chkGk = (CheckBox) findViewById(R.id.chk_gk);

        stadiumGroupList = db.getStadiumGroupList2();

        if (team_id != 0) {
            Team team = db.getTeam(team_id);
            edtTeamName.setText(team.getTeamName());
            edtTeamSubName.setText(team.getTeamSubName());
            client_shirts_id = team.getClientShirtsId();
            client_stadium_id = team.getStadiumId();
            formation_id = team.getFormationId();
            player_cnt_id = team.getPlayerCntId();
            chkGk.setChecked(team.isGk());

            txvTitle.setText(R.string.team_edit_title);
            txvDelete.setVisibility(View.VISIBLE);
        } else {
            // A new team: the default shirts, the first stadium of the first group, the default
            // formation with eleven players, and a goalkeeper.
            client_shirts_id = db.getDefaultClientShirtsId();
            client_stadium_id = db.getStadiumList2(stadiumGroupList.get(0).getStadiumGroupId()).get(0).getClientStadiumId();
            formation_id = db.getDefaultFormationId();
            player_cnt_id = PLAYER_CNT_FORMATION;
            chkGk.setChecked(true);

            txvTitle.setText(R.string.team_new_title);
            txvDelete.setVisibility(View.GONE);
        }
        old_formation_id = formation_id;
        old_player_cnt_id = player_cnt_id;

        setShirts();
        setStadium();
        setLayoutChoice();

        txvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        txvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteTeam returns true when it removed the only team; MainActivity then starts
                // this screen again in last-team mode.
                boolean is_last = db.deleteTeam(team_id);
                Intent data = new Intent();
                data.putExtra("is_last_team", is_last);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no team left there is nothing to go back to.
        if (is_last_team) {
            Toast.makeText(this, R.string.toast_team_needed, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * League strip and the shirts of the selected league, eight a page. League 0 (photo shirts and
     * the add-photo tile) is left out here; a team that wears a photo shirt still shows it in the
     * preview.
     */
    public void setShirts() {
        int current_league_detail_id = db.getLeagueDetailIdByClientShirtsId(client_shirts_id);

        leagueDetailList = new ArrayList<>();
        List<LeagueDetail> all_list = db.getLeagueDetailList();
        for (int i = 0; i < all_list.size(); i++) {
            if (all_list.get(i).getLeagueDetailId() != 0) {
                leagueDetailList.add(all_list.get(i));
            }
        }

        int selected = 0;
        for (int i = 0; i < leagueDetailList.size(); i++) {
            if (leagueDetailList.get(i).getLeagueDetailId() == current_league_detail_id) {
                selected = i;
                break;
            }
        }
        leagueDetailList.get(selected).setIsIconSelected(true);

        List<Shirts2> shirtsList = db.getShirtsList2(leagueDetailList.get(selected).getLeagueDetailId());
        int current_page = 0;
        for (int i = 0; i < shirtsList.size(); i++) {
            if (shirtsList.get(i).getClientShirtsId() == client_shirts_id) {
                current_page = i / 8;
                break;
            }
        }

        shirtsNavAdapter = new ShirtsNavAdapter(this, leagueDetailList);
        // The adapter calls the listener without a null check, so it is set before rows show.
        shirtsNavAdapter.setOnLeagueDetailIconClickListener(new ShirtsNavAdapter.OnLeagueDetailIconClickListener() {
            @Override
            public void onClick(int league_detail_id, int before_position, int position) {
                leagueDetailList.get(before_position).setIsIconSelected(false);
                leagueDetailList.get(position).setIsIconSelected(true);
                shirtsNavAdapter.notifyDataSetChanged();

                shirtsPagerAdapter.refresh(db.getShirtsList2(league_detail_id));
                pagerShirts.setCurrentItem(0);
            }
        });
        listViewShirts.setAdapter(shirtsNavAdapter);

        shirtsPagerAdapter = new ShirtsInPlayerPagerAdapter(this, shirtsList, client_shirts_id);
        shirtsPagerAdapter.setOnShirtsClickListener(new ShirtsInPlayerPagerAdapter.OnShirtsClickListener() {
            @Override
            public void onClick(int s_id, Bitmap bitmap) {
                client_shirts_id = s_id;
                setShirtsImage();
            }
        });
        pagerShirts.setAdapter(shirtsPagerAdapter);
        pagerShirts.setCurrentItem(current_page);

        setShirtsImage();
    }

    public void setShirtsImage() {
        Shirts2 shirts = db.getShirtsByClientShirtsId(client_shirts_id);
        BitmapMaker bm = new BitmapMaker(this);
        Bitmap bitmap = bm.getBitmapNew(shirts.getLeagueDetailId(), shirts.getFieldPath(), 42);
        // Photo shirts (league 0) are drawn as a circle, as everywhere else.
        imvShirts.setIsCircle(shirts.getLeagueDetailId() == 0);
        imvShirts.setImageBitmap(bitmap);
    }

    /**
     * Group strip and a grid of the selected group's stadiums.
     */
    public void setStadium() {
        int current_group_id = db.getStadiumByClientStadiumId(client_stadium_id).getStadiumGroupId();

        int selected = 0;
        for (int i = 0; i < stadiumGroupList.size(); i++) {
            if (stadiumGroupList.get(i).getStadiumGroupId() == current_group_id) {
                selected = i;
                break;
            }
        }
        stadiumGroupList.get(selected).setIsIconSelected(true);

        stadiumNavAdapter = new StadiumNavAdapter(this, stadiumGroupList);
        stadiumNavAdapter.setOnStadiumGroupIconClickListener(new StadiumNavAdapter.OnStadiumGroupIconClickListener() {
            @Override
            public void onClick(int stadium_group_id, int before_position, int position) {
                stadiumGroupList.get(before_position).setIsIconSelected(false);
                stadiumGroupList.get(position).setIsIconSelected(true);
                stadiumNavAdapter.notifyDataSetChanged();

                setStadiumList(stadium_group_id);
            }
        });
        listViewStadium.setAdapter(stadiumNavAdapter);

        // refresh() empties the adapter's own list before copying the new one in, so the adapter
        // gets a list of its own here.
        stadiumGridAdapter = new StadiumGridPagerAdapter(this, new ArrayList<Stadium2>());
        stadiumGridAdapter.setOnStadiumClickListener(new StadiumGridPagerAdapter.OnStadiumClickListener() {
            @Override
            public void onClick(int s_id) {
                client_stadium_id = s_id;
                setStadiumImage();
            }
        });
        gridStadium.setNumColumns(STADIUM_COLUMNS);
        gridStadium.setAdapter(stadiumGridAdapter);

        setStadiumList(stadiumGroupList.get(selected).getStadiumGroupId());
        setStadiumImage();
    }

    /**
     * The grid sits in the screen's ScrollView, so it cannot scroll itself: it is made as tall as
     * its rows (one cell of row_stadium_shirts is team_stadium_cell high).
     */
    public void setStadiumList(int stadium_group_id) {
        stadiumGridAdapter.refresh(db.getStadiumList2(stadium_group_id));

        int rows = (stadiumGridAdapter.getCount() + STADIUM_COLUMNS - 1) / STADIUM_COLUMNS;
        gridStadium.getLayoutParams().height = rows * getResources().getDimensionPixelSize(R.dimen.team_stadium_cell);
        gridStadium.requestLayout();
    }

    public void setStadiumImage() {
        Stadium2 stadium = db.getStadiumByClientStadiumId(client_stadium_id);
        BitmapMaker bm = new BitmapMaker(this);
        imvStadium.setImageBitmap(bm.getBitmapNew(stadium.getStadiumGroupId(), stadium.getPicPath(), 42));
    }

    /**
     * Player count and formation. The formation applies only to eleven players (player-count id
     * 1); any other count lays out its own slots.
     */
    public void setLayoutChoice() {
        playerCntList = db.getPlayerCntList();
        formationList = db.getFormationList();

        List<String> cnt_names = new ArrayList<>();
        int cnt_position = 0;
        for (int i = 0; i < playerCntList.size(); i++) {
            cnt_names.add(playerCntList.get(i).getPlayerCntName());
            if (playerCntList.get(i).getPlayerCntId() == player_cnt_id) {
                cnt_position = i;
            }
        }

        List<String> formation_names = new ArrayList<>();
        int formation_position = 0;
        for (int i = 0; i < formationList.size(); i++) {
            formation_names.add(formationList.get(i).getFormationName());
            if (formationList.get(i).getFormationId() == formation_id) {
                formation_position = i;
            }
        }

        ArrayAdapter<String> cntAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cnt_names);
        cntAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPlayerCnt.setAdapter(cntAdapter);
        spnPlayerCnt.setSelection(cnt_position);

        ArrayAdapter<String> formationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, formation_names);
        formationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFormation.setAdapter(formationAdapter);
        spnFormation.setSelection(formation_position);
        spnFormation.setEnabled(player_cnt_id == PLAYER_CNT_FORMATION);

        spnPlayerCnt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                player_cnt_id = playerCntList.get(position).getPlayerCntId();
                spnFormation.setEnabled(player_cnt_id == PLAYER_CNT_FORMATION);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnFormation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                formation_id = formationList.get(position).getFormationId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void save() {
        String team_name = edtTeamName.getText().toString().trim();
        if (team_name.length() == 0) {
            Toast.makeText(this, R.string.toast_team_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String team_sub_name = edtTeamSubName.getText().toString().trim();
        boolean is_gk = chkGk.isChecked();

        if (team_id == 0) {
            // createTeam2 lays out eleven empty slots from the formation (player count 1) or from
            // the player count, and makes the team current.
            Team team = new Team(0, team_name, team_sub_name, client_shirts_id, client_stadium_id,
                    formation_id, player_cnt_id, is_gk);
            db.createTeam2(team);

            if (is_last_team) {
                Intent i = new Intent(TeamSettingActivity.this, MainActivity.class);
                startActivity(i);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        } else {
            // updateTeam2 reads formation / player-count id 0 as "unchanged" and then keeps the
            // slots where they are (dragged players stay put). Only a changed layout is sent, and
            // it moves the slots.
            int new_formation_id = 0;
            int new_player_cnt_id = 0;
            if (player_cnt_id == PLAYER_CNT_FORMATION) {
                if (old_player_cnt_id != PLAYER_CNT_FORMATION || old_formation_id != formation_id) {
                    new_player_cnt_id = PLAYER_CNT_FORMATION;
                    new_formation_id = formation_id;
                }
            } else if (player_cnt_id != old_player_cnt_id) {
                new_player_cnt_id = player_cnt_id;
            }

            Team team = new Team(team_id, team_name, team_sub_name, client_shirts_id, client_stadium_id,
                    new_formation_id, new_player_cnt_id, is_gk);
            db.updateTeam2(team);

            Intent data = new Intent();
            data.putExtra("is_last_team", false);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
