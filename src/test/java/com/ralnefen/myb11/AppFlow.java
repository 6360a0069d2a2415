package com.ralnefen.myb11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Team;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the app as the device would: starts the launcher, lets its background task and
 * handlers run, and follows the activities it opens.
 */
public class AppFlow {

    private static Integer serverPort;

    /** Starts the app from SplashActivity and returns the screen it opens. */
    public static Activity start() {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return follow(splash);
    }

    /**
     * Stores a team as team setup does for a new team (default shirts, the first stadium, the
     * default formation, 11 players with a keeper); it becomes the current team.
     */
    public static Team createTeam(String name) {
        DatabaseHandler db = AppController.getDB();
        Team team = new Team(0, name, "", db.getDefaultClientShirtsId(),
                db.getStadiumList2(-1).get(0).getClientStadiumId(), db.getDefaultFormationId(), 1, true);
        db.createTeam2(team);
        return team;
    }

    /** First start, a team stored, then the next start: the main screen. */
    public static MainActivity mainWithTeam(String name) {
        start();
        createTeam(name);
        return (MainActivity) start();
    }

    /** Builds, starts and shows the activity that {@code from} started last. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return open(next);
    }

    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            idle(300);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for {@code ms} of device time. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper (and real background threads) until the condition holds, 20 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the server stand-in once and points the JVM's HTTP proxy at it, as the start command does. */
    public static synchronized int server() {
        if (serverPort == null) {
            try {
                serverPort = stubs.server.StubServer.start(0).getAddress().getPort();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", Integer.toString(serverPort));
        }
        return serverPort;
    }
}
