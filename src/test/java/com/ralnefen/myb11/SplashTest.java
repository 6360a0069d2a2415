/*
 * Checks what the app does at startup. It tests first-run seeding of the default tables, a second
 * start that seeds nothing more, opening a database left at schema 2000, re-syncing default
 * stadiums, and how the splash draws its loading view. The tests start the app through
 * AppFlow.start(), which returns the screen the splash opens, and read state back through
 * AppController.getDB() and getNewDb(). counts() puts many table sizes into one string, so a
 * single equality check covers all of them.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.NewDatabaseHandler;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

public class SplashTest extends AppTest {

    private String counts() {
        DatabaseHandler db = AppController.getDB();
        NewDatabaseHandler new_db = AppController.getNewDb();
        // The sizes come in a fixed order: formations, player counts, shirts of groups -1, -2 and
        // 0, stadiums of groups -1 and -2, then event cups. A row added to or lost from any of
        // these lists changes the string.
        return db.getFormationList().size() + "/" + db.getPlayerCntList().size()
                + "/" + db.getShirtsList2(-1).size() + "/" + db.getShirtsList2(-2).size() + "/" + db.getShirtsList2(0).size()
                + "/" + db.getStadiumList2(-1).size() + "/" + db.getStadiumList2(-2).size()
                + "/" + new_db.getEventCupList().size();
    }

    @Test
    public void firstStartSeedsDefaultsAndOpensTeamSetup() {
        Activity next = AppFlow.start();

        assertTrue(next instanceof TeamSettingActivity);
        // The expected values follow counts()'s order, so for example 15 is the formation count
        // and the final 2 is the event cup count.
        assertEquals("15/10/112/13/1/8/8/2", counts());
        // The seeded event cups can be looked up by league detail id, 32 and 33 here.
        assertEquals("EURO 2016", AppController.getNewDb().getEventCupByLeagueDetailId(32).getLeagueDetailName());
        assertEquals("Copa America", AppController.getNewDb().getEventCupByLeagueDetailId(33).getLeagueDetailName());
    }

    @Test
    public void secondStartChangesNothingAndOpensMainWithATeam() {
        AppFlow.start();
        // This is taken right after seeding and before any team exists, so the second start is
        // compared with the plain seeded state.
        String first = counts();
        AppFlow.createTeam("Seoul");

        // Once a team is stored, the splash opens MainActivity instead of team setup.
        Activity next = AppFlow.start();

        assertTrue(next instanceof MainActivity);
        assertEquals(first, counts());
    }

    /** An install on schema 2000: teams without a list position, no pitch slot or player2 table. */
    @Test
    public void schema2000InstallUpgradesToTheCurrentTables() {
        // The MyB11 file is written by hand before anything opens it through AppController, so the
        // handler meets it as an existing install at schema 2000.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("MyB11", 0, null);
        old.execSQL("CREATE TABLE new_table_team(new_team_id INTEGER PRIMARY KEY, new_team_name TEXT)");
        old.execSQL("INSERT INTO new_table_team(new_team_name) VALUES('Seoul')");
        // The version stamp and the old one-table layout are the state the upgrade has to handle.
        // Closing the file lets the handler open it itself.
        old.setVersion(2000);
        old.close();

        DatabaseHandler db = AppController.getDB();
        // Both calls use the team list position and the player data that schema 2000 does not
        // have. They only succeed once the upgrade has added them. Team 1 is the inserted Seoul
        // row, which has no players.
        db.updateTeamPosition(1, 5);
        assertEquals(0, db.getPlayerList(1).size());
    }

    @Test
    public void defaultStadiumsSyncedAgainWithNoNewOneStayAsTheyAre() {
        StadiumGroup2 group = new StadiumGroup2();
        group.setStadiumGroupForDatabase(-1, "default", "", "");
        List<Stadium2> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            six.add(new Stadium2());
            six.get(i).setStadium(-1, "");
        }
        AppController.getDB().createStadiumGroup2(group, six);
        // A second sync of the same group with the same six stadiums must leave six rows, not
        // twelve.
        AppController.getDB().createStadiumGroup2(group, six);
        assertEquals(6, AppController.getDB().getStadiumList2(-1).size());
    }

    /** The splash's loading view: four red balls in a row, each drawn inside the view. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadingViewDrawsFourBallsInside() {
        // setup() takes the activity through create, start, resume and visible, so the view has a
        // laid-out width and height to size the bitmap.
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View v = splash.findViewById(R.id.loadingView);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int balls = 0;
        // Scans the middle pixel row from left to right. It counts each pure red pixel whose left
        // neighbour is not red, so each ball adds one rising edge: four separate balls give 4. The
        // loop starts at x = 1 so that x - 1 stays in range.
        for (int x = 1; x < b.getWidth(); x++) {
            if (b.getPixel(x, b.getHeight() / 2) == Color.RED && b.getPixel(x - 1, b.getHeight() / 2) != Color.RED) balls++;
        }
        assertEquals(4, balls);
        // Waits until the splash has started its next screen before the test ends.
        AppFlow.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }
}
