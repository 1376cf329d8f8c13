/*
 * Runs the app under Robolectric as a launcher rather than as a check. It mounts storage and
 * starts the image server, then sets up MainActivity and waits on the main loop until six files
 * sit in the images folder. A pause, stop, restart and resume has the rows bound again with those
 * files, and a fixed stretch of idling follows. It then prints the attached rows and renders the
 * window's decor view into a PNG.
 */
package com.rennorix.international;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start, with Robolectric as the host: mounts external storage, runs the image server, starts
 * the launcher activity, prints the rows that the list shows and writes target/screen.png.
 * Not part of the test pass: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class Launcher {
    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Process server = Host.startImageServer();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            File images = new File(controller.get().getDir("mydir", Context.MODE_PRIVATE), "images");
            // list() is null until the folder exists, so both checks are needed before reading its
            // length.
            Host.idleUntil(() -> images.list() != null && images.list().length == 6);
            // The images are there now: the next start binds the rows with them.
            controller.pause().stop().restart().resume();
            // Forty rounds of 50 ms loop time, each with 5 ms of real time, let background image
            // loads post their results; there is no single condition to wait on here.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(5);
            }
            RecyclerView list = controller.get().findViewById(R.id.my_recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println(((TextView) row.findViewById(R.id.gridText)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.mType)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.mDuration)).getText());
            }
            View screen = controller.get().getWindow().getDecorView();
            // Sized to the decor view's laid-out width and height, so the whole window is drawn.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Runs on failure too, so the server process never outlives the run.
            server.destroy();
            server.waitFor();
        }
    }
}
