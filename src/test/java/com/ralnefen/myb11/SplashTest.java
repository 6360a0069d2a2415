package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.NewDatabaseHandler;

import org.junit.Test;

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
}
