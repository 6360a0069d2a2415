/*
 * Covers versus play from MainActivity's VS icon. That includes the opponent list dialog,
 * VersusActivity with both teams' players on one pitch, its title dialog, restoring state after
 * the screen is recreated, and the prompt that sends the user to the stadium store. mainWithTeams
 * stores teams through DatabaseHandler, each with one named player in slot 1, then starts again to
 * reach MainActivity. openVersus walks the dialog, hands its result back and follows into
 * VersusActivity. The views in frm_ground from FIRST_PLAYER onward are the player views that
 * names() reads.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.model.Team;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Versus: the VS icon, the opponent list (DialogActivity type 10), VersusActivity with both
 * line-ups, its title dialog (type 11) and the missing-picture prompt (type 12).
 */
public class VersusTest extends AppTest {

    /** frm_ground holds three XML children before the player views. */
    private static final int FIRST_PLAYER = 3;

    /**
     * Set by mainWithTeams, or right after AppFlow.start() in a test; createTeam needs it set
     * first.
     */
    private DatabaseHandler db;

    private int createTeam(String name, String memo, int client_stadium_id, String player_name) {
        // The team created here becomes the current one, so the id read next belongs to it.
        db.createTeam2(new Team(0, name, memo, db.getDefaultClientShirtsId(), client_stadium_id,
                db.getDefaultFormationId(), 1, true));
        int team_id = db.getCurrentTeamId();
        // Index 1 is the default formation's second slot, where the single named player goes.
        ShirtsInPitch slot = db.getShirtsInPitchList(team_id).get(1);
        Player player = new Player();
        player.setPlayer(0, team_id, player_name, "", db.getDefaultClientShirtsId(), 3);
        db.createPlayer(slot.getShirtsInPitchId(), player);
        return team_id;
    }

    /**
     * Seeds, stores the away team and then the home team (current; stadium 0 = the first built-in
     * one), and opens MainActivity as a returning user.
     */
    private MainActivity mainWithTeams(boolean with_away, int home_stadium) {
        // The first start seeds the tables; the start at the end, with teams stored, opens
        // MainActivity.
        AppFlow.start();
        db = AppController.getDB();
        // 0 selects the first stadium of group -1.
        if (home_stadium == 0) {
            home_stadium = db.getStadiumList2(-1).get(0).getClientStadiumId();
        }
        // The away team is created first, so the home team, created last, is the current one.
        if (with_away) {
            createTeam("Busan", "", db.getStadiumList2(-1).get(1).getClientStadiumId(), "Park");
        }
        createTeam("Seoul", "Cup final", home_stadium, "Kim");
        // Both flags are stored before the second start so MainActivity opens with them set.
        db.setIsHowToUse();
        db.setIsEventTeam();
        return (MainActivity) AppFlow.start();
    }

