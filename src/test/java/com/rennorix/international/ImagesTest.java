/*
 * Checks that recipe images are fetched from the image server into the app's mydir/images folder,
 * then drawn by Picasso into list rows and ImageLoadAdapter pages. Native graphics mode gives the
 * bitmaps real pixels, so tests can tell a drawn image by its colour at chosen points. Before each
 * test storage is mounted, the server started and Picasso's shared instance cleared; afterwards
 * the server process is stopped.
 */
package com.rennorix.international;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Recipe images: downloaded from the image server when missing, then shown through Picasso. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
    /**
     * The colour the tests look for in Rasam's image; rasamOn samples it at (32, 32).
     */
    private static final int RASAM = Color.parseColor("#E53935");
    private Process server;
    private File rasam;

    @Before
    public void mountAndServe() throws Exception {
        // Makes CheckForSDCard.isSDCardPresent return true for the test's run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Host.startImageServer();
        // DownloadTask writes here under the URL's last segment, renaming a finished temp file, so
        // this file existing means the download is complete.
        rasam = new File(RuntimeEnvironment.getApplication().getDir("mydir", Context.MODE_PRIVATE), "images/rasam.png");
        // Picasso's singleton would outlive this test's application.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @After
    public void stopServer() throws InterruptedException {
        server.destroy();
        // Waiting for the exit frees the port before the next test starts its server.
        server.waitFor();
    }

    /** Waits until Picasso has put Rasam's image on the view, and returns it. */
    private static Bitmap rasamOn(Supplier<View> page) throws InterruptedException {
        Supplier<Drawable> image = () -> ((ImageView) page.get().findViewById(R.id.mLink)).getDrawable();
        // A bitmap drawable without Rasam's colour at (32, 32) keeps the wait going, so only
        // Rasam's image ends it.
        Host.idleUntil(() -> image.get() instanceof BitmapDrawable && ((BitmapDrawable) image.get()).getBitmap().getPixel(32, 32) == RASAM);
        return ((BitmapDrawable) image.get()).getBitmap();
    }

    @Test
    public void rowImageIsDownloadedThenShownCircleCropped() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first bind finds no file and starts the download; this waits for it to finish.
        Host.idleUntil(rasam::exists);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Rebinding the rows lets them load the file that now exists.
        list.getAdapter().notifyDataSetChanged();
        Bitmap image = rasamOn(() -> list.getChildAt(0));
        // The corner lies outside a circle drawn in the square, so a transparent (0, 0) shows the
        // crop.
        assertEquals(Color.TRANSPARENT, image.getPixel(0, 0));
    }

    @Test
    public void slideImageIsDownloadedThenShownAndItsClickReachesTheListener() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DatabaseUtil database = new DatabaseUtil(activity);
        // createDataBase must run before openDataBase, which opens the copied file read-write.
        database.createDataBase();
        database.openDataBase();
        List<Object> clicked = new ArrayList<>();
        ImageLoadAdapter.onGridClicked listener = (position, section, file, timing, name, pos) ->
                clicked.addAll(Arrays.asList(position, section, file, timing, name, pos));
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new ImageLoadAdapter(activity, database.getHomeItems(), listener));
        Host.idleUntil(rasam::exists);
        // A second adapter, built after the file exists, binds the page from it.
        pager.setAdapter(new ImageLoadAdapter(activity, database.getHomeItems(), listener));
        View page = pager.getChildAt(0);
        assertEquals("Rasam", ((TextView) page.findViewById(R.id.mTitleOfRecipe)).getText().toString());
        // The corner holds Rasam's colour, so the page's image is not cropped to a circle.
        assertEquals(RASAM, rasamOn(() -> page).getPixel(0, 0));
        page.performClick();
        // The listener receives position 0, the section, the image URL built from image_server,
        // the timing, the name and a final 1, in that order.
        assertEquals(Arrays.asList(0, "Lunch", activity.getString(R.string.image_server) + "rasam.png", "20", "Rasam", 1), clicked);
    }
}
