/*
 * Drives the main screen and the player editor under Robolectric and checks both the stored rows
 * in DatabaseHandler and the views drawn on the pitch. Each test starts from mainWithTeam. Helpers
 * then build any extra state straight in the database, such as a player in slot 2 or eight photo
 * rows, and simulate input with raw touch events or clicks. An activity started by the screen
 * under test is peeked from the caller's queue, followed, and its result is handed back with
 * receiveResult against that same peeked intent. The gallery helpers run three steps in order: the
 * photo-source dialog, the ACTION_PICK result and the crop result, writing a real PNG file
 * wherever a step reads one.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.ui.HorizontalListView;
import com.ralnefen.myb11.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

/**
 * Players: a player added in a pitch slot, edited and deleted from the squad, and photo shirts
 * picked from the gallery in the player editor and on the main screen.
 */
public class PlayerTest extends AppTest {

    /** A real 4x4 PNG, as the gallery and the crop app would hand over. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGO46WzzHxkzkC4AAPYIJXFTM6VpAAAAAElFTkSuQmCC");

    /**
     * Set by mainWithTeam and read by the other helpers and tests, so mainWithTeam must run first
     * in every test that uses it.
     */
    private DatabaseHandler db;

    /** A returning user with one team: the how-to-use and event-team prompts were already seen. */
    private MainActivity mainWithTeam() {
        AppFlow.start();
        db = AppController.getDB();
        AppFlow.createTeam("Seoul");
        // Both prompt flags are marked as seen before the second start, so that start opens the
        // main screen with the new team and no prompts over it.
        db.setIsHowToUse();
        db.setIsEventTeam();
        return (MainActivity) AppFlow.start();
    }

    /** Slot 2 on the pitch (location 1) holds a player stored as the editor stores him. */
    private int putPlayerInSlot2(MainActivity main, String name) {
        // Each pitch slot view carries its shirts-in-pitch id as its tag. createPlayer links the
        // new player to that id, and setAllView redraws the pitch so the player shows without any
        // result round trip.
        int sip_id = (Integer) main.findViewById(R.id.frm_player2).getTag();
        Player player = new Player();
        player.setPlayer(0, db.getCurrentTeamId(), name, "", db.getDefaultClientShirtsId(), -1);
        db.createPlayer(sip_id, player);
        main.setAllView();
        return sip_id;
    }

    /**
     * Each call dispatches one event at point (10,10) with equal down and event times. The event
     * is recycled after dispatch because MotionEvent.obtain takes it from a shared pool.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A down followed at once by an up. The add tests tap a slot twice before they expect the
     * editor intent.
     */
    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    /** The page at the pager's current item (ViewPager keeps each page's position in its layout params). */
    private static View pageInView(ViewPager pager) throws Exception {
        // ViewPager also keeps off-screen pages as children, so the page in view is found by the
        // private position field of each child's layout params, read by reflection. The field name
        // has to match the support library in use.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no child's position equals the current item, for example before the pager
        // has built its pages.
        throw new AssertionError("no page in view");
    }

