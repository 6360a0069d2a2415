package com.ralnefen.myb11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's runner (not part of the test suite): the host's part only. It starts the
 * server stand-in, launches SplashActivity, follows the screen it opens, prints that screen's
 * class name and draws it into target/screen.png. With -Dteam="NAME" it first saves a team of that
 * name in team setup and shows the main screen the splash then opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppFlow.server();
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppFlow.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity screen = AppFlow.follow(splash);
        // -Dteam="My XI": type that name into team setup, tap Save, hand the result to the splash
        // as Android would, and follow the screen it opens.
        String team = System.getProperty("team", "");
        if (!team.isEmpty() && screen instanceof TeamSettingActivity) {
            ((EditText) screen.findViewById(R.id.edt_team_name)).setText(team);
            screen.findViewById(R.id.txv_done).performClick();
            shadowOf(splash).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            screen = AppFlow.follow(splash);
        }
        AppFlow.idle(3000);
        System.out.println("Opened: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/screen.png");
    }
}