    /** VS icon → DialogActivity type 10 → the only other team → VersusActivity. */
    private Activity openVersus(MainActivity main) {
        main.findViewById(R.id.imv_vs).performClick();
        // Peek keeps the intent for follow(); type 10 is the opponent list.
        Intent pick_intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(10, pick_intent.getIntExtra("type", 0));
        Activity pick = AppFlow.follow(main);
        ListView list = (ListView) pick.findViewById(R.id.listView);
        // Only one team other than the current one exists, so the list has one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Busan", ((TextView) list.getChildAt(0).findViewById(R.id.txv_title)).getText().toString());
        list.getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        // Hands the chosen opponent back; MainActivity then starts VersusActivity, which follow()
        // returns.
        shadowOf(main).receiveResult(pick_intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return AppFlow.follow(main);
    }

    private static List<String> names(Activity versus) {
        ViewGroup ground = (ViewGroup) versus.findViewById(R.id.frm_ground);
        List<String> names = new ArrayList<>();
        // Skips the three XML children so only player views are read.
        for (int i = FIRST_PLAYER; i < ground.getChildCount(); i++) {
            names.add(((TextView) ground.getChildAt(i).findViewById(R.id.txv_player)).getText().toString());
        }
        return names;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
        // Event times come from the uptime clock, and recycle() returns the event once dispatch is
        // done.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void vsIconOpensBothLineUpsOnOnePitch() {
        MainActivity main = mainWithTeams(true, 0);
        int home_id = db.getCurrentTeamId();

        Activity versus = openVersus(main);

        assertTrue(versus instanceof VersusActivity);
        assertEquals(home_id, versus.getIntent().getIntExtra("home_team_id", 0));
        assertNotEquals(home_id, versus.getIntent().getIntExtra("away_team_id", 0));
        List<String> names = names(versus);
        // 22 names are 11 slots for each of the two teams, with Kim and Park among them.
        assertEquals(22, names.size());
        assertTrue(names.contains("Kim"));
        assertTrue(names.contains("Park"));
        // The title is "home v away" and the memo is the home team's.
        assertEquals("Seoul v Busan", text(versus, R.id.txv_team_name));
        assertEquals("Cup final", text(versus, R.id.txv_fake_team_memo));
        // The captured title bar spans the pitch, so its title is centred on the picture.
        assertEquals(versus.findViewById(R.id.imv_ground).getWidth(), versus.findViewById(R.id.lin_title).getWidth());
        // No further screen is started when the home stadium is a built-in one.
        assertTrue(shadowOf(versus).peekNextStartedActivity() == null);
    }

    @Test
    public void titleDialogChangesTheTitleAndAClearedMemoLeavesNone() {
        Activity versus = openVersus(mainWithTeams(true, 0));

        // Tapping the title opens dialog type 11 with the memo filled in.
        versus.findViewById(R.id.lin_fake_team_name).performClick();
        Intent title_intent = shadowOf(versus).peekNextStartedActivity();
        assertEquals(11, title_intent.getIntExtra("type", 0));
        Activity title = AppFlow.follow(versus);
        assertEquals("Cup final", ((EditText) title.findViewById(R.id.edt_team_memo)).getText().toString());
        ((EditText) title.findViewById(R.id.edt_team_name)).setText("Derby");
        ((EditText) title.findViewById(R.id.edt_team_memo)).setText("");
        title.findViewById(R.id.txv_ok).performClick();
        shadowOf(versus).receiveResult(title_intent, shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());

        assertEquals("Derby", text(versus, R.id.txv_team_name));
        assertEquals("Derby", text(versus, R.id.txv_fake_team_name));
        // An empty memo hides txv_team_memo and clears the memo shown on the captured title.
        assertEquals(View.GONE, versus.findViewById(R.id.txv_team_memo).getVisibility());
        assertEquals("", text(versus, R.id.txv_fake_team_memo));
        versus.findViewById(R.id.lin_fake_team_name).performClick();
        // Reopening the dialog passes the now empty memo.
        assertEquals("", shadowOf(versus).getNextStartedActivity().getStringExtra("team_memo"));
    }

    /** On a 1080 px wide screen the grid is 40 px, as the code's comments count it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void recreatedScreenKeepsTitleAndPutsEveryPlayerBackWhereHeWasShown() {
        Activity versus = openVersus(mainWithTeams(true, 0));
        ViewGroup ground = (ViewGroup) versus.findViewById(R.id.frm_ground);
        // These are the sixth and third player views; one is dragged and one only tapped.
        View dragged = ground.getChildAt(FIRST_PLAYER + 5);
        View tapped = ground.getChildAt(FIRST_PLAYER + 2);
        float x = tapped.getX();
        float y = tapped.getY();
        float dragged_x = dragged.getX();

        // A drag off the grid: the view snaps while it moves.
        touch(dragged, MotionEvent.ACTION_DOWN, 100, 800);
        // The move lands off the 40 px grid, so the view's shown position is where it snapped.
        touch(dragged, MotionEvent.ACTION_MOVE, 230, 610);
        touch(dragged, MotionEvent.ACTION_UP, 230, 610);
        float shown_x = dragged.getX();
        float shown_y = dragged.getY();
        // Down and up at one point with no move is a tap, which must leave this view where it was.
        touch(tapped, MotionEvent.ACTION_DOWN, 100, 100);
        touch(tapped, MotionEvent.ACTION_UP, 100, 100);
        Bundle state = new Bundle();
        ((VersusActivity) versus).onSaveInstanceState(state);
        // Recreates the screen from the same intent and the saved bundle; the idle lets the
        // restored layout settle.
        Activity again = Robolectric.buildActivity(VersusActivity.class, versus.getIntent()).setup(state).get();
        AppFlow.idle(300);

        ViewGroup ground_again = (ViewGroup) again.findViewById(R.id.frm_ground);
        // A 1 px tolerance allows for float rounding in positions.
        assertEquals(x, ground_again.getChildAt(FIRST_PLAYER + 2).getX(), 1);
        assertEquals(y, ground_again.getChildAt(FIRST_PLAYER + 2).getY(), 1);
        // Confirms the drag moved the view, so the restore check compares a changed position.
        assertNotEquals(dragged_x, shown_x, 1);
        assertEquals(shown_x, ground_again.getChildAt(FIRST_PLAYER + 5).getX(), 1);
        assertEquals(shown_y, ground_again.getChildAt(FIRST_PLAYER + 5).getY(), 1);
        assertEquals("Seoul v Busan", text(again, R.id.txv_team_name));
    }

    @Test
    public void homeStadiumWithoutItsVsPictureLeadsToTheStadiumStore() {
        // Seeds first so the group can be added next to the built-in ones.
        AppFlow.start();
        db = AppController.getDB();
        // A downloaded stadium as the store saves it, whose _vs twin is missing on disk.
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stadium/7/pitch1.png");
        // Group 7 is stored as the store saves a download, with its icons in the same folder as
        // the pitch picture.
        StadiumGroup2 group = new StadiumGroup2();
        group.setStadiumGroupForDatabase(7, "Downloaded", pic.getParent() + "/icon.png", pic.getParent() + "/icon_over.png");
        Stadium2 stadium = new Stadium2();
        // Stadium 70 in group 7 points to pitch1.png. No file is written there, so nothing for it
        // exists on disk.
        stadium.setStadiumForDatabase(70, "#ffffff", "#ffffff", "#2F497D", "#eeeeee", "#f9d253", "#2F497D", 1,
                "#ffffff", 1, 7, pic.getPath(), 0);
        List<Stadium2> stadiums = new ArrayList<>();
        stadiums.add(stadium);
        db.createStadiumGroup2(group, stadiums);
        // The home team, created last and current, uses this stadium.
        MainActivity main = mainWithTeams(true, db.getStadiumList2(7).get(0).getClientStadiumId());

        Activity versus = openVersus(main);
        Intent prompt_intent = shadowOf(versus).peekNextStartedActivity();
        // The missing picture brings up prompt type 12 on opening.
        assertEquals(12, prompt_intent.getIntExtra("type", 0));
        Activity prompt = AppFlow.follow(versus);
        prompt.findViewById(R.id.txv_ok).performClick();
        // After OK, VersusActivity starts the stadium store and finishes.
        shadowOf(versus).receiveResult(prompt_intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());

        Intent store = shadowOf(versus).getNextStartedActivity();
        assertEquals(StoreActivity2.class.getName(), store.getComponent().getClassName());
        assertEquals("STADIUM", store.getStringExtra("type"));
        assertTrue(versus.isFinishing());
    }

    @Test
    public void vsWithNoOtherTeamSaysSoAndCancels() {
        // Only the home team exists.
        MainActivity main = mainWithTeams(false, 0);

        main.findViewById(R.id.imv_vs).performClick();
        Intent pick_intent = shadowOf(main).peekNextStartedActivity();
        Activity pick = AppFlow.follow(main);
        // The dialog states that no other team exists; OK cancels it with RESULT_CANCELED.
        assertEquals(pick.getString(R.string.dialog_vs_no_team), text(pick, R.id.txv_dialog_message));
        pick.findViewById(R.id.txv_ok).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        shadowOf(main).receiveResult(pick_intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // A cancelled pick leaves MainActivity starting nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
