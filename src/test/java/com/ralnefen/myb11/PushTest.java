/*
 * Broadcasts Parse push payloads into the app and checks the one notification each push posts, the
 * intent its tap opens and, in the first test, the screen that intent starts. receive sends the
 * JSON under com.parse.Data and waits until a notification exists. It then idles so the icon
 * request can finish, checks the fixed text and returns the notification. tap reads the
 * notification's saved content intent and checks its task flags and its is_notification extra. The
 * push_icon address decides whether the notification carries a large icon.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.parse.ParseInstallation;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.StadiumGroup2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.Callable;

/** Pushes arrive at the manifest's PushReceiver as Parse delivers them, with the app not open. */
public class PushTest extends AppTest {

    /**
     * Notifications are read from the shadow of the system NotificationManager, which holds every
     * notification posted during a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private JSONObject payload(String type, String title, String icon) throws Exception {
        return new JSONObject().put("push_type", type).put("push_title", title).put("push_icon", icon);
    }

    /** Broadcasts the push and returns the notification it posts once the icon request is over. */
    private Notification receive(JSONObject data) {
        // setPackage limits the broadcast to this app, so only its own receiver gets it.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", data.toString()));
        // Polls until the first notification is posted, since posting waits for the icon request
        // and does not happen within sendBroadcast.
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return notifications.size() > 0;
            }
        });
        // A further wait lets any second notification appear, so the size check of 1 also catches
        // a push that posts twice.
        AppFlow.idle(500);
        List<Notification> all = notifications.getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        // Text and subtext come from fixed string resources rather than from the payload.
        assertEquals(app.getString(R.string.push_message), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.push_sub_message), n.extras.getString(Notification.EXTRA_SUB_TEXT));
        return n;
    }

    private Intent tap(Notification n) {
        // getSavedIntent gives the intent wrapped in the content PendingIntent. The mask keeps
        // only the two task flags, so other flags on the intent don't affect the check.
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(opened.getBooleanExtra("is_notification", false));
        return opened;
    }

    @Test
    public void shirtsPushPostsOneNotificationOpeningTheKitSet() throws Exception {
        AppFlow.server();
        // push_icon is the large-icon address; the other keys describe the league detail that the
        // notification opens.
        Notification n = receive(payload("SHIRTS", "New kits: EURO 2016", "http://cdn.example/shirts/32/icon.png")
                .put("league_id", 3).put("league_detail_id", 32).put("league_detail_nm", "EURO 2016")
                .put("season", "2016").put("icon_url", "/shirts/32/icon.png").put("icon_over_url", "/shirts/32/icon_over.png")
                .put("field_url", "/shirts/32/field.png").put("google_inapp_id", ""));

        assertEquals("New kits: EURO 2016", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.getLargeIcon());
        Intent opened = tap(n);
        assertEquals(ShirtsDetailActivity.class.getName(), opened.getComponent().getClassName());
        LeagueDetail item = (LeagueDetail) opened.getSerializableExtra("leagueDetail");
        assertEquals(32, item.getLeagueDetailId());
        // An empty google_inapp_id gives an empty price.
        assertEquals("", item.getPrice());

        // Opening the intent starts the kit detail screen with the pushed league name as its
        // title.
        Activity detail = AppFlow.open(opened);
        assertEquals("EURO 2016", ((TextView) detail.findViewById(R.id.txv_title)).getText().toString());
    }

    @Test
    public void stadiumPushPostsOneNotificationOpeningThePackWithItsPrice() throws Exception {
        AppFlow.server();
        Notification n = receive(payload("STADIUM", "New stadiums", "http://cdn.app.example/stadium/7/pic.png")
                .put("stadium_group_id", 7).put("stadium_group_nm", "Arenas").put("google_inapp_id", "stadium_7")
                .put("rand_stadium_id", 70).put("pic_url", "/stadium/7/pic.png")
                .put("icon_url", "/stadium/7/icon.png").put("icon_over_url", "/stadium/7/icon_over.png"));

        assertEquals("New stadiums", n.extras.getString(Notification.EXTRA_TITLE));
        Intent opened = tap(n);
        assertEquals(StadiumDetailActivity.class.getName(), opened.getComponent().getClassName());
        StadiumGroup2 item = (StadiumGroup2) opened.getSerializableExtra("stadiumGroup");
        assertEquals(7, item.getStadiumGroupId());
        // No store listing for the id in the billing stand-in.
        assertEquals("-", item.getStadiumGroupPrice());
    }

    @Test
    public void pushWhoseIconFailsStillPostsItWithoutIcon() throws Exception {
        AppFlow.server();
        Notification n = receive(payload("SHIRTS", "New kits", "http://cdn.example/push/missing_icon")
                .put("league_id", 3).put("league_detail_id", 33).put("league_detail_nm", "Copa America")
                .put("season", "2016").put("icon_url", "/shirts/33/icon.png").put("icon_over_url", "/shirts/33/icon_over.png")
                .put("field_url", "/shirts/33/field.png").put("google_inapp_id", ""));

        // The icon request fails, yet the notification is still posted without a large icon and
        // still opens league detail 33.
        assertNull(n.getLargeIcon());
        assertEquals(33, ((LeagueDetail) tap(n).getSerializableExtra("leagueDetail")).getLeagueDetailId());
    }

    @Test
    public void appSubscribesToItsStoredPushChannel() throws Exception {
        // The channel is read from the database. Subscription is not checked right after start;
        // the test polls the current installation's channels list until it contains the channel.
        final String channel = AppController.getDB().getPushChannel();
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
                return channels != null && channels.contains(channel);
            }
        });
    }
}
