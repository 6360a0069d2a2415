/*
 * Robolectric tests of the event team flow. A main screen that already has a team shows a dialog
 * first, and then asks the event team screen for a result. howToUseThenEventScreen returns that
 * pending request. pick opens the screen, taps a named row, runs the download screen when one is
 * started, and hands each result back by hand through the activity shadows. assertTeamOnPitch then
 * checks the shared AppController databases and the main screen, so state from earlier picks
 * carries into later picks within one test.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.EventTeam;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.NewDatabaseHandler;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;
import java.util.concurrent.Callable;

public class EventTeamTest extends AppTest {

    /** First start: the user made a team; the app then opens the main screen. */
    private MainActivity startMain() {
        return AppFlow.mainWithTeam("Seoul");
    }

    /** The main screen comes back to the front. */
    private void resume(Activity a) {
        // Pausing and then resuming replays the main screen coming back after a dialog closes; the
        // event screen request is read only after this step.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Shows the how-to-use dialog the main screen opens, then returns to the main screen. */
    private IntentForResult howToUseThenEventScreen(MainActivity main) {
        // The dialog must be the next start, with type extra 5; it is finished before the resume,
        // as a user closing it would.
        Intent dialog = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(5, dialog.getIntExtra("type", 0));
        AppFlow.open(dialog).finish();
        resume(main);
        // The event screen is started for a result, so request code 7 goes back to the main screen
        // with the result in pick.
        IntentForResult event = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EventTeamActivity.class.getName(), event.intent.getComponent().getClassName());
        assertEquals(7, event.requestCode);
        return event;
    }

    /**
     * Returns the event screen only once its grid reports 8 teams and the loading spinner is gone,
     * because the list loads after the screen opens. The extra 100 ms idle lets the grid lay out
     * the child rows that callers read with getChildAt.
     */
    private Activity openWithList(Intent intent) {
        final Activity event = AppFlow.open(intent);
        final GridView grid = (GridView) event.findViewById(R.id.grd_event_team);
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 8
                        && event.findViewById(R.id.pb_loading).getVisibility() == View.GONE;
            }
        });
        AppFlow.idle(100);
        return event;
    }

    /**
     * Taps the team's row, lets the kit set install when the screen asks for it, and hands the
     * result to the main screen.
     */
    private void pick(MainActivity main, IntentForResult request, String teamName, int cup, boolean installs) {
        final Activity event = openWithList(request.intent);
        GridView grid = (GridView) event.findViewById(R.id.grd_event_team);
        View row = null;
        // Scans every laid-out row and keeps the last one whose name matches; if the team is not
        // on screen, row stays null and the click below throws, which fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.txv_team_name);
            if (name.getText().toString().equals(teamName)) {
                row = grid.getChildAt(i);
            }
        }
        // Clears earlier starts so that the read below sees only what this click launches; when
        // installs is false, a null there shows that no download was started.
        shadowOf(event).clearNextStartedActivities();
        row.performClick();

        IntentForResult install = shadowOf(event).getNextStartedActivityForResult();
        if (installs) {
            assertEquals(DownloadActivity.class.getName(), install.intent.getComponent().getClassName());
            // The download carries the cup's LeagueDetail, so its id must equal the cup number,
            // e.g. 32 for France.
            assertEquals(cup, ((LeagueDetail) install.intent.getSerializableExtra("leagueDetail")).getLeagueDetailId());
            final Activity download = AppFlow.open(install.intent);
            AppFlow.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return download.isFinishing();
                }
            });
            assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
            // Each activity here is opened on its own, so the download result is handed to the
            // event screen by hand.
            shadowOf(event).receiveResult(install.intent, Activity.RESULT_OK, shadowOf(download).getResultIntent());
        } else {
            assertNull(install);
        }
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return event.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(event).getResultCode());
        // The event screen's result reaches the main screen under the original request; the 300 ms
        // idle lets the pitch rebuild before assertions run.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(event).getResultIntent());
        AppFlow.idle(300);
    }

    /**
     * The current team must be the picked one, in the expected kit id, with 12 players of whom 11
     * stand in pitch slots, and with the given name in slot 1. The hashtag reads "#My" + name +
     * "11", e.g. "#MyFrance11", and is tagged with the cup id. The last event team stored for that
     * cup must carry the same name.
     */
    private void assertTeamOnPitch(MainActivity main, String teamName, int cup, int kit, String keeper) {
        DatabaseHandler db = AppController.getDB();
        NewDatabaseHandler new_db = AppController.getNewDb();
        int id = db.getCurrentTeamId();
        assertEquals(teamName, db.getTeam(id).getTeamName());
        assertEquals(kit, db.getShirtsByClientShirtsId(db.getTeam(id).getClientShirtsId()).getShirtsId());
        assertEquals(12, db.getPlayerList(id).size());
        assertEquals(11, db.getShirtsInPitchList(id).size());
        assertEquals(keeper, ((TextView) main.findViewById(R.id.txv_player1)).getText().toString());

        TextView hashtag = (TextView) main.findViewById(R.id.txv_hashtag);
        assertEquals(View.VISIBLE, hashtag.getVisibility());
        assertEquals("#My" + teamName + "11", hashtag.getText().toString());
        assertEquals(cup, hashtag.getTag());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imv_cup_logo).getVisibility());

        List<EventTeam> stored = new_db.getEventTeamListByEventCupId(new_db.getEventCupByLeagueDetailId(cup).getEventCupId());
        assertEquals(teamName, stored.get(stored.size() - 1).getTeamName());
    }

    @Test
    public void firstUseOpensEventScreenOnceAndBackCreatesNoTeam() {
        AppFlow.server();
        MainActivity main = startMain();
        IntentForResult request = howToUseThenEventScreen(main);

        // Backing out gives RESULT_CANCELED. After the resume, nothing else is started, and only
        // the first-run team exists, with no hashtag.
        Activity event = openWithList(request.intent);
        event.onBackPressed();
        assertTrue(event.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(event).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(main).clearNextStartedActivities();
        resume(main);

        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, AppController.getDB().getTeamList().size());
        assertEquals("Seoul", AppController.getDB().getTeam(AppController.getDB().getCurrentTeamId()).getTeamName());
        assertEquals(View.GONE, main.findViewById(R.id.txv_hashtag).getVisibility());
    }

    /** Drawn for real, so that the kit images read from files reach the native decoder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickingATeamOfEachCupMakesItCurrentWithSquadAndHashtag() {
        AppFlow.server();
        MainActivity main = startMain();

        // France is the first team of cup 32, so its kit set must be downloaded first.
        pick(main, howToUseThenEventScreen(main), "France", 32, true);
        assertTeamOnPitch(main, "France", 32, 3201, "MARCHAND");

        // The cup's kit set is installed now: the next team of that cup needs no download.
        main.findViewById(R.id.txv_add_event_team).performClick();
        pick(main, shadowOf(main).getNextStartedActivityForResult(), "Germany", 32, false);
        assertTeamOnPitch(main, "Germany", 32, 3202, "BRANDT");

        main.findViewById(R.id.txv_add_event_team).performClick();
        pick(main, shadowOf(main).getNextStartedActivityForResult(), "Brazil", 33, true);
        assertTeamOnPitch(main, "Brazil", 33, 3301, "ALMEIDA");
        // Four teams: the first-run team plus the three picks.
        assertEquals(4, AppController.getDB().getTeamList().size());
    }

    @Test
    public void failedKitInstallKeepsTheListAndMakesNoTeam() {
        AppFlow.server();
        MainActivity main = startMain();
        Activity event = openWithList(howToUseThenEventScreen(main).intent);
        GridView grid = (GridView) event.findViewById(R.id.grd_event_team);

        // A cancelled download with a message must leave the event screen open and create no team.
        grid.getChildAt(0).performClick();
        IntentForResult install = shadowOf(event).getNextStartedActivityForResult();
        shadowOf(event).receiveResult(install.intent, Activity.RESULT_CANCELED, new Intent().putExtra("message", "failed"));
        AppFlow.idle(300);

        assertFalse(event.isFinishing());
        assertEquals(1, AppController.getDB().getTeamList().size());
        shadowOf(event).clearNextStartedActivities();
        // Nothing was installed, so a second tap asks for the download again.
        grid.getChildAt(0).performClick();
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(event).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aTeamStoredForOneCupIsStoredForAnotherToo() {
        // Runs on the database alone: the same EventTeam object, set again with league detail 33
        // and a new memo, must store with a positive id and read back under 33.
        NewDatabaseHandler new_db = AppController.getNewDb();
        EventTeam team = new EventTeam();
        team.setEventTeam(0, 32, 101, "France", "Group A", "4-3-3");
        new_db.createEventTeam(team);
        team.setEventTeam(0, 33, 101, "France", "Guest", "4-3-3");
        assertTrue(new_db.createEventTeam(team) > 0);
        assertEquals("Guest", new_db.getEventTeamListByLeagueDetailId(33).get(0).getTeamMemo());
    }
}
