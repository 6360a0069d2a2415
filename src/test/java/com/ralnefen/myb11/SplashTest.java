package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.NewDatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class SplashTest extends AppTest {

    private String counts() {
        DatabaseHandler db = AppController.getDB();
        NewDatabaseHandler new_db = AppController.getNewDb();
        return db.getFormationList().size() + "/" + db.getPlayerCntList().size()
                + "/" + db.getShirtsList2(-1).size() + "/" + db.getShirtsList2(-2).size() + "/" + db.getShirtsList2(0).size()
                + "/" + db.getStadiumList2(-1).size() + "/" + db.getStadiumList2(-2).size()
                + "/" + new_db.getEventCupList().size();
    }

    @Test
    public void firstStartSeedsDefaultsAndOpensTeamSetup() {
        Activity next = AppFlow.start();

        assertTrue(next instanceof TeamSettingActivity);
        assertEquals("15/10/112/13/1/8/8/2", counts());
        assertEquals("EURO 2016", AppController.getNewDb().getEventCupByLeagueDetailId(32).getLeagueDetailName());
        assertEquals("Copa America", AppController.getNewDb().getEventCupByLeagueDetailId(33).getLeagueDetailName());
    }

    @Test
    public void secondStartChangesNothingAndOpensMainWithATeam() {
        AppFlow.start();
        String first = counts();
        AppFlow.createTeam("Seoul");

        Activity next = AppFlow.start();

        assertTrue(next instanceof MainActivity);
        assertEquals(first, counts());
    }

    /** The splash's loading view: four red balls in a row, each drawn inside the view. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadingViewDrawsFourBallsInside() {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View v = splash.findViewById(R.id.loadingView);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int balls = 0;
        for (int x = 1; x < b.getWidth(); x++) {
            if (b.getPixel(x, b.getHeight() / 2) == Color.RED && b.getPixel(x - 1, b.getHeight() / 2) != Color.RED) balls++;
        }
        assertEquals(4, balls);
        AppFlow.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }
}
