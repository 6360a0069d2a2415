/*
 * Robolectric tests of the main screen: its pitch, its drawers, its nav panels and the screens it
 * starts. Most tests run the splash once through seed, write teams and players straight into the
 * shared DatabaseHandler, and then start the app again with the how-to and event flags set, so
 * that it lands on MainActivity. Touches are sent as raw MotionEvents, and frames draws the window
 * over and over so that drawer slides and pager scrolls move forward. Results of started screens
 * are handed back by hand through the activity shadow. The last two tests check the shirts adapter
 * and LocationUtils on their own.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnefen.myb11.adapter.ShirtsInfiniteAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.EventCup;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.PlayerCnt;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.util.LocationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTest {

    /**
     * Set by seed; every helper that reads or writes the database needs seed to have run first.
     */
    private DatabaseHandler db;

    /** First start: the splash seeds the defaults and opens the team setup. */
    private void seed() {
        AppFlow.start();
        db = AppController.getDB();
    }

    /** Next start of a user who has seen the how-to and the event teams: the main screen. */
    private MainActivity openMain() {
        // Both flags are set before start; without them the app starts the dialog first, as
        // firstUseShowsHowToUseOnceAboutAndEventHashtag shows.
        db.setIsHowToUse();
        db.setIsEventTeam();
        return (MainActivity) AppFlow.start();
    }

    private MainActivity openMainWithTeam() {
        seed();
        // Uses the first stadium of the list read with -1, plus the stored default shirts and
        // formation.
        createTeam("Seoul", "United", db.getStadiumList2(-1).get(0).getClientStadiumId(), 1);
        return openMain();
    }

    private int createTeam(String name, String sub, int client_stadium_id, int player_cnt_id) {
        db.createTeam2(new Team(0, name, sub, db.getDefaultClientShirtsId(), client_stadium_id,
                db.getDefaultFormationId(), player_cnt_id, true));
        // Relies on the new team becoming current; the tests read this id to find and compare the
        // team later.
        return db.getCurrentTeamId();
    }

    /** Puts a new player in a slot as PlayerSettingActivity type 2 saves him. */
    private void addPlayer(int location_id, String name, String sub, int status) {
        // location_id indexes the team's pitch slot list, so addPlayer(0, …) fills the slot shown
        // as player1 and addPlayer(2, …) the one shown as player3.
        int team_id = db.getCurrentTeamId();
        Player p = new Player();
        p.setPlayer(0, team_id, name, sub, db.getShirtsList2(-1).get(5).getClientShirtsId(), status);
        db.createPlayer(db.getShirtsInPitchList(team_id).get(location_id).getShirtsInPitchId(), p);
    }

    /**
     * All events of one gesture share the same down time, so the view reads them as a single
     * touch; the last argument is the meta state.
     */
    private static MotionEvent event(long down, int action, float x, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** A finger down and up on a pitch slot, without moving. */
    private static void tap(View v) {
        // Down and up land at the same point, 10,10, so no move is seen; two calls in a row form
        // the double tap used in doubleTapOrAddButtonOpensNewPlayerEditor.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 10, 10));
        v.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 10, 10));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean hasBitmap(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
    }

    /** The page the pager shows now: the child laid out at its scroll position. */
    private static ViewGroup currentPage(ViewPager pager) {
        // Compares each child's left edge with the scroll offset; the neighbour pages the pager
        // keeps have other left edges. If none matches, for example mid-scroll, the test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A horizontal drag over most of the pager, right to left: the next page. */
    private static void swipeLeft(ViewPager pager) {
        // Starts 10 px inside the right edge and moves 20 px left every 50 ms while x stays above
        // 10. For a width of 500 that gives moves at 470, 450 … 30, which is 23 moves; the frames
        // after that let the settling scroll finish.
        int w = pager.getWidth();
        int y = pager.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, w - 10, y));
        for (int x = w - 30; x > 10; x -= 20) {
            AppFlow.idle(50);
            pager.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x, y));
        }
        pager.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 10, y));
        frames(pager, 1000);
    }

    /** A tap on a nav panel icon, whose row reports taps from its touch listener. */
    private static void touchIcon(ViewGroup list, int position) {
        // The list's first child holds the icon rows; the icon is tapped with raw touches because
        // its row reports taps from its touch listener.
        View icon = ((ViewGroup) list.getChildAt(0)).getChildAt(position).findViewById(R.id.imv_shirts);
        tap(icon);
        AppFlow.idle(100);
    }

    /**
     * Runs the main looper for {@code ms} and draws a frame every 50 ms, as the device's display
     * does: drawer slides and pager scrolls advance only while their views are drawn.
     */
    private static void frames(Activity a, long ms) {
        frames(a.getWindow().getDecorView(), ms);
    }

    private static void frames(View v, long ms) {
        View root = v.getRootView();
        // A 1×1 canvas is enough: the draw passes advance the animations, and no pixels need to be
        // seen. For ms 1000, the loop runs 20 idle-and-draw steps.
        Canvas c = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 50) {
            AppFlow.idle(50);
            root.draw(c);
        }
    }

    private static Intent started(Activity a) {
        // Fails the test when nothing was started; each call consumes one start from the shadow's
        // queue.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    /**
     * Builds a fake resolved activity under a com.example package, used to make an intent
     * resolvable in the package manager shadow.
     */
    private static ResolveInfo app(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "Main";
        return info;
    }

    private static int backgroundColor(View v) {
        // Expects a plain colour background; any other drawable throws ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void pitchShowsTheCurrentTeam() {
        seed();
        // Finds the id of the player count whose count is 7; the last match wins, and seven stays
        // 0 if none matches.
        int seven = 0;
        for (PlayerCnt c : db.getPlayerCntList()) {
            if (c.getPlayerCntCnt() == 7) seven = c.getPlayerCntId();
        }
        createTeam("Seoul", "United", db.getStadiumList2(-1).get(0).getClientStadiumId(), seven);
        addPlayer(0, "Kim", "GK", 3);
        addPlayer(2, "Park", "", 0);

        Activity main = openMain();

        assertTrue(hasBitmap((ImageView) main.findViewById(R.id.imv_ground)));
        assertEquals("Seoul", text(main, R.id.txv_team_name));
        assertEquals("United", text(main, R.id.txv_team_memo));
        assertEquals("Kim", text(main, R.id.txv_player1));
        assertEquals("GK", text(main, R.id.txv_player_sub1));
        // Status 3 shows the status icon on slot 1, status 0 hides it on slot 3, and the empty
        // slot 2 still shows a shirt bitmap.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imv_status1).getVisibility());
        assertEquals("Park", text(main, R.id.txv_player3));
        assertEquals(View.GONE, main.findViewById(R.id.imv_status3).getVisibility());
        assertTrue(hasBitmap((ImageView) main.findViewById(R.id.imv_player2)));
        // A 7-player team shows slot 7, while slots 8 to 11 are INVISIBLE, so they keep their
        // space in the layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.frm_player7).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.frm_player8).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.frm_player11).getVisibility());
    }

    @Test
    public void unknownTeamShirtsFallBackToTheDefaultShirts() {
        seed();
        // 9999 matches no stored shirts, so the lookup falls back to the stored default, which at
        // first is the first shirts of list -1.
        db.createTeam2(new Team(0, "Seoul", "", 9999, db.getStadiumList2(-1).get(0).getClientStadiumId(),
                db.getDefaultFormationId(), 1, true));

        Activity main = openMain();

        assertTrue(main instanceof MainActivity);
        assertEquals(db.getShirtsList2(-1).get(0).getClientShirtsId(), db.getShirtsByClientShirtsId(9999).getClientShirtsId());
        // A stored default other than 1 is a client shirts id too.
        db.setDefaultClientShirtsId(db.getShirtsList2(-1).get(5).getClientShirtsId());
        assertEquals(db.getShirtsList2(-1).get(5).getFieldPath(), db.getShirtsByClientShirtsId(9999).getFieldPath());
        // The pitch and the current-team shirt were still drawn from the fallback.
        assertTrue(hasBitmap((ImageView) main.findViewById(R.id.imv_player2)));
        assertTrue(hasBitmap((ImageView) main.findViewById(R.id.imv_current_team)));
    }

    @Test
    public void tapSlotAndPickPlayerPutsHimThere() {
        MainActivity main = openMainWithTeam();
        Player p = new Player();
        p.setPlayer(0, db.getCurrentTeamId(), "Son", "", db.getDefaultClientShirtsId(), -1);
        // The one-argument createPlayer puts him in no slot, so he shows in the drawer's player
        // list.
        db.createPlayer(p);

        tap(main.findViewById(R.id.frm_player4));
        // A single tap on slot 4 opens the end drawer; the frames let its slide finish before the
        // list is read.
        frames(main, 1000);

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        ListView list = (ListView) main.findViewById(R.id.listView_player);
        assertEquals("Son", ((TextView) list.getChildAt(0).findViewById(R.id.txv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.lin_parent).performClick();
        frames(main, 1000);

        // Index 3 of the slot list is the slot shown as player4.
        ShirtsInPitch sip = db.getShirtsInPitchList(db.getCurrentTeamId()).get(3);
        assertEquals("Son", db.getPlayer(sip.getPlayerId()).getPlayerName());
        assertEquals("Son", text(main, R.id.txv_player4));
        assertFalse(drawer.isDrawerOpen(Gravity.END));
    }

    @Test
    public void draggedPlayerKeepsHisPlaceAfterRebuild() {
        MainActivity main = openMainWithTeam();
        assertNotEquals(0, db.getDeviceWidth());
        View slot = main.findViewById(R.id.frm_player5);
        float x0 = slot.getX();
        float y0 = slot.getY();

        long down = SystemClock.uptimeMillis();
        // The drag moves 50 px left and 40 px down in total, so the slot must end left of and
        // below its start.
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x0 + 10, y0 + 10));
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x0 - 20, y0 + 30));
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x0 - 40, y0 + 50));
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x0 - 40, y0 + 50));
        float x1 = slot.getX();
        float y1 = slot.getY();
        assertTrue(x1 < x0 && y1 > y0);

        // The team title opens the team editor; coming back from it rebuilds the pitch from the db.
        main.findViewById(R.id.lin_team_name).performClick();
        // The editor's intent is answered with RESULT_OK at once, without opening it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        AppFlow.idle(500);

        View rebuilt = main.findViewById(R.id.frm_player5);
        // A new view object proves that the pitch was rebuilt; sitting within 1 px of the dragged
        // spot proves that the drop position was saved.
        assertNotEquals(slot, rebuilt);
        assertEquals(x1, rebuilt.getX(), 1);
        assertEquals(y1, rebuilt.getY(), 1);
    }

    @Test
    public void doubleTapOrAddButtonOpensNewPlayerEditor() throws Exception {
        MainActivity main = openMainWithTeam();
        // Index 6 of the slot list is slot 7; its sip id must travel in the editor intent.
        int sip_id = db.getShirtsInPitchList(db.getCurrentTeamId()).get(6).getShirtsInPitchId();
        View slot = main.findViewById(R.id.frm_player7);

        tap(slot);
        // Two quick taps form a double tap: the editor opens with type 2 and is_add set, and the
        // drawer stays shut.
        tap(slot);
        AppFlow.idle(500);

        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerSettingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("type", 0));
        assertEquals(sip_id, i.getIntExtra("sip_id", 0));
        assertTrue(i.getBooleanExtra("is_add", false));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        // A later single tap (past the 200 ms double-tap window on either clock) opens the drawer.
        AppFlow.idle(300);
        Thread.sleep(300);
        tap(slot);
        frames(main, 1000);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The add button in the open drawer opens the same editor for the slot tapped last.
        main.findViewById(R.id.txv_add_player).performClick();

        i = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerSettingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(sip_id, i.getIntExtra("sip_id", 0));
        assertTrue(i.getBooleanExtra("is_add", false));
    }

    @Test
    public void switchingTeamInTheDrawerRedrawsPitchNavAndColours() {
        seed();
        // Busan takes the first stadium of list -2 and Seoul the one of list -1, so the two teams'
        // nav colours differ. Seoul is made second, so it is current at start.
        createTeam("Busan", "", db.getStadiumList2(-2).get(0).getClientStadiumId(), 1);
        int first = createTeam("Seoul", "United", db.getStadiumList2(-1).get(0).getClientStadiumId(), 1);
        MainActivity main = openMain();
        int navBefore = backgroundColor(((ViewGroup) main.findViewById(R.id.navView)).getChildAt(0));

        main.findViewById(R.id.btn_nav_main_team).performClick();
        frames(main, 1000);
        ListView teams = (ListView) main.findViewById(R.id.listView_team);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals("Busan", ((TextView) teams.getChildAt(0).findViewById(R.id.txv_name)).getText().toString());
        teams.getChildAt(0).performClick();
        // 2500 ms covers the drawer closing and the redraw of the pitch, the nav and the colours.
        frames(main, 2500);

        assertNotEquals(first, db.getCurrentTeamId());
        assertEquals("Busan", text(main, R.id.txv_team_name));
        assertEquals("Busan", text(main, R.id.txv_current_team_name));
        int navAfter = backgroundColor(((ViewGroup) main.findViewById(R.id.navView)).getChildAt(0));
        assertNotEquals(navBefore, navAfter);
        assertEquals(0xff47b65e, navAfter);
        assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.txv_about)).getCurrentTextColor());
    }

    @Test
    public void stadiumAndShirtsPanelsChangeTheTeam() {
        seed();
        // A downloaded group of ten stadiums (two pages), stored as the store's download does.
        StadiumGroup2 group = new StadiumGroup2();
        // The files sit under the app's files dir in stadium/7, matching group id 7.
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/stadium/7/";
        group.setStadiumGroupForDatabase(7, "City", dir + "icon.png", dir + "icon_over.png");
        List<Stadium2> list = new ArrayList<Stadium2>();
        for (int n = 1; n <= 10; n++) {
            Stadium2 st = new Stadium2();
            // The third colour is built from n: n × 10 in two hex digits, then "3060". For n = 10
            // that is 100 = 0x64, giving "#643060", which the nav must show once the tenth stadium
            // is picked.
            st.setStadiumForDatabase(n, "#ffffff", "#ffffff", String.format("#%02x3060", n * 10), "#eeeeee", "#d9433c", "#ffffff",
                    3, "#ffffff", 1, 7, dir + n + ".png", 0);
            list.add(st);
        }
        db.createStadiumGroup2(group, list);
        createTeam("Seoul", "United", db.getStadiumList2(-1).get(0).getClientStadiumId(), 1);
        MainActivity main = openMain();
        int team_id = db.getCurrentTeamId();
        ViewGroup nav = (ViewGroup) main.findViewById(R.id.navView);

        assertTrue(main.findViewById(R.id.btn_nav_main_stadium).isShown());
        main.findViewById(R.id.btn_nav_main_stadium).performClick();
        AppFlow.idle(1000);
        ViewGroup groups = (ViewGroup) nav.getChildAt(1).findViewById(R.id.listView);
        assertTrue(groups.isShown());
        assertFalse(main.findViewById(R.id.btn_nav_main_stadium).isShown());
        // The third group icon must lead to group 7, as the stadium check below requires.
        touchIcon(groups, 2);
        ViewPager stadiums = (ViewPager) main.findViewById(R.id.viewPager_stadium);
        swipeLeft(stadiums);
        // Second row of the second page; it must be the tenth stadium, get(9).
        currentPage(stadiums).findViewById(R.id.row_shirts_2).performClick();
        AppFlow.idle(500);
        assertEquals(db.getStadiumList2(7).get(9).getClientStadiumId(), db.getTeam(team_id).getStadiumId());
        assertEquals(0xff643060, backgroundColor(nav.getChildAt(0)));
        // These stadiums have no boards.
        assertEquals(View.GONE, main.findViewById(R.id.vf_aboard).getVisibility());

        // Closing the panel brings the nav buttons back.
        nav.getChildAt(1).findViewById(R.id.imv_nav_shirts_close).performClick();
        assertTrue(main.findViewById(R.id.btn_nav_main_shirts).isShown());
        main.findViewById(R.id.btn_nav_main_shirts).performClick();
        AppFlow.idle(1000);
        ViewGroup leagues = (ViewGroup) nav.getChildAt(1).findViewById(R.id.listView);
        assertTrue(leagues.isShown());
        touchIcon(leagues, 0);
        ViewPager shirts = (ViewPager) main.findViewById(R.id.viewPager_shirts);
        swipeLeft(shirts);
        // The shirts pager repeats every 14 items, so after one swipe the real page is 1, whatever
        // start item the adapter picked.
        assertEquals(1, shirts.getCurrentItem() % 14);
        currentPage(shirts).findViewById(R.id.row_shirts_2).performClick();
        AppFlow.idle(500);
        // Row 2 of page 1 must be the tenth shirts of list -1.
        assertEquals(db.getShirtsList2(-1).get(9).getClientShirtsId(), db.getTeam(team_id).getClientShirtsId());
        assertTrue(hasBitmap((ImageView) main.findViewById(R.id.imv_player2)));
    }

    @Test
    public void firstUseShowsHowToUseOnceAboutAndEventHashtag() {
        seed();
        createTeam("Seoul", "United", db.getStadiumList2(-1).get(0).getClientStadiumId(), 1);
        // Without the flags set, the main screen starts the dialog with type 5.
        MainActivity main = (MainActivity) AppFlow.start();
        Intent how = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), how.getComponent().getClassName());
        assertEquals(5, how.getIntExtra("type", 0));
        AppFlow.open(how);
        // Opening the dialog alone stores the how-to flag.
        assertTrue(db.getIsHowToUse());
        // Back from the dialog: the main screen pauses under it and resumes.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EventTeamActivity.class.getName(), next.getComponent().getClassName());
        // The event screen is started once; a second read finds nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.txv_about).performClick();
        assertTrue(AppFlow.follow(main) instanceof AboutActivity);

        // Builds an event team for cup 32 straight in the database, with players on locations 1 to
        // 11, as a pick would store it.
        EventCup cup = AppController.getNewDb().getEventCupByLeagueDetailId(32);
        Team team = new Team(0, "Blue Stars", "", db.getDefaultClientShirtsId(),
                db.getStadiumList2(-1).get(0).getClientStadiumId(), db.getDefaultFormationId(), 1, true);
        List<Player> players = new ArrayList<Player>();
        for (int l = 1; l <= 11; l++) {
            Player p = new Player();
            p.setPlayer(0, 0, "P" + l, "", db.getDefaultClientShirtsId(), 0);
            p.setLocationId(l);
            players.add(p);
        }
        db.createTeam(cup, team, players);
        db.setIsEventTeam();
        // Answering the event request lets the main screen show the hashtag for the stored event
        // team.
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, new Intent());
        AppFlow.idle(2500);

        main.findViewById(R.id.txv_hashtag).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // "Blue Stars" becomes "MyBlueStars11": the space is dropped and "#" is URL-encoded as
        // %23.
        assertTrue(web.getStringExtra("url").contains("%23MyBlueStars11"));
        Activity page = AppFlow.open(web);
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void boardsAndNavButtonsOpenTheirScreens() {
        MainActivity main = openMainWithTeam();
        // A browser but no store app: the market: link fails and the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(browser, app("browser"));

        main.findViewById(R.id.imv_aboard_left_1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(browser.getData(), web.getData());
        // Once the market link resolves too, the right board opens it directly.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.promo")), app("store"));
        main.findViewById(R.id.imv_aboard_right_2).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.promo"), shadowOf(main).getNextStartedActivity().getData());

        main.findViewById(R.id.btn_nav_main_squad).performClick();
        assertEquals(SquadActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.imv_vs).performClick();
        Intent vs = started(main);
        assertEquals(DialogActivity.class.getName(), vs.getComponent().getClassName());
        assertEquals(10, vs.getIntExtra("type", 0));
        main.findViewById(R.id.txv_store).performClick();
        assertEquals("SHIRTS", started(main).getStringExtra("type"));

        ViewGroup nav = (ViewGroup) main.findViewById(R.id.navView);
        main.findViewById(R.id.btn_nav_main_shirts).performClick();
        nav.getChildAt(1).findViewById(R.id.imv_nav_shirts_store).performClick();
        assertEquals("SHIRTS", started(main).getStringExtra("type"));
        nav.getChildAt(1).findViewById(R.id.imv_nav_shirts_close).performClick();
        main.findViewById(R.id.btn_nav_main_stadium).performClick();
        // The same store icon in the stadium panel asks for the stadium store.
        nav.getChildAt(1).findViewById(R.id.imv_nav_shirts_store).performClick();
        Intent store = started(main);
        assertEquals(StoreActivity2.class.getName(), store.getComponent().getClassName());
        assertEquals("STADIUM", store.getStringExtra("type"));
        nav.getChildAt(1).findViewById(R.id.imv_nav_shirts_close).performClick();
        main.findViewById(R.id.txv_nav_main_share).performClick();
        AppFlow.idle(500);
        // Share must bring the save button into view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txv_save).getVisibility());
        assertTrue(main.findViewById(R.id.txv_save).isShown());
    }

    /** The wrapping shirts pager goes on past its last real page: page 14 of 14 is page 0 again. */
    @Test
    public void shirtsPagesWrapAround() {
        seed();
        // A bare activity hosts the adapter alone, without the main screen.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(a);
        a.setContentView(pager);
        pager.setAdapter(new ShirtsInfiniteAdapter(a, db.getShirtsList2(-1)));
        // Item 14 lies past the 14 real pages, yet stays item 14 and shows a shirts bitmap.
        pager.setCurrentItem(14);
        AppFlow.idle(100);
        assertEquals(14, pager.getCurrentItem());
        assertTrue(hasBitmap((ImageView) currentPage(pager).findViewById(R.id.row_shirts_1)));
    }

    /** Stopped twice, then started again: location updates outlive the delayed shutdown. */
    @Test
    public void locationStaysOnWhenStartedAgainAfterTwoStops() throws Exception {
        // Clears the static instance by reflection, so this test starts with no LocationUtils
        // instance whatever earlier tests did.
        Field instance = LocationUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context c = RuntimeEnvironment.getApplication();
        LocationUtils.activeLocation(c);
        LocationUtils.desactiveLocation(c);
        LocationUtils.desactiveLocation(c);
        LocationUtils.activeLocation(c);
        // Waits 2.5 s for any delayed shutdown from the two stops to run; the location listeners
        // must still be registered.
        Thread.sleep(2500);
        assertFalse(shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }
}
