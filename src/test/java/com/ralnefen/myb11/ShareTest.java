/*
 * Drives the share panels of the main and versus screens and checks what each tile does. Save
 * writes a PNG of the board into the public pictures folder LINEUP11, shows a toast and broadcasts
 * a media scan. A tile for an installed app sends an ACTION_SEND carrying the image and hashtags,
 * while a tile for a missing app starts nothing and shows a toast. More wraps the send in a
 * chooser. An app counts as installed only when install put its package into the shadow package
 * manager before the tap. The image check reads the file's eight-byte header and decodes the file
 * to compare its size with the board view.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Team;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** The share panels of the main screen (nav "share") and of the versus screen (txv_share). */
public class ShareTest extends AppTest {

    /**
     * The fixed eight-byte signature at the start of every PNG file.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final Application app = RuntimeEnvironment.getApplication();
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LINEUP11");

    /**
     * The team gets the default shirt, the first stadium in the list and the default formation.
     */
    private Team team(String name) {
        DatabaseHandler db = AppController.getDB();
        return new Team(0, name, "", db.getDefaultClientShirtsId(),
                db.getStadiumList2(-1).get(0).getClientStadiumId(), db.getDefaultFormationId(), 1, true);
    }

    /** First start, a team made as the team screen makes it, then the main screen with the share panel open. */
    private MainActivity mainWithSharePanel(String teamName) {
        AppFlow.start();
        AppFlow.createTeam(teamName);
        MainActivity main = (MainActivity) AppFlow.start();
        // txv_save being shown proves the panel opened. Clearing the started activities afterwards
        // lets each tap return only what that tap started.
        main.findViewById(R.id.txv_nav_main_share).performClick();
        AppFlow.idle(600);
        assertTrue(main.findViewById(R.id.txv_save).isShown());
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Returns what the click started, or null if it started nothing. The idle lets the share code
     * finish before the queue is read.
     */
    private Intent tap(Activity screen, int tile) {
        screen.findViewById(tile).performClick();
        AppFlow.idle(300);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The image a share carries: a PNG in the pictures folder as large as the board. */
    private void assertBoardPng(Uri uri, View board) throws Exception {
        File file = new File(uri.getPath());
        assertEquals(folder, file.getParentFile());
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(file)) {
            // read must return all eight bytes, so a file shorter than the signature fails here.
            assertEquals(8, in.read(head));
        }
        assertArrayEquals(PNG, head);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image has the board's size. The positive-width check keeps this from passing
        // when both sizes are zero.
        assertEquals(board.getWidth(), saved.getWidth());
        assertEquals(board.getHeight(), saved.getHeight());
        assertTrue(board.getWidth() > 0);
    }

    private void assertSentTo(Intent sent, String packageName, String text, View board) throws Exception {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(packageName, sent.getPackage());
        assertEquals("image/png", sent.getType());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertBoardPng((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM), board);
    }

    private void assertChooser(Intent chooser, View board) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertBoardPng((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM), board);
    }

    @Test
    public void saveWritesBoardPngAndTellsTheGallery() throws Exception {
        MainActivity main = mainWithSharePanel("Seoul");

        assertNull(tap(main, R.id.txv_save));

        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertBoardPng(Uri.fromFile(files[0]), main.groundView.getSaveImage());
        assertEquals(app.getString(R.string.toast_photo_saved), ShadowToast.getTextOfLatestToast());
        // The last broadcast is taken because earlier broadcasts may also be recorded.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
    }

    @Test
    public void sendToInstalledAppCarriesImageAndTeamHashtag() throws Exception {
        install("com.facebook.katana");
        MainActivity main = mainWithSharePanel("Red Bulls");

        // The text is #lineup11 plus #My, the team name without its space, and 11: "Red Bulls"
        // gives #MyRedBulls11.
        assertSentTo(tap(main, R.id.txv_fb), "com.facebook.katana", "#lineup11 #MyRedBulls11",
                main.groundView.getSaveImage());
    }