    /** Taps the league icon of a league detail in a HorizontalListView of ShirtsNavAdapter rows. */
    private static void tapLeague(HorizontalListView list, int league_detail_id) {
        // Assumes the list's first child is a ViewGroup holding one row per adapter item in
        // adapter order, so row i belongs to item i.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LeagueDetail) list.getAdapter().getItem(i)).getLeagueDetailId() == league_detail_id) {
                tap(rows.getChildAt(i).findViewById(R.id.imv_shirts));
                return;
            }
        }
        throw new AssertionError("no league " + league_detail_id);
    }

    /**
     * Reads the private is_circle flag by reflection; the photo tests expect it to be set on photo
     * tiles and on the preview.
     */
    private static boolean isCircle(View v) throws Exception {
        Field f = CircleImageView.class.getDeclaredField("is_circle");
        f.setAccessible(true);
        return f.getBoolean(v);
    }

    /**
     * Parent folders are created first because the gallery and crop paths point into folders that
     * may not exist yet. An existing file at the path is overwritten.
     */
    private static void writePng(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
    }

    /** Photo rows 1..8 after the add-photo tile, so the next photo starts page 2. */
    private void storeEightPhotos() {
        // The paths name files that are never written; only the row count matters. These eight
        // rows plus the add-photo tile come before any photo a test adds.
        for (int i = 0; i < 8; i++) {
            Shirts2 shirts = new Shirts2();
            shirts.setShirtsForDatabase(0, 0, "/none/lineup_" + i + ".png", "/none/lineup_" + i + ".png");
            db.createShirts2(shirts);
        }
    }

    /** Puts a crop app on the device, as the photo flow needs one. */
    private static void installCropApp(Activity caller) throws Exception {
        // The filter matches the CROP action with the default category and any image type, so the
        // crop intent resolves to this activity. Without it the pick result starts no crop, as the
        // last test checks.
        ComponentName app = new ComponentName("com.example.crop", "Crop");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(caller.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(caller.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * The add-photo tile was tapped in {@code caller}: choose the gallery in DialogActivity type 6.
     * Returns the gallery pick the caller then started.
     */
    private Intent chooseGallery(Activity caller) {
        // The intent is only peeked, so it stays queued for AppFlow.follow; the type check
        // confirms the photo-source dialog opened before it is used.
        Intent dialog_intent = shadowOf(caller).peekNextStartedActivity();
        assertEquals(6, dialog_intent.getIntExtra("type", 0));
        Activity dialog = AppFlow.follow(caller);
        dialog.findViewById(R.id.txv_gallery).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog's own result code and data are delivered against the intent that started it,
        // after which the caller starts the gallery pick.
        shadowOf(caller).receiveResult(dialog_intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        // This call removes the pick from the queue, so the next getNextStartedActivityForResult
        // in pickFromGallery sees only the crop.
        IntentForResult pick = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick.intent;
    }

    /**
     * The add-photo tile was tapped in {@code caller}: choose the gallery, hand back a picked PNG,
     * let the crop write its output and return OK. Returns the crop output.
     */
    private String pickFromGallery(Activity caller) throws Exception {
        Intent pick = chooseGallery(caller);
        // The crop intent must carry this file's Uri as its data, which the asserts below check.
        String picked = caller.getCacheDir() + "/gallery/picked.png";
        writePng(picked);
        // The crop app is installed before the pick result is delivered, because the pick result
        // starts a crop only when an app resolves it.
        installCropApp(caller);
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));

        IntentForResult crop = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(new File(picked)), crop.intent.getData());
        // The crop is requested as a square, with aspectX and aspectY both 1.
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        // The caller picks the output file itself and passes it in the output extra. The test
        // writes a PNG there, as the crop app would, and returns OK with an empty intent, so the
        // caller has to take the photo from that path and not from the result data.
        Uri output = crop.intent.getParcelableExtra("output");
        writePng(output.getPath());
        shadowOf(caller).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Gives the caller time to store the new photo row and redraw the pager before the checks.
        AppFlow.idle(300);
        return output.getPath();
    }

    @Test
    public void playerAddedInASlotShowsOnThePitchWithNameShirtAndStatus() throws Exception {
        MainActivity main = mainWithTeam();
        View slot = main.findViewById(R.id.frm_player2);
        int sip_id = (Integer) slot.getTag();

        // After two taps the slot must have started the editor as type 2, carrying the slot's
        // sip_id and is_add true.
        tap(slot);
        tap(slot);
        Intent started = shadowOf(main).peekNextStartedActivity();
        assertEquals(2, started.getIntExtra("type", 0));
        assertEquals(sip_id, started.getIntExtra("sip_id", 0));
        assertTrue(started.getBooleanExtra("is_add", false));
        Activity editor = AppFlow.follow(main);
        assertEquals(editor.getString(R.string.new_player), ((TextView) editor.findViewById(R.id.txv_title)).getText().toString());

        ((EditText) editor.findViewById(R.id.edt_title)).setText("Kim");
        ((EditText) editor.findViewById(R.id.edt_sub_title)).setText("Captain");
        editor.findViewById(R.id.txv_shirts_select_title).performClick();
        AppFlow.idle(300);
        ViewPager shirts = (ViewPager) editor.findViewById(R.id.viewPager_shirts);
        List<Shirts2> colours = db.getShirtsList2(-1);
        // The current item is reduced modulo the page count at eight colours per page. For
        // example, 20 colours give ceil(20/8) = 3 pages, and current item 4 maps to page 1.
        int page = shirts.getCurrentItem() % (int) Math.ceil(colours.size() / 8.0);
        pageInView(shirts).findViewById(R.id.row_shirts_3).performClick();
        editor.findViewById(R.id.txv_status_select_title).performClick();
        AppFlow.idle(300);
        // The fourth status icon is expected to store status id 3, and the pitch then shows
        // Constants.status_icon_list[3].
        pageInView((ViewPager) editor.findViewById(R.id.statusViewPager)).findViewById(R.id.imv_status_4).performClick();
        editor.findViewById(R.id.txv_done).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's result goes back against the intent main started, so main takes it as the
        // answer to its own request.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppFlow.idle(300);

        // The slot's shirts-in-pitch row now points at the new player through its player id.
        Player player = db.getPlayer(db.getShirtsInPitch(sip_id).getPlayerId());
        assertEquals(colours.get(page * 8 + 2).getClientShirtsId(), player.getClientShirtsId());
        assertEquals(3, player.getPlayerStatusId());
        assertEquals("Kim", ((TextView) main.findViewById(R.id.txv_player2)).getText().toString());
        assertEquals("Captain", ((TextView) main.findViewById(R.id.txv_player_sub2)).getText().toString());
        ImageView status = (ImageView) main.findViewById(R.id.imv_status2);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(Constants.status_icon_list[3], shadowOf(status.getDrawable()).getCreatedFromResId());
        assertNotNull(((ImageView) main.findViewById(R.id.imv_player2)).getDrawable());
    }

    @Test
    public void playerRenamedInTheSquadIsRedrawnOnThePitch() {
        MainActivity main = mainWithTeam();
        int sip_id = putPlayerInSlot2(main, "Kim");

        // The squad intent is peeked before following so that the squad's result can be handed
        // back to main at the end.
        main.findViewById(R.id.btn_nav_main_squad).performClick();
        Intent squad_intent = shadowOf(main).peekNextStartedActivity();
        Activity squad = AppFlow.follow(main);
        ListView list = (ListView) squad.findViewById(R.id.listView_squad);
        assertEquals("Kim", ((TextView) list.getChildAt(0).findViewById(R.id.txv_name)).getText().toString());

        // Tapping a row opens the editor as type 1, prefilled with the stored name.
        list.getChildAt(0).findViewById(R.id.lin_parent).performClick();
        Intent editor_intent = shadowOf(squad).peekNextStartedActivity();
        assertEquals(1, editor_intent.getIntExtra("type", 0));
        Activity editor = AppFlow.follow(squad);
        EditText name = (EditText) editor.findViewById(R.id.edt_title);
        assertEquals("Kim", name.getText().toString());
        name.setText("Lee");
        editor.findViewById(R.id.txv_done).performClick();
        shadowOf(squad).receiveResult(editor_intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppFlow.idle(300);
        // After the editor's result the same first row of the squad list shows the new name.
        assertEquals("Lee", ((TextView) list.getChildAt(0).findViewById(R.id.txv_name)).getText().toString());

        // Back from the squad sets RESULT_OK. Main is then given that result and the pitch is
        // checked afterwards.
        squad.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(squad).getResultCode());
        shadowOf(main).receiveResult(squad_intent, Activity.RESULT_OK, shadowOf(squad).getResultIntent());
        AppFlow.idle(300);

        // Still one player, so the edit renamed the existing row rather than adding a second one.
        assertEquals(1, db.getPlayerList(db.getCurrentTeamId()).size());
        assertEquals("Lee", db.getPlayer(db.getShirtsInPitch(sip_id).getPlayerId()).getPlayerName());
        assertEquals("Lee", ((TextView) main.findViewById(R.id.txv_player2)).getText().toString());
    }

    @Test
    public void playerDeletedInTheSquadLeavesHisSlotEmpty() {
        MainActivity main = mainWithTeam();
        int sip_id = putPlayerInSlot2(main, "Kim");

        main.findViewById(R.id.btn_nav_main_squad).performClick();
        Intent squad_intent = shadowOf(main).peekNextStartedActivity();
        Activity squad = AppFlow.follow(main);
        ListView list = (ListView) squad.findViewById(R.id.listView_squad);
        // Delete works from the list row itself, without opening an editor or a result round trip,
        // so the database is checked before back is pressed.
        list.getChildAt(0).findViewById(R.id.imv_delete).performClick();
        AppFlow.idle(300);

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.getShirtsInPitch(sip_id).getPlayerId());
        assertEquals(0, db.getPlayerList(db.getCurrentTeamId()).size());
        squad.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(squad).getResultCode());
        shadowOf(main).receiveResult(squad_intent, Activity.RESULT_OK, shadowOf(squad).getResultIntent());
        AppFlow.idle(300);
        assertTrue(((TextView) main.findViewById(R.id.txv_player2)).getText().toString().isEmpty());
    }

    @Test
    public void galleryPhotoInTheEditorIsStoredAndShownOnTheLastPage() throws Exception {
        MainActivity main = mainWithTeam();
        storeEightPhotos();
        View slot = main.findViewById(R.id.frm_player2);
        tap(slot);
        tap(slot);
        Activity editor = AppFlow.follow(main);
        editor.findViewById(R.id.txv_shirts_select_title).performClick();
        AppFlow.idle(300);
        // League detail 0 is the photo league, and its first tile is the add-photo tile tapped
        // next.
        tapLeague((HorizontalListView) editor.findViewById(R.id.listView), 0);
        AppFlow.idle(300);
        ViewPager shirts = (ViewPager) editor.findViewById(R.id.viewPager_shirts);
        pageInView(shirts).findViewById(R.id.row_shirts_1).performClick();

        String path = pickFromGallery(editor);

        List<Shirts2> photos = db.getShirtsList2(0);
        // Ten rows are counted: the add-photo tile, the eight stored rows and the new photo, which
        // is last at index 9.
        assertEquals(10, photos.size());
        Shirts2 added = photos.get(9);
        assertEquals(path, added.getFieldPath());
        // Ten rows make two pages: the new photo is the second tile of page 2, and the pager is there.
        assertEquals(1, shirts.getCurrentItem() % 2);
        CircleImageView tile = (CircleImageView) pageInView(shirts).findViewById(R.id.row_shirts_2);
        // The new photo tile is drawn round, and after tapping it so is the editor's shirt
        // preview, which must also have an image.
        assertTrue(isCircle(tile));
        assertNotNull(tile.getDrawable());
        tile.performClick();
        CircleImageView preview = (CircleImageView) editor.findViewById(R.id.imv_shirts);
        assertTrue(isCircle(preview));
        assertNotNull(preview.getDrawable());
    }

    /** Opens the shirts panel at the photo league and taps its add-photo tile; returns the panel's pager. */
    private ViewPager tapAddPhotoInTheShirtsPanel(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_nav_main_shirts).performClick();
        // The shirts panel is given a longer wait than the other steps before its league list is
        // tapped.
        AppFlow.idle(1000);
        tapLeague((HorizontalListView) main.findViewById(R.id.navView).findViewById(R.id.listView), 0);
        AppFlow.idle(300);
        // The league list is looked up inside navView and the pager inside contentView.
        ViewPager shirts = (ViewPager) main.findViewById(R.id.contentView).findViewById(R.id.viewPager_shirts);
        pageInView(shirts).findViewById(R.id.row_shirts_1).performClick();
        return shirts;
    }

    @Test
    public void galleryPhotoOnTheMainScreenIsStoredAndShownOnTheLastPage() throws Exception {
        MainActivity main = mainWithTeam();
        storeEightPhotos();
        ViewPager shirts = tapAddPhotoInTheShirtsPanel(main);

        String path = pickFromGallery(main);

        List<Shirts2> photos = db.getShirtsList2(0);
        assertEquals(10, photos.size());
        assertEquals(path, photos.get(9).getFieldPath());
        assertEquals(1, shirts.getCurrentItem() % 2);
        CircleImageView tile = (CircleImageView) pageInView(shirts).findViewById(R.id.row_shirts_2);
        assertTrue(isCircle(tile));
        assertNotNull(tile.getDrawable());
    }

    @Test
    public void photoOnTheMainScreenNeedsACropAppAndIsStoredWhenTheScreenWasRecreatedDuringTheCrop() throws Exception {
        MainActivity main = mainWithTeam();
        tapAddPhotoInTheShirtsPanel(main);
        Intent pick = chooseGallery(main);
        // Drops whatever chooseGallery left queued, so the null check below sees only what the
        // pick result starts.
        shadowOf(main).clearNextStartedActivities();
        // The picked file is never written; this test checks the crop request and the stored
        // output only.
        Intent picked = new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "picked.png")));

        // A device without a crop app starts nothing.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        installCropApp(main);
        // The same pick result is delivered again once a crop app exists, and now the crop starts.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // MediaStore.EXTRA_OUTPUT is the key "output", the same key that pickFromGallery reads.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(output.getPath());

        // The system recreates the main screen while the crop app is open.
        Bundle state = new Bundle();
        // The saved state and the same intent build a new MainActivity, and the crop result goes
        // to that new instance. The output path therefore has to survive in the saved state for
        // the photo to be stored.
        main.onSaveInstanceState(state);
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        shadowOf(recreated).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        AppFlow.idle(300);
        List<Shirts2> photos = db.getShirtsList2(0);
        // The newest photo row holds the crop output path.
        assertEquals(output.getPath(), photos.get(photos.size() - 1).getFieldPath());
    }
}
