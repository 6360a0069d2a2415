package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnefen.myb11.adapter.BasicAdapter;
import com.ralnefen.myb11.model.BasicItem;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Small dialogs chosen by the int extra "type":
 * 5 how to use (MainActivity, no result),
 * 6 photo source (OK with boolean "is_gallery"; false = camera),
 * 10 VS opponent (OK with String "key" = the other team's id; cancelled with no other team),
 * 11 versus title (Strings "team_name" and "team_memo" in and out),
 * 12 missing versus picture (OK = go to the stadium store).
 * Anything that does not end in OK leaves the default RESULT_CANCELED.
 */
public class DialogActivity extends Activity {

    static final int TYPE_HOW_TO_USE = 5;
    static final int TYPE_PICTURE = 6;
    static final int TYPE_VS_TEAM = 10;
    static final int TYPE_VS_TITLE = 11;
    static final int TYPE_VS_IMAGE = 12;

    DatabaseHandler db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = AppController.getDB();

        int type = getIntent().getIntExtra("type", 0);

        if (type == TYPE_HOW_TO_USE) {
            // Marked as seen as soon as it shows, so MainActivity's onResume does not open it again
            // even when it is closed with Back or a touch outside.
            db.setIsHowToUse();
            setMessage(R.string.dialog_how_to_use_title, R.string.dialog_how_to_use_message, false, RESULT_OK);
        } else if (type == TYPE_PICTURE) {
            setPicture();
        } else if (type == TYPE_VS_TEAM) {
            setVsTeam();
        } else if (type == TYPE_VS_TITLE) {
            setVsTitle();
        } else if (type == TYPE_VS_IMAGE) {
            setMessage(R.string.dialog_vs_image_title, R.string.dialog_vs_image_message, true, RESULT_OK);
        } else {
            finish();
        }
    }

    /**
     * A title, a message and OK (with an optional Cancel). OK finishes with ok_result.
     */
    public void setMessage(int title, int message, boolean has_cancel, final int ok_result) {
        setContentView(R.layout.activity_dialog_message);

        TextView txvTitle = (TextView) findViewById(R.id.txv_dialog_title);
        TextView txvMessage = (TextView) findViewById(R.id.txv_dialog_message);
        TextView txvCancel = (TextView) findViewById(R.id.txv_cancel);
        TextView txvOk = (TextView) findViewById(R.id.txv_ok);

        txvTitle.setText(title);
        txvMessage.setText(message);

        if (has_cancel) {
            txvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        } else {
            txvCancel.setVisibility(View.GONE);
        }

        txvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(ok_result);
                finish();
            }
        });
    }

    public void setPicture() {
        setContentView(R.layout.activity_dialog_photo);

        TextView txvCamera = (TextView) findViewById(R.id.txv_camera);
        TextView txvGallery = (TextView) findViewById(R.id.txv_gallery);
        TextView txvCancel = (TextView) findViewById(R.id.txv_cancel);

        txvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("is_gallery", false);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        txvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("is_gallery", true);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        txvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Lists every team but the current one, most recently selected first. MainActivity parses
     * "key" with Integer.parseInt, so the key is the team id written as a decimal String.
     */
    public void setVsTeam() {
        List<Team> teamList = db.getTeamListWithOutCurrentTeamVersionTwo();

        if (teamList.size() == 0) {
            setMessage(R.string.dialog_vs_title, R.string.dialog_vs_no_team, false, RESULT_CANCELED);
            return;
        }

        setContentView(R.layout.activity_dialog_list);

        List<BasicItem> items = new ArrayList<>();
        for (int i = 0; i < teamList.size(); i++) {
            Team team = teamList.get(i);
            items.add(new BasicItem(String.valueOf(team.getTeamId()), team.getTeamName()));
        }

        ListView listView = (ListView) findViewById(R.id.listView);
        BasicAdapter adapter = new BasicAdapter(this, items);
        adapter.setCustomOnClickListener(new BasicAdapter.CustomClickListener() {
            @Override
            public void onClick(String key, String value) {
                Intent data = new Intent();
                data.putExtra("key", key);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        listView.setAdapter(adapter);
    }

    public void setVsTitle() {
        setContentView(R.layout.activity_dialog_versus_title);

        final EditText edtTeamName = (EditText) findViewById(R.id.edt_team_name);
        final EditText edtTeamMemo = (EditText) findViewById(R.id.edt_team_memo);
        TextView txvCancel = (TextView) findViewById(R.id.txv_cancel);
        TextView txvOk = (TextView) findViewById(R.id.txv_ok);

        Intent intent = getIntent();
        edtTeamName.setText(intent.getStringExtra("team_name"));
        edtTeamMemo.setText(intent.getStringExtra("team_memo"));

        txvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        txvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("team_name", edtTeamName.getText().toString());
                data.putExtra("team_memo", edtTeamMemo.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