    @Test
    public void sendForEventTeamCarriesItsCupHashtags() throws Exception {
        install("com.tumblr");
        AppFlow.start();
        DatabaseHandler db = AppController.getDB();
        List<Player> squad = new ArrayList<Player>();
        for (int i = 1; i <= 11; i++) {
            Player p = new Player();
            p.setPlayer(0, 0, "P" + i, "" + i, db.getDefaultClientShirtsId(), -1);
            p.setLocationId(i);
            squad.add(p);
        }
        // The team is created for league detail 33's event cup with eleven players at locations 1
        // to 11, and the expected text puts the cup tag between #lineup11 and the team tag.
        db.createTeam(AppController.getNewDb().getEventCupByLeagueDetailId(33), team("Costa Rica"), squad);
        MainActivity main = (MainActivity) AppFlow.start();
        main.findViewById(R.id.txv_nav_main_share).performClick();
        AppFlow.idle(600);

        // Outside Korean and Japanese the locale tile is Tumblr.
        assertSentTo(tap(main, R.id.txv_share_1), "com.tumblr", "#lineup11 #CopaAmerica #MyCostaRica11",
                main.groundView.getSaveImage());
    }

    @Test
    public void appNotInstalledShowsItsToastAndMoreOpensChooser() throws Exception {
        MainActivity main = mainWithSharePanel("Seoul");

        // The tile's app has no installed package, so the tap starts nothing and the toast names
        // the missing app.
        assertNull(tap(main, R.id.txv_twitter));
        assertEquals(app.getString(R.string.toast_not_installed_twitter), ShadowToast.getTextOfLatestToast());
        assertChooser(tap(main, R.id.txv_more), main.groundView.getSaveImage());
    }

    @Test
    public void versusSharePanelSavesSendsAndOffersChooser() throws Exception {
        install("com.instagram.android");
        AppFlow.start();
        DatabaseHandler db = AppController.getDB();
        AppFlow.createTeam("Busan");
        int away = db.getCurrentTeamId();
        AppFlow.createTeam("Seoul");
        MainActivity main = (MainActivity) AppFlow.start();
        // imv_vs asks for an opponent through a result. The away team's id comes back as a string
        // under key, after which main starts the versus screen.
        main.findViewById(R.id.imv_vs).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("key", "" + away));
        Activity versus = AppFlow.follow(main);
        shadowOf(versus).clearNextStartedActivities();
        // On the versus screen the shared image has the size of frm_ground.
        View board = versus.findViewById(R.id.frm_ground);

        versus.findViewById(R.id.txv_share).performClick();
        AppFlow.idle(600);
        assertTrue(versus.findViewById(R.id.lin_share).isShown());

        assertNull(tap(versus, R.id.txv_save));
        assertBoardPng(Uri.fromFile(folder.listFiles()[0]), board);
        assertEquals(app.getString(R.string.toast_photo_saved), ShadowToast.getTextOfLatestToast());

        // The versus share text is only #lineup11, with no team tags.
        assertSentTo(tap(versus, R.id.txv_insta), "com.instagram.android", "#lineup11", board);
        assertNull(tap(versus, R.id.txv_fb));
        assertEquals(app.getString(R.string.toast_not_installed_facebook), ShadowToast.getTextOfLatestToast());
        assertChooser(tap(versus, R.id.txv_more), board);

        // Pictures that can't be written (a file stands where the folder goes): no crash, no "saved".
        for (File f : folder.listFiles()) {
            f.delete();
        }
        // Replacing the folder with a plain file makes the pictures folder impossible to write
        // into.
        assertTrue(folder.delete() && folder.createNewFile());
        // The count taken before the tap; an equal count afterwards shows that the failed save
        // showed no toast at all.
        int toasts = ShadowToast.shownToastCount();
        assertNull(tap(versus, R.id.txv_save));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
