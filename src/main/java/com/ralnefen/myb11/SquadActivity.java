package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnefen.myb11.adapter.PlayerListAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Player;

/**
 * Lists the current team's players. A row opens the player editor (type 1) for that player, the
 * add button opens it for a new player, and the delete icon removes the player. After any change
 * the result is RESULT_OK, which makes MainActivity redraw the pitch and the drawers.
 */
public class SquadActivity extends Activity {

    int REQUEST_PLAYER_SETTING = 1;

    DatabaseHandler db;

    ListView listView;
    TextView txvAddPlayer;

    PlayerListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_squad);

        db = AppController.getDB();

        listView = (ListView) findViewById(R.id.listView_squad);
        txvAddPlayer = (TextView) findViewById(R.id.txv_add_player);

        // The adapter reads the current team's players from the database on every call, so
        // notifyDataSetChanged is enough to show a change.
        adapter = new PlayerListAdapter(this);
        listView.setAdapter(adapter);

        adapter.setOnPlayerClickListener(new PlayerListAdapter.OnPlayerClickListener() {
            @Override
            public void onClick(int id, boolean delete) {
                if(delete) {
                    // deletePlayer also empties every pitch slot that held this player.
                    db.deletePlayer(id);
                    adapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                } else {
                    Intent i = new Intent(SquadActivity.this, PlayerSettingActivity.class);
                    i.putExtra("type", Player.TYPE_SETTING);
                    i.putExtra("player_id", id);
                    startActivityForResult(i, REQUEST_PLAYER_SETTING);
                }
            }
        });

        txvAddPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player_id 0 makes the editor insert a new player for the current team.
                Intent i = new Intent(SquadActivity.this, PlayerSettingActivity.class);
                i.putExtra("type", Player.TYPE_SETTING);
                i.putExtra("player_id", 0);
                i.putExtra("is_add", true);
                startActivityForResult(i, REQUEST_PLAYER_SETTING);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The editor returns OK only after it saved, so the list is redrawn and the change is
        // passed on to MainActivity.
        if(resultCode == RESULT_OK && requestCode == REQUEST_PLAYER_SETTING) {
            adapter.notifyDataSetChanged();
            setResult(RESULT_OK);
        }
    }
}
