/*
 * Drives TeamSettingActivity as a user would: it types a name, chooses spinner entries, taps strip
 * and grid items, and taps Save or Delete. Each setup's result is then handed to the splash or to
 * MainActivity through receiveResult, as Android would, and the test checks the database and the
 * main screen. The request codes seen are 1 from the splash, 2 for adding a team and 3 for
 * changing the current one. firstTeam covers the first-start path and runSetup covers setups that
 * MainActivity starts. assertSlotsAt and the Formation or PlayerCnt x and y lists check where each
 * pitch slot was stored.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Formation;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.PlayerCnt;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TeamSettingTest extends AppTest {

    private DatabaseHandler db() {
        return AppController.getDB();
    }

    /** Types the name, picks the formation in its spinner and taps Save, as a user would. */
    private void fillAndSave(Activity setup, String name, String formation) {
        ((EditText) setup.findViewById(R.id.edt_team_name)).setText(name);
        // A null formation leaves the spinner at its default entry.
        if (formation != null) {
            Spinner spinner = (Spinner) setup.findViewById(R.id.spn_formation);
            // Compares each spinner item with the name. If nothing matches, the selection stays as
            // it was.
            for (int i = 0; i < spinner.getCount(); i++) {
                if (formation.equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                }
            }
            // Lets the spinner's selection listener run before Save reads the choice.
            AppFlow.idle(100);
        }
        setup.findViewById(R.id.txv_done).performClick();
    }

    /** First start: the launcher opens team setup; the team is saved and the splash, given the result, opens the main screen. */
    private MainActivity firstTeam(String name, String formation) {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        // Takes the request so its intent and code can carry the result back to the splash.
        IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        Activity setup = AppFlow.follow(splash);
        assertTrue(setup instanceof TeamSettingActivity);
        // The splash asks for team setup with request code 1.
        assertEquals(1, request.requestCode);

        fillAndSave(setup, name, formation);
        // Setup only finishes when Save accepts the name.
        assertTrue(setup.isFinishing());
        // The result goes back under the original request intent; the splash then opens
        // MainActivity, which follow() returns.
        shadowOf(splash).receiveResult(request.intent, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        return (MainActivity) AppFlow.follow(splash);
    }

    /** Runs the team setup a main-screen tap started and hands its result back to MainActivity. */
    private Activity runSetup(MainActivity main, IntentForResult request, String name, String formation) {
        // Opens the setup from the exact intent MainActivity asked for, so the team_id extra, if
        // any, reaches it.
        Activity setup = AppFlow.open(request.intent);
        fillAndSave(setup, name, formation);
        assertTrue(setup.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        // 300 ms lets MainActivity's handling of the result settle before the checks.
        AppFlow.idle(300);
        return setup;
    }

    private String title(Activity main) {
        return ((TextView) main.findViewById(R.id.txv_team_name)).getText().toString();
    }

    private void assertSlotsAt(int[] xs, int[] ys) {
        // Exactly 11 slots are expected, and slot i must sit at xs[i], ys[i] in the order the list
        // returns them.
        List<ShirtsInPitch> sips = db().getShirtsInPitchList(db().getCurrentTeamId());
        assertEquals(11, sips.size());
        for (int i = 0; i < 11; i++) {
            assertEquals(xs[i], sips.get(i).getLocationX());
            assertEquals(ys[i], sips.get(i).getLocationY());
        }
    }

    @Test
    public void firstStartSavesTheTeamAndMainShowsItInItsFormation() {
        MainActivity main = firstTeam("Busan Harbour", "3-5-2");

        assertEquals("Busan Harbour", title(main));
        Formation f = db().getFormationByName("3-5-2");
        // The chosen formation's id is stored on the current team.
        assertEquals(f.getFormationId(), db().getTeam(db().getCurrentTeamId()).getFormationId());
        assertSlotsAt(f.getXList(), f.getYList());
    }

    private int navColor(MainActivity main) {
        // The drawer's first child has a plain colour background, which follows the current team's
        // stadium.
        return ((ColorDrawable) ((ViewGroup) main.findViewById(R.id.navView)).getChildAt(0).getBackground()).getColor();
    }

    private int currentStadiumNavColor() {
        // This is the nav colour stored for the current team's stadium, the value navColor should
        // show.
        return Color.parseColor(db().getStadiumByClientStadiumId(db().getTeam(db().getCurrentTeamId()).getStadiumId()).getNavColor());
    }

    @Test
    public void modifyFromTitleOrDrawerRenamesMovesAndRecoloursAndDeletingShowsTheOtherTeam() {
        MainActivity main = firstTeam("Busan Harbour", "3-5-2");
        int team_id = db().getCurrentTeamId();
        // Recorded so the formation change can be shown to move a player view.
        float before = main.findViewById(R.id.frm_player2).getX();
        int nav_before = navColor(main);

        // The pitch title asks for the same screen as the drawer's current-team row.
        main.findViewById(R.id.lin_team_name).performClick();
        // get removes this request, so the next get returns the one the drawer row starts.
        IntentForResult fromTitle = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, fromTitle.requestCode);
        assertEquals(team_id, fromTitle.intent.getIntExtra("team_id", 0));

        main.findViewById(R.id.lin_current_team).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        assertEquals(team_id, request.intent.getIntExtra("team_id", 0));
        Activity setup = AppFlow.open(request.intent);
        // Picks stadium group -2 in the strip and then the fourth stadium in its grid.
        tapStripRow(setup, R.id.listView_stadium, -2);
        ((GridView) setup.findViewById(R.id.grid_stadium)).getChildAt(3).findViewById(R.id.imv_stadium_shirts).performClick();
        // One save renames the team and changes 3-5-2 to 4-4-2.
        fillAndSave(setup, "Busan Lighthouse", "4-4-2");
        shadowOf(main).receiveResult(request.intent, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        AppFlow.idle(300);

        // The default true means a missing extra would fail; the save result must state false.
        assertFalse(shadowOf(setup).getResultIntent().getBooleanExtra("is_last_team", true));
        assertEquals("Busan Lighthouse", title(main));
        Formation f = db().getFormationByName("4-4-2");
        assertSlotsAt(f.getXList(), f.getYList());
        assertNotEquals(before, main.findViewById(R.id.frm_player2).getX());
        // The nav colour changes with the new stadium and matches that stadium's stored colour.
        assertNotEquals(nav_before, navColor(main));
        assertEquals(currentStadiumNavColor(), navColor(main));

        // Deleting the current one of two teams makes the other current everywhere.
        main.findViewById(R.id.txv_add_team).performClick();
        // Daegu Sun is saved with no stadium picked, and it shows the same nav colour Busan
        // Harbour had before its stadium changed.
        runSetup(main, shadowOf(main).getNextStartedActivityForResult(), "Daegu Sun", null);
        assertEquals(nav_before, navColor(main));
        main.findViewById(R.id.lin_current_team).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        setup = AppFlow.open(request.intent);
        // Deletes Daegu Sun, the current team of the two.
        setup.findViewById(R.id.txv_delete).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        AppFlow.idle(300);

        assertEquals("Busan Lighthouse", title(main));
        assertEquals("Busan Lighthouse", ((TextView) main.findViewById(R.id.txv_current_team_name)).getText().toString());
        // The drawer list holds only the teams other than the current one, so it is empty with one
        // team left.
        assertEquals(0, ((ListView) main.findViewById(R.id.listView_team)).getAdapter().getCount());
        assertEquals(currentStadiumNavColor(), navColor(main));
    }

    /** A team stored with players in only some slots (as an event team is) takes a new formation. */
    @Test
    public void formationChangeMovesEachSlotOfATeamWithSomeSlotsFilled() {
        AppFlow.start();
        List<Player> players = new ArrayList<Player>();
        // Players fill only location 1 and location 10.
        for (int l : new int[] {1, 10}) {
            Player p = new Player();
            p.setPlayer(0, 0, "P" + l, "", db().getDefaultClientShirtsId(), 0);
            p.setLocationId(l);
            players.add(p);
        }
        db().createTeam(new Team(0, "Suwon", "", db().getDefaultClientShirtsId(),
                db().getStadiumList2(-1).get(0).getClientStadiumId(), db().getDefaultFormationId(), 1, true), players);
        Activity setup = AppFlow.open(new Intent(RuntimeEnvironment.getApplication(), TeamSettingActivity.class)
                .putExtra("team_id", db().getCurrentTeamId()));
        // Only the formation changes; the name stays Suwon.
        fillAndSave(setup, "Suwon", "4-4-2");

        Formation f = db().getFormationByName("4-4-2");
        for (ShirtsInPitch sip : db().getShirtsInPitchList(db().getCurrentTeamId())) {
            // Each slot is checked against the formation entry at its location id, not its
            // position in the list.
            assertEquals(f.getXList()[sip.getLocationId()], sip.getLocationX());
            assertEquals(f.getYList()[sip.getLocationId()], sip.getLocationY());
        }
    }

    @Test
    public void deletingTheOnlyTeamLeadsToANewTeamBeforeMainReturns() {
        // A null formation keeps the spinner's default.
        MainActivity main = firstTeam("Busan Harbour", null);
        main.findViewById(R.id.lin_current_team).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity setup = AppFlow.open(request.intent);

        setup.findViewById(R.id.txv_delete).performClick();
        Intent data = shadowOf(setup).getResultIntent();
        // The default false means a missing extra would fail; deleting the only team must report
        // true.
        assertTrue(data.getBooleanExtra("is_last_team", false));
        shadowOf(main).receiveResult(request.intent, shadowOf(setup).getResultCode(), data);
        // MainActivity finishes on this result, and no team is left in the database.
        assertTrue(main.isFinishing());
        assertFalse(db().isExistTeam());

        // MainActivity has started a fresh team setup. Back is ignored there because the activity
        // keeps running, so a team must be made.
        Activity last = AppFlow.follow(main);
        last.onBackPressed();
        assertFalse(last.isFinishing());
        fillAndSave(last, "Ulsan Tide", null);
        // Saving in that setup leads to a MainActivity showing the new team.
        MainActivity next = (MainActivity) AppFlow.follow(last);
        assertEquals("Ulsan Tide", title(next));
    }

    @Test
    public void addTeamFromTheDrawerMakesTheNewTeamCurrent() {
        MainActivity main = firstTeam("Busan Harbour", null);
        int first_id = db().getCurrentTeamId();

        main.findViewById(R.id.txv_add_team).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Adding a team uses request code 2.
        assertEquals(2, request.requestCode);
        runSetup(main, request, "Daegu Sun", "4-3-3");

        assertNotEquals(first_id, db().getCurrentTeamId());
        assertEquals(2, db().getTeamCount());
        assertEquals("Daegu Sun", title(main));
        assertEquals("Daegu Sun", ((TextView) main.findViewById(R.id.txv_current_team_name)).getText().toString());
        // With two teams, the drawer list's only item is the team that is no longer current.
        Team other = (Team) ((ListView) main.findViewById(R.id.listView_team)).getAdapter().getItem(0);
        assertEquals("Busan Harbour", other.getTeamName());
    }

    @Test
    public void setupRefusesAnEmptyNameAndLaysOutAnotherPlayerCount() {
        Activity setup = AppFlow.start();
        // Save with an empty name keeps setup open, shows the empty-name toast and stores nothing.
        setup.findViewById(R.id.txv_done).performClick();
        assertFalse(setup.isFinishing());
        assertEquals(setup.getString(R.string.toast_team_name_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(db().isExistTeam());

        Spinner count = (Spinner) setup.findViewById(R.id.spn_player_cnt);
        List<PlayerCnt> counts = db().getPlayerCntList();
        // If several counts equal 7, the last one wins; if none does, index 0 is kept.
        int seven = 0;
        for (int i = 0; i < counts.size(); i++) {
            if (counts.get(i).getPlayerCntCnt() == 7) {
                seven = i;
            }
        }
        count.setSelection(seven);
        AppFlow.idle(100);
        // With 7 players the formation spinner is disabled, so positions come from the player
        // count's own x list.
        assertFalse(setup.findViewById(R.id.spn_formation).isEnabled());
        fillAndSave(setup, "Jeju Seven", null);

        assertTrue(setup.isFinishing());
        PlayerCnt p = db().getPlayerCnt(counts.get(seven).getPlayerCntId());
        List<ShirtsInPitch> sips = db().getShirtsInPitchList(db().getCurrentTeamId());
        // All 11 slots are stored even for 7 players, each at the PlayerCnt's x for that index.
        for (int i = 0; i < 11; i++) {
            assertEquals(p.getXList()[i], sips.get(i).getLocationX());
        }
        MainActivity main = (MainActivity) AppFlow.open(new Intent(setup, MainActivity.class));
        // The seventh player view shows and the eighth is INVISIBLE, so slots past the count stay
        // in the layout but are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.frm_player7).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.frm_player8).getVisibility());
    }

    /** Taps the strip row showing {@code id} as its rows take a tap: down and up without a move. */
    private void tapStripRow(Activity setup, int list, int id) {
        HorizontalListView strip = (HorizontalListView) setup.findViewById(list);
        // Items are LeagueDetail rows in the shirts strip and StadiumGroup2 rows in the stadium
        // strip; the matching id is read from whichever type the item is.
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            Object item = strip.getAdapter().getItem(i);
            int row_id = item instanceof LeagueDetail ? ((LeagueDetail) item).getLeagueDetailId() : ((StadiumGroup2) item).getStadiumGroupId();
            if (row_id == id) {
                // The strip's first child holds the row views in adapter order, so index i finds
                // row i.
                View icon = ((ViewGroup) strip.getChildAt(0)).getChildAt(i).findViewById(R.id.imv_shirts);
                // A down and then an up at the same point 10 ms later, with no move in between,
                // make the touch sequence the rows take as a tap.
                icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
                icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
            }
        }
        // Lets the strip's reaction to the tap run.
        AppFlow.idle(100);
    }

    @Test
    public void setupStoresTheShirtsAndStadiumPickedFromOtherGroups() {
        Activity setup = AppFlow.start();
        tapStripRow(setup, R.id.listView_shirts, -2);
        ViewPager pager = (ViewPager) setup.findViewById(R.id.viewPager_shirts);
        // The ViewPager keeps neighbouring pages as children too. The page whose left edge equals
        // the pager's scroll x is the one shown, and its third shirt row is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) { // the page on screen
                pager.getChildAt(i).findViewById(R.id.row_shirts_3).performClick();
            }
        }
        tapStripRow(setup, R.id.listView_stadium, -2);
        GridView grid = (GridView) setup.findViewById(R.id.grid_stadium);
        // Grid position 2 is the third stadium of group -2, matching get(2) below.
        grid.getChildAt(2).findViewById(R.id.imv_stadium_shirts).performClick();
        fillAndSave(setup, "Incheon Bibs", null);

        Team team = db().getTeam(db().getCurrentTeamId());
        assertEquals(db().getShirtsList2(-2).get(2).getClientShirtsId(), team.getClientShirtsId());
        assertEquals(db().getStadiumList2(-2).get(2).getClientStadiumId(), team.getStadiumId());
    }
}
