/*
 * Robolectric tests that walk the store flow end to end against the test server: open a
 * main-screen panel's store, pick a league or stadium row, tap get on the detail screen, and run
 * DownloadActivity until it finishes. Each finished activity's result is handed to the one that
 * started it through returnResult, so every screen reacts as it would on a device. Afterwards the
 * tests check the database and what the main screen's strips and pagers show. Payment is driven
 * through BillingProcessor.paidPrices.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnefen.myb11.inapp.BillingProcessor;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.ui.HorizontalListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Getting a kit set or a stadium pack from the store: the detail screens, DownloadActivity and the
 * billing stand-in, through to the main screen's panels.
 */
public class DownloadTest extends AppTest {

    @After
    public void unpay() {
        // paidPrices is static, so a price put by one test would otherwise unlock paid items in
        // the next.
        BillingProcessor.paidPrices.clear();
    }

    /** Starts the app with the server stand-in and a stored team, and returns the main screen. */
    private MainActivity openMain() {
        // Must come before the app starts, so that the app's requests go through the proxy that
        // server() points at the test server.
        AppFlow.server();
        MainActivity main = AppFlow.mainWithTeam("Seoul");
        // Leaves aside the how-to-use dialog that the main screen opens on a first run.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Opens the main screen's shirts (or stadium) panel and taps its store button. */
    private StoreActivity2 openStore(MainActivity main, int navButton) {
        // The panel must be opened first, because panel() looks for the store button in navView's
        // child at index 1.
        main.findViewById(navButton).performClick();
        // Both panels use the id imv_nav_shirts_store for their store button, so this also serves
        // the stadium panel.
        panel(main).findViewById(R.id.imv_nav_shirts_store).performClick();
        return (StoreActivity2) AppFlow.follow(main);
    }

    private static View panel(MainActivity main) {
        // Relies on the navigation layout keeping the open panel as its second child.
        return ((ViewGroup) main.findViewById(R.id.navView)).getChildAt(1);
    }

    /** Waits until the list shows rows, then taps row {@code n}. */
    private static void tapRow(final Activity a, final int listId, final int n) {
        // Rows can appear only after the looper and background threads have run, so the list is
        // polled until it has row n; with n = 0 one row is enough.
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) a.findViewById(listId)).getChildCount() > n;
            }
        });
        ((ViewGroup) a.findViewById(listId)).getChildAt(n).performClick();
    }

    /** Taps the store's league list row, waits for that league's details and taps one of them. */
    private static void tapLeagueDetail(final StoreActivity2 store, int league, int detail) {
        // After the league row is tapped, detail rows show up in the same list and are recognised
        // by txv_league_detail_name.
        tapRow(store, R.id.listView_store, league);
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.findViewById(R.id.listView_store).findViewById(R.id.txv_league_detail_name) != null;
            }
        });
        // The detail index counts among the list's children once the details are shown.
        tapRow(store, R.id.listView_store, detail);
    }

    /** Taps the detail screen's get button and runs the DownloadActivity it starts to its end. */
    private static Activity getItem(Activity detail) {
        // Get starts DownloadActivity only for an item that is not installed and not locked;
        // otherwise follow throws because nothing was started.
        detail.findViewById(R.id.txv_get).performClick();
        final Activity download = AppFlow.follow(detail);
        assertTrue(download instanceof DownloadActivity);
        // The download activity finishes after both success and failure, so finishing marks the
        // end of the run.
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return download.isFinishing();
            }
        });
        return download;
    }

    /** Hands the finished {@code callee}'s result to {@code caller}, as Android does. */
    private static void returnResult(Activity callee, Activity caller) {
        // The callee's starting intent identifies the request it answers; the caller then gets the
        // callee's result code and data.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /** Taps the icon of {@code id} in the open panel's strip (a touch, as its rows take no clicks). */
    private static void tapStripIcon(MainActivity main, int id) {
        final HorizontalListView strip = (HorizontalListView) panel(main).findViewById(R.id.listView);
        int position = -1;
        // Items are LeagueDetail in the shirts panel and StadiumGroup2 in the stadium panel; the
        // loop does not break, so if an id repeats the last match wins.
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            Object item = strip.getAdapter().getItem(i);
            int itemId = item instanceof LeagueDetail ? ((LeagueDetail) item).getLeagueDetailId()
                    : ((StadiumGroup2) item).getStadiumGroupId();
            if (itemId == id) {
                position = i;
            }
        }
        assertTrue("strip lists " + id, position >= 0);
        // Runs the looper first so that pending binding of the strip's rows is done before the
        // icon is looked up.
        AppFlow.idle(100);
        // The strip's child 0 is its inner LinearLayout, which holds one row per adapter position.
        View icon = ((ViewGroup) strip.getChildAt(0)).getChildAt(position).findViewById(R.id.imv_shirts);
        long t = SystemClock.uptimeMillis();
        // Sent straight to the icon: a DOWN and then an UP at the same point 50 ms later, with no
        // move in between.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Gives the main looper 300 ms to run whatever the tap posted.
        AppFlow.idle(300);
    }

    /** The images of the first page shown in a content panel's pager. */
    private static int shownImages(MainActivity main, int pagerId) {
        // Only the pager's child 0 is checked; with eight slots the result ranges from 0 to 8.
        ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(pagerId)).getChildAt(0);
        int shown = 0;
        int[] slots = {R.id.row_shirts_1, R.id.row_shirts_2, R.id.row_shirts_3, R.id.row_shirts_4,
                R.id.row_shirts_5, R.id.row_shirts_6, R.id.row_shirts_7, R.id.row_shirts_8};
        for (int slot : slots) {
            // An empty slot has no drawable.
            if (((ImageView) page.findViewById(slot)).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void freeKitSetIsDownloadedShownInTheShirtsPanelAndThenSaysInstalled() {
        MainActivity main = openMain();
        StoreActivity2 store = openStore(main, R.id.btn_nav_main_shirts);
        tapLeagueDetail(store, 0, 0);
        Activity detail = AppFlow.follow(store);
        // League row 0, detail row 0 is the set with id 11.
        assertEquals(11, ((LeagueDetail) detail.getIntent().getSerializableExtra("leagueDetail")).getLeagueDetailId());

        Activity download = getItem(detail);
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        // Two league icons and a field and a keeper kit for each of the 5 kits.
        assertEquals("12 / 12", ((TextView) download.findViewById(R.id.txv_progress)).getText().toString());
        returnResult(download, detail);
        // After a successful download, the detail screen finishes as soon as it receives the
        // result.
        assertTrue(detail.isFinishing());
        returnResult(detail, store);

        // The set is installed: getting it again only says so.
        tapRow(store, R.id.listView_store, 0);
        Activity again = AppFlow.follow(store);
        again.findViewById(R.id.txv_get).performClick();
        // For an installed set no DownloadActivity is started; only the toast appears.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(again.getString(R.string.store_installed), ShadowToast.getTextOfLatestToast());

        // Backs out of the store so that its result can be handed to the main screen.
        store.onBackPressed();
        store.onBackPressed();
        returnResult(store, main);
        // 11 is the kit set just installed, so its icon must be in the shirts strip.
        tapStripIcon(main, 11);
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewPager_shirts).getVisibility());
        // The 5 kits of the set fill five of the eight slots on the first page.
        assertEquals(5, shownImages(main, R.id.viewPager_shirts));
    }

    @Test
    public void freeStadiumPackIsDownloadedAndOneOfItsStadiumsPickedForTheTeam() {
        MainActivity main = openMain();
        StoreActivity2 store = openStore(main, R.id.btn_nav_main_stadium);
        // Stadium packs are listed directly, so row 0 opens a detail screen without a league step.
        tapRow(store, R.id.listView_store, 0);
        Activity detail = AppFlow.follow(store);
        assertTrue(detail instanceof StadiumDetailActivity);

        Activity download = getItem(detail);
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        returnResult(download, detail);
        returnResult(detail, store);
        store.onBackPressed();
        returnResult(store, main);

        // 1 is the stadium group id of the pack just downloaded.
        tapStripIcon(main, 1);
        assertEquals(4, shownImages(main, R.id.viewPager_stadium));
        ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewPager_stadium)).getChildAt(0);
        // Tapping the second slot makes that stadium the current team's.
        page.findViewById(R.id.row_shirts_2).performClick();
        AppFlow.idle(300);

        DatabaseHandler db = AppController.getDB();
        // Looks the stadium up by the client stadium id stored with the current team.
        Stadium2 picked = db.getStadiumByClientStadiumId(db.getTeam(db.getCurrentTeamId()).getStadiumId());
        assertEquals(1, picked.getStadiumGroupId());
        // VersusActivity's picture: the stadium picture's path with "_vs" before ".png".
        String pic = picked.getPicPath();
        // Drops the last four characters (.png) and appends _vs.png, so a/x.png becomes
        // a/x_vs.png.
        assertTrue(new File(pic.substring(0, pic.length() - 4) + "_vs.png").isFile());
        // The main screen's ground image shows the picked stadium.
        assertNotNull(((ImageView) main.findViewById(R.id.imv_ground)).getDrawable());
    }

    @Test
    public void paidKitSetStaysLockedUntilPaidThenIsStored() {
        MainActivity main = openMain();
        StoreActivity2 store = openStore(main, R.id.btn_nav_main_shirts);
        tapLeagueDetail(store, 0, 1);
        Activity detail = AppFlow.follow(store);
        // Detail row 1 of league row 0 is the paid set with in-app id kit_premium_2016.
        assertEquals("kit_premium_2016",
                ((LeagueDetail) detail.getIntent().getSerializableExtra("leagueDetail")).getGoogleInappId());

        detail.findViewById(R.id.txv_get).performClick();
        // Before payment, get starts nothing, shows the locked toast and leaves league detail 12
        // unstored.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(detail.getString(R.string.store_locked), ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getDB().isExistLeagueDetail(12));

        // Marks the product as bought in BillingProcessor, so the same get button now starts the
        // download.
        BillingProcessor.paidPrices.put("kit_premium_2016", "$0.99");
        Activity download = getItem(detail);
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        assertTrue(AppController.getDB().isExistLeagueDetail(12));
        // The paid set stores four kit rows under league detail 12.
        assertEquals(4, AppController.getDB().getShirtsList2(12).size());
    }

    @Test
    public void fromANotificationAFailedDownloadSaysWhyAndBackLeadsToMain() {
        // Only app and team setup are needed here; the main screen is not used afterwards.
        openMain();
        // A league detail with id 99 and files under /shirts/99, for which the download is
        // expected to fail.
        LeagueDetail unknown = new LeagueDetail();
        unknown.setLeagueDetail(9, 99, "Gone 99", "2016", "/shirts/99/icon.png", "/shirts/99/icon_over.png",
                "/shirts/99/field.png", 0, 0, "", "");
        // Built like the intent a push opens: is_notification is set and the activity starts in a
        // new, cleared task.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ShirtsDetailActivity.class)
                .putExtra("leagueDetail", unknown).putExtra("is_notification", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Opened directly with open, because no activity started it.
        Activity detail = AppFlow.open(push);

        Activity download = getItem(detail);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(download).getResultCode());
        assertEquals(detail.getString(R.string.download_failed),
                shadowOf(download).getResultIntent().getStringExtra("message"));
        returnResult(download, detail);
        // Unlike a success, a failed download leaves the detail screen open.
        assertFalse(detail.isFinishing());
        assertFalse(AppController.getDB().isExistLeagueDetail(99));

        // With the detail opened from a notification in a cleared task, back finishes it and
        // starts MainActivity.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
